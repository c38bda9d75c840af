/*
 * Shows a menu of number themes and opens the matching screen when one of six entries is tapped.
 * The base activity inflates the layout returned by getLayoutId and binds the annotated click
 * handler. initData runs the base setup before setting the title. All navigation goes through one
 * handler that switches on the tapped view's id, and each target screen is started through its own
 * static startActivity helper.
 */
package net.nordetec.wzj.ui.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.numberList.StoreNumberListActivity;
import net.nordetec.wzj.ui.numberList.YearListActivity;
import net.nordetec.wzj.ui.theme.activity.BirthdayThemeActivity;
import net.nordetec.wzj.ui.theme.activity.IntimateThemeActivity;
import net.nordetec.wzj.ui.theme.activity.LoveThemeActivity;
import net.nordetec.wzj.ui.theme.activity.ParentingThemeActivity;

import org.xutils.view.annotation.Event;

public class PhoneThemeActivity extends BaseLoadingFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_theme;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("主题靓号");
    }

    /**
     * Lets other screens open this menu with only a Context, and no extras are put on the intent.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,PhoneThemeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    /**
     * xUtils binds this one method to all six ids, so the switch below must keep a case for every
     * id listed in the annotation. An id without a case does nothing when tapped.
     */
    @Event({R.id.ll_birthday,R.id.ll_love,R.id.ll_parenting,R.id.ll_intimate,R.id.ll_year,R.id.ll_top_level})
    private void onClickListener(View v){
        switch (v.getId()){
            case R.id.ll_birthday:
                BirthdayThemeActivity.startActivity(mContext);
                break;
            case R.id.ll_love:
                LoveThemeActivity.startActivity(mContext);
                break;
            case R.id.ll_parenting:
                ParentingThemeActivity.startActivity(mContext);
                break;
            case R.id.ll_intimate:
                IntimateThemeActivity.startActivity(mContext);
                break;
            case R.id.ll_year:
                YearListActivity.startActivity(mContext);
                break;
            case R.id.ll_top_level:
                // Unlike the other entries, this one reuses the general store number list and
                // passes it the fixed value 4 instead of opening a dedicated theme screen.
                StoreNumberListActivity.startActivity(mContext,4);
                break;
        }
    }
}

/*
 * Hub screen whose four images each open a list screen. img2 and img4 open the same
 * PublishTypeListActivity and differ only in the integer they pass. img3 opens
 * WantToBuyListActivity with its own integer, and img1 opens the lease list.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.numberList.NumberLeaseListActivity;
import net.nordetec.wzj.ui.numberList.PublishTypeListActivity;
import net.nordetec.wzj.ui.numberList.WantToBuyListActivity;

import org.xutils.view.annotation.Event;

public class CharacteristicActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_characteristic;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("特色交易");
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CharacteristicActivity.class));
    }

    /**
     * One handler serves all four images and branches on the clicked view's id. The ids in the
     * annotation and the cases must stay in step, since an id with no case does nothing.
     */
    @Event({R.id.img1, R.id.img2, R.id.img3, R.id.img4})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.img1:
                NumberLeaseListActivity.startActivity(mContext);
                break;
            case R.id.img2:
                // Same target as img4; only the integer argument differs, 5 here and 4 there.
                PublishTypeListActivity.startActivity(mContext, 5);
                break;
            //求购
            case R.id.img3:
                WantToBuyListActivity.startActivity(mContext, 110);
                break;
            case R.id.img4:
                PublishTypeListActivity.startActivity(mContext, 4);
                break;
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}

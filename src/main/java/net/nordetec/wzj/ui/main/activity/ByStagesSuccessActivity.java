/*
 * Confirmation screen that ByStagesActivity opens after an application is saved, just before
 * ByStagesActivity finishes itself. It only sets its title, and its single button opens
 * MainActivity; this screen does not finish itself when the button is tapped.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.view.View;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.IntentUtils;

import org.xutils.view.annotation.Event;

public class ByStagesSuccessActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_by_stages_success;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("申请成功");
    }

    @Event(R.id.btn_submit)
    private void submit(View view) {
        MainActivity.startActivity(mContext);
    }

    public static void startActivity(Context context) {
        IntentUtils.startActivity(context, ByStagesSuccessActivity.class);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}

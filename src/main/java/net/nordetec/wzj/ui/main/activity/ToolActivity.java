/*
 * A screen of three tool entries. Each entry opens its tool through that tool's static
 * startActivity, and other screens open this one the same way.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.numberUtil.LuckyNumberActivity;
import net.nordetec.wzj.ui.numberUtil.MeasureTypeActivity;
import net.nordetec.wzj.ui.numberUtil.ReckonNumberActivity;

import org.xutils.view.annotation.Event;

/**
 * 靓号工具: the number tools.
 */
public class ToolActivity extends BaseLoadingFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("靓号工具");
    }

    /**
     * One xUtils click handler is bound to all three entries and dispatches on the clicked view's
     * id. An id not listed in the switch does nothing.
     */
    @Event({R.id.tv_tool_reckon, R.id.tv_tool_measure, R.id.tv_tool_lucky})
    private void onToolClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tool_reckon:
                ReckonNumberActivity.startActivity(mContext);
                break;
            case R.id.tv_tool_measure:
                MeasureTypeActivity.startActivity(mContext);
                break;
            case R.id.tv_tool_lucky:
                LuckyNumberActivity.startActivity(mContext);
                break;
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ToolActivity.class));
    }
}

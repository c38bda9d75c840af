/*
 * Shows the ad placement screen with layout activity_ad and sets its title in initData after the
 * base class's own setup. startActivity opens it through IntentUtils; the base-class hooks and the
 * suggestion button handler have empty bodies.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.IntentUtils;

import org.xutils.view.annotation.Event;

/**
 * Describe:  广告投放
 */
public class AdActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("广告投放");

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    public static void startActivity(Context context) {
        IntentUtils.startActivity(context, AdActivity.class);
    }

    @Event(R.id.suggestion_btn)
    private void suggestionBtn(View view) {
    }
}

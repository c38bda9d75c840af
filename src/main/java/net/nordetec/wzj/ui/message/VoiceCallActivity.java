/*
 * Subclasses BaseLoadingFragmentActivity with empty hooks and returns 0 from getLayoutId, so it
 * supplies no layout resource of its own.
 */
package net.nordetec.wzj.ui.message;

import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;

public class VoiceCallActivity extends BaseLoadingFragmentActivity {


    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}

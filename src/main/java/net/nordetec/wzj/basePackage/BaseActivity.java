package net.nordetec.wzj.basePackage;

import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;

/**
 * Titled screen base of the publish, browser and about screens: subclasses supply getLayoutId and
 * initData only.
 */
public abstract class BaseActivity extends BaseTitleFragmentActivity {

    @Override
    protected void initViews_BaseTitleFragmentActivity() {
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {
    }
}

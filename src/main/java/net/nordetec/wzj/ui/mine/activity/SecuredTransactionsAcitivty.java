/*
 * Shows a static payment-notice screen: initData sets the title, and the layout
 * activity_secured_transactions_acitivty supplies all content, with nothing loaded or released.
 */
package net.nordetec.wzj.ui.mine.activity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;

public class SecuredTransactionsAcitivty extends BaseLoadingFragmentActivity{
    
    @Override
    protected void initData() {
        super.initData();
        setTitle("付款须知");
    }
    
    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    
    }
    
    @Override
    protected void release_BaseLoadingFragmentActivity() {
    
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_secured_transactions_acitivty;
    }
}

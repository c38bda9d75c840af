/*
 * Shows the sold-orders list ("我卖出的") as a single MineSellOrderFragment page in the pager base,
 * passing it the logged-in user's loginId.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.os.Bundle;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.wzj.ui.mine.fragment.MineSellOrderFragment;
import net.nordetec.wzj.utils.Constant;

public class MineSellOrderActivity extends BasePagerFragmentActivity {
    @Override
    protected void addFragments() {
        // The local is named buyOrderFragment, but it holds the sell-order fragment.
        MineSellOrderFragment buyOrderFragment = new MineSellOrderFragment();
        Bundle bundle = new Bundle();
        // The argument key "type" carries the logged-in user's loginId rather than a type code.
        bundle.putString("type", Constant.getUserInfo().getLoginId());
        buyOrderFragment.setArguments(bundle);
        addFragment(buyOrderFragment);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我卖出的");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_my_ordeer_saled_over;
    }

    @Override
    protected void initViews_BasePagerFragmentActivity() {
    }

    @Override
    protected void release_BasePagerFragmentActivity() {

    }
}

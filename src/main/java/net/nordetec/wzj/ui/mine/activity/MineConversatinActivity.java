/*
 * Shows the conversation list as the only page of the pager base, with the action bar hidden.
 * initData does not call super.initData, unlike the other screens here.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.view.View;

import com.hyphenate.chatuidemo.ui.ConversationListFragment;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BasePagerFragmentActivity;

public class MineConversatinActivity extends BasePagerFragmentActivity {

    /**
     * Holds the ConversationListFragment that addFragments creates; the name says contact but the
     * type is the conversation list.
     */
    private ConversationListFragment contactListFragment;


    @Override
    public void addFragments() {
        contactListFragment = new ConversationListFragment();
        addFragment(contactListFragment);
    }

    @Override
    protected void initData() {
        setActionBarLayoutVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_conversatin;
    }

    @Override
    protected void initViews_BasePagerFragmentActivity() {

    }



    @Override
    protected void release_BasePagerFragmentActivity() {

    }
}

/*
 * Sets up a message-centre list with pull-to-refresh and load-more enabled. This activity is
 * registered as the XRecyclerView loading listener, so its onRefresh and onLoadMore receive both
 * gestures. The adapter is created with this activity and null as its data.
 */
package net.nordetec.wzj.ui.message.activity;

import android.support.v7.widget.LinearLayoutManager;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.adapter.MessageInfoAdapter;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.ViewInject;

public class MessageInfoActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private MessageInfoAdapter adapter;

    private int currrentPage=1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("消息中心");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        // Clearing the no-more flag and enabling load-more together let the footer call onLoadMore
        // when the user scrolls to the end of the list.
        recyclerView.setNoMore(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        adapter = new MessageInfoAdapter(this,null);
        recyclerView.setAdapter(adapter);
    }

    private void loadNetData(){

    }


    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}

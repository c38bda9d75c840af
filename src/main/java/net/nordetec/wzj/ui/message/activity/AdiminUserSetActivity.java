/*
 * Lists the administrators of the group named by the rlGroupId intent extra and lets the user go
 * on to add one. initData configures the XRecyclerView with refresh and load-more off, binds the
 * adapter to userInfoModelList and calls loadNetData, whose callback replaces the list contents in
 * place. The actionbar icon opens FriendsManagerActivity in type 4 mode, forwarding the group id
 * and detail model. PushMessage reloads the list when a refresh_groupInfo message arrives, which
 * is the type FriendsManagerActivity publishes after a successful change.
 */
package net.nordetec.wzj.ui.message.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GetGroupAdminUserDataParams;
import net.nordetec.wzj.bean.net.Params.GetGroupAdminUserParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.adapter.AdiminUserSetActivityAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class AdiminUserSetActivity extends BaseLoadingFragmentActivity {


    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    private AdiminUserSetActivityAdapter adapter;
    /**
     * Owned here and handed to the adapter; loadNetData clears and refills it instead of replacing
     * it, so the adapter keeps reading the same instance.
     */
    List<UserInfoModel> userInfoModelList = new ArrayList<>();

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adimin_user_set;
    }

    @Override
    protected void initData() {
        setTitle("设置群管理");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BMapManager.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more are both off, and setNoMore(true) marks the list complete,
        // because loadNetData fetches the whole admin list in one unpaged request.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNoMore(true);
        adapter = new AdiminUserSetActivityAdapter(userInfoModelList, this);
        recyclerView.setAdapter(adapter);
        // The adapter is attached before the request is posted, so the callback's
        // notifyDataSetChanged refreshes a bound view.
        loadNetData();
    }
    @Override
    public void addActionbarMenus() {
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(actionbarMenuImageView);
    }
    /**
     * menuItemId is not checked, since only one icon is added. The groupInfoDetailModel extra is
     * forwarded because FriendsManagerActivity builds its member list from it.
     */
    @Override
    public void onMenuAction(int menuItemId) {
        Intent intent = new Intent(this,FriendsManagerActivity.class);
        intent.putExtra("rlGroupId",getIntent().getStringExtra("rlGroupId"));
        intent.putExtra("groupInfoDetailModel", getIntent().getSerializableExtra("groupInfoDetailModel"));
        // 4: add group admin
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    /**
     * Requests the admins for the rlGroupId extra. Every reload sends the same group id, read
     * again from the launching intent.
     */
    private void loadNetData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));
        GetGroupAdminUserParams getAdminUser = new GetGroupAdminUserParams(map,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetGroupAdminUserDataParams>>() {
                    @Override
                    public void onSuccess(BaseHttpBean<GetGroupAdminUserDataParams> result) {
                        // A missing result leaves the current list on screen instead of
                        // clearing it. Failures are ignored.
                        if (result.getResult() != null && result.getResult().getData() != null){
                            List<UserInfoModel> userInfoModelListTemp = result.getResult().getData();
                            // clear followed by addAll keeps the adapter's list reference and
                            // drops entries from an earlier load, so repeated reloads do not
                            // duplicate rows.
                            userInfoModelList.clear();
                            userInfoModelList.addAll(userInfoModelListTemp);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
        getAdminUser.post();
    }
    @Override
    public void PushMessage(MessageModel model) {
        // super runs first so the base activity still handles every message; only
        // refresh_groupInfo triggers a reload here.
        super.PushMessage(model);
        // 6: group members changed
        if (model.getType() == MessageModel.refresh_groupInfo){
            loadNetData();
        }

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}

/*
 * Lets the user pick one member of a group and post the request chosen by the type intent extra: 3
 * posts ExitGroupUserParams, 4 AddGroupAdminUserParams and 5 AssignmentGroupParams, while 1 and 2
 * only set a title. initData reads type and the groupInfoDetailModel extra and sets up the
 * XRecyclerView with the adapter created as a field initializer. initAdapter then fills
 * userInfoModelList with the group's members, minus the current user and the creator. On success,
 * each request shows a toast, publishes a refresh_groupInfo MessageModel through PushUtils and
 * finishes the activity.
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
import net.nordetec.wzj.bean.GroupInfoDetailModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AddGroupAdminUserParams;
import net.nordetec.wzj.bean.net.Params.AssignmentGroupParams;
import net.nordetec.wzj.bean.net.Params.ExitGroupUserParams;
import net.nordetec.wzj.bean.net.SaveImageFileParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.adapter.FriendManagerActivityAdapter;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class FriendsManagerActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Mode read from the type intent extra, defaulting to 1; it picks both the title set in
     * initData and the request onMenuAction sends.
     */
    private int type;

    @Override
    public void addActionbarMenus() {
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_save);
        addMenuItem(actionbarMenuImageView);
    }

    /**
     * menuItemId is ignored because only the save icon is added. For types 1 and 2, or any value
     * other than 3, 4 and 5, nothing matches the switch and tapping the icon does nothing.
     */
    @Override
    public void onMenuAction(int menuItemId) {
        switch (type){
            case 3:
                ExitGroupUserParams();
                break;
            case 4:
                AddGroupAdminUserParams();
                break;
            case 5:
                AssignmentGroupParams();
                break;
        }
    }

    /**
     * All three request methods share one shape. Each reads the single chosen login id from the
     * adapter, stops with a toast if none is chosen, and sends that id with rlGroupId. On success
     * each publishes refresh_groupInfo, the type AdiminUserSetActivity.PushMessage reloads on, and
     * then closes this screen.
     */
    private void ExitGroupUserParams(){
        String toLoginId =  adapter.getChooseUser();
        if (StringUtils.isEmpty(toLoginId)){
            ToastUtils.showToast(this,"没有选");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // This request names the user under the key exgistLoginId, unlike the toLoginId key used
        // by the other two requests.
        map.put("exgistLoginId", toLoginId);
        map.put("rlGroupId", getIntent().getStringExtra("rlGroupId"));
        ExitGroupUserParams addGroup = new ExitGroupUserParams(map,  new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> result) {
                super.onSuccess(result);
                ToastUtils.showToast(FriendsManagerActivity.this, "成功");
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.refresh_groupInfo);
                PushUtils.PushMessage(messageModel);
                finish();
            }
        });
        addGroup.post();
    }
    private void AddGroupAdminUserParams(){
        String toLoginId =  adapter.getChooseUser();
        if (StringUtils.isEmpty(toLoginId)){
            ToastUtils.showToast(this,"没有选");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("toLoginId", toLoginId);
        map.put("rlGroupId", getIntent().getStringExtra("rlGroupId"));
        AddGroupAdminUserParams addGroup = new AddGroupAdminUserParams(map,  new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> result) {
                super.onSuccess(result);
                ToastUtils.showToast(FriendsManagerActivity.this, "成功");
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.refresh_groupInfo);
                PushUtils.PushMessage(messageModel);
                finish();

            }
        });
        addGroup.post();
    }
    private void AssignmentGroupParams(){
        String toLoginId =  adapter.getChooseUser();
        if (StringUtils.isEmpty(toLoginId)){
            ToastUtils.showToast(this,"没有选");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("toLoginId", toLoginId);
        map.put("rlGroupId", getIntent().getStringExtra("rlGroupId"));
        AssignmentGroupParams addGroup = new AssignmentGroupParams(map,  new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> result) {
                super.onSuccess(result);
                ToastUtils.showToast(FriendsManagerActivity.this, "成功");
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.refresh_groupInfo);
                PushUtils.PushMessage(messageModel);
                finish();
            }
        });
        addGroup.post();


    }

    /**
     * Set from the intent in initData and dereferenced by initAdapter without a null check, so the
     * groupInfoDetailModel extra is required. Its creator must also be non-null whenever the
     * member list is non-empty.
     */
    private GroupInfoDetailModel groupInfoModel = null;
    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_manager;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        switch (type){
            case 1:
                setTitle("邀请好友");
                break;
            case 2:
                setTitle("享给好友");
                break;
            case 3:
                setTitle("移除群成员");
                break;
            case 4:
                setTitle("设置群管理");
                break;
            case 5:
                setTitle("群主转让");
                break;
        }
        groupInfoModel = (GroupInfoDetailModel)intent.getSerializableExtra("groupInfoDetailModel");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BMapManager.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNoMore(true);
        // adapter already exists here because it is created by a field initializer. Its list stays
        // empty until initAdapter fills it and notifies.
        recyclerView.setAdapter(adapter);



        initAdapter();
    }

    private void initAdapter(){
        List<UserInfoModel> userInfoModelListTemp =  groupInfoModel.getGroupUser();
        UserInfoModel createUser = groupInfoModel.getCreateUser();
        if (userInfoModelListTemp!=null && userInfoModelListTemp.size() > 0) {
            List<UserInfoModel> userListLeft = new ArrayList<UserInfoModel>();

            // skip the current user and the group creator
            for (int i = 0;i < userInfoModelListTemp.size();i++){
                if (Constant.getUserInfo().getLoginId().equals(userInfoModelListTemp.get(i).getLoginId())){
                    userListLeft.add(userInfoModelListTemp.get(i));
                }

                if (createUser.getLoginId().equals(userInfoModelListTemp.get(i).getLoginId())){
                    userListLeft.add(userInfoModelListTemp.get(i));
                }
            }
            // Removing after the loop avoids changing the list while the loop indexes through it.
            // removeAll is applied to the list obtained from groupInfoModel itself.
            userInfoModelListTemp.removeAll(userListLeft);

            // addAll appends to userInfoModelList, which starts empty. initData is the only caller
            // in this class, so entries are not added twice.
            userInfoModelList.addAll(userInfoModelListTemp);
            adapter.notifyDataSetChanged();

        }
    }
    /**
     * Must stay declared before adapter: Java runs field initializers in textual order, so moving
     * this line below would hand the adapter a null list.
     */
    List<UserInfoModel>userInfoModelList = new ArrayList<>();
    FriendManagerActivityAdapter adapter = new FriendManagerActivityAdapter(userInfoModelList,this);


    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


}

/*
 * Shows a group chat's details and member grid and serves as the hub for inviting, removing,
 * managing, clearing history and leaving. initData reads rlGroupId and calls loadData, which first
 * fetches the group's admins into the adapter and then, through loadGroupDetailData, the group
 * details that setNetData puts into the grid and text views. groupInfoDetailModel stays null until
 * that chain succeeds, and both the more menu and the screens opened from here read it. A
 * refresh_groupInfo push, the type GroupAddFriendsActivity sends after an invite, reruns the whole
 * chain.
 */
package net.nordetec.wzj.ui.message.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.GroupInfoDetailModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GetGroupAdminUserDataParams;
import net.nordetec.wzj.bean.net.Params.GetGroupAdminUserParams;
import net.nordetec.wzj.bean.net.Params.OperateGroupParams;
import net.nordetec.wzj.bean.net.Params.ViewGroup2Params;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.adapter.GroupMemberAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.dialog.ItemGroupPopupWindow;
import net.nordetec.wzj.view.MyGridView;
import net.nordetec.wzj.widget.MySelfDialog;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class GroupDetailsActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.myhsv_groupMembers_grideview)
    private MyGridView gridView=null;
    @ViewInject(R.id.iv_masterImage)
    private ImageView ownerAvatarIv=null;
    @ViewInject(R.id.tv_masterName)
    private TextView tv_masterName;
    @ViewInject(R.id.tv_detailsTitle)
    private TextView tv_detailsTitle;
    @ViewInject(R.id.tv_detailsAddress)
    private TextView tv_detailsAddress;
    @ViewInject(R.id.tv_registrationDate)
    private TextView tv_registrationDate;
    @ViewInject(R.id.tv_groupDesc)
    private TextView tv_groupDesc;

    @ViewInject(R.id.cb_no_message)
    private CheckBox cb_no_message;
    @ViewInject(R.id.clear_group_message)
    private RelativeLayout clear_group_messageRl;//清空鹿群聊天记录


    @ViewInject(R.id.line_group)
    private LinearLayout line_group;
    /**
     * Built with this activity as its second argument; onClick below dismisses it for the cancel,
     * logout and invite ids.
     */
    private ItemGroupPopupWindow groupPopupWindow;
    @ViewInject(R.id.manager_group_line)
    private RelativeLayout manager_group_line_rl;


    private GroupMemberAdapter adapter;
    /**
     * Backing list of the grid adapter: the group's members followed by two placeholder entries,
     * rebuilt by setNetData.
     */
    private List<UserInfoModel> userInfoModelList=new ArrayList<>();
    /**
     * Null until loadGroupDetailData succeeds; onMenuAction waits for it, and the screens opened
     * from here receive it.
     */
    private GroupInfoDetailModel groupInfoDetailModel;
    private String rlGroupId;

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        setTitle("群详情");
        rlGroupId = getIntent().getStringExtra("rlGroupId");
        adapter = new GroupMemberAdapter(GroupDetailsActivity.this, userInfoModelList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each cell carries its UserInfoModel as a tag under the avatar id; only the two
                // placeholder isAuto values trigger an action, and other values do nothing.
                UserInfoModel userInfoModel= (UserInfoModel) view.getTag(R.id.iv_group_member_avatar);
                switch (userInfoModel.getIsAuto()){
                    case "addUserInfoModel":
                        addGroupFriends();
                        break;
                    case "deleteUserInfoModel":
                        moveGroup();
                        break;
                }

            }
        });
        groupPopupWindow = new ItemGroupPopupWindow(GroupDetailsActivity.this, GroupDetailsActivity.this);

        loadData();
    }

    @Override
    public void addActionbarMenus() {
        ActionbarMenuImageView moreMenu = (ActionbarMenuImageView)
                LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        moreMenu.setMenuItemId(R.id.layout_actionbar_menu_icon);
        moreMenu.setImageResource(R.drawable.icon_more);
        addMenuItem(moreMenu);

    }
    @Override
    public void onMenuAction(int menuId) {
        if (groupInfoDetailModel==null){
            return;
        }
        groupPopupWindow.showAtLocation(line_group, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_details;
    }

    private void loadData(){
        Map<String, String> map = new HashMap<>();
        map.put("rlGroupId", rlGroupId);
        new GetGroupAdminUserParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetGroupAdminUserDataParams>>() {
            @Override
            public void onSuccess(BaseHttpBean<GetGroupAdminUserDataParams> bean) {

                // Admins are handed to the adapter before the member list is set, so they are
                // already known when setNetData refreshes the grid.
                if(bean.getResult()!=null&&bean.getResult().getData()!=null&&bean.getResult().getData().size()>0){
                    for(UserInfoModel admin:bean.getResult().getData()){
                        adapter.putAdminUserInfo(admin);
                    }
                }
                // Details load only after the admin request succeeds; because onFail is empty, a
                // failed admin request leaves the screen without details.
                loadGroupDetailData();
            }

            @Override
            public void onFail() {
            }
        }).post();
    }

    private void loadGroupDetailData(){
        Map<String, String> map = new HashMap<>();
        map.put("rlGroupId", rlGroupId);
        new ViewGroup2Params(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupInfoDetailModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<GroupInfoDetailModel> bean) {

                // This local shadows the field; setNetData is what stores the result.
                GroupInfoDetailModel groupInfoDetailModel = bean.getResult();
                setNetData(groupInfoDetailModel);

            }

            @Override
            public void onFail() {


            }
        }).post();

    }
    private void setNetData(GroupInfoDetailModel model){

        groupInfoDetailModel=model;
        List<UserInfoModel> users = model.getGroupUser();
        // The list is cleared even when the group has no members, and the grid is made visible
        // only when members exist.
        userInfoModelList.clear();
        if(users!=null&&users.size()>0){
            adapter.setCreateUserModel(model.getCreateUser());
            gridView.setVisibility(View.VISIBLE);
            userInfoModelList.clear();
            userInfoModelList.addAll(users);
        }
        // Two placeholder cells always go after the members: with 3 members the grid has 5 cells,
        // and positions 3 and 4 open the invite and remove screens.
        UserInfoModel userInfoModel1=new UserInfoModel();
        userInfoModel1.setIsAuto("addUserInfoModel");
        userInfoModelList.add(userInfoModel1);
        UserInfoModel userInfoModel2=new UserInfoModel();
        userInfoModel2.setIsAuto("deleteUserInfoModel");
        userInfoModelList.add(userInfoModel2);
        adapter.notifyDataSetChanged();
        tv_masterName.setText(model.getCreateUser().getUserName());
        tv_detailsTitle.setText(model.getGroupName());
        // The address shows as the province and city joined by a dash.
        tv_detailsAddress.setText(model.getProvinceName()+"-"+model.getCityName());
        tv_registrationDate.setText(model.getGroupCreateTime());
        tv_groupDesc.setText(model.getGroupDesc());
    }

    @Event(R.id.manager_group_line)
    private void adminGroup(View view) {
        // Passes the model as last loaded, which is null before loading finishes.
        Intent intent  =new Intent(this,GroupManagerActivity.class);
        intent.putExtra("groupInfoDetailModel",groupInfoDetailModel);
        startActivity(intent);
    }


    @Event(R.id.clear_group_message)
    private void clear_group_message(View view) {
        showClearData();

    }
    // 提示框
    public void showClearData() {
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否清除聊天记录?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // rlGroupId serves as the chat SDK's conversation id; history is cleared only on
                // the yes button.
                EMClient.getInstance().chatManager().deleteConversation(rlGroupId,true);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        if (messageModel.getType() == MessageModel.refresh_groupInfo){
            // Reruns the admin request and then the detail request, in that order.
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_tv:
                groupPopupWindow.dismiss();
                break;
            case R.id.tv_group_logout:
                // The popup is dismissed right after the request is posted, before its result
                // arrives; on success LogoutGroup finishes this screen.
                LogoutGroup();

                groupPopupWindow.dismiss();
                break;
            case R.id.tv_group_invate:
                addGroupFriends();
                groupPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void addGroupFriends() {
        Intent intent = new Intent(GroupDetailsActivity.this, GroupAddFriendsActivity.class);
        // The invite screen uses this model to hide friends already in the group, and uses
        // rlGroupId as the invite target.
        intent.putExtra("groupInfoDetailModel",groupInfoDetailModel);
        intent.putExtra("rlGroupId",rlGroupId);
        startActivity(intent);
    }

    private void moveGroup(){
        Intent intent  =new Intent(GroupDetailsActivity.this,FriendsManagerActivity.class);
        // groupInfoDetailModel must already be loaded because its rlGroupId is read here; type 3
        // is the same value GroupManagerActivity's move_group handler sends.
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        intent.putExtra("groupInfoDetailModel", groupInfoDetailModel);
        intent.putExtra("type", 3);
        startActivity(intent);
    }
    //退出群聊
    private void LogoutGroup(){
        // Posts OperateGroupParams with type "4" and the group id; finish runs only on success,
        // and onFail leaves the screen open.
        Map<String, String> map = new HashMap<>();
        map.put("type", "4");
        map.put("rlGroupId", rlGroupId);
        new OperateGroupParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }

}

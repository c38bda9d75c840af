/*
 * Offers management actions for the group model handed over by GroupDetailsActivity. Name and
 * description edits go to EditOtherNameActivity with request code 1001 and write the returned
 * values back into the held model. The admin action opens AdiminUserSetActivity, and the other two
 * open FriendsManagerActivity with type 5 or 3, each passing the group id and the model.
 */
package net.nordetec.wzj.ui.message.activity;

import android.content.Intent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.GroupInfoDetailModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.activity.EditOtherNameActivity;

import org.xutils.view.annotation.Event;

public class GroupManagerActivity extends BaseLoadingFragmentActivity {
    private GroupInfoDetailModel groupInfoDetailModel;
    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("设置群管理");
        // Read from the extra when the screen starts; every click handler below dereferences it.
        groupInfoDetailModel= (GroupInfoDetailModel) getIntent().getSerializableExtra("groupInfoDetailModel");

    }

    @Event(R.id.line_updata_group_name)
    private void updataGroupName(View view) {

        Intent  intent = new Intent(GroupManagerActivity.this, EditOtherNameActivity.class);
        // Both edit handlers send the current name and description; only fromActivity tells
        // EditOtherNameActivity which field is being edited.
        intent.putExtra("fromActivity", "GroupManagerActivity_name");
        intent.putExtra("groupName", groupInfoDetailModel.getGroupName());
        intent.putExtra("groupDese", groupInfoDetailModel.getGroupDesc());
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        startActivityForResult(intent,1001);
    }

    @Event(R.id.line_updata_group_dese)
    private void updataGroupDese(View view) {
        Intent  intent = new Intent(this, EditOtherNameActivity.class);
        intent.putExtra("fromActivity", "GroupManagerActivity_dese");
        intent.putExtra("groupName", groupInfoDetailModel.getGroupName());
        intent.putExtra("groupDese", groupInfoDetailModel.getGroupDesc());
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        startActivityForResult(intent,1001);
    }

    @Event(R.id.set_admin)
    private void setAdmin(View view) {
        Intent intent  =new Intent(GroupManagerActivity.this,AdiminUserSetActivity.class);
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());

        intent.putExtra("groupInfoDetailModel", groupInfoDetailModel);
        startActivity(intent);
    }

    @Event(R.id.set_group_own)
    private void setGroupOwn(View view) {
        Intent intent  =new Intent(GroupManagerActivity.this,FriendsManagerActivity.class);
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        // These two handlers pass the model as read from the launching intent, not the field that
        // onActivityResult updates, and differ only in the type value, 5 or 3.
        intent.putExtra("groupInfoDetailModel",getIntent().getSerializableExtra("groupInfoDetailModel"));
        intent.putExtra("type", 5);
        startActivity(intent);
    }


    @Event(R.id.move_group)
    private void moveGroup(View view) {
        Intent intent  =new Intent(GroupManagerActivity.this,FriendsManagerActivity.class);
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        intent.putExtra("groupInfoDetailModel",getIntent().getSerializableExtra("groupInfoDetailModel"));
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved name or description: the next edit sends it as the field it does not edit.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Both fields are overwritten from the result extras, so a result missing either extra
            // sets that field to null.
            groupInfoDetailModel.setGroupName(data.getStringExtra("groupName"));
            groupInfoDetailModel.setGroupDesc(data.getStringExtra("groupDese"));
        }
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        switch (messageModel.getType()){
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }
}

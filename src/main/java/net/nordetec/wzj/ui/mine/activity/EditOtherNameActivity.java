/*
 * Edits one text value, which is a friend's note, a group name or a group description, chosen by
 * the "fromActivity" intent extra. initData creates the helper, stores that key, sets the title
 * and pre-fills et_name from the matching extra. The "完成" menu action then reads et_name, rejects
 * empty text and builds a request map whose fields depend on the same key, and hands it to
 * EditOtherNameActivityHelper. Because both steps switch on fromActivity, initData must have run
 * before onMenuAction can send anything.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.helper.EditOtherNameActivityHelper;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.ViewInject;

/**
 * Description: 编辑好友备注、群名称或群简介
 */
public class EditOtherNameActivity extends BaseLoadingFragmentActivity {

    /**
     * Text menu item created in addActionbarMenus; tapping it reaches onMenuAction.
     */
    ActionbarMenuTextView mActionbarMenuTextView;

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext,
                R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("完成");
        addMenuItem(mActionbarMenuTextView);
    }



    @Override
    public void onMenuAction(int itemId) {
        super.onMenuAction(itemId);

        // Only an empty string is rejected here, so a value of only spaces passes and is sent as
        // typed.
        String data = et_name.getText().toString();
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showToast(EditOtherNameActivity.this, "不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A key matching none of the three cases builds the map but sends nothing, and no message
        // is shown.
        switch (fromActivity) {
            case "ChatFriendSettingActivity":
                map.put("friendLoginId", getIntent().getStringExtra("loginid"));
                map.put("friendNote", data);
                helper.loadDataFromChatFriendSettingActivity(map);
                break;
            // The group update always carries both name and description with type "5": the edited
            // field comes from et_name and the unchanged one is copied back from the intent extra
            // ("groupDese" here, "groupName" in the next case), so both group cases go to the same
            // helper method.
            case "GroupManagerActivity_name":
                map.put("type","5");
                map.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));
                map.put("groupDesc",getIntent().getStringExtra("groupDese"));
                map.put("groupName",data);
                helper.loadDataFromGroupManagerActivityForGroupName(map);
                break;
            case "GroupManagerActivity_dese":
                map.put("type","5");
                map.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));
                map.put("groupDesc",data);
                map.put("groupName",getIntent().getStringExtra("groupName"));
                helper.loadDataFromGroupManagerActivityForGroupName(map);
                break;
        }
    }


    @ViewInject(R.id.et_name)
    private EditText et_name;

    EditOtherNameActivityHelper helper;

    /**
     * Replaced in initData by the intent extra; the "" default covers only the time before that.
     */
    private String fromActivity = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_other_name;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();

        helper = new EditOtherNameActivityHelper(this);
        fromActivity = getIntent().getStringExtra("fromActivity");
        // The "fromActivity" extra must be present, because a switch on a null String throws
        // NullPointerException in Java.
        switch (fromActivity) {
            case "ChatFriendSettingActivity":
                setTitle("修改备注");
                et_name.setText(getIntent().getStringExtra("name"));
                break;
            case "GroupManagerActivity_name":
                setTitle("设置群名称");
                et_name.setText(getIntent().getStringExtra("groupName"));
                break;
            case "GroupManagerActivity_dese":
                setTitle("设置群简介");
                et_name.setText(getIntent().getStringExtra("groupDese"));
                break;
        }
    }

    /**
     * Holds the same key string that initData and onMenuAction read from the intent.
     */
    public static final String FROM_ACTIVITY = "fromActivity";

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


}

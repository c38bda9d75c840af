/*
 * create() validates the name and disables the button, so a request can't be sent twice while one
 * is running. Failure re-enables the button for another try, and success closes the screen.
 */
package net.nordetec.wzj.ui.myfamily.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveGroupParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建群组: the app server creates the group (and its chat group) with the signed-in user as owner.
 */
public class CreateGroupActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.chat_group_name_et)
    private EditText chat_group_name_et;
    @ViewInject(R.id.chat_group_desc_et)
    private EditText chat_group_desc_et;
    @ViewInject(R.id.chat_group_create_btn)
    private View chat_group_create_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_create_group;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        setTitle("创建群组");
    }

    @Event(R.id.chat_group_create_btn)
    private void create(View view) {
        // The name is trimmed, so a name of only spaces counts as empty and is rejected.
        String name = chat_group_name_et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入群名称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(SaveGroupParams.groupName, name);
        // The description is optional; an empty trimmed string is sent as it is.
        map.put(SaveGroupParams.groupDesc, chat_group_desc_et.getText().toString().trim());
        // Stays disabled until onFail turns it back on; on success the screen finishes instead.
        chat_group_create_btn.setEnabled(false);
        new SaveGroupParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                // Shows success and closes as soon as the request's onSuccess runs.
                ToastUtils.showToast(CreateGroupActivity.this, "创建成功");
                finish();
            }

            @Override
            public void onFail() {
                // Turns the button back on, so the user can retry with the same input.
                chat_group_create_btn.setEnabled(true);
                ToastUtils.showToast(CreateGroupActivity.this, "创建失败");
            }
        }).post();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }
}

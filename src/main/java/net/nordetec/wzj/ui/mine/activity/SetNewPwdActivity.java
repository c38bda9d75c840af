/*
 * Lets a logged-in user change the password: initData stores the user's index, and the button
 * handler validates the two input fields. It then posts the old password, new password and user
 * index with SetNewPwdParams, and closes the screen once the request's onSuccess runs.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SetNewPwdParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SetNewPwdActivity extends BaseLoadingFragmentActivity {


    @ViewInject(R.id.btn_set_pwd)
    private Button btn_set_pwd;

    @ViewInject(R.id.et_old_pwd)
    private EditText et_old_pwd;

    @ViewInject(R.id.et_new_pwd)
    private EditText et_new_pwd;
    /**
     * The password fields start empty and are read again from the inputs on each confirm click;
     * userIndex is set once in initData.
     */
    private String oldPassword="",password="",userIndex="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("修改密码");
        // Requires user info to be present, since getUserIndex is called on it directly.
        userIndex = Constant.getUserInfo().getUserIndex();
    }
    /**
     * Checks run in order and stop at the first failure: empty old password, then empty new
     * password, then equal passwords. For example, old "abc" with new "abc" is rejected before any
     * request is made.
     */
    @Event(R.id.btn_set_pwd)
    private void Confirm(View view){
        oldPassword=et_old_pwd.getText().toString();
        password=et_new_pwd.getText().toString();
        if (StringUtils.isEmpty(oldPassword)){
            ToastUtils.showToast(mContext,"旧密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(password)){
            ToastUtils.showToast(mContext,"新密码不能为空");
            return;
        }
        if (oldPassword.equals(password)){
            ToastUtils.showToast(mContext,"新密码不能与旧密码相同");
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("password", password);
        params.put("userIndex", userIndex);
       // onSuccess does not inspect the result body: reaching it shows the success toast and
       // finishes the activity, while onFail only defers to the wrapper.
       new SetNewPwdParams(mContext,"正在提交...",params,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
           @Override
           public void onSuccess(BaseHttpBean result) {
               super.onSuccess(result);
               ToastUtils.showToast(mContext,"修改成功");
               finish();
           }

           @Override
           public void onFail() {
               super.onFail();
           }
       }).post();


    }
}

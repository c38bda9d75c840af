/*
 * Settings screen that routes taps to profile, phone, password, message-reminder and identity-card
 * screens, and handles logging out. The user info arrives as an intent extra and can be replaced
 * later by a pushed message of type 26. The identity-card state in authInfo is fetched again on
 * every onResume. The card tap branches on that state, so it reflects the last completed request.
 * Logout first asks for confirmation in a dialog, then posts a request, and clears the local
 * session only when the request succeeds.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AuthModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CollectListParamsBean;
import net.nordetec.wzj.bean.net.Params.AuthParams;
import net.nordetec.wzj.bean.net.Params.LogoutParams;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.ui.mine.activity.MsgRemindActivity;
import net.nordetec.wzj.ui.mine.activity.SetNewPwdActivity;
import net.nordetec.wzj.ui.mine.activity.VerOldPhoneActivity;
import net.nordetec.wzj.ui.ocr.activity.AuthCardActivity;
import net.nordetec.wzj.ui.ocr.activity.IDCardActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.MySelfDialog;

import org.xutils.view.annotation.Event;

public class SettingActivity extends BaseLoadingFragmentActivity {
    /**
     * User info from the "info" extra; it is passed on to the edit-profile and message-reminder
     * screens and can be swapped by PushMessage.
     */
    private UserViewParamsBean info;
    /**
     * First entry of the last successful auth response; it stays null until one arrives and is not
     * cleared when a later request fails.
     */
    private AuthModel.AuthInfo authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("设置");
        info = (UserViewParamsBean) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets authInfo pick up changes made on the ID-card screens
        // opened from here once the user comes back.
        loadData();
    }

    private void loadData(){
        // The auth request is sent with an empty parameter map.
        HashMap<String,String> params = new HashMap<>();
        new AuthParams(mContext,progressTitle,params,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AuthModel>>(){
            @Override
            public void onSuccess(BaseHttpBean<AuthModel> baseBean) {
                super.onSuccess(baseBean);
                progressTitle = null;
                if (AbDataUtils.isSuccess(baseBean)){
                    AuthModel model = baseBean.getResult();
                    if (!StringUtils.isEmptyList(model.data)){
                        // Only the first element of data is kept; any further entries are ignored.
                        authInfo = model.data.get(0);
                    }
                }else{
                    // A non-success result shows the server's description as a toast and leaves
                    // the earlier authInfo in place.
                    ToastUtils.showToast(mContext,baseBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Event({R.id.cv_set_info, R.id.cv_update_phone, R.id.cv_id_card, R.id.cv_rePwd, R.id.cv_msg_count, R.id.tv_logout})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.cv_set_info:
                IntentUtils.startActivity(mContext, EditPersonalInfoActivity.class, "plateNumber", info.getPlateNumber());
                break;
            case R.id.cv_update_phone:
                VerOldPhoneActivity.startActivity(mContext);
                break;
            case R.id.cv_rePwd:
                IntentUtils.startActivity(mContext, SetNewPwdActivity.class);
                break;
            case R.id.cv_msg_count:
                MsgRemindActivity.startActivity(mContext, info);
                break;
            case R.id.cv_id_card:
                // Three outcomes: with no auth data yet, IDCardActivity opens with null; if either
                // cardId or bankCardId is empty, IDCardActivity opens with the partial info; only
                // when both are present does AuthCardActivity open.
                if (authInfo!=null){
                    if (StringUtils.isEmpty(authInfo.cardId)||StringUtils.isEmpty(authInfo.bankCardId)){
                        IDCardActivity.startActivity(mContext, authInfo);
                    }else {
                        AuthCardActivity.startActivity(mContext,authInfo);
                    }
                }else {
                    IDCardActivity.startActivity(mContext, null);
                }
                break;
            case R.id.tv_logout:
                logoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog; only the confirm button calls logout, and both buttons dismiss the
     * dialog.
     */
    public void logoutDialog() {
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否退出当前账号?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                logout();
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

    public void logout() {
        Map<String, String> params = new HashMap<>();
        // Fixed device-type value sent with the logout request.
        params.put("deviceType", "3");
        new LogoutParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> baseBean) {
                super.onSuccess(baseBean);
                Log.i("edit", baseBean.getResultCode() + "");
                // Order on success: clear the login state, push an update_userinfo message so
                // other listeners can refresh, open the login screen with true, then close this
                // screen.
                LoginUtils.logout();
                MessageModel model = new MessageModel();
                model.setType(MessageModel.update_userinfo);
                PushUtils.PushMessage(model);
                LoginActivity.startActivity(mContext, true);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure the local session is left as it was and the user stays on this
                // screen; only a log line is written.
                Log.i("edit", "onFail");
            }
        }).post();
    }

    public static void startActivity(Context mContext, UserViewParamsBean info) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        intent.putExtra("info", info);
        mContext.startActivity(intent);
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        int msgType = message.getType();
        // Only message type 26 is handled here, and it replaces info with the message's payload
        // object.
        if (msgType == 26) {
            info = (UserViewParamsBean) message.getObject();
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}

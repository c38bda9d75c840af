/*
 * Lets the user turn message reminders on and off. Three switches start from the flags of the
 * UserViewParamsBean passed in the intent, and a click on any of them posts all three flags to the
 * server. The chat switch flips a flag held in DemoModel, and the message switch opens system
 * settings. onResume re-reads whether the system allows notifications and shows or hides ll_msg to
 * match. Successful updates are written back into the same info object, which is pushed out as a
 * refresh_msg_setting message when the screen closes.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.DemoModel;
import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.ReplayMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UpdateTxParams;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息提醒设置
 */
public class MsgRemindActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.sw_replay)
    Switch sw_replay;

    @ViewInject(R.id.sw_praise)
    Switch sw_praise;
    @ViewInject(R.id.sw_notice)
    Switch sw_notice;
    @ViewInject(R.id.sw_chat)
    Switch sw_chat;
    @ViewInject(R.id.sw_message)
    Switch sw_message;
    @ViewInject(R.id.ll_msg)
    LinearLayout ll_msg;


    /**
     * Request code used both to start this screen for a result and to open the system settings
     * page from sw_message.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * Flags for the current user, where 0 means the matching switch is on. The object is updated
     * in place after each successful request and sent out again on close.
     */
    private UserViewParamsBean info;

    private DemoModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_remind;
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
        setTitle("消息提醒");
        info = (UserViewParamsBean) getIntent().getSerializableExtra("info");
        model =DemoHelper.getInstance().getModel();
        // Without info the three server-backed switches keep their layout defaults, and sw_chat
        // reads the DemoModel setting only in this branch.
        if (info != null) {
            sw_replay.setChecked(info.getHftx() == 0 ? true : false);
            sw_praise.setChecked(info.getDztx() == 0 ? true : false);
            sw_notice.setChecked(info.getTztx() == 0 ? true : false);
            boolean status=model.getSettingMsgNotification();
            sw_chat.setChecked(status);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so the switch reflects a change made in system
        // settings after coming back from the page opened by sw_message.
        setMsgStatus();
    }

    private void setMsgStatus(){
        boolean openNotification=NotificationManagerCompat.from(mContext).areNotificationsEnabled();//获取是否开启
        sw_message.setChecked(openNotification);
        if(openNotification){
            ll_msg.setVisibility(View.VISIBLE);
        }else{
            ll_msg.setVisibility(View.GONE);
        }
    }
    /**
     * Pushes info, including any flags changed on this screen, as a refresh_msg_setting message so
     * other screens can pick up the new values.
     */
    @Override
    public void onCloseAction() {
        super.onCloseAction();
        MessageModel model = new MessageModel();
        model.setType(MessageModel.refresh_msg_setting);
        model.setObject(info);
        PushUtils.PushMessage(model);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCloseAction();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The switch has already toggled when this runs, so loadNetData reads the new state. The
     * number passed tells the callback which switch to keep or roll back.
     */
    @Event({R.id.sw_replay, R.id.sw_praise, R.id.sw_notice, R.id.sw_message, R.id.sw_chat})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.sw_replay:
                loadNetData(1);
                break;
            case R.id.sw_praise:
                loadNetData(2);
                break;
            case R.id.sw_notice:
                loadNetData(3);
                break;
            case R.id.sw_message:
                AppUtils.openSysSetting(this,REQUEST_CODE);
                break;
            case R.id.sw_chat:
                // Chat reminders live only in DemoModel, so no request is sent and nothing is
                // rolled back.
                model.setSettingMsgNotification(!model.getSettingMsgNotification());
                break;
        }
    }

    /**
     * mContext must be an Activity because of the cast needed for startActivityForResult; any
     * other Context throws ClassCastException.
     */
    public static void startActivity(Context mContext, UserViewParamsBean info) {
        Intent intent = new Intent(mContext, MsgRemindActivity.class);
        intent.putExtra("info", info);
        ((Activity) mContext).startActivityForResult(intent,REQUEST_CODE);
    }

    private void revertSwitch(int type) {
        // Type 1 maps to sw_replay, 2 to sw_praise, and any other value to sw_notice.
        Switch sw = type == 1 ? sw_replay : type == 2 ? sw_praise : sw_notice;
        sw.setChecked(!sw.isChecked());
    }

    /**
     * Every request carries all three switch states, each as "0" when checked and "1" when not,
     * plus a fixed lttx of "0". For example, with only sw_praise off the body holds hftx=0, dztx=1
     * and tztx=0.
     */
    private void loadNetData(final int type) {
        params.put("loginId", Constant.getUserInfo().getLoginId());
        params.put("hftx", sw_replay.isChecked() ? "0" : "1");
        params.put("dztx", sw_praise.isChecked() ? "0" : "1");
        params.put("tztx", sw_notice.isChecked() ? "0" : "1");
        params.put("lttx", "0");
        new UpdateTxParams(mContext, params, "正在提交...", new HttpUtil
                .HttpUserCallbackWrapper<BaseHttpBean<ReplayMeModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<ReplayMeModel> result) {
                super.onSuccess(result);
                Logger.e("result", result.toString());
                // Only the field for the clicked switch is copied into info. A rejected update
                // flips that switch back and shows the server's message.
                if (AbDataUtils.isSuccess(result)) {
                    if (type == 1) {
                        info.setHftx(sw_replay.isChecked() ? 0 : 1);
                    } else if (type == 2) {
                        info.setDztx(sw_praise.isChecked() ? 0 : 1);
                    } else if (type == 3) {
                        info.setTztx(sw_notice.isChecked() ? 0 : 1);
                    }
                } else {
                    revertSwitch(type);
                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // A network failure also restores the switch's previous state, so the screen keeps
                // showing what the server last accepted.
                revertSwitch(type);
                ToastUtils.showToast(mContext, "网络连接失败，请稍后再试");
            }
        }).post();
    }
}

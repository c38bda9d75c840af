/*
 * Posts an application carrying the user's name to Api.URL_SAVE_APPLY_ASSURED and, on success,
 * replaces itself with a generic success screen. initData prefills the phone field from the stored
 * user info and adds a service icon to the action bar, whose taps reach onMenuAction. toComment
 * validates the name and hands off to save, which posts the inherited params map.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EnterBuyAtEaseActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private TextView et_phone;
    @ViewInject(R.id.view_bottom)
    private View view_bottom;
    @ViewInject(R.id.bt_apply)
    private Button bt_apply;
    @ViewInject(R.id.loadingLL)
    private RelativeLayout loadingLL;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_buy_at_ease;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我要入驻");
        setupFillStatusBar(view_status_bar);
        // Builds the action-bar icon from a layout, zeroes its padding and registers it with the
        // action bar.
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        actionbarMenuImageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);
        TbUserInfo tbUserInfo = Constant.getUserInfo();
        // Without stored user info the phone field stays empty. Otherwise the number is shown with
        // every "+86" removed; replace is literal, not a regex.
        if (tbUserInfo != null) {
            et_phone.setText(tbUserInfo.getPhoneNum().replace("+86", ""));
        }
        AbViewUtils.controlKeyboardLayout(loadingLL, this);
    }

    @Override
    public void onMenuAction(int itemId) {
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    /**
     * Stops with a toast when the name is empty, otherwise stores it as userName in params and
     * submits. The phone field is display only and is not read here.
     */
    @Event(R.id.bt_apply)
    private void toComment(View view) {
        name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "请输入您的姓名");
            return;
        }
        params.put("userName", name);
        save();

    }

    private void save() {
        // Posts params with a progress message. On success it opens SuccessActivity with a title,
        // a body and button text, then finishes this screen; otherwise it toasts the server's
        // description. A failed request only runs the wrapper's default handling.
        new HttpStringParams(Api.URL_SAVE_APPLY_ASSURED, mContext, params, "正在提交...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                Logger.e("提交评论", baseHttpBean.toString());
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    //提交成功
                    SuccessActivity.startActivity(mContext, "提交成功", "客服将在1个工作日内与您联系，请保持电话畅通哦", "返回放心购");
                    finish();
                } else {
                    ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    public static void startActivity(Context context) {
        IntentUtils.startActivity(context, EnterBuyAtEaseActivity.class);
    }
}

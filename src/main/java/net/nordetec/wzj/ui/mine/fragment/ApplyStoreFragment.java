/*
 * Collects an applicant's name for an offline store application and submits it together with the
 * logged-in user's phone number. The phone field is refilled from the stored user info on every
 * resume. The apply button checks login and a non-empty name, fills the inherited params map, then
 * calls save, which posts to the offline-store endpoint. A successful result opens a success
 * screen and finishes the host activity; any other result shows the server's description.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.activity.SuccessActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbLoginUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述 线下店铺申请
 */
public class ApplyStoreFragment extends BaseLoadingFragment {

    @ViewInject(R.id.ll_top)
    private RelativeLayout ll_top;
    @ViewInject(R.id.et_phone)
    private TextView et_phone;
    @ViewInject(R.id.et_name)
    private EditText et_name;

    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_store_layout;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected void initViews(View view) {
        AbViewUtils.controlKeyboardLayout(ll_top, getActivity());
    }

    /**
     * Called from onResume so the shown number follows the current stored user info; with no user
     * info the field keeps whatever text it had.
     */
    private void setPhone() {
        TbUserInfo tbUserInfo = Constant.getUserInfo();
        if (tbUserInfo != null) {
            // replace removes every "+86" in the string, not only a leading one; for example
            // "+86123" is shown as "123".
            et_phone.setText(tbUserInfo.getPhoneNum().replace("+86", ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setPhone();
    }

    @Event(value = {R.id.bt_apply})
    private void onClickListener(View view) {
        if (view.getId() == R.id.bt_apply) {
            // Stops here, before any input is read, when AbLoginUtils.isLogin reports no login.
            if (!AbLoginUtils.isLogin(mParent)) {
                return;
            }
            name = et_name.getText().toString();
            // Only an empty string is rejected; a name made of spaces passes this check.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(mParent, "请输入您的姓名");
                return;
            }

            // The phone number sent is read again from the user info, not from et_phone, and gets
            // the same "+86" stripping as setPhone.
            String phoneNumber = Constant.getUserInfo().getPhoneNum();
            phoneNumber = phoneNumber.replace("+86", "");

            // Both keys are written into the shared params map before save passes it to the
            // request.
            params.put("userName", name);
            params.put("phoneNum", phoneNumber);

            save();
        }
    }

    private void save() {
        new HttpStringParams(Api.URL_SAVE_OFFLINE_STORE, mParent, params
                , "正在提交...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                super.onSuccess(result);
                Logger.e("提交评论", result.toString());
                if (AbDataUtils.isSuccess(result)) {
                    SuccessActivity.startActivity(mParent, "提交成功", "客服将在1个工作日内与您联系，请保持电话畅通哦", "返回");
                    // Finishing the form's activity after starting SuccessActivity means backing
                    // out of the success screen does not return to this form.
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(mParent, result.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Override
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }
}

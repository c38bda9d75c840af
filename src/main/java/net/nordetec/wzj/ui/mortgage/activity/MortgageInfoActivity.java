/*
 * Shows the signed-in user's phone number as the number to pledge and starts the pledge flow from
 * it. initData reads the number from Constant.getUserInfo, strips the "+86" prefix and stores it
 * in phone. The next button checks phone and then opens a confirmation dialog. Its accept button
 * hands phone to MortgageAuthActivity. Other clicks open the service center or a loan-rules web
 * page.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.AbToolAlert;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MortgageInfoActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;

    /**
     * Set only in initData when user info exists; stays null otherwise, which the next-button
     * check catches.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_mortgage_info;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("号码抵押");
        setupFillStatusBar(view_status_bar);
        TbUserInfo userInfo = Constant.getUserInfo();
        if (userInfo!=null){
            // Removes every "+86" occurrence, so "+86" followed by eleven digits becomes just the
            // eleven digits; a number without that prefix is shown unchanged.
            phone=userInfo.getPhoneNum().replace("+86","");
            tv_number.setText(phone+"");
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        AbTitleViewUtils.setServiceIcon(this, mActionbarBasic);
    }


    /**
     * Every action id goes to the service center after the base handling, since the service icon
     * is the only menu added here.
     */
    @Override
    public void onMenuAction(int actionId) {
        super.onMenuAction(actionId);
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MortgageInfoActivity.class);
        context.startActivity(intent);
    }

    @Event({R.id.bt_next,R.id.ll_bottom,R.id.ll_loan_rule})
    private void onClickListener(View v){
        switch (v.getId()){
            case R.id.bt_next:
                // Catches both a missing user (phone still null) and an empty number before any
                // dialog is shown.
                if (StringUtils.isEmpty(phone)){
                    ToastUtils.showToast(mContext,"抵押手机号码不能为空");
                }else {
                    showTip();
                }
                break;
            case R.id.ll_bottom:
                AbSercicePhoneUtil.toServiceCenter(mContext);
                break;
            case R.id.ll_loan_rule:
                BrowserActivity.Companion.startActivity(mContext, Api.URL_MORTGAGE_RULE,"借款规则");
                break;
        }
    }

    /**
     * Builds the confirmation dialog from pop_mortgage_transfer; each button dismisses it before
     * acting so no dialog stays open behind the next screen.
     */
    private void showTip() {
        View view = View.inflate(mContext,R.layout.pop_mortgage_transfer,null);
        view.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
                // Carries the stripped number into the authorization step.
                MortgageAuthActivity.startActivity(mContext,phone);
            }
        });
        view.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
                // Choosing this option only dismisses the dialog and shows a notice, so the flow
                // stops here.
                AbToolAlert.showToast(mContext,"暂不受理不能过户的号码");
            }
        });
        AbDialogUtil.showAlertDialog(view,false);
    }
}

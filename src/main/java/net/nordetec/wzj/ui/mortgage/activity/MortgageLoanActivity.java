/*
 * Second step of the pledge flow: the user picks a loan term before submitting. The MortgageModel
 * arrives as the serializable extra "mortgageModel", written by startActivity and read back in
 * initData. Four term buttons set loanNumber and mark exactly one button as selected. The next
 * button forwards the chosen term and the same model to MortgageSubmitInfoActivity.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MortgageLoanActivity extends BaseLoadingFragmentActivity {
    /**
     * Null if the activity was started without the "mortgageModel" extra; it is passed on
     * unchanged.
     */
    private MortgageModel mortgageModel;

    @ViewInject(R.id.bt_3)
    private Button bt_3;
    @ViewInject(R.id.bt_6)
    private Button bt_6;
    @ViewInject(R.id.bt_12)
    private Button bt_12;
    @ViewInject(R.id.bt_24)
    private Button bt_24;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;

    /**
     * Chosen term as a number, for example 12 after tapping bt_12; 0 (the field default) means no
     * term chosen yet.
     */
    private int loanNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_mortgage_loan;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("号码抵押");
        setupFillStatusBar(view_status_bar);
        mortgageModel = (MortgageModel) getIntent().getSerializableExtra("mortgageModel");
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        AbTitleViewUtils.setServiceIcon(this, mActionbarBasic);
    }


    @Override
    public void onMenuAction(int actionId) {
        super.onMenuAction(actionId);
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    public static void startActivity(Context context,MortgageModel model) {
        Intent intent = new Intent(context, MortgageLoanActivity.class);
        // The key must match the one read in initData, otherwise mortgageModel arrives as null.
        intent.putExtra("mortgageModel",model);
        context.startActivity(intent);
    }

    @Event({R.id.bt_3, R.id.bt_6,R.id.bt_12, R.id.bt_24, R.id.bt_next, R.id.ll_bottom})
    private void onClickListener(View v) {
        switch (v.getId()) {
            // Each term case stores its number first and then updates the highlight, so the stored
            // value and the selected button always agree.
            case R.id.bt_3:
                loanNumber = 3;
                selectLoanNumber(bt_3);
                break;
            case R.id.bt_6:
                loanNumber = 6;
                selectLoanNumber(bt_6);
                break;
            case R.id.bt_12:
                loanNumber = 12;
                selectLoanNumber(bt_12);
                break;
            case R.id.bt_24:
                loanNumber = 24;
                selectLoanNumber(bt_24);
                break;
            case R.id.bt_next:
                // A positive value proves a term button was tapped; with the default 0 the user
                // only gets a prompt to choose a term.
                if (loanNumber > 0) {
                    MortgageSubmitInfoActivity.startActivity(mContext, loanNumber,mortgageModel);
                } else {
                    ToastUtils.showToast(mContext, "请选择抵押期限");
                }
                break;
            case R.id.ll_bottom:
                AbSercicePhoneUtil.toServiceCenter(mContext);
                break;
        }
    }

    /**
     * Clears all four buttons and then selects the tapped one, making the choice exclusive;
     * tapping the same button twice leaves it selected.
     */
    private void selectLoanNumber(Button button) {
        bt_3.setSelected(false);
        bt_6.setSelected(false);
        bt_12.setSelected(false);
        bt_24.setSelected(false);
        button.setSelected(true);
    }
}

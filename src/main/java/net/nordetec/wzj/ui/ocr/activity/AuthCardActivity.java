/*
 * Shows a user's verified identity and bank details in masked form. The record comes from the
 * "info" extra, or from an AuthParams request when there is none, in which case only the first
 * entry of the response's data list is used. onNewIntent repeats the same choice, so an instance
 * that is reused still refreshes its fields. The update button hands the current record to
 * IDCardActivity, whose success dialog opens this screen again with the edited record.
 */
package net.nordetec.wzj.ui.ocr.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AuthModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AuthParams;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.CustomView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthCardActivity extends BaseTitleFragmentActivity{

    @ViewInject(R.id.cv_real_name)
    CustomView cv_real_name;

    @ViewInject(R.id.cv_id_card)
    CustomView cv_id_card;

    @ViewInject(R.id.cv_bank_card)
    CustomView cv_bank_card;

    @ViewInject(R.id.cv_bank_name)
    CustomView cv_bank_name;

    /**
     * Record on display; it stays null until the intent or the response supplies one, and while
     * null the update button does nothing.
     */
    private AuthModel.AuthInfo authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_success;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("认证信息");
        // The "info" key must match the one written by startActivity in this class and in
        // IDCardActivity.
        authInfo = (AuthModel.AuthInfo) getIntent().getSerializableExtra("info");

        if(authInfo != null) {
            setValue(authInfo);
        }else{
            loadData();
        }
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Event(R.id.bt_update_bank)
    private void onClickListener(View view){
        switch (view.getId()){
            case R.id.bt_update_bank:
                if(authInfo != null) {
                    IDCardActivity.startActivity(mContext, authInfo);
                }
                break;
        }
    }

    /**
     * Sends the record as a Serializable extra under "info"; a null record makes initData fall
     * back to loadData.
     */
    public static void startActivity(Context mContext, AuthModel.AuthInfo authInfo){
        Intent intent = new Intent(mContext , AuthCardActivity.class);
        intent.putExtra("info" , authInfo);
        mContext.startActivity(intent);
    }

    /**
     * Posts an empty parameter map; on success it shows the first record only, an empty list
     * leaves the fields as they are, and a non-success result shows the server's description.
     */
    private void loadData(){
        HashMap<String , String> params = new HashMap<>();
        new AuthParams(mContext , progressTitle , params ,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AuthModel>>(){
                    @Override
                    public void onSuccess(BaseHttpBean<AuthModel> result) {
                        super.onSuccess(result);
                        if(AbDataUtils.isSuccess(result)){
                            AuthModel model = result.getResult();
                            if(!StringUtils.isEmptyList(model.data)){
                                authInfo = model.data.get(0);
                                setValue(authInfo);
                            }
                        }else{
                            ToastUtils.showToast(mContext, result.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * Name, ID number and bank card number go through the StringUtils masking helpers; the bank
     * name is shown unmasked.
     */
    private void setValue(AuthModel.AuthInfo authInfo){
        cv_real_name.getTvRightTitle().setText(""+ StringUtils.hideRealName(authInfo.cardName));
        cv_id_card.getTvRightTitle().setText(""+StringUtils.hideIdCard(authInfo.cardId));
        cv_bank_card.getTvRightTitle().setText(""+StringUtils.hideBankCard(authInfo.bankCardId));
        cv_bank_name.getTvRightTitle().setText(""+authInfo.bankDeposit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            // Replaces authInfo even with null, so a later tap on update is ignored until loadData
            // fills it again.
            authInfo = (AuthModel.AuthInfo) intent.getSerializableExtra("info");
            if(authInfo != null) {
                setValue(authInfo);
            }else{
                loadData();
            }
        }
    }
}

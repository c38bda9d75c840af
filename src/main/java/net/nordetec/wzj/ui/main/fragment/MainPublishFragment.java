/*
 * Shows the publish category screen. Each category tile requires a signed-in user and opens
 * TypesActivity with a way code. The auction tile additionally needs a real-name record with both
 * an ID card and a bank card. Without one, it shows a tip leading to IDCardActivity or
 * AuthCardActivity. That record is fetched in onResume for signed-in users and kept in authInfo,
 * which the "更多" dialog also receives.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AuthModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AuthParams;
import net.nordetec.wzj.dialog.PublishDialog;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.ocr.activity.AuthCardActivity;
import net.nordetec.wzj.ui.ocr.activity.IDCardActivity;
import net.nordetec.wzj.ui.publish.TypesActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainPublishFragment extends BaseLoadingFragment {

    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;

    /**
     * First real-name record from the server. It is null when the response has no records, the
     * request fails or has not run yet.
     */
    private AuthModel.AuthInfo authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_publish;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected void initViews(View view) {
        mActionbarBasic.setTitle("选择类别");
        mActionbarBasic.hideBackBtn();
        resizeNaviBar(mActionbarBasic);
        // The publish dialog also offers exchange and zero-price publishing.
        ActionbarMenuTextView moreItem = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mParent, R.layout.layout_actionbar_menu_text);
        moreItem.setText("更多");
        mActionbarBasic.addMenuItem(moreItem);
        // The dialog gets whatever authInfo holds at click time, possibly null.
        moreItem.setOnClickListener(v -> {
            PublishDialog publishDialog = new PublishDialog(mParent);
            publishDialog.setAuthInfo(authInfo);
            publishDialog.show();
        });
    }

    /**
     * The real-name record is read again on each return (after signing in or verifying).
     */
    @Override
    public void onResume() {
        super.onResume();
        // Guests send no request, so authInfo keeps its previous value.
        if (!needToLogin()) {
            loadData();
        }
    }

    @Event({R.id.ll_auction, R.id.ll_mortgage, R.id.ll_rent, R.id.ll_sell, R.id.ll_wantBuy, R.id.ll_cycle, R.id.ll_time})
    private void onClickListener(View view) {
        // Every tile checks sign-in first.
        if (needToLogin()) {
            toLogin();
            return;
        }

        switch (view.getId()) {
            case R.id.ll_auction:

                // Auction is offered only when both cardId and bankCardId are non-empty. A null
                // authInfo or any empty id shows the real-name tip instead.
                if (authInfo != null && !StringUtils.isEmpty(authInfo.cardId) && !StringUtils.isEmpty(authInfo.bankCardId)) {
                    showAuctionTip();
                } else {
                    showRealNameTip();
                }
                break;
            case R.id.ll_mortgage:
                // Each remaining tile maps to one TypesActivity way constant, passed as the
                // TAG_WHICH_WAY extra.
                toTypesPage(TypesActivity.WAY_MORTGAGE);
                break;
            case R.id.ll_rent:
                toTypesPage(TypesActivity.WAY_RATE);
                break;
            case R.id.ll_sell:
                toTypesPage(TypesActivity.WAY_SELL);
                break;
            case R.id.ll_wantBuy:
                toTypesPage(TypesActivity.WAY_WANT_BUY);
                break;
            case R.id.ll_cycle:
                toTypesPage(TypesActivity.WAY_RECYCLER);
                break;
            case R.id.ll_time:
                toTypesPage(TypesActivity.WAY_TIME);
                break;
        }
    }

    private void toTypesPage(int way) {
        Intent intent = new Intent(getActivity(), TypesActivity.class);
        intent.putExtra(TypesActivity.TAG_WHICH_WAY, way);
        startActivity(intent);
    }

    private void toLogin() {
        LoginActivity.startActivity(mParent, true);
    }

    private boolean needToLogin() {
        return Constant.getUserInfo() == null;
    }


    /**
     * bt_browse only closes the dialog; bt_update closes it and opens the auction category.
     */
    private void showAuctionTip() {
        View view = View.inflate(mParent, R.layout.pop_publish_auction_tip, null);
        view.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
            }
        });

        view.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
                toTypesPage(TypesActivity.WAY_AUCTION);
            }
        });

        AbDialogUtil.showAlertDialog(view, false);
    }

    private void showRealNameTip() {
        View view = View.inflate(mParent, R.layout.pop_publish_auction_real_name_tip, null);
        view.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
                // authInfo is read again at click time because loadData may have replaced it since
                // the tip opened. A missing id goes to IDCardActivity, both ids go to
                // AuthCardActivity, and no record goes to IDCardActivity with null.
                if (authInfo != null) {
                    if (StringUtils.isEmpty(authInfo.cardId) || StringUtils.isEmpty(authInfo.bankCardId)) {
                        IDCardActivity.startActivity(mParent, authInfo);
                    } else {
                        AuthCardActivity.startActivity(mParent, authInfo);
                    }
                } else {
                    IDCardActivity.startActivity(mParent, null);
                }
            }
        });



        AbDialogUtil.showAlertDialog(view, false);
    }

    private void loadData() {
        // The request sends no parameters from here.
        HashMap<String, String> map = new HashMap<String, String>();

        new AuthParams(mParent, null, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AuthModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<AuthModel> bean) {
                super.onSuccess(bean);
                if (AbDataUtils.isSuccess(bean)) {
                    AuthModel authModel = bean.getResult();
                    // Missing or empty data gives null; otherwise only the first record is kept
                    // and the rest are ignored.
                    if (StringUtils.isEmptyList(authModel.data)) {
                        authInfo = null;
                    } else {
                        authInfo = authModel.data.get(0);
                    }
                } else {
                    // A non-success response clears the record and shows the server's description
                    // as a toast.
                    authInfo = null;
                    ToastUtils.showToast(mParent, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // A failed request clears the record without any message.
                authInfo = null;
            }
        }).post();
    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);

        switch (model.getType()) {
        }
    }
}

/*
 * Refund request screen for one order, built from a serializable PublishModel passed in the start
 * intent. setValue shows the refund amount and binds the order item with a layout chosen by the
 * model's type. The user picks a reason from a bottom popup and may add a description. Confirm
 * posts the refund request, and on success broadcasts a cancel-order message and closes the
 * screen.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.ApplyRefundParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.BuildingChildItemAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbOrderNumberUtil;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;
import net.nordetec.wzj.widget.CustomView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请退款
 */
public class RefundActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;
    @ViewInject(R.id.phone_title_rl)
    public RelativeLayout phone_title_rl;
    @ViewInject(R.id.cv_refund_reason)
    CustomView cv_refund_reason;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_money)
    TextView tv_money; //退款金额
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    /**
     * Order being refunded, read from the "publishModel" extra; submit reads its order id without
     * a null check, so the screen needs a model to submit.
     */
    private PublishModel publishModel;
    private ItemBottomSelectPopupWindow itemSelectPopupWindow;
    private BuildingChildItemAdapter childItemAdapter;
    /**
     * Stays null until a reason is picked in the popup, which is what the confirm check tests for.
     */
    private String reason;//退款原因
    private String content;//描述


    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("申请退款");
        setupFillStatusBar(view_status_bar);
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        setValue();
    }

    private void setValue() {
        if (publishModel != null) {
            // With a null model nothing here runs, so the amount and item lists keep their layout
            // defaults.
            tv_money.setText("¥" + publishModel.getRefundMoney());
            switch (publishModel.getType()) {
                // Type 16 uses the separate building section and item_recycleView, and hides the
                // phone title row that the other types show.
                case 16://建筑物
                    phone_title_rl.setVisibility(View.GONE);
                    ll_build.setVisibility(View.VISIBLE);
                    AbOrderNumberUtil.bindBuild(mContext, item_recycleView, publishModel);
                    break;
                // Types 17 to 20 share one binding, bindOther, into recycleView.
                case 17:
                case 19:
                case 18:
                case 20:
                    phone_title_rl.setVisibility(View.VISIBLE);
                    ll_build.setVisibility(View.GONE);
                    AbOrderNumberUtil.bindOther(mContext, recycleView,publishModel,null);
                    break;
                // Every other type is bound as a number through bindNumber.
                default:
                    phone_title_rl.setVisibility(View.VISIBLE);
                    ll_build.setVisibility(View.GONE);

                    AbOrderNumberUtil.bindNumber(mContext, recycleView,publishModel,null);
                    break;
            }
        }
    }

    @Event(R.id.tv_type)
    private void refund(View view) {
        selectRefund();
    }

    @Event(R.id.bt_confirm)
    private void toComment(View view) {
        // An empty or missing reason stops the request with a toast; the description stays
        // optional.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(mContext, "请选择退款原因");
        } else {
            //申请
            submit();
        }

    }

    /**
     * 申请
     */
    private void submit() {
        // The order id is converted to text with + "", and the reason sent is the same text shown
        // in the popup.
        params.put("orderId", publishModel.getOrderId() + "");
        params.put("reason", reason + "");
        content = et_content.getText().toString();
        // orderDesc is added only when the description field is not empty, so an empty description
        // sends no key at all.
        if (!StringUtils.isEmpty(content)) {
            params.put("orderDesc", content + "");
        }
        new ApplyRefundParams(mContext, params, "正在申请...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                super.onSuccess(result);
                Logger.e("退款申请", result.toString());
                // On success a message of type cancel_order_mine_fragment is pushed before the
                // screen closes, so listeners of that type can react to the refund; a failure
                // shows the server's resultDesc and keeps the screen open.
                if (AbDataUtils.isSuccess(result)) {
                    ToastUtils.showToast(mContext, "申请成功");
                    MessageModel messageModel = new MessageModel();
                    messageModel.setType(MessageModel.cancel_order_mine_fragment);
                    PushUtils.PushMessage(messageModel);
                    finish();
                } else {
                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    public static void startActivity(Context context, PublishModel publishModel) {
        // The model is put under "publishModel", the key initData reads with getSerializableExtra.
        IntentUtils.startActivity(context, RefundActivity.class, "publishModel", publishModel);
    }

    private void selectRefund() {
        // The popup offers these three fixed reasons; the chosen string itself becomes the reason
        // field.
        String[] reasons = new String[]{"号码信息不真实，无法交易", "与卖家无法取得联系", "其他"};
        itemSelectPopupWindow = new ItemBottomSelectPopupWindow(this, reasons, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String str) {
                // Stores the choice for submit and shows it on the right side of the reason row;
                // picking again simply replaces it.
                reason = str;
                cv_refund_reason.getTvRightTitle().setText("" + reason);
            }
        });
        itemSelectPopupWindow.showAtLocation(getWindow().getDecorView());
    }

}

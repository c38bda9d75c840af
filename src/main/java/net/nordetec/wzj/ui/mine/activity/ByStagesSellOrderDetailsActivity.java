/*
 * Shows the seller's view of one installment order, built from the PublishModel passed in the
 * launching intent. initData sets up the holders and the installment list, fills the page
 * synchronously in setValue, and then calls loadNetData. loadNetData posts the order's installment
 * id and appends the returned installment rows to byStagesList, the list byStagesAdapter renders.
 * The order's status string decides the header texts, the red background, the amount shown and
 * whether tv_2 is visible. A click on tv_2 either opens the service center or starts a delete
 * dialog, and a click on tv_3 opens the service center.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ByStagesModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.ByStagesAdapter;
import net.nordetec.wzj.ui.mine.OrderDetailNumberHolder;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ByStagesSellOrderDetailsActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.iv_banner)
    ImageView iv_banner;
    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_apply_no)
    TextView tv_apply_no;
    @ViewInject(R.id.tv_apply_method)
    TextView tv_apply_method;
    @ViewInject(R.id.tv_img_status)
    TextView tv_img_status;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_3)
    TextView tv_3;
    @ViewInject(R.id.ll_order_img)
    LinearLayout ll_order_img;
    @ViewInject(R.id.layout_recommend)
    LinearLayout layout_recommend;
    @ViewInject(R.id.tv_apply_time)
    TextView tv_apply_time;
    @ViewInject(R.id.ll_pay_mode)
    LinearLayout ll_pay_mode;
    @ViewInject(R.id.tv_status)
    TextView tv_status;
    @ViewInject(R.id.tv_type_time)
    TextView tv_type_time;
    @ViewInject(R.id.tv_status_desc)
    TextView tv_status_desc;
    @ViewInject(R.id.iv_call_icon)
    ImageView iv_call_icon;
    @ViewInject(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @ViewInject(R.id.tv_upload_time)
    TextView tv_upload_time;
    @ViewInject(R.id.ll_no_load_tip)
    LinearLayout ll_no_load_tip;
    @ViewInject(R.id.main_first_phone_tv)
    TextView main_first_phone_tv;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    @ViewInject(R.id.ll_advance)
    LinearLayout ll_advance;
    @ViewInject(R.id.tv_by_stages_number)
    TextView tv_by_stages;
    @ViewInject(R.id.ll_by_stages)
    public LinearLayout ll_by_stages;
    @ViewInject(R.id.by_stages_recycleView)
    RecyclerView by_stages_recycleView;

    public static final String TAG_CALL = "TAG_CALL";
    public static final String TAG_SERVICE = "TAG_SERVICE";
    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter adapter;
    private MainItemHolder itemHolder;
    private OrderDetailNumberHolder orderNumberHolder;
    private PublishModel publishModel;
    /**
     * The same list instance is handed to byStagesAdapter, so appending to it and then calling
     * notifyDataSetChanged is enough to refresh the installment rows.
     */
    private List<ByStagesModel.ByStagesInfo> byStagesList = new ArrayList<>();
    private ByStagesAdapter byStagesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_by_stages_order_details;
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
        setTitle("订单详情");
        setupFillStatusBar(view_status_bar);
        // Read under the key that startActivity writes; setValue skips all filling when this is
        // null.
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        // Both holders look up their views from the whole decor view, so they bind ids anywhere in
        // this layout; setValue then decides which of the two is visible.
        itemHolder = new MainItemHolder(getWindow().getDecorView(), this);
        orderNumberHolder = new OrderDetailNumberHolder(getWindow().getDecorView(), this);
        adapter = new MainFirstAdapter(list, this);
        adapter.setAdapterType(1);
        byStagesAdapter = new ByStagesAdapter(mContext, R.layout.item_by_stages_order_list, byStagesList);
        // Nested scrolling is turned off just below, so the rows scroll with the outer page rather
        // than inside their own box.
        by_stages_recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // 关闭列表自身的嵌套滚动，由外层页面统一滚动
        by_stages_recycleView.setNestedScrollingEnabled(false);
        by_stages_recycleView.setFocusable(false);
        by_stages_recycleView.setAdapter(byStagesAdapter);
        // Adds a service icon to the action bar; a tap on it reaches onMenuAction.
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        actionbarMenuImageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);
        // Fills the page from intent data first, so the header shows before the request returns;
        // the request only adds the installment rows.
        setValue();
        loadNetData();
    }

    private void loadNetData() {
        // Uses the params map inherited from the base activity, keyed by the order's installment
        // id.
        params.put("installmentId",publishModel.getInstallmentId());
        new HttpStringParams(Api.URL_QUERY_INSTALLMENT_ORDER, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean data) {
                super.onSuccess(data);
                Logger.e("分期订单", data.toString());
                // Clearing the title means a later request built from this field gets null instead
                // of the first progress text.
                progressTitle = null;
                // Rows are added only when AbDataUtils reports success; a null data list leaves
                // the rows unchanged, but the section is still made visible.
                if (AbDataUtils.isSuccess(data)) {
                    ByStagesModel byStagesModel = AbJsonUtils.parseObject(data,ByStagesModel.class);
                    List<ByStagesModel.ByStagesInfo> result = byStagesModel.data;
                    if (result != null)
                        byStagesList.addAll(result);
                    ll_by_stages.setVisibility(View.VISIBLE);
                    byStagesAdapter.notifyDataSetChanged();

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
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }


    /**
     * xUtils binds this handler to both tv_2 and tv_3 through the annotation.
     */
    @Event({R.id.tv_2, R.id.tv_3})
    private void onClickListener(View v) {
        // A fresh local map, kept separate from the inherited params used by loadNetData.
        Map<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_2:
                // With status "3" the button routes to the service center; every other status
                // sends the installment id to the delete dialog for this order.
                switch (publishModel.getStatus()) {
                    case "3":
                        AbSercicePhoneUtil.toServiceCenter(mContext);
                        break;
                    default:
                    params.put("installmentId",publishModel.getInstallmentId());
                    AbOrderUtils.deleteDialog(mContext, true, Api.URL_DELETE_MY_SELL_INSTALLMENT, publishModel, params);
                        break;

                }

                break;
            case R.id.tv_3:
                AbSercicePhoneUtil.toServiceCenter(mContext);
                break;
        }
    }

    /**
     * 订单状态 1、待支付  2、交易完成  3、已逾期  4、交易终止  5、退款中  6、退款成功  7、交易完成
     */

    private void setValue() {
        // With no model, nothing is set and the layout keeps its default contents.
        if (publishModel != null) {
            layout_recommend.setVisibility(View.GONE);
            tv_type_time.setText("创建时间：");
            AbSetLabel.setTitle(publishModel, main_first_phone_tv);
            // uidType 1 or 2 uses the family/number block and hides the item card; any other value
            // fills the item card without time, medal, level or read count.
            if (publishModel.getUidType() == 2 || publishModel.getUidType() == 1){
                itemHolder.rl_bg.setVisibility(View.GONE);
                orderNumberHolder.ll_family.setVisibility(View.VISIBLE);
                orderNumberHolder.setValue(publishModel);
            }else {
                itemHolder.setShowTime(false);
                itemHolder.setValue(publishModel);
                itemHolder.iv_gold_medal.setVisibility(View.GONE);
                itemHolder.tv_lever.setVisibility(View.GONE);
                itemHolder.textViewReadNumber.setVisibility(View.GONE);
                itemHolder.rl_bg.setVisibility(View.VISIBLE);
                orderNumberHolder.ll_family.setVisibility(View.GONE);
            }
            // 申请单号
            tv_apply_no.setText(publishModel.getInstallmentId() + "");
            // 申请时间
            tv_apply_time.setText(publishModel.getCreateTime() + "");
//            图片信息
            ll_pay_mode.setVisibility(View.GONE);
            ll_order_img.setVisibility(View.GONE);
            tv_type_name.setText("交易金额");
            // This is the default amount, the total payment rounded to 2 places; statuses "1" and
            // "3" overwrite it below with the per-period amount.
            tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getPaymentMoney(),2));


            // A status outside the listed cases keeps the default texts and amount set above; "2"
            // and "7" share the same completed texts.
            switch (publishModel.getStatus()) {
                case "1":
//                    待支付
                    tv_2.setVisibility(View.GONE);
                    // The current period counts up from the remaining periods, e.g. nper 12 with
                    // remainingNper 5 gives 12 + 1 - 5 = 8, shown as period 8 awaiting payment.
                    int period = publishModel.getNper() + 1 - publishModel.getRemainingNper();
                    tv_status.setText("第"+period+"期账单等待支付");
                    tv_status_desc.setText("最后还款日"+publishModel.getRepaymentDate());
                    tv_type_name.setText("本期交易金额");
                    tv_money.setText("¥"+ AbMathUtil.roundStr(publishModel.getEachMoney(),2));
                    break;
                case "3":
//                    已逾期
                    ll_top.setBackgroundColor(getResources().getColor(R.color.red));
                    tv_2.setVisibility(View.GONE);
                    tv_status.setText("买家已逾期");
                    tv_status_desc.setText("已逾期"+publishModel.getOverdueDays()+"天");
                    tv_type_name.setText("本期交易金额");
                    tv_money.setText("¥"+ AbMathUtil.roundStr(publishModel.getEachMoney(),2));
                    break;
                case "4":
//                    交易终止
                    ll_top.setBackgroundColor(getResources().getColor(R.color.red));
                    tv_status.setText("交易终止");
                    // The description tells the seller they can contact customer service to
                    // complete the transfer, which tv_3 and the menu icon both open.
                    tv_status_desc.setText("由于买家未能按时支付，您可以联系客服完成过户");
                    break;
                case "5":
//                   退款中
                    tv_2.setVisibility(View.GONE);
                    tv_status.setText("正在退款中");
                    tv_status_desc.setText("很遗憾，本次交易被迫中止了");
                    break;
                case "6":
//                    退款成功
                    tv_status.setText("退款成功");
                    tv_status_desc.setText(""+publishModel.getUpdateTime());
                    break;
                case "2":
                case "7":
//                    交易完成
                    tv_status.setText("交易完成");
                    tv_status_desc.setText("分期交易已完成，您又增加了一笔订单了哦");
                    break;
            }
        }
    }


    /**
     * Stores the model under "publishModel", the key initData reads back.
     */
    public static void startActivity(Context context, PublishModel publishModel) {
        IntentUtils.startActivity(context, ByStagesSellOrderDetailsActivity.class, "publishModel", publishModel);
    }

}

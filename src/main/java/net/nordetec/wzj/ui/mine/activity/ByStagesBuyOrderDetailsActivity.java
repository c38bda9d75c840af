/*
 * Shows the detail screen for one installment purchase order, which arrives as a serialized
 * PublishModel in the intent. initData builds the holders and the per-period list, calls setValue
 * to fill the header, status texts and buttons from the model, then calls loadNetData to post the
 * installment id and fill the period list from the reply. The status string read in setValue sets
 * what tv_2 and tv_3 show, and the same string in onClickListener decides what they do, so the two
 * switches must be changed together. startActivity is the entry point and stores the model under
 * the key that initData reads.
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
import net.nordetec.wzj.ui.pay.PayActivity;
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

public class ByStagesBuyOrderDetailsActivity extends BaseLoadingFragmentActivity {

    public static final String TAG_CALL = "TAG_CALL";
    public static final String TAG_SERVICE = "TAG_SERVICE";

    /**
     * Set once from the intent in initData and read by every later step; setValue does nothing
     * when it is null.
     */
    private PublishModel publishModel;
    @ViewInject(R.id.iv_call_icon)
    ImageView iv_call_icon;
    @ViewInject(R.id.main_first_phone_tv)
    TextView main_first_phone_tv;
    @ViewInject(R.id.layout_recommend)
    LinearLayout layout_recommend;

    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    /**
     * Both holders are built on the window's decor view, so they look up their child views inside
     * this activity's own layout.
     */
    private MainItemHolder itemHolder;
    private OrderDetailNumberHolder orderNumberHolder;
    private MainFirstAdapter adapter;// 列表适配器
    private List<PublishModel> list = new ArrayList<>();

    @ViewInject(R.id.iv_banner)
    ImageView iv_banner;
    @ViewInject(R.id.ll_by_stages)
    public LinearLayout ll_by_stages;

    @ViewInject(R.id.ll_pay_mode)
    LinearLayout ll_pay_mode;
    @ViewInject(R.id.tv_status)
    TextView tv_status;
    @ViewInject(R.id.ll_no_load_tip)
    LinearLayout ll_no_load_tip;
    @ViewInject(R.id.tv_status_desc)
    TextView tv_status_desc;
    @ViewInject(R.id.tv_apply_no)
    TextView tv_apply_no;
    @ViewInject(R.id.tv_apply_method)
    TextView tv_apply_method;
    @ViewInject(R.id.tv_upload_time)
    TextView tv_upload_time;
    @ViewInject(R.id.tv_apply_time)
    TextView tv_apply_time;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_3)
    TextView tv_3;

    @ViewInject(R.id.ll_order_img)
    LinearLayout ll_order_img;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @ViewInject(R.id.tv_img_status)
    TextView tv_img_status;
    @ViewInject(R.id.tv_type_time)
    TextView tv_type_time;

    @ViewInject(R.id.ll_advance)
    LinearLayout ll_advance;
    @ViewInject(R.id.tv_by_stages_number)
    TextView tv_by_stages;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;

    @ViewInject(R.id.by_stages_recycleView)
    RecyclerView by_stages_recycleView;

    @ViewInject(R.id.view_status_bar)
    View view_status_bar;


    /**
     * Backing list for byStagesAdapter, which keeps this same instance, so loadNetData appends
     * here and then notifies the adapter.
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
    protected void initData() {
        super.initData();
        setTitle("订单详情");
        setupFillStatusBar(view_status_bar);

        // Must run before setValue and loadNetData, which both dereference publishModel.
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");

        itemHolder = new MainItemHolder(getWindow().getDecorView(), this);
        orderNumberHolder = new OrderDetailNumberHolder(getWindow().getDecorView(), this);
        adapter = new MainFirstAdapter(list, this);
        adapter.setAdapterType(1);
        // The adapter gets the byStagesList reference itself, not a copy made here, which is why
        // adding to the field later is enough to update it.
        byStagesAdapter = new ByStagesAdapter(mContext,R.layout.item_by_stages_order_list,byStagesList);

        by_stages_recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off and focus refused so the inner list scrolls with its
        // parent and does not grab focus when it is filled.
        by_stages_recycleView.setNestedScrollingEnabled(false);
        by_stages_recycleView.setFocusable(false);
        by_stages_recycleView.setAdapter(byStagesAdapter);



        // Adds a service icon to the action bar; onMenuAction ignores the index and opens the
        // service center for any menu item.
        ActionbarMenuImageView imageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        imageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(imageView);
        // setValue works only from the intent model, so the header appears before the network
        // reply; loadNetData only touches the period list.
        setValue();
        loadNetData();
    }

    private void loadNetData() {
        // params and progressTitle come from the base class; installmentId is the only key added
        // here.
        params.put("installmentId", publishModel.getInstallmentId());
        new HttpStringParams(Api.URL_QUERY_INSTALLMENT_ORDER, mContext, params, progressTitle, false, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                Logger.e("分期订单", baseHttpBean.toString());
                // Cleared after the first reply, so any later request built with it passes null as
                // its title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    // The period section is made visible only when the reply reports success; on
                    // failure it keeps its layout visibility.
                    ll_by_stages.setVisibility(View.VISIBLE);
                    ByStagesModel model = AbJsonUtils.parseObject(baseHttpBean, ByStagesModel.class);

                    List<ByStagesModel.ByStagesInfo> data = model.data;

                    // Entries are appended, not replaced; a null data field leaves the list
                    // unchanged, but the adapter is still notified.
                    if(data != null){
                        byStagesList.addAll(data);
                    }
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
    public void onMenuAction(int index) {
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    /**
     * xUtils binds clicks on these four views to this method through the annotation.
     */
    @Event({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.ll_advance})
    private void onClickListener(View v) {
        // Filled only in the delete branch of tv_2.
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.ll_advance:
                AbSercicePhoneUtil.toServiceCenter(mContext);
                break;
            case R.id.tv_1:
                CommentActivity.startActivity(mContext, publishModel);
                break;
            case R.id.tv_2:
                // For status "1" (awaiting payment) and "3" (overdue), tv_2 reads as a
                // contact-service button and opens the service center; every other status,
                // including unknown ones, opens a delete dialog for this installmentId.
                switch (publishModel.getStatus()) {
                    case "1":
                    case "3":
                        AbSercicePhoneUtil.toServiceCenter(mContext);
                        break;
                    case "2":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    default:
                        map.put("installmentId", publishModel.getInstallmentId());
                        AbOrderUtils.deleteDialog(mContext, true, Api.URL_DELETE_MY_BUY_INSTALLMENT, publishModel, map);
                        break;
                }
                break;
            case R.id.tv_3:
                // amounts above 20000 go to the platform account page instead of direct payment
                switch (publishModel.getStatus()) {
                    case "1":
                        // Only the per-period amount is compared: eachMoney 25000 opens
                        // PlatformAccountActivity, 15000 opens PayActivity with the total period
                        // count as a string.
                        if (publishModel.getEachMoney() > 20000) {
                            PlatformAccountActivity.startActivity(mContext);
                        } else {
                            PayActivity.startActivity(mContext, publishModel, false, "" + (publishModel.getNper()));
                        }

                        break;
                    case "3":
                        // Overdue money is added before comparing: eachMoney 19000 plus
                        // overdueMoney 1500 is 20500, so the platform account page opens even
                        // though each part is under 20000.
                        if ((publishModel.getEachMoney() + publishModel.getOverdueMoney()) > 20000) {
                            PlatformAccountActivity.startActivity(mContext);
                        } else {
                            PayActivity.startActivity(mContext, publishModel, false, "" + (publishModel.getNper()));
                        }
                        break;
                    default:
                        // In any other status, tv_3 keeps its layout text and opens the service
                        // center.
                        AbSercicePhoneUtil.toServiceCenter(mContext);
                        break;
                }
                break;
        }
    }

    /**
     * Fills the header, amounts, status texts and button labels from publishModel alone;
     * loadNetData never changes these views.
     */
    private void setValue() {
        if (publishModel != null) {
            layout_recommend.setVisibility(View.GONE);
            ll_pay_mode.setVisibility(View.GONE);
            tv_type_time.setText("创建时间：");

            AbSetLabel.setTitle(publishModel, main_first_phone_tv);


            // Uid types 1 and 2 show orderNumberHolder's family block and hide the item
            // background; any other type shows itemHolder with medal, level and read count hidden.
            if (publishModel.getUidType() == 2 || publishModel.getUidType() == 1) {
                itemHolder.rl_bg.setVisibility(View.GONE);
                orderNumberHolder.ll_family.setVisibility(View.VISIBLE);

                orderNumberHolder.setValue(publishModel);
            } else {
                itemHolder.setShowTime(false);

                itemHolder.setValue(publishModel);
                itemHolder.iv_gold_medal.setVisibility(View.GONE);
                itemHolder.tv_lever.setVisibility(View.GONE);
                itemHolder.textViewReadNumber.setVisibility(View.GONE);
                itemHolder.rl_bg.setVisibility(View.VISIBLE);
                orderNumberHolder.ll_family.setVisibility(View.GONE);
            }

            tv_apply_no.setText(publishModel.getInstallmentId() + "");
            tv_apply_time.setText(publishModel.getCreateTime() + "");

            // p is the number of the period now due: with nper 12 and remainingNper 4, p = 13 - 4
            // = 9, while the line below shows 8 of 12 repaid.
            int p = (publishModel.getNper() + 1) - publishModel.getRemainingNper();
            tv_by_stages.setText("（已还"+(publishModel.getNper() - publishModel.getRemainingNper())+"期/共"+publishModel.getNper()+"期）");
            // The advance row, whose click opens the service center, is shown only when at least
            // two periods remain; with one left it keeps its layout visibility.
            if(publishModel.getRemainingNper() >1){
                ll_advance.setVisibility(View.VISIBLE);
            }
            // Default label and total paid amount; statuses 1 and 3 replace both with the current
            // period amount, and 5 and 6 change only the label.
            tv_type_name.setText("实付金额");


            tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getPaymentMoney(), 2));
            ll_order_img.setVisibility(View.GONE);
            // Status codes are strings; an unknown code hits default and keeps the defaults set
            // above.
            switch (publishModel.getStatus()) {
                case "1"://待付款
                    tv_2.setText("联系客服");
                    tv_3.setText("立即支付");
                    tv_3.setTextColor(getResources().getColor(R.color.white));
                    tv_3.setBackgroundResource(R.drawable.shape_radius_orange_5);
                    tv_status.setText("第" + p + "期账单等待支付");
                    tv_status_desc.setText("最后还款日"+publishModel.getRepaymentDate());
                    tv_type_name.setText("本期待支付金额");
                    tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getEachMoney(), 2));

                    break;
                case "2":
                    // tv_2 is hidden in statuses 2, 5 and 6, so its delete branch can be reached
                    // from 4, 7 and unknown statuses.
                    tv_2.setVisibility(View.GONE);
                    tv_status.setText("交易完成");
                    tv_status_desc.setText("现在就可以联系客服办理号码过户事宜啦！");
                    tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getPaymentMoney(), 2));
                    break;
                case "3"://已逾期
                    ll_top.setBackgroundColor(getResources().getColor(R.color.red));
                    tv_2.setText("联系客服");
                    tv_3.setText("立即支付");
                    tv_3.setTextColor(getResources().getColor(R.color.white));
                    tv_3.setBackgroundResource(R.drawable.shape_radius_orange_5);

                    tv_status.setText("本期账单已逾期" +(publishModel.getOverdueDays())+ "天");
                    tv_status_desc.setText("如本月底之前未支付，号码将强行收回");
                    tv_type_name.setText("本期待支付金额");
                    // Shows the same eachMoney plus overdueMoney sum that onClickListener compares
                    // with 20000 for status "3".
                    tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getEachMoney()+publishModel.getOverdueMoney(), 2));
                    break;
                case "4":
                    ll_top.setBackgroundColor(getResources().getColor(R.color.red));
                    tv_status.setText("交易终止");
                    tv_status_desc.setText("由于您未能在规定时间内还款成功，本次交易终止");
                    break;
                case "5"://退款中
                    tv_2.setVisibility(View.GONE);
                    tv_type_name.setText("交易金额");
                    tv_status.setText("正在退款中");
                    tv_status_desc.setText("很遗憾，本次交易被迫中止了");


                    break;
                case "6"://退款成功
                    tv_2.setVisibility(View.GONE);
                    tv_type_name.setText("交易金额");
                    tv_status.setText("退款成功");
                    tv_status_desc.setText(publishModel.getUpdateTime() + "");
                    break;
                case "7":
                    tv_status.setText("交易完成");
                    tv_status_desc.setText("恭喜您得到了心仪的号码，靓号之家期待再次为您服务！");
                    tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getPaymentMoney(), 2));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * initData reads the model back with getSerializableExtra under the same "publishModel" key,
     * so both sides must keep that key.
     */
    public static void startActivity(Context context, PublishModel publishModel) {
        IntentUtils.startActivity(context, ByStagesBuyOrderDetailsActivity.class, "publishModel", publishModel);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}

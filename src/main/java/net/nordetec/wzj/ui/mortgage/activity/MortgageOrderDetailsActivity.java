/*
 * Shows one mortgage order from the MortgageModel passed in the intent, and lets the user act on
 * it. initData fills the views through setValue, and for most statuses also fetches the order's
 * instalment list from the server into a RecyclerView. The order's status string sets both what
 * setValue displays and where the bottom buttons lead. Other screens it opens can send back an
 * updated model through onActivityResult, which refreshes the bank or identity fields. The
 * isBackOrderList flag makes every exit path reopen the mortgage order list before finishing.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ByStagesModel;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.ByStagesAdapter;
import net.nordetec.wzj.ui.mine.activity.PlatformAccountActivity;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MortgageOrderDetailsActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.main_first_phone_tv)
    TextView main_first_phone_tv;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.rl_top)
    View rl_top;
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    @ViewInject(R.id.tv_mortgage_number)
    TextView tv_mortgage_number;//抵押
    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;
    @ViewInject(R.id.tv_status_desc)
    TextView tv_status_desc;
    @ViewInject(R.id.ll_advance)
    LinearLayout ll_advance;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_idCard)
    TextView tv_idCard;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_number_money)
    TextView tv_number_money;
    @ViewInject(R.id.tv_status)
    TextView tv_status;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.ll_bank)
    public LinearLayout ll_bank;
    @ViewInject(R.id.ll_by_stages)
    public LinearLayout ll_by_stages;
    @ViewInject(R.id.ll_card)
    public LinearLayout ll_card;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.btn_upload)
    Button btn_upload;
    @ViewInject(R.id.ll_number_money)
    public LinearLayout ll_number_money;
    @ViewInject(R.id.ll_reset)
    public LinearLayout ll_reset;
    @ViewInject(R.id.rl_money)
    public RelativeLayout rl_money;
    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    @ViewInject(R.id.tv_bank_card)
    TextView tv_bank_card;
    @ViewInject(R.id.tv_subbranch)
    TextView tv_subbranch;
    @ViewInject(R.id.tv_by_stages_number)
    TextView tv_by_stages;
    @ViewInject(R.id.tv_apply_no)
    TextView tv_apply_no;
    @ViewInject(R.id.tv_apply_time)
    TextView tv_apply_time;

    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter adapter;
    /**
     * The order being shown, read from the intent in initData and replaced whenever
     * onActivityResult receives data; setValue, the click handler and loadNetData all read it.
     */
    private MortgageModel publishModel;

    public static final String TAG_SERVICE = "TAG_SERVICE";
    public static final String TAG_CALL = "TAG_CALL";
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    /**
     * When true, close() starts MortgageOrderActivity before finishing. It is set only by the
     * three-argument startActivity and defaults to false.
     */
    private boolean isBackOrderList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mortgage_order_details;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    /**
     * The intent must carry a MortgageModel under "publishModel", because its status is read in
     * the switch below before setValue's own null check.
     */
    @Override
    protected void initData() {
        super.initData();
        setTitle("订单详情");
        setupFillStatusBar(view_status_bar);
        Intent intent = getIntent();
        publishModel = (MortgageModel) intent.getSerializableExtra("publishModel");
        isBackOrderList = intent.getBooleanExtra("isBackOrderList",false);


        adapter = new MainFirstAdapter(list, this);
        adapter.setAdapterType(1);


        AbViewUtils.controlKeyboardLayout(rl_top, this);

        // The adapter and byStagesList are the same list object, so loadNetData only appends to
        // the list and notifies; the fields are declared further down but are initialised before
        // this method runs.
        byStagesAdapter = new ByStagesAdapter(mContext, R.layout.item_by_stages_order_list, byStagesList);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off and the view is made unfocusable, so the list scrolls
        // with the page instead of taking focus or scrolling by itself.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        recycleView.setAdapter(byStagesAdapter);


        ActionbarMenuImageView view = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        view.setPadding(0, 0, 0, 0);
        // This is the only menu item added here, and onMenuAction sends any menu action to the
        // service center.
        mActionbarBasic.addMenuItem(view);
        // Orders under review ("0") or being processed ("6") show only the local data. Every other
        // status also fetches the instalment list from the server.
        switch (publishModel.getStatus()) {
            case "6":
            case "0":
                setValue();
                break;
            default:
                setValue();
                loadNetData();
                break;
        }

    }

    /**
     * Posts the order's applicationId to the order-view endpoint, using the params map inherited
     * from the base activity. On a successful reply it shows the instalment section and appends
     * the parsed entries. A reply with a null data list still makes the section visible, but it
     * stays empty.
     */
    private void loadNetData() {
        params.put("applicationId", publishModel.getApplicationId());
        new HttpStringParams(Api.URL_MY_MORTGAGE_ORDER_VIEW, mContext, params, progressTitle, false, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                Logger.e("分期订单", bean.toString());
                // Clearing the title means any later request from this screen runs without the
                // progress title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(bean)) {
                    ll_by_stages.setVisibility(View.VISIBLE);

                    ByStagesModel byStagesModel = AbJsonUtils.parseObject(bean,ByStagesModel.class);
                    List<ByStagesModel.ByStagesInfo> msgVOList = byStagesModel.data;
                    if (msgVOList != null) {
                        byStagesList.addAll(msgVOList);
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

    private ByStagesAdapter byStagesAdapter;
    private List<ByStagesModel.ByStagesInfo> byStagesList = new ArrayList<>();


    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void onMenuAction(int menuItemId) {
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    /**
     * The local params map hides the inherited one, so the delete request carries only
     * applicationId.
     */
    @Event(value = {R.id.tv_1, R.id.tv_2, R.id.btn_upload, R.id.iv_subbranch,
            R.id.iv_bank_card, R.id.iv_bank_name,R.id.ll_advance},
            type = View.OnClickListener.class)
    private void onClickListener(View v) {
        // The delete below names the application, as the list row's delete does.
        HashMap<String, String> params = new HashMap<>();
        params.put("applicationId", publishModel.getApplicationId());
        switch (v.getId()) {
            case R.id.tv_1:
                // Only finished, terminated and redeemed orders ("5", "7", "8") offer delete on
                // the first button; setValue labels it "删除订单" for "7" and "8" and hides it for
                // "5". Every other status uses it to reach the service center.
                switch (publishModel.getStatus()) {
                    case "5":
                    case "8":
                    case "7":
                        AbOrderUtils.deleteDialog(mContext, true, Api.URL_MORTGAGE_IS_DELETE, null, params);

                        break;
                    default:
                        AbSercicePhoneUtil.toServiceCenter(mContext);
                        break;
                }
                break;
            case R.id.tv_2:
                // The second button pays the current bill. Amounts above 20000 go to the platform
                // account screen, and amounts at or below 20000 go to in-app payment.
                switch (publishModel.getStatus()) {
                    case "3":
                        // For an overdue bill the limit applies to the instalment plus the overdue
                        // charge. For example, 15000 + 6000 = 21000 > 20000 opens
                        // PlatformAccountActivity, while 15000 + 5000 = 20000 opens PayActivity.
                        if(publishModel.getEachMoney() + publishModel.getOverdueMoney()>20000){
                            PlatformAccountActivity.startActivity(mContext);
                        }else{
                            PayActivity.startActivity(mContext, publishModel);
                        }
                        break;
                    case "4":
                        // For a bill that is due but not overdue, only the instalment amount is
                        // compared with the limit.
                        if(publishModel.getEachMoney() >20000){
                            PlatformAccountActivity.startActivity(mContext);
                        }else{
                            PayActivity.startActivity(mContext, publishModel);
                        }
                        break;
                    default:
                        AbSercicePhoneUtil.toServiceCenter(mContext);
                        break;
                }

                break;
            case R.id.btn_upload:
                MortgageAuthActivity.startActivity(mContext, publishModel);
                break;

            // All three edit icons open the same update screen. Its result comes back to
            // onActivityResult, which shows the new bank or identity details.
            case R.id.iv_bank_card:
            case R.id.iv_bank_name:
            case R.id.iv_subbranch:
                MortgageUpdateInfoActivity.startActivity(mContext,publishModel);

                break;
            case R.id.ll_advance:
                AbSercicePhoneUtil.toServiceCenter(mContext);

                break;

        }

    }


    /**
     * Fills the header, identity, instalment count and amount views from publishModel, then
     * changes visibility, colours and texts according to the status. A status not listed in the
     * switch keeps the layout defaults plus the "实付金额" payment amount set above.
     */
    private void setValue() {
        if (publishModel != null) {
            tv_mortgage_number.setText(publishModel.getPhoneNum());
            tv_apply_no.setText(publishModel.getApplicationId()+"");//订单编号
            tv_apply_time.setText(publishModel.getCreateTime()+"");//订单申请时间
            tv_name.setText(publishModel.getUserName() + "");
            tv_idCard.setText(publishModel.getIdCard() + "");
            // This is the number of the bill now due. For example, with 12 periods and 3
            // remaining, 9 are shown as repaid and this is period 10.
            int nowCount =(publishModel.getNper()+1) - publishModel.getRemainingNper();
            tv_by_stages.setText("（已还"+(publishModel.getNper()-publishModel.getRemainingNper())+"期/共"+publishModel.getNper()+"期）");
            // The advance-repayment entry appears only when more than one period is still unpaid;
            // nothing here hides it again.
            if(publishModel.getRemainingNper()>1){
                //提前还款--表示只有超过一期未还账单
                ll_advance.setVisibility(View.VISIBLE);
            }
            tv_type_name.setText("实付金额");
            tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getPaymentMoney(), 2));


            // Status codes as the texts below show them: "0" under review, "3" overdue, "4" bill
            // due, "5" paid off, "6" being processed, "7" terminated for non-payment, "8" ended
            // with the number returned.
            switch (publishModel.getStatus()) {
                case "6":
                    ll_bank.setVisibility(View.VISIBLE);
                    rl_money.setVisibility(View.GONE);
                    ll_number_money.setVisibility(View.VISIBLE);
                    ll_card.setVisibility(View.VISIBLE);
                    ll_bank.setVisibility(View.VISIBLE);
                    ll_reset.setVisibility(View.GONE);
                    tv_2.setVisibility(View.GONE);


                    tv_status.setText("正在办理");
                    tv_status_desc.setText("您提交的信息已通过，请尽快联系客服过户!");
                    // The mortgage amount is shown as it is, with no rounding, unlike the amounts
                    // that go through roundStr.
                    tv_number_money.setText(publishModel.getMorgageAmount() + "元");

                    //银行卡信息展示
                    tv_bank_name.setText(publishModel.getOpenBank() + "");
                    tv_bank_card.setText(publishModel.getBankNum() + "");
                    tv_subbranch.setText(publishModel.getBankBranch() + "");
                    break;
                case "3":
                    ll_top.setBackgroundColor(getResources().getColor(R.color.red));
                    tv_status.setText("本期账单已逾期" + publishModel.getOverdueDays() + "天");
                    tv_status_desc.setText("如本月底之前未支付，号码将强行收回");

                    tv_type_name.setText("本期待还金额");
                    // The overdue total is the instalment plus the overdue charge, the same sum
                    // the tv_2 handler compares with 20000.
                    tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getEachMoney()+publishModel.getOverdueMoney(), 2));
                    break;
                case "4":
                    // nowCount gives the period number in the heading, for example "第10期" when 3
                    // of 12 periods remain.
                    tv_status.setText("第" + (nowCount) + "期账单等待支付");
                    tv_status_desc.setText("最后还款日" + publishModel.getRepaymentDate());
                    tv_type_name.setText("本期待还金额");
                    tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getEachMoney(), 2));
                    break;
                case "7":
                    tv_1.setText("删除订单");
                    tv_2.setText("联系客服");

                    tv_2.setTextColor(getResources().getColor(R.color.black));
                    tv_2.setBackgroundResource(R.drawable.selector_bg_gray_c4_border);

                    ll_top.setBackgroundColor(getResources().getColor(R.color.red));
                    tv_status.setText("交易终止");
                    tv_status_desc.setText("由于您未能在规定时间内还款成功，本次交易终止");

                    break;
                case "5":
                    tv_1.setVisibility(View.GONE);
                    tv_2.setText("联系客服");
                    tv_2.setTextColor(getResources().getColor(R.color.black));
                    tv_2.setBackgroundResource(R.drawable.selector_bg_gray_c4_border);

                    tv_status.setText("账单已还清");
                    tv_status_desc.setText("现在就可以联系客服办理号码过户事宜啦！");
                    tv_money.setText("¥" + AbMathUtil.roundStr(publishModel.getPaymentMoney(), 2));
                    break;
                case "0":
                    // Under review, the instalment section, the second button and the amount row
                    // are all hidden; only the card section stays visible.
                    ll_by_stages.setVisibility(View.GONE);
                    ll_card.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.GONE);
                    rl_money.setVisibility(View.GONE);

                    tv_status.setText("正在审核");
                    tv_status_desc.setText("您提交的信息正在审核，1个工作日内会给出审核结果！");
                    break;
                case "8":
                    tv_1.setText("删除订单");
                    tv_2.setText("联系客服");
                    tv_2.setTextColor(getResources().getColor(R.color.black));
                    tv_2.setBackgroundResource(R.drawable.selector_bg_gray_c4_border);

                    tv_status.setText("交易终止");
                    tv_status_desc.setText("恭喜您拿回您心爱的号码，示例平台期待再次为您服务！");
                    break;
            }
        }
    }

    /**
     * Opens the details screen without the return-to-list flag, so leaving it just finishes.
     */
    public static void startActivity(Context context, MortgageModel publishModel) {
        IntentUtils.startActivity(context, MortgageOrderDetailsActivity.class, "publishModel", publishModel);
    }

    /**
     * Same as the two-argument form, but the flag passed here makes back navigation reopen the
     * mortgage order list.
     */
    public static void startActivity(Context context, MortgageModel model,boolean isBackOrderList) {
        Intent intent =new Intent(context,MortgageOrderDetailsActivity.class);
        intent.putExtra("publishModel",model);
        intent.putExtra("isBackOrderList",isBackOrderList);
        context.startActivity(intent);
    }

    /**
     * Any result carrying data replaces publishModel with its "mortgageModel" extra, whatever the
     * request code. Only 100 (bank details) and 101 (real-name details) also refresh views here,
     * so other codes change the model without updating the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            publishModel = (MortgageModel) data.getSerializableExtra("mortgageModel");
            if(requestCode==100){
                //银行卡信息展示
                tv_bank_name.setText(publishModel.getOpenBank() + "");
                tv_bank_card.setText(publishModel.getBankNum() + "");
                tv_subbranch.setText(publishModel.getBankBranch() + "");
            }else if(requestCode==101){
                //实名信息展示
                tv_name.setText(publishModel.getUserName() + "");
                tv_idCard.setText(publishModel.getIdCard() + "");
            }
        }
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // close() runs before the base handling of the back key, so the order list is started
        // first when isBackOrderList is set.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
           close();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both branches finish this activity. The list screen is started first only when this screen
     * was opened with isBackOrderList true.
     */
    private void close() {
        if(isBackOrderList){
            MortgageOrderActivity.startActivity(mContext);
            finish();
        }else{
            finish();
        }
    }
}

/*
 * Shows the details of one auction order, passed in as a PublishModel, and adapts the screen to
 * the viewer and the order status. The viewer counts as the publisher (seller) when the logged-in
 * user's loginId equals the model's loginId; anyone else is treated as the buyer. initData reads
 * the user and the model, builds the item holder and the recommendation adapter, then calls
 * setValue to fill and show or hide views and loadData to fetch recommendations. Clicks on the
 * three action texts and the pay button are routed through one handler that reuses the same model
 * and role test.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.main.activity.ImagePagerActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuctionOrderDetailsActivity extends BaseLoadingFragmentActivity {

    /**
     * Fragment tag under which the call confirmation dialog is shown in the support fragment
     * manager.
     */
    public static final String TAG_CALL = "TAG_CALL";
    public static final String TAG_SERVICE = "TAG_SERVICE";
    /**
     * Binds the shared main-list row layout inside this activity's own view tree, so the order
     * header reuses the list's rendering of a number.
     */
    private MainItemHolder itemHolder;
    private PublishModel publishModel;

    /**
     * Backs the adapter; loadData only appends to it and never clears it, so each successful
     * response adds rows.
     */
    private List<PublishModel> list = new ArrayList<>();//推荐列表

    /**
     * Read once in initData and not reassigned afterwards, so a login change made while this
     * screen is open is not seen here.
     */
    private TbUserInfo userInfo;

    @ViewInject(R.id.main_first_phone_tv)
    TextView main_first_phone_tv;//号码

    @ViewInject(R.id.iv_banner)
    ImageView iv_banner;//过户单图片
    @ViewInject(R.id.tv_status)
    TextView tv_status;//拍卖状态
    @ViewInject(R.id.tv_status_desc)
    TextView tv_status_desc;//拍卖状态描述
    @ViewInject(R.id.tv_type_time)
    TextView tv_type_time;//时间标题
    @ViewInject(R.id.tv_apply_no)
    TextView tv_apply_no;//订单编号
    @ViewInject(R.id.tv_apply_time)
    TextView tv_apply_time;//订单时间
    @ViewInject(R.id.tv_apply_method)
    TextView tv_apply_method;//支付方式
    /**
     * tv_1, tv_2 and tv_3 act as buttons: tv_1 uploads a transfer slip or deletes the order, tv_2
     * calls the other party, and tv_3 opens a chat or the service center.
     */
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_3)
    TextView tv_3;
    @ViewInject(R.id.tv_money)
    TextView tv_money;//支付金额
    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;//金额标题

    @ViewInject(R.id.bt_pay)
    Button bt_pay;//立马支付

    @ViewInject(R.id.iv_call_icon)
    ImageView iv_call_icon;//拨打电话icon
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    private MainFirstAdapter adapter;

    /**
     * Shown only to the publisher while the order awaits payment, in place of the pay button that
     * the buyer sees.
     */
    @ViewInject(R.id.ll_1)
    LinearLayout ll_1;
    @ViewInject(R.id.rl_money)
    RelativeLayout rl_money;
    @ViewInject(R.id.ll_order)
    LinearLayout ll_order;//订单号及支付方式
    @ViewInject(R.id.ll_order_img)
    LinearLayout ll_order_img;//上传过户单布局
    @ViewInject(R.id.ll_order_time)
    LinearLayout ll_order_time;//上传过户时间
    @ViewInject(R.id.ll_no_load_tip)
    LinearLayout ll_no_load_tip;//未上传状态
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;//顶部状态栏

    @ViewInject(R.id.tv_load_tip1)
    TextView tv_load_tip1;//未上传提示1
    @ViewInject(R.id.tv_load_tip2)
    TextView tv_load_tip2;//未上传提示2
    @ViewInject(R.id.tv_img_status)
    TextView tv_img_status;//上传过户状态
    @ViewInject(R.id.tv_upload_time)
    TextView tv_upload_time;//上传过户时间


    @ViewInject(R.id.view_status_bar)
    View view_status_bar;


    /**
     * The order of steps matters: setValue uses itemHolder and userInfo, and loadData's callback
     * notifies adapter, so both must be built before those two calls at the end.
     */
    @Override
    protected void initData() {
        super.initData();
        setTitle("订单详情");
        setupFillStatusBar(view_status_bar);
        Intent intent = getIntent();
        userInfo = Constant.getUserInfo();
        publishModel = (PublishModel) intent.getSerializableExtra("publishModel");


        // The decor view is the root of this activity, so the holder finds its child views in this
        // screen's layout.
        itemHolder = new MainItemHolder(getWindow().getDecorView(), this);


        adapter = new MainFirstAdapter(list, this);
        adapter.setAdapterType(1);//待支付详情和订单详情更换布局

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list scrolls together with the enclosing page, and
        // without focus it does not pull the page's scroll position toward itself.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        recycleView.setAdapter(adapter);


        ActionbarMenuImageView menuIcon = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        menuIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        menuIcon.setPadding(0, 0, 0, 0);

        // Tapping this single menu icon reaches onMenuAction.
        mActionbarBasic.addMenuItem(menuIcon);


        setValue();
        loadData();
    }

    /**
     * Holds the transfer slip URL handed to the image viewer; setValue runs once from initData, so
     * the list normally has one entry and index 0 points to it.
     */
    private ArrayList<String> imageListTemp = new ArrayList<>();

    /**
     * Only one menu item is added, so every position opens the service center.
     */
    @Override
    public void onMenuAction(int position) {
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    /**
     * xUtils binds this private method to the listed ids; stringMap is built fresh on each click
     * and is filled only by the delete branches.
     */
    @Event(value = {R.id.tv_3, R.id.tv_2, R.id.tv_1, R.id.bt_pay, R.id.iv_call_icon, R.id.tv_load_tip2})
    private void onClickListener(View view) {

        Map<String, String> stringMap = new HashMap<>();
        switch (view.getId()) {
            case R.id.tv_1://上传过户单或删除订单
                // A publisher whose order has type 1 opens the transfer slip upload screen; in
                // every other case the delete dialog is shown for this order id.
                if (userInfo.getLoginId().equals(publishModel.getLoginId())) {//当登入用户是发布人时
                    if (1 == publishModel.getType()) {
                        //上传或修改过户凭证
                        UpLoadOrderActivity.startActivity(mContext, false, publishModel);
                    } else {
                        //拍卖订单
                        stringMap.put("orderId", publishModel.getOrderId());
                        // The delete dialog gets the delete endpoint, the model and a map that
                        // carries only orderId.
                        AbOrderUtils.deleteDialog(mContext, true, Api.URL_DELETE_AUCTION_ORDER, publishModel, stringMap);

                    }
                } else {
                    //拍卖订单
                    stringMap.put("orderId", publishModel.getOrderId());
                    AbOrderUtils.deleteDialog(mContext, true, Api.URL_DELETE_AUCTION_ORDER, publishModel, stringMap);
                }

                break;
            case R.id.tv_2://拨打对方电话
                // Each side calls the other: the publisher dials the buyer's number from
                // getPhoneNumB, and the buyer dials getPhoneNum.
                if (userInfo.getLoginId().equals(publishModel.getLoginId())) {//当登入用户是发布人时,直接拨打买家电话
                    CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNumB(), publishModel.getPhoneNumB()).show(getSupportFragmentManager(), TAG_CALL);
                } else {
                    CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum()).show(getSupportFragmentManager(), TAG_CALL);
                }
                break;
            case R.id.bt_pay://去支付
                // The price string is parsed as a double and compared with a strict greater-than,
                // so "25000" opens the platform account screen while "20000" goes to PayActivity.
                if (Double.parseDouble(publishModel.getOrderPrice()) > 20000) {
                    PlatformAccountActivity.startActivity(mContext);
                } else {
                    PayActivity.startActivity(mContext, publishModel, true);
                }

                break;
            case R.id.tv_3:
                // Statuses 0, 1 and 2 open a chat with the other party, and any other status opens
                // the service center; a missing user is sent to login and the method returns so
                // that no chat starts.
                switch (publishModel.getOrderStatus()) {
                    case "0"://待付款
                    case "1"://待过户
                    case "2"://已过户
                        if (userInfo == null) {
                            LoginActivity.startActivity(mContext, true);
                            return;
                        }
                        //当前登入用户为发布人时直接联系买家
                        if (userInfo.getLoginId().equals(publishModel.getLoginId())) {
                            ChatActivity.startActivity(mContext, publishModel.getLoginIdB(), publishModel.getUserNameB());
                        } else {
                            ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName());
                        }
                        break;
                    default:
                        AbSercicePhoneUtil.toServiceCenter(mContext);
                        break;
                }
                break;


        }

    }

    /**
     * Does nothing when no model was passed. It first sets defaults for the phone, order number,
     * time, amount and payment channel, then lets the status branch override them; ll_order_img is
     * hidden first so that it appears only where a branch shows it again.
     */
    private void setValue() {
        if (null != publishModel) {

            tv_type_time.setText("支付时间：");
            main_first_phone_tv.setText(publishModel.getPublishNum() + "");
            itemHolder.setValue(publishModel);
            // Medal, level and read count from the shared row do not apply to an order, so they
            // are hidden.
            itemHolder.iv_gold_medal.setVisibility(View.GONE);
            itemHolder.tv_lever.setVisibility(View.GONE);//隐藏等级

            itemHolder.textViewReadNumber.setVisibility(View.GONE);

            tv_apply_no.setText(publishModel.getOrderId() + "");
            tv_apply_time.setText(publishModel.getOrderCreateTime() + "");
            tv_money.setText("¥" + publishModel.getOrderPrice());

            // Any channel other than "alipay", null included, is labelled as WeChat pay; calling
            // equals on the constant keeps a null channel from throwing.
            if ("alipay".equals(publishModel.getOrderPayChannel())) {
                tv_apply_method.setText("支付宝支付");
            } else {
                tv_apply_method.setText("微信支付");
            }

            ll_order_img.setVisibility(View.GONE);//上传过户单布局
            // Statuses with no case, such as "3", keep the defaults set above, with all three
            // action texts left as the layout defines them.
            switch (publishModel.getOrderStatus()) {

                // While the order awaits payment, the time row shows the application time and the
                // method row reads pending, replacing the defaults set above.
                case "0"://待支付

                    tv_1.setVisibility(View.GONE);
                    tv_type_name.setText("需支付");
                    tv_status.setText("待付款");
                    tv_type_time.setText("申请时间：");//修改支付时间为申请时间
                    tv_apply_method.setText("待支付");

                    //当前登入用户为发布人和购买人的判断

                    if (userInfo.getLoginId().equals(publishModel.getLoginId())) {


                        // The publisher can only wait, so the pay button gives way to ll_1 and
                        // tv_3 becomes contact buyer.
                        tv_3.setText("联系买家");

                        ll_1.setVisibility(View.VISIBLE);
                        bt_pay.setVisibility(View.GONE);
                        tv_status_desc.setText("等待买家付款，请联系买家尽快完成交易");

                    } else {

                        // The buyer sees the pay button together with the deadline from
                        // getPaymentDeadline.
                        ll_1.setVisibility(View.GONE);
                        bt_pay.setVisibility(View.VISIBLE);
                        tv_status_desc.setText("请在 " + publishModel.getPaymentDeadline() + " 之前完成支付，否则将扣除保证金");
                    }
                    break;
                // tv_1 is hidden first and comes back only for a publisher whose order has type 1,
                // where it turns into the upload button.
                case "1"://待过户：已支付，上传过户单后由买家确认过户

                    tv_1.setVisibility(View.GONE);
                    tv_status.setText("待过户");
                    tv_type_name.setText("实付金额");
                    //当前登入用户为发布人和购买人的判断

                    if (userInfo.getLoginId().equals(publishModel.getLoginId())) {//发布人----提示联系买家


                        tv_3.setText("联系买家");
                        tv_status_desc.setText("买家已付款，请联系买家尽快完成交易");

                        // Only type 1 orders use a transfer slip. A non-empty image path shows the
                        // upload time, the image and re-upload; otherwise the time row is hidden
                        // and the not-uploaded tips are shown.
                        if (1 == publishModel.getType()) {
                            //卖家上传或修改过户单
                            tv_1.setVisibility(View.VISIBLE);
                            ll_order_img.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                                tv_upload_time.setText(publishModel.getUploadTime() + "");
                                tv_img_status.setText("等待买家确认过户");
                                tv_1.setText("重新上传");

                                //显示图片
                                AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                            } else {
                                tv_1.setText("上传过户单");

                                ll_order_time.setVisibility(View.GONE);
                                ll_no_load_tip.setVisibility(View.VISIBLE);
                                tv_img_status.setText("您暂未上传");
                                tv_load_tip1.setText("过户单是平台给您打款的凭证之一");
                                tv_load_tip2.setText("如您和买家已完成过户，请尽快上传过户单");
                            }


                        }
                    } else {
                        //买家--联系卖家、订单状态是待过户
                        tv_3.setText("联系卖家");
                        tv_status_desc.setText("您可以主动联系卖家，以便尽快办理过户事宜");
                        // The buyer of a type 1 order sees the slip area read-only; tv_1 stays
                        // hidden here.
                        if (1 == publishModel.getType()) {
                            //显示上传图片布局

                            ll_order_img.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                                // Replaces the description set just above once a slip exists,
                                // asking the buyer to confirm the transfer.
                                tv_status_desc.setText("卖家已上传过户单，确保真实过户后点击确认过户按钮");



                                //显示上传时间和过户单图片
                                tv_upload_time.setText(publishModel.getUploadTime() + "");
                                tv_img_status.setText("等待您确认过户");
                                AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                            } else {
                                //隐藏时间布局，显示未上传提示
                                tv_img_status.setText("等待卖家上传");//等待卖家上传过户单
                                ll_order_time.setVisibility(View.GONE);
                                ll_no_load_tip.setVisibility(View.VISIBLE);

                            }
                        }


                    }

                    break;
                // Once the transfer is done, the slip is shown read-only to both sides, and only
                // when an image path exists.
                case "2": //已过户，交易完成
                    tv_type_name.setText("实付金额");
                    if (userInfo.getLoginId().equals(publishModel.getLoginId())) {

                        if (1 == publishModel.getType()) {
                            if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                                //显示上传图片布局
                                ll_order_img.setVisibility(View.VISIBLE);
                                //显示上传时间和过户单图片
                                tv_upload_time.setText(publishModel.getUploadTime() + "");
                                tv_img_status.setText("买家已确认过户");
                                AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                            }

                        }
                        tv_3.setText("联系买家");
                        tv_status.setText("已过户");
                        tv_status_desc.setText("交易已完成，您又增加了一笔卖出订单了哦");


                    } else {
                        if (1 == publishModel.getType()) {
                            if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                                //显示上传图片布局
                                ll_order_img.setVisibility(View.VISIBLE);
                                //显示上传时间和过户单图片
                                tv_upload_time.setText(publishModel.getUploadTime() + "");
                                tv_img_status.setText("您已确认过户");
                                AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                            }
                        }


                        tv_3.setText("联系卖家");
                        tv_status.setText("已过户");
                        tv_status_desc.setText("恭喜您得到您心仪的号码，靓号之家期待再次为您服务！");

                    }

                    break;
                // The publisher sees auction ended and everyone else sees not won; both get the
                // deposit refund note, and tv_1 and tv_2 are hidden.
                case "4": //竞拍结束 / 未中标

                    if (userInfo.getLoginId().equals(publishModel.getLoginId())) {
                        tv_status.setText("竞拍结束");
                    } else {
                        tv_status.setText("未中标");
                    }
                    tv_status_desc.setText("您的竞拍保证金将会在3-5个工作日原路退回，请耐心等待");
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.GONE);

                    break;
                // Both roles get the same title, and the description slot shows the model's modify
                // time instead of a message.
                case "5": //保证金退还成功
                    //当前登入用户为发布人和购买人的判断

                    if (userInfo.getLoginId().equals(publishModel.getLoginId())) {

                        tv_status.setText("保证金退还成功");
                    } else {

                        tv_status.setText("保证金退还成功");
                    }
                    tv_2.setVisibility(View.GONE);
                    tv_status_desc.setText(publishModel.getModifyTime() + "");
                    break;

                // Unlike status 4, this also hides the order number and payment block.
                case "100"://未中标
                    ll_order.setVisibility(View.GONE);
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.GONE);
                    tv_status.setText("未中标");
                    tv_status_desc.setText("您的竞拍保证金将会在3-5个工作日原路退回，请耐心等待");
                    break;

                // Buyer-caused failure: the publisher sees the refund amount, while the buyer sees
                // a violation with the money row hidden; both branches use the same fixed failure
                // background color.
                case "6"://交易失败，买家原因导致
                    tv_2.setVisibility(View.GONE);
                    if (userInfo.getLoginId().equals(publishModel.getLoginId())) {
                        //发布人显示退款金额
                        tv_type_name.setText("退款金额");
                        tv_status.setText("交易失败");
                        ll_top.setBackgroundColor(Color.parseColor("#E95C5C"));
                        tv_status_desc.setText("买家原因导致交易失败，平台将在3-5个工作日退还保证金");
                    } else {
                        //买家未按时支付--竞拍违规
                        rl_money.setVisibility(View.GONE);
                        ll_top.setBackgroundColor(Color.parseColor("#E95C5C"));
                        tv_status.setText("竞拍违规");
                        tv_status_desc.setText("由于您未在48小时内完成支付，平台将扣除您的参拍保证金");
                    }

                    break;
                // Mirrors status 6 with the roles swapped: the publisher is in violation and the
                // buyer sees the refund amount.
                case "7": //交易失败，卖家原因导致
                    tv_2.setVisibility(View.GONE);
                    if (userInfo.getLoginId().equals(publishModel.getLoginId())) {
                        //卖家违规--竞拍违规
                        rl_money.setVisibility(View.GONE);
                        ll_top.setBackgroundColor(Color.parseColor("#E95C5C"));
                        tv_status.setText("竞拍违规");
                        tv_status_desc.setText("由于您未遵守竞拍规则，平台将扣除您的保证金");

                    } else {
                        //买家可以看到退款的金额
                        tv_type_name.setText("退款金额");
                        tv_status.setText("交易失败");
                        ll_top.setBackgroundColor(Color.parseColor("#E95C5C"));
                        tv_status_desc.setText("由于卖家原因导致交易失败，平台将在3-5个工作日退还保证金");


                    }

                    break;

            }
            // This runs for every status, so the image opens in the full-screen viewer at index 0
            // whenever a path exists, even where ll_order_img stayed hidden.
            if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                imageListTemp.add(publishModel.getImagePath());
                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("image_urls", imageListTemp);
                        intent.putExtra("image_index", 0);
                        mContext.startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * 推荐列表数据
     */
    private void loadData() {
        // Recommendations are keyed by the publisher's loginId and type, not by the viewer's;
        // appending "" turns a null loginId into the text "null".
        params.put("loginId", publishModel.getLoginId() + "");
        params.put("publishType", publishModel.getType() + "");

        new HttpStringParams(Api.URL_PUBLISH_INFO_RECOMMENDED, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {

            @Override
            public void onSuccess(BaseHttpBean data) {
                super.onSuccess(data);
                // A successful result is parsed into a list and appended only when it is not
                // empty; a failed result shows the server's resultDesc as a toast, and onFail only
                // defers to the base callback.
                if (AbDataUtils.isSuccess(data)) {
                    //解析请求信息
                    SelectPublishListParamsBean selectPublishListParamsBean = AbJsonUtils.parseObject(data, SelectPublishListParamsBean.class);
                    List<PublishModel> resultList = selectPublishListParamsBean.getData();
                    if (!StringUtils.isEmptyList(resultList)) {
                        list.addAll(resultList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getResultDesc());
                }

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * No extra view setup is needed beyond the injection used in initData.
     */
    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    /**
     * No resources of this screen need releasing here.
     */
    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout whose ids the @ViewInject and @Event annotations refer to.
        return R.layout.activity_auction_order_details;
    }

    /**
     * Stores the model under the "publishModel" key that initData reads back with
     * getSerializableExtra, so the model has to be Serializable.
     */
    public static void startActivity(Context context, PublishModel publishModel) {
        IntentUtils.startActivity(context, AuctionOrderDetailsActivity.class, "publishModel", publishModel);
    }
}

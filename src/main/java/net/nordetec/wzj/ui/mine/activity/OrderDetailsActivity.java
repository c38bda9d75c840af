/*
 * Shows one order's details from a PublishModel passed in the intent, plus a recommendation list.
 * initData reads the model and builds the two view holders and the recommendation adapter. It then
 * calls setValue to fill the screen by order status and item type. After that, loadData requests
 * recommendations for the model's loginId and type. The same order status string drives the bottom
 * buttons in onClickListener, so the texts and visibilities set in setValue must match what each
 * click branch does.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectPublishTJParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.main.activity.ImagePagerActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.OrderDetailNumberHolder;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbOrderNumberUtil;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbSetLabel;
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

public class OrderDetailsActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tv_apply_no)
    TextView tv_apply_no;
    @ViewInject(R.id.tv_apply_time)
    TextView tv_apply_time;
    @ViewInject(R.id.tv_type_time)
    TextView tv_type_time;
    @ViewInject(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_apply_method)
    TextView tv_apply_method;

    @ViewInject(R.id.ll_order_img)
    LinearLayout ll_order_img;
    @ViewInject(R.id.ll_no_load_tip)
    LinearLayout ll_no_load_tip;
    @ViewInject(R.id.iv_banner)
    ImageView iv_banner;

    @ViewInject(R.id.tv_upload_time)
    TextView tv_upload_time;
    @ViewInject(R.id.tv_img_status)
    TextView tv_img_status;

    //底部
    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;
    @ViewInject(R.id.tv_status)
    TextView tv_status;
    @ViewInject(R.id.tv_status_desc)
    TextView tv_status_desc;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_3)
    TextView tv_3;
    @ViewInject(R.id.tv_4)
    TextView tv_4;
    @ViewInject(R.id.iv_call_icon)
    ImageView iv_call_icon;

    /**
     * Set once in initData from the intent extra; every other method reads it.
     */
    private PublishModel publishModel;
    //主页item
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    //楼盘相关
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;

    private MainFirstAdapter adapter;
    /**
     * Backs the recommendation adapter; loadData appends to it in place so the adapter keeps the
     * same list reference.
     */
    private List<PublishModel> list = new ArrayList<>();
    private MainItemHolder itemHolder;
    private OrderDetailNumberHolder orderNumberHolder;


    public static final String TAG_SERVICE = "TAG_SERVICE";
    public static final String TAG_CALL = "TAG_CALL";

    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.main_first_phone_tv)
    TextView main_first_phone_tv;

    /**
     * Holds the image path shown in iv_banner, passed as the URL list when the image is tapped.
     */
    private ArrayList<String> imageListTemp = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        setTitle("订单详情");
        setupFillStatusBar(view_status_bar);
        // Must be read before setValue and loadData. setValue skips everything when it is null,
        // but loadData reads it unguarded, so the extra is required.
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        // Both holders bind views from the same decor view; setValue shows one and hides the other
        // depending on uidType.
        itemHolder = new MainItemHolder(getWindow().getDecorView(), this);
        orderNumberHolder = new OrderDetailNumberHolder(getWindow().getDecorView(), this);

        adapter = new MainFirstAdapter(list, this);
        adapter.setAdapterType(1);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list scrolls with its parent rather than on its own, and
        // making it non-focusable stops it from taking focus when it fills.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        recycleView.setAdapter(adapter);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_service);
        // A single service icon is added to the action bar; onMenuAction sends any menu click to
        // the service center.
        ActionbarMenuImageView imageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        imageView.setImageDrawable(drawable);
        imageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(imageView);
        // setValue fills the screen from the passed model first; loadData then fills the
        // recommendation list asynchronously.
        setValue();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Event(value = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.iv_call_icon, R.id.tv_4})
    private void onClickListener(View view) {
        // Filled per click with the order id for the branches that call a dialog helper.
        final Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_call_icon:
                // Tapping the icon hides it again and opens a call confirmation dialog for the
                // model's phone number, tagged TAG_CALL.
                iv_call_icon.setVisibility(View.GONE);
                CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum()).show(getSupportFragmentManager(), TAG_CALL);
                break;
            case R.id.tv_1:
                // The tv_1 action depends on order status: status 0 and 1 open the complete-order
                // dialog with the update URL, and 2 opens the comment screen; any other status
                // does nothing.
                switch (publishModel.getOrderStatus()) {
                    case "0":
                        map.put("orderId", publishModel.getOrderId());
                        AbOrderUtils.completeDialog(mContext, true, Api.URL_UPDATE_ORDER_PUBLISH, publishModel, map);
                        break;
                    case "1":
                        // For type 1 the transfer can only be confirmed once an image path exists;
                        // with an empty path a toast asks the user to contact the seller to upload
                        // the transfer document.
                        if (publishModel.getType() == 1) {
                            if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                                map.put("orderId", publishModel.getOrderId());
                                AbOrderUtils.completeDialog(mContext, true, Api.URL_UPDATE_ORDER_PUBLISH, publishModel, map);
                            } else {
                                ToastUtils.showToast(mContext, "请联系卖家上传过户单");
                            }
                        } else {
                            map.put("orderId", publishModel.getOrderId());
                            AbOrderUtils.completeDialog(mContext, true, Api.URL_UPDATE_ORDER_PUBLISH, publishModel, map);
                        }
                        break;
                    case "2":
                        CommentActivity.startActivity(mContext, publishModel);
                        break;
                }
                break;
            case R.id.tv_2:
                // Statuses 0 and 1 open the refund screen, 2 opens the delete-order dialog, and
                // other values do nothing. This matches setValue relabelling tv_2 as delete only
                // for status 2.
                switch (publishModel.getOrderStatus()) {
                    case "0":
                    case "1":
                        RefundActivity.startActivity(mContext, publishModel);
                        break;
                    case "2":
                        map.put("orderId", publishModel.getOrderId());
                        AbOrderUtils.deleteDialog(mContext, true, Api.URL_DELETE_ORDER, publishModel, map);
                        break;
                }
                break;
            case R.id.tv_3://与卖家聊天
                // Chat needs a logged-in user; without one the login screen opens and the method
                // returns before the chat starts.
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(mContext, true);
                    return;
                }
                ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName());
                break;
            case R.id.tv_4://联系卖家
                // tv_4 only toggles the call icon; the call itself happens when the icon is
                // tapped.
                if (iv_call_icon.getVisibility() == View.VISIBLE) {
                    iv_call_icon.setVisibility(View.GONE);
                } else {
                    iv_call_icon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onMenuAction(int menuId) {
        // menuId is ignored because only the service icon is added to the action bar.
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    private void setValue() {
        // All binding is skipped when no model was passed.
        if (publishModel != null) {
            tv_type_time.setText("支付时间：");
            if (publishModel != null) {
                AbSetLabel.setTitle(publishModel, main_first_phone_tv);
                // Type 16 shows the ll_build section bound by AbOrderNumberUtil; every other type
                // hides it.
                if (publishModel.getType() == 16) {
                    ll_build.setVisibility(View.VISIBLE);
                    AbOrderNumberUtil.bindBuild(mContext, item_recycleView, publishModel);
                } else {
                    ll_build.setVisibility(View.GONE);
                }
            }
            // uidType 1 or 2 shows the family-number holder and hides the item card. Any other
            // value shows the item card with time, medal, level and read count hidden.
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

            tv_apply_no.setText("" + publishModel.getOrderId());
            tv_apply_time.setText("" + publishModel.getOrderCreateTime());
            tv_money.setText("¥" + publishModel.getOrderPrice());
            // Only the exact string alipay shows Alipay; every other channel, including null, is
            // shown as WeChat Pay.
            if ("alipay".equals(publishModel.getOrderPayChannel())) {
                tv_apply_method.setText("支付宝支付");
            } else {
                tv_apply_method.setText("微信支付");
            }
            // Hidden by default; only the type 1 branches below can show the transfer-document
            // section.
            ll_order_img.setVisibility(View.GONE);
            switch (publishModel.getOrderStatus()) {
                // Status 0, awaiting payment, hides tv_1 and leaves tv_2 with its layout text,
                // which onClickListener maps to the refund screen.
                case "0":
                    tv_1.setVisibility(View.GONE);
                    tv_type_name.setText("实付金额");
                    tv_status.setText("待付款");
                    tv_status_desc.setText("为了您尽早获得该号码，请联系卖家尽快完成剩余款项的支付");
                    break;
                // For type 1 the document section always shows. With an image path it shows the
                // upload time and the image awaiting confirmation; otherwise the order-time row is
                // hidden and the not-uploaded tip is shown.
                case "1":
                    tv_status_desc.setText("您可以主动联系卖家，以便尽快办理过户事宜");
                    if (publishModel.getType() == 1) {
                        ll_order_img.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                            tv_status_desc.setText("卖家已上传过户单，确保真实过户后点击确认过户按钮");
                            tv_upload_time.setText("" + publishModel.getUploadTime());
                            tv_img_status.setText("等待您确认过户");
                            AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                        } else {
                            tv_img_status.setText("等待卖家上传");
                            ll_order_time.setVisibility(View.GONE);
                            ll_no_load_tip.setVisibility(View.VISIBLE);
                        }
                    }
                    tv_type_name.setText("实付金额");
                    tv_status.setText("待过户");
                    break;
                case "2":
                    // Once transferred, the document section shows only for type 1 with an image.
                    // tv_1 becomes the review button while getIsPl() is 0 and is hidden otherwise.
                    if (publishModel.getType() == 1) {
                        if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                            ll_order_img.setVisibility(View.VISIBLE);
                            tv_upload_time.setText("" + publishModel.getUploadTime());
                            tv_img_status.setText("您已确认过户");
                            AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                        }
                    }
                    if (publishModel.getIsPl() == 0) {
                        tv_1.setText("去评价");
                    } else {
                        tv_1.setVisibility(View.GONE);
                    }
                    tv_2.setText("删除订单");
                    tv_type_name.setText("实付金额");
                    tv_status.setText("已过户");
                    tv_status_desc.setText("恭喜您得到您心仪的号码，靓号之家期待再次为您服务！");
                    break;

            }
            // Any non-empty image path, whatever the status, makes the banner open the image pager
            // at index 0 with that single image.
            if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                imageListTemp.add(publishModel.getImagePath());
                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        // 图片url
                        intent.putExtra("image_urls", imageListTemp);
                        intent.putExtra("image_index", 0);
                        mContext.startActivity(intent);
                    }
                });
            }

        }

    }

    //请求推荐的列表
    private void loadData() {
        // Uses the params map inherited from the base class, keyed by the model's loginId and
        // type.
        params.put("loginId", "" + publishModel.getLoginId());
        params.put("publishType", "" + publishModel.getType());
        new SelectPublishTJParams(mContext, progressTitle, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> bean) {
                super.onSuccess(bean);
                // On success, non-empty results are appended and the adapter notified, while an
                // empty list leaves the screen unchanged. A non-success response shows its
                // description as a toast.
                if (AbDataUtils.isSuccess(bean)) {
                    List<PublishModel> tempTJList = bean.getResult().getData();
                    if (!StringUtils.isEmptyList(tempTJList)) {
                        list.addAll(tempTJList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * The model is passed as the publishModel extra that initData reads back.
     */
    public static void startActivity(Context context, PublishModel publishModel) {
        IntentUtils.startActivity(context, OrderDetailsActivity.class, "publishModel", publishModel);
    }
}

/*
 * Shows the details of one order the user sold, taken from the PublishModel passed in the launch
 * intent under "publishModel". initData adds the service-center action bar icon, wraps the
 * window's decor view in a MainItemHolder for the listing header, reads the model and calls
 * setValue. setValue chooses labels, visibility and action buttons from the order status string
 * and the listing type. The action TextViews start the upload, delete, chat and phone flows, and
 * all of them read the same publishModel field. For a refunded order (status "5") a refund-details
 * request is posted, and its reply can later overwrite the status description.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingChildListInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.RefundDetailsModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.RefundDetailsParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.main.activity.ImagePagerActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.BuildingChildItemAdapter;
import net.nordetec.wzj.utils.AbBuildingDataUtil;
import net.nordetec.wzj.utils.AbDataUtils;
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

public class SellDetailsActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    @ViewInject(R.id.main_first_phone_tv)
    TextView main_first_phone_tv;

    @ViewInject(R.id.iv_banner)
    ImageView iv_banner;

    @ViewInject(R.id.tv_apply_time)
    TextView tv_apply_time;

    @ViewInject(R.id.tv_upload_time)
    TextView tv_upload_time;

    @ViewInject(R.id.tv_apply_no)
    TextView tv_apply_no;

    @ViewInject(R.id.tv_apply_method)
    TextView tv_pay_type;

    @ViewInject(R.id.tv_type_time)
    TextView tv_type_time;

    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;

    @ViewInject(R.id.ll_no_load_tip)
    LinearLayout ll_no_load_tip;

    @ViewInject(R.id.tv_load_tip1)
    TextView tv_load_tip1;

    @ViewInject(R.id.tv_load_tip2)
    TextView tv_load_tip2;

    @ViewInject(R.id.ll_order_img)
    LinearLayout ll_order_img;


    @ViewInject(R.id.ll_order_time)
    LinearLayout ll_order_time;


    @ViewInject(R.id.tv_status)
    TextView tv_status;

    @ViewInject(R.id.tv_status_desc)
    TextView tv_desc;

    @ViewInject(R.id.tv_1)
    TextView tv_1;

    @ViewInject(R.id.tv_2)
    TextView tv_2;

    @ViewInject(R.id.tv_money)
    TextView tv_pay_money;


    @ViewInject(R.id.tv_img_status)
    TextView tv_img_status;

    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;


    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;

    /**
     * Binds the shared listing header views found in this activity's decor view; it is created in
     * initData before setValue uses it.
     */
    private MainItemHolder itemHolder;
    private PublishModel publishModel;

    /**
     * Holds the image path handed to ImagePagerActivity, with one entry added per setValue call
     * that finds an image path.
     */
    private ArrayList<String> imageListTemp = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_details;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    /**
     * Order matters here: the header holder is built and the model read before setValue runs,
     * since setValue dereferences both itemHolder and publishModel.
     */
    @Override
    protected void initData() {
        super.initData();
        setTitle("卖出详情");
        setupFillStatusBar(view_status_bar);
        ActionbarMenuImageView menuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        menuImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        menuImageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuImageView);

        itemHolder = new MainItemHolder(getWindow().getDecorView(), this);
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        setValue();

    }

    /**
     * Ignores resId, so every action bar menu action opens the service center; the service icon
     * added in initData is the only item added here.
     */
    @Override
    public void onMenuAction(int resId) {
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    /**
     * Handles the four action TextViews. setValue makes tv_1 visible only for type 1 orders in
     * status "1", and tv_2 only for status "2" or "5".
     */
    @Event(value = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                // Opens the transfer-document upload for this order; setValue labels this button
                // re-upload when an image already exists.
                UpLoadOrderActivity.startActivity(mContext, true, publishModel);
                break;

            case R.id.tv_2:

                // The delete dialog gets the order id as its only request parameter, together with
                // the sell-order delete URL and the model.
                HashMap<String, String> params = new HashMap<>();
                params.put("orderId", publishModel.getOrderId());
                AbOrderUtils.deleteDialog(mContext, true, Api.URL_DELETE_MY_SELL_ORDER, publishModel, params);

                break;

            case R.id.tv_3:
                // Chat needs a logged-in user: without user info the login screen opens and no
                // chat starts; otherwise chat opens with the B-side login id and user name from
                // the model.
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(mContext, true);
                    return;
                }
                ChatActivity.startActivity(mContext, publishModel.getLoginIdB(), publishModel.getUserNameB());
                break;


            case R.id.tv_4:
                // The dialog text is the prompt, a line break, then the B-side phone number; the
                // number is also passed separately as the second argument.
                CallPhoneDialog callPhoneDialog = CallPhoneDialog.getInstance("是否拨打电话" + "\n" + publishModel.getPhoneNumB(), publishModel.getPhoneNumB());
                callPhoneDialog.show(getSupportFragmentManager(), TAG_CALL);
                break;
        }
    }

    /**
     * Fragment tags; TAG_CALL identifies the call dialog in the fragment manager.
     */
    public static final String TAG_SERVICE = "TAG_SERVICE";
    public static final String TAG_CALL = "TAG_CALL";

    /**
     * Binds every view from publishModel. When the intent carried no model, no view is touched and
     * the layout defaults stay.
     */
    private void setValue() {
        if (publishModel != null) {
            // Reuses the listing header but hides the time, medal, level and read-count views.
            itemHolder.setShowTime(false);
            itemHolder.setValue(publishModel);

            itemHolder.iv_gold_medal.setVisibility(View.GONE);
            itemHolder.tv_lever.setVisibility(View.GONE);
            itemHolder.textViewReadNumber.setVisibility(View.GONE);

            tv_type_time.setText("支付时间：");
            tv_type_name.setText("交易金额");
            tv_apply_time.setText("" + publishModel.getOrderCreateTime());
            tv_apply_no.setText("" + publishModel.getOrderId());

            if (publishModel != null) {
                AbSetLabel.setTitle(publishModel, main_first_phone_tv);
                // Only type 16 listings show the building list below the header; any other type
                // hides that block.
                if (publishModel.getType() == 16) {
                    ll_build.setVisibility(View.VISIBLE);
                    bindBuild(publishModel);
                } else {
                    ll_build.setVisibility(View.GONE);
                }
            }
            // 0 待付款 1 待过户 2 完成 4 退款处理中 5 退款完成

            tv_pay_money.setText("¥" + publishModel.getOrderPrice());

            // The transfer image block starts hidden, and only status "1" or "2" on a type 1 order
            // turns it back on. A status outside the cases below matches no case and leaves the
            // status texts unset.
            ll_order_img.setVisibility(View.GONE);
            switch (publishModel.getOrderStatus()) {
                case "0":
                    tv_status.setText("待付款");
                    tv_desc.setText("等待买家付款，请联系买家尽快完成交易");
                    break;
                case "1":

                    // For type 1 orders awaiting transfer the image block shows one of two states.
                    // With an uploaded image it shows the upload time, the waiting-for-buyer text
                    // and the banner, and relabels tv_1 as re-upload. With no image it hides the
                    // time row and shows two tips urging an upload. The status texts below are set
                    // for every type.
                    if (publishModel.getType() == 1) {

                        tv_1.setVisibility(View.VISIBLE);

                        ll_order_img.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                            tv_upload_time.setText("" + publishModel.getUploadTime());
                            tv_img_status.setText("等待买家确认过户");
                            tv_1.setText("重新上传");
                            AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                        } else {
                            ll_order_time.setVisibility(View.GONE);
                            ll_no_load_tip.setVisibility(View.VISIBLE);
                            tv_img_status.setText("您暂未上传");
                            tv_load_tip1.setText("过户单是平台给您打款的凭证之一");
                            tv_load_tip2.setText("如您和买家已完成过户，请尽快上传过户单");
                        }

                    }

                    tv_status.setText("待过户");
                    tv_desc.setText("买家已付款，请联系买家尽快完成交易");
                    break;
                case "2":

                    // Completed orders show the image only when the type is 1 and a path exists,
                    // now marked as confirmed by the buyer, and no re-upload button appears.
                    if (publishModel.getType() == 1 && !StringUtils.isEmpty(publishModel.getImagePath())) {
                        ll_order_img.setVisibility(View.VISIBLE);
                        tv_upload_time.setText("" + publishModel.getUploadTime());
                        tv_img_status.setText("买家已确认过户");
                        AbViewUtils.glideTransformImage(publishModel.getImagePath(), iv_banner, R.drawable.default_banner);
                    }
                    tv_2.setVisibility(View.VISIBLE);
                    tv_status.setText("已过户");
                    tv_desc.setText("交易已完成，您又增加了一笔卖出订单了哦");
                    break;
                case "4":
                    tv_status.setText("退款处理中");
                    tv_desc.setText("很遗憾，买家终止了本次交易");
                    break;
                case "5":
                    // Starts the refund-details request before setting the texts, so these texts
                    // show at once. If the reply's first record also has status "5", its
                    // modifyTime later replaces the description.
                    loadData();
                    tv_2.setVisibility(View.VISIBLE);
                    tv_status.setText("退款成功");
                    tv_desc.setText("很遗憾，买家终止了本次交易");
                    break;
            }

            // Because equals is called on the literal, a null channel falls to the unknown label
            // like any unrecognised value such as "bank".
            if ("alipay".equals(publishModel.getOrderPayChannel())) {
                tv_pay_type.setText("支付宝支付");
            } else if ("weichatpay".equals(publishModel.getOrderPayChannel())) {
                tv_pay_type.setText("微信支付");
            } else {
                tv_pay_type.setText("未知");
            }

            // The banner is clickable only when an image path exists; a click opens the pager on
            // the image list at index 0.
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
     * Fills the building list from the model's aptitude type list, converted by
     * AbBuildingDataUtil. Nested scrolling and focus are turned off so the list scrolls with the
     * surrounding page and does not take focus when shown.
     */
    private void bindBuild(PublishModel publishModel) {
        item_recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        item_recycleView.setNestedScrollingEnabled(false);
        item_recycleView.setFocusable(false);

        List<BuildingChildListInfo> list = AbBuildingDataUtil.getBuildingList(publishModel.getAptitudeTypeList());
        BuildingChildItemAdapter itemAdapter = new BuildingChildItemAdapter(mContext, R.layout.item_building_child_list, list, publishModel);
        item_recycleView.setAdapter(itemAdapter);

    }


    /**
     * Posts the order id through the params map. On a success result only the first refund record
     * is applied, and a null or empty list changes nothing. A failure result shows its description
     * as a toast.
     */
    private void loadData() {
        params.put("orderId", publishModel.getOrderId());
        new RefundDetailsParams(mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RefundDetailsModel>>() {
            @Override
            public void onSuccess(final BaseHttpBean<RefundDetailsModel> result) {
                super.onSuccess(result);
                Logger.e("退款详情", result.toString());

                if (AbDataUtils.isSuccess(result)) {
                    List<RefundDetailsModel.RefundDetailsInfo> list = result.getResult().data;
                    if (list != null && !list.isEmpty()) {
                        setRefundValue(list.get(0));
                    }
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

    /**
     * Only status "5" is handled; any other status keeps the texts that setValue set.
     */
    private void setRefundValue(RefundDetailsModel.RefundDetailsInfo info) {

        switch (info.orderStatus) {
            case "5":
                tv_status.setText("退款成功");
                tv_desc.setText("" + info.modifyTime);
                break;

        }
    }


    /**
     * The model goes into the intent extra under "publishModel", the key that initData reads back.
     */
    public static void startActivity(Context mContext, PublishModel publishModel) {
        IntentUtils.startActivity(mContext, SellDetailsActivity.class, "publishModel", publishModel);
    }
}

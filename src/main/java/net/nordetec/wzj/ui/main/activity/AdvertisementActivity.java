/*
 * Lets the user buy an advert slot. On start it loads a per-day price and a start time, and the
 * user then picks 1 to 30 days on a wheel, a banner image from the album and a link. The pay
 * button checks the loaded info, the link and the image, then calls the PayView callback. That
 * callback fills netMap, posts AdvertisementParams and passes the returned Alipay sign or WeChat
 * payload back to PayView. A later push of type refresh_pay_advertisement opens the success screen
 * with the amount currently shown.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AdvertisementTimeModel;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AdvertisementParams;
import net.nordetec.wzj.bean.net.Params.AdvertisementTimeParams;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.WheelPopupWindow;
import net.nordetec.wzj.view.PayView;
import net.nordetec.wzj.widget.CustomView;
import net.nordetec.wzj.widget.loopView.OnItemSelectedListener;
import net.nordetec.wzj.wxapi.PaySuccessActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * activity 广告投放
 */

public class AdvertisementActivity extends BaseTitleFragmentActivity {

    private CityModel cityModel;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.tv_day)
    CustomView tv_day;
    @ViewInject(R.id.tv_day1)
    TextView tv_day1;
    @ViewInject(R.id.tv_time)
    CustomView tv_time;
    @ViewInject(R.id.et_link_url)
    EditText et_link_url;
    @ViewInject(R.id.iv_banner)
    ImageView iv_banner;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.ll_top)
    RelativeLayout ll_top;
    //选择天数
    private WheelPopupWindow wheelPopupWindow;
    /**
     * Holds "1" to "30", so wheel index i stands for i+1 days.
     */
    List<String> dates = new ArrayList<>();

    private PayView payView;
    private String linkUrl;
    /**
     * 上传图片
     **/
    private String tempCropImagePath = "banner_icon.jpg";  //裁剪图片文件名
    private File pickedImage;
    private Uri uriTempFile;
//    时间基本金额
    private int baseMoney;
    /** The days picked on the wheel (1 until one is picked). */
    private int days = 1;
    /**
     * Stays null until loadData succeeds. The pay button refuses to proceed without it, because
     * toPay reads info.startTime.
     */
    private AdvertisementTimeModel info;
    private PayView.PayViewCallBack callBack;
    /**
     * Request body kept across pay attempts. Each toPay overwrites the same keys, and imagePath
     * stays as last set by onActivityResult.
     */
    private Map netMap = new HashMap();

    /**
     * Starts the screen with no extras, since it loads everything itself.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AdvertisementActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initData() {
        setTitle("投放信息");
        setupFillStatusBar(view_status_bar);

        // The pay view and its callback are built first, so they exist before any button can reach
        // callBack.toPay.
        initPayView();

        for (int i = 1; i <=30 ; i++) {
            dates.add(i+"");
        }
        wheelPopupWindow = new WheelPopupWindow(dates, this,
                new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(int index) {
                        tv_day.getTvRightTitle().setText(dates.get(index)+"");
                        tv_day1.setText(dates.get(index)+"");
                        // Index and day count move together. For example, index 4 shows "5", sets
                        // days to 5 and, with a baseMoney of 20, shows 100.
                        days = index + 1;
                        tv_money.setText((baseMoney *(index+1))+"");
                    }
                });

        loadData();
    }

    /**
     * Posts the inherited params map with type "1". On success it stores info, shows the start
     * time and shows one day's price as the amount.
     */
    private void loadData() {
        params.put("type","1");
        new AdvertisementTimeParams(mContext, progressTitle, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AdvertisementTimeModel>>(){
            @Override
            public void onSuccess(BaseHttpBean<AdvertisementTimeModel> model) {
                super.onSuccess(model);
                if (AbDataUtils.isSuccess(model)) {
                    info = model.getResult();
                    if (info != null){
                        tv_time.getTvRightTitle().setText(info.startTime+"");
                        baseMoney = info.price;
                        tv_money.setText(baseMoney+"");

                    }
                } else {
                    // A reply that AbDataUtils does not treat as success shows the server's
                    // resultDesc and leaves info as it was.
                    ToastUtils.showToast(mContext, model.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }


    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    /**
     * xUtils routes clicks from the three listed views to this one handler.
     */
    @Event(value = {R.id.tv_day,R.id.fl_upload,R.id.btn_pay})
    private void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_day:
                // Dims the window to half opacity while the day wheel is shown.
                AppUtils.backgroundAlpha(this, 0.5f);
                wheelPopupWindow.showAtLocation(ll_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.fl_upload:
                ImageUtil.openSystemAlbum(this);
                break;
            case R.id.btn_pay:
                // Checks run in a fixed order: loaded info, then a non-empty link, then an
                // existing picked file. The first one that fails shows its toast and stops the
                // payment.
                if (info == null){
                    ToastUtils.showToast(mContext,"广告信息加载失败请重新获取");
                    return;
                }
                linkUrl = et_link_url.getText().toString();
                if (StringUtils.isEmpty(linkUrl)){
                    ToastUtils.showToast(mContext, "请添加链接地址");
                    return;
                }else if (pickedImage == null || !pickedImage.exists()){
                    ToastUtils.showToast(mContext,"请选择宣传图片");
                    return;
                }

                callBack.toPay(payView.getPay_type());
                break;

        }
    }

    /**
     * 选择宣传图片后的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3004:{// 裁剪后的图片
                // The crop result does anything only when uriTempFile is set. It decodes the
                // image, saves a copy named by the current millis, shows it and stores that file
                // as imagePath.
                if(uriTempFile != null){
                    try {
                        Bitmap bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriTempFile));
                        String path = ImageUtil.saveBitmapToFile(bm, System.currentTimeMillis()+".jpg");
                        ImageUtil.loadImage(iv_banner, new File(path).toURI().toString(), 7);
                        netMap.put("imagePath",new File(path));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
            break;
            case 3005:{// 相册选择的图片
                if (resultCode == RESULT_OK) {
                    // Three URI forms are handled. A path starting with "/raw/" has that prefix
                    // stripped, so "/raw//sdcard/a.jpg" becomes "/sdcard/a.jpg". A content URI is
                    // decoded and re-saved to a new file. Any other URI uses its path directly.
                    Uri uri = data.getData();
                    String path = uri.getPath();
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_banner);
                    if (path.startsWith("/raw/")) {
                        String img_url = path.replace("/raw/", "");
                        pickedImage = new File(img_url);
                        Glide.with(this).load(pickedImage).apply(options).into(iv_banner);
                    } else if ("content".equals(uri.getScheme())) {
                        try {
                            Bitmap bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                            pickedImage = new File(ImageUtil.saveBitmapToFile(bm, System.currentTimeMillis()+".jpg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        pickedImage = new File(path);
                    }
                    // Shows whichever file was chosen, falling back to default_banner on error,
                    // and records it as imagePath for the upload.
                    Glide.with(this).load(pickedImage).apply(options).into(iv_banner);
                    netMap.put("imagePath",pickedImage);
                }
            }
            break;
        }

        // The base class still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    private void initPayView(){
       // The callback is created before PayView because the PayView constructor takes it.
       callBack = new PayView.PayViewCallBack() {
            @Override
            public void toPay(final int type) {
                netMap.put("ts",days+"");
                // The amount sent is the per-day price times the picked days. For example, 20 × 5
                // sends "100", with ts set to "5".
                netMap.put("money",(baseMoney*days)+"");
                netMap.put("type",1+"");
                if (linkUrl.startsWith("http://")||linkUrl.startsWith("https://")){
                    netMap.put("lj",linkUrl);
                }else {
                    netMap.put("lj","http://"+linkUrl);
                }

              netMap.put("startTime",info.startTime);
              // Pay types 1 and 2 set payChannel to match. Any other type leaves payChannel as a
              // previous attempt left it.
              switch (type){
                  case 1:
                      netMap.put("payChannel","1");
                      break;
                  case 2:
                      netMap.put("payChannel","2");
                      break;

              }
                new AdvertisementParams(mContext, "正在申请...",
                        netMap,
                        new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>>() {

                    @Override
                    public void onSuccess(BaseHttpBean<PayInfoParamsBean> model) {
                        super.onSuccess(model);
                        if (AbDataUtils.isSuccess(model)) {
                           // The same pay type chooses which field of the result goes to PayView:
                           // the Alipay sign for 1 and the WeChat payload for 2.
                           switch (type){
                               case 1://支付宝支付
                                   payView.zfbPay(model.getResult().getAliPaySign());
                                   break;
                               case 2://微信支付
                                   payView.payWcAli(model.getResult().getWxPay());
                                   break;
                           }

                        } else {
                            ToastUtils.showToast(mContext, model.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();

            }
        };
        payView = new PayView(ll_top,this,callBack);
    }

    /**
     * 广播消息回调
     *
     * @param tgCastMessageConfig
     */
    @Override
    public void PushMessage(MessageModel tgCastMessageConfig) {
        super.PushMessage(tgCastMessageConfig);
        switch (tgCastMessageConfig.getType()) {
            case MessageModel.refresh_pay_advertisement:{// 支付成功
                // The success screen gets the pay type and the amount text shown at that moment,
                // not a value recomputed from days.
                PaySuccessActivity.startActivity(mContext,payView.getPay_type()+"",tv_money.getText().toString(),false);
            }
            break;
    }

    }


}

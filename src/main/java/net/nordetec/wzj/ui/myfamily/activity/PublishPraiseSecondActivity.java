/*
 * Collects a car review and posts it to the server together with the photos the user picks.
 * Purchase details and a forum ID come in through the launching Intent, and the user ID comes from
 * the stored user info. Eight star bars write their halved scores into string fields. The three
 * text boxes are read only when the publish button is pressed, and then upData() puts every field
 * into one map and posts it. On success the activity returns result code 1002 and finishes.
 */
package net.nordetec.wzj.ui.myfamily.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.SelectImgInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.PublishListParamsBean;
import net.nordetec.wzj.bean.net.SavePraiseParams;
import net.nordetec.wzj.listener.ImgSelectListener;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.myfamily.adapter.ImgsGridAdapter;
import net.nordetec.wzj.utils.AbImageUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.StarRatingView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类的描述：发布口碑二级页面
 */
public class PublishPraiseSecondActivity extends BaseLoadingFragmentActivity {
    /**
     * Passed to ImgsGridAdapter as its image limit.
     */
    private static final int IMG_COUNT = 9 ;//图片的张数
    @ViewInject(R.id.srv_space)
    private StarRatingView srv_space;//空间的评分
    @ViewInject(R.id.srv_car_view)
    private StarRatingView srv_car_view;//外观的评分
    @ViewInject(R.id.srv_comfortable)
    private StarRatingView srv_comfortable;//舒适性的评分
    @ViewInject(R.id.srv_cost_performance)
    private StarRatingView srv_cost_performance;//性价比的评分
    @ViewInject(R.id.srv_interior)
    private StarRatingView srv_interior;//内饰的评分
    @ViewInject(R.id.srv_manager)
    private StarRatingView srv_manager;//操控的评分
    @ViewInject(R.id.srv_oil_wear)
    private StarRatingView srv_oil_wear;//油耗的评分
    @ViewInject(R.id.srv_power)
    private StarRatingView srv_power;//动力的评分
    @ViewInject(R.id.et_satisfactory)
    private EditText et_satisfactory;//满意的地方
    @ViewInject(R.id.et_no_satisfactory)
    private EditText et_no_satisfactory;//不满意的地方
    @ViewInject(R.id.et_reason)
    private EditText et_reason;//选择这款车的原因
    @ViewInject(R.id.tv_publish_praise)
    private TextView tv_publish_praise;//发布口碑按钮
    @ViewInject(R.id.gd_view)
    private GridView gridView;//多图片选择器的控件
    /**
     * Backs the picture grid; its data starts with the add-photo tile built in initData.
     */
    private ImgsGridAdapter imgsGridAdapter;//图片选择器的adapter
    /**
     * Never read or written in this class.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Kept from initData so the same Intent is handed back through setResult after a successful
     * post.
     */
    private Intent intent;
    /**
     * All these fields start as "" so that a category the user never rates is posted as an empty
     * string rather than null.
     */
    private String loginId = "";//用户ID
    private String carType = "";//车型
    private String carPrice = "";//购买价格
    private String trip = "";//公里数
    private String buyTime = "";//购买时间
    private String buyPlace = "";//购买地点
    private String buyIntent = "";//购买意向
    private String oilWear = "";//油耗
    private String satisfied = "";//满意
    private String noSatisfied = "";//不满意
    private String chooseReason = "";//选择车型的原因
    private String space = "";//空间
    private String power = "";//动力
    private String control = "";//操控
    private String oilWearNum = "";//油耗
    private String comfortability = "";//舒适性
    private String appearance = "";//外观
    private String interior = "";//内饰
    private String costPerformance = "";//性价比
    private String forumId = "";//探讨ID
    /**
     * Grid items; index 0 begins as the add-photo tile whose path is null, and picked images are
     * inserted in front of it.
     */
    private ArrayList<SelectImgInfo> data = new ArrayList<>();
    /**
     * The files posted as "userImg"; each pick rebuilds this list from the adapter's data.
     */
    private  List<File> mImags = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        setTitle("发布口碑");
        intent = getIntent();
        // getStringExtra returns null for a missing key, so any extra the caller leaves out
        // replaces the "" default with null in the posted map.
        carType = intent.getStringExtra("carType") ;
        carPrice = intent.getStringExtra("carPrice") ;
        trip = intent.getStringExtra("trip") ;
        buyTime = intent.getStringExtra("buyTime") ;
        buyPlace = intent.getStringExtra("buyPlace") ;
        buyIntent = intent.getStringExtra("buyIntent") ;
        oilWear = intent.getStringExtra("oilWear") ;
        forumId = intent.getStringExtra("forumId") ;
        // Assumes a logged-in user; the ID is read once here, not again when posting.
        loginId = Constant.getUserInfo().getLoginId() ;
        initListen();
        // Creates the add-photo tile shown before any image is chosen; SelectImgInfo holds a
        // bitmap and a path, and this tile has no path.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_photo);
        SelectImgInfo info = new SelectImgInfo(bitmap,null);
        data.add(info) ;
        imgsGridAdapter = new ImgsGridAdapter(this, data, IMG_COUNT);
        gridView.setAdapter(imgsGridAdapter) ;

        // Invoked with the media the user picked from the gallery.
        imgsGridAdapter.setImgSelectListener(new ImgSelectListener() {
            @Override
            public void onImgSelectListener(List<MediaBean> list) {
                for (int i = 0; i < list.size(); i++) {
                    MediaBean mediaBean = list.get(i);
                    // The small thumbnail is decoded for display, while the big thumbnail path is
                    // the file later uploaded.
                    Bitmap bit = AbImageUtil.readBitMap(mediaBean.getThumbnailSmallPath());
                    SelectImgInfo info = new SelectImgInfo(bit,mediaBean.getThumbnailBigPath());
                    // Checked before each insert, so one batch stops adding once the adapter's
                    // count passes its max count; with max 9, the insert happens while the count
                    // is 9 or less.
                    if(imgsGridAdapter.getCount() <= imgsGridAdapter.getMaxCount()){
                        // Inserting at index 0 keeps the add-photo tile last.
                        imgsGridAdapter.addList(0,info);
                    }
                }
                // Clearing first and rebuilding from the whole adapter keeps mImags in step with
                // the grid across repeated picks, with no duplicates.
                mImags.clear();
                for(int i = 0;i<imgsGridAdapter.getData().size();i++){
                    File file = new File(imgsGridAdapter.getData().get(i).path) ;
                    mImags.add(file) ;
                }
                imgsGridAdapter.notifyDataSetChanged() ;
            }
        });
    }

    /**
     * 描述：初始化 评分监听。
     * @method initListen
     */
      private void initListen() {
          srv_space.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                // Integer division halves the widget's rate, so rate 7 gives "3" and rate 1 gives
                // "0"; the server receives the halved value as text.
                int spacel = rate / 2 ;
                space = spacel +"";
              }
          });
          srv_car_view.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                  int appearances = rate / 2 ;
                  appearance = appearances +"";
              }
          });   srv_comfortable.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                  int comfortabilitys = rate / 2 ;
                  comfortability = comfortabilitys +"";
              }
          });   srv_cost_performance.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                  int rates = rate / 2 ;
                  costPerformance = rates +"";
              }
          });   srv_interior.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                  int rates = rate / 2 ;
                  interior = rates +"";
              }
          });   srv_manager.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                  int rates = rate / 2 ;
                  control = rates +"";
              }
          });   srv_oil_wear.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                  int rates = rate / 2 ;
                  oilWearNum = rates +"";
              }
          });   srv_power.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
              @Override
              public void onRateChange(int rate) {
                  int rates = rate / 2 ;
                  power = rates +"";
              }
          });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_praise_second;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
    @Event(R.id.tv_publish_praise)
    private void upData(View view){
         satisfied = et_satisfactory.getText().toString() ;
         noSatisfied = et_no_satisfactory.getText().toString() ;
         chooseReason = et_reason.getText().toString() ;
         // Posts with the rating fields as the star listeners last set them.
         upData() ;
    }
    /**
     * Sends every field, including the ratings and free text, as one request; the map holds
     * Objects because "userImg" carries the List of File rather than a string.
     */
    public void upData(){
       Map<String,Object> map = new HashMap<>() ;
       map.put("loginId",loginId) ;
       map.put("appearance",appearance) ;
       map.put("buyIntent",buyIntent) ;
       map.put("buyPlace",buyPlace) ;
       map.put("carType",carType) ;
       map.put("chooseReason",chooseReason) ;
       map.put("comfortability",comfortability) ;
       map.put("control",control) ;
       map.put("costPerformance",costPerformance) ;
       map.put("forumId",forumId) ;
       map.put("noSatisfied",noSatisfied) ;
       map.put("oilWear",oilWear) ;
       map.put("oilWearNum",oilWearNum) ;
       map.put("power",power) ;
       map.put("satisfied",satisfied) ;
       map.put("space",space) ;
       map.put("trip",trip) ;
       map.put("interior",interior) ;
       map.put("userImg",mImags) ;
       map.put("buyTime",buyTime);
       map.put("carPrice",carPrice);
        SavePraiseParams params = new SavePraiseParams(map,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<PublishListParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                Log.i("edit", baseHttpBean.getResultCode() + "");
                ToastUtils.showToast(PublishPraiseSecondActivity.this, "发表成功");
                // Returns code 1002 with the launching Intent so the caller can tell that a review
                // was published.
                setResult(1002, intent);
                finish();
            }

            @Override
            public void onFail() {
                // On failure the page stays open with its input intact, and the failure is only
                // logged.
                super.onFail();
                Log.i("edit", "onFail");

            }
        });
        params.post();
    }
}

/*
 * Lets the user attach a photo of a transfer order, from the camera or the gallery, and posts it
 * to the server with the order's id. startActivity passes a PublishModel and a close flag, and
 * keeps the calling Activity in a static field. Tapping the banner or camera area opens a popup
 * whose buttons lead to the camera, after a permission check, or to the album. onActivityResult
 * sets pickedImage, and setImg previews it and stores it in netMap. The upload button needs that
 * file to exist, adds type and orderId to netMap, and posts. On success it may finish the caller,
 * opens the success page, pushes a message and finishes itself.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UploadOrderImgParams;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.GlideRoundTransform;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.PermissionUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemMaleSelectPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Des:上传过户单
 */
public class UpLoadOrderActivity extends BaseTitleFragmentActivity {
    @ViewInject(R.id.iv_banner)
    ImageView iv_banner;
    /**
     * Stays null until a camera or album result arrives, and is replaced by each later successful
     * pick.
     */
    private File pickedImage;
    @ViewInject(R.id.ll_camera)
    LinearLayout ll_camera;
    /**
     * ImageUtil.takePhoto and the camera result branch both use this name, so the file the camera
     * writes is the one read back.
     */
    private String tempImagePath = "order_icon.jpg";
    @ViewInject(R.id.ll_top)
    RelativeLayout ll_top;
    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;
    private PermissionUtil permissionUtil;
    /**
     * Shared by setImg and upload: the image entry is set on each pick, and type and orderId are
     * set just before each post, so a retry overwrites the same keys.
     */
    private Map netMap = new HashMap<>();
    /**
     * The Activity that called startActivity, held statically so a successful upload can finish
     * it; onDestroy clears it only when this screen is really finishing.
     */
    private static Activity activity;
    @ViewInject(R.id.tv_text1)
    TextView tv_text1;
    @ViewInject(R.id.tv_text2)
    TextView tv_text2;
    private PublishModel publishModel;
    /**
     * Defaults to false when the intent carries no such extra.
     */
    private boolean isCloseActivity;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    @Override
    protected void initData() {
        setTitle("上传过户单");
        setupFillStatusBar(view_status_bar);
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        isCloseActivity = getIntent().getBooleanExtra("isCloseActivity", false);
        // The callback runs with the permission outcome: granted goes straight to the camera with
        // the fixed temp file name.
        permissionUtil = new PermissionUtil(mContext, "拍摄照片", new PermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionListener(boolean isAllow) {
                if (isAllow) {
                    ImageUtil.takePhoto(UpLoadOrderActivity.this,
                            tempImagePath);
                } else {
                    // A denial leads back into requestPermissions with the same camera permission
                    // array.
                    requestPermissions(permissions, permissionUtil);
                }
            }
        });
        // The popup's three buttons report their clicks to this activity's onClick.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, UpLoadOrderActivity.this, "拍照",
                "从相册获取图片", "取消");
        tv_text1.setText(Html.fromHtml("1.<font color=\"#f66c23\">真实性：</font>过户单上的号码需为<font color=\"#f66c23\">本次交易</font>的过户号码。"));
        tv_text2.setText(Html.fromHtml("2.<font color=\"#f66c23\">可见性：</font>上传过户单必须<font color=\"#f66c23\">边框完整，字迹清晰，不可遮挡。</font>"));
    }

    private void showPopwindow() {
        itemMaleSelectPopupWindow.showAtLocation(ll_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException before
     * anything is started.
     */
    public static void startActivity(Context context, boolean isCloseActivity, PublishModel publishModel) {
        Intent intent = new Intent(context, UpLoadOrderActivity.class);
        intent.putExtra("publishModel", publishModel);
        intent.putExtra("isCloseActivity", isCloseActivity);
        activity = (Activity) context;
        context.startActivity(intent);
    }

    @Event({R.id.btn_upload, R.id.iv_banner, R.id.ll_camera})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                // Upload is refused both when nothing has been picked and when the picked file no
                // longer exists on disk.
                if (pickedImage == null || !pickedImage.exists()) {
                    ToastUtils.showToast(mContext, "请上传过户单");
                    return;
                }
                upload();
                break;
            case R.id.iv_banner:
            case R.id.ll_camera:
                showPopwindow();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the popup buttons: btn_man runs the camera permission check, btn_woman opens the
     * system album, and each of the three dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_man:
                requestPermissions(permissions, permissionUtil);
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_woman:
                ImageUtil.openSystemAlbum(this);
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                itemMaleSelectPopupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {
    }

    /**
     * 相机权限
     */
    private String[] permissions = {Manifest.permission.CAMERA};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves pickedImage untouched, so any earlier image stays selected.
        // The camera case ignores data and rebuilds the path from tempImagePath.
        switch (requestCode) {
            // 从相册选择图片
            case 3005:
                if (resultCode == RESULT_OK) {
                    // The gallery returns a content Uri, which FileUtils.uri2File turns into a
                    // File for preview and upload.
                    pickedImage = FileUtils.uri2File(data.getData(), this);
                    setImg();
                }
                break;
            // 拍照获得
            case 3003:
                if (resultCode == RESULT_OK) {
                    pickedImage = new File(Constant.getLocalUrlTempImage(),
                            tempImagePath);
                    setImg();
                }
                break;
        }
        // The base class still sees every result, including those not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the picked file in the banner, swaps the camera placeholder out, and records the file
     * for upload; any exception is only printed, leaving the views unchanged from that point.
     */
    private void setImg() {
        try {
            RequestOptions options = new RequestOptions();
            RequestOptions optionsT = options.transform(new GlideRoundTransform());
            // With the disk cache off, each load decodes the file again, which matters because
            // every camera shot reuses the same path; an unreadable file shows default_error.
            optionsT.diskCacheStrategy( DiskCacheStrategy.NONE ).error( R.drawable.default_error );
            Glide.with( PrettyNumberApplication.getInstance()).load(pickedImage).apply(optionsT).into(iv_banner);
            iv_banner.setVisibility(View.VISIBLE);
            ll_camera.setVisibility(View.GONE);
            netMap.put("imageFile", pickedImage);//过户单图片
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传
     */
    private void upload() {
        // A dType of 100 sends type "2" and any other value sends "1", so dType 5 becomes "1".
        if (100 == publishModel.getdType()) {
            netMap.put("type", "2");
        } else {
            netMap.put("type", "1");
        }
        // Prefixing the empty string turns the order id into a String for the request map.
        netMap.put("orderId", "" + publishModel.getOrderId());
        new UploadOrderImgParams(mContext, "正在上传...", netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    // The caller is finished only when the flag was set and it is still alive and
                    // not already finishing.
                    if (isCloseActivity && activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    // The success page is started before this screen finishes, followed by a
                    // cancel_order_mine_fragment message pushed to other listeners.
                    UploadOrderSuccessActivity.startActivity(mContext);
                    MessageModel model = new MessageModel();
                    model.setType(MessageModel.cancel_order_mine_fragment);
                    PushUtils.PushMessage(model);
                    UpLoadOrderActivity.this.finish();
                } else {
                    // A reply that AbDataUtils rejects shows the server's description and keeps
                    // the picked image for another try.
                    ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_order;
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        // On a destroy without finishing, such as a configuration change, the caller reference is
        // kept for the recreated instance.
        if (isFinishing()) {
            activity = null;
        }
        super.onDestroy();
    }
}

/*
 * Lets the user change their display name and avatar, then submits both in one request. The name
 * is typed in Edite_text_PopupWindow and shown in username_customView. The avatar goes through a
 * picker popup to the camera (after a CAMERA permission check) or the album, then through a crop,
 * and the cropped bitmap is saved as a file under "userIcon" in netMap. The "完成" action checks the
 * name, falls back to a locally cached copy of the current avatar when none was picked, and posts
 * netMap through UpdataUserInfoParams. When the "plateNumber" extra is "isMustUpdateName", the
 * back button is hidden and the back key opens a dialog that offers only logging out or continuing
 * to edit.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CollectListParamsBean;
import net.nordetec.wzj.bean.net.Params.LogoutParams;
import net.nordetec.wzj.bean.net.Params.UpdataUserInfoParams;
import net.nordetec.wzj.bean.net.UserIconModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PermissionUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.Edite_text_PopupWindow;
import net.nordetec.wzj.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.wzj.widget.CustomView;
import net.nordetec.wzj.widget.RoundImageView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 编辑用户信息
 */
public class EditPersonalInfoActivity extends BaseLoadingFragmentActivity {

    ActionbarMenuTextView mActionbarMenuTextView = null;
    /**
     * Request fields kept across submit attempts: "userName" is written at each submit, "userIcon"
     * after each crop or by the local-file fallback.
     */
    private Map<String, Object> netMap = new HashMap<>();
    @ViewInject(R.id.iv_avatar)
    private RoundImageView iv_avatar;
    @ViewInject(R.id.username_customView)
    private CustomView username_customView;
    @ViewInject(R.id.line_edit)
    private LinearLayout line_edit;
    private String userName, userUrl;
    private Edite_text_PopupWindow edite_text_popupWindow;

    private Intent intent;
    private String plateNumber;
    private boolean isNewUser;


    @Override
    public void addActionbarMenus() {
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext,
                R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("完成");
        addMenuItem(mActionbarMenuTextView);

    }

    @Override
    public void onMenuAction(int itemId) {
        super.onMenuAction(itemId);
        // The name is taken from the label, which the popup callback updates only after its length
        // check passes.
        userName = username_customView.getTvRightTitle().getText().toString();
        userUrl = Constant.APP_IP + Constant.getUserInfo().getUserIcon();
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToast(EditPersonalInfoActivity.this, "请您输入用户名称");
            return;
        } else if (userName.length() > 9) {
            ToastUtils.showToast(mContext, "用户名不能超过9位数");
            return;
        }
        netMap.put("userName", userName);
        if (netMap.get("userIcon") == null) {
            // Takes the text after the last "/", e.g. an icon path ".../u1.png" gives "u1.png",
            // which is looked up as getLocalUrlFile() + "/u1.png".
            String fileName = userUrl.substring(userUrl.lastIndexOf("/") + 1);
            File tempFile = new File(Constant.getLocalUrlFile() + "/" + fileName);
            // A missing local file, or one of 100 bytes or less, does not count as an avatar, so
            // the submit stops until the user picks one.
            if (tempFile.exists() && tempFile.length() > 100) {
                netMap.put("userIcon", tempFile);
            } else {
                ToastUtils.showToast(EditPersonalInfoActivity.this, "请您添加头像");
                return;
            }
        }
        new UpdataUserInfoParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserIconModel> bean) {
                super.onSuccess(bean);
                if (AbDataUtils.isSuccess(bean)) {
                    ToastUtils.showToast(mContext, "修改成功");
                    isShowKeyBoag(false);
                    // Any non-empty "fromActivity" extra routes through MainActivity (with
                    // "source" set to "") before this screen closes; otherwise it just closes.
                    if (!StringUtils.isEmpty(getIntent().getStringExtra("fromActivity"))) {
                        IntentUtils.startActivity(EditPersonalInfoActivity.this, MainActivity.class, "source", "");
                        finish();
                    } else {
                        finish();
                    }
                    // Runs after finish(), which does not end this method, so the cached chat user
                    // still receives the new icon path from the response and the submitted name.
                    EaseUser easeUser = EaseUserUtils.getUserInfo(Constant.getUserInfo().getLoginId());
                    easeUser.setAvatar(bean.getResult().getUserIcon());
                    easeUser.setNickname(userName);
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

    @Event(R.id.username_customView)
    private void username_customView(View view) {
        // Opens the name editor pre-filled with the current label text and anchored to line_edit.
        edite_text_popupWindow.showAtLocation(2,
                "请您输入1-9位数的用户名",
                username_customView.getTvRightTitle().getText().toString(), line_edit);
    }

    @Event({R.id.iv_avatar, R.id.tv_avatar})
    private void selectPhoto(View view) {
        showPopwindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_info;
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
        // Callback for the name popup: text longer than 9 characters keeps the popup open with a
        // warning, and empty text closes it without changing the label.
        edite_text_popupWindow = new Edite_text_PopupWindow(this, new Edite_text_PopupWindow.PhoneSelectCallBack() {
            @Override
            public void call(int position, String data) {
                isShowKeyBoag(true);
                if (!StringUtils.isEmpty(data) && data.length() > 9) {
                    ToastUtils.showToast(mContext, "用户名不能超过9位数");
                    return;
                }
                edite_text_popupWindow.dismiss();
                if (!StringUtils.isEmpty(data))
                    username_customView.getTvRightTitle().setText(data);
            }
        }, 2);
        edite_text_popupWindow.setOutsideTouchable(false);

        // Three-button picker; its buttons are handled in onClick as btn_man (camera), btn_woman
        // (album) and tv_cancel.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this,
                "拍照", "从相册获取图片", "取消");

        //获取上一页面传递的数据
        intent = getIntent();
        plateNumber = getIntent().getStringExtra("plateNumber");
        isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        if (isNewUser) {
            setTitle(R.string.updatainfo);
        } else {
            setTitle(R.string.editinfo);
        }

        // The "plateNumber" extra doubles as a flag here; only the exact string "isMustUpdateName"
        // hides the back button and makes onKeyDown intercept the back key.
        if ("isMustUpdateName".equals(plateNumber)) {
            hideBackBtn();
        }

        initViewData();
        // Once camera access is granted the photo is written to tempImagePath; when refused, the
        // same request is issued again.
        permissionUtil = new PermissionUtil(mContext, "拍摄照片", new
                PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionListener(boolean isAccess) {
                        if (isAccess) {
                            ImageUtil.takePhoto(EditPersonalInfoActivity.this, tempImagePath);
                        } else {
                            requestPermissions(permissions, permissionUtil);
                        }
                    }
                });
    }

    public void initViewData() {
        ImageUtil.loadImage(iv_avatar,
                Constant.APP_IP + Constant.getUserInfo().getUserIcon(), 7);
        username_customView.getTvRightTitle().setText(Constant.getUserInfo().getUserName());
    }

    private void showPopwindow() {
        itemMaleSelectPopupWindow.showAtLocation(line_edit,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //选择照片相关
    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;

    /**
     * Set when a camera or album result starts a crop and read when the crop returns; while it is
     * still null, a crop result is ignored.
     */
    private Uri uriTempFile;//裁剪头像的绝对路径

    /**
     * Fixed names under getLocalUrlTempImage(), so each new capture or crop overwrites the
     * previous one.
     */
    private String tempImagePath = "person_create_icom.jpg";
    private String tempCropImagePath = "person_crop_icon.jpg";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Flow: a camera result (3003) or an album result (3005) is passed to cropImageUri with
        // uriTempFile as the output, and the crop result (3004) decodes that file; results other
        // than RESULT_OK stop the flow at that step.
        switch (requestCode) {
            case 3003://拍照获取图片
                if (resultCode == RESULT_OK) {
                    File file = new File(Constant.getLocalUrlTempImage(), tempImagePath);
                    uriTempFile = Uri.fromFile(new File(Constant.getLocalUrlTempImage(),
                            tempCropImagePath));
                    ImageUtil.cropImageUri(this, Uri.fromFile(file), uriTempFile);
                }
                break;
            case 3005://从相册选取图片
                if (resultCode == RESULT_OK) {
                    uriTempFile = Uri.fromFile(new File(Constant.getLocalUrlTempImage(),
                            tempCropImagePath));
                    ImageUtil.cropImageUri(this, data.getData(), uriTempFile);
                }
                break;
            case 3004://裁剪后返回的图片
                if (uriTempFile != null && resultCode == RESULT_OK) {
                    try {
                        InputStream in = getContentResolver().openInputStream(uriTempFile);
                        Bitmap bm;
                        // The inner finally closes the stream even when decoding throws; an
                        // IOException from opening or closing is only printed and leaves netMap
                        // unchanged.
                        try {
                            bm = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // Each crop is saved under a new name built from the current time in
                        // milliseconds plus ".jpg", so "userIcon" always points at the latest
                        // crop, which is also shown in the avatar view.
                        String path = ImageUtil.saveBitmapToFile(bm, System.currentTimeMillis() +
                                ".jpg");
                        ImageUtil.loadImage(iv_avatar, new File(path).toURI().toString(), 7);
                        netMap.put("userIcon", new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
        // Called after the switch for every request code, including ones this screen does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);

    }

    private PermissionUtil permissionUtil;
    private String[] permissions = new String[]{Manifest.permission.CAMERA};


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera path first checks the CAMERA permission; the photo is taken in the
            // PermissionUtil listener set up in initData.
            case R.id.btn_man:
                //获取摄像头权限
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the name change is mandatory, the back key is consumed here and shows the tip
        // dialog instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && "isMustUpdateName".equals(plateNumber)) {
            showTip();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 必须修改用户名时的提示弹窗
     */
    private void showTip() {
        // Dialog whose bt_browse button logs out and whose bt_update button, relabelled "继续修改",
        // only closes the dialog.
        View view = View.inflate(mContext, R.layout.pop_update_name_tip, null);
        view.findViewById(R.id.bt_browse).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logout();
                    }
                });
        Button bt_update = (Button) view.findViewById(R.id.bt_update);
        bt_update.setText("继续修改");
        bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbDialogUtil.dismiss();
            }
        });
        AbDialogUtil.showAlertDialog(view, false);
    }

    /**
     * Posts a logout request; only on success does it clear the local login, push an
     * update_userinfo message and close this screen, while a failure keeps the user here.
     */
    public void logout() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "3");
        new LogoutParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> bean) {
                super.onSuccess(bean);
                LoginUtils.logout();
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.update_userinfo);
                PushUtils.PushMessage(messageModel);
                finish();

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }


}

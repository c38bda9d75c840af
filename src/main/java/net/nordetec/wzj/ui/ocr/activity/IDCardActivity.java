/*
 * Runs a two-step verification flow. Step 0 photographs the front of an ID card, reads its name
 * and number by OCR, shows them and uploads them with SaveIdCardParams. Step 1 takes a bank card
 * number (photographed or typed) and a bank name, checks them and uploads them with
 * UpdateBankParams. currIndex holds the step and decides both what the next button does and which
 * camera the permission callback opens. An OCR access token is requested in initData, and camera
 * launches are refused until it has arrived. The success dialog closes this screen and opens
 * AuthCardActivity with the assembled record.
 */
package net.nordetec.wzj.ui.ocr.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AuthModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveIdCardParams;
import net.nordetec.wzj.bean.net.Params.UpdateBankParams;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.ocr.FileUtil;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbSpaceTextUtil;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.AddSpaceTextWatcher;
import net.nordetec.wzj.utils.CheckCardUtil;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PermissionUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class IDCardActivity extends BaseTitleFragmentActivity{

    @ViewInject(R.id.ll_one_camera)
    LinearLayout ll_one_camera;

    @ViewInject(R.id.tv_one_complete)
    TextView tv_one_complete;

    @ViewInject(R.id.tv_three)
    TextView tv_three;

    // 身份证扫描-正面
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * Request code for the bank card camera; onActivityResult matches it to run bank card
     * recognition.
     */
    private static final int REQUEST_CODE_BANKCARD = 111;
    //识别身份证正面
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    //识别身份证反面
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;

    /**
     * One builder shared by every alertText call; each call sets a new title and message on it
     * before showing.
     */
    private AlertDialog.Builder alertDialog;

    //填写银行卡信息布局
    @ViewInject(R.id.ll_tow_bank)
    LinearLayout ll_tow_bank;

    @ViewInject(R.id.tv_one)
    TextView tv_one;

    @ViewInject(R.id.tv_one_bank)
    TextView tv_one_bank;

    @ViewInject(R.id.tv_tow_name)
    TextView tv_tow_name;

    @ViewInject(R.id.tv_tow)
    TextView tv_tow;
    //第一步提示
    @ViewInject(R.id.ll_one_tip)
    LinearLayout ll_one_tip;
    //第二步提示
    @ViewInject(R.id.ll_tow_tip)
    LinearLayout ll_tow_tip;

    @ViewInject(R.id.et_bank_card)
    EditText et_bank_card;
    @ViewInject(R.id.et_bank_name)
    EditText et_bank_name;

    //身份证表面相关信息
    @ViewInject(R.id.ll_one_camera_result)
    LinearLayout ll_one_camera_result;
    @ViewInject(R.id.tv_one_id_card)
    TextView tv_one_id_card;
    @ViewInject(R.id.tv_one_id)
    TextView tv_one_id;
    @ViewInject(R.id.tv_one_name)
    TextView tv_one_name;

    /**
     * Every camera button goes through this helper, and its callback opens the camera that fits
     * the current step.
     */
    private PermissionUtil permissionUtil;

    @ViewInject(R.id.btn_next)
    Button btn_next;
    /**
     * 0 while on the ID card step, 1 on the bank step; only toBindBankCard sets it to 1.
     */
    private int currIndex;

    private String[] permissions = {Manifest.permission.CAMERA};

    /**
     * Record passed in by the caller, possibly null; a non-empty cardName skips step 0, and
     * showSuccess updates or replaces it.
     */
    private AuthModel.AuthInfo authInfo;

    private AddSpaceTextWatcher cardSpace;

    /**
     * Filled by the next-button checks just before saveBankCard, which sends them; showSuccess
     * copies them into the record.
     */
    private String bank_card , bank_name;

    /**
     * Path of the last image sent to recIDCard; saveIdCard uploads that file as IDCardImage when
     * it is set.
     */
    private String idCardPath;

    /**
     * Last non-null OCR result; when present it supplies sex, ethnicity, birthday and address to
     * the upload.
     */
    private IDCardResult idCardResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("身份认证");
        authInfo = (AuthModel.AuthInfo) getIntent().getSerializableExtra("info");
        // The bank card field is formatted through cardSpace. Validation and bank_card both read
        // cardSpace.getTextNotSpace().
        cardSpace = AbSpaceTextUtil.setBankCardSpace(et_bank_card);
        // These selected states mark step one in the progress bar; toBindBankCard and saveBankCard
        // move the marks along.
        tv_one.setSelected(true);
        tv_one_id.setSelected(true);
        // Made first: the token request may fail at once and show its alert.
        alertDialog = new AlertDialog.Builder(this);
        initAccessToken();
        initView();
        // When permission is granted it opens the ID camera at step 0 or the bank card camera at
        // step 1; when it is not, it asks again.
        permissionUtil = new PermissionUtil(mContext , "拍摄照片" , new PermissionUtil.OnPermissionListener(){
            @Override
            public void onPermissionListener(boolean hasPermission) {
                if(hasPermission){
                    if(currIndex == 0) {
                        toIdCard();
                    }else if(currIndex == 1){
                        toBankCard();
                    }
                }else{
                   requestPermissions(permissions , permissionUtil);
                }
            }
        });
    }



    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    /**
     * A caller's record that already has a name means the identity was saved before, so the screen
     * goes straight to the bank step.
     */
    private void initView(){

        if(authInfo != null) {
            if (!StringUtils.isEmpty(authInfo.cardName)) {
                toBindBankCard(authInfo.cardName);
            }
        }
    }

    /**
     * Three of the four views only ask for camera permission; the camera itself is opened by the
     * permission callback, based on currIndex.
     */
    @Event({R.id.ll_one_camera, R.id.iv_bank_camera , R.id.btn_next , R.id.tv_again_camera})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_one_camera:
               requestPermissions(permissions , permissionUtil);
                break;
            case R.id.iv_bank_camera:
                requestPermissions(permissions , permissionUtil);
                break;
            case R.id.btn_next:
                if(currIndex == 0){
                    // Name and number as recognised or typed in; idCardResult is null without OCR.
                    saveIdCard(idCardResult);
                }else if(currIndex == 1){
                    // Number taken without the display spaces; an empty number, a number that
                    // fails CheckCardUtil, or an empty bank name each shows a toast and stops
                    // before any request.
                    bank_card = cardSpace.getTextNotSpace();
                    if(StringUtils.isEmpty(bank_card)){
                        ToastUtils.showToast(mContext , "请输入银行卡号码");
                        return;
                    }
                    if(!CheckCardUtil.checkBankCard(cardSpace.getTextNotSpace())){
                        ToastUtils.showToast(mContext ,  "银行卡号格式不正确！");
                        return;
                    }
                    bank_name = et_bank_name.getText().toString();
                    if(StringUtils.isEmpty(bank_name)){
                        ToastUtils.showToast(mContext , "请输入开户银行名称");
                        return;
                    }
                    saveBankCard();
                }
                break;
            case R.id.tv_again_camera:
                requestPermissions(permissions , permissionUtil);
                break;
        }

    }

    /**
     * A null record starts the flow at step 0; a record with a name starts it at the bank step.
     */
    public static void startActivity(Context mContext, AuthModel.AuthInfo authInfo){
        Intent intent = new Intent(mContext , IDCardActivity.class);
        intent.putExtra("info" , authInfo);
        mContext.startActivity(intent);
    }
    /**
     * 以license文件方式初始化
     */
    private void initCameraNative() {
        // Sets up the native camera helper with the license held by the OCR instance; error codes
        // 10 to 12 each get their own message, and any other code is shown as its number.
        CameraNativeHelper.init(IDCardActivity.this, OCR.getInstance(IDCardActivity.this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        ToastUtils.showToast(mContext , ""+msg);
                    }
                });
    }

    /**
     * Both camera launches write to the file from FileUtil.getSaveFile, and onActivityResult reads
     * that same path back; the front-side content type is echoed back with the result.
     */
    private void toIdCard() {
        if (!checkTokenStatus()) {
            return;
        }
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }


    private void toBankCard() {

        // Without a token this shows the server-error toast and opens nothing.
        if (!checkTokenStatus()) {
            return;
        }
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_BANK_CARD);
        startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    /**
     * The path is stored before recognition starts, so it is set even when recognition fails.
     */
    private void recIDCard(final String idCardSide , String path) {
        idCardPath = path;
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(path));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。 不设置则默认值为20
        param.setImageQuality(20);

        // A null result and an SDK error both end in an alert asking the user to take the photo
        // again; the previous result panel stays as it was.
        OCR.getInstance(IDCardActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    IDCardRecognition(result);
                } else {
                    alertText("", "身份证信息获取失败，请重新获取！");
                }
            }

            @Override
            public void onError(OCRError error) {
                alertText("", "身份证识别失败，请重新拍照！");
            }
        });
    }

    /**
     * Replaces the camera prompt with the result panel and enables the next button; saveIdCard
     * later reads the name and number from these two text views.
     */
    private void IDCardRecognition(IDCardResult result){
        ll_one_camera_result.setVisibility(View.VISIBLE);
        ll_one_camera.setVisibility(View.GONE);
        this.idCardResult = result;
        btn_next.setEnabled(true);
        tv_one_id_card.setText(""+result.getIdNumber());
        tv_one_name.setText(""+result.getName());
    }

    /**
     * Bank card recognition uses no side or quality settings, only the image file.
     */
    private void recBankCard(Context context, String path) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(path));
        OCR.getInstance(context).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (result != null) {
                    // Spaces in the recognised number are removed before it goes into the field;
                    // the number is read back through cardSpace.getTextNotSpace() anyway.
                    et_bank_card.setText(""+result.getBankCardNumber().replaceAll(" " , ""));
                    et_bank_name.setText(""+result.getBankName());
                    AbViewUtils.setSelection(et_bank_card);
                } else {
                    alertText("", "银行卡信息获取失败，请重新获取！");
                }
            }

            @Override
            public void onError(OCRError error) {
                alertText("", "银行卡识别失败，请重新拍照！");
            }
        });
    }

    //向服务器上传识别的身份证信息
    private void saveIdCard(final IDCardResult result){
        Map<String , Object> params = new HashMap<>();
        final String name = tv_one_name.getText().toString(), idNumber = tv_one_id_card.getText().toString();
        if(StringUtils.isEmpty(name)){
            ToastUtils.showToast(mContext , "身份证姓名不能为空");
            return;
        }
        if(StringUtils.isEmpty(idNumber)){
            ToastUtils.showToast(mContext , "身份证卡号不能为空");
            return;
        }
        params.put("cardId" , idNumber);
        params.put("cardName" , name);
        // With no OCR result, only cardId, cardName and, if a photo was taken, the image are sent.
        if (result != null) {
            params.put("sex" , ""+result.getGender());
            params.put("nation" , ""+result.getEthnic());
            params.put("birthday" , ""+result.getBirthday());
            params.put("address" , ""+result.getAddress());
        }
        if (idCardPath != null) {
            params.put("IDCardImage" , new File(idCardPath));
        }

        new SaveIdCardParams(this , "正在提交..." , params ,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
                    @Override
                    public void onSuccess(BaseHttpBean bean) {
                        super.onSuccess(bean);
                        if(AbDataUtils.isSuccess(bean)){
                            // Passes the name that was uploaded, so the bank step shows exactly
                            // the name that was saved.
                            toBindBankCard(name);
                        }else{
                            ToastUtils.showToast(IDCardActivity.this , bean.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();

    }

    //跳转页面至绑定银行卡
    private void toBindBankCard(String name){
        // Hides both step-0 panels, moves the progress marks to step two and sets currIndex to 1,
        // so the next button and the permission callback now act on the bank card.
        ll_tow_bank.setVisibility(View.VISIBLE);
        ll_one_camera.setVisibility(View.GONE);
        ll_one_camera_result.setVisibility(View.GONE);
        tv_one.setSelected(false);
        tv_tow.setSelected(true);
        tv_one_id.setSelected(false);
        tv_one_bank.setSelected(true);
        tv_tow_name.setText(""+name);
        ll_one_tip.setVisibility(View.GONE);
        ll_tow_tip.setVisibility(View.VISIBLE);
        currIndex = 1;
        btn_next.setEnabled(true);
        btn_next.setText("提交");
        setTitle("填写银行卡信息");
    }

    private void saveBankCard(){
        // Both values are prefixed with "" and so are sent as strings.
        Map<String , String> params = new HashMap<>();
        params.put("bankCardId" , ""+bank_card);
        params.put("bankDeposit" , ""+bank_name);

        new UpdateBankParams(this , "正在提交..." , params ,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        if(AbDataUtils.isSuccess(result)){
                            // On success the progress marks move to step three and the next button
                            // is hidden, so nothing else can be submitted from this screen.
                            tv_tow.setSelected(false);
                            tv_three.setSelected(true);
                            tv_one_bank.setSelected(false);
                            tv_one_complete.setSelected(true);
                            btn_next.setVisibility(View.GONE);
                            ll_tow_tip.setVisibility(View.GONE);
                            setTitle("提交完成");
                            showSuccess();
                        }else{
                            ToastUtils.showToast(IDCardActivity.this , result.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    private void showSuccess(){
        // The dialog is built from its own layout; only its confirm button is wired, and it does
        // the closing and the hand-off to AuthCardActivity.
        View view = View.inflate(mContext ,R.layout.pop_bind_bank_tip , null );
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                finish();
                AbDialogUtil.dismiss();
                // A passed-in record with a name keeps its identity fields and only gets the new
                // bank details. Otherwise step 0 ran on this screen, so its fields hold the number
                // and name.
                if(authInfo != null) {
                    if (StringUtils.isEmpty(authInfo.cardName)) {
                        authInfo.cardId = tv_one_id_card.getText().toString();
                        authInfo.cardName = tv_one_name.getText().toString();
                    }
                    authInfo.bankCardId = bank_card;
                    authInfo.bankDeposit = bank_name;
                }else{
                    // With no record passed in, step 0 has run on this screen, so every field
                    // comes from the views and from the values just saved.
                    authInfo = new AuthModel.AuthInfo();
                    authInfo.cardId=  tv_one_id_card.getText().toString();
                    authInfo.cardName=  tv_one_name.getText().toString();
                    authInfo.bankCardId=  bank_card;
                    authInfo.bankDeposit=  bank_name;
                }
                AuthCardActivity.startActivity(mContext , authInfo);
            }
        });
        AbDialogUtil.showAlertDialog(view , false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own, and results other than RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            // For a picked image the content URI is turned into a file path before recognition.
            String filePath = getRealPathFromURI(data.getData());
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
        }
        // 银行卡拍照
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            // The camera wrote to the same file that toBankCard passed in, so the path is built
            // again rather than read from the intent.
            recBankCard(IDCardActivity.this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
        }
        // 身份证拍照
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if(data == null) return;
            // The camera returns the content type it was started with; it chooses the card side,
            // and a missing type leads to no recognition.
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                }
            }
        }

    }


    /**
     * Posts the dialog through runOnUiThread, so it can be called from the OCR callbacks whatever
     * thread they run on.
     */
    private void alertText(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * When the resolver returns no cursor, the URI's own path is used; otherwise the DATA column
     * of the first row is returned and the cursor is closed.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String realPath = cursor.getString(index);
            cursor.close();
            return realPath;
        }
    }

    /**
     * False until the token request succeeds; nothing sets it back to false.
     */
    private boolean hasGotToken = false;

    /**
     * Gate for both camera launches: it shows the server-error toast when no token has arrived,
     * and callers return early on false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtils.showToast(mContext ,"服务器异常，请稍候再试");
        }
        return hasGotToken;
    }

    /**
     * Only the success flag is kept from the result; a failure prints the error and shows an
     * alert, and the camera buttons stay blocked by checkTokenStatus.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("", "服务器异常，请稍候再试");
            }
        }, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

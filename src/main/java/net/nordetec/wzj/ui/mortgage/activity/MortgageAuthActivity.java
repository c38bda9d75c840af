/*
 * Captures both sides of a user's ID card with the camera, reads them with the Baidu OCR SDK, and
 * submits the recognized name, ID number, phone number and both images. The launch extras choose
 * the mode. A phone number starts a new application posted to the save URL. A MortgageModel starts
 * an update posted to the update URL, and the model is returned to the caller. The steps run in
 * order: get the OCR token, ask for the camera permission, capture in CameraActivity, recognize in
 * recIDCard, then validate and post in submit.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.ocr.FileUtil;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbImageUtil;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PermissionUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MortgageAuthActivity extends BaseLoadingFragmentActivity {

	@ViewInject(R.id.auth_just)
	private ImageView auth_just;
	@ViewInject(R.id.auth_back)
	private ImageView auth_back;
	@ViewInject(R.id.bt_submit)
	private Button bt_submit;
	@ViewInject(R.id.view_status_bar)
	private View view_status_bar;
	private AlertDialog.Builder alertDialog;

	/**
	 * Static so the static starter can record its caller; onDestroy finishes that caller unless
	 * the user left by a back action.
	 */
	private static Activity backActivity;
	/**
	 * Taken from the "phone" extra, and replaced by the model's phone number in update mode.
	 */
	private String phone;
	/**
	 * Chosen once in initData: the update endpoint when a model was passed, the save endpoint
	 * otherwise.
	 */
	private String url;
	private String[] permissions = new String[]{Manifest.permission.CAMERA};
	/**
	 * Non-null only in update mode; submit writes the recognized name and ID number into it before
	 * returning it.
	 */
	private MortgageModel mortgageModel;

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void initData() {
		super.initData();
		setTitle("号码抵押");
		setupFillStatusBar(view_status_bar);
		// The builder first: the token's answer may come at once and show an alert.
		alertDialog = new AlertDialog.Builder(this);
		initAccessToken();

		// On grant the camera opens for the side chosen by the last tap; on denial the permission
		// is requested again.
		permissionUtil = new PermissionUtil(mContext, "拍摄照片", new PermissionUtil.OnPermissionListener() {
			@Override
			public void onPermissionListener(boolean grant) {
				if (grant){
					toIdCard(content_type_id_card);
				}else{
					requestPermissions(permissions, permissionUtil);
				}
			}
		});

		phone = getIntent().getStringExtra("phone");
		mortgageModel = (MortgageModel)getIntent().getSerializableExtra("mortgageModel");

		if (mortgageModel != null){
			phone = mortgageModel.getPhoneNum();
			url = Api.URL_UPDATE_MORTGAGE;
		}else{
			url = Api.URL_SAVE_MORTGAGE_USER_BEAN;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.acitivity_mortgage_auth;
	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {

	}

	@Event({R.id.auth_back, R.id.auth_just, R.id.bt_submit, R.id.ll_bottom})
	private void onClickListener(View view){
		switch (view.getId()){
			case R.id.auth_back:
				// The side is stored before the permission request because both the grant callback
				// and onActivityResult read it.
				content_type_id_card = "IDCardBack";
				requestPermissions(permissions, permissionUtil);

				break;
			case R.id.auth_just:
				content_type_id_card = "IDCardFront";
				requestPermissions(permissions, permissionUtil);

				break;
			case R.id.bt_submit:
				submit();
				break;
			case R.id.ll_bottom:
				AbSercicePhoneUtil.toServiceCenter(mContext);
				break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: front photo path, both OCR
	 * results, then name, ID number and issuing authority. A back result exists only after
	 * recIDCard has stored the back path, so both paths are set once these checks pass.
	 */
	private void submit(){
		HashMap<String, Object> map = new HashMap<>();
		if (StringUtils.isEmpty(idCardFrontPath)){
			ToastUtils.showToast(mContext, "请选择身份证人像面照片");
			return;
		}
		if (idCardFrontResult == null){
			ToastUtils.showToast(mContext, "身份证人像面识别失败，请重新识别");
			return;
		}
		if (idCardBackResult == null){
			ToastUtils.showToast(mContext, "身份证国徽面识别失败，请重新识别");
			return;
		}
		if (StringUtils.isEmpty(idCardFrontResult.getName())){
			ToastUtils.showToast(mContext, "您的真实姓名获取失败，请重新识别");
			return;
		}
		if (StringUtils.isEmpty(idCardFrontResult.getIdNumber())){
			ToastUtils.showToast(mContext, "您的身份证卡号获取失败，请重新识别");
			return;
		}
		if (StringUtils.isEmpty(idCardBackResult.getIssueAuthority())){
			ToastUtils.showToast(mContext, "身份证国徽面识别失败，请重新识别");
			return;
		}

		// Disabled so a second post cannot start while this one runs; both callbacks enable it
		// again.
		bt_submit.setEnabled(false);

		// Only update mode sends applicationId, and the model then carries the new name and ID
		// number back to the caller.
		if (mortgageModel != null){
			mortgageModel.setUserName(idCardFrontResult.getName().toString());
			mortgageModel.setIdCard(idCardFrontResult.getIdNumber().toString());
			map.put("applicationId", mortgageModel.getApplicationId());
		}

		map.put("userName", idCardFrontResult.getName());

		map.put("idCard", idCardFrontResult.getIdNumber());
		map.put("phoneNum", phone);

		// Front file first, then back, both under the single key "cardImage".
		List<File> list = new ArrayList<>();
		list.add(new File(idCardFrontPath));
		list.add(new File(idCardBackPath));
		map.put("cardImage", list);
		Logger.e("抵押信息", map.toString());

		new HttpStringParams(url, mContext, "正在提交...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
			@Override
			public void onSuccess(BaseHttpBean bean) {
				super.onSuccess(bean);
				Logger.e("抵押提交信息", bean.toString());
				bt_submit.setEnabled(true);
				// A reply can reach onSuccess and still fail AbDataUtils.isSuccess; its
				// description is then shown as a toast.
				if (AbDataUtils.isSuccess(bean)){
					if (mortgageModel != null){
						Intent intent = new Intent();
						intent.putExtra("mortgageModel", mortgageModel);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						// MortgageApplyActivity.startActivity finishes this activity, so onDestroy
						// runs and, with no back action taken, also finishes backActivity.
						MortgageApplyActivity.startActivity(mContext);
					}

				}else{
					ToastUtils.showToast(mContext, bean.getResultDesc());
				}
			}

			@Override
			public void onFail() {
				super.onFail();
				bt_submit.setEnabled(true);
			}
		}).post();
	}


	/**
	 * 请求码
	 */
	private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
	private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
	private static final int REQUEST_CODE_CAMERA = 102;

	/**
	 * Paths of the photos sent with the submission, written by recIDCard before recognition
	 * returns.
	 */
	private String idCardFrontPath;
	private String idCardBackPath;

	/**
	 * Fixed names, so each new capture of a side reuses the same file name.
	 */
	private String frontName = "front.jpg";
	private String backName = "back.jpg";
	/**
	 * Camera content type of the side last tapped, "IDCardFront" or "IDCardBack".
	 */
	private String content_type_id_card;

	/**
	 * Cleared by either back action, so leaving by back keeps the caller open; any other exit lets
	 * onDestroy finish it.
	 */
	private boolean isCloseBackActivity = true;

	/**
	 * Null until OCR returns a result for that side; submit will not post while either one is
	 * null.
	 */
	private IDCardResult idCardFrontResult;
	private IDCardResult idCardBackResult;

	private PermissionUtil permissionUtil;

	//授权后提交提交身份证识别请求
	private boolean hasGotToken = false;



	@Override
	protected void onBackAction() {
		super.onBackAction();
		isCloseBackActivity = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			isCloseBackActivity = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static field is cleared after finishing so it no longer holds the finished activity.
		if (backActivity != null && !backActivity.isFinishing() && isCloseBackActivity){
			backActivity.finish();
			backActivity = null;
		}
	}

	/**
	 * New-application flow: the caller is recorded so it can close together with this screen, so
	 * the context must be an Activity.
	 */
	public static void startActivity(Context context, String phoneNum){
		backActivity = (Activity) context;
		Intent intent = new Intent(context, MortgageAuthActivity.class);
		intent.putExtra("phone", phoneNum);
		context.startActivity(intent);
	}
	/**
	 * Update flow. It clears backActivity and reports back under request code 101 with
	 * RESULT_OK and the updated model. The context must be an Activity.
	 */
	public static void startActivity(Context context, MortgageModel mortgageModel){
		backActivity = null;
		Intent intent = new Intent(context, MortgageAuthActivity.class);
		intent.putExtra("mortgageModel", mortgageModel);
		((Activity)context).startActivityForResult(intent, 101);
	}

	@Override
	public void addActionbarMenus() {
		super.addActionbarMenus();
		AbTitleViewUtils.setServiceIcon(this, mActionbarBasic);
	}

	@Override
	public void onMenuAction(int menu) {
		super.onMenuAction(menu);
		AbSercicePhoneUtil.toServiceCenter(mContext);
	}

	/**
	 * 初始化OCR授权
	 */
	private void initAccessToken() {
		// The token arrives asynchronously; on error an alert is shown instead, and the camera
		// stays blocked.
		OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken accessToken) {
				accessToken.getAccessToken();
				hasGotToken = true;
			}
			@Override
			public void onError(OCRError error) {
				error.printStackTrace();
				alertText("", "服务器异常，请稍候再试");
			}
		}, getApplicationContext());
	}

	private void alertText(final String title, final String message) {
		// Posted to the UI thread because OCR callbacks call this, and the one builder is reused
		// for every alert.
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
	 * 检查是否已获取授权
	 */
	private boolean checkTokenStatus() {
		if (!hasGotToken) {
			ToastUtils.showToast(mContext, "服务器异常，请稍候再试");
		}
		return hasGotToken;
	}

	/**
	 * 调用相机识别身份证
	 */
	private void toIdCard(String contentType) {
		// With no token no camera opens; checkTokenStatus has already shown a toast.
		if (!checkTokenStatus()) {
			return;
		}

		// Any content type other than "IDCardFront" uses the back file name.
		String name = "IDCardFront".equals(contentType) ? frontName : backName;

		Intent intent = new Intent(mContext, CameraActivity.class);
		// CameraActivity writes the photo to this path, and onActivityResult rebuilds the same
		// path from content_type_id_card to read it.
		intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
				FileUtil.getSaveFile(getApplication(), name).getAbsolutePath());
		intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, contentType);
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
			recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, getRealPathFromURI(data.getData()));
		}
		if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
			recIDCard(IDCardParams.ID_CARD_SIDE_BACK, getRealPathFromURI(data.getData()));
		}
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {

			if (data != null) {
				String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
				// The file name follows the tapped side, while the side passed to recIDCard
				// follows the type CameraActivity returns; an empty or unknown type skips
				// recognition.
				String name = "IDCardFront".equals(content_type_id_card) ? frontName : backName;
				String filePath = FileUtil.getSaveFile(getApplicationContext(), name).getAbsolutePath();
				if (!TextUtils.isEmpty(contentType)) {
					if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
						recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
					} else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
						recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
					}
				}
			}
		}
	}

	/**
	 * Queries the content resolver and reads the first row's DATA column; when the query gives no
	 * cursor, the URI's own path is used.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String result;
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			result = contentUri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = cursor.getString(idx);
			cursor.close();
		}
		return result;
	}


	private void recIDCard(final String idCardSide, final String filePath) {

		//1.保存照片的路径，提交后台使用
		if(idCardSide.equals("front")){
			idCardFrontPath = filePath;
		} else {
			idCardBackPath = filePath;
		}

		//2.显示图片对应的识别信息
		IDCardParams param = new IDCardParams();
		final File file = new File(filePath);
		param.setImageFile(file);

		param.setIdCardSide(idCardSide);
		// 设置方向检测
		param.setDetectDirection(true);
		// 设置图像压缩质量0-100
		param.setImageQuality(20);

		OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult result) {
				// The preview changes only together with the stored result, so a shown photo of a
				// side always has its recognized data.
				if (result != null) {
					Bitmap bitmap = AbImageUtil.getBitmap(file);
					if (idCardSide.equals("front")){
						idCardFrontResult = result;
						auth_just.setImageBitmap(bitmap);
					}else if(idCardSide.equals("back")){
						idCardBackResult = result;
						auth_back.setImageBitmap(bitmap);
					}
				} else {
					alertText("", "身份证信息获取失败，请重新获取！");
				}
			}

			@Override
			public void onError(OCRError error) {
				// An error leaves any earlier result for that side in place, and the user is asked
				// to take the photo again.
				alertText("", "身份证识别失败，请重新拍照！");
			}
		});
	}

}

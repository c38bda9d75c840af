/*
 * Builds a multipart form for a forum application and sends it to the saveForumMo action under
 * Constant.APP_IP. The constructor copies eleven text fields out of the caller's map under the
 * same key names. It then attaches every file in the cardImg and jobImg lists as repeated parts.
 * post() sends the stored requestParams and hands the parsed BaseHttpBean<UserIconModel>, or a
 * failure, to the callback held by the base class, so the constructor must finish first.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.UserIconModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class AddApplyForumParams extends BaseRequestParams {

	/**
	 * Each constant is both the key read from the caller's map and the form field name sent with
	 * the request, so callers must fill the map with these exact keys.
	 */
	public static final String type = "type";
	public static final String address = "address";
	public static final String applydesc = "applydesc";
	public static final String cardImg = "cardImg";
	public static final String email = "email";
	public static final String forumId = "forumId";
	public static final String gender = "gender";
	public static final String iDCard = "iDCard";
	public static final String job = "job";
	public static final String jobImg = "jobImg";
	public static final String phone = "phone";
	public static final String qq = "qq";
	public static final String realName = "realName";
	
	private static String netUri = Constant.APP_IP + "/action/saveForumMo";
	public AddApplyForumParams(
			Map<String, Object> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>> wrapper) {
		// The requestParams and callback fields used in post() are inherited, and the base class
		// receives the wrapper and URL here.
		super(wrapper, netUri);
		
		this.addBodyParameter(address, paramsMap.get(address), "");
		this.addBodyParameter(type, paramsMap.get(type), "");
		this.addBodyParameter(realName, paramsMap.get(realName), "");
		this.addBodyParameter(qq, paramsMap.get(qq), "");
		this.addBodyParameter(phone, paramsMap.get(phone), "");
		this.addBodyParameter(job, paramsMap.get(job), "");
		this.addBodyParameter(iDCard, paramsMap.get(iDCard),"");
		this.addBodyParameter(gender, paramsMap.get(gender), "");
		this.addBodyParameter(forumId, paramsMap.get(forumId), "");
		this.addBodyParameter(email, paramsMap.get(email), "");
		this.addBodyParameter(applydesc, paramsMap.get(applydesc), "");
		// The cardImg entry must be a List of File objects or be absent. Any other type throws
		// ClassCastException here or in the loop, and a null or empty list adds no parts.
		List<File> files = (List<File>) paramsMap.get(cardImg);
		if (files != null && cardImg != null && files.size()>0) {
			for (File file : files) {
				// The same field name is added once per file, giving one cardImg part per image in
				// list order; jobImg below works the same way.
				this.addBodyParameter(cardImg, file);
			}
		}

		List<File> filesJob = (List<File>) paramsMap.get(jobImg);
		if (filesJob != null && jobImg != null && filesJob.size()>0) {
			for (File file : filesJob) {
				this.addBodyParameter(jobImg, file);
			}
		}
	}

	@Override
	public void post() {
		HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);
				// TypeReference keeps the UserIconModel type argument that erasure would otherwise
				// drop. No resultType check is made, so the callback gets the bean whatever result
				// it carries.
				BaseHttpBean<UserIconModel> baseHttpBean = JSON.parseObject( responseInfo,
						new TypeReference<BaseHttpBean<UserIconModel>>() {
						});
				if ( callback != null )
				{
					callback.onSuccess(baseHttpBean);
				}
				
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				super.onError(error, isOnCallback);
				if ( callback != null )
				{
					callback.onFail();
				}
			}
		});
	}

}

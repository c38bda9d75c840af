/*
 * Sends a vehicle authority request to the authority action. The constructor copies carType, carId
 * and carNo from the map and attaches each file in the authImage list as its own part. post()
 * sends that form and passes the parsed BaseHttpBean<UserIconModel>, or a failure, to the
 * base-class callback.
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

public class AddCarCertifyParams extends BaseRequestParams {
	public static final String carType = "carType";
	public static final String carId = "carId";
	public static final String carNo = "carNo";
	public static final String authImage = "authImage";

	private static String uri = Constant.APP_IP + "/action/authority";

	public AddCarCertifyParams(Map<String, Object> paramsMap,
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>> wrapper) {
		super(wrapper, uri);

		this.addBodyParameter(carType, paramsMap.get(carType),
				"");
		this.addBodyParameter(carId, paramsMap.get(carId), "");
		this.addBodyParameter(carNo, paramsMap.get(carNo), "");

		// authImage must map to a List of File objects or be absent. A null or empty list adds no
		// image parts, and each file is added under the same authImage name.
		List<File> list = (List<File>) paramsMap.get(authImage);
		if (list != null && authImage != null && list.size()>0) {
			for (File file : list) {
				this.addBodyParameter(authImage, file);
			}
		}
	}

	@Override
	public void post() {
		HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);
				// The parsed bean goes to onSuccess whatever its result code, while onError calls
				// onFail with no error details.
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

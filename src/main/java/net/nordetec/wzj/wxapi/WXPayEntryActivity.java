/*
 * Receives WeChat Pay results. onCreate and onNewIntent both pass their intent to an IWXAPI, with
 * this activity as the handler for its callbacks. For a pay response, errCode 0 shows a success
 * toast and pushes three refresh messages; any other code shows a retry toast. Every response, of
 * any type, finishes the activity.
 */
package net.nordetec.wzj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;

/**
 * 微信支付返回界面
 */
public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private String pay_type;
    private String saclePrice;
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. The api field is only set
        // in onCreate, so this relies on onCreate having run.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5：微信支付结果回调
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
			ToastUtils.showToast(WXPayEntryActivity.this,"支付成功");
			//推送支付通知
			MessageModel model = new MessageModel();
			model.setType(MessageModel.refresh_pay);
			PushUtils.PushMessage(model);
			model = new MessageModel();
			model.setType(MessageModel.refresh_pay_center);
			PushUtils.PushMessage(model);
			model = new MessageModel();
			model.setType(MessageModel.refresh_pay_advertisement);
			PushUtils.PushMessage(model);
			}else {
				ToastUtils.showToast(WXPayEntryActivity.this,"支付失败,请重新支付");
			}
		}
		this.finish();
	}
}

/*
 * Entry activity for WeChat callbacks built on the social SDK's WXCallbackActivity; its only
 * override calls through for the persistable-state form of onCreate.
 */
package net.nordetec.wzj.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}
}

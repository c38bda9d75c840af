/*
 * Platform account screen: it sets its title, adds a service icon to the action bar and sends taps
 * on the call view to the service center helper. Layout and lifecycle hooks are otherwise empty.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;

/**
 * 平台账户
 */
public class PlatformAccountActivity extends BaseLoadingFragmentActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PlatformAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_account;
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
        setTitle("平台账户");
        // The menu icon is inflated from its own layout and cast to ActionbarMenuImageView, so
        // that layout's root must be that view type.
        ActionbarMenuImageView menuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        menuImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        // Padding is cleared so the service drawable fills the menu slot.
        menuImageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuImageView);
    }

    @Event(R.id.tv_call)
    private void tv_call(View view) {
        // The service center flow is left to AbSercicePhoneUtil; this screen only passes its
        // context.
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

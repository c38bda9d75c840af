/*
 * Shows the remote discount-store page in a WebView, configured and loaded from Api.URL_DISCOUNT
 * once the views are set up.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * @描述 优惠门店
 */
public class DiscountStoreFragment extends BaseLoadingFragment {

    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discount_layout;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected void initViews(View view) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled before loadUrl, so the page's scripts and storage
        // work from the first load.
        webSettings.setJavaScriptEnabled(true);
        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //图片自适应屏幕

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);          //支持缩放
        // Pinch zoom stays supported while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the check; from then on http
        // resources may load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // SINGLE_COLUMN layout fits content to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.loadUrl(Api.URL_DISCOUNT);
    }

    @Override
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }
}

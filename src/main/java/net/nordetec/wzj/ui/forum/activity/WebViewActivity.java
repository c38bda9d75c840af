/*
 * Shows one web page whose address comes from the "url" extra.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * Shows the web page of a forum card (extra "url").
 */
public class WebViewActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.web_view)
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_web_view;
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
        setTitle("详情");
        // A WebViewClient with default behaviour keeps followed links inside this WebView instead
        // of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

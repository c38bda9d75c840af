/*
 * Displays a web page inside a WebView, opened through the companion startActivity helpers that
 * pack the URL and an optional header title into Intent extras. initData first configures the
 * WebView's settings and clients, then loadAd reads the extras, sets the header and loads the URL.
 * While a page loads, the Chrome client drives the horizontal progress bar. After each page
 * finishes, its own title fills the header when no title was supplied. Back presses step through
 * the WebView history before leaving the screen.
 */
package net.nordetec.wzj.ui.browser

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.orhanobut.logger.Logger
import net.nordetec.wzj.R
import net.nordetec.wzj.basePackage.BaseActivity
import net.nordetec.wzj.utils.StringUtils
import net.nordetec.wzj.widget.MyProgressBar

/**
 * web浏览器
 *
 */
class BrowserActivity : BaseActivity() {
    /**
     * Filled from the TAG_TITLE extra in loadAd; onPageFinished reads it to decide whether the
     * page title should replace the header.
     */
    var title: String? = ""

    override fun initData() {
        super.initData()
        // Settings and clients are installed before loadAd calls loadUrl, so the first page
        // already uses them.
        initWebView()
        loadAd()
    }

    override fun onBackPressed() {
        // Closes the activity only once the WebView has no earlier page to return to.
        if ((findViewById<View>(R.id.browser) as WebView).canGoBack()) {
            (findViewById<View>(R.id.browser) as WebView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val settings = (findViewById<View>(R.id.browser) as WebView).settings
        settings.javaScriptEnabled = true// 启动js支持
        settings.blockNetworkImage = false
        settings.domStorageEnabled = true //启用Dom缓存
        settings.loadWithOverviewMode = true//保证全屏显示h5页面
        settings.setSupportZoom(true)// 默认true,支持缩放
        settings.displayZoomControls = false
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        (findViewById<View>(R.id.browser) as WebView).webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler,
                                            error: SslError) {
                // The base WebViewClient cancels the request on an SSL error, so such pages are
                // not shown.
                super.onReceivedSslError(view, handler, error)
            }

            // http(s) links load inside this WebView; other schemes are handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A link such as tel:123 goes to ACTION_VIEW; true is returned even when no app
                // handles it, so the WebView never tries to load that scheme itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Logger.e("shouldOverrideUrlLoading", url)
                    }
                    return true
                }

                // false lets the WebView load the http(s) URL itself.
                return false
            }


            override fun onPageFinished(view: WebView, url: String) {
                if (StringUtils.isEmpty(title)) {
                    setTitle(view.title)
                }
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Logger.e("onReceivedError", view.url)
                super.onReceivedError(view, request, error)
            }

        }

        (findViewById<View>(R.id.browser) as WebView).webChromeClient = object : WebChromeClient() {
            // Makes the bar visible on the first callback and passes each 0 to 100 progress value
            // on to it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (findViewById<MyProgressBar>(R.id.progress_bar_horizontal).visibility != View.VISIBLE) {
                    findViewById<MyProgressBar>(R.id.progress_bar_horizontal).visibility = View.VISIBLE
                }

                findViewById<MyProgressBar>(R.id.progress_bar_horizontal).setAnimProgress2(newProgress)
            }

        }

    }


    private fun loadAd() {
        // Both companion starters always put extras, so this holds for them; an Intent without
        // extras throws here.
        var url = intent.extras!!.getString(TAG_URL)
        title = intent.extras!!.getString(TAG_TITLE)
        if (!StringUtils.isEmpty(title)) {
            setTitle(title)
        } else {
            // title stays empty here, so onPageFinished later puts the page title in the header.
            setTitle(R.string.app_name)
        }
        // With no URL nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            Logger.e("url", url)
            (findViewById<View>(R.id.browser) as WebView).loadUrl(url)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_browser
    }

    companion object {
        const val TAG_URL = "TAG_URL"
        const val TAG_TITLE = "TAG_TITLE"
        /**
         * Omits TAG_TITLE, so the header starts as the app name and is then replaced by the loaded
         * page's title.
         */
        fun startActivity(context: Context, url: String) {
            val intent = Intent()
            intent.setClass(context, BrowserActivity::class.java)
            intent.putExtra(TAG_URL, url)
            context.startActivity(intent)
        }

        fun startActivity(context: Context, url: String, title: String) {
            val intent = Intent()
            intent.setClass(context, BrowserActivity::class.java)
            intent.putExtra(TAG_URL, url)
            intent.putExtra(TAG_TITLE, title)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the about screen: the installed version name, a row that checks for updates, and rows that
 * open the user agreement and privacy policy in BrowserActivity. initData wires all of it after
 * the base setup. It also creates versionUtil, which onActivityResult later reuses to install a
 * downloaded file, so initData must run before any result arrives.
 */
package net.nordetec.wzj.ui.about

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import net.nordetec.wzj.R
import net.nordetec.wzj.basePackage.BaseActivity
import net.nordetec.wzj.bean.VersionInfo
import net.nordetec.wzj.config.Api
import net.nordetec.wzj.ui.browser.BrowserActivity
import net.nordetec.wzj.utils.UpdateVersionUtil
import timber.log.Timber

/**
 * 关于我们
 *
 */
class AboutActivity : BaseActivity() {

    override fun initData() {
        super.initData()

        setTitle("关于我们")
        showVersionCode()

        versionUtil = UpdateVersionUtil(this, 1)

        versionUtil.setVersionListener(object : UpdateVersionUtil.OnCheckVersionListener {
            override fun onCheckVersionListener(info: VersionInfo) {
                // Only an isNewVersion of 1 changes the row, turning the version text red with a
                // new-version label; any other value leaves it as it is.
                if (info.isNewVersion == 1) {
                    (findViewById<View>(R.id.tv_version) as TextView).text = "有新版本"
                    (findViewById<View>(R.id.tv_version) as TextView).setTextColor(resources.getColor(R.color.red))
                }
            }
        })
        // A check runs once with false when the screen opens, and each tap on the row runs it
        // again with true; results reach the listener set above.
        versionUtil.checkVersion(findViewById<View>(R.id.rl_update) as RelativeLayout, false)
        (findViewById<View>(R.id.rl_update) as RelativeLayout).setOnClickListener {
            versionUtil.checkVersion(findViewById<View>(R.id.rl_update) as RelativeLayout, true)
        }


        (findViewById<View>(R.id.rl_yhxy) as RelativeLayout).setOnClickListener {
            BrowserActivity.startActivity(mContext, Api.URL_USER, "用户协议")
        }

        (findViewById<View>(R.id.rl_yszc) as RelativeLayout).setOnClickListener {
            BrowserActivity.startActivity(mContext, Api.URL_PRIVACY, "隐私政策")
        }
    }


    /**
     * Reads versionName for this app's own package from PackageManager; if the lookup fails, the
     * error is logged and the label keeps its layout text.
     */
    private fun showVersionCode() {
        var versionName : String = ""
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
            val mTextViewVersionCode = findViewById<TextView>(R.id.text_view_version_code)
            mTextViewVersionCode.text = getString(R.string.label_current_version, versionName)

        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, e.message)
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For request code 10000, the stored installFile is passed to install only when it is
        // present; other request codes are ignored.
        when (requestCode) {
            10000 -> if (versionUtil != null) {
                if (versionUtil!!.installFile != null) {
                    versionUtil!!.install(versionUtil!!.installFile)
                }
            }
        }
    }

    /**
     * Set in initData; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var versionUtil: UpdateVersionUtil



}

/*
 * Screen that lists number categories for one publishing way given in the launching intent,
 * titling itself by that way and closing once a started screen reports success.
 */
package net.nordetec.wzj.ui.publish

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import net.nordetec.wzj.R
import net.nordetec.wzj.basePackage.BaseActivity

class TypesActivity : BaseActivity() {

    private var whichWay: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_types
    }

    override fun initData() {
        super.initData()
        // Must run before setupActionBar and the adapter, which both read whichWay; a missing
        // extra gives 0, which is WAY_RATE.
        whichWay = intent.getIntExtra(TAG_WHICH_WAY, 0)
        setupFillStatusBar(findViewById<View>(R.id.view_status_bar))
        setupActionBar()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_types)
        recyclerView.adapter=TypeAdapter(whichWay,this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts, so a success from any screen started for a result from this
        // activity closes this list too.
        if(resultCode==Activity.RESULT_OK){
            finish()
        }
    }

    /**
     * Values 0 through 8 are shared with TypeAdapter, whose when blocks choose tables and routes
     * by them.
     */
    companion object {

        const val WAY_SELL = 1
        //回收
        const val WAY_RECYCLER = 2
        const val WAY_MORTGAGE = 3
        const val WAY_WANT_BUY = 4
        //竞拍
        const val WAY_AUCTION = 5
        //限时
        const val WAY_TIME = 6
        //置换
        const val WAY_EXCHANGE = 7
        //零元购
        const val WAY_ZERO = 8
        //出租
        const val WAY_RATE = 0

        const val TAG_WHICH_WAY = "TAG_WHICH_WAY"
    }

    private fun setupActionBar() {
       setTitle(getTitleByWay())
    }

    private fun getTitleByWay(): String {
        return when (whichWay) {
            WAY_SELL -> "选择出售类别"
            WAY_RECYCLER -> "选择回收类别"
            WAY_MORTGAGE -> "选择抵押类别"
            WAY_WANT_BUY -> "选择求购类别"
            WAY_AUCTION -> "选择竞拍类别"
            WAY_TIME -> "选择限时类别"
            WAY_EXCHANGE -> "选择置换类别"
            WAY_ZERO -> "选择零元购类别"
            else -> "选择出租类别"
        }
    }

}

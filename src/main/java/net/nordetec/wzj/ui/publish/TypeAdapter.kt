/*
 * Shows the selectable number categories for one publishing way as a RecyclerView list and opens
 * the matching screen when a row is tapped. The constructor's whichWay picks three parallel
 * companion arrays (names, drawables and type codes), which onBindViewHolder reads at the same
 * position. Each bound row gets a click listener that routes by whichWay to the publish, auction
 * or MortgageInfoNewActivity screen with that row's code. The two MortgageInfoNewActivity routes
 * start it for a result through the owning TypesActivity, which finishes on RESULT_OK.
 */
package net.nordetec.wzj.ui.publish

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.nordetec.wzj.R
import net.nordetec.wzj.ui.PrettyNumberApplication
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_AUCTION
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_EXCHANGE
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_MORTGAGE
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_RECYCLER
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_SELL
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_TIME
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_WANT_BUY
import net.nordetec.wzj.ui.publish.TypesActivity.Companion.WAY_ZERO

class TypeAdapter(private val whichWay: Int, var activity: TypesActivity) : RecyclerView.Adapter<TypeViewHolder>() {

    /**
     * WAY_RATE (0) and any value not listed fall to the else branch; the three when blocks must
     * group ways identically, or a row's name, icon and code will come from different tables.
     */
    private val name_items: Array<String> = when (whichWay) {
        WAY_SELL, WAY_AUCTION, WAY_TIME, WAY_EXCHANGE, WAY_ZERO -> TYPES_SELL

        WAY_RECYCLER, WAY_MORTGAGE -> TYPES_RECYCLE

        WAY_WANT_BUY -> TYPES_WANT_BUY

        else -> TYPES_RATE
    }

    private val img_items: IntArray = when (whichWay) {
        WAY_SELL, WAY_AUCTION, WAY_TIME, WAY_EXCHANGE, WAY_ZERO -> IMG_SELL

        WAY_RECYCLER, WAY_MORTGAGE -> IMG_RECYCLE

        WAY_WANT_BUY -> IMG_WANT_BUY

        else -> IMG_RATE
    }

    private val code_items: Array<Int> = when (whichWay) {
        WAY_SELL, WAY_AUCTION, WAY_TIME, WAY_EXCHANGE, WAY_ZERO -> TYPE_CODE_SELL

        WAY_RECYCLER, WAY_MORTGAGE -> TYPE_CODE_RECYCLE

        WAY_WANT_BUY -> TYPE_CODE_WANT_BUY

        else -> TYPE_CODE_RATE
    }


    /**
     * Every row uses the same layout; attachToRoot is false because RecyclerView adds the row
     * itself, and true would make inflate return the parent instead of the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val shouldAttachToParentImmediately = false
        val view = layoutInflater.inflate(R.layout.item_view_types, parent, shouldAttachToParentImmediately)
        return TypeViewHolder(view)
    }
    /**
     * The row count comes from name_items alone, so each img and code array must be at least as
     * long as its name array or binding throws out of bounds.
     */
    override fun getItemCount(): Int {

        return name_items.size
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val name = name_items[position]
        val img = img_items[position]
        val code = code_items[position]
        // For example, WAY_WANT_BUY at position 1 binds "400号码" with type_chat_400 and code 3, and
        // a tap calls toPublishPage(3, 3).
        holder.bind(name, img, View.OnClickListener {
            // whichWay is fixed by the constructor, so every row in one adapter routes the same
            // way; only the code differs per row.
            when (whichWay) {
                WAY_SELL -> toPublishPage(code, 2)
                WAY_MORTGAGE -> toMortgage(code)
                WAY_RECYCLER -> toRecyclePage(code)
                WAY_WANT_BUY -> toPublishPage(code, 3)
                WAY_AUCTION -> toAuction(code)
                WAY_TIME -> toPublishPage(code, 6)
                WAY_EXCHANGE -> toPublishPage(code, 5)
                WAY_ZERO -> toPublishPage(code, 4)
                else -> toPublishPage(code, 1)
            }
        })
    }

    private fun toPublishPage(flag: Int, d_type: Int) {
        PublishNumberActivity.startActivity(activity,flag,d_type)
    }

    private fun toAuction(flag: Int) {
        PublishAuctionActivity.startActivity(activity,flag)
    }

    /**
     * Differs from toMortgage only in sending d_type 2 instead of 1; the result returns to
     * TypesActivity.onActivityResult, which ignores the request code.
     */
    private fun toRecyclePage(flag: Int) {
        val intent = Intent(PrettyNumberApplication.getInstance(), MortgageInfoNewActivity::class.java)
        intent.putExtra("flag_number", flag)
        intent.putExtra("d_type", 2)
        activity.startActivityForResult(intent,0)
    }

    private fun toMortgage(flag: Int) {
        val intent = Intent(PrettyNumberApplication.getInstance(), MortgageInfoNewActivity::class.java)
        intent.putExtra("flag_number", flag)
        intent.putExtra("d_type", 1)
        activity.startActivityForResult(intent,0)
    }

    companion object {
        val TYPES_RECYCLE = arrayOf("手机号", "车牌号", "固话号")

        val TYPES_RATE = arrayOf("手机号", "车牌号", "固话号", "400号码")

        val TYPES_WANT_BUY = arrayOf("手机号", "400号码", "固话号")

        val TYPES_SELL = arrayOf("手机号", "车牌号", "固话号", "400号码", "域名", "QQ号", "抖音号", "快手号", "飞聊号", "微信号", "微博号", "YY号", "其他")
        val IMG_SELL = intArrayOf(R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.home_fixed_tel_img, R.drawable.type_chat_400, R.drawable.home_yuming_img, R.drawable.home_qq_img, R.drawable.type_chat_dy, R.drawable.type_chat_ks, R.drawable.type_fei_liao, R.drawable.type_chat_wx, R.drawable.type_chat_sina, R.drawable.type_chat_yy, R.drawable.type_chat_other)
        val IMG_RECYCLE = intArrayOf(R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.home_fixed_tel_img)
        val IMG_RATE = intArrayOf(R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.home_fixed_tel_img, R.drawable.type_chat_400)
        val IMG_WANT_BUY = intArrayOf(R.drawable.home_phone_img, R.drawable.type_chat_400, R.drawable.home_fixed_tel_img)

        /**
         * Codes are not in display order: entry i is the code for TYPES_SELL[i], so reordering one
         * of the three SELL arrays needs the same change in the others.
         */
        val TYPE_CODE_SELL = arrayOf(1, 2, 5, 3, 12, 11, 6, 7, -3, 10, 9, 8, 4)

        val TYPE_CODE_RATE = arrayOf(1, 2, 5, 3)

        val TYPE_CODE_WANT_BUY = arrayOf(1, 3, 5)

        val TYPE_CODE_RECYCLE = arrayOf(1, 2, 3)
    }
}

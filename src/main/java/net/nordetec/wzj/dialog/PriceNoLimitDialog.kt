/*
 * Collects a price typed on a full-screen keypad, inflated from dialog_price_no_limit, into
 * text_view_price and passes it to okListener when text_view_ok is tapped. Checking
 * check_box_face_to_face replaces the typed digits with the literal "不限". A later digit or delete
 * press unchecks the box and clears the field. That TextView's text and the box's checked flag are
 * the only state, and every listener reads them through view!!, so the listeners are attached in
 * onActivityCreated, once the view exists. The box stays visible, letting the user switch between
 * a number and the label.
 */
package net.nordetec.wzj.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import net.nordetec.wzj.R

/**
 * Closing with the hide button, or tapping OK with an empty price, never reaches okListener.
 */
class PriceNoLimitDialog : DialogFragment() {

    /**
     * 确定监听器
     */
    var okListener: OkListener? = null

    var isShow: Boolean? = false


    /**
     * 确定回调接口
     */
    interface OkListener {
        /**
         * Gets either a digit string not starting with 0 or "不限", never an empty string.
         */
        fun ok(price: String)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent, title-less full-screen theme makes the inflated keypad cover the host
        // screen instead of sitting in a framed dialog.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_price_no_limit, container, false)
    }

    /**
     * Each do-method attaches one listener, independent of the others. All of them need view,
     * which onCreateView has set by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //面议
        doFaceToFaceAction()
        //隐藏面板
        doHiddenBoardAction()
        //确定
        doOkAction()
        //删除
        doDeleteAction()
        //长按删除
        doDeleteLongClickAction()
        //0
        doNum0Action()
        //1
        doNum1Action()
        //2
        doNum2Action()
        //3
        doNum3Action()
        //4
        doNum4Action()
        //5
        doNum5Action()
        //6
        doNum6Action()
        //7
        doNum7Action()
        //8
        doNum8Action()
        //9
        doNum9Action()
    }

    private fun doNum9Action() {
        (view!!.findViewById<View>(R.id.text_view_num_9) as TextView).setOnClickListener { appendNum("9") }
    }

    private fun doNum8Action() {
        (view!!.findViewById<View>(R.id.text_view_num_8) as TextView).setOnClickListener { appendNum("8") }
    }

    private fun doNum7Action() {
        (view!!.findViewById<View>(R.id.text_view_num_7) as TextView).setOnClickListener { appendNum("7") }
    }

    private fun doNum6Action() {
        (view!!.findViewById<View>(R.id.text_view_num_6) as TextView).setOnClickListener { appendNum("6") }
    }

    private fun doNum5Action() {
        (view!!.findViewById<View>(R.id.text_view_num_5) as TextView).setOnClickListener { appendNum("5") }
    }

    private fun doNum4Action() {
        (view!!.findViewById<View>(R.id.text_view_num_4) as TextView).setOnClickListener { appendNum("4") }
    }

    private fun doNum3Action() {
        (view!!.findViewById<View>(R.id.text_view_num_3) as TextView).setOnClickListener { appendNum("3") }
    }

    private fun doNum2Action() {
        (view!!.findViewById<View>(R.id.text_view_num_2) as TextView).setOnClickListener { appendNum("2") }
    }

    private fun doNum1Action() {
        (view!!.findViewById<View>(R.id.text_view_num_1) as TextView).setOnClickListener { appendNum("1") }
    }

    private fun doNum0Action() {
        (view!!.findViewById<View>(R.id.text_view_num_0) as TextView).setOnClickListener {
            // Zero needs an existing first digit and an unchecked box. With "" or "不限" shown it
            // does nothing; with "3" shown it gives "30".
            if ((view!!.findViewById<View>(R.id.text_view_price) as TextView).length() > 0) {
                val checkBox = view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox
                if (!checkBox.isChecked) {
                    (view!!.findViewById<View>(R.id.text_view_price) as TextView).append("0")
                }
            }
        }
    }

    /**
     * Any other digit ends label mode first, so "不限" followed by a press of 4 becomes "4", not
     * "不限4".
     */
    private fun appendNum(num: String) {
        val checkBox = view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox
        if (checkBox.isChecked) {
            toggleFaceToFace(false)
            resetPrice()
        }
        (view!!.findViewById<View>(R.id.text_view_price) as TextView).append(num)
    }

    /**
     * Returning true consumes the long press, so the click handler does not also fire. One long
     * press empties the field and unchecks the box.
     */
    private fun doDeleteLongClickAction() {
        (view!!.findViewById<View>(R.id.text_view_delete) as ImageView).setOnLongClickListener {
            toggleFaceToFace(false)
            resetPrice()
            true
        }
    }

    private fun doDeleteAction() {
        (view!!.findViewById<View>(R.id.text_view_delete) as ImageView).setOnClickListener {
            val checkBox = view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox
            // With the label shown, delete removes it whole instead of cutting "不限" down to one
            // character.
            if (checkBox.isChecked) {
                toggleFaceToFace(false)
                resetPrice()
            } else {
                val priceTextView = view!!.findViewById<View>(R.id.text_view_price) as TextView
                if (priceTextView.text == null) {
                    resetPrice()
                } else {
                    val textView = view!!.findViewById<View>(R.id.text_view_price) as TextView
                    // One character or fewer clears the field; otherwise the last digit goes, so
                    // "250" steps to "25", then "2", then "".
                    if (textView.text.length <= 1) {
                        resetPrice()
                    } else {
                        deleteOne((view!!.findViewById<View>(R.id.text_view_price) as TextView).text)
                    }
                }
            }
        }
    }

    /**
     * Only reached with two or more characters, so length - 1 is a valid end index.
     */
    private fun deleteOne(price: CharSequence) {
        (view!!.findViewById<View>(R.id.text_view_price) as TextView).text = price.subSequence(0, price.length - 1).toString()
    }

    private fun doOkAction() {
        (view!!.findViewById<View>(R.id.text_view_ok) as TextView).setOnClickListener {
            // TextUtils.isEmpty is true for both null and "". In either case the listener is
            // skipped, yet the dialog still closes below.
            if (!(TextUtils.isEmpty((view!!.findViewById<View>(R.id.text_view_price) as TextView).text))) {
                if (okListener != null) {
                    okListener!!.ok((view!!.findViewById<View>(R.id.text_view_price) as TextView).text.toString())
                }
            }
            dismiss()
        }
    }

    /**
     * Leaves without notifying okListener, and the typed text is lost with the dialog.
     */
    private fun doHiddenBoardAction() {
        (view!!.findViewById<View>(R.id.text_view_hidden_board) as ImageView).setOnClickListener { dismiss() }
    }

    /**
     * The checked state decides the field content: checked shows "不限", unchecked empties it,
     * including when unchecked from code.
     */
    private fun doFaceToFaceAction() {
        (view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                (view!!.findViewById<View>(R.id.text_view_price) as TextView).text = "不限"
            } else {
                resetPrice()
            }
        }
    }

    private fun resetPrice() {
        (view!!.findViewById<View>(R.id.text_view_price) as TextView).text = ""
    }

    /**
     * The checkbox notifies its listener only on a real state change. With the box already
     * unchecked this has no effect, so callers clear the text themselves.
     */
    private fun toggleFaceToFace(checked: Boolean) {
        val checkBox = view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox
        checkBox.isChecked = checked
    }
}

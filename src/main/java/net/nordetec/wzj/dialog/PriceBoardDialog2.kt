/*
 * Builds a price on a full-screen keypad in the text_view_price view and passes it to okListener
 * when text_view_ok is tapped. The only state is that TextView's text and the checked flag of
 * check_box_face_to_face. Every listener reaches both through view!!, so they are all registered
 * in onActivityCreated, after onCreateView has produced the layout. Digit keys append and the
 * delete key trims or clears. Checking the box replaces the digits with a string resource label,
 * and any digit or delete press undoes that. Here the box starts INVISIBLE, but its listener and
 * checks stay wired.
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
 * Tapping OK with no okListener set still dismisses the dialog. The dialog never assigns
 * okListener itself.
 */
class PriceBoardDialog2 : DialogFragment() {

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
         * Receives the price text exactly as shown, either digits or the checkbox label, and only
         * when that text is non-empty.
         */
        fun ok(price: String)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent full-screen theme lets the keypad layout fill the screen over the host.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    /**
     * The layout must contain every id looked up later. A missing id makes findViewById return
     * null, and the non-null cast then throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_price_board, container, false)
    }

    /**
     * This runs after onCreateView, so view is non-null here and inside the listeners registered
     * below. Calling these do-methods any earlier would throw on view!!. Their order among
     * themselves does not matter, since each attaches one independent listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox).visibility = View.INVISIBLE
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
            // A zero is accepted only after at least one digit, so the price never starts with 0.
            // From "", pressing 0 keeps ""; from "5", it gives "50". It is also ignored while the
            // box is checked, so it never extends the label.
            if ((view!!.findViewById<View>(R.id.text_view_price) as TextView).length() > 0) {
                val checkBox = view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox
                if (!checkBox.isChecked) {
                    (view!!.findViewById<View>(R.id.text_view_price) as TextView).append("0")
                }
            }
        }
    }

    /**
     * A digit pressed while the box is checked first unchecks it and clears the label, so the
     * digit starts a fresh price: label shown, press 7, result "7". Unchecking also fires the
     * change listener, which clears the text as well, so the clearing happens twice.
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
     * Clears everything in one step. Returning true consumes the long press, so the click listener
     * does not also delete a character.
     */
    private fun doDeleteLongClickAction() {
        (view!!.findViewById<View>(R.id.text_view_delete) as ImageView).setOnLongClickListener {
            toggleFaceToFace(false)
            resetPrice()
            true
        }
    }

    /**
     * When the box is checked, a short press removes the whole label at once rather than one
     * character of it.
     */
    private fun doDeleteAction() {
        (view!!.findViewById<View>(R.id.text_view_delete) as ImageView).setOnClickListener {
            val checkBox = view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox
            if (checkBox.isChecked) {
                toggleFaceToFace(false)
                resetPrice()
            } else {
                val priceTextView = view!!.findViewById<View>(R.id.text_view_price) as TextView
                if (priceTextView.text == null) {
                    resetPrice()
                } else {
                    val textView = view!!.findViewById<View>(R.id.text_view_price) as TextView
                    // Text of length 0 or 1 is cleared outright; longer text loses its last
                    // character, so "120" becomes "12" and "1" becomes "".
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
     * Callers pass only text of two or more characters, so the end index length - 1 is at least 1.
     */
    private fun deleteOne(price: CharSequence) {
        (view!!.findViewById<View>(R.id.text_view_price) as TextView).text = price.subSequence(0, price.length - 1).toString()
    }

    private fun doOkAction() {
        (view!!.findViewById<View>(R.id.text_view_ok) as TextView).setOnClickListener {
            // An empty price skips the callback, but dismiss still runs below, so OK closes the
            // dialog even when nothing was typed.
            if (!(TextUtils.isEmpty((view!!.findViewById<View>(R.id.text_view_price) as TextView).text))) {
                if (okListener != null) {
                    okListener!!.ok((view!!.findViewById<View>(R.id.text_view_price) as TextView).text.toString())
                }
            }
            dismiss()
        }
    }

    /**
     * Closes without calling okListener, discarding whatever was typed.
     */
    private fun doHiddenBoardAction() {
        (view!!.findViewById<View>(R.id.text_view_hidden_board) as ImageView).setOnClickListener { dismiss() }
    }

    /**
     * Checking shows the label in place of the digits. Unchecking clears the field, whether the
     * user unchecks the box or toggleFaceToFace does.
     */
    private fun doFaceToFaceAction() {
        (view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                (view!!.findViewById<View>(R.id.text_view_price) as TextView).setText(R.string.label_board_face_to_face)
            } else {
                resetPrice()
            }
        }
    }

    /**
     * An empty field is also what makes the 0 key refuse input next.
     */
    private fun resetPrice() {
        (view!!.findViewById<View>(R.id.text_view_price) as TextView).text = ""
    }

    /**
     * CompoundButton notifies its listener only when the state actually changes. On an already
     * unchecked box this call does nothing, which is why callers also call resetPrice.
     */
    private fun toggleFaceToFace(checked: Boolean) {
        val checkBox = view!!.findViewById<View>(R.id.check_box_face_to_face) as CheckBox
        checkBox.isChecked = checked
    }
}

/*
 * Shows a full-screen numeric keypad for entering a price, with a face-to-face checkbox that
 * replaces the price with a fixed label. Every handler reads and writes the price text view
 * directly, so that view holds all the state. The checkbox listener fills or clears the price, and
 * the digit and delete handlers uncheck the box first. The OK key passes the current text to
 * okListener and then closes the dialog.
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

class PriceBoardDialog : DialogFragment() {

    interface OkListener {
        fun ok(price: String)
    }

    var isShow: Boolean? = false

    /**
     * Receives the price text on OK; when the box is checked, that text is the face-to-face label
     * rather than digits.
     */
    var okListener: OkListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set before the dialog is built, since DialogFragment applies it
        // while creating the dialog; this gives a translucent full-screen window with no title
        // bar.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_price_board, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView has returned the layout, so view is non-null for the asserts in
        // these setup methods.
        doFaceToFaceAction()
        doHiddenBoardAction()
        doOkAction()
        doDeleteAction()
        doDeleteLongClickAction()
        doNum0Action()
        doNum1Action()
        doNum2Action()
        doNum3Action()
        doNum4Action()
        doNum5Action()
        doNum6Action()
        doNum7Action()
        doNum8Action()
        doNum9Action()
    }

    private fun doNum9Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_9).setOnClickListener {
            appendNum("9")
        }
    }

    private fun doNum8Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_8).setOnClickListener {
            appendNum("8")
        }
    }

    private fun doNum7Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_7).setOnClickListener {
            appendNum("7")
        }
    }

    private fun doNum6Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_6).setOnClickListener {
            appendNum("6")
        }
    }

    private fun doNum5Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_5).setOnClickListener {
            appendNum("5")
        }
    }

    private fun doNum4Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_4).setOnClickListener {
            appendNum("4")
        }
    }

    private fun doNum3Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_3).setOnClickListener {
            appendNum("3")
        }
    }

    private fun doNum2Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_2).setOnClickListener {
            appendNum("2")
        }
    }

    private fun doNum1Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_1).setOnClickListener {
            appendNum("1")
        }
    }

    /**
     * Zero is ignored on an empty price and while the box is checked: an empty price stays empty,
     * and 5 becomes 50.
     */
    private fun doNum0Action() {
        view!!.findViewById<TextView>(R.id.text_view_num_0).setOnClickListener {
            // 价格首位不能为0，面议状态下也不追加0。
            if (view!!.findViewById<TextView>(R.id.text_view_price).length() > 0) {
                val cb = view!!.findViewById<CheckBox>(R.id.check_box_face_to_face)
                if (!cb.isChecked)
                    view!!.findViewById<TextView>(R.id.text_view_price).append("0")
            }
        }
    }

    /**
     * Unchecking the box fires the checkbox listener, which already clears the price, and
     * resetPrice clears it again. For example, with the label shown, key 5 gives 5.
     */
    private fun appendNum(num: String) {
        // 如果当前是面议状态，则必须先取消面议并清空价格。
        val cb = view!!.findViewById<CheckBox>(R.id.check_box_face_to_face)
        if (cb.isChecked) {
            toggleFaceToFace(false)
            resetPrice()
        }
        view!!.findViewById<TextView>(R.id.text_view_price).append(num)
    }

    private fun doDeleteLongClickAction() {
        // Clears the price and unchecks the box; returning true consumes the long press so the
        // plain click handler does not also run.
        view!!.findViewById<ImageView>(R.id.text_view_delete).setOnLongClickListener {
            toggleFaceToFace(false)
            resetPrice()
            true
        }
    }

    private fun doDeleteAction() {
        view!!.findViewById<ImageView>(R.id.text_view_delete).setOnClickListener {

            // 如果是面议状态，则恢复到原始状态。
            val cb = view!!.findViewById<CheckBox>(R.id.check_box_face_to_face)
            if (cb.isChecked) {
                toggleFaceToFace(false)
                resetPrice()
            } else {
                if (view!!.findViewById<TextView>(R.id.text_view_price).text == null)
                    resetPrice()
                else {
                    // A price of one character or fewer is cleared outright; otherwise only the
                    // last character is dropped, so 120 becomes 12.
                    if (view!!.findViewById<TextView>(R.id.text_view_price).text.length <= 1) {
                        resetPrice()
                    } else {
                        deleteOne(view!!.findViewById<TextView>(R.id.text_view_price).text)
                    }
                }
            }
        }
    }

    /**
     * Expects price to have at least two characters, which the delete handler guarantees before
     * calling.
     */
    private fun deleteOne(price: CharSequence) {
        val v = view!!.findViewById<TextView>(R.id.text_view_price)
        v.setText(price.subSequence(0, price.length - 1).toString())
    }

    private fun doOkAction() {
        view!!.findViewById<TextView>(R.id.text_view_ok).setOnClickListener {

            // An empty price skips the listener, but the dialog still closes, so the caller sees
            // no result.
            if (!TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.text_view_price).text))
                okListener?.ok(view!!.findViewById<TextView>(R.id.text_view_price).text.toString())
            dismiss()
        }
    }

    private fun doHiddenBoardAction() {
        // Closes the keypad without calling okListener, which discards any typed price.
        view!!.findViewById<ImageView>(R.id.text_view_hidden_board).setOnClickListener {
            dismiss()
        }
    }

    private fun doFaceToFaceAction() {
        view!!.findViewById<CheckBox>(R.id.check_box_face_to_face)
            .setOnCheckedChangeListener { cb, isChecked ->
                if (isChecked)
                    view!!.findViewById<TextView>(R.id.text_view_price)
                        .setText(R.string.label_board_face_to_face)
                else
                    resetPrice()
            }
    }

    private fun resetPrice() {
        view!!.findViewById<TextView>(R.id.text_view_price).text = ""
    }

    private fun toggleFaceToFace(checked: Boolean) {
        view!!.findViewById<CheckBox>(R.id.check_box_face_to_face).isChecked = checked
    }
}

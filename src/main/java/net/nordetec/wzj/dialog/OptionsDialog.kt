/*
 * Shows a list dialog whose title and items come from resource ids that getInstance stores in the
 * fragment arguments. Tapping an item reports its index to onItemClickedListener, and the single
 * button only dismisses. The listener is a plain field, not part of the arguments, so the caller
 * must set it on each instance.
 */
package net.nordetec.wzj.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment

import net.nordetec.wzj.R

class OptionsDialog : DialogFragment() {

    companion object {
        private const val TAG_TITLE = "TAG_TITLE"
        private const val TAG_OPTIONS = "TAG_OPTIONS"

        /**
         * title is a string resource id and optionResourceId is an array resource id;
         * onCreateDialog reads both back.
         */
        fun getInstance(title: Int, optionResourceId: Int): OptionsDialog {
            val d = OptionsDialog()
            val b = Bundle()
            b.putInt(TAG_TITLE, title)
            b.putInt(TAG_OPTIONS, optionResourceId)
            d.arguments = b
            return d
        }
    }

    interface OnItemClickedListener {
        fun onItemClicked(which: Int)
    }

    var onItemClickedListener: OnItemClickedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = AlertDialog.Builder(activity)
        // The fallback id is used only when the key is missing; a null arguments bundle makes !!
        // throw.
        b.setTitle(
            arguments?.getInt(TAG_TITLE, R.string.label_options_report_title)!!
        )
        b.setItems(arguments?.getInt(TAG_OPTIONS, R.array.label_call_police_for_number)!!,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    // i is the zero-based position in the item array; nothing happens when no
                    // listener is set.
                    onItemClickedListener?.onItemClicked(i)
                }
            })
        b.setPositiveButton(android.R.string.cancel, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                dismiss()
            }
        })
        return b.create()
    }
}

/*
 * Fills one category row with its name and icon and attaches the tap handler passed in by
 * TypeAdapter.
 */
package net.nordetec.wzj.ui.publish

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.nordetec.wzj.R

class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(name: String, img: Int, listener: View.OnClickListener) {
        itemView.findViewById<TextView>(R.id.text_view_type)?.let {
            it.text = name
        }
        itemView.findViewById<ImageView>(R.id.iv_type_img)?.let {
            it.setImageResource(img)
        }
        // Replaced on every bind, so a recycled row never keeps its previous position's handler.
        itemView.setOnClickListener(listener)
    }
}

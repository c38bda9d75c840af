/*
 * ViewHolder that finds the row's name text view once, so adapters set nameTv on each bind without
 * searching the view again.
 */
package net.nordetec.wzj.utils.dialog.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;

/**
 * Row of the province and city lists (layout item_text).
 */
public class PopAddressProvinceAdapterHolder extends RecyclerView.ViewHolder {

    public TextView nameTv;

    public PopAddressProvinceAdapterHolder(View itemView) {
        super(itemView);
        // Null if the row layout has no name_tv.
        nameTv = itemView.findViewById(R.id.name_tv);
    }
}

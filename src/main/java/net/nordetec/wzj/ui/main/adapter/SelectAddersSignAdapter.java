/*
 * Lists plain strings, one per row, in the select_address_sign_item layout, reusing row views
 * through a tag holder. Row count, items and text all come from the String array.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;

public class SelectAddersSignAdapter extends BaseAdapter {

	private Context context = null;
	private List<?> mDataSource = null;
	/**
	 * Array that getCount, getItem and getView read. The list constructor does not set it, so an
	 * adapter made that way reports zero rows.
	 */
	private String[] mData = null;

	/**
	 * 构造方法
	 * 
	 */
	public SelectAddersSignAdapter(Context cxt, List<?> listData) {
		context = cxt;
		mDataSource = listData;
	}

	public SelectAddersSignAdapter(Context c, String[] _data) {
		context = c;
		mData = _data;

	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows and getView is not asked for
		// any.
		return mData == null ? 0 : mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		String model;

		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in its tag is reused, avoiding repeated findViewById calls.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_address_sign_item, null);
			mHolder.tvAddress = (TextView) convertView
					.findViewById(R.id.tv_address_item);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the string at this position straight from the array.
		model = mData[position];

		mHolder.tvAddress.setText(model);

		return convertView;
	}


	class ViewHolder {
		TextView tvAddress;
	}

}

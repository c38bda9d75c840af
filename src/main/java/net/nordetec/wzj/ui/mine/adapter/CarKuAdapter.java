/*
 * Supplies rows to an AdapterView, showing each car model's image and model name. The image URL is
 * Constant.APP_IP joined to the model's car image path. Rows are reused through a holder kept in
 * the view's tag, so the layout is inflated and its views looked up only when no recycled view is
 * passed in.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarkuModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;

public class CarKuAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * The element type is unchecked: getView casts each entry to CarkuModel, so any other type
	 * fails only when its row is shown. The one-argument constructor leaves this null, and
	 * getCount then reports 0.
	 */
	private List<?> mDataSource = null;
	private int userType = 1;

	public CarKuAdapter(Context context) {
		this.context = context;
	}

	public CarKuAdapter(Context context, List<?> datas) {
		this.context = context;
		this.mDataSource = datas;
	}


	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final CarkuModel model = (CarkuModel) mDataSource.get(position);

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_car_items, parent, false);
			holder = new ViewHolder();
			holder.ivAvatar = (ImageView) view
					.findViewById(R.id.iv_joinUserAvatar);
			holder.tvNickname = (TextView) view
					.findViewById(R.id.tv_joinUserNickname);

			// Keeping the holder in the tag lets recycled rows skip findViewById.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ImageUtil.loadImage(holder.ivAvatar, Constant.APP_IP+model.getCarImg(), 2);
		holder.tvNickname.setText(model.getModelName());

		return view;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	class ViewHolder {
		ImageView ivAvatar;
		TextView tvNickname;
	}
}

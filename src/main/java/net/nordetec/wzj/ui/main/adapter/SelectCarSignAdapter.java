/*
 * Shows car makes as rows with logo and name, grouped under letter headers, and supplies section
 * lookups to the list through SectionIndexer. A section number is the character code of an item's
 * first letter. A row shows its letter header only when it is the first row carrying that letter,
 * so the headers group correctly only if the list is sorted by first letter.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.CarsNameBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;

public class SelectCarSignAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<CarsNameBean> list;

	private LayoutInflater inflater;

	public SelectCarSignAdapter(Context context, List<CarsNameBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cars_name_item, null);
			holder = new ViewHolder();
			holder.showLetter = (TextView) convertView
					.findViewById(R.id.show_letter);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);

			holder.userface = (ImageView) convertView
					.findViewById(R.id.userface);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Logos are loaded from Constant.APP_IP followed by the item's relative image path.
		CarsNameBean mContent = list.get(position);
		if (mContent != null) {
			String loginname = mContent.getMAKE_NAME();
			holder.username.setText(loginname);
		}
		ImageUtil.loadImage(holder.userface, Constant.APP_IP+mContent.getCAR_IMG(),2);
		// Example: for makes A, A, B, row 1 has section 'A' (65) and the first row with 65 is 0,
		// so its header is hidden; row 2 is the first 'B', so it shows "B".
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分组区域字母第一次出现的位置
		if (position == getPositionForSection(section)) {
			holder.showLetter.setVisibility(View.VISIBLE);
			holder.showLetter.setText(mContent.getFIRST_LETTER());
		} else {
			holder.showLetter.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView showLetter;
		TextView username;
		ImageView userface;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			Log.i("====",list.get(i).getFIRST_LETTER().charAt(0)+"");
			if (list.get(i).getFIRST_LETTER().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		Log.i("====",list.get(position).getFIRST_LETTER().charAt(0)+"");
		return list.get(position).getFIRST_LETTER().charAt(0);
	}
}

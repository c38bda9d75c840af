/*
 * RecyclerView adapter that binds city rows from its own copy of the list. It shows the first
 * row's pinyin initial as a header, hides the divider under the last row, and passes a tapped city
 * to UnifiedClickListener.choice.
 */
package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;

public class UnifiedAllRvAdapter extends CommonAdapter<UnifiedBase> {


	private List<UnifiedBase> lists = new ArrayList<>();
	private LayoutInflater inflater;
	private UnifiedClickListener listener;
	private Context context;

	public UnifiedAllRvAdapter(Context context, int layoutId,UnifiedClickListener listener, List<UnifiedBase> datas) {
		super(context, layoutId, datas);
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		setList(datas);
	}



	/**
	 * Copies the given list into lists, so later changes to the caller's list are not seen; null
	 * gives an empty list. Rows are read from this copy by position.
	 */
	public void setList(List<UnifiedBase> list) {
		lists.clear();
		if(list!=null)
			lists.addAll(list);
		notifyDataSetChanged();
	}


	@Override
	protected void convert(ViewHolder holder, UnifiedBase o, final int position) {
		TextView unified_all_tv_flag = holder.getView(R.id.unified_all_tv_flag);
		TextView unified_all_tv_name = holder.getView(R.id.unified_all_tv_name);
		View line = holder.getView(R.id.line);
		// The header appears once, above row 0, with that row's initial; every other row hides it,
		// including recycled views.
		if (position == 0) {
			unified_all_tv_flag.setVisibility(View.VISIBLE);
			unified_all_tv_flag.setText(lists.get(position).pinyinFirst);
		} else {
			unified_all_tv_flag.setVisibility(View.GONE);
		}
		if(position == lists.size()-1){
			line.setVisibility(View.GONE);
		}else{
			line.setVisibility(View.VISIBLE);
		}
		unified_all_tv_name.setText(lists.get(position).cityName);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.choice(lists.get(position));
			}
		});
	}
}

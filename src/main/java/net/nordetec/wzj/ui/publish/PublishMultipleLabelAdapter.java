/*
 * Shows labels with a selected state for multi-choice picking: tapping a row flips only that
 * item's isSelect, tells the listener, then redraws the list. getSelect gathers the currently
 * selected items in list order, so a listener can read the new selection from inside its callback.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.OtherLabelInfo;

public class PublishMultipleLabelAdapter extends CommonAdapter<OtherLabelInfo> {

	public PublishSingleLabelAdapter.OnSelectListener onSelectListener;

	public PublishMultipleLabelAdapter(Context context, int layoutId, List datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(ViewHolder holder, final OtherLabelInfo o, final int position) {
		ImageView iv_img = holder.getView(R.id.iv_img);
		TextView tv_content = holder.getView(R.id.tv_content);
		iv_img.setSelected(o.isSelect);
		tv_content.setText(""+o.content);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flip happens before the listener call, so getSelect inside the callback
				// already reflects this tap; every other item keeps its state.
				for(int i=0;i<mDatas.size();i++){
					if (position==i){
						if (mDatas.get(i).isSelect){
							mDatas.get(i).isSelect = false;
						}else {
							mDatas.get(i).isSelect = true;
						}
					}
				}
				if(onSelectListener != null){
					onSelectListener.onSelectListener(o);
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Returns a new list on each call, empty when nothing is selected.
	 */
	public List<OtherLabelInfo> getSelect() {
		List<OtherLabelInfo> select = new ArrayList<>();
		for(int i = 0; i<mDatas.size();i++){
			if(mDatas.get(i).isSelect){
				select.add(mDatas.get(i));
			}
		}
		return select;
	}

	public void setOnSelectListener(PublishSingleLabelAdapter.OnSelectListener onSelectListener){
		this.onSelectListener = onSelectListener;
	}
}

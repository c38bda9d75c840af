/*
 * List adapter for the history row. It copies the given cities once, shows at most the first
 * three, and sends taps on a name to choice and taps on the clear icon to remove. With location
 * marking on, the first entry is drawn selected with a location icon.
 */
package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;

public class UnifiedHistoryAdapter extends BaseAdapter{

	private List<UnifiedBase> lists = new ArrayList<>();
	private LayoutInflater inflater;
	private boolean isShowLocation;
	private UnifiedClickListener listener;
	private Context context;

	/**
	 * The list is copied here and nothing replaces it later, so a changed history needs a new
	 * adapter.
	 */
	public UnifiedHistoryAdapter(Context context, UnifiedClickListener listener, List<UnifiedBase> lists) {
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		if (lists != null)
			this.lists.addAll(lists);
	}

	/**
	 * Does not notify, so the mark only shows on views bound after this call.
	 */
	public void setShowLocation(boolean showLocation) {
		isShowLocation = showLocation;
	}

	@Override
	public int getCount() {
		// Caps the rows at three: five saved cities give 3 rows, two give 2.
		return lists.size() <= 3 ? lists.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled, so the code below resets selection, icon visibility and color on
		// every bind instead of relying on the inflated state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gv_unified_history, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0 && isShowLocation) {
			holder.rl_unified_history_bg.setSelected(true);
			holder.unified_history_iv_location.setVisibility(View.VISIBLE);
		} else {
			holder.rl_unified_history_bg.setSelected(false);
			holder.unified_history_iv_location.setVisibility(View.GONE);
		}
		holder.unified_history_tv_name.setTextColor(context.getResources().getColor(R.color.black));

		holder.unified_history_tv_name.setText(lists.get(position).cityName);
		// The listeners are replaced on each bind, so a recycled view reports the city at its
		// current position.
		holder.unified_history_iv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.remove(lists.get(position));
			}
		});
		holder.unified_history_tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.choice(lists.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Caches the four child views in the row's tag, so reused rows skip findViewById.
	 */
	public class ViewHolder {
		private ImageView unified_history_iv_clear;
		private ImageView unified_history_iv_location;
		private TextView unified_history_tv_name;
		private RelativeLayout rl_unified_history_bg;
		public ViewHolder(View convertView) {
			this.unified_history_iv_clear = (ImageView) convertView.findViewById(R.id.unified_history_iv_clear);
			this.unified_history_iv_location = (ImageView) convertView.findViewById(R.id.unified_history_iv_location);
			this.unified_history_tv_name = (TextView) convertView.findViewById(R.id.unified_history_tv_name);
			this.rl_unified_history_bg = (RelativeLayout) convertView.findViewById(R.id.rl_unified_history_bg);
		}

	}
}

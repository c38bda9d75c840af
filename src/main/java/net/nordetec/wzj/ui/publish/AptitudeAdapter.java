/*
 * Binds each string to one row's tv_content text and reports a tap on that row through
 * OnSelectListener, passing the row's string. The listener is optional, so taps do nothing until
 * setOnSelectListener is called; the activities here set it right after creating the adapter.
 */
package net.nordetec.wzj.ui.publish;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;

public class AptitudeAdapter extends CommonAdapter<String> {

    public OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public AptitudeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final String info, int position) {

        // Appending "" turns a null entry into the text "null" instead of passing null to setText.
        holder.setText(R.id.tv_content, info + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSelectListener) {
                    onSelectListener.onSelectListener(info);
                }
            }
        });

    }

    public interface OnSelectListener {
        void onSelectListener(String classification);
    }

}

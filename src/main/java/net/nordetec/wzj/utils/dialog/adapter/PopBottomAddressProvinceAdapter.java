/*
 * Lists provinces from TbProvince for the bottom address popup, marking the current province
 * through the name view's selected state. Each bind clears the state, then sets it for a row whose
 * id matches the current province. With none current, row 0 is marked only if it is named "全国". A
 * tap calls the callback, then records the province. The adapter does not call notify itself, so a
 * new mark appears when rows rebind.
 */
package net.nordetec.wzj.utils.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.utils.dialog.holder.PopAddressProvinceAdapterHolder;

/**
 * 添加地址省份，弹出框适配器
 */
public class PopBottomAddressProvinceAdapter extends RecyclerView.Adapter{

    private List<TbProvince> list;
    private Context context;

    private TbProvince currentTbProvince;

    public interface CallBack {
        void call(TbProvince tbCityInfo);
    }

    private CallBack callBack;

    /**
     * The callback must be non-null; it is called on every tap without a check.
     */
    public PopBottomAddressProvinceAdapter(List<TbProvince> list, Context context, CallBack callBack) {
        this.list = list;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_bottom_text,null);

        return new PopAddressProvinceAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TbProvince tbProvince = list.get(position);
        PopAddressProvinceAdapterHolder holder1 = (PopAddressProvinceAdapterHolder) holder;

        holder1.nameTv.setText(tbProvince.getProvinceName());
        // Cleared first because holders are recycled; otherwise a reused view could stay marked
        // for the wrong province.
        holder1.nameTv.setSelected(false);


        if (currentTbProvince!=null){
            // Rows are compared by province id. For example, a current id of 3 marks only rows
            // whose id is 3.
            if (currentTbProvince.getProvinceId() == tbProvince.getProvinceId()) {
                holder1.nameTv.setSelected(true);
            }
        }else{
            // Fallback when nothing is current: row 0 is selected only if its name is "全国".
            if (position==0 && "全国".equals(tbProvince.getProvinceName())) {
                holder1.nameTv.setSelected(true);
            }
        }

        holder1.itemView.setTag(tbProvince);
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.call(tbProvince);
                // Set after the callback, so the callback still runs while the previous province
                // is current.
                currentTbProvince = tbProvince;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Presets the current province, which takes effect on the next bind.
     */
    public void setCurrentTbProvince(TbProvince currentTbProvince) {
        this.currentTbProvince = currentTbProvince;
    }
}

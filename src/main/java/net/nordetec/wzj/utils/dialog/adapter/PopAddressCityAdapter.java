/*
 * Lists cities from TbCityInfo for the add-address popup, with every row drawn in the same gray
 * text and background. A tap first hands the city to the required callback and then records it as
 * the current city. A province can be stored on the adapter and read back by the caller, but
 * binding does not use it.
 */
package net.nordetec.wzj.utils.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbCityInfo;
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.utils.dialog.holder.PopAddressProvinceAdapterHolder;

/**
 * 添加地址城市，弹出框适配器
 */
public class PopAddressCityAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private List<TbCityInfo> list;
    private Context context;

    private TbCityInfo currentTbCityInfo;
    private TbProvince tbProvince;

    public interface CallBack{
        void call(TbCityInfo tbCityInfo);
    }

    private CallBack callBack;

    /**
     * The callback is called on every row tap without a null check, so it must be non-null.
     */
    public PopAddressCityAdapter(List<TbCityInfo> list, Context context, CallBack callBack) {
        this.list = list;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the province adapter's holder type, which supplies the nameTv field used in
        // binding.
        View view = View.inflate(context, R.layout.item_text,null);

        return new PopAddressProvinceAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TbCityInfo tbCityInfo = list.get(position);
        PopAddressProvinceAdapterHolder holder1 = (PopAddressProvinceAdapterHolder) holder;

        holder1.nameTv.setText(tbCityInfo.getCityName());
        // Each bind sets the color and background again, so a recycled holder never keeps the
        // styling of another row.
        holder1.nameTv.setTextColor(context.getResources().getColor(R.color.gray_list_item));
        holder1.nameTv.setBackgroundResource(R.color.gray);

        if (currentTbCityInfo!=null){
            int provinceId = currentTbCityInfo.getProvinceId();
            int currentProvinceId = tbCityInfo.getProvinceId();

        }
        holder1.itemView.setTag(tbCityInfo);
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.call(tbCityInfo);
                // Recorded after the callback runs, so the callback still sees the previous
                // current city.
                currentTbCityInfo = tbCityInfo;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only stored here for the caller to read back.
     */
    public void setTbProvince(TbProvince tbProvince) {
        this.tbProvince = tbProvince;
    }

    public TbProvince getTbProvince() {
        return tbProvince;
    }


}

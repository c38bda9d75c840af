/*
 * Lists cities from TbCityInfo for the bottom address popup, marking the current city by setting
 * the name view's selected state. Binding clears that state, then sets it when the row's city id
 * matches the current city's id. A tap calls the callback and then records the city, which callers
 * can read or preset through the getter and setter. The adapter never calls notify itself.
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
public class PopBottomAddressCityAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private List<TbCityInfo> list;
    private Context context;

    private TbCityInfo currentTbCityInfo;
    private TbProvince tbProvince;

    public interface CallBack{
        void call(TbCityInfo tbCityInfo);
    }

    private CallBack callBack;

    public PopBottomAddressCityAdapter(List<TbCityInfo> list, Context context, CallBack callBack) {
        this.list = list;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_bottom_text,null);

        // Reuses the province adapter's holder type for its nameTv field.
        return new PopAddressProvinceAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TbCityInfo tbCityInfo = list.get(position);
        PopAddressProvinceAdapterHolder holder1 = (PopAddressProvinceAdapterHolder) holder;

        holder1.nameTv.setText(tbCityInfo.getCityName());//TbCityInfo的cityName
        // Cleared on each bind so a recycled holder does not stay selected for a different city.
        holder1.nameTv.setSelected(false);

        if (currentTbCityInfo!=null){
            // Despite the local names, both values are city ids. For example, with a current
            // cityId of 12, only rows whose cityId is 12 are marked selected.
            int provinceId = currentTbCityInfo.getCityId();
            int currentProvinceId = tbCityInfo.getCityId();
            if (provinceId == currentProvinceId){
                holder1.nameTv.setSelected(true);
            }
        }
        holder1.itemView.setTag(tbCityInfo);
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the current city is updated, so inside it
                // getCurrentTbCityInfo still returns the previous choice.
                callBack.call(tbCityInfo);
                currentTbCityInfo = tbCityInfo;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public TbCityInfo getCurrentTbCityInfo() {
        return currentTbCityInfo;
    }

    /**
     * Lets the caller preselect a city; it is shown the next time rows bind.
     */
    public void setCurrentTbCityInfo(TbCityInfo currentTbCityInfo) {
        this.currentTbCityInfo = currentTbCityInfo;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stored only for the caller to read back; binding does not read it.
     */
    public void setTbProvince(TbProvince tbProvince) {
        this.tbProvince = tbProvince;
    }

    public TbProvince getTbProvince() {
        return tbProvince;
    }


}

/*
 * Lists provinces from TbProvince for the add-address popup, with gray highlighting on the current
 * province. Binding first paints each row white, then grays it when its id matches the current
 * province. When no province is current, row 0 is grayed only if its name is "全国". A tap calls the
 * callback and then records the tapped province. The adapter does not call notify itself, so the
 * highlight moves when rows are next bound.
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
public class PopAddressProvinceAdapter extends RecyclerView.Adapter{

    private List<TbProvince> list;
    private Context context;

    private TbProvince currentTbProvince;

    public interface CallBack {
        void call(TbProvince tbCityInfo);
    }

    private CallBack callBack;

    /**
     * The callback must be non-null, because onClick calls it without checking.
     */
    public PopAddressProvinceAdapter(List<TbProvince> list, Context context, CallBack callBack) {
        this.list = list;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_text,null);

        return new PopAddressProvinceAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TbProvince tbProvince = list.get(position);
        PopAddressProvinceAdapterHolder holder1 = (PopAddressProvinceAdapterHolder) holder;

        holder1.nameTv.setText(tbProvince.getProvinceName());
        holder1.nameTv.setTextColor(context.getResources().getColor(R.color.gray_list_item));
        // The white default is set before the match test, so a recycled holder drops the gray of
        // the row it showed before.
        holder1.nameTv.setBackgroundResource(R.color.white);
        // Sets the name view's layout width to a fixed 1000 pixels on each bind; the change
        // applies when the view next lays out.
        holder1.nameTv.getLayoutParams().width = 1000;

        if (currentTbProvince!=null){
            // Rows are matched by province id, not object identity, so an equal-id copy passed to
            // setCurrentTbProvince is highlighted as well.
            if (currentTbProvince.getProvinceId() == tbProvince.getProvinceId()) {
                holder1.nameTv.setBackgroundResource(R.color.gray);
            }
        }else{
            // Default highlight: with no current province, row 0 is grayed only if its name equals
            // "全国", and no other row is.
            if (position==0 && "全国".equals(tbProvince.getProvinceName())) {
                holder1.nameTv.setBackgroundResource(R.color.gray);
            }
        }

        holder1.itemView.setTag(tbProvince);
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.call(tbProvince);
                // Recorded after the callback, so the callback still sees the previous current
                // province.
                currentTbProvince = tbProvince;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Lets the caller preselect a province; it takes effect the next time rows bind.
     */
    public void setCurrentTbProvince(TbProvince currentTbProvince) {
        this.currentTbProvince = currentTbProvince;
    }
}

/*
 * Feeds a Spinner from a list of CarSpinnerInfo by implementing SpinnerAdapter directly. The
 * closed spinner shows a freshly built white TextView holding the item's content. Drop-down rows
 * are inflated from item_car_spinner, reused through a MyHolder stored as the view's tag, and
 * marked selected from each item's isSelect flag. Observer registration is ignored, so the spinner
 * is never told when mDatas changes.
 */
package net.nordetec.wzj.ui.numberUtil;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarSpinnerInfo;

public class CarCityAdapter  implements SpinnerAdapter {
    private Context mContext;
    private List<CarSpinnerInfo> mDatas;
    private LayoutInflater inflater;
    public CarCityAdapter(Context context, List datas) {
        this.mContext = context;
        // The caller's list is kept by reference, so later changes to it appear the next time rows
        // are built.
        this.mDatas = datas;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        MyHolder viewHolder = null;
        // Only a new view is inflated and given a holder; a recycled view already carries its
        // MyHolder in its tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_car_spinner,null);
            viewHolder = new MyHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MyHolder)convertView.getTag();
        }
        CarSpinnerInfo carSpinnerInfo = mDatas.get(position);
        viewHolder.tv_content.setText(carSpinnerInfo.content+"");
        viewHolder.tv_content.setSelected(carSpinnerInfo.isSelect);
        return convertView;
    }
    class MyHolder {
        public TextView tv_content;
        public MyHolder(View view){
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CarSpinnerInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items move; hasStableIds accordingly
        // reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no convertView reuse here: every call builds a new TextView with 15sp text, a
        // fixed text color and a white background.
        TextView view = new TextView(mContext);
        view.setTextSize(15);
        view.setTextColor(Color.parseColor("#4B2F1A"));
        view.setBackgroundColor(Color.WHITE);
        view.setText(mDatas.get(position).content);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}

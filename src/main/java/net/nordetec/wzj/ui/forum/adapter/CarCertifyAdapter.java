/*
 * Lists a user's vehicles in a ListView adapter and lets the user mark one as the current car.
 * getView casts each item to CarkuModel and reuses a ViewHolder stored in the row's tag. It wires
 * the row's tv_car_now view to call setNewView with that car's id and plate number. setNewView
 * posts the update and, on success, pushes a MessageModel of type refresh_currectInfo through
 * PushUtils.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarkuModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UpdateCarNowParams;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;

/**
 * @className CarCertifyAdapter
 * @description 车辆认证适配器
 */
public class CarCertifyAdapter extends BaseAdapter{

    /**
     * Declared as a wildcard list, but getView casts every element to CarkuModel, so it must hold
     * only that type.
     */
    private List<?> list;
    private Context context;

    public CarCertifyAdapter(List<?> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Ids are simply positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        final CarkuModel model = (CarkuModel) list.get(position);

        // A new row inflates the layout and caches its child views in a ViewHolder kept as the
        // row's tag. A recycled convertView hands back that cached holder, which skips the
        // findViewById lookups.
        if(convertView==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_car_certify,null);

            holder.iv_car_avatar = (ImageView) view.findViewById(R.id.iv_car_avatar);
            holder.iv_car_renzheng = (ImageView) view.findViewById(R.id.iv_car_renzheng);
            holder.tv_car_info = (TextView) view.findViewById(R.id.tv_car_info);
            holder.tv_car_now = (TextView) view.findViewById(R.id.tv_car_now);
            holder.tv_car_sign_name = (TextView) view.findViewById(R.id.tv_car_sign_name);
            holder.tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
            holder.tv_show_car_sign_number = (TextView) view.findViewById(R.id.tv_show_car_sign_number);

            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_car_name.setText(model.getModelName());
        AbViewUtils.glideImage(model.getCarImg(),holder.iv_car_avatar, R.drawable.load_fail);
        // A null or empty plate number shows a fixed placeholder text instead of a blank field.
        if (TextUtils.isEmpty(model.getCarNo())){
            holder.tv_show_car_sign_number.setText("暂无车牌号");
        }else {
            holder.tv_show_car_sign_number.setText(model.getCarNo());
        }

        // A carNow value of "1" hides the switch view, and any other value shows it; both cases
        // are set because rows are recycled.
        if (model.getCarNow().equals("1")){
        holder.tv_car_now.setVisibility(View.GONE);
        }else {
            holder.tv_car_now.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled row acts on the car it now shows,
        // captured through the final model.
        holder.tv_car_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String carNo = model.getCarNo();
                String carId = model.getCarId();
                setNewView(carId,carNo);
            }
        });
        return view;
    }

    /**
     * Sends carId and carNo as the request map. Only success triggers the refresh message; onFail
     * does nothing beyond the wrapper's own handling.
     */
    private void setNewView(String carId, String carNo) {
        Map<String,String> map = new HashMap<>();
        map.put("carId",carId);
        map.put("carNo",carNo);
        UpdateCarNowParams params = new UpdateCarNowParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.refresh_currectInfo);
                PushUtils.PushMessage(messageModel);

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });

        params.post();
    }

    /**
     * Holds a row's child views, looked up once per inflated row. iv_car_renzheng, tv_car_info and
     * tv_car_sign_name are looked up, but getView does not fill them.
     */
    class ViewHolder{
        ImageView iv_car_avatar; // 车头像
        ImageView iv_car_renzheng;  //车认证
        TextView tv_car_info;
        TextView tv_car_now;
        TextView tv_car_name;
        TextView tv_car_sign_name;
        TextView tv_show_car_sign_number;

    }
}

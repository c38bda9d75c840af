/*
 * Holds the views of one nearby-user row for NearByAdapter. The constructor binds every annotated
 * field through xUtils injection, and the adapter then writes to those fields directly.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NearByHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.tv_mine_name)
    public TextView tv_mine_name;

    @ViewInject(R.id.iv_mine_male)
    public ImageView iv_mine_male;

    @ViewInject(R.id.iv_mine_avatar)
    public ImageView iv_mine_avatar;

    @ViewInject(R.id.tv_mine_car_name)
    public TextView tv_mine_car_name;

    @ViewInject(R.id.tv_mine_car_sign_number)
    public TextView tv_mine_car_sign_number;

    @ViewInject(R.id.tv_mine_carname)
    public TextView tv_mine_carname;

    @ViewInject(R.id.line_mine_info)
    public RelativeLayout line_mine_info;

    @ViewInject(R.id.iv_mine_avatar_vip)
    public ImageView iv_mine_avatar_vip;

    public NearByHolder(View view){
        super(view);
        // Must run before the adapter touches any field; until then every view reference is null.
        x.view().inject(this,view);
    }
}

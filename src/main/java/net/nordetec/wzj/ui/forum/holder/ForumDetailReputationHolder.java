/*
 * Binds one review row and lets a long press save that review through a network request. The
 * constructor injects the views and sets the row's tap and long-press listeners. It also turns off
 * the image grid. Both listeners read the review id from the row's tag, so the code that fills the
 * row must set that tag before the user can touch it.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SavePraiseConcernParams;
import net.nordetec.wzj.ui.forum.activity.PraiseDetailActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.MyGridView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForumDetailReputationHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
    @ViewInject(R.id.forun_head_img)
    public ImageView forun_head_img;
    @ViewInject(R.id.forun_car_vip_img)
    public ImageView forun_car_vip_img;
    @ViewInject(R.id.forun_user_name_tv)
    public TextView forun_user_name_tv;
    @ViewInject(R.id.forun_car_name_tv)
    public TextView forun_car_name_tv;
    @ViewInject(R.id.satisfied_evaluate_tv)
    public TextView satisfied_evaluate_tv;
    @ViewInject(R.id.unsatisfied_evaluate_tv)
    public TextView unsatisfied_evaluate_tv;
    @ViewInject(R.id.car_price_tv)
    public TextView car_price_tv;
    @ViewInject(R.id.car_place_tv)
    public TextView car_place_tv;
    @ViewInject(R.id.car_consumption_tv)
    public TextView car_consumption_tv;
    @ViewInject(R.id.forun_content_images_gridview)
    public MyGridView myGridView;
    @ViewInject(R.id.good_tv)
    public TextView good_tv;
    @ViewInject(R.id.messaga_tv)
    public TextView messaga_tv;
    @ViewInject(R.id.time_tv)
    public TextView time_tv;
    @ViewInject(R.id.look_tv)
    public TextView look_tv;
    public ForumDetailReputationHolder(View view) {
        super(view);
        // Fills every @ViewInject field from the row view; this must run before the next line,
        // which reads myGridView and would otherwise be null.
        x.view().inject(this,view);
        // The grid only displays images: it takes no focus and is disabled, so its items do not
        // react to presses on their own.
        myGridView.setFocusable(false);
        myGridView.setEnabled(false);
        view.setOnLongClickListener(this);
        // A tap opens the review (the row's tag is its praiseId).
        view.setOnClickListener(v -> PraiseDetailActivity.startActivity(v.getContext(), v.getTag().toString()));
    }

    @Override
    public boolean onLongClick(final View view) {
        Map<String, String> maps = new HashMap<>();
        // The row's tag is sent through its toString(), so any non-null tag works; a null tag
        // throws NullPointerException before any request is made.
        maps.put("praiseId", view.getTag().toString());
        // The request carries only praiseId; on success a confirmation toast is shown, and a
        // failure is left to the wrapper's own handling.
        SavePraiseConcernParams savePraiseConcernParams = new SavePraiseConcernParams(maps, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                ToastUtils.showToast(view.getContext(),"收藏帖子成功");
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
        savePraiseConcernParams.post();
        // Returning true consumes the long press, so Android does not also fire the row's click
        // and open the detail screen.
        return true;
    }
}

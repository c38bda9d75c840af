/*
 * Header for a single reputation review, identified by praiseId. The constructor inflates the
 * layout and uses xUtils injection to bind the annotated views and the @Event click handler.
 * setNetData fills the author, car, trip, oil-wear and opinion texts, the image grid and the
 * helpful count from a SelectPraiseByIdParamsDataBean. Tapping good_img posts an
 * UpdatePraiseThumbParams request for praiseId and shows a toast when it succeeds.
 */
package net.nordetec.wzj.ui.forum.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ImageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UpdatePraiseThumbParams;
import net.nordetec.wzj.bean.net.SelectPraiseByIdParamsDataBean;
import net.nordetec.wzj.ui.forum.adapter.ImageAdapter;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.MyGridView;
import net.nordetec.wzj.widget.RoundImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForumReputationDetailHeadView {
    private final Activity contaxt;
    @ViewInject(R.id.reputaion_head_img)
    private RoundImageView reputaion_head_img;

    @ViewInject(R.id.reputaion_user_name_tv)
    private TextView reputaion_user_name_tv;
    @ViewInject(R.id.reputaion_car_name_tv)
    private TextView reputaion_car_name_tv;

    @ViewInject(R.id.reputaion_total_k_tv)
    private TextView reputaion_total_k_tv;

    @ViewInject(R.id.reputaion_total_oil_tv)
    private TextView reputaion_total_oil_tv;

    @ViewInject(R.id.reputaion_vip_img)
    private ImageView reputaion_vip_img;

    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    @ViewInject(R.id.reputaion_satisfied_tv)
    private TextView reputaion_satisfied_tv;

    @ViewInject(R.id.reputaion_unsatisfied_tv)
    private TextView reputaion_unsatisfied_tv;

    @ViewInject(R.id.reputaion_choose_tv)
    private TextView reputaion_choose_tv;

    @ViewInject(R.id.help_tv)
    private TextView help_tv;

    @ViewInject(R.id.good_img)
    private ImageView good_img;

    /**
     * This is set once in the constructor and is the only key sent with the thumb request.
     */
    private String praiseId;

    private final View view;

    public ForumReputationDetailHeadView(Activity contaxt, String praiseId) {
        this.praiseId = praiseId;
        this.contaxt = contaxt;
        view = View.inflate(contaxt, R.layout.layout_forun_detail_reputation_praise_head, null);
        // Injection must follow inflation. Until it runs, every @ViewInject field is null and the
        // good_img handler is not attached.
        x.view().inject(this, view);
    }

    public void setNetData(SelectPraiseByIdParamsDataBean dataBean) {
        // The server returns a relative icon path, which is joined to Constant.APP_IP to form the
        // load address.
        ImageUtil.loadImage(reputaion_head_img, Constant.APP_IP + dataBean.getUserIcon(), 2);
        reputaion_user_name_tv.setText(dataBean.getUserName());
        reputaion_car_name_tv.setText(dataBean.getCarType());
        // Trip and oil wear are shown after fixed label prefixes. The other texts are set from the
        // bean as they are.
        reputaion_total_k_tv.setText("当前行驶路程碑: " + dataBean.getTrip());
        reputaion_total_oil_tv.setText("当前平均油耗: " + dataBean.getOilWear());
        reputaion_satisfied_tv.setText(dataBean.getSatisfied());
        reputaion_unsatisfied_tv.setText(dataBean.getNoSatisfied());
        reputaion_choose_tv.setText(dataBean.getChooseReason());
        ArrayList<String> list = new ArrayList<>();
        // If the images are null, the list stays empty and the grid shows no pictures.
        if (dataBean.getImages() != null) {
            for (ImageModel imageModel : dataBean.getImages()) {
                list.add(imageModel.getImageUrl());
            }
        }
        // A new adapter on every call replaces any images shown by an earlier call.
        ImageAdapter imageAdapter = new ImageAdapter(list, contaxt);
        mygridview.setAdapter(imageAdapter);
        // The helpful count is set only here. A successful like shows a toast but does not change
        // this text.
        help_tv.setText("有帮助 " + dataBean.getThumb());
    }

    public View getView() {
        return view;
    }

    @Event(R.id.good_img)
    private void good_img(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("praiseId", praiseId);
        // Only onSuccess is overridden, so a failed request shows no message from this class.
        new UpdatePraiseThumbParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                ToastUtils.showToast(contaxt, "已经点赞");
            }
        }).post();
    }
}

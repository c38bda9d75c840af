/*
 * Loads the signed-in user's cars with one userView request, keyed by loginId. This happens on
 * initData and again whenever a refresh_currectInfo push arrives, so choosing a current car
 * redraws the list. Each load puts a new CarCertifyAdapter on the ListView.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarkuModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UserViewParams;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.forum.adapter.CarCertifyAdapter;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的车辆: the signed-in user's certified cars (userView's carKu); "设为当前" makes one the current car
 * (CarCertifyAdapter, which announces it with push type 7).
 */
public class CarCertifyActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.list_city_item)
    private ListView listView;

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的车辆");
        load();
    }

    private void load() {
        Map<String, String> map = new HashMap<>();
        // This needs a signed-in user, because the loginId is read from the stored user info.
        map.put("loginId", Constant.getUserInfo().getLoginId());
        new UserViewParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserViewParamsBean> bean) {
                super.onSuccess(bean);
                // A null result and a null carKu both become an empty list, so the adapter never
                // receives null and the screen shows no rows.
                List<CarkuModel> cars = bean.getResult() == null ? null : bean.getResult().getCarKu();
                listView.setAdapter(new CarCertifyAdapter(cars == null ? new ArrayList<>() : cars, CarCertifyActivity.this));
            }
        }).post();
    }

    @Override
    public void PushMessage(MessageModel message) {
        // The base handler does nothing, so only the refresh type below has an effect.
        super.PushMessage(message);
        if (message.getType() == MessageModel.refresh_currectInfo) {
            // Reloads from the server instead of editing the shown list, so the current-car mark
            // comes back as the server now holds it.
            load();
        }
    }

    @Override
    protected int getLayoutId() {
        // The ListView with id list_city_item in this layout is the one used for the car list.
        return R.layout.activity_select_address;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }
}

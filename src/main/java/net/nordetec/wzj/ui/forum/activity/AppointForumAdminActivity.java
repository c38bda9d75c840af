/*
 * On initData it posts one request for the board's members, keyed by the board id under
 * SelectForumUserParams.carTypeId. The list is filled only in onSuccess. Each member becomes a
 * SortdModel holding the upper-cased pinyin of the name and its first letter. The list is then
 * sorted with PingYingComparator and handed to AppointForumAdminAdapter together with the board
 * id.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.SortdModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectForumUserParams;
import net.nordetec.wzj.bean.net.SelectForumUserParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.forum.adapter.AppointForumAdminAdapter;
import net.nordetec.wzj.utils.ChineseToHanYuPYTest;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.comparator.PingYingComparator;

import org.xutils.view.annotation.ViewInject;

/**
 * 任命版主: a board's members A–Z; tapping one appoints them (AppointForumAdminAdapter). Extra: id (the forumId).
 */
public class AppointForumAdminActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;

    @Override
    protected void initData() {
        super.initData();
        setTitle("任命版主");
        String forumId = getIntent().getStringExtra("id");
        Map<String, String> map = new HashMap<>();
        map.put(SelectForumUserParams.carTypeId, forumId);
        new SelectForumUserParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumUserParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectForumUserParamsBean> bean) {
                super.onSuccess(bean);
                // Filed by the pinyin of the name, as MainContactFragment does: A–Z, anything else under "#".
                List<SortdModel<UserInfoModel>> list = new ArrayList<>();
                for (UserInfoModel user : bean.getResult().getData()) {
                    String pingYin = ChineseToHanYuPYTest.convertChineseToPinyin(user.getUserName());
                    SortdModel<UserInfoModel> model = new SortdModel<>();
                    model.setT(user);
                    // A pinyin such as " zhang" becomes "ZHANG", and an empty one becomes "#".
                    model.setAllLetter(StringUtils.isEmpty(pingYin) ? "#" : pingYin.trim().toUpperCase());
                    // Only an allLetter that starts with A–Z keeps that letter as its group.
                    // "ZHANG" goes under "Z", while "#" or "3D" go under "#".
                    model.setFirstLetter(model.getAllLetter().matches("[A-Z].*") ? model.getAllLetter().substring(0, 1) : "#");
                    list.add(model);
                }
                Collections.sort(list, new PingYingComparator());
                // The layout manager is set only here, once the data arrives, so until then the
                // list has neither a manager nor an adapter.
                recycleView.setLayoutManager(new LinearLayoutManager(AppointForumAdminActivity.this));
                recycleView.setAdapter(new AppointForumAdminAdapter(list, AppointForumAdminActivity.this, forumId));
            }
        }).post();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }
}

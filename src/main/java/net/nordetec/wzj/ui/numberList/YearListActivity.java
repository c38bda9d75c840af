/*
 * Shows a fixed grid of years for the user to pick from. initData fills list with one unselected
 * ScreenInfo per year and binds it to a four-column YearAdapter. No network request is made. The
 * wish image opens NewYearWishActivity only when the login check passes.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.numberList.adapter.YearAdapter;
import net.nordetec.wzj.utils.AbLoginUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 寻找有意义的年份
 */
public class YearListActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.img_wish)
    ImageView img_wish;
    private List<ScreenInfo> list = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        setTitle("寻找有意义的年份");
        setupFillStatusBar(view_status_bar);

        // Four columns, so the 62 years fill 16 rows, the last holding two.
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Counts down from 2021 to 1960 inclusive, giving 62 entries with the newest year first,
        // each stored as its decimal string.
        for (int i = 2021; i > 1959; i--) {
            list.add(new ScreenInfo(i + "", false));
        }
        // The wish image is hidden, so its click handler cannot be reached while hidden.
        img_wish.setVisibility(View.GONE);
        // The adapter gets the list after it is filled, so no change notification is needed.
        YearAdapter adapter = new YearAdapter(mContext, R.layout.item_year_layout, list);
        recycleView.setAdapter(adapter);
    }
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, YearListActivity.class);
        context.startActivity(intent);
    }

    @Event(value = {R.id.img_wish})
    private void img_wish(View view) {
        // When AbLoginUtils.isLogin returns false, the click does nothing here.
        if (AbLoginUtils.isLogin(mContext)) {
            NewYearWishActivity.startActivity(mContext);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_list;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void onMenuAction(int index) {
        super.onMenuAction(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

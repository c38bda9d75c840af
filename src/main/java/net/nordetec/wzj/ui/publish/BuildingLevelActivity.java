/*
 * Final step of the selection chain: loads the string array whose resource id arrives as "type",
 * shows it with AptitudeAdapter, and returns the tapped entry under "level" with RESULT_OK. The
 * caller, AptitudeActivity, reads that extra for request code 100 and stores it in its own info
 * object.
 */
package net.nordetec.wzj.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingAptitudeSelectInfo;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;

import org.xutils.view.annotation.ViewInject;

public class BuildingLevelActivity extends BaseLoadingFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aptitude_layout;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Replaced by the "title" extra once initViewData runs.
        setTitle("资质选择");
        setupFillStatusBar(view_status_bar);
        type = getIntent().getIntExtra("type", -1);
        title = getIntent().getStringExtra("title");
        info = (BuildingAptitudeSelectInfo) getIntent().getSerializableExtra("info");
        initViewData();
    }

    /**
     * type must be a string-array resource id or -1; with -1 the list stays empty and nothing can
     * be picked.
     */
    public static void startActivity(Activity mActivity, String title, int type, BuildingAptitudeSelectInfo buildingBaseInfo) {
        Intent intent = new Intent(mActivity, BuildingLevelActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", buildingBaseInfo);
        intent.putExtra("title", title);
        mActivity.startActivityForResult(intent, 100);
    }



    @ViewInject(R.id.recycleView)
    public RecyclerView recycleView;
    private AptitudeAdapter adapter;
    private List<String> list = new ArrayList<>();

    @ViewInject(R.id.view_status_bar)
    public View view_status_bar;

    private int type;

    private BuildingAptitudeSelectInfo info;

    private String title;

    public void initViewData() {
        setTitle(title);
        initContract(type);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AptitudeAdapter(mContext, R.layout.item_aptitude_layout, list);
        recycleView.setAdapter(adapter);
        adapter.setOnSelectListener(new AptitudeAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(String level) {
                Intent intent = new Intent();
                intent.putExtra("level", level);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    //初始化列表数据
    private void initContract(int type) {

        // Clearing before refilling keeps the shared list from holding stale rows if this runs
        // again.
        if (list.size() > 0) {
            list.clear();
        }
        if (-1 == type) {
            return;
        }
        // Rows keep resource order, and each array entry becomes one selectable level.
        String[] arrays = getResources().getStringArray(type);
        for (int i = 0; i < arrays.length; i++) {
            list.add(arrays[i]);
        }
    }

}

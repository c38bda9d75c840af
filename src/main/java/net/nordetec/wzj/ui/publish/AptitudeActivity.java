/*
 * Shows a list of strings loaded from the string-array resource whose id arrives as the "type"
 * extra, and lets the user pick one. When a "level" resource id is also passed, the chosen
 * classification is written into the passed BuildingAptitudeSelectInfo and BuildingLevelActivity
 * is opened to pick a level. That screen's "level" result is added to the same object, which is
 * then returned under "info". Without a level id, the pick is returned directly as the "result"
 * extra. The launchers that don't take a request code, and the level screen, all use request code
 * 100, which onActivityResult checks for.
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
import net.nordetec.wzj.bean.SelectBuildListInfo;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.ViewInject;

public class AptitudeActivity extends BaseLoadingFragmentActivity {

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
        Intent intent = getIntent();
        // Both ids default to -1 when absent. initContract reads -1 as nothing to load, and the
        // selection listener reads it as no level step.
        type = intent.getIntExtra("type", -1);
        level = intent.getIntExtra("level", -1);
        // info and listInfo are sent only by the six-argument launcher; the other launchers leave
        // them null.
        info = (BuildingAptitudeSelectInfo) intent.getSerializableExtra("info");
        listInfo = (SelectBuildListInfo) intent.getSerializableExtra("list");
        title = intent.getStringExtra("title");
        initViewData();
    }

    /**
     * Launches without a level, so the picked item comes back under "result"; type must be a
     * string-array resource id or -1.
     */
    public static void startActivity(Activity mActivity, String title, int type) {
        Intent intent = new Intent(mActivity, AptitudeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        mActivity.startActivityForResult(intent, 100);
    }

    /**
     * Chained mode: level is the array id for BuildingLevelActivity and buildingBaseInfo must be
     * non-null to receive the classification. selectBuildListInfo holds already chosen entries and
     * is used to reject a repeated classification.
     */
    public static void startActivity(Activity mActivity, String title, int type, int level, BuildingAptitudeSelectInfo buildingBaseInfo, SelectBuildListInfo selectBuildListInfo) {
        Intent intent = new Intent(mActivity, AptitudeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("level", level);
        intent.putExtra("info", buildingBaseInfo);
        intent.putExtra("list", selectBuildListInfo);
        intent.putExtra("title", title);
        mActivity.startActivityForResult(intent, 100);
    }


    public static void startActivity(Activity mActivity, String title, int type, int requestCode) {
        Intent intent = new Intent(mActivity, AptitudeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        mActivity.startActivityForResult(intent, requestCode);
    }


    @ViewInject(R.id.recycleView)
    public RecyclerView recycleView;
    private AptitudeAdapter adapter;
    /**
     * Backing list shared with the adapter; initContract refills it in place so the adapter keeps
     * the same reference.
     */
    private List<String> list = new ArrayList<>();

    @ViewInject(R.id.view_status_bar)
    public View view_status_bar;

    private int type, level;

    private BuildingAptitudeSelectInfo info;

    private SelectBuildListInfo listInfo;
    private String title;

    public void initViewData() {
        setTitle(title);
        initContract(type);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AptitudeAdapter(mContext, R.layout.item_aptitude_layout, list);
        recycleView.setAdapter(adapter);
        adapter.setOnSelectListener(new AptitudeAdapter.OnSelectListener() {

            @Override
            public void onSelectListener(String classification) { // 资质选择

                // 同一种分类只能选择一次，重复选择时给出提示
                if (null != listInfo && !StringUtils.isEmptyList(listInfo.data)) {
                    for (int i = 0; i < listInfo.data.size(); i++) {
                        // For example, if listInfo already has an entry with the tapped
                        // classification, a toast is shown and nothing is returned or opened.
                        if (classification.equals(listInfo.data.get(i).classification)) {
                            ToastUtils.showToast(mContext, "同一种分类只能选择一次");
                            return;
                        }
                    }
                }
                // A level id means a second step; info is updated before the launch so the level
                // screen receives the classification.
                if (-1 != level) {
                    info.classification = classification;
                    BuildingLevelActivity.startActivity(AptitudeActivity.this, "选择资质等级", level, info);

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", classification);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The level screen's pick completes info, which is then handed back to this screen's
        // caller under "info".
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            String level = data.getStringExtra("level");
                    info.level = level;
                    Intent intent = new Intent();
                    intent.putExtra("info", info);
                    setResult(RESULT_OK, intent);
                    finish();

        }

    }

    //初始化列表数据
    private void initContract(int type) {

        // Clearing first keeps repeated calls from appending duplicate rows.
        if (list.size() > 0) {
            list.clear();
        }
        if (-1 == type) {
            return;
        }
        // type is a string-array resource id; each entry becomes one row, in resource order.
        String[] arrays = getResources().getStringArray(type);
        for (int i = 0; i < arrays.length; i++) {
            list.add(arrays[i]);
        }
    }

}

/*
 * Lists the top-level qualification types from label_array_build and, for three of them, chains to
 * AptitudeActivity with matching classification and level array ids. A BuildingAptitudeSelectInfo,
 * either the one received under "info" or a new one, collects type, classification and level along
 * that chain. It is returned under "info" once AptitudeActivity reports back with request code
 * 100. The labour subcontracting type skips the chain: it clears classification and level and
 * returns at once, unless listInfo already contains that type.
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

public class BuildingActivity extends BaseLoadingFragmentActivity {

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
        setTitle("选择资质类型");
        setupFillStatusBar(view_status_bar);
        info = (BuildingAptitudeSelectInfo) getIntent().getSerializableExtra("info");
        listInfo = (SelectBuildListInfo) getIntent().getSerializableExtra("list");
        initViewData();
    }

    /**
     * Edit path: info arrives pre-filled and listInfo stays null, so neither repeat check applies.
     */
    public static void startActivity(Activity mActivity, BuildingAptitudeSelectInfo info) {
        Intent intent = new Intent(mActivity, BuildingActivity.class);
        intent.putExtra("info", info);
        mActivity.startActivityForResult(intent, 100);
    }

    /**
     * Add path: info starts null and is created on the first pick, while the passed list of chosen
     * entries drives the repeat checks here and in AptitudeActivity.
     */
    public static void startActivity(Activity mActivity, SelectBuildListInfo info) {
        Intent intent = new Intent(mActivity, BuildingActivity.class);
        intent.putExtra("list", info);
        mActivity.startActivityForResult(intent, 100);
    }


    @ViewInject(R.id.recycleView)
    public RecyclerView recycleView;
    private AptitudeAdapter adapter;
    private List<String> list = new ArrayList<>();

    @ViewInject(R.id.view_status_bar)
    public View view_status_bar;


    private BuildingAptitudeSelectInfo info;
    private SelectBuildListInfo listInfo;
    /**
     * Both hold string-array resource ids set by the type branches; -1 in levelRes means no
     * further screen is opened.
     */
    private int aptitudeRes = -1;//资格类型
    private int levelRes = -1;//资质等级

    public void initViewData() {
        initContract(R.array.label_array_build);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AptitudeAdapter(mContext, R.layout.item_aptitude_layout, list);
        recycleView.setAdapter(adapter);
        adapter.setOnSelectListener(new AptitudeAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(String type) {
                if (info == null) {
                    info = new BuildingAptitudeSelectInfo();
                }
                // Set before branching, so the type is part of whatever info is returned.
                info.type = type;
                if ("施工总承包".equals(type)) {
                    aptitudeRes = R.array.label_array_all_aptitude;
                    levelRes = R.array.label_array_build_all;
                } else if ("专业承包".equals(type)) {
                    aptitudeRes = R.array.label_array_major_aptitude;
                    levelRes = R.array.label_array_build_major;
                } else if ("工程设计".equals(type)) {
                    aptitudeRes = R.array.label_array_design_aptitude;
                    levelRes = R.array.label_array_build_design;
                } else if ("劳务分包".equals(type)) {
                    // Labour subcontracting may appear only once in listInfo; a repeat shows a
                    // toast and returns without setting a result.
                    if (null != listInfo && !StringUtils.isEmptyList(listInfo.data)) {
                        for (int i = 0; i < listInfo.data.size(); i++) {
                            if (type.equals(listInfo.data.get(i).type)) {
                                ToastUtils.showToast(mContext, "劳务分包只能选择一次");
                                return;
                            }
                        }
                    }
                    // Resetting levelRes keeps the launch below from running after closeActivity
                    // has already finished this screen.
                    levelRes = -1;
                    info.level = null;
                    info.classification = null;
                    closeActivity();
                }
                // A type matching none of the four strings leaves both ids as they were, so such a
                // pick as the first one opens nothing.
                if (-1 != levelRes) {

                    AptitudeActivity.startActivity(BuildingActivity.this, "选择资质", aptitudeRes, levelRes, info, listInfo);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Takes the object filled in by AptitudeActivity, which now carries classification and
            // level as well as type.
            info = (BuildingAptitudeSelectInfo) data.getSerializableExtra("info");
            closeActivity();
        }

    }

    /**
     * Both the direct path and the chained path end here, handing info back under "info".
     */
    private void closeActivity() {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    //初始化列表数据
    private void initContract(int type) {

        if (list.size() > 0) {
            list.clear();
        }
        // No -1 check is needed here, since the only caller passes the fixed label_array_build id.
        String[] arrays = getResources().getStringArray(type);
        for (int i = 0; i < arrays.length; i++) {
            list.add(arrays[i]);
        }
    }

}

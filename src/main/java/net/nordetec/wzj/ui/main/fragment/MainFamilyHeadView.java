/*
 * Builds the header shown above the family group list. It inflates its own layout, binds a
 * ListView through xUtils injection and fills it with the user's province and city families.
 * refresh() posts the request; on success the shared list is rebuilt with province groups first
 * and city groups after. Each group is tagged with a section title, and show is set only on the
 * first item of each section. The SwipeRefreshLayout passed in belongs to the owning fragment, and
 * this class stops it as well, on success or on failure.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MainFamilyGroupModel;
import net.nordetec.wzj.bean.MainFamilyModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.MyCarFamilyBean;
import net.nordetec.wzj.bean.net.Params.GetCarFamilyParams;
import net.nordetec.wzj.ui.main.adapter.MainCarFamilyAdapter2;
import net.nordetec.wzj.utils.HttpUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainFamilyHeadView {
    @ViewInject(R.id.myListView)
    private ListView recyclerView;
    private Activity activity;
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MainCarFamilyAdapter2 familyAdapter2;
    /**
     * Shared with familyAdapter2 and rebuilt in place on each load.
     */
    private List<MainFamilyGroupModel> list = new ArrayList<>();

    public MainFamilyHeadView(Activity activity, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = activity;
        this.swipeRefreshLayout = swipeRefreshLayout;
        // Inflated with no parent, since the owner later adds this view as a list header.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_main_family_head_view, null);
        // Injection fills recyclerView from the inflated view, so it has to run before the adapter
        // is set on it.
        x.view().inject(this, view);
        familyAdapter2 = new MainCarFamilyAdapter2(list, activity);
        recyclerView.setAdapter(familyAdapter2);


    }

    public View getView() {
        return view;
    }

    private void loadData() {
        new GetCarFamilyParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarFamilyBean>>() {

            @Override
            public void onSuccess(BaseHttpBean<MyCarFamilyBean> result) {
                super.onSuccess(result);
                swipeRefreshLayout.setRefreshing(false);
                MyCarFamilyBean myFamilyModel = result.getResult();
                // A null result leaves the list and the adapter untouched; any non-null result
                // clears the list first, so an empty data array empties the header.
                if (myFamilyModel != null) {
                    List<MainFamilyModel> data = myFamilyModel.getData();
                    list.clear();
                    if (data != null && data.size() > 0) {
                        // Only the first element of data is read; it carries both the city and the
                        // province groups.
                        List<MainFamilyGroupModel> cgroups = data.get(0).getCgroup();
                        List<MainFamilyGroupModel> pgroups = data.get(0).getPgroup();
                        if (pgroups != null && pgroups.size() > 0) {
                            // setShow and setTitle change the response objects themselves before
                            // they are added to the list.
                            for (int i = 0; i < pgroups.size(); i++) {
                                MainFamilyGroupModel mainFamilyGroupModel = pgroups.get(i);
                                // Example: two province groups and three city groups give five
                                // rows, with show true at indexes 0 and 2; the first two rows get
                                // the province-level title and the other three the city-level
                                // title.
                                mainFamilyGroupModel.setShow(false);
                                mainFamilyGroupModel.setTitle("省一级");
                                if (i == 0) {
                                    mainFamilyGroupModel.setShow(true);
                                }
                            }
                            list.addAll(pgroups);
                        }
                        if (cgroups != null && cgroups.size() > 0) {
                            for (int i = 0; i < cgroups.size(); i++) {
                                MainFamilyGroupModel mainFamilyGroupModel = cgroups.get(i);
                                mainFamilyGroupModel.setShow(false);
                                mainFamilyGroupModel.setTitle("市一级");
                                if (i == 0) {
                                    mainFamilyGroupModel.setShow(true);
                                }
                            }
                            list.addAll(cgroups);
                        }
                    }
                    familyAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                swipeRefreshLayout.setRefreshing(false);
                super.onFail();
            }
        }).post();
    }

    public void refresh() {
        loadData();
    }

}

/*
 * Searches intimate-themed numbers for one 11-character phone number typed by the user. A text
 * watcher copies the field into searchContent and hides the keyboard at exactly 11 characters.
 * Tapping the search icon or the network retry resets to page 1 and calls loadNetData. loadNetData
 * rejects empty or wrong-length input with a toast, hands the query to the adapter and posts the
 * request. A successful response fills the shared list and toggles the empty view. Both outcomes
 * pass the adapter and RecyclerView to loadView.hideView. The action bar item opens a strategy
 * screen for this theme.
 */
package net.nordetec.wzj.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectIntimateNumParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.SearchLoadView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主题号码-亲密
 */
public class IntimateThemeActivity extends BaseTitleFragmentActivity implements SearchLoadView.OnNetWorkListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_intimate_theme;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @ViewInject(R.id.search_edt)
    EditText search_edt;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    private MainFirstAdapter adapter;
    private List<PublishModel> list = new ArrayList<>();
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.ll_list2)
    LinearLayout ll_list2;

    /**
     * This activity's own loading text. It is passed unchanged to every request and never cleared.
     */
    private String progressTitle = "正在加载...";

    private SearchLoadView loadView;

    @Override
    protected void initData() {
        setTitle("亲密靓号");

        ActionbarMenuTextView guideMenu = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext,R.layout.layout_actionbar_menu_text);
        guideMenu.setText("攻略");
        addMenuItem(guideMenu);

        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainFirstAdapter(list,this);
        recycleView.setAdapter(adapter);

        // This loader receives only the container and the retry listener, so each call to hideView
        // below must be given the adapter and RecyclerView.
        loadView = new SearchLoadView(this, ll_top,this);

        /**监听输入框变化*/
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // searchContent stays null until the first edit and afterwards always mirrors the
                // field.
                searchContent = search_edt.getText().toString();
                // Only an exact length of 11 hides the keyboard, so typing the 11th character
                // triggers it and a 12th does not.
                if (searchContent.length() == 11) {
                    isShowKeyBoag(false);
                }
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IntimateThemeActivity.class);
        context.startActivity(intent);
    }

    private int currPage = 1;
    /**
     * currPage is only ever set to 1 in this class, so every search asks for the first 100
     * matches.
     */
    private int pageSize = 100;
    private String searchContent;
    protected void loadNetData() {
        if (StringUtils.isEmpty(searchContent)) {
            // The inherited isFirstHttp flag is set to false only on the empty-input path, before
            // returning without a request.
            isFirstHttp = false;
            ToastUtils.showToast(mContext, "搜索号码不能为空");
            return;
        }
        // Only the length is checked, so any 11-character text is sent on as phoneNum.
        if (searchContent.length() != 11) {
            ToastUtils.showToast(mContext, "请输入完整的手机号码");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("phoneNum",searchContent+"");
        map.put("currPage",currPage+"");
        map.put("pageSize",pageSize+"");
        // The adapter receives the query before the request is posted, even if the request later
        // fails.
        adapter.setSearchContent(searchContent);
        new SelectIntimateNumParams(this, progressTitle, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> result) {
                super.onSuccess(result);
                if(AbDataUtils.isSuccess(result)){
                    // With currPage always 1 here, each successful search replaces the previous
                    // results.
                    if(currPage==1)list.clear();
                    List<PublishModel> lis =  result.getResult().getData();
                    if(!StringUtils.isEmptyList(lis)){
                        list.addAll(lis);
                    }
                    // ll_list2 is shown only when a successful response leaves the list empty. A
                    // failure leaves its visibility as it was.
                    if(list.size()>0){
                        ll_list2.setVisibility(View.GONE);
                    }else{
                        ll_list2.setVisibility(View.VISIBLE);
                    }
                }
                // Runs for every completed response, even when isSuccess rejects the result.
                ll_list.setVisibility(View.VISIBLE);
                loadView.hideView(adapter,recycleView,false);
            }

            @Override
            public void onFail() {
                super.onFail();
                loadView.hideView(adapter,recycleView,true);
            }
        }).post();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Event(R.id.search_img)
    private void onClickListener(View v){
        switch (v.getId()){
            case R.id.search_img:
                currPage=1;
                loadNetData();
                break;
        }
    }

    @Override
    public void onMenuAction(int index) {
        super.onMenuAction(index);
        // Every menu item, whatever its index, opens the strategy screen with this theme's label.
        StrategyActivity.startActivity(mContext,"亲密");
    }
}

/*
 * Searches for people by the text typed into et_input and lists the matching users in lv_friends.
 * A tap on tv_search with empty input only shows a toast. Otherwise it posts a friend-list request
 * with type "3", the text and gender "0". Each response replaces the earlier results or clears
 * them.
 */
package net.nordetec.wzj.ui.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FriendListParamsBean;
import net.nordetec.wzj.bean.net.Params.FriendListParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.ShowSearchPeopleAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * describe:通过手机号码或者车牌号展示联系方式
 */
public class SearchByPhoneAndNameActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_input_content)
    private EditText et_input;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    @ViewInject(R.id.lv_friends)
    private ListView lv_friends;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    private String input;
    /**
     * gender stays "0", because nothing in this class changes it.
     */
    private String gender="0";
    private ShowSearchPeopleAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_by_phone_and_name;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
       super.initData();
        setTitle("搜索");

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
    @Event(R.id.tv_search)
    private void search(View v){
     // The text is stored in a field rather than passed as an argument, so getNearByList must only
     // be called after search has set it.
     input=et_input.getText().toString();

        if(!TextUtils.isEmpty(input)){
            getNearByList();
        }else{
            ToastUtils.showToast(this,"请输入搜索内容");
        }
    }

    private void getNearByList() {
        // type "3" is fixed for every request made from this screen.
        Map<String,String> params=new HashMap<>();
        params.put("type","3");
        params.put("searchText",input);
        params.put("gender",gender);
        new FriendListParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                FriendListParamsBean result = baseHttpBean.getResult();
                List<UserInfoModel> data = result.getData();
                // tv_tips is shown only when there are hits. A null or empty list hides it and
                // shows a not-found toast, and the ListView is cleared of earlier results.
                if(data!=null&&data.size()>0){
                    tv_tips.setVisibility(View.VISIBLE);
                    // A new adapter is built for each response, so the results replace the list
                    // rather than adding to it.
                    mAdapter=new ShowSearchPeopleAdapter(SearchByPhoneAndNameActivity.this,data);
                    lv_friends.setAdapter(mAdapter);
                }else{
                    tv_tips.setVisibility(View.GONE);
                    lv_friends.setAdapter(null);
                    ToastUtils.showToast(SearchByPhoneAndNameActivity.this,"查无此人");
                }

            }
        }).post();
    }

}

/*
 * Shows one forum post's detail screen: the post fetched by id and repeated as four header rows,
 * then a paged list of its comments, plus a comment box and a report menu. initData reads the
 * intent extras, wires the list and the refresh layout, shows a loading dialog and calls
 * loadHeadData. On success that rebuilds headList and chains into loadCommentData, which on page 1
 * rebuilds list from headList and then appends the comments. Every path ends in
 * finishLoadOrRefresh, which closes the dialogs and decides whether more pages exist.
 * Pull-to-refresh and the refresh_forum_detail message restart from the head at page 1, while
 * load-more fetches only the next comment page.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ListCommentParamsBean;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.bean.net.Params.ListCommentParams;
import net.nordetec.wzj.bean.net.Params.SaveCommentParams;
import net.nordetec.wzj.bean.net.Params.SelectCardParams;
import net.nordetec.wzj.bean.net.SelectCardListParamsBean;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.dialog.OptionsDialog;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.forum.adapter.FirstForumDetailAdapter;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.LoadingFragment;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FirstForumDetailActivity extends BaseTitleFragmentActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Fragment tag for the report dialog shown from onMenuAction.
     */
    public static final String TAG_REPORT = "TAG_REPORT";
    /**
     * Id given to the action bar report icon and matched again in onMenuAction.
     */
    private static final int MENU_ID_REPORT = 2000;

    private String fid;//对应id
    /**
     * Copied unchanged onto the fetched head item, overriding whatever like state the server
     * returned.
     */
    private String dianz;//是否点赞
    private FirstForumDetailAdapter adapter;
    /**
     * Header rows for the current post: four copies from setHeadData, plus a type-6 title row when
     * page 1 has comments; its size is subtracted in finishLoadOrRefresh.
     */
    private List<SelectCardListParamsDataBean> headList = new ArrayList<>();
    /**
     * Raw list mixing header beans and comment beans; the adapter holds this same instance, so
     * changes show after notifyDataSetChanged.
     */
    private List list = new ArrayList<>();

    /**
     * One-based comment page: set to 1 on refresh, raised by load-more, and lowered again when a
     * later page fails.
     */
    private int currPage = 1;
    private final int pageSize = 10;
    private LoadingFragment loadingFragment;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.replay_contant_edt)
    private EditText replay_contant_edt;//输入评论

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setupActionBar();
        // Post id used as the head query key, as objId for the comment list and as objId when
        // saving a comment.
        fid = getIntent().getStringExtra("fid");
        dianz = getIntent().getStringExtra("dianz");
        // This activity serves as both the refresh and the load-more listener.
        AbToolRefreshView.setRefreshLayout(this, refreshLayout, this, this);

        adapter = new FirstForumDetailAdapter(list, this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);

        // Dismissed in finishLoadOrRefresh, which every head and comment outcome reaches.
        loadingFragment = LoadingFragment.showLoading(mContext, progressTitle);
        loadHeadData();
        // Focusing the comment box while logged out opens the login screen; the box is not cleared
        // or blocked.
        replay_contant_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (Constant.getUserInfo() == null) {
                        LoginActivity.startActivity(mContext, true);
                    }
                }
            }
        });
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    private void setupActionBar() {
        setTitle("详情");
        ((TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title)).setTextColor(
                getResources().getColor(R.color.white));
        ((ImageView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back))
                .setImageResource(R.drawable.ic_arrow_back_white);
        mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout)
                .setBackgroundResource(R.color.color_bg_details);
        // Immersion settings are applied only when the bar exists; init() makes them take effect.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(false, 0.2f);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.fitsSystemWindows(true);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.init();
        }
        // 菜单
        ActionbarMenuImageView mCallPoliceMenu = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,
                R.layout.layout_actionbar_menu_icon);
        mCallPoliceMenu.setMenuItemId(MENU_ID_REPORT);
        mCallPoliceMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        mCallPoliceMenu.setPadding(0, 0, 0, 0);

        mActionbarBasic.addMenuItem(mCallPoliceMenu);
    }

    //获取头部数据
    private void loadHeadData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fid", fid);
        SelectCardParams SelectCardParams = new SelectCardParams(paramsMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectCardListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectCardListParamsBean> bean) {
                super.onSuccess(bean);
                // Only the first record of a non-empty result is used.
                if (bean != null && bean.getResult() != null && bean.getResult().getData() != null
                        && !bean.getResult().getData().isEmpty()) {
                    List<SelectCardListParamsDataBean> dataBeanList = bean.getResult().getData();
                    // Cleared before rebuilding so repeated refreshes do not pile up header rows;
                    // this also drops any earlier type-6 title row.
                    headList.clear();
                    SelectCardListParamsDataBean headData = dataBeanList.get(0);
                    headData.setIsThumb(dianz);
                    setHeadData(headData);
                    // Comments are requested only after the head arrives, so page 1 always starts
                    // with fresh header rows.
                    loadCommentData();
                } else {
                    // Null or empty head data skips the comment request and leaves list as it was.
                    finishLoadOrRefresh();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                finishLoadOrRefresh();
            }
        });
        SelectCardParams.post();
    }

    private void setHeadData(SelectCardListParamsDataBean headData) {
        // Serialized once and parsed four times to get four separate objects, so setting
        // identyType on one copy does not change the others.
        String jsonBean= JSON.toJSONString(headData);
        //第一个
        SelectCardListParamsDataBean bean=JSON.parseObject(jsonBean,SelectCardListParamsDataBean.class);
        bean.setIdentyType(1);
        headList.add(headList.size(),bean);

        SelectCardListParamsDataBean bean2=JSON.parseObject(jsonBean,SelectCardListParamsDataBean.class);
        bean2.setIdentyType(2);
        headList.add(headList.size(),bean2);

        SelectCardListParamsDataBean bean3=JSON.parseObject(jsonBean,SelectCardListParamsDataBean.class);
        bean3.setIdentyType(3);
        headList.add(headList.size(),bean3);

        SelectCardListParamsDataBean bean4=JSON.parseObject(jsonBean,SelectCardListParamsDataBean.class);
        bean4.setIdentyType(4);
        headList.add(headList.size(),bean4);
    }

    //获取评论数据
    private void loadCommentData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("currentPage", currPage + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("objId", fid);
        ListCommentParams ListCommentParams = new ListCommentParams(paramsMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListCommentParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ListCommentParamsBean> bean) {
                super.onSuccess(bean);
                if (AbDataUtils.isSuccess(bean)) {
                    if (bean.getResult() != null) {
                        List<ListCommentParamsDataBean> dataBeanList = bean.getResult().getData();
                        // Page 1 replaces the whole list: clear, header rows, then comments.
                        if(currPage==1){
                            list.clear();
                            //头部标题
                            if(dataBeanList!=null&&dataBeanList.size()>0) {
                                SelectCardListParamsDataBean paramsDataBean = new SelectCardListParamsDataBean();
                                paramsDataBean.setIdentyType(6);
                                headList.add(headList.size(), paramsDataBean);
                            }
                            list.addAll(headList);
                        }
                        if(dataBeanList!=null&&dataBeanList.size()>0){
                            // Later pages are appended after the existing rows.
                            list.addAll(list.size(),dataBeanList);
                            isShowKeyBoag(false);
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
                // The list is redrawn and the loaders closed whether or not the response
                // succeeded.
                adapter.notifyDataSetChanged();
                finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                super.onFail();
                // Undoes the load-more increment so the next pull retries the same page; page 1 is
                // never lowered.
                if (currPage > 1) {
                    currPage--;
                }
                adapter.notifyDataSetChanged();
                finishLoadOrRefresh();
            }
        });
        ListCommentParams.post();
    }

    @Event(R.id.collection_tv)
    private void collection_tv(View view) {//发表评论
        // The empty check runs before the login check, so an empty box only shows the toast, even
        // when logged out.
        if (StringUtils.isEmpty(replay_contant_edt.getText().toString())) {
            ToastUtils.showToast(this, "评论不能为空");
            return;
        }

        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("comment", replay_contant_edt.getText().toString());
        paramsMap.put("loginId", Constant.getUserInfo().getLoginId());
        paramsMap.put("objId", fid);
        paramsMap.put("type", "2");
        SaveCommentParams mSaveCommentParams = new SaveCommentParams(mContext, "发送中...", paramsMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                // Only a successful response clears the box and sends the refresh messages; a
                // failed request runs just the wrapper's default handling.
                if (AbDataUtils.isSuccess(bean)) {
                    ToastUtils.showToast(mContext, "评论成功");
                    replay_contant_edt.setText("");
                    isShowKeyBoag(false);

                    // Three messages are pushed: refresh_forum, refresh_forum_detail (which
                    // PushMessage below handles by reloading from page 1), and type 37.
                    MessageModel messageModel = new MessageModel();
                    messageModel.setType(MessageModel.refresh_forum);
                    PushUtils.PushMessage(messageModel);

                    messageModel = new MessageModel();
                    messageModel.setType(MessageModel.refresh_forum_detail);
                    PushUtils.PushMessage(messageModel);

                    messageModel = new MessageModel();
                    messageModel.setType(37);
                    PushUtils.PushMessage(messageModel);
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
        mSaveCommentParams.post();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more fetches only the next comment page and does not refetch the head.
        currPage++;
        loadCommentData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at the head, and the head request reloads comments page 1.
        currPage = 1;
        loadHeadData();
    }

    public void finishLoadOrRefresh() {
        LoadingFragment.dismiss(loadingFragment);
        progressTitle = null;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        //判断是否还有更多的数据了
        if (adapter.getItemCount() - headList.size() < currPage * pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        switch (message.getType()) {
            // The same type this screen pushes after a successful comment, so a new comment
            // reloads the post and page 1.
            case MessageModel.refresh_forum_detail://评论成功
                currPage = 1;
                loadHeadData();
                break;
            case MessageModel.delete_fitst_forum_reply://删除某条评论
                // Removes the object carried by the message from list only; headList is not
                // touched.
                list.remove(message.getObject());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_forum_detail;
    }

    @Override
    public void onSearchAction(String query) {

    }

    @Override
    public void onMenuAction(int menu_id) {
        switch (menu_id) {
            case MENU_ID_REPORT:
                // Report options dialog; picking any item only shows a toast and sends no request.
                OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string.label_options_report_title, R.array.label_call_police_for_number);
                dialog.setOnItemClickedListener(item -> {
                    Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
                });
                dialog.show(getSupportFragmentManager(), TAG_REPORT);
                break;
        }
    }

    /**
     * Launcher that passes the post id and like flag as string extras, read back in initData.
     */
    public static void startActivity(Context mContext, String fid, String dianz) {
        Intent intent = new Intent(mContext, FirstForumDetailActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("dianz", dianz);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

/*
 * Shows one forum post with its comment thread and lets the user reply to the comment carried in
 * the launching intent. Loading is always chained: loadHeadData fetches the post and expands it
 * into header rows in headList, and only on success calls loadCommentData. On page 1,
 * loadCommentData rebuilds list as the header rows followed by comments; on later pages it appends
 * comments. Pull to refresh, a successful reply and a refresh push message all reset currPage to 1
 * and restart that chain, while load-more fetches only the next comment page. Every load path ends
 * in finishLoadOrRefresh, which closes the loading dialog and refresh indicators and decides
 * whether more pages exist.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import net.nordetec.wzj.bean.ReplayMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ListCommentParamsBean;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.bean.net.Params.ListCommentParams;
import net.nordetec.wzj.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.wzj.bean.net.Params.SelectCardParams;
import net.nordetec.wzj.bean.net.SelectCardListParamsBean;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.forum.adapter.FirstForumDetailAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.LoadingFragment;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息详细
 */
public class FirstForumDetailActivity2 extends BaseTitleFragmentActivity implements OnLoadMoreListener, OnRefreshListener {

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.replay_contant_edt)
    private EditText replay_contant_edt;
    @ViewInject(R.id.web_bottom)
    private LinearLayout web_bottom;


    /**
     * Header rows for the post, rebuilt from scratch on each head load. finishLoadOrRefresh
     * subtracts its size from list to count comments, so it must hold exactly the header rows
     * currently at the front of list.
     */
    private List<SelectCardListParamsDataBean> headList = new ArrayList<>();

    private ActionbarMenuTextView mActionbarMenuTextView;
    private static final int MENU_ID_REPORT = 2000;
    public static final String TAG_REPORT = "TAG_REPORT";

    /**
     * Reply record from the intent, supplying objId for both requests and commentId plus the reply
     * target. initData dereferences it at once, so the activity needs a non-null info extra.
     */
    private ReplayMeModel.ReplayMeInfo info;
    private FirstForumDetailAdapter adapter;
    /**
     * Raw list shared with the adapter, holding header rows first and then
     * ListCommentParamsDataBean comments. The same instance is kept throughout so
     * notifyDataSetChanged sees every change.
     */
    private List list = new ArrayList<>();
    private LoadingFragment loadingFragment;
    /**
     * onLoadMore bumps this before loading, and rollBackPage undoes that bump when the load fails.
     */
    private int currPage = 1;//当前第几页
    /**
     * Used only by the no-more-data check, while loadCommentData sends the literal "10", so the
     * two must stay equal.
     */
    private final int pageSize = 10;//每页获取指定条数的数据
    /**
     * Like status passed by the caller, copied onto the post bean before it is split into header
     * rows.
     */
    private String dianz;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_forum_detail;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setupActionBar();
        // Both extras are written by startActivity at the end of this class.
        info = (ReplayMeModel.ReplayMeInfo) getIntent().getSerializableExtra("info");
        dianz = getIntent().getStringExtra("dianz");
        replay_contant_edt.setHint("回复 " + info.userName + "：");
        AbToolRefreshView.setRefreshLayout(this, refreshLayout, this, this);  //设置刷新加载组件
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FirstForumDetailAdapter(list, this);
        recycleView.setAdapter(adapter);
        // The dialog stays up until finishLoadOrRefresh, which every outcome of the load chain
        // reaches.
        loadingFragment = LoadingFragment.showLoading(mContext, progressTitle);
        loadHeadData();//加载头部数据
    }

    /**
     * 设置ActionBar
     */
    private void setupActionBar() {
        //设置标题
        setTitle("详情");
        TextView titleTV = (TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title);
        titleTV.setTextColor(getResources().getColor(R.color.black));

        //修改图片
        ((ImageView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back)).setImageResource(R.drawable.ic_arrow_black);
        mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout).setBackgroundResource(R.color.white);//设置背景颜色
        // Status bar styling is applied only when the base class provides an immersion bar.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.statusBarColor(R.color.white);     //状态栏颜色，不写默认透明色
            mImmersionBar.fitsSystemWindows(true);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.init();
        }

        //添加更多按钮
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext,
                R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(MENU_ID_REPORT);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("查看主题");
        mActionbarBasic.addMenuItem(mActionbarMenuTextView);
    }

    private void loadHeadData() {
        Map maps = new HashMap();
        maps.put("fid", info.objId + "");
        new SelectCardParams(maps, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectCardListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectCardListParamsBean> bean) {
                super.onSuccess(bean);
                // An empty or missing result ends the chain here, so comments are not requested
                // and list keeps its previous contents.
                if (bean != null && bean.getResult() != null && bean.getResult().getData() != null
                        && !bean.getResult().getData().isEmpty()) {
                    List<SelectCardListParamsDataBean> data = bean.getResult().getData();
                    // Cleared before rebuilding so a refresh does not stack a second set of header
                    // rows.
                    headList.clear();
                    SelectCardListParamsDataBean dataBean = data.get(0);
                    dataBean.setIsThumb(dianz);
                    setHeadData(dataBean);
                    // Comments are requested only after headList is rebuilt, because page 1 copies
                    // headList into list.
                    loadCommentData();//加载评论部分
                } else {
                    finishLoadOrRefresh();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Produces four independent copies of the post, tagged identyType 1 to 4 (basic info, images,
     * likes, comment section) and appended in that order. The fastjson serialize-then-parse round
     * trip gives each row its own object, so setting the type on one copy leaves the others
     * unchanged.
     */
    private void setHeadData(SelectCardListParamsDataBean dataBean) {
        String jsonString = JSON.toJSONString(dataBean);//将dataBean转换成json字符串，用于复制出多个对象
        //把json字符串转换成子类对象SelectCardListParamsDataBean
        SelectCardListParamsDataBean basicRow = JSON.parseObject(jsonString, SelectCardListParamsDataBean.class);
        basicRow.setIdentyType(1); //基本信息
        headList.add(headList.size(), basicRow);

        SelectCardListParamsDataBean imagesRow = JSON.parseObject(jsonString, SelectCardListParamsDataBean.class);
        imagesRow.setIdentyType(2); //图片信息
        headList.add(headList.size(), imagesRow);

        SelectCardListParamsDataBean likesRow = JSON.parseObject(jsonString, SelectCardListParamsDataBean.class);
        likesRow.setIdentyType(3); //点赞
        headList.add(headList.size(), likesRow);

        SelectCardListParamsDataBean commentsRow = JSON.parseObject(jsonString, SelectCardListParamsDataBean.class);
        commentsRow.setIdentyType(4); //评论
        headList.add(headList.size(), commentsRow);
    }

    private void loadCommentData() {
        // Snapshot of the page this request is for, so a failure rolls back only if no later
        // action has changed currPage.
        final int page = currPage;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("currentPage", currPage + "");
        maps.put("pageSize", "10");
        maps.put("objId", info.objId + "");
        maps.put("commentId", info.commentId + "");

        new ListCommentParams(maps, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListCommentParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ListCommentParamsBean> bean) {
                super.onSuccess(bean);
                if (AbDataUtils.isSuccess(bean)) {
                    if (bean.getResult() != null) {
                        List<ListCommentParamsDataBean> data = bean.getResult().getData();
                        // Page 1 replaces everything, putting the header rows back in front before
                        // any comments.
                        if (currPage == 1) {
                            list.clear();
                            if (data != null && data.size() > 0) {
                                // The comment header row (type 6) is added only when page 1 has
                                // comments, so a post without comments shows no such heading. It
                                // also goes into headList, so the comment count in
                                // finishLoadOrRefresh stays right.
                                SelectCardListParamsDataBean commentHeaderRow = new SelectCardListParamsDataBean();
                                commentHeaderRow.setIdentyType(6); //评论头
                                headList.add(headList.size(), commentHeaderRow);
                            }
                            list.addAll(headList);
                        }
                        if (data != null && data.size() > 0) {
                            list.addAll(list.size(), data);
                            isShowKeyBoag(false);
                        }
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                    rollBackPage(page);
                }
                finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                super.onFail();
                rollBackPage(page);
                adapter.notifyDataSetChanged();
                finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Undoes a load-more bump after a failed request. Example: currPage goes from 2 to 3, page 3
     * fails, and currPage returns to 2. Page 1 is never rolled back, and nothing happens if a
     * refresh has already reset currPage to 1.
     */
    private void rollBackPage(int page) {
        if (page > 1 && currPage == page) {
            currPage = page - 1;
        }
    }

    public void finishLoadOrRefresh() {
        LoadingFragment.dismiss(loadingFragment);
        progressTitle = null;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        //如果不够一页数据，就没有更多数据了
        if (list.size() - headList.size() < currPage * pageSize) {
            refreshLayout.setNoMoreData(true);
        } else {
            //设置还有下一页数据
            refreshLayout.setNoMoreData(false);
        }
    }


    /**
     * 提交回复
     */
    @Event({R.id.collection_tv})
    private void collection_tv(View view) {
        String content_ = replay_contant_edt.getText().toString();
        if (StringUtils.isEmpty(content_)) {
            ToastUtils.showToast(this, "回复不能为空");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("content", content_);
        // isCr picks the reply target: 0 replies to the person given by loginId, and any other
        // value replies to replyId.
        if (info.isCr == 0) {
            params.put("byReplyId", info.loginId);// 被回复人id
        } else {
            params.put("byReplyId", info.replyId);// 被回复人id
        }
        params.put("commentId", info.commentId);// 评论主键
        params.put("replyId", Constant.getUserInfo().getLoginId());// 回复人id
        params.put("type", "1");// 回复类型 1子回复 2主回复

        new SaveCommentReplyParams(mContext, "回复中...", params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                if (AbDataUtils.isSuccess(bean)) {
                    replay_contant_edt.setText("");
                    isShowKeyBoag(false);
                    ToastUtils.showToast(mContext, "回复成功");
                    // A successful reply reloads from page 1 so the new reply appears in the
                    // rebuilt thread.
                    currPage = 1;
                    loadHeadData();
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Load-more fetches only the next comment page and leaves the header rows untouched.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        loadCommentData();
    }

    /**
     * Refresh goes through loadHeadData, which in turn reloads comment page 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadHeadData();
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        switch (message.getType()) {
            case MessageModel.delete_fitst_forum_reply:
                // Removes the pushed object from list by equals. Nothing is refetched, so currPage
                // and the no-more-data flag stay as they were.
                list.remove(message.getObject());
                adapter.notifyDataSetChanged();
                break;
            case MessageModel.refresh_forum_detail:
                currPage = 1;
                loadHeadData();
                break;
        }
    }

    @Override
    public void onSearchAction(String keyword) {

    }

    //跳转到主题详情页面
    @Override
    public void onMenuAction(int menuId) {
        // Any menu id opens the topic detail for the same objId, with an empty string as the
        // second argument.
        FirstForumDetailActivity.startActivity(mContext, info.objId, "");
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {
    }

    /**
     * info travels as a Serializable extra, since initData reads it back with
     * getSerializableExtra, and dianz carries the like status.
     */
    public static void startActivity(Context mContext, ReplayMeModel.ReplayMeInfo info, String dianz) {
        Intent intent = new Intent(mContext, FirstForumDetailActivity2.class);
        intent.putExtra("info", info);
        intent.putExtra("dianz", dianz);//点赞状态
        mContext.startActivity(intent);
    }
}

/*
 * Lists footprint records for one day picked on a calendar that spans the previous and current
 * month, up to today. Picking a day resets to page 1 and calls loadNetData, which posts the date
 * as yyyyMMdd with the page number. Each response is grouped by insertTime into FootMarkInfo
 * entries in list, and each group's date is marked on the calendar. Further pages load when the
 * outer NestedScrollView reaches its bottom, with isScrollToEnd guarding against repeat requests.
 * The action-bar menu switches an edit mode in which items can be selected one by one or all at
 * once and deleted, after which page 1 is reloaded.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.FootMarkModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.mine.adapter.MyFootMarkAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyFootMarkActivity extends BaseTitleFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.calendarView)
    CalendarView calendarView;
    @ViewInject(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    @ViewInject(R.id.view_status_bar)
    View view_status_bar;

    @ViewInject(R.id.tv_month)
    TextView tv_month;
    @ViewInject(R.id.tv_year)
    TextView tv_year;
    @ViewInject(R.id.ll_year)
    View ll_year;
    @ViewInject(R.id.rl_edit)
    View rl_edit;

    @ViewInject(R.id.iv_pre)
    ImageView iv_pre;
    @ViewInject(R.id.iv_next)
    ImageView iv_next;

    @ViewInject(R.id.rl_top)
    View rl_top;

    @ViewInject(R.id.scrollView)
    NestedScrollView scrollView;

    @ViewInject(R.id.iv_selectAll)
    ImageView iv_selectAll;
    private LoadView loadView;
    private MyFootMarkAdapter adapter;
    /**
     * Only minYearDay starts at 1; the other bounds stay 0 until initDate derives them from the
     * calendar's current date.
     */
    private int minYear, maxYear, maxYearMonth, minYearMonth, maxYearDay, currYear, currMonth, currDay, minYearDay = 1;
    /**
     * 1-based page sent to the server; onFail steps it back so the next load-more asks for the
     * same page again.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private String dayStr, monthStr;
    /**
     * One entry per run of items sharing an insertTime; the adapter renders this list directly, so
     * it is cleared only on page 1.
     */
    private List<FootMarkModel.FootMarkInfo> list = new ArrayList<>();
    /**
     * Last group created by addInfo; kept between pages so a page that starts with the same date
     * extends that group instead of opening a new one.
     */
    private FootMarkModel.FootMarkInfo footMarkInfo;
    /**
     * isScrollToEnd stops the scroll listener from firing load-more again until a response resets
     * it. isCurrData records whether the pages loaded for the selected day hold any item of that day.
     */
    private boolean isScrollToEnd, isCurrData;
    /**
     * Number of items received for the current day across all loaded pages, reset on page 1;
     * compared with currPage * 10 to decide whether more pages may exist.
     */
    private int count;
    private ActionbarMenuTextView view;
    /**
     * Calendar marks keyed by the Calendar's string form; an equal key overwrites an earlier
     * entry. Entries are only added here, so marks from days picked earlier stay.
     */
    private Map<String, Calendar> mSchemeDates = new HashMap<>();
    //Selected列表
    private List<String> selectList = new ArrayList<>();

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        view = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_text);
        view.setTextColor(getResources().getColor(R.color.black));
        view.setText("管理");
        addMenuItem(view);
    }

    @Override
    public void onMenuAction(int requestCode) {
        super.onMenuAction(requestCode);
        if ("管理".equals(view.getText())) {
            view.setText("完成");
            rl_edit.setVisibility(View.VISIBLE);
            adapter.setEdit(true);
        } else {
            view.setText("管理");
            rl_edit.setVisibility(View.GONE);
            adapter.setEdit(false);
        }
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initData() {
        super.initData();
        setTitle("我的足迹");
        setupFillStatusBar(view_status_bar);
        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this, this);
        // Only load-more is used; a pull-to-refresh would never fire onRefresh from the user.
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(manager);
        recycleView.setFocusable(false);
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole list; the list's
        // own paging never triggers, which is why the scroll listener below starts load-more by
        // hand.
        recycleView.setNestedScrollingEnabled(false);
        adapter = new MyFootMarkAdapter(list, this);
        recycleView.setAdapter(adapter);

        loadView = new LoadView(mContext, rl_top, this)
                .setRefreshLayout(refreshLayout)
                .setAdapter(adapter)
                .setNoDataImg(R.drawable.order_no_data)
                .setText1("当前日没有您的足迹～");

        //监听双层嵌套recycleView
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = scrollView.getChildAt(0);
                // The bottom is reached when the child's measured height equals scrollY plus the
                // viewport height; isScrollToEnd then blocks further calls until a response
                // decides whether more pages exist.
                if (contentView != null && contentView.getMeasuredHeight() == scrollView.getScrollY() + scrollView.getHeight()) {
                    if (!isScrollToEnd) {
                        isScrollToEnd = true;
                        refreshLayout.autoLoadMore();
                    }
                }
            }
        });

        // Each selection change in the adapter recomputes whether every item is selected, so the
        // select-all icon follows manual picks.
        adapter.setListener((isEdit) -> {
            iv_selectAll.setSelected(isSelectAll());
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                currYear = year;
                currMonth = month;
                tv_year.setText(year + "年");
                tv_month.setText(month + "月");

                setPreOrNext();
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                currYear = calendar.getYear();
                currMonth = calendar.getMonth();
                currDay = calendar.getDay();
                setPreOrNext();
                currPage = 1;
                loadNetData();
            }
        });

        //设置可滑动到的最大和最小范围
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                if (year == maxYear && month == maxYearMonth) {
                    if (day > maxYearDay) {
                        return true;
                    }
                } else if (year == minYear && month == minYearMonth) {
                    return false;
                } else {
                    return true;
                }
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                ToastUtils.showToast(mContext, "这一天没有足迹哦！");
            }
        });
        iv_pre.setSelected(true);
        iv_next.setSelected(false);

        // The calendar's current date becomes the upper bound and the default selection, so
        // initDate must run after these assignments.
        currYear = calendarView.getCurYear();
        currMonth = calendarView.getCurMonth();
        currDay = calendarView.getCurDay();
        tv_year.setText(currYear + "年");
        tv_month.setText(currMonth + "月");
        initDate();
    }

    private void setPreOrNext() {
        // In the maximum month the back arrow is marked; otherwise (the month before, which may
        // be December of the year before) the forward arrow is.
        if (currYear == maxYear && currMonth >= maxYearMonth) {
            iv_pre.setSelected(true);
            iv_next.setSelected(false);
        } else {
            iv_pre.setSelected(false);
            iv_next.setSelected(true);
        }
    }

    private void initDate() {
        minYear = currYear;
        // The lower bound is one month back; for month 1 the block below turns it into month 12 of
        // the previous year.
        minYearMonth = currMonth - 1;
        maxYear = currYear;
        maxYearMonth = currMonth;
        maxYearDay = currDay;
        if (currMonth == 1) {
            minYear = currYear - 1;
            minYearMonth = 12;
        }
        calendarView.setSelectStartCalendar(currYear, currMonth, currDay);
        // minYearDay is 1, so the range runs from the first day of the previous month through
        // today.
        calendarView.setRange(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay);
    }

    @Event({R.id.ll_year, R.id.iv_pre, R.id.iv_next, R.id.bt_delete, R.id.ll_selectAll})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_year:
                break;
            case R.id.iv_pre:
                // With a two-month range, scrolling back is only possible from the maximum month
                // and scrolling forward only from the minimum month.
                if (currMonth == maxYearMonth) {
                    calendarView.scrollToPre();
                }
                break;
            case R.id.iv_next:
                if (currMonth == minYearMonth) {
                    calendarView.scrollToNext();
                }
                break;
            case R.id.bt_delete:
                delete();
                break;
            case R.id.ll_selectAll:
                // On an empty list the icon is left unchanged and a toast is shown instead.
                if (list.size() > 0) {
                    iv_selectAll.setSelected(!iv_selectAll.isSelected());
                    setSelectAll(iv_selectAll.isSelected());
                } else {
                    ToastUtils.showToast(mContext, "没有足迹可选");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        loadNetData();
    }

    private void loadNetData() {
        // params comes from the base activity and is shared by every request, so the latest call's
        // values are what the callbacks compare against.
        params.put("currPage", currPage + "");
        params.put("pageSize", pageSize + "");
        // Month and day are zero-padded so cdate is always eight digits; for example, year Y,
        // month 3 and day 7 give Y + "03" + "07". monthStr and dayStr are also reused by
        // setSchemeDate to spot the selected day.
        if (currMonth < 10) {
            monthStr = "0" + currMonth;
        } else {
            monthStr = currMonth + "";
        }

        if (currDay < 10) {
            dayStr = "0" + currDay;
        } else {
            dayStr = currDay + "";
        }
        params.put("cdate", currYear + monthStr + dayStr);
        // The page and date are captured for this request so that a response arriving after a
        // newer request changed either value is dropped.
        final int reqPage = currPage;
        final String reqDate = currYear + monthStr + dayStr;
        Logger.e("map", params.toString());

        new HttpStringParams(Api.URL_SELECT_FOOT_MARK_LIST, mContext, params,
                progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                if (reqPage != currPage || !reqDate.equals(params.get("cdate"))) {
                    return;
                }
                Logger.e("足迹", bean.toString());
                // After the first successful response, later requests pass a null progress title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(bean)) {
                    if (currPage == 1) {
                        list.clear();
                        count = 0;
                    }
                    // getData returning null skips grouping, scheme marking and the empty-day
                    // toast, but the list still holds whatever page 1 cleared or earlier pages
                    // added.
                    SelectPublishListParamsBean publishListParamsBean = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class);
                    List<PublishModel> publishList = publishListParamsBean.getData();
                    if (publishList != null) {
                        addList(publishList);
                        if (mSchemeDates.size() > 0) {
                            calendarView.setSchemeDate(mSchemeDates);
                        }
                        // isCurrData is reset only on page 1, so on later pages the toast depends
                        // on every page loaded so far for this day.
                        if (!isCurrData) {
                            ToastUtils.showToast(mContext, "当前日没有足迹");
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
                iv_selectAll.setSelected(isSelectAll());
                loadView.hideView(adapter, refreshLayout, count, currPage, false);
                // 10 matches pageSize: for example, on page 2 with 15 items loaded, 15 < 20 means
                // the last page was short, so load-more stays blocked; 20 items leave it open.
                if (count < currPage * 10) {
                    isScrollToEnd = true;
                } else {
                    isScrollToEnd = false;
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                if (reqPage != currPage || !reqDate.equals(params.get("cdate"))) {
                    return;
                }
                // A failed page 3 sets currPage back to 2, so the next load-more asks for page 3
                // again; a failed page 1 stays at 1.
                if (currPage > 1) {
                    currPage--;
                }
                loadView.hideView(adapter, refreshLayout, count, currPage, true);
                if (count < currPage * 10) {
                    isScrollToEnd = true;
                } else {
                    isScrollToEnd = false;
                }
            }
        }).post();
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        // This message type reloads the current day from page 1.
        if (message.getType() == MessageModel.cancel_order_mine_fragment) {
            currPage = 1;
            loadNetData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foot_mark_list;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyFootMarkActivity.class);
        context.startActivity(intent);
    }

    //删除~
    private void delete() {
        // selectList is rebuilt from scratch on every delete, so ids from an earlier delete are
        // never sent again.
        if (selectList.size() > 0) {
            selectList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            FootMarkModel.FootMarkInfo info = list.get(i);
            for (int j = 0; j < info.data.size(); j++) {
                PublishModel model = info.data.get(j);
                if (model.getIsSelect()) {
                    selectList.add(model.getFid());
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        // The ids of all items selected in any group are sent as one list under frontprintIds.
        map.put("frontprintIds", selectList);
        new HttpStringParams(mContext, Api.URL_DELETE_FOOT_MARK, "正在删除...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                // After a successful delete, page 1 of the same day is reloaded, which replaces
                // the list and recounts.
                if (AbDataUtils.isSuccess(bean)) {
                    ToastUtils.showToast(mContext, "删除成功");
                    currPage = 1;
                    loadNetData();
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

    private void setSelectAll(boolean b) {
        for (int i = 0; i < list.size(); i++) {
            FootMarkModel.FootMarkInfo info = list.get(i);
            // Both the group flag and each item's flag are set, since isSelectAll checks both.
            info.isSelectAll = b;
            for (int j = 0; j < info.data.size(); j++) {
                info.data.get(j).setIsSelect(b);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isSelectAll() {
        // An empty list counts as not all selected, so the select-all icon is cleared when nothing
        // is loaded.
        if (list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            FootMarkModel.FootMarkInfo info = list.get(i);
            if (!info.isSelectAll) {
                return false;
            }
            for (int j = 0; j < info.data.size(); j++) {
                PublishModel model = info.data.get(j);
                if (!model.getIsSelect()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void addList(List<PublishModel> publishList) {
        // Items arrive in server order, and consecutive items with equal insertTime are merged
        // into one group; a new date opens a new group through addInfo.
        if (currPage == 1) {
            isCurrData = false;
        }
        for (int i = 0; i < publishList.size(); i++) {
            count++;
            PublishModel publishModel = publishList.get(i);
            if (i == 0) {
                // Only the first item of page 2 or later may join the group left by the previous
                // page; on page 1 the first item always opens a new group, even if footMarkInfo
                // still points at a group from another day.
                if (currPage > 1 && footMarkInfo != null) {
                    if (footMarkInfo.date.equals(publishModel.getInsertTime())) {
                        footMarkInfo.data.add(publishModel);
                    } else {
                        addInfo(publishModel);
                    }
                } else {
                    addInfo(publishModel);
                }
            } else {
                // For i > 0, footMarkInfo was set while handling the first item, so it is the
                // group of the previous item.
                if (footMarkInfo.date.equals(publishModel.getInsertTime())) {
                    footMarkInfo.data.add(publishModel);
                } else {
                    addInfo(publishModel);
                }
            }
        }
    }

    private void addInfo(PublishModel publishModel) {
        footMarkInfo = new FootMarkModel.FootMarkInfo();
        footMarkInfo.date = publishModel.getInsertTime();
        footMarkInfo.data = new ArrayList<>();
        footMarkInfo.data.add(publishModel);
        list.add(footMarkInfo);
        // Every new group's date is also marked on the calendar and checked against the selected
        // day.
        setSchemeDate(footMarkInfo.date);
    }

    private void setSchemeDate(String date) {
        // insertTime must have at least three '-'-separated parts that parseInt can read as year,
        // month and day, otherwise it throws.
        String dateStr[] = date.split("-");
        String year = dateStr[0];
        String month = dateStr[1];
        String day = dateStr[2];
        Calendar scheme = getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        mSchemeDates.put(scheme.toString(), scheme);
        // The match needs insertTime's month and day zero-padded like monthStr and dayStr; for
        // example, "07" matches while "7" does not.
        if (year.equals(currYear + "") && month.equals(monthStr) && day.equals(dayStr)) {
            isCurrData = true;
        }
    }

    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar.Scheme scheme = new Calendar.Scheme();
        calendar.addScheme(scheme);

        // The "*" scheme text is what makes the calendar draw a mark on this day.
        calendar.setScheme("*");
        return calendar;
    }

}

/*
 * Lets the user pick a birth date, reduces its digits to a lucky number from 0 to 9, shows the
 * matching result image and posts that number to the lucky-publish query, listing the returned
 * PublishModel items. The TimeSelector callback stores the chosen date in birthday as yyyyMMdd
 * text. The search button requires that date, then runs calculate, setImg and search in that
 * order, because the image and the query both read the luckyNumber field that calculate writes.
 * The refresh button reruns search with whatever luckyNumber holds, which is 0 before any
 * calculation. Each successful reply replaces list, the data shared with MainFirstAdapter.
 */
package net.nordetec.wzj.ui.numberUtil;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.DateUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.widget.TimeSelector;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 幸运数字
 */
public class LuckyNumberActivity extends BaseLoadingFragmentActivity implements OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.ll_top)
    private RelativeLayout ll_top;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.iv_result)
    private ImageView iv_result;

    //列表数据
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.tv_birth_date)
    private TextView tv_birth_date;
    @ViewInject(R.id.lucky_tip)
    private TextView lucky_tip;
    @ViewInject(R.id.rl_lucky_list)
    private RelativeLayout rl_lucky_list;

    private TimeSelector timeSelector;
    private MainFirstAdapter adapter;
    private List<PublishModel> list = new ArrayList<>();
    private LoadView loadView;
    /**
     * Handed to loadView.hideView after every reply and replaced by its result; nothing here
     * advances it, since onLoadMore is empty.
     */
    private int currPage = 1;
    private String format;
    /**
     * Written only by calculate and read by setImg and search; it stays 0 until a birthday has
     * been calculated.
     */
    private int luckyNumber;
    /**
     * Digits-only yyyyMMdd text set by the date picker, e.g. 19900101; calculate relies on every
     * character being a digit.
     */
    private String birthday;


    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        super.initData();

        setTitle("测一测");
        setupFillStatusBar(view_status_bar);

        // The current time in the picker's own format, used as the latest selectable date.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());

        timeSelector = new TimeSelector(LuckyNumberActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // A parse failure is swallowed, leaving the shown date and birthday as they were.
                try {
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
                    Date date = DateUtils.ParseNorDate2(time);
                    String birth_date = DateUtils.getParseDate2(date);
                    tv_birth_date.setText(birth_date + "");
                    birthday = format1.format(date);
                } catch (Exception e) {
                }
            }
        }, "1950-01-01 00:00", format);
        timeSelector.setMode(TimeSelector.MODE.YMD);


        AbToolRefreshView.setRefreshLayout(mContext, refreshLayout, this);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainFirstAdapter(list, this);
        recycleView.setAdapter(adapter);
        loadView = new LoadView(mContext, ll_top, this).setAdapter(adapter).
                setRefreshLayout(refreshLayout).
                setNoDataImg(R.drawable.no_qq_data).
                setText1("抱歉，未找到您想要的商品").
                showText1(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lucky_number_list;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onNetWorkListener() {
    }

    //事件监听
    @Event({R.id.rl_birth_date, R.id.search_img, R.id.tv_refresh})
    private void toComment(View view) {
        switch (view.getId()) {
            case R.id.rl_birth_date:
                timeSelector.show(false);
                break;
            case R.id.search_img:
                // Without a picked date nothing is calculated or requested.
                if (StringUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(mContext, "请选择您的生日");
                    return;
                }
                calculate(birthday);
                setImg();
                search();
                break;
            case R.id.tv_refresh:
                // Re-queries with the current luckyNumber without recalculating it, so a changed
                // date has no effect until the search button is pressed again.
                search();
                break;
        }
    }

    // Sums the digits repeatedly; sums from 10 to 13 keep only their last digit
    private void calculate(String biritDate) {
        // The reset is needed because the recursive call reuses the same field; each call starts
        // its own sum.
        luckyNumber = 0;
        char[] chars = biritDate.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int currNumber = Integer.parseInt(String.valueOf(chars[i]));
            luckyNumber += currNumber;
            // Trace: 19900101 sums to 21, which is above 13, so the recursive call sums 2+1 to 3;
            // 20101231 sums to 10, which keeps its last digit 0. The largest 8-digit sum, 72,
            // reduces to 9, so results stay within 0 to 9. The outer loop ends right after the
            // recursive call, so the inner result stands.
            if (i == chars.length - 1) {
                if (luckyNumber > 13) {
                    calculate(String.valueOf(luckyNumber));
                } else if (luckyNumber >= 10 && luckyNumber <= 13) {
                    // Takes the final character of the sum's decimal text, e.g. 13 gives 3.
                    int lastData = Integer.parseInt(String.valueOf(luckyNumber).substring(String.valueOf(luckyNumber).length() - 1));
                    luckyNumber = lastData;
                }
            }
        }
    }

    private void setImg() {
        //设置图片
        if (luckyNumber == 0) {
            iv_result.setImageResource(R.drawable.lucky_0);
        } else if (luckyNumber == 1) {
            iv_result.setImageResource(R.drawable.lucky_1);
        } else if (luckyNumber == 2) {
            iv_result.setImageResource(R.drawable.lucky_2);
        } else if (luckyNumber == 3) {
            iv_result.setImageResource(R.drawable.lucky_3);
        } else if (luckyNumber == 4) {
            iv_result.setImageResource(R.drawable.lucky_4);
        } else if (luckyNumber == 5) {
            iv_result.setImageResource(R.drawable.lucky_5);
        } else if (luckyNumber == 6) {
            iv_result.setImageResource(R.drawable.lucky_6);
        } else if (luckyNumber == 7) {
            iv_result.setImageResource(R.drawable.lucky_7);
        } else if (luckyNumber == 8) {
            iv_result.setImageResource(R.drawable.lucky_8);
        } else if (luckyNumber == 9) {
            iv_result.setImageResource(R.drawable.lucky_9);
        } else {
            iv_result.setImageResource(R.drawable.lucky_0);
        }
    }

    /**
     * One callback serves every search request; both outcomes hand currPage to loadView.hideView,
     * with false after a reply and true after a failure.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);

            Logger.e("beanBaseHttpBean", bean.toString());
            // Only a reply that AbDataUtils reports as successful updates the list and swaps the
            // tip for the list panel; otherwise the previous results stay.
            if (AbDataUtils.isSuccess(bean)) {
                SelectPublishListParamsBean beanList = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class);
                List<PublishModel> tempList = beanList.getData();
                // The reply replaces the previous results rather than appending; an empty or
                // missing result list empties them.
                if (list.size() > 0) {
                    list.clear();
                }
                if (!StringUtils.isEmptyList(tempList)) {
                    list.addAll(tempList);
                }
                lucky_tip.setVisibility(View.GONE);
                rl_lucky_list.setVisibility(View.VISIBLE);
            }
            currPage = loadView.hideView(currPage, false);
        }

        @Override
        public void onFail() {
            super.onFail();
            currPage = loadView.hideView(currPage, true);
        }
    };

    //列表获取
    private void search() {
        // params and progressTitle come from the base activity; the number is sent as text, e.g.
        // "3".
        params.put("luckyNumber", luckyNumber + "");
        adapter.setSearchContent(luckyNumber + "");

        // The request goes to URL_QUERY_LUCKY_PUBLISH, and its result arrives in httpList.
        HttpStringParams httpStringParams = new HttpStringParams(Api.URL_QUERY_LUCKY_PUBLISH, mContext, params, progressTitle, httpList);
        httpStringParams.post();
    }

    public static void startActivity(Context context) {
        IntentUtils.startActivity(context, LuckyNumberActivity.class);
    }

}

/*
 * Lets the user pick a child's birth date and birth-hour slot, then searches published numbers for
 * that date and shows them in a list. initData wires the views: a date picker stores the chosen
 * day as yyyyMMdd digits in birthday, and a wheel popup over the hour-slot labels stores the
 * chosen label in date. The search button and the load view's retry callback both reset to page 1
 * and call loadNetData. loadNetData refuses to run until both values are set, then posts the
 * request and refills the list the adapter was built with.
 */
package net.nordetec.wzj.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectPublishByPublishNumParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.DateUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ParentingWheelPopupWindow;
import net.nordetec.wzj.view.SearchLoadView;
import net.nordetec.wzj.widget.TimeSelector;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;
import net.nordetec.wzj.widget.loopView.OnItemSelectedListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ParentingThemeActivity extends BaseTitleFragmentActivity implements SearchLoadView.OnNetWorkListener {

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.tv_birthday)
    TextView tv_birthday;
    @ViewInject(R.id.tv_birth_date)
    TextView tv_birth_date;
    private MainFirstAdapter adapter;
    /**
     * The adapter is constructed with this same instance, and loadNetData clears and refills it in
     * place rather than replacing it.
     */
    private List<PublishModel> list = new ArrayList<>();
    private String progressTitle = "正在加载...";
    private SearchLoadView loadView;
    /**
     * Page sent with each request; every search path in this class sets it to 1 first, and page 1
     * replaces the list instead of appending.
     */
    private int currPage = 1;
    private int pageSize = 100;
    private TimeSelector timeSelector;
    private String format;
    /**
     * Chosen birth date as eight digits from the yyyyMMdd pattern, e.g. 12 May 1990 becomes
     * 19900512; it is sent as publishNum and stays null until a date is picked.
     */
    private String birthday;
    /**
     * Labels shown by the wheel popup, filled once by initBirthdayList before the popup is built;
     * the popup's selection index points into this list.
     */
    List<String> dates =new ArrayList<>();
    /**
     * Label of the chosen hour slot; loadNetData only checks that it is set and does not send it.
     */
    private String date;
    private ParentingWheelPopupWindow wheelPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parenting_theme;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("亲子靓号");
        ActionbarMenuTextView textView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_text);
        textView.setText("攻略");
        addMenuItem(textView);

        //---------------------选号-------------

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);

        adapter = new MainFirstAdapter(list, this);
        recycleView.setAdapter(adapter);
        loadView = new SearchLoadView(this, ll_top, this);

        // Current time in the picker's yyyy-MM-dd HH:mm form, used as the latest selectable value,
        // with 1950-01-01 00:00 as the earliest.
        format  = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());
         timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                Date date ;
                // Any exception while parsing or formatting is swallowed, so birthday keeps its
                // previous value and a search still reports it missing if none was ever set.
                try{
                     // This local pattern shadows the format field; it produces the digits stored
                     // in birthday, while the label gets its display text from DateUtils.
                     SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                     date = DateUtils.ParseNorDate2(time);
                     String time2 = DateUtils.getParseDate2(date);
                    tv_birthday.setText(""+time2);
                    birthday = format.format(date);
                }catch (Exception e){

                }

            }
        }, "1950-01-01 00:00", format);
        timeSelector.setMode(TimeSelector.MODE.YMD);

        // Must run before the popup is constructed, because the popup receives the dates list and
        // its listener indexes into it.
        initBirthdayList();

        wheelPopupWindow = new ParentingWheelPopupWindow(dates,this, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index maps directly to a dates entry, e.g. 0 gives the 23:00--01:00
                // slot and 12 gives the last entry, 忙着发呆，忘记了.
                date = dates.get(index);
                tv_birth_date.setText(date);
            }
        });

        // Restores full opacity when the popup closes, undoing the 0.5 dimming applied when the
        // click handler opens it.
        wheelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 改变背景的透明度
                AppUtils.backgroundAlpha(ParentingThemeActivity.this, 1f);
            }
        });

    }

    /**
     * Thirteen entries: twelve two-hour slots starting at 23:00, then a final option for an
     * unknown time, so valid wheel indexes run from 0 to 12.
     */
    private void initBirthdayList() {
        dates.add("23:00--01:00 子时");

        dates.add("01:00--03:00 丑时");

        dates.add("03:00--05:00 寅时");

        dates.add("05:00--07:00 卯时");
        dates.add("07:00--09:00 辰时");
        dates.add("09:00--11:00 己时");

        dates.add("11:00--13:00 午时");
        dates.add("13:00--15:00 未时");
        dates.add("15:00--17:00 申时");

        dates.add("17:00--19:00 酉时");
        dates.add("19:00--21:00 戊时");
        dates.add("21:00--23:00 亥时");
        dates.add("忙着发呆，忘记了");
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ParentingThemeActivity.class));
    }

    /**
     * Both selections are required; if either is missing, a toast is shown and no request is made.
     */
    protected void loadNetData() {
        if(StringUtils.isEmpty(birthday)){
            ToastUtils.showToast(mContext, "请选择宝宝的生日");
            return;
        }
        if(StringUtils.isEmpty(date)){
            ToastUtils.showToast(mContext, "请选择宝宝的生辰");
            return;
        }
        Map map = new HashMap();
        map.put("publishNum", "" + birthday);
        map.put("currPage", "" + currPage);
        map.put("pageSize", "" + pageSize);
        // The adapter receives the same digits that are sent as publishNum, as its search content.
        adapter.setSearchContent(birthday);
        new SelectPublishByPublishNumParams(ParentingThemeActivity.this, progressTitle, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    // Only page 1 clears earlier results; any later page would append to them.
                    if (currPage == 1) {
                        list.clear();
                    }
                    List<PublishModel> data = baseHttpBean.getResult().getData();
                    if (!StringUtils.isEmptyList(data)) {
                        list.addAll(data);
                    }

                }
                // Runs on every success callback, even when the result check fails, and passes
                // false; onFail passes true instead.
                loadView.hideView(adapter, recycleView, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                loadView.hideView(adapter, recycleView, true);
            }


        }).post();
    }

    @Override
    public void onNetWorkListener() {
        // A retry from the load view restarts at the first page.
        currPage = 1;
        loadNetData();
    }
    @Event({R.id.btn_search,R.id.rl_birthday, R.id.rl_birth_date })
    private void onClickListener(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_search:
                currPage = 1;
                loadNetData();
                break;
            case R.id.rl_birthday:
                timeSelector.show(false);
                break;
            case R.id.rl_birth_date:
                AppUtils.backgroundAlpha(this, 0.5f);
                wheelPopupWindow.showAtLocation(ll_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Each time the popup opens, the wheel is set to index 5, the 09:00--11:00 entry.
                wheelPopupWindow.getLoopView().setCurrentPosition(5);
                break;
                default:
                    break;

        }
    }
    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        // Runs for any menu id; the only item added in initData is the text item, which opens the
        // guide with 亲子 as its title extra.
        StrategyActivity.startActivity(mContext, "亲子");
    }


    @Override
    protected void release_BaseTitleFragmentActivity() {

    }
}

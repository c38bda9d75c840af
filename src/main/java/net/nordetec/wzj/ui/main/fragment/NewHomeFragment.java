/*
 * Builds and keeps up to date a home screen that shows several sections as entries of one list,
 * homeInfoList, drawn by MainHomeAdapter: a banner, a category grid, a notice and want-to-buy
 * block, and a recommended feed. initData adds the fixed sections and calls getNotice, which
 * starts a chain of requests: notices lead to addNotice, which fetches want-to-buy items, and to
 * loadData, which fetches hot cities and auctions, after which the recommended page is requested
 * and complete() ends the loading UI. Pull-to-refresh runs the whole chain again, while load-more
 * fetches only the next recommended page. All callbacks share currPage, and page 1 clears the feed
 * and puts the auction items first. City changes arrive through a pushed message or a prompt
 * triggered by location, and a scroll listener drives the back-to-top button and the notice
 * marquee.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.bean.BannerModel;
import net.nordetec.wzj.bean.CheckActivity;
import net.nordetec.wzj.bean.MainHomeInfo;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.SysNoticeModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.CheckActivityParams;
import net.nordetec.wzj.bean.net.Params.HotCityListParams;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.Params.MainHeaderParams;
import net.nordetec.wzj.bean.net.Params.SelectAuctionListParams;
import net.nordetec.wzj.bean.net.Params.SysNoticeListParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerListActivity;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.cityActivity.CityBean;
import net.nordetec.wzj.ui.cityActivity.UnifiedActivity;
import net.nordetec.wzj.ui.cityActivity.UnifiedBase;
import net.nordetec.wzj.ui.countdown.CountdownTime;
import net.nordetec.wzj.ui.main.activity.AdvertisementActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.NetWorkActivity;
import net.nordetec.wzj.ui.main.adapter.BannerAdapter;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.main.adapter.MainHomeAdapter;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.GlideImageLoader;
import net.nordetec.wzj.utils.GlideRoundTransform;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.map.MyLocationUtil;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewHomeFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener {
    public static final String TAG_SERVICE = "TAG_SERVICE";
    /**
     * typeName, typeCode and typeImg are parallel arrays that initHomeData reads by the same
     * index, so all three must keep the same length and order; there are ten entries each, and
     * changing only one of them misaligns the category tiles.
     */
    private String[] typeName = {"手机", "QQ", "年份号", "生日号", "靓号工具", "电话号", "自营店", "主题号", "特色", "更多分类"};
    private int[] typeCode = {1, 11, 4, 8, 5, 9, 3, 6, 7, 10};
    private int[] typeImg = {R.drawable.home_type_img_phone, R.drawable.home_type_img_qq, R.drawable.home_type_year, R.drawable.home_type_birthday, R.drawable.home_type_img_gongju,
            R.drawable.home_type_phone, R.drawable.home_type_img_ziyingdian, R.drawable.home_type_img_theme, R.drawable.home_type_img_tese, R.drawable.home_type_img_more};

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.scrollView)
    NestedScrollView scrollView;
    @ViewInject(R.id.image_view_service)
    ImageView image_view_service;//客服
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.tv_search_tip)
    TextView tv_search_tip;
    @ViewInject(R.id.rl_netWork)
    View rl_netWork;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.search_img)
    ImageView search_img;//搜索图标
    @ViewInject(R.id.tv_address)
    TextView tv_address;//地址
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.main_first_title_LL)
    LinearLayout main_first_title_LL;
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.search_ll_ll)
    RelativeLayout search_ll_ll;

    private MyLocationUtil locationUtil;
    private CountdownTime.OnTimeCountdownOverListener countdownOverListener;
    private List<BannerModel.BannerInfo> bannerList = new ArrayList<>();
    private List<MainHomeInfo> homeInfoList = new ArrayList<>();
    private LoadingFragment loadingFragment;
    /**
     * The recommended-list page number starts at 1. It is reset to 1 by refresh, by a category or
     * city change and when the countdown ends, and load-more increases it; the callbacks read it
     * to decide whether to clear the feed.
     */
    private int currPage = 1;
    /**
     * complete() compares against a literal 10 per page rather than this field, so changing
     * pageSize alone would make the no-more-data check disagree with the request size.
     */
    private int pageSize = 10;
    private MainHomeAdapter adapter;
    private int windowHeight;
    /**
     * This is the scroll offset in pixels past which isAlpha sets its flag.
     */
    public int height = 42;
    private BannerAdapter bannerAdapter;
    private UnifiedBase city;
    /**
     * A value of 0 means no filter: getAuctionList and getRecommendList then send an empty "type"
     * parameter instead of "0".
     */
    private int type = 0;//产品类型，选填
    /**
     * This callback handles a recommended-list response. On page 1 it first calls
     * addHomeData(true, jinpaiList), which clears the feed section and puts the auction items that
     * were just loaded at its top, so that the recommendations are appended after them. A failed
     * response still shows its description and reaches complete(), so the refresh and loading
     * indicators always close.
     */
    private final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            if (currPage == 1) {
                addHomeData(true, jinpaiList);
            }
            if (AbDataUtils.isSuccess(bean)) {
                SelectPublishListParamsBean publishListParams = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class);
                List<PublishModel> data = publishListParams.getData();
                if (!StringUtils.isEmptyList(data)) {
                    addHomeData(false, data);
                }
            } else {
                ToastUtils.showToast(mParent, bean.getResultDesc());
            }
            complete();
        }

        @Override
        public void onFail() {
            super.onFail();
            complete();
        }
    };
    /**
     * This flag makes only the first non-empty located address prompt a city change; later
     * location updates are ignored.
     */
    private boolean isFirst = true;

    /**
     * 获取图片路径
     */
    private final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BannerModel>> imageUrlCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BannerModel>>() {

        @Override
        public void onSuccess(BaseHttpBean<BannerModel> bean) {
            super.onSuccess(bean);
            if (AbDataUtils.isSuccess(bean)) {
                if (!StringUtils.isEmptyList(bean.getResult().data)) {
                    initBanner(bean.getResult().data);
                }
            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };
    /**
     * The address is compared with the stored "Location" setting, and showChangeCityTip does
     * nothing when the two are equal. For example, a stored "A" and a located "B" produce the
     * prompt once; a later "C" does not, because isFirst is already false.
     */
    private MyLocationUtil.CallBack callBack = new MyLocationUtil.CallBack() {
        @Override
        public void getAddress(String address) {
            if (!StringUtils.isEmpty(address) && isFirst) {
                isFirst = false;
                String location = FileUtils.getSetting("Location");
                showChangeCityTip(location, address);
            }
        }

        @Override
        public void onSuccess() {
        }
    };

    /**
     * Closes the location helper and unregisters the countdown listener. initData stores that
     * listener in a static field of CountdownTime, so without this release, countdown ends would
     * keep calling loadData on a fragment that no longer exists.
     */
    @Override
    protected void releaseBaseLoadingFragment() {
        if (locationUtil != null) {
            locationUtil.close();
            locationUtil = null;
        }
        CountdownTime.releaseOnTimeCountdownOverListener(countdownOverListener);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Event({R.id.image_view_service, R.id.img_advertising, R.id.iv_back_top, R.id.rl_netWork, R.id.search_ll_ll, R.id.tv_address})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_address://跳转到选择定位城市的页面
                // The hot cities are the ones getHotCityList stored on the adapter. Before that
                // request succeeds an empty list is passed, so the picker still opens.
                List<UnifiedBase> hotCity = adapter.getHotCity();
                if (!StringUtils.isEmptyList(hotCity)) {
                    UnifiedActivity.startActivity(mParent, hotCity, false);
                } else {
                    UnifiedActivity.startActivity(mParent, new ArrayList(), false);
                }
                break;
            case R.id.image_view_service://客服
                AbSercicePhoneUtil.toServiceCenter(mParent);
                break;
            case R.id.img_advertising:
                // A null user info is treated as logged out, and the login screen opens instead of
                // the advertisement page.
                if (Constant.getUserInfo() == null) {
                    //如果没登录就弹出登录框
                    LoginActivity.startActivity(mParent, true);
                } else {
                    AdvertisementActivity.startActivity(mParent);
                }
                break;
            case R.id.iv_back_top:
                // This jumps back to the top at once instead of scrolling smoothly; the scroll
                // listener then hides the button again, because scrollY drops below one window
                // height.
                scrollView.scrollTo(0, 0);
                break;
            case R.id.rl_netWork:
                NetWorkActivity.startActivity(mParent);
                break;
            case R.id.search_ll_ll:
                FirstSearchActivity.startActivity(mParent);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void initViews(View root) {
        // Lays the content out behind the status bar. On Lollipop and later the bar is then drawn
        // in the title colour, so the title bar and the status bar match.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_title));
        }
        resizeNaviBar(main_first_title_LL);
        main_first_title_LL.setBackgroundColor(getResources().getColor(R.color.bg_title));
        //设置刷新状态
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mParent);
        recycleView.setLayoutManager(layoutManager);
        adapter = new MainHomeAdapter(mParent, homeInfoList);
        adapter.setLayoutManager(recycleView, layoutManager);
        recycleView.setAdapter(adapter);
        // Picking a category stores it in type and restarts from page 1 with the auction request.
        // Its callback requests the recommended list, whose complete() dismisses the loading
        // dialog shown here.
        adapter.setOnItemClickListener(new MainHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int type) {
                NewHomeFragment.this.type = type;
                progressTitle = "正在加载...";
                loadingFragment = LoadingFragment.showLoading(mParent, progressTitle);
                currPage = 1;
                getAuctionList();
            }
        });
        // The location helper reports addresses to callBack and is closed in
        // releaseBaseLoadingFragment.
        locationUtil = new MyLocationUtil(mParent, callBack);
    }

    /**
     * 提示切换到当前定位城市
     */
    private void showChangeCityTip(String location, final String address) {
        // No prompt is shown when the located address is empty or already matches the browsed
        // city.
        if (StringUtils.isEmpty(address) || address.equals(location)) {
            return;
        }
        View view = View.inflate(mParent, R.layout.pop_change_city_layout, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        String tip = "您正在浏览的城市是" + location + "，当前城市是<font color='#f66c23'>" + address + "，</font>是否切换到当前城市？";
        tv_content.setText(Html.fromHtml(tip));
        view.findViewById(R.id.bt_browse).setOnClickListener(view1 -> AbDialogUtil.dismiss());
        // Switching city writes the address to both the "Location" and "locationAddress" settings,
        // then reloads the recommended list for the current currPage. getRecommendList prefers the
        // city field when it is set, so a city chosen earlier through PushMessage still takes
        // precedence over this setting.
        view.findViewById(R.id.bt_update).setOnClickListener(view12 -> {
            AbDialogUtil.dismiss();
            //切换当前城市
            FileUtils.setSetting("Location", address);
            FileUtils.setSetting("locationAddress", address);
            tv_address.setText(address);
            //刷新服务器数据
            getRecommendList();
        });
        AbDialogUtil.showAlertDialog(view, false);
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        // Only refresh_main_first_fragment messages are handled. The attached object becomes the
        // city filter, and a null object leaves the address text unchanged but still reloads page
        // 1 of the recommended list.
        if (message.getType() == MessageModel.refresh_main_first_fragment) {
            Object object = message.getObject();
            city = (UnifiedBase) object;
            if (city != null) {
                tv_address.setText(city.cityName);
            }
            progressTitle = "正在加载...";
            loadingFragment = LoadingFragment.showLoading(mParent, progressTitle);
            currPage = 1;
            getRecommendList();
        }
    }

    private void initViewPager() {
        // Gives each banner page a 20 px margin and keeps three pages off screen on each side, so
        // the ScaleInTransformer has neighbouring pages to scale.
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(3);
        bannerAdapter = new BannerAdapter(mParent, bannerList);
        viewPager.setAdapter(bannerAdapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
    }


    @Override
    protected void initData() {
        super.initData();
        initHomeData();
        checkActivity();//检查有无活动
        //监听scrollview滚动
        setOnScrollListener();
        // The listener is kept in both a static field of CountdownTime and countdownOverListener,
        // so that releaseBaseLoadingFragment can unregister the same instance. When a countdown
        // ends, loadData reloads hot cities, auctions and page 1 of the recommendations, but not
        // the notices.
        CountdownTime.onTimeCountdownOverListener = countdownOverListener = new CountdownTime.OnTimeCountdownOverListener() {
            @Override
            public void onTimeCountdownOver() {
                currPage = 1;
                loadData();
            }
        };
        // Shows the last saved city, if there is one, before any location result arrives.
        String location = FileUtils.getSetting("Location");
        if (!StringUtils.isEmpty(location)) {
            tv_address.setText(location);
        }
    }

    /**
     * Decides which startup dialog to show. Users who are logged out, or whose user name is null
     * or at most 9 characters, get the activity dialog, and only when activ is not null. For
     * example, a user name of 11 characters shows the rename prompt instead, and the activity
     * dialog is then skipped entirely.
     */
    private void showTip(CheckActivity activ) {
        TbUserInfo userInfo = Constant.getUserInfo();
        if (userInfo == null) {
            if (activ != null) showDialog(activ);
            return;
        }
        if (userInfo.getUserName() == null || userInfo.getUserName().length() <= 9) {
            if (activ != null) showDialog(activ);
            return;
        }
        View view = View.inflate(mParent, R.layout.pop_update_name_tip, null);
        // The browse button logs the user out and broadcasts update_userinfo so that other screens
        // can react to the logout.
        view.findViewById(R.id.bt_browse).setOnClickListener(view1 -> {
            AbDialogUtil.dismiss();
            LoginUtils.logout();//退出登录
            //回到第一页
            MessageModel messageModel = new MessageModel();
            messageModel.setType(MessageModel.update_userinfo);
            PushUtils.PushMessage(messageModel);
        });
        view.findViewById(R.id.bt_update).setOnClickListener(view12 -> {
            AbDialogUtil.dismiss();
            // Opens the profile editor and passes the two strings "plateNumber" and
            // "isMustUpdateName" to IntentUtils.
            IntentUtils.startActivity(mParent, EditPersonalInfoActivity.class, "plateNumber", "isMustUpdateName");
        });
        AbDialogUtil.showAlertDialog(view, false);
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void setOnScrollListener() {
        // The window height is read once and cached; updateBackTop and isStartMarquee compare
        // every scroll offset against it.
        windowHeight = AppUtils.getWindowHeight();
        if (scrollView != null) {
            // The button starts hidden, which matches the initial backTopHidden = true.
            iv_back_top.setVisibility(View.GONE);
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // All three handlers receive the same scrollY and keep their own flags, so
                    // each toggles its UI only when a threshold is crossed.
                    updateBackTop(scrollY);
                    isStartMarquee(scrollY);
                    isAlpha(scrollY);
                }
            });
        }
    }

    private boolean backTopHidden = true;


    private boolean isAlpha = false;

    /**
     * backTopHidden being true means the back-to-top button is hidden. Visibility changes only when
     * the scroll crosses one window height, not on every scroll event.
     */
    private void updateBackTop(int y) {
        if (y > windowHeight) {
            //滑动超过一屏时显示回到顶部按钮
            if (backTopHidden) {
                backTopHidden = false;
                iv_back_top.setVisibility(View.VISIBLE);
            }
        } else {
            if (!backTopHidden) {
                backTopHidden = true;
                iv_back_top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records whether the scroll offset is past height, 42 px by default. The flag changes only
     * when the threshold is crossed, for example false to true at a scrollY of 43 and back at 42.
     */
    private void isAlpha(int y) {
        if (y > height) {
            if (!isAlpha) {
                isAlpha = true;
            }
        } else {
            if (isAlpha) {
                isAlpha = false;
            }
        }
    }

    private boolean marqueeStopped = true;

    /**
     * marqueeStopped being true means the marquee was last stopped. The threshold is half the window
     * height, for example 960 px on a 1920 px screen.
     */
    private void isStartMarquee(int i) {
        // Scrolling below half a screen stops the notice marquee through the adapter, and
        // scrolling back above restarts it. Because marqueeStopped starts true, the first scroll
        // event near the top switches the marquee on.
        if (i > (windowHeight / 2)) {
            if (!marqueeStopped) {
                marqueeStopped = true;
                adapter.setNoticeFocusable(false);//停止轮播
            }
        } else {
            if (marqueeStopped) {
                marqueeStopped = false;
                adapter.setNoticeFocusable(true);//开始轮播
            }
        }
    }

    /**
     * 初始化主页数据
     */
    private void initHomeData() {
        //轮播图
        MainHomeInfo info = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE0);
        // Adds a placeholder banner section at once, with an empty image URL and a link to
        // "store", so the banner row exists before any banner data arrives.
        info.bannerData = new ArrayList<>();
        BannerModel.BannerInfo bannerInfo = new BannerModel.BannerInfo();
        bannerInfo.imageUrl = "";
        bannerInfo.linkUrl = "store";
        info.bannerData.add(bannerInfo);
        homeInfoList.add(info);
        //产品分类
        MainHomeInfo type = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE1);
        type.typeList = new ArrayList<>();
        // The category section is added second, then getNotice starts the network chain. Sections
        // that are added later are appended after these two.
        for (int i = 0; i < typeName.length; i++) {
            AllTypeInfo.TypeInfo typeInfo = new AllTypeInfo.TypeInfo(typeName[i], typeCode[i], typeImg[i]);
            type.typeList.add(typeInfo);
        }
        homeInfoList.add(type);
        //系统公告
        //竞拍
        //为你推荐
        getNotice();
    }

    /**
     * 获取热门城市
     */
    private void getHotCityList() {

        // Both the hot-city list and the cleared progressTitle are set only on success; a failure
        // leaves the adapter's previous hot cities in place.
        HotCityListParams params = new HotCityListParams(mParent, null, null, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CityBean> bean) {
                super.onSuccess(bean);
                progressTitle = null;
                if (AbDataUtils.isSuccess(bean)) {
                    CityBean data = bean.getResult();
                    if (data != null) {
                        if (data.hotData != null) {
                            adapter.setHotCity(data.hotData);
                        }
                    }

                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
        params.post();
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more skips notices, want-to-buy items and auctions, and requests only the next
        // recommended page, which httpCallBack appends without clearing.
        currPage++;
        getRecommendList();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts the full chain from the notices, which in turn reloads want-to-buy
        // items, hot cities, auctions and page 1 of the recommendations.
        currPage = 1;
        getNotice();
    }

    /**
     * 加载首页数据
     */
    private void loadData() {
        // The two requests are independent. Only the auction callback continues to
        // getRecommendList, so the recommended list waits for the auction result, successful or
        // not.
        getHotCityList();
        getAuctionList();
    }

    /**
     * 获取竞拍列表，只查询3个
     */
    private void getAuctionList() {
        Map<String, String> params = new HashMap<>();
        // Always asks for the first three auctions, whatever currPage is; jinpaiList is shown only
        // at the top of page 1.
        params.put("currPage", "1");
        params.put("pageSize", "3");
        params.put("type", type == 0 ? "" : "" + type);
        SelectAuctionListParams selectAuctionListParams = new SelectAuctionListParams(params, jinPaiHttp);
        selectAuctionListParams.post();
    }

    private List<PublishModel> jinpaiList = new ArrayList<>();

    private final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>> jinPaiHttp = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectAuctionListParamsBean> bean) {
            super.onSuccess(bean);
            // The list is cleared only on page 1, so auction results that arrive while a later
            // page is active are appended to the existing items.
            if (currPage == 1) {
                jinpaiList.clear();
            }
            if (AbDataUtils.isSuccess(bean)) {
                List<AuctionDetailParamsBean> data = bean.getResult().getData();
                if (!StringUtils.isEmptyList(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        PublishModel publishModel = new PublishModel();
                        AbSetPublishInfo.setPublishInfo(data.get(i), publishModel);
                        // Each auction detail is converted into a PublishModel, so the auction
                        // items can share the feed section with the recommended items.
                        jinpaiList.add(jinpaiList.size(), publishModel);
                    }

                }
            } else {
                ToastUtils.showToast(mParent, bean.getResultDesc());
            }
            // The recommended list is requested whether or not the auction call succeeded; on
            // failure it is also requested in onFail, so the page always finishes loading.
            getRecommendList();
        }

        @Override
        public void onFail() {
            super.onFail();
            getRecommendList();
        }
    };

    /**
     * 获取推荐列表
     */
    private void getRecommendList() {
        Map<String, String> params = new HashMap<>();
        params.put("currPage", currPage + "");
        params.put("pageSize", pageSize + "");
        // The city filter comes from city when PushMessage has set it, and otherwise from the
        // saved "Location" setting; without either, no cityName is sent.
        if (city != null) {
            params.put("cityName", city.cityName + "");
        } else {
            String location = FileUtils.getSetting("Location");
            if (!StringUtils.isEmpty(location)) {
                params.put("cityName", location + "");
            }
        }
        params.put("type", type == 0 ? "" : type + "");
        HttpStringParams params1 = new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST_HOME, mParent, params, null, httpCallBack);
        params1.post();
    }

    private void getNotice() {
        // Shows a loading dialog with the current progressTitle. Every path through the chain ends
        // in complete(), which dismisses it.
        loadingFragment = LoadingFragment.showLoading(mParent, progressTitle);
        /**
         * 加载系统公告
         */
        TbUserInfo userInfo = Constant.getUserInfo();
        // The loginId is added only for a logged-in user, followed by the first page of ten
        // notices.
        if (userInfo != null) {
            params.put("loginId", userInfo.getLoginId());
        }
        params.put("currPage", "1");
        params.put("pageSize", "10");
        SysNoticeListParams httpParams = new SysNoticeListParams(mParent, params, null, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SysNoticeModel>>() {

            @Override
            public void onSuccess(BaseHttpBean<SysNoticeModel> bean) {
                super.onSuccess(bean);
                Logger.e("系统通知", bean.toString());
                // Groups the notices in pairs for the marquee: index 0 starts a group, each even
                // index starts a new one and each odd index joins the current group. For example,
                // five notices n0 to n4 become [[n0,n1],[n2,n3],[n4]].
                List<List<String>> list = new ArrayList<>();
                if (bean.isOK() && bean.getResult() != null) {
                    List<SysNoticeModel.SysNoticeInfo> listSysNotice = bean.getResult().data;
                    if (!StringUtils.isEmptyList(listSysNotice)) {
                        List<String> list1 = new ArrayList<>();
                        for (int i = 0; i < listSysNotice.size(); i++) {
                            if (i == 0) {
                                list1.add(listSysNotice.get(i).notice);
                                list.add(list1);
                            } else {
                                if (i % 2 == 0) {
                                    list1 = new ArrayList<>();
                                    list1.add(listSysNotice.get(i).notice);
                                    list.add(list1);
                                } else {
                                    list1.add(listSysNotice.get(i).notice);
                                }
                            }
                        }
                    }
                }
                // addNotice also starts the want-to-buy request, and loadData starts hot cities
                // and auctions, so the rest of the page depends on this callback running.
                addNotice(list);
                loadData();
            }

            @Override
            public void onFail() {
                super.onFail();
                // A failed notice request still passes an empty list, which clears any old notices
                // and lets the rest of the chain continue.
                List<List<String>> list = new ArrayList<>();
                addNotice(list);
                loadData();
            }
        });
        httpParams.post();
    }

    /**
     * 获取轮播图的地址
     */
    private void getBanner() {
        MainHeaderParams mainHeaderParams = new MainHeaderParams(new HashMap(), imageUrlCB);
        mainHeaderParams.post();
    }

    /**
     * 检查有无活动
     */
    private void checkActivity() {
        CheckActivityParams params = new CheckActivityParams(new HashMap<String, String>(), new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CheckActivity>>() {

            @Override
            public void onSuccess(BaseHttpBean<CheckActivity> bean) {
                super.onSuccess(bean);
                if (AbDataUtils.isSuccess(bean)) {
                    CheckActivity checkActivity = bean.getResult();
                    // An isNo of 1 passes the activity on to showTip. Any other value, an
                    // unsuccessful response or a failure passes null, so showTip can still show
                    // the rename prompt.
                    if (checkActivity.isNo == 1) {
                        showTip(checkActivity);
                    } else {
                        showTip(null);
                    }
                } else {
                    showTip(null);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                showTip(null);
            }
        });
        params.post();
    }

    /**
     * 展示对话框
     *
     * @param activ
     */
    private void showDialog(CheckActivity activ) {
        View view = View.inflate(mParent, R.layout.pop_activity_layout, null);
        ImageView iv_activity = (ImageView) view.findViewById(R.id.iv_activity);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> AbDialogUtil.dismiss());
        iv_activity.setOnClickListener(v -> {
            AbDialogUtil.dismiss();
            AnswerListActivity.startActivity(mParent);
        });
        // The image is sized to 80 percent of the window width, for example 864 px on a 1080 px
        // screen, and its height follows the image.
        int windowWidth = AppUtils.getWindowWidth();
        iv_activity.setLayoutParams(new LinearLayout.LayoutParams((int) (windowWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        // The dialog is shown only from onResourceReady, so it appears after the rounded image has
        // loaded; if the image never becomes ready, no dialog is shown.
        SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                iv_activity.setImageDrawable(resource);
                AbDialogUtil.showAlertDialog(view);
            }
        };
        RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundTransform(10)).error(R.drawable.default_error);
        Glide.with(mParent).load(activ.imagePath).apply(requestOptions).into(simpleTarget);

    }

    private void initBanner(List<BannerModel.BannerInfo> bannerInfo) {
        // Appends a new banner section that holds one fixed entry linking to "store". The entries
        // in the bannerInfo argument are not read.
        MainHomeInfo info = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE0);
        info.bannerData = new ArrayList<>();
        BannerModel.BannerInfo bannerInfo1 = new BannerModel.BannerInfo();
        bannerInfo1.imageUrl = "http://images.example/picture/banner/banner_small_video.jpg";
        bannerInfo1.linkUrl = "store";
        info.bannerData.clear();
        info.bannerData.add(bannerInfo1);
        homeInfoList.add(info);
    }

    private void initBanner() {
        banner.setVisibility(View.VISIBLE);
        //设置banner样式
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(5);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader(R.drawable.banner1));
        //设置图片集合
        banner.setImages(bannerList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // Clicks are routed by linkUrl: "selectActivityAList" opens the answer list, "store" opens
        // the store with "1", any other non-empty value opens the browser at that URL, and an
        // empty link does nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerModel.BannerInfo bannerInfo = bannerList.get(position);
                if (!StringUtils.isEmpty(bannerInfo.linkUrl)) {
                    if ("selectActivityAList".equals(bannerInfo.linkUrl)) {
                        AnswerListActivity.startActivity(mParent);
                    } else if ("store".equals(bannerInfo.linkUrl)) {
                        //跳转到旗舰店铺的页面
                        StoreActivity.startActivity(mParent, "1");
                    } else {
                        BrowserActivity.Companion.startActivity(mParent, bannerInfo.linkUrl);
                    }
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void complete() {
        // Closes both the load-more and the refresh indicator, since complete() runs after either
        // kind of request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        progressTitle = null;
        LoadingFragment.dismiss(loadingFragment);
        MainFirstAdapter adapter1 = adapter.getItemAdapter();
        // More data is assumed to exist while the item adapter holds at least currPage × 10 items.
        // For example, on page 2 with 17 items, 17 is less than 20, so load-more is disabled. With
        // no item adapter, load-more stays enabled.
        if (adapter1 != null && adapter1.getItemCount() < currPage * 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        // The notice marquee is restarted on every page-1 load, because a refresh or a filter
        // change returns the view to the top of the list.
        if (currPage == 1) {
            adapter.setNoticeFocusable(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加公告数据
     *
     * @param noticeList
     */
    private void addNotice(List<List<String>> noticeList) {
        MainHomeInfo info = null;
        // Reuses the first ITEM_TYPE2 section if there is one. Otherwise a new one is created when
        // the loop reaches the last index; with an empty homeInfoList the loop does not run and no
        // section is added.
        for (int i = 0; i < homeInfoList.size(); i++) {
            MainHomeInfo mainHomeInfo = homeInfoList.get(i);
            if (mainHomeInfo.homeItemType == MainHomeAdapter.ITEM_TYPE2) {
                mainHomeInfo.noticeData.clear();
                mainHomeInfo.noticeData.addAll(noticeList);
                adapter.notifyDataSetChanged();
                break;
            } else if (i == (homeInfoList.size() - 1)) {
                info = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE2);
                info.noticeData = noticeList;
            }
        }
        // The section is appended after the loop, not inside it, so the list is not modified while
        // it is being scanned. The want-to-buy request below is always sent, whether or not
        // notices were found.
        if (null != info) {
            homeInfoList.add(info);
            adapter.notifyDataSetChanged();
        }
        //获取求购的列表
        getWantBuyList();
    }


    /**
     * Fetches two items of dType 3 into the notice section, independently of the page and of the
     * category filter.
     */
    protected void getWantBuyList() {
        Map<String, String> params = new HashMap<>();
        params.put("currPage", "1");
        params.put("pageSize", "2");
        params.put("dType", "3");
        HttpStringParams stringParams = new HttpStringParams(Api.URL_SELECT_PUBLISH_LIST, mParent, params, null, httpList);
        stringParams.post();
    }

    private final HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {

        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            Logger.e("beanBaseHttpBean", bean.toString());
            // Only a successful, non-empty result updates the section, so a failure or an empty
            // reply keeps the previous want-to-buy items.
            if (AbDataUtils.isSuccess(bean)) {
                SelectPublishListParamsBean publishListParams = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class);
                List<PublishModel> data = publishListParams.getData();
                if (!StringUtils.isEmptyList(data)) {
                    addWantBuy(data);
                }
            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };

    /**
     * 添加求购数据
     *
     * @param wantBuyList
     */
    private void addWantBuy(List<PublishModel> wantBuyList) {
        MainHomeInfo info = null;
        // Uses the same ITEM_TYPE2 section as addNotice, so notices and want-to-buy items share
        // one row; whichever call finds no such section appends it.
        for (int i = 0; i < homeInfoList.size(); i++) {
            MainHomeInfo mainHomeInfo = homeInfoList.get(i);
            if (mainHomeInfo.homeItemType == MainHomeAdapter.ITEM_TYPE2) {
                // An empty or null list is replaced by the new list object itself; an existing
                // list is refilled in place.
                if (StringUtils.isEmptyList(mainHomeInfo.wantBuyList)) {
                    mainHomeInfo.wantBuyList = wantBuyList;
                } else {
                    mainHomeInfo.wantBuyList.clear();
                    mainHomeInfo.wantBuyList.addAll(wantBuyList);
                }
                adapter.notifyDataSetChanged();
                break;
            } else if (i == (homeInfoList.size() - 1)) {
                info = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE2);
                info.wantBuyList = wantBuyList;
            }
        }
        if (null != info) {
            homeInfoList.add(info);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加推荐列表数据
     *
     * @param data
     */
    private void addHomeData(boolean isUpdate, List data) {
        // Finds the single ITEM_TYPE3 feed section, or creates it at the end of the list. On page
        // 1, a call with isUpdate true clears the section first, so the auction items start it and
        // the recommended items appended later by a call with isUpdate false follow them.
        for (int i = 0; i < homeInfoList.size(); i++) {
            MainHomeInfo mainHomeInfo = homeInfoList.get(i);
            if (mainHomeInfo.homeItemType == MainHomeAdapter.ITEM_TYPE3) {
                if (currPage == 1 && isUpdate) {
                    mainHomeInfo.data.clear();
                }
                mainHomeInfo.data.addAll(data);
                break;
            } else if ((homeInfoList.size() - 1) == i) {
                MainHomeInfo info = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE3);
                info.data = new ArrayList();
                info.data.addAll(data);
                homeInfoList.add(info);
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The connectivity check runs on every resume, so the no-network bar disappears after the
        // user comes back with a working connection.
        if (EaseCommonUtils.isNetWorkConnected(mParent)) {
            rl_netWork.setVisibility(View.GONE);
        } else {
            rl_netWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home_new;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

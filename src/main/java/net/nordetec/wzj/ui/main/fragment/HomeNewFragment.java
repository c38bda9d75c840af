/*
 * Builds a home screen as a RecyclerView of sections kept in homeInfoList, filled by a chain of
 * network requests. Startup adds the number-type section, fetches hot cities, makes sure an
 * ITEM_TYPE2 section exists, then loads the banner, the notice and page-1 auctions. Only when the
 * auction response arrives is the recommended listing page requested, and its callback merges
 * auctions and listings into the ITEM_TYPE3 section. Pull-to-refresh restarts the chain from hot
 * cities, while load-more asks only for the next listing page. currPage is shared by every
 * callback and decides when lists are cleared; complete() ends the refresh state and sets
 * no-more-data.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.chatuidemo.ui.home.NoticeRequest;
import com.hyphenate.chatuidemo.ui.home.NoticeResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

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
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.CheckActivityParams;
import net.nordetec.wzj.bean.net.Params.HomeListParams;
import net.nordetec.wzj.bean.net.Params.HotCityListParams;
import net.nordetec.wzj.bean.net.Params.MainHeaderParams;
import net.nordetec.wzj.bean.net.Params.SelectAuctionListParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerListActivity;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.cityActivity.CityBean;
import net.nordetec.wzj.ui.countdown.CountdownTime;
import net.nordetec.wzj.ui.main.activity.AdvertisementActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.main.adapter.MainHomeAdapter;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.GlideImageLoader;
import net.nordetec.wzj.utils.GlideRoundTransform;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.LoadingFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Registered as both refresh and load-more listener in initViews, so pulling down runs onRefresh
 * and pulling up runs onLoadMore.
 */
public class HomeNewFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener {
    public static final String TAG_SERVICE = "TAG_SERVICE";

    /**
     * Shown when hot cities are requested and dismissed in complete(), so on the normal path it
     * covers the whole startup or refresh chain until the listing response comes back.
     */
    private LoadingFragment loadingFragment;
    @ViewInject(R.id.main_first_title_LL)
    LinearLayout main_first_title_LL;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.scrollView)
    NestedScrollView scrollView;
    @ViewInject(R.id.iv_back_top)
    ImageView iv_back_top;
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.tv_notice)
    TextView tv_notice;
    @ViewInject(R.id.layout_notices)
    LinearLayout layoutNotices;
    private MainHomeAdapter adapter;
    /**
     * Scroll threshold for the back-to-top button, read once in setOnScrollListener.
     */
    private int windowHeight;

    /**
     * typeName, typeCode and typeImg are parallel arrays: the name, code and icon at the same index
     * make up one number-type entry in the 1001 section. The codes are the number types'
     * (TypeAdapter.TYPE_CODE_SELL).
     */
    private String[] typeName = {"手机号", "车牌号", "固话号", "400号码", "域名", "QQ号", "抖音号", "快手号","微信号", "微博号", "YY号", "其他"};
    private int[] typeImg = {R.drawable.home_phone_img, R.drawable.home_car_img, R.drawable.home_fixed_tel_img,
            R.drawable.type_chat_400, R.drawable.home_yuming_img, R.drawable.home_qq_img, R.drawable.type_chat_dy,
            R.drawable.type_chat_ks, R.drawable.type_chat_wx, R.drawable.type_chat_sina, R.drawable.type_chat_yy, R.drawable.type_chat_other};
    /**
     * Read by index together with the other two arrays, e.g. index 3 pairs "400号码",
     * R.drawable.type_chat_400 and code 3; reordering one array without the others mismatches the
     * entries.
     */
    private int[] typeCode = {1, 2, 5, 3, 12, 11, 6, 7, 10, 9, 8, 4};
    private List<BannerModel.BannerInfo> bannerList = new ArrayList<>();
    /**
     * Backing list of the adapter; sections are located by homeItemType, not by position, because
     * their order depends on which responses arrive first.
     */
    private List<MainHomeInfo> homeInfoList = new ArrayList<>();
    /**
     * Holds converted auctions between the auction response and the page-1 listing response, which
     * copies them to the top of the ITEM_TYPE3 section.
     */
    private List<PublishModel> jinpaiList = new ArrayList<>();
    /**
     * Shared by the auction request, the listing request and the no-more-data check in complete();
     * it is reset to 1 before each full reload.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private CountdownTime.OnTimeCountdownOverListener countdownOverListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Event({R.id.image_view_service, R.id.img_advertising, R.id.iv_back_top, R.id.search_ll_ll})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.image_view_service:
                AbSercicePhoneUtil.toServiceCenter(mParent);
                break;
            case R.id.img_advertising:
                // The advertising page needs a logged-in user; without one the login screen opens
                // instead and nothing else happens.
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(mParent, true);
                    return;
                }
                AdvertisementActivity.startActivity(mParent);
                break;
            case R.id.iv_back_top:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.search_ll_ll:
                FirstSearchActivity.startActivity(mParent);
                break;
        }
    }


    @Override
    protected void initViews(View view) {
        AppUtils.resizeNaviBar(mParent, main_first_title_LL);
        // Passes this fragment as both refresh and load-more listener, which routes gestures to
        // onRefresh and onLoadMore.
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        LinearLayoutManager manager = new LinearLayoutManager(mParent);
        recycleView.setLayoutManager(manager);
        // The adapter gets the same list instance, so later code edits homeInfoList in place and
        // then calls notifyDataSetChanged.
        adapter = new MainHomeAdapter(mParent, homeInfoList);
        adapter.setLayoutManager(recycleView, manager);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the request chain; checkActivity runs its own request alongside it and does not
        // wait for the chain.
        initHomeData();
        checkActivity();
        setOnScrollListener();
        // This is a static field, so it always holds the callback of the last fragment to run
        // initData. When a countdown ends, banner, notice and auctions are fetched again from
        // page 1.
        countdownOverListener = new CountdownTime.OnTimeCountdownOverListener() {
            @Override
            public void onTimeCountdownOver() {
                currPage = 1;
                loadData();
            }
        };
        CountdownTime.onTimeCountdownOverListener = countdownOverListener;
    }

    /**
     * The rename prompt takes precedence: when it shows, the activity popup is skipped even if one
     * was passed in.
     */
    private void showTip(CheckActivity activity) {
        TbUserInfo userInfo = Constant.getUserInfo();
        // A user name longer than 9 characters triggers the prompt, e.g. a 10-character name shows
        // it and a 9-character one does not.
        if (userInfo != null && userInfo.getUserName() != null && userInfo.getUserName().length() > 9) {
            View view = View.inflate(mParent, R.layout.pop_update_name_tip, null);
            view.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AbDialogUtil.dismiss();
                    // Choosing to browse logs the user out and then pushes an update_userinfo
                    // message for other listeners.
                    LoginUtils.logout();
                    MessageModel messageModel = new MessageModel();
                    messageModel.setType(MessageModel.update_userinfo);
                    PushUtils.PushMessage(messageModel);
                }
            });
            view.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AbDialogUtil.dismiss();
                    IntentUtils.startActivity(mParent, EditPersonalInfoActivity.class, "plateNumber", "isMustUpdateName");
                }
            });
            AbDialogUtil.showAlertDialog(view, false);
        } else {
            if (activity != null) {
                showDialog(activity);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setOnScrollListener() {
        windowHeight = AppUtils.getWindowHeight();
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Shows the button only after scrolling past one full window height, e.g. with
                    // a 1920 px window, scrollY 2000 shows it and 1900 hides it.
                    if (scrollY > windowHeight) {
                        iv_back_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_back_top.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // Home item types: 1001 number types, 1002 second section, 1003 listings, 1004 hot cities
    private void initHomeData() {
        // The number-type section is built locally from the three arrays and is always the first
        // entry, which later find-or-append loops rely on to have a non-empty list.
        MainHomeInfo mainHomeInfo = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE1);
        mainHomeInfo.typeList = new ArrayList<>();
        for (int i = 0; i < typeName.length; i++) {
            AllTypeInfo.TypeInfo typeInfo = new AllTypeInfo.TypeInfo(typeName[i], typeCode[i], typeImg[i]);
            mainHomeInfo.typeList.add(typeInfo);
        }
        homeInfoList.add(mainHomeInfo);
        getHotCityList();
    }

    private void getHotCityList() {
        // The loading view opened here stays up through the banner, auction and listing requests
        // until complete() closes it.
        loadingFragment = LoadingFragment.showLoading(mParent, progressTitle);
        new HotCityListParams(mParent, null, null, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CityBean> result) {
                super.onSuccess(result);
                // Cleared after the first response, so later requests are made with a null title.
                progressTitle = null;
                if (AbDataUtils.isSuccess(result)) {
                    CityBean cityList = result.getResult();
                    if (cityList != null && cityList.hotData != null) {
                        // Find-or-append: updates the existing ITEM_TYPE4 section in place on
                        // refresh, and only when the last entry is reached without a match appends
                        // a new one at the end.
                        for (int i = 0; i < homeInfoList.size(); i++) {
                            MainHomeInfo info = homeInfoList.get(i);
                            if (info.homeItemType == MainHomeAdapter.ITEM_TYPE4) {
                                info.cityData.clear();
                                info.cityData.addAll(cityList.hotData);
                                break;
                            }
                            if (i == homeInfoList.size() - 1) {
                                MainHomeInfo item4 = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE4);
                                item4.cityData = new ArrayList<>();
                                item4.cityData.addAll(cityList.hotData);
                                homeInfoList.add(item4);
                                break;
                            }
                        }
                    }
                }
                // The chain continues whether or not the hot-city response succeeded, so a city
                // failure never blocks banner, auctions or listings.
                addTowItem();
                loadData();
            }

            @Override
            public void onFail() {
                super.onFail();
                addTowItem();
                loadData();
            }
        }).post();
    }


    /**
     * Appends the ITEM_TYPE2 section once; on later calls the loop finds it and stops, so
     * refreshes never add a duplicate.
     */
    private void addTowItem() {
        for (int i = 0; i < homeInfoList.size(); i++) {
            MainHomeInfo info = homeInfoList.get(i);
            if (info.homeItemType == MainHomeAdapter.ITEM_TYPE2) {
                break;
            }
            if (i == homeInfoList.size() - 1) {
                MainHomeInfo info2 = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE2);
                homeInfoList.add(info2);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more fetches only listings; auctions are not paged and are requested only from
        // loadData.
        currPage++;
        getRecommendList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the chain so auction and listing callbacks treat the responses as page 1
        // and clear old data.
        currPage = 1;
        getHotCityList();
    }

    /**
     * Banner and notice requests run independently; the listing request is started only from the
     * auction callback, so auctions are in jinpaiList before page 1 is built.
     */
    private void loadData() {
        getBanner();
        getNotice();
        Map<String, String> jinpaiParams = new HashMap<>();
        jinpaiParams.put("currPage", currPage + "");
        jinpaiParams.put("pageSize", pageSize + "");
        new SelectAuctionListParams(jinpaiParams, jinPaiHttp).post();
    }

    private void getNotice() {
        new NoticeRequest(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<NoticeResponse>>() {
            @Override
            public void onSuccess(BaseHttpBean<NoticeResponse> result) {
                super.onSuccess(result);
                if (result.isOK()) {
                    if (result.getResult() != null) {
                        List<NoticeResponse.Item> items = result.getResult().getData();
                        if (items != null && items.size() > 0) {
                            layoutNotices.setVisibility(View.VISIBLE);
                            StringBuilder builder = new StringBuilder();
                            for (NoticeResponse.Item item : items) {
                                // Joins notices with a single space and no leading separator, e.g.
                                // ["A", "B", "C"] becomes "A B C".
                                if (builder.length() == 0) {
                                    builder.append(item.getNotice());
                                } else {
                                    builder.append(" ");
                                    builder.append(item.getNotice());
                                }
                            }
                            tv_notice.setText(builder.toString() + "");
                            return;
                        }
                    }
                    // Reached when the result is OK but has no items, so an empty response hides
                    // the notice bar.
                    layoutNotices.setVisibility(View.GONE);
                } else {
                    layoutNotices.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                layoutNotices.setVisibility(View.GONE);
            }
        }).post();
    }

    private void getBanner() {
        Map<String, String> paramsMap = new HashMap<>();
        MainHeaderParams imageHeaderParams = new MainHeaderParams(paramsMap, imageUrlCB);
        imageHeaderParams.post();
    }

    private void checkActivity() {
        CheckActivityParams param = new CheckActivityParams(new HashMap<>(), new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CheckActivity>>() {
            @Override
            public void onSuccess(BaseHttpBean<CheckActivity> result) {
                super.onSuccess(result);
                if (AbDataUtils.isSuccess(result)) {
                    CheckActivity activity = result.getResult();
                    // isNo == 1 passes the activity on so it can be shown; any other value, a
                    // failed result or a network failure passes null, which still lets the rename
                    // prompt appear.
                    if (activity.isNo == 1) {
                        showTip(activity);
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
        param.post();
    }

    /**
     * Builds the popup first, but the dialog is opened only when Glide delivers the image.
     */
    private void showDialog(CheckActivity activity) {
        View view = View.inflate(mParent, R.layout.pop_activity_layout, null);
        ImageView activityIv = (ImageView) view.findViewById(R.id.iv_activity);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbDialogUtil.dismiss();
            }
        });
        activityIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbDialogUtil.dismiss();
                AnswerListActivity.startActivity(mParent);
            }
        });
        int windowWidth = AppUtils.getWindowWidth();
        // Image width is 80% of the window, e.g. 1080 px gives 864 px, with height following the
        // image.
        activityIv.setLayoutParams(new LinearLayout.LayoutParams((int) (windowWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                activityIv.setImageDrawable(drawable);
                // Shown only inside onResourceReady, so if the image fails to load this method is
                // not called and no popup appears.
                AbDialogUtil.showAlertDialog(view);
            }
        };
        // Corners are rounded with radius 10 by GlideRoundTransform, and the error drawable is set
        // for load failures.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(10))
                .error(R.drawable.default_error);
        Glide.with(mParent)
                .load(activity.imagePath)
                .apply(options)
                .into(simpleTarget);
    }

    /**
     * An empty or null list leaves the banner untouched, so a previously shown banner keeps its
     * old pages.
     */
    private void initBanner(List<BannerModel.BannerInfo> list) {
        if (list != null && list.size() > 0) {
            // Replaces the contents instead of appending, so a refresh does not duplicate pages;
            // the click handler reads this same list by position.
            if (bannerList.size() > 0) {
                bannerList.clear();
            }
            bannerList.addAll(list);
            banner.setVisibility(View.VISIBLE);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader(R.drawable.default_banner));
            banner.setImages(bannerList);
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerModel.BannerInfo info = bannerList.get(position);
                    if (!StringUtils.isEmpty(info.linkUrl)) {
                        // The link value "selectActivityAList" opens the answer list screen; any
                        // other non-empty link opens in the browser, and an empty link does
                        // nothing.
                        if ("selectActivityAList".equals(info.linkUrl)) {
                            AnswerListActivity.startActivity(mParent);
                        } else {
                            BrowserActivity.Companion.startActivity(mParent, info.linkUrl);
                        }
                    }
                }
            });
            banner.start();
        }
    }

    private void getRecommendList() {
        Map<String, String> map = new HashMap<>();
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        // Passes progressTitle, which is already null after the first hot-city response, so later
        // pages are requested without a title.
        new HomeListParams(mParent, progressTitle, map, httpCallBack).post();
    }

    /**
     * Ends both refresh and load-more states because either gesture can lead here, then closes the
     * loading view from getHotCityList.
     */
    private void complete() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        progressTitle = null;
        LoadingFragment.dismiss(loadingFragment);

        MainFirstAdapter headerAndFooterWrapper = adapter.getItemAdapter();
        // Assumes ten items per page: on page 2 with 17 items, 17 < 20 sets no-more-data, while 20
        // or more keeps load-more enabled.
        if (headerAndFooterWrapper != null && headerAndFooterWrapper.getItemCount() < currPage * 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }

    }

    /**
     * isTop true marks the auction block that starts page 1; listings are appended after it with
     * isTop false.
     */
    private void setHomeData(boolean isTop, List<PublishModel> list) {
        for (int i = 0; i < homeInfoList.size(); i++) {
            MainHomeInfo info = homeInfoList.get(i);
            if (info.homeItemType == MainHomeAdapter.ITEM_TYPE3) {
                // Clears only for the page-1 auction block, so load-more pages and page-1 listings
                // append to what is already there.
                if (currPage == 1 && isTop) {
                    info.data.clear();
                }
                info.data.addAll(list);
                break;
            }
            // When no ITEM_TYPE3 section exists yet, a new one is added at the end, after the
            // sections created earlier.
            if (homeInfoList.size() - 1 == i) {
                MainHomeInfo item4 = new MainHomeInfo(MainHomeAdapter.ITEM_TYPE3);
                item4.data = new ArrayList<>();
                item4.data.addAll(list);
                homeInfoList.add(item4);
                break;
            }
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {
        // Hands back the listener registered in initData so the countdown holder can release it
        // when the fragment is torn down.
        CountdownTime.releaseOnTimeCountdownOverListener(countdownOverListener);
    }

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BannerModel>> imageUrlCB =
            new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BannerModel>>() {
                @Override
                public void onSuccess(BaseHttpBean<BannerModel> result) {
                    super.onSuccess(result);
                    // Only a successful, non-empty result rebuilds the banner; failures leave it
                    // as it was.
                    if (AbDataUtils.isSuccess(result) && !StringUtils.isEmptyList(result.getResult().data)) {
                        initBanner(result.getResult().data);
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            };

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>> jinPaiHttp = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectAuctionListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectAuctionListParamsBean> result) {
            super.onSuccess(result);
            // Cleared on page 1 even when the request failed, so stale auctions are not shown
            // after a failed reload.
            if (currPage == 1) {
                jinpaiList.clear();
            }
            if (AbDataUtils.isSuccess(result)) {
                List<AuctionDetailParamsBean> auctionList = result.getResult().getData();
                if (!StringUtils.isEmptyList(auctionList)) {
                    for (int i = 0; i < auctionList.size(); i++) {
                        PublishModel publishModel = new PublishModel();
                        AbSetPublishInfo.setPublishInfo(auctionList.get(i), publishModel);
                        // Converts each auction into a PublishModel through AbSetPublishInfo so
                        // auctions and listings share one item type in the list.
                        jinpaiList.add(jinpaiList.size(), publishModel);
                    }
                }
            } else {
                ToastUtils.showToast(mParent, result.getResultDesc());
            }
            // Called on success and on failure alike, so the listing request and complete() always
            // follow the auction response.
            getRecommendList();
        }

        @Override
        public void onFail() {
            super.onFail();
            getRecommendList();
        }
    };

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> httpCallBack = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> result) {
            super.onSuccess(result);
            // On page 1 the auctions are written first and clear the old section, so they sit
            // above that page's listings.
            if (currPage == 1) {
                setHomeData(true, jinpaiList);
                adapter.notifyDataSetChanged();
            }
            if (AbDataUtils.isSuccess(result)) {
                List<PublishModel> list = result.getResult().getData();
                if (!StringUtils.isEmptyList(list)) {
                    // Appends listings below the auctions or earlier pages without clearing.
                    setHomeData(false, list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The error text comes from the server's result description; complete() still runs
                // afterwards.
                ToastUtils.showToast(mParent, result.getResultDesc());
            }
            complete();
        }

        @Override
        public void onFail() {
            super.onFail();
            // Steps the page back after a failed load-more so the next pull requests the same page
            // again; page 1 is never lowered.
            if (currPage > 1) {
                currPage--;
            }
            complete();
        }
    };


}

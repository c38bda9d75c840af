/*
 * Builds the home screen as one RecyclerView whose rows are chosen by each MainHomeInfo's
 * homeItemType: a banner with a five-column category grid, a notice and shortcut block with a
 * want-buy list, tabbed publish lists, a buy-at-ease list and a hot-city grid. onCreateViewHolder
 * maps the type code to a layout and a holder, and onBindViewHolder sends each holder to its bind
 * method by the holder's class. Several fields keep the inner adapter, flipper or decoration of
 * the most recently bound row, and getItemAdapter and setNoticeFocusable reach those rows through
 * them. Tab taps in the list rows are passed out through OnItemClickListener.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.bean.BannerModel;
import net.nordetec.wzj.bean.MainHomeInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerListActivity;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.cityActivity.UnifiedActivity;
import net.nordetec.wzj.ui.cityActivity.UnifiedBase;
import net.nordetec.wzj.ui.main.activity.AdvertisementActivity;
import net.nordetec.wzj.ui.main.activity.AllTypeActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.message.activity.SystemNoticeActivity;
import net.nordetec.wzj.ui.numberList.QQNumberListActivity;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.GlideImageLoader;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;

public class MainHomeAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Type codes compared against MainHomeInfo.homeItemType; a row whose code is none of these six
     * gets no holder from onCreateViewHolder.
     */
    public static final int ITEM_TYPE0 = 1000;
    public static final int ITEM_TYPE1 = 1001;
    public static final int ITEM_TYPE2 = 1002;
    public static final int ITEM_TYPE3 = 1003;
    public static final int ITEM_TYPE4 = 1004;
    public static final int ITEM_TYPE5 = 1005;
    private Context context;
    /**
     * Rows of the page in display order; the constructor stores the caller's list itself, so the
     * owner's later changes show once a notify call is made.
     */
    private List<MainHomeInfo> list;
    /**
     * Grid adapter that bindBanner creates anew on every banner bind, dropping the previous one.
     */
    private HomeTypeAdapter typeAdapter;
    private MyCityAdapter cityAdapter;
    private List<List<AllTypeInfo.TypeInfo>> imgList = new ArrayList<>();
    /**
     * Flipper of the last notice row bound with notices; setNoticeFocusable acts on it, and it
     * stays null until such a row is bound.
     */
    private ViewFlipper viewFlipper;
    /**
     * Cities handed to UnifiedActivity when the city shortcut is tapped; while it is null the tap
     * does nothing.
     */
    private List<UnifiedBase> hotCity;
    private OnItemClickListener onItemClickListener;
    /**
     * One decoration instance shared by every hot-city row, which is what lets bindHotCity remove
     * it before adding it again.
     */
    private SpaceItemDecoration itemDecoration;
    /**
     * Each ITEM_TYPE3 and ITEM_TYPE5 row gets its own inner adapter on its RecyclerView. This
     * field refers to the adapter of the most recently bound of those rows.
     */
    private MainFirstAdapter itemAdapter;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<UnifiedBase> getHotCity() {
        return hotCity;
    }

    public void setHotCity(List<UnifiedBase> hotCity) {
        this.hotCity = hotCity;
    }


    public MainFirstAdapter getItemAdapter() {
        return itemAdapter;
    }

    /**
     * The context must be an Activity once list rows are bound, because bindList and bindBuyAtEase
     * cast it. The raw List is expected to hold MainHomeInfo items, since every bind method reads
     * them as such.
     */
    public MainHomeAdapter(Context context, List list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Maps each type code to its layout and holder. Any other code, including the default 0 that
     * getItemViewType gives a null row, returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == ITEM_TYPE0) {
            //头部
            View view = inflater.inflate(R.layout.include_home_top_banner_layout, viewGroup, false);
            return new BannerHolder(view);
        } else if (type == ITEM_TYPE1) {
            View view = inflater.inflate(R.layout.item_main_home_type, viewGroup, false);
            return new ItemHeadHolder(view);
        } else if (type == ITEM_TYPE2) {
            View view = inflater.inflate(R.layout.item_main_home_theme, viewGroup, false);
            return new ThemeHolder(view);
        } else if (type == ITEM_TYPE3) {
            View view = inflater.inflate(R.layout.item_home_list, viewGroup, false);
            return new ListHolder(view);
        } else if (type == ITEM_TYPE4) {
            View view = inflater.inflate(R.layout.item_main_home_hot_city, viewGroup, false);
            return new HotCityHolder(view);
        } else if (type == ITEM_TYPE5) {
            View view = inflater.inflate(R.layout.item_buy_at_ease_list, viewGroup, false);
            return new BuyAtEaseListHolder(view);
        }
        return null;
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder fixed from the type code, so the
     * holder class and the bind method always match the row's type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder, position);
        } else if (holder instanceof ItemHeadHolder) {
            // the type grid is filled in bindBanner
        } else if (holder instanceof ThemeHolder) {
            bindTheme((ThemeHolder) holder, position);
        } else if (holder instanceof ListHolder) {
            bindList((ListHolder) holder, position);
        } else if (holder instanceof BuyAtEaseListHolder) {
           bindBuyAtEase((BuyAtEaseListHolder) holder, position);
        } else if (holder instanceof HotCityHolder) {
            bindHotCity((HotCityHolder) holder, position);
        }
    }

    /**
     * Reads the type code straight from the row's data; a null entry falls back to the default
     * type 0.
     */
    @Override
    public int getItemViewType(int position) {
        MainHomeInfo mainHomeInfo = list.get(position);
        if (mainHomeInfo != null) {
            return mainHomeInfo.homeItemType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Counts every row in the list, null entries included.
     */
    @Override
    public int getItemCount() {
        return list.size() > 0 ? list.size() : 0;
    }

    /**
     * Holds the banner carousel, the sign-posting image button and the five-column category grid
     * of the top row.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        Banner banner;
        RecyclerView recyclerView;
        ImageView img_advertising;

        public BannerHolder(View convertView) {
            super(convertView);
            banner = convertView.findViewById(R.id.banner);
            img_advertising = convertView.findViewById(R.id.img_advertising);
            recyclerView = convertView.findViewById(R.id.recycleView);
        }
    }

    /**
     * Configures and starts the carousel with the row's bannerData, wires the advert button, then
     * fills the grid from the next row. Because it reads position + 1, the banner row must not be
     * the last item. Each bind also replaces typeAdapter.
     */
    private void bindBanner(BannerHolder holder, int position) {
        List<BannerModel.BannerInfo> bannerList = list.get(position).bannerData;
        holder.banner.setVisibility(View.VISIBLE);
        holder.banner.setBannerStyle(1);
        holder.banner.setIndicatorGravity(5);
        // The banner1 drawable serves both as the image loader's placeholder and as the view's
        // background.
        holder.banner.setImageLoader(new GlideImageLoader(R.drawable.banner1));
        holder.banner.setBackground(context.getResources().getDrawable(R.drawable.banner1));
        holder.banner.setBannerAnimation(Transformer.Default);
        holder.banner.isAutoPlay(true);
        // Pages turn every 5000 ms while auto-play is on.
        holder.banner.setDelayTime(5000);
        holder.banner.setIndicatorGravity(6);
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // The index refers to the list captured at this bind. Empty links are ignored, and
                // the fixed keys open the in-app answer list or the flagship shop instead of a web page.
                BannerModel.BannerInfo info = bannerList.get(i);
                if (!StringUtils.isEmpty(info.linkUrl)) {
                    if ("selectActivityAList".equals(info.linkUrl)) {
                        AnswerListActivity.startActivity(context);
                    } else if ("store".equals(info.linkUrl)) {
                        StoreActivity.startActivity(context, "1");
                    } else {
                        BrowserActivity.Companion.startActivity(context, info.linkUrl);
                    }
                }
            }
        });
        holder.banner.setImages(bannerList);
        // start() is called last, so it runs with every option, the listener and the images
        // already set.
        holder.banner.start();

        // Posting a sign needs a logged-in user: without stored user info the login screen opens,
        // and the advert screen does not.
        holder.img_advertising.setOnClickListener((View view) -> {
            //发布招牌
            if (Constant.getUserInfo() == null) {
                LoginActivity.startActivity(context,true);
                return;
            }
            AdvertisementActivity.startActivity(context);
        });

        // the type grid comes from the following item
        holder.recyclerView.setVisibility(View.VISIBLE);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setFocusable(false);
        // For example, a banner at position 0 takes its grid entries from list.get(1).typeList.
        List<AllTypeInfo.TypeInfo> typeList = list.get(position + 1).typeList;
        typeAdapter = new HomeTypeAdapter(context, R.layout.item_home_type_child, typeList);
        holder.recyclerView.setAdapter(typeAdapter);
    }

    /**
     * Holder created for type-1 rows; it looks up its views, but onBindViewHolder does not fill
     * them.
     */
    public class ItemHeadHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_all;
        LinearLayout ll_home_type;
        RecyclerView recycleView;
        ViewPager viewPager;
        ImageView iv_img1;
        ImageView iv_img2;
        TextView tv_all;

        public ItemHeadHolder(View convertView) {
            super(convertView);
            ll_all = convertView.findViewById(R.id.ll_all);
            ll_home_type = convertView.findViewById(R.id.ll_home_type);
            recycleView = convertView.findViewById(R.id.recycleView);
            viewPager = convertView.findViewById(R.id.viewPager);
            iv_img1 = convertView.findViewById(R.id.iv_img1);
            iv_img2 = convertView.findViewById(R.id.iv_img2);
            tv_all = convertView.findViewById(R.id.tv_all);

        }
    }

    private void bindItemHead(ItemHeadHolder holder, int position) {
        if (typeAdapter == null) {
            holder.iv_img1.setSelected(true);
            holder.iv_img2.setSelected(false);
            initHorizontalScroll(holder, position);

            holder.ll_all.setOnClickListener((View view) -> {
                AllTypeActivity.startActivity(context);
            });


        }
    }

    private void initHorizontalScroll(ItemHeadHolder holder, int position) {
        holder.recycleView.setVisibility(View.VISIBLE);
        holder.recycleView.setLayoutManager(new GridLayoutManager(context, 5));
        holder.recycleView.setNestedScrollingEnabled(false);
        holder.recycleView.setFocusable(false);
        List<AllTypeInfo.TypeInfo> typeList = list.get(position).typeList;
        typeAdapter = new HomeTypeAdapter(context, R.layout.item_home_type_child, typeList);
        holder.recycleView.setAdapter(typeAdapter);
    }



    /**
     * Starts page flipping when focusable is true and stops it otherwise. Before any notice row
     * has been bound with data, it does nothing.
     */
    public void setNoticeFocusable(boolean focusable) {
        if (viewFlipper != null)
            if (focusable)
                viewFlipper.startFlipping();
            else
                viewFlipper.stopFlipping();
    }

    /**
     * Holds the notice flipper, the city and QQ shortcuts and the want-buy list of the theme row.
     */
    public class ThemeHolder extends RecyclerView.ViewHolder {

        ViewFlipper viewFlipper;
        ImageView type_city;
        ImageView type_qq;
        TextView tv_notice;
        LinearLayout layout_notices;
        RecyclerView wantBuyView;

        public ThemeHolder(View convertView) {
            super(convertView);
            wantBuyView = convertView.findViewById(R.id.recycleView);
            viewFlipper = convertView.findViewById(R.id.viewFlipper);
            tv_notice = convertView.findViewById(R.id.tv_notice);
            layout_notices = convertView.findViewById(R.id.layout_notices);
            type_city = convertView.findViewById(R.id.type_city);
            type_qq = convertView.findViewById(R.id.type_qq);
        }
    }

    /**
     * Fills the notice flipper, the two shortcut buttons and the want-buy list from one row's
     * data.
     */
    private void bindTheme(ThemeHolder holder, int position) {
        MainHomeInfo info = list.get(position);
        setNotice(holder, info);
        setTheme(holder);
        setWantBuy(holder, info.wantBuyList);
    }

    /**
     * The listeners read hotCity at tap time, so a later setHotCity call takes effect without a
     * rebind.
     */
    private void setTheme(ThemeHolder holder) {
        holder.type_city.setOnClickListener((View view) -> {
            //城市
            if (hotCity != null) {
                UnifiedActivity.startActivity(context, hotCity, true);
            }
        });
        holder.type_qq.setOnClickListener((View view) -> {
            //qq
            QQNumberListActivity.startActivity(context);
        });
    }

    private void setOnClick(ThemeHolder holder) {
    }


    /**
     * Each inner list of noticeData becomes one flipper page, and every page opens the system
     * notice screen when tapped.
     */
    private void setNotice(ThemeHolder holder, MainHomeInfo info) {
        if (StringUtils.isEmptyList(info.noticeData)) {
            holder.layout_notices.setVisibility(View.GONE);
        } else {
            TextView text1, text2;
            holder.layout_notices.setVisibility(View.VISIBLE);
            // Kept so setNoticeFocusable can control this flipper. A row without notices does not
            // clear the value left by an earlier row.
            viewFlipper = holder.viewFlipper;
            // Clearing first keeps a rebind from appending a second copy of every page.
            holder.viewFlipper.removeAllViews();
            for (int i = 0; i < info.noticeData.size(); i++) {
                List<String> list = info.noticeData.get(i);
                View view = View.inflate(context, R.layout.item_notice_text, null);
                text1 = view.findViewById(R.id.text1);
                text2 = view.findViewById(R.id.text2);
                // Index 0 goes to text1 and each later string goes to text2, so the last one wins.
                // For ["a","b","c"], text1 shows "-a" and text2 shows "-c". A one-string list
                // leaves text2 as inflated.
                for (int j=0;j<list.size();j++) {
                    if (j == 0 ) {
                        text1.setText("-"+list.get(j));
                    } else {
                        text2.setText("-"+list.get(j));
                    }
                }
                holder.viewFlipper.addView(view);

                view.setOnClickListener((View v) -> {
                    SystemNoticeActivity.startActivity(context);
                });
            }
        }
    }

    /**
     * A null list is shown as an empty one, and every bind sets a new adapter.
     */
    private void setWantBuy(ThemeHolder holder, List<PublishModel> list) {
        holder.wantBuyView.setLayoutManager(new LinearLayoutManager(context));
        holder.wantBuyView.setNestedScrollingEnabled(false);
        holder.wantBuyView.setAdapter(new HomeWantBuyAdapter(context, R.layout.item_home_want_buy, list == null ? new ArrayList<>() : list));
    }

    public class PrettySignHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;

        public PrettySignHolder(View convertView) {
            super(convertView);
            recycleView = convertView.findViewById(R.id.recycleView);
        }
    }

    /**
     * Five tabs, each a LinearLayout whose two text views are selected together. The first tab
     * starts selected. The selection lives in the views, so a recycled holder keeps whatever tab
     * was last chosen.
     */
    public class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_1, tv_11;
        TextView tv_2, tv_22;
        TextView tv_3, tv_33;
        TextView tv_4, tv_44;
        TextView tv_5, tv_55;
        LinearLayout ll_1;
        LinearLayout ll_2;
        LinearLayout ll_3;
        LinearLayout ll_4;
        LinearLayout ll_5;
        RecyclerView recycleView;

        public ListHolder(View convertView) {
            super(convertView);
            recycleView = convertView.findViewById(R.id.recycleView);
            tv_1 = convertView.findViewById(R.id.tv_1);
            tv_11 = convertView.findViewById(R.id.tv_11);
            tv_2 = convertView.findViewById(R.id.tv_2);
            tv_22 = convertView.findViewById(R.id.tv_22);
            tv_3 = convertView.findViewById(R.id.tv_3);
            tv_33 = convertView.findViewById(R.id.tv_33);
            tv_4 = convertView.findViewById(R.id.tv_4);
            tv_44 = convertView.findViewById(R.id.tv_44);
            tv_5 = convertView.findViewById(R.id.tv_5);
            tv_55 = convertView.findViewById(R.id.tv_55);

            ll_1 = convertView.findViewById(R.id.ll_1);

            ll_2 = convertView.findViewById(R.id.ll_2);
            ll_3 = convertView.findViewById(R.id.ll_3);
            ll_4 = convertView.findViewById(R.id.ll_4);
            ll_5 = convertView.findViewById(R.id.ll_5);

            ll_1.setOnClickListener(this);
            ll_2.setOnClickListener(this);
            ll_3.setOnClickListener(this);
            ll_4.setOnClickListener(this);
            ll_5.setOnClickListener(this);

            setSelect(tv_1, tv_11);
        }

        /**
         * Clears every tab, selects the tapped one and reports a fixed code to the listener: 0, 1,
         * 2, 11 and 5 for the first to fifth tab. With no listener set, only the selection
         * changes.
         */
        @Override
        public void onClick(View view) {
            hide();
            switch (view.getId()) {
                case R.id.ll_1:
                    setSelect(tv_1, tv_11);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(0);
                    }
                    break;
                case R.id.ll_2:
                    setSelect(tv_2, tv_22);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(1);
                    }
                    break;
                case R.id.ll_3:
                    setSelect(tv_3, tv_33);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(2);
                    }
                    break;
                case R.id.ll_4:
                    setSelect(tv_4, tv_44);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(11);
                    }
                    break;
                case R.id.ll_5:
                    setSelect(tv_5, tv_55);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(5);
                    }
                    break;
            }
        }

        private void hide() {
            tv_1.setSelected(false);
            tv_11.setSelected(false);

            tv_2.setSelected(false);
            tv_22.setSelected(false);

            tv_3.setSelected(false);
            tv_33.setSelected(false);

            tv_4.setSelected(false);
            tv_44.setSelected(false);

            tv_5.setSelected(false);
            tv_55.setSelected(false);
        }

        private void setSelect(TextView t1, TextView t2) {
            t1.setSelected(true);
            t2.setSelected(true);
        }
    }

    /**
     * Gives the row's RecyclerView a MainFirstAdapter once and afterwards swaps only its data.
     * Either way, itemAdapter ends up pointing at this row's adapter.
     */
    private void bindList(ListHolder holder, int position) {
        List<PublishModel> list = this.list.get(position).data;

        if (holder.recycleView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            setLayoutManager(holder.recycleView, linearLayoutManager);

            // The cast needs the adapter's context to be an Activity.
            itemAdapter = new MainFirstAdapter(list, (Activity) context);
            itemAdapter.setMyPublish(1);
            ((SimpleItemAnimator) holder.recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
            // The line before turns off change animations of the item animator, so
            // notifyDataSetChanged redraws rows without them. The cast there requires that
            // animator to be a SimpleItemAnimator.
            holder.recycleView.setAdapter(itemAdapter);
        } else {
            itemAdapter = (MainFirstAdapter) holder.recycleView.getAdapter();
            itemAdapter.setList(list);
            // The whole inner list is refreshed.
            itemAdapter.notifyDataSetChanged();
        }
    }

    public class BuyAtEaseListHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;

        public BuyAtEaseListHolder(View convertView) {
            super(convertView);
            recycleView = convertView.findViewById(R.id.recycleView);
        }
    }

    /**
     * Repeats bindList's steps for buy-at-ease rows and writes the same itemAdapter field, so the
     * field holds whichever of the two row kinds was bound last.
     */
    private void bindBuyAtEase(BuyAtEaseListHolder buyAtEaseListHolder, int position) {
       List<PublishModel> list = this.list.get(position).data;

        if (buyAtEaseListHolder.recycleView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            setLayoutManager(buyAtEaseListHolder.recycleView, linearLayoutManager);
            itemAdapter = new MainFirstAdapter(list, (Activity) context);
            itemAdapter.setMyPublish(1);
            ((SimpleItemAnimator) buyAtEaseListHolder.recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
            buyAtEaseListHolder.recycleView.setAdapter(itemAdapter);
        } else {
            itemAdapter = (MainFirstAdapter) buyAtEaseListHolder.recycleView.getAdapter();
            itemAdapter.setList(list);
            itemAdapter.notifyDataSetChanged();
        }
    }

    public class HotCityHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;

        public HotCityHolder(View convertView) {
            super(convertView);
            recycleView = convertView.findViewById(R.id.recycleView);
        }
    }

    /**
     * Lays out the row's cityData in three columns and sets a new MyCityAdapter on every bind,
     * which also replaces cityAdapter.
     */
    private void bindHotCity(HotCityHolder holder, int position) {
        MainHomeInfo mainHomeInfo = list.get(position);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        setLayoutManager(holder.recycleView, linearLayoutManager);

        // The decoration is removed before it is added, so rebinding the same RecyclerView
        // does not stack the spacing.
        if (itemDecoration == null) {
            itemDecoration = new SpaceItemDecoration(0, 20, 8, 8);
        }
        holder.recycleView.removeItemDecoration(itemDecoration);
        holder.recycleView.addItemDecoration(itemDecoration);

        List<UnifiedBase> recData = mainHomeInfo.cityData;
        cityAdapter = new MyCityAdapter(context, R.layout.item_home_hot_city_item, recData);
        holder.recycleView.setAdapter(cityAdapter);
    }

    /**
     * Also accepts a GridLayoutManager, since it extends LinearLayoutManager. Turning off nested
     * scrolling lets the inner list move with the outer page instead of scrolling on its own.
     */
    public void setLayoutManager(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }


    /**
     * Receives the code of the tapped tab in a list row; the values are the fixed ones
     * ListHolder.onClick sends, not adapter positions.
     */
    public interface OnItemClickListener {

        void onItemClickListener(int position);
    }
}

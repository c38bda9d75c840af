/*
 * Shows a shop's home page as a vertical list of blocks, one per StoreHomeInfo entry, with the
 * block kind taken from that entry's itemType. getItemViewType returns the itemType.
 * onCreateViewHolder maps types 1–3 to a layout holding a titled nested list, type 4 to a row of
 * tool shortcuts, and every other value to the number-category images. onBindViewHolder then sends
 * each holder to the bind method for its class. The list is stored by reference, so the caller
 * fills it in place and notifies the adapter. Each nested-list bind builds a fresh layout manager
 * and a fresh inner adapter.
 */
package net.nordetec.wzj.ui.store;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.StoreHomeInfo;
import net.nordetec.wzj.bean.StoreTrendsInfo;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mortgage.activity.MortgageInfoActivity;
import net.nordetec.wzj.ui.numberList.StoreLoveNumberActivity;
import net.nordetec.wzj.ui.numberList.StoreNumberListActivity;
import net.nordetec.wzj.ui.numberUtil.LuckyNumberActivity;
import net.nordetec.wzj.ui.numberUtil.MeasureGoodBadActivity;
import net.nordetec.wzj.ui.numberUtil.ReckonNumberActivity;
import net.nordetec.wzj.utils.AbLoginUtils;

public class StoreHomeAdapter extends RecyclerView.Adapter {
    /**
     * Block kinds, matched against StoreHomeInfo.itemType; the fragment that builds the list uses
     * these same constants.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TOW = 2;
    public static final int VIEW_TYPE_THREE = 3;
    public static final int VIEW_TYPE_UTIL = 4;

    /**
     * Kept by reference, so entries the fragment clears and re-adds in this same list are what the
     * adapter shows after notifyDataSetChanged.
     */
    private List<StoreHomeInfo> list;
    private Activity context;

    public StoreHomeAdapter(List<StoreHomeInfo> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's itemType picks both the layout and the bind path; an entry with itemType 4,
        // for example, gets the tool layout and bindChildUtil.
        return list.get(position).itemType;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1, 2 and 3 share one layout and differ only at bind time; VIEW_TYPE_DEFAULT (0)
        // and any unknown value fall through to the category layout at the end.
        if (VIEW_TYPE_ONE == viewType
                || VIEW_TYPE_TOW == viewType || VIEW_TYPE_THREE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_store_child_recycle, parent, false);
            return new ChildRecycleHolder(view);
        } else if (VIEW_TYPE_UTIL == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_store_child_util, parent, false);
            return new ChildUtilHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_home_number_type, parent, false);
        return new StoreTypeHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which onCreateViewHolder fixed from the view type, so a
        // type-0 entry always reaches bindStoreType.
        if (holder instanceof ChildRecycleHolder) {
            //列表区块
            bindChildRecycle((ChildRecycleHolder) holder, position);
        } else if (holder instanceof StoreTypeHolder) {
            //号码分类
            bindStoreType((StoreTypeHolder) holder, position);
        } else if (holder instanceof ChildUtilHolder) {
            //号码功能
            bindChildUtil((ChildUtilHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 号码功能入口
     */
    private void bindChildUtil(ChildUtilHolder holder, int position) {
        StoreHomeInfo info = list.get(position);
        // Listeners are set again on every bind and capture only context, so a recycled holder
        // needs no reset.
        holder.ll_luck.setOnClickListener(view -> LuckyNumberActivity.startActivity(context));

        //号码检测
        holder.ll_jx.setOnClickListener(view -> MeasureGoodBadActivity.startActivity(context));

        //手机号码推算
        holder.ll_reckon.setOnClickListener(view -> ReckonNumberActivity.startActivity(context));

        //一键找回
        holder.iv_retrieve.setOnClickListener(view -> {
            // When isLogin returns false, the tap does nothing more in this method.
            if (AbLoginUtils.isLogin(context))//是否登录
                MortgageInfoActivity.startActivity(context);
        });

    }

    /**
     * 列表区块
     * ChildRecycleHolder
     */
    private void bindChildRecycle(ChildRecycleHolder holder, int position) {
        StoreHomeInfo info = list.get(position);
        // A new manager is made per bind and replaces whatever the recycled inner list had before.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        setLayoutManager(holder.recycleView, manager);
        // Hidden before branching, so no block type shows the "more" view.
        holder.tv_more.setVisibility(View.GONE);

        // Each branch sets its own title and replaces the inner adapter, so a holder recycled from
        // a type-1 block to a type-3 block switches from MainFirstAdapter to StoreTrendsAdapter.
        if (info.itemType == VIEW_TYPE_ONE) {
            holder.tv_title.setText("活动精选");
            //活动精选
            setActivityList(holder, info);
        } else if (info.itemType == VIEW_TYPE_TOW) {
            holder.tv_title.setText("最新上新");
            //最新上新
            setNewestList(holder, info);
        } else if (info.itemType == VIEW_TYPE_THREE) {
            holder.tv_title.setText("动态");
            //动态评论
            holder.tv_more.setVisibility(View.GONE);
            setTrendsList(holder, info);
        }
    }

    /**
     * 活动精选显示
     */
    private void setActivityList(ChildRecycleHolder holder, StoreHomeInfo info) {
        // data1 is set only on the type-1 entry, and the fragment adds that entry only when data1
        // is non-empty.
        List<PublishModel> data1 = info.data1;
        //首页一样的数据
        MainFirstAdapter adapter = new MainFirstAdapter(data1, context);
        holder.recycleView.setAdapter(adapter);
    }


    /**
     * 最新上线显示
     */
    private void setNewestList(ChildRecycleHolder holder, StoreHomeInfo info) {
        // Same path as setActivityList, but reads data2, which the fragment sets only on the
        // type-2 entry.
        List<PublishModel> data2 = info.data2;
        //首页一样的数据
        MainFirstAdapter adapter = new MainFirstAdapter(data2, context);
        holder.recycleView.setAdapter(adapter);
    }


    /**
     * 动态显示
     */
    private void setTrendsList(ChildRecycleHolder holder, StoreHomeInfo info) {
        // Uses the same item layout as TrendsListFragment, so trend rows look the same here and on
        // the full trends list.
        List<StoreTrendsInfo> data3 = info.data3;
        //动态实体
        StoreTrendsAdapter adapter = new StoreTrendsAdapter(context,
                R.layout.item_store_trends, data3);
        holder.recycleView.setAdapter(adapter);

    }


    /**
     * 号码分类
     */
    private void bindStoreType(StoreTypeHolder holder, int position) {
        // Four images open StoreNumberListActivity with different integer arguments (4, 5, 2, 1);
        // the third opens StoreLoveNumberActivity instead.
        holder.iv_one.setOnClickListener(view -> StoreNumberListActivity.startActivity(context, 4));
        holder.iv_tow.setOnClickListener(view -> StoreNumberListActivity.startActivity(context, 5));
        holder.iv_three.setOnClickListener(view -> StoreLoveNumberActivity.startActivity(context));//爱情
        holder.iv_four.setOnClickListener(view -> StoreNumberListActivity.startActivity(context, 2));
        holder.iv_five.setOnClickListener(view -> StoreNumberListActivity.startActivity(context, 1));
    }

    /**
     * Turns off nested scrolling and focus on an inner list so it moves with the outer list and
     * does not pull focus to itself.
     */
    public void setLayoutManager(RecyclerView view, LinearLayoutManager manager) {
        view.setLayoutManager(manager);
        view.setNestedScrollingEnabled(false);
        view.setFocusable(false);
    }

    //列表区块
    public class ChildRecycleHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;
        TextView tv_title;
        TextView tv_more;

        /**
         * Views are looked up once per holder and reused on each bind; findViewById returns null
         * if an id is missing from item_store_child_recycle.
         */
        public ChildRecycleHolder(View view) {
            super(view);
            recycleView = view.findViewById(R.id.recycleView);
            tv_title = view.findViewById(R.id.tv_title);
            tv_more = view.findViewById(R.id.tv_more);
        }
    }

    //号码分类
    public class StoreTypeHolder extends RecyclerView.ViewHolder {
        ImageView iv_one;
        ImageView iv_tow;
        ImageView iv_three;
        ImageView iv_four;
        ImageView iv_five;

        /**
         * Five category images looked up once from item_store_home_number_type; bindStoreType
         * gives each its own click target.
         */
        public StoreTypeHolder(View view) {
            super(view);
            iv_one = view.findViewById(R.id.iv_one);
            iv_tow = view.findViewById(R.id.iv_tow);
            iv_three = view.findViewById(R.id.iv_three);
            iv_four = view.findViewById(R.id.iv_four);
            iv_five = view.findViewById(R.id.iv_five);
        }
    }

    //号码主要功能
    public class ChildUtilHolder extends RecyclerView.ViewHolder {
        TextView ll_luck;//测算
        TextView ll_jx;//检测
        TextView ll_reckon;//推算
        ImageView iv_retrieve;//找回

        /**
         * Fields named ll_ are TextViews here; the ids must exist in item_store_child_util.
         */
        public ChildUtilHolder(View view) {
            super(view);
            ll_luck = view.findViewById(R.id.ll_luck);
            ll_jx = view.findViewById(R.id.ll_jx);
            ll_reckon = view.findViewById(R.id.ll_reckon);
            iv_retrieve = view.findViewById(R.id.iv_retrieve);
        }
    }
}

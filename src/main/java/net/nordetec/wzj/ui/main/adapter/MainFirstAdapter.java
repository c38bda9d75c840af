/*
 * Drives the home-page RecyclerView of published number posts. getItemViewType picks a layout from
 * the post's dType and uidType, and onCreateViewHolder inflates it into a MainFirstHolder. bind
 * then fills that holder with auction progress, the shared number fields, the address line, an
 * optional ad block and a nested list for building, family or lovers posts. Setter values are read
 * at bind time, so they reach only rows bound afterwards. Click handling lives in MainFirstHolder,
 * which reads the tags that bind puts on each row view.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingChildListInfo;
import net.nordetec.wzj.bean.NumberInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.forum.holder.ItemForun3;
import net.nordetec.wzj.utils.AbBuildingDataUtil;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.StringUtils;

/**
 *  首页--其他
 */

public class MainFirstAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType. The list types below share the same int range, and
     * getItemViewType also returns TYPE_LOVERS_LIST and TYPE_FAMILY_LIST as view types.
     */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_RECOMMEND = 1;

    public static final int TYPE_DEFAULT_LIST = 0;   //默认类型（页面样式）
    public static final int TYPE_TIME_ZERO_LIST = 1; //零点列表类型
    public static final int TYPE_LOVERS_LIST = 2;    //情侣号列表类型
    public static final int TYPE_FAMILY_LIST = 3;    //家族号列表类型


    private List<PublishModel> list;
    private Activity context;
    private String searchContent;
    /**
     * Copied into every holder on bind; when false, MainFirstHolder ignores taps.
     */
    private boolean isClick = true;  //点击事件
    /**
     * Stored as each row's plain view tag. The value 101 turns on order-status display for
     * auctions, and MainFirstHolder treats 1000 as no number-details jump.
     */
    private int isMyPublish = 0; //是否为我的发布item的跳转
    /**
     * Bind compares this only against TYPE_DEFAULT_LIST, for the read-count label.
     */
    private int adapterType;
    /**
     * Both are recreated on each bind of a building or family row, so they reference only the
     * adapter of the row bound last.
     */
    private BuildingChildItemAdapter buildItemAdapter;
    private FamilyNumberItemAdapter familyItemAdapter;

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setMyPublish(int isMyPublish) {
        this.isMyPublish = isMyPublish;
    }

    public MainFirstAdapter(List<PublishModel> list, Activity context) {
        this.list = list;
        this.context = context;
        this.adapterType = TYPE_DEFAULT_LIST;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter before the RecyclerView shows
     * the new rows.
     */
    public void setList(List<PublishModel> list) {
        this.list = list;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Image-and-text posts (dType 4 or 6) take precedence over uidType, so dType 4 with
        // uidType 1 gives TYPE_RECOMMEND. dType 100 with uidType 1 gives 3, with uidType 2 gives
        // 2, and with any other uidType gives 0.
        PublishModel model = list.get(position);

        //图文列表处理
        if (6 == model.getdType() || 4 == model.getdType()) {
            return TYPE_RECOMMEND;
        } else {
            //家族判断
            if (model.getUidType() == 1) {
                return TYPE_FAMILY_LIST;
            } else if (model.getUidType() == 2) {
                //情侣判断
                return TYPE_LOVERS_LIST;
            }


            return TYPE_MAIN;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only TYPE_RECOMMEND gets item_publish_time_first, while types 0, 2 and 3 all inflate
        // item_main_first. Both layouts back the same MainFirstHolder, which looks up iv_wish and
        // uses it at once.
        if (viewType == TYPE_RECOMMEND) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_time_first, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_first, parent, false);
        }

        return new MainFirstHolder(view, context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainFirstHolder viewHolder = (MainFirstHolder) holder;

        bind(viewHolder, position);
    }

    private void bind(final MainFirstHolder viewHolder, int position) {
        final PublishModel itemData = list.get(position);
        viewHolder.isClick = isClick;
        // Three tags feed MainFirstHolder.onClick. The plain tag carries isMyPublish, the tag
        // keyed by main_first_phone_tv carries the position, and the tag keyed by phone_price_tv
        // carries the post itself. These ids serve here only as tag keys.
        viewHolder.itemView.setTag(new Integer(isMyPublish));
        viewHolder.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
        viewHolder.itemView.setTag(R.id.phone_price_tv, itemData);

        //首页列表样式的处理
        if (2 == position) {
            viewHolder.iv_wish.setVisibility(View.GONE);
        } else {
            viewHolder.iv_wish.setVisibility(View.GONE);
        }
        //竞价进度处理
        if (itemData.getdType() == 100) {
            bindAuction(viewHolder, itemData);
        } else {
            viewHolder.tv_auction_order_status.setVisibility(View.GONE);
        }

        //手机号与普通号码
        viewHolder.setSearchContent(searchContent);
        viewHolder.setValue(itemData);

        if (itemData.getUidType() == 2 || itemData.getUidType() == 1) { //情侣或家族号码区域隐藏
            viewHolder.phone_address_tv.setVisibility(View.GONE);
        } else {
            // This reads the address text that setValue just wrote, so it has to stay after that
            // call; empty text hides the line.
            if (StringUtils.isEmpty(viewHolder.phone_address_tv.getText().toString())) {
                viewHolder.phone_address_tv.setVisibility(View.GONE);
            } else {
                viewHolder.phone_address_tv.setVisibility(View.VISIBLE);
            }
        }

        //是否显示广告
        if (!StringUtils.isEmpty(itemData.getImageUrl())) {
            viewHolder.ll_advertisement.setVisibility(View.VISIBLE);
            // ItemForun3 is built on the same row view and fills the ad views inside it.
            ItemForun3 holder = new ItemForun3(viewHolder.itemView, context);
            holder.setData(itemData);
        } else {
            viewHolder.ll_advertisement.setVisibility(View.GONE);
        }

        if (6 == itemData.getdType() || 4 == itemData.getdType()) {
            viewHolder.textViewReadNumber.setVisibility(View.GONE);
        } else {
            // The read count stays hidden in every branch, and only the default list type still
            // writes the count and tags the label with the post.
            if (adapterType == TYPE_DEFAULT_LIST) {
                viewHolder.textViewReadNumber.setVisibility(View.GONE);
                viewHolder.textViewReadNumber.setTag(itemData);
                viewHolder.textViewReadNumber.setText("" + itemData.getLookNum());
            } else {
                viewHolder.textViewReadNumber.setVisibility(View.GONE);
            }
        }

        //建筑隐藏显示处理
        viewHolder.ll_build.setVisibility(View.GONE);
        if (itemData.getType() == 16) {
            viewHolder.ll_build.setVisibility(View.VISIBLE);
            bindBuild(viewHolder, itemData);
        } else if(itemData.getUidType() == 1) {
            viewHolder.ll_build.setVisibility(View.VISIBLE);
            bindFamily(viewHolder, itemData);
        } else if(itemData.getUidType() == 2) {
            bindLovers(viewHolder, itemData);
        }

    }
    private void bindLovers(MainFirstHolder viewHolder, PublishModel itemData){
        // Entries 0 and 1 are read whenever the list is non-empty, so a lovers post must carry at
        // least two numbers.
        List<NumberInfo> buildList = itemData.getPublishList();
        if (!StringUtils.isEmptyList(buildList)) {
            viewHolder.tv_left_number.setText(buildList.get(0).publishNum);
            viewHolder.tv_right_number.setText(buildList.get(1).publishNum);
        }
    }
    private void bindFamily(MainFirstHolder viewHolder, final PublishModel itemData){
        //设置布局管理器
        viewHolder.item_recycleView.setLayoutManager(new GridLayoutManager(context, 2));
        viewHolder.item_recycleView.setNestedScrollingEnabled(false);
        List<NumberInfo> buildList = itemData.getPublishList();
        familyItemAdapter = new FamilyNumberItemAdapter(context, R.layout.item_family_child_layout,buildList);
        viewHolder.item_recycleView.setAdapter(familyItemAdapter);
        familyItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any child cell opens the details of the whole family post, whatever position was
                // tapped.
                AbPublishUtils.toNumberDetails(context,itemData);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
    private void bindBuild(MainFirstHolder viewHolder, PublishModel itemData) {
        //设置布局管理器
        viewHolder.item_recycleView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.item_recycleView.setNestedScrollingEnabled(false);
        viewHolder.item_recycleView.setFocusable(false);
        // Child rows come from converting the post's aptitude type list, and focus is turned off
        // on the nested list.
        List<BuildingChildListInfo> buildList = AbBuildingDataUtil.getBuildingList(itemData.getAptitudeTypeList());
        buildItemAdapter = new BuildingChildItemAdapter(context, R.layout.item_building_child_list,buildList,itemData);
        viewHolder.item_recycleView.setAdapter(buildItemAdapter);

    }

    private void bindAuction(final MainFirstHolder viewHolder, PublishModel itemData) {
        // Status "1" starts the countdown from the post's remaining seconds, keyed by its pid.
        boolean isCountdown = "1".equals(itemData.getStatus()); //是否开始倒计时
        if (isCountdown) { //开始倒计时
            viewHolder.main_first_down_ji_time_tv.setCountdownTime(itemData.getSeconds(), itemData.getPid(), false);
        }
        // The status label appears only on the my-publish list (101) and only when status is "0".
        // The color is reset to black because the violation case turns a reused label red. For
        // example, orderStatus "7" gives a red label with the seller text, and "3" hides the
        // label. orderStatus is switched on directly, so it must be non-null here.
        if (isMyPublish == 101) { //我的发布列表,是竞价类型则显示 订单状态
            viewHolder.tv_auction_order_status.setVisibility(View.GONE);
            if ("0".equals(itemData.getStatus())) { //没有倒计时才显示状态
                viewHolder.tv_auction_order_status.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.tv_auction_order_status.setVisibility(View.VISIBLE);
                String orderStatus = itemData.getOrderStatus();
                switch (orderStatus) {
                    case "2": //退款中
                        viewHolder.tv_auction_order_status.setText("退款中");
                        break;
                    case "5"://退款成功
                        viewHolder.tv_auction_order_status.setText("退款成功");
                        break;
                    case "6":
                    case "7":
                        viewHolder.tv_auction_order_status.setTextColor(context.getResources().getColor(R.color.red));
                        viewHolder.tv_auction_order_status.setText("6".equals(orderStatus)?"买家违规":"卖家违规");
                        break;
                    default:
                        viewHolder.tv_auction_order_status.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            viewHolder.tv_auction_order_status.setVisibility(View.GONE);
        }
    }
}

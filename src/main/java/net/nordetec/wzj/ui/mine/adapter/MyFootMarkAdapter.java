/*
 * Shows a footprint history as a list of date groups, each holding a nested list of published
 * items, with an edit mode for selecting items. The outer adapter binds each group's date and a
 * select-all toggle, then builds a fresh ItemAdapter over that group's data. ItemAdapter picks a
 * layout per item and binds it through MyFootMarkHolder. It then adds auction, label,
 * advertisement, read-count and special-space details. Both levels read the shared isEdit flag and
 * report selection changes to one NotifyItemListener with the tapped position, while
 * MyFootMarkHolder routes item clicks using the tags that bind stores on each row.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingChildListInfo;
import net.nordetec.wzj.bean.FootMarkModel;
import net.nordetec.wzj.bean.NumberInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.listener.NotifyItemListener;
import net.nordetec.wzj.ui.forum.holder.ItemForun3;
import net.nordetec.wzj.ui.main.adapter.BuildingChildItemAdapter;
import net.nordetec.wzj.ui.main.adapter.FamilyNumberItemAdapter;
import net.nordetec.wzj.utils.AbBuildingDataUtil;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.StringUtils;

public class MyFootMarkAdapter extends RecyclerView.Adapter {

    /**
     * TYPE_DEFAULT_LIST and TYPE_MAIN share the value 0, and TYPE_TIME_ZERO_LIST and
     * TYPE_RECOMMEND share 1, so each pair is interchangeable in the comparisons below;
     * adapterType is compared with the first pair, and ItemAdapter's view types come from both.
     */
    public final static int TYPE_DEFAULT_LIST = 0;//默认的列表 例如（详情页的列表，首页的列表）
    public final static int TYPE_TIME_ZERO_LIST = 1; //限时9.9的列表
    public final static int TYPE_MAIN = 0;  //主列表
    public final static int TYPE_RECOMMEND = 1;  //推荐的列表列表


    /**
     * Date groups shown by the outer list; it must not be null, because getItemCount calls size()
     * on it.
     */
    private List<FootMarkModel.FootMarkInfo> list;
    private Activity context;
    /**
     * Starts as TYPE_DEFAULT_LIST; only that value shows read counts, and only on items whose
     * dType is not 4 or 6.
     */
    private int adapterType;

    /**
     * Receives the outer group position from the select-all toggle and the inner item position
     * from setSelect, so the index it gets is not always in the same index space.
     */
    private NotifyItemListener listener;

    public void setListener(NotifyItemListener listener) {
        this.listener = listener;
    }


    /**
     * Holds only the BuildingChildItemAdapter from the most recent bindBuild call; each such bind
     * replaces it.
     */
    private BuildingChildItemAdapter childItemAdapter;


    /**
     * Written into each item's default view tag, which MyFootMarkHolder reads back as its adapter
     * type; nothing in this class assigns it, so it keeps the int default 0.
     */
    private int isMyPublish;
    /**
     * Read by both levels on every bind: it shows the select icons and makes a row tap toggle
     * selection instead of opening details.
     */
    private boolean isEdit;

    /**
     * Rebinds every group so all select icons appear or disappear together; the nested item
     * adapters are rebuilt in that pass and pick up the new flag.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Swaps the backing list without notifying, so the caller has to trigger a refresh before the
     * change shows.
     */
    public void setList(List<FootMarkModel.FootMarkInfo> footMarkList) {
        list = footMarkList;
    }

    public MyFootMarkAdapter(List<FootMarkModel.FootMarkInfo> list, Activity context) {
        this.list = list;
        this.context = context;
        adapterType = TYPE_DEFAULT_LIST;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_foot_mark_list, viewGroup, false);

        return new MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new LinearLayoutManager and ItemAdapter are made on every bind, so a recycled holder
        // never keeps the previous group's items.
        final FootMarkModel.FootMarkInfo info = list.get(position);


        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.recycleView.setLayoutManager(new LinearLayoutManager(context));
        myHolder.recycleView.setNestedScrollingEnabled(false);
        myHolder.recycleView.setFocusable(false);
        final ItemAdapter adapter = new ItemAdapter(info.data);
        myHolder.recycleView.setAdapter(adapter);
        myHolder.tv_date.setText(info.date + "");

        if (isEdit) {
            myHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_select.setVisibility(View.GONE);
        }

        // The icon mirrors the group's isSelectAll flag, which the click handler below flips.
        myHolder.iv_select.setSelected(info.isSelectAll);
        myHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyItemChanged only posts a rebind, so when the loop runs the icon still
                // shows the old state, and each child ends up with the new isSelectAll value.
                // Example: a group with isSelectAll false is tapped, the flag becomes true, the
                // icon still reads unselected, and every child is set selected.
                info.isSelectAll = !info.isSelectAll;
                notifyItemChanged(position);
                for (int i = 0; i < info.data.size(); i++) {
                    if (myHolder.iv_select.isSelected()) {
                        info.data.get(i).setIsSelect(false);
                    } else {
                        info.data.get(i).setIsSelect(true);
                    }
                }
                // The nested list is redrawn so the children's icons show the new state, and then
                // the listener is given the group position.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.notifyItem(position);
                }
            }
        });
    }


    class ItemAdapter extends RecyclerView.Adapter {

        private List<PublishModel> data;

        public ItemAdapter(List<PublishModel> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view;
            // dType 4 and 6 map to TYPE_RECOMMEND in getItemViewType and get the timed-sale
            // layout; all other items use the default layout. Each holder is built with the outer
            // adapter's Activity.
            if (viewType == TYPE_RECOMMEND) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foot_mark_time_first, viewGroup, false);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foot_mark_first, viewGroup, false);
            }

            return new MyFootMarkHolder(view, MyFootMarkAdapter.this.context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bind((MyFootMarkHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: an item with dType 6 returns 1 here, and bind later hides its read count.
            PublishModel model = data.get(position);
            // 限时抢
            if (6 == model.getdType() || 4 == model.getdType()) {
                return TYPE_RECOMMEND;
            } else {
                return TYPE_DEFAULT_LIST;
            }
        }


        /**
         * Stores the row state as view tags first, because MyFootMarkHolder's click handler reads
         * the default tag, position, model and edit flag back from itemView.
         */
        private void bind(MyFootMarkHolder holder, final int position) {
            final PublishModel model = data.get(position);
            // The resource ids act only as tag keys: main_first_phone_tv holds the position,
            // phone_price_tv the model, and iv_select the edit flag.
            holder.itemView.setTag(isMyPublish);
            holder.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
            holder.itemView.setTag(R.id.phone_price_tv, model);
            holder.itemView.setTag(R.id.iv_select, isEdit);

            // The wish icon is hidden on every bind in this list.
            holder.iv_wish.setVisibility(View.GONE);
            if (isEdit) {
                holder.iv_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }

            // Tapping the icon and tapping the row in edit mode both go through setSelect; the
            // holder's listener is replaced on every bind, so it targets the current position and
            // model.
            holder.iv_select.setSelected(model.getIsSelect());
            holder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(position, model);
                }
            });

            holder.setListener(new NotifyItemListener() {
                @Override
                public void notifyItem(int index) {
                    setSelect(position, model);
                }
            });

            //竞拍
            if (model.getdType() == 100) {
                bindAuction(holder, model);
            } else {
                holder.tv_auction_order_status.setVisibility(View.GONE);
            }


            // setValue runs before the label check below, which decides visibility from the
            // address text as it stands after setValue.
            holder.setValue(model);

            // 标签
            if (model.getUidType() == 2 || model.getUidType() == 1) {
                holder.phone_address_tv.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(holder.phone_address_tv.getText().toString())) {
                    holder.phone_address_tv.setVisibility(View.GONE);
                } else {
                    holder.phone_address_tv.setVisibility(View.VISIBLE);
                }
            }


            //如果为广告
            if (!StringUtils.isEmpty(model.getImageUrl())) {
                holder.ll_advertisement.setVisibility(View.VISIBLE);
                ItemForun3 itemForun3 = new ItemForun3(holder.itemView, context);
                itemForun3.setData(model);
            } else {
                holder.ll_advertisement.setVisibility(View.GONE);
            }


            // The read count is shown only for items outside dType 4 and 6, and only when
            // adapterType is TYPE_DEFAULT_LIST; the model is also set as that view's tag.
            if (6 != model.getdType() && 4 != model.getdType()) {
                if (adapterType == TYPE_DEFAULT_LIST) {//显示阅读量
                    holder.textViewReadNumber.setVisibility(View.VISIBLE);
                    holder.textViewReadNumber.setTag(model);
                    holder.textViewReadNumber.setText(model.getLookNum() + "");
                } else {//不显示阅读量
                    holder.textViewReadNumber.setVisibility(View.GONE);
                }
            } else {
                holder.textViewReadNumber.setVisibility(View.GONE);
            }


            //专属空间
            holder.ll_build.setVisibility(View.GONE);
            if (model.getType() == 16) {
                holder.ll_build.setVisibility(View.VISIBLE);
                bindBuild(holder, model);
            } else if (model.getUidType() == 1) {
                holder.ll_build.setVisibility(View.VISIBLE);
                bindFamily(holder, model);
            } else if (model.getUidType() == 2) {
                bindLovers(holder, model);
            }
        }


        /**
         * 选中实现
         *
         * @param position
         * @param model
         */
        private void setSelect(int position, PublishModel model) {
            // Flips the item's selection, redraws that row and passes the inner position to the
            // shared listener; the group's isSelectAll flag is left as it is.
            model.setIsSelect(!model.getIsSelect());
            notifyItemChanged(position);

            if (listener != null) {
                listener.notifyItem(position);
            }
        }


        /**
         * 情侣号绑定
         *
         * @param holder
         * @param model
         */
        private void bindLovers(MyFootMarkHolder holder, PublishModel model) {
            // Shows the first two numbers of publishList on the left and right; nothing is set
            // when isEmptyList reports the list empty.
            List<NumberInfo> publishList = model.getPublishList();
            if (!StringUtils.isEmptyList(publishList)) {
                holder.tv_left_number.setText(publishList.get(0).publishNum);
                holder.tv_right_number.setText(publishList.get(1).publishNum);
            }
        }

        /**
         * 家庭号绑定
         *
         * @param holder
         * @param publishModel
         */
        private void bindFamily(MyFootMarkHolder holder, final PublishModel publishModel) {

            // Lays the numbers out in a two-column grid; tapping any cell opens the details of the
            // whole published item, not of the single number.
            holder.item_recycleView.setLayoutManager(new GridLayoutManager(context, 2));
            holder.item_recycleView.setNestedScrollingEnabled(false);

            List<NumberInfo> publishList = publishModel.getPublishList();
            FamilyNumberItemAdapter mNumberListAdapter = new FamilyNumberItemAdapter(context, R.layout.item_family_child_layout, publishList);
            holder.item_recycleView.setAdapter(mNumberListAdapter);


            //跳转详情
            mNumberListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    //跳转详情
                    AbPublishUtils.toNumberDetails(context, publishModel);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });

        }


        /**
         * 专属空间绑定
         */
        private void bindBuild(MyFootMarkHolder holder, PublishModel model) {
            holder.item_recycleView.setLayoutManager(new LinearLayoutManager(context));
            holder.item_recycleView.setNestedScrollingEnabled(false);
            holder.item_recycleView.setFocusable(false);

            // Converts the item's aptitude type list into building rows for the child adapter.
            List<BuildingChildListInfo> buildingList = AbBuildingDataUtil.getBuildingList(model.getAptitudeTypeList());

            childItemAdapter = new BuildingChildItemAdapter(context, R.layout.item_building_child_list, buildingList, model);
            holder.item_recycleView.setAdapter(childItemAdapter);
        }


        /**
         * 竞拍实现
         *
         * @param holder
         * @param model
         */
        private void bindAuction(MyFootMarkHolder holder, PublishModel model) {
            // 状态为 "1" 时显示倒计时
            if ("1".equals(model.getStatus())) {
                // Status "1" starts the countdown from the model's seconds, keyed by its pid;
                // other statuses leave the countdown view untouched.
                holder.main_first_down_ji_time_tv.setCountdownTime(model.getSeconds(), model.getPid(), false);
            }

            // 竞拍状态 隐藏
            holder.tv_auction_order_status.setVisibility(View.GONE);
        }
    }


    /**
     * Holds one date group's views: the nested item list, the select-all icon and the date label.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;
        ImageView iv_select;
        TextView tv_date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            recycleView = itemView.findViewById(R.id.recycleView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }


}

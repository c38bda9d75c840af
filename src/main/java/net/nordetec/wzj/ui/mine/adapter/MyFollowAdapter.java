/*
 * Lists the accounts the current user follows, with a swipe-revealed delete action and a link to
 * each account's shop or home page. The holder exposes the hidden action area and the sliding
 * content through SlideSwapAction. Binding fills the avatar, badge, name and fan count. Taps on
 * the row and on tv_inStore go to toActivity, and taps on tv_delete go to deleteFollow. After
 * AbFollowUtil reports the unfollow, the adapter leaves its list unchanged and posts a type 16
 * MessageModel through PushUtils instead.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.MyFollowModel;
import net.nordetec.wzj.listener.NotifyItemListener;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.recycleDelete.SlideSwapAction;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.utils.AbFollowUtil;
import net.nordetec.wzj.utils.AbLoginUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.PushUtils;

public class MyFollowAdapter extends RecyclerView.Adapter<MyFollowAdapter.RecViewHolder> {

    private Context context;
    private List<MyFollowModel.MyFollowInfo> list;
    private LayoutInflater layoutInflater;

    /**
     * getActionWidth reports the width of the hidden ll_hide area, and ItemView returns ll_scroll,
     * the part that slides. The width is 0 until ll_hide has been laid out.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder implements SlideSwapAction {

        public RelativeLayout rl_scroll;
        public LinearLayout ll_scroll;
        public LinearLayout ll_hide;
        public ImageView iv_titleImg;
        public ImageView iv_real_name;
        public TextView tv_title;
        public TextView tv_count;
        public TextView tv_delete;
        public TextView tv_inStore;

        public RecViewHolder(View itemView) {
            super(itemView);
            rl_scroll = itemView.findViewById(R.id.rl_scroll);
            ll_scroll = itemView.findViewById(R.id.ll_scroll);
            ll_hide = itemView.findViewById(R.id.ll_hide);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_inStore = itemView.findViewById(R.id.tv_inStore);
            iv_titleImg = itemView.findViewById(R.id.iv_titleImg);
            iv_real_name = itemView.findViewById(R.id.iv_real_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

        @Override
        public float getActionWidth() {
            return ll_hide.getWidth();
        }

        @Override
        public View ItemView() {
            return ll_scroll;
        }
    }


    public MyFollowAdapter(Context context, List<MyFollowModel.MyFollowInfo> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    @NonNull
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_my_follow_layout, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        final MyFollowModel.MyFollowInfo o = list.get(position);

        // As in the fans list, shopId "1" gets the fixed icon with the badge hidden. Here the
        // badge is made visible before its selected state is set from isAuthority == 1.
        if (("1").equals(o.shopId)) {
            holder.iv_titleImg.setImageResource(R.drawable.icon_carfriend);
            holder.iv_real_name.setVisibility(View.INVISIBLE);
        } else {
            AbViewUtils.glideImage(o.userIcon, holder.iv_titleImg, R.drawable.avate_bg);
            holder.iv_real_name.setVisibility(View.VISIBLE);
            holder.iv_real_name.setSelected(o.isAuthority == 1);

        }

        // fouseType 1 labels the button for a shop, and any other value labels it for a personal
        // page, matching the branch toActivity takes.
        if (o.fouseType == 1) {
            holder.tv_inStore.setText("进入店铺");
        } else {
            holder.tv_inStore.setText("进入主页");
        }

        holder.tv_title.setText("" + o.userName);
        holder.tv_count.setText("粉丝数 " + o.userFans);

        holder.tv_delete.setOnClickListener(view -> deleteFollow(o, position));

        // The button and the whole row share one navigation path, so both lead to the same screen
        // for a given item.
        holder.tv_inStore.setOnClickListener(view -> toActivity(o));

        holder.itemView.setOnClickListener(view -> toActivity(o));


    }

    /**
     * Shops open without a login check; personal pages open only when AbLoginUtils reports a
     * login, and otherwise the tap does nothing here. Both branches pass shopId as the id.
     */
    private void toActivity(MyFollowModel.MyFollowInfo o) {
        if (o.fouseType == 1) {
            StoreActivity.startActivity(context, o.shopId);
        } else {
            if (AbLoginUtils.isLogin(context)) {
                OtherPublishPhoneNewActicity.startActivity(context, o.shopId);
            }
        }
    }


    private void deleteFollow(final MyFollowModel.MyFollowInfo o, int position) {
        Map<String, Object> params = new HashMap<>();
        // The empty-string prefix sends a null shopId as the text "null".
        params.put("shopId", "" + o.shopId);
        params.put("fouseType", "" + o.fouseType);
        AbFollowUtil.deleteFollow(context, params, position, new NotifyItemListener() {
            @Override
            public void notifyItem(int position) {
                delete(position);
            }
        });
    }

    /**
     * Builds a MessageModel with only type 16 set and hands it to PushUtils.PushMessage. Nothing
     * here removes the entry from list or calls a notify method.
     */
    private void delete(int position) {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(16);

        PushUtils.PushMessage(messageModel);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}

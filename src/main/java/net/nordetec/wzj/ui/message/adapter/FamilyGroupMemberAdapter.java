/*
 * Feeds a ListView or GridView with group members, one cell per entry of the shared list, showing
 * avatar, decoded name, an identity badge and a verification badge. The owner comes from
 * setCreateUserModel and admins are registered one by one through putAdminUserInfo. getView
 * compares each member's login id against both, so both must be filled before the view draws or
 * the badges show what was known earlier. Cells are recycled through a ViewHolder stored as the
 * view's tag.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.TranscodingUtils;

/**
 * 群成员适配器。
 */
public class FamilyGroupMemberAdapter extends BaseAdapter
{
    private Context context = null;
    private List<UserInfoModel> mDataSource = null;
    /**
     * Must be set before the first getView, since each bind calls getLoginId on it.
     */
    private UserInfoModel createUserModel;  // 群主信息
    /**
     * Keyed by login id; a second put with the same id replaces the earlier model.
     */
    private Map<String, UserInfoModel> adminMap = new HashMap<>(); // 管理员信息

    public FamilyGroupMemberAdapter(Context context, List<UserInfoModel> mDataSource) {
        this.context = context;
        this.mDataSource = mDataSource;
    }

    public void setCreateUserModel(UserInfoModel createUserModel) {
        this.createUserModel = createUserModel;
    }

    @Override
    public int getCount() {

        // 显示所有成员
        return mDataSource.size();

    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 将头像、昵称显示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        // A null convertView means there is no recycled cell, so the layout is inflated once and
        // its views are cached in the holder; later binds only read the tag.
        if (convertView == null) {
            vh = new ViewHolder();

            // 将布局文件转换为View
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_info_group_member, parent, false);

            // 初始化控件
            vh.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_group_member_avatar);
            vh.tvNickname = (TextView) convertView.findViewById(R.id.tv_group_member_name);

            vh.ivRenzhen = (ImageView) convertView.findViewById(R.id.iv_group_member_renzheng);
            vh.ivIdentity = (ImageView) convertView.findViewById(R.id.iv_identity);

            // 存储ViewHolder
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        UserInfoModel model = mDataSource.get(position);

        // Reset to visible first because a recycled cell may have been hidden for an ordinary
        // member. The owner check comes before the admin check, so an id that is in both gets the
        // patriarch icon.
        vh.ivIdentity.setVisibility(View.VISIBLE);
        // 当前成员是创建者
        if (model.getLoginId().equals(createUserModel.getLoginId())) {
            vh.ivIdentity.setImageResource(R.drawable.icon_patriarch);
        } else if (adminMap.get(model.getLoginId()) != null) { // 当前成员是管理员
            vh.ivIdentity.setImageResource(R.drawable.icon_elders);
        } else { // 其他成员
            vh.ivIdentity.setVisibility(View.GONE);
        }


        // 根据成员认证状态显示认证图标
        if (!StringUtils.isEmpty(model.getIsAuto()) && model.getIsAuto().equals("1")) {
            vh.ivRenzhen.setVisibility(View.VISIBLE);

        } else {
            vh.ivRenzhen.setVisibility(View.GONE);
        }

        AbViewUtils.glideImage(model.getUserIcon(), vh.ivAvatar, R.drawable.avate_bg);

        if (!StringUtils.isEmpty(model.getVipLevel())) {
            vh.tvNickname.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            vh.tvNickname.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The name is passed through TranscodingUtils.decode before it is shown.
        vh.tvNickname.setText(TranscodingUtils.decode(model.getUserName()));
        return convertView;
    }


    /**
     * 保存管理人员信息
     */
    public void putAdminUserInfo(UserInfoModel model) {
        // Nothing is cleared here: each call only adds an entry or replaces the one with the same
        // login id.
        adminMap.put(model.getLoginId(), model);
    }


    /**
     * view容器
     */
    class ViewHolder {
        ImageView ivIdentity, ivAvatar, ivRenzhen, ivAdd, ivDel;
        TextView tvNickname;
    }
}

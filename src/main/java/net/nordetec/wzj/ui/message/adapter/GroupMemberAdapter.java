/*
 * Works like FamilyGroupMemberAdapter, but the list may also hold placeholder entries whose isAuto
 * is "addUserInfoModel" or "deleteUserInfoModel". These are drawn as add and delete buttons
 * instead of members. Each cell stores its model as a keyed tag under R.id.iv_group_member_avatar,
 * so the entry can be read back from the cell view. Owner and admins, set through
 * setCreateUserModel and putAdminUserInfo, pick the identity badge, and isAuto also picks the
 * verification badge.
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
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.TranscodingUtils;

/**
 * 群成员适配器，支持加减按钮项。
 */
public class GroupMemberAdapter extends BaseAdapter
{
    private Context context = null;
    private List<UserInfoModel> mDataSource = null;
    /**
     * Required by every real member bind. Placeholder entries skip the comparison, so only a list
     * holding nothing but placeholders draws without it.
     */
    private UserInfoModel createUserModel;  // 群主信息
    private Map<String, UserInfoModel> adminMap = new HashMap<>(); // 管理员信息

    public GroupMemberAdapter(Context context, List<UserInfoModel> mDataSource) {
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
        if (convertView == null) {
            vh = new ViewHolder();

            // 将布局文件转换为View
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_group_member_item, parent, false);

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
        // A keyed tag sits beside the ViewHolder stored with the plain setTag. Replacing the plain
        // tag instead would break the holder lookup on recycled cells.
        convertView.setTag(R.id.iv_group_member_avatar,model);
        // The literal is on the left, so a null isAuto falls through to the member branch.
        // Placeholders hide both badges and clear the name, so a recycled member's text does not
        // remain.
        if ("addUserInfoModel".equals(model.getIsAuto())){
            vh.ivAvatar.setImageResource(R.drawable.icon_add_group);
            vh.ivRenzhen.setVisibility(View.GONE);
            vh.ivIdentity.setVisibility(View.GONE);
            vh.tvNickname.setText("");

        }else if ("deleteUserInfoModel".equals(model.getIsAuto())){
            vh.ivAvatar.setImageResource(R.drawable.icon_delete_group);
            vh.ivRenzhen.setVisibility(View.GONE);
            vh.ivIdentity.setVisibility(View.GONE);
            vh.tvNickname.setText("");

        }else {

            // The owner check runs before the admin check, so an owner who is also registered as
            // admin gets the owner icon.
            vh.ivIdentity.setVisibility(View.VISIBLE);
            // 当前成员是创建者
            if (model.getLoginId().equals(createUserModel.getLoginId())) {
                vh.ivIdentity.setImageResource(R.drawable.icon_group_owner);
            } else if (adminMap.get(model.getLoginId()) != null) { // 当前成员是管理员
                vh.ivIdentity.setImageResource(R.drawable.icon_group_mananger);
            } else { // 其他成员
                vh.ivIdentity.setVisibility(View.GONE);
            }


            // 根据成员认证状态显示认证图标
            if (!StringUtils.isEmpty(model.getIsAuto()) && model.getIsAuto().equals("1")) {
                vh.ivRenzhen.setVisibility(View.VISIBLE);
                vh.ivRenzhen.setImageResource(R.drawable.v_icon);
            } else if ("2".equals(model.getIsAuto())){
                vh.ivRenzhen.setVisibility(View.VISIBLE);
                vh.ivRenzhen.setImageResource(R.drawable.v_icon_blue);
            }else{
                vh.ivRenzhen.setVisibility(View.GONE);
            }

            // The avatar URL is Constant.APP_IP followed by the member's icon path.
            ImageUtil.loadImage(vh.ivAvatar,Constant.APP_IP + model.getUserIcon(), 2);

            // Members with any non-empty vipLevel get a red name and others get black. The colour
            // is set on every bind, so a recycled cell does not keep the previous colour.
            if (!StringUtils.isEmpty(model.getVipLevel())) {
                vh.tvNickname.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                vh.tvNickname.setTextColor(context.getResources().getColor(R.color.black));
            }

            vh.tvNickname.setText(TranscodingUtils.decode(model.getUserName()));
        }
        return convertView;
    }


    /**
     * 保存管理人员信息
     */
    public void putAdminUserInfo(UserInfoModel model) {
        // Keyed by login id; repeated puts for the same id keep one entry.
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

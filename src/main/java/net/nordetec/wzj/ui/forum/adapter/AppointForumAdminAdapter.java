/*
 * Shows a letter-grouped list of users for one forum and, when a row is tapped, posts a request
 * that updates that user's role in the forum given at construction. onBindViewHolder fills each
 * row from a SortdModel and stores the model as the tag of the clickable layout. The adapter
 * itself is the click listener: onClick reads that tag back and sends the request with the forum
 * id held in a field.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.SortdModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.Params.UpdateForumUserRoleParams;
import net.nordetec.wzj.ui.forum.holder.AppointForumAdminlViewHolder;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * @className AppointForumAdminAdapter
 * @description 指定版主Adapter
 */
public class AppointForumAdminAdapter extends RecyclerView.Adapter<AppointForumAdminlViewHolder> implements View.OnClickListener{

    /**
     * Shared with the caller and indexed directly by position; header visibility compares
     * neighbours, so the list must be ordered by first letter to get one header per letter.
     */
    private List<SortdModel<UserInfoModel>> list;
    private Activity context;
    private String forumId;

    public AppointForumAdminAdapter(List<SortdModel<UserInfoModel>> list, Activity context, String forumId) {
        this.list = list;
        this.context = context;
        this.forumId = forumId;
    }

    @Override
    public AppointForumAdminlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appoint_forum_admin, parent, false);
        return new AppointForumAdminlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppointForumAdminlViewHolder holder, int position) {
        SortdModel<UserInfoModel> model = list.get(position);
        holder.title_tv.setText(model.getFirstLetter());

        // A header shows only where the letter differs from the row above. For rows with letters
        // A, A, B, headers show at positions 0 and 2 and are hidden at 1. The first row has no row
        // above, so it always shows one. Both branches set visibility explicitly because a
        // recycled holder keeps its previous value.
        if(position==0){
            holder.title_tv.setVisibility(View.VISIBLE);
        }
        //前一个和后一个比较
        if(position!=0){
            String previousLetter = list.get(position-1).getFirstLetter();
            String currentLetter = model.getFirstLetter();
            if(previousLetter.equals(currentLetter)){
                holder.title_tv.setVisibility(View.GONE);
            }else{
                holder.title_tv.setVisibility(View.VISIBLE);
            }
        }

        holder.contact_name_tv.setText(model.getT().getUserName());
        AbViewUtils.glideImage(model.getT().getUserIcon(),holder.headImg, R.drawable.avate_bg);

        // The divider is hidden only on the last row, where position + 1 equals the list size.
        if(position+1 == list.size()){//为最后一个数据
            holder.item_line_view.setVisibility(View.GONE);
        }else{
            holder.item_line_view.setVisibility(View.VISIBLE);
        }

        // One listener instance serves every row, and the tag set here is what tells onClick which
        // user was tapped.
        holder.appoint_forum_ll.setOnClickListener(this);
        holder.appoint_forum_ll.setTag(model);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        // Builds the request from the tapped user's loginId and this adapter's forumId. Only the
        // success callback is overridden, and it shows a long toast on the activity held in
        // context.
        if(v.getId()==R.id.appoint_forum_ll){
            SortdModel<UserInfoModel> model = (SortdModel<UserInfoModel>) v.getTag();
            Map<String,String> map = new HashMap<>();
            map.put("loginId",model.getT().getLoginId());
            map.put("forumId",forumId);
            new UpdateForumUserRoleParams(map, new HttpUtil.HttpUserCallbackWrapper() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Toast.makeText(context,"任命成功",Toast.LENGTH_LONG).show();
                }
            }).post();
        }
    }
}

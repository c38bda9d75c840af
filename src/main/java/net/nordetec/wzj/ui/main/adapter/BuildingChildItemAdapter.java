/*
 * Lists building-qualification groups, one row per group, each with a title and a nested list of
 * classification and level lines. convert sets up a fresh ChildAdapter for the group's data on
 * every bind. The outer row and every child line open BuildingDetailsActivity for the single
 * PublishModel given at construction. When that model is null, taps do nothing.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingAptitudeSelectInfo;
import net.nordetec.wzj.bean.BuildingChildListInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.details.BuildingDetailsActivity;
import net.nordetec.wzj.utils.StringUtils;

public class BuildingChildItemAdapter extends CommonAdapter<BuildingChildListInfo> {
    /**
     * The same model backs every row and every child line, so all taps open the same details
     * screen.
     */
    private PublishModel publishModel;

    public BuildingChildItemAdapter(Context context, int layoutId, List datas, PublishModel publishModel) {
        super(context, layoutId, datas);
        this.publishModel = publishModel;
    }

    @Override
    protected void convert(ViewHolder holder, BuildingChildListInfo info, int position) {
        RecyclerView recyclerView = holder.getView(R.id.item_recycleView);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);

        // Three known titles get a letter-spaced label with a full-width colon. Any other title X
        // is shown as X followed by the full-width colon, unspaced.
        if("专业承包".equals(info.title)){
            tv_title.setText("专 业 承 包 ：");
        }else if("工程设计".equals(info.title)){
            tv_title.setText("工 程 设 计 ：");
        }else if("劳务分包".equals(info.title)){
            tv_title.setText("劳 务 分 包 ：");
        }else {
            tv_title.setText(info.title+"：");
        }

        // A new layout manager and child adapter are set on each bind, so a recycled row does not
        // show the previous group's lines. Nested scrolling and focus are turned off so the inner
        // list stays part of the outer one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        ChildAdapter childAdapter = new ChildAdapter(mContext,R.layout.item_child_building_child_list,info.data);
        recyclerView.setAdapter(childAdapter);
        // Tapping the group row opens the details screen, the same as tapping a child line.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishModel!=null){
                    BuildingDetailsActivity.startActivity(mContext,publishModel);
                }
            }
        });
    }

    /**
     * An inner, non-static class, so it can read the outer publishModel for its click handling.
     */
    private class ChildAdapter extends CommonAdapter<BuildingAptitudeSelectInfo>{

        public ChildAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, BuildingAptitudeSelectInfo info, int position) {

            // Joins classification and level with a space. "A" and "B" give "A B", classification
            // alone gives "A " with a trailing space, and with both empty the line is blank.
            StringBuffer sb = new StringBuffer();
            if(!StringUtils.isEmpty(info.classification)){
                sb.append(info.classification).append(" ");
            }
            if(!StringUtils.isEmpty(info.level)){
                sb.append(info.level);
            }

            holder.setText(R.id.tv_content, ""+sb.toString());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (publishModel!=null){
                        BuildingDetailsActivity.startActivity(mContext,publishModel);
                    }
                }
            });
        }
    }
}

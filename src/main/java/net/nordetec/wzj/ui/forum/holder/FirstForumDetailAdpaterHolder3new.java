/*
 * Shows a post's images as a vertical list inside the row and opens a full-screen pager on tap.
 * setData rebuilds the inner RecyclerView's layout manager and adapter for each bound bean. It
 * also copies the URLs into imageListTemp, the shared list that every item click passes to
 * ImagePagerActivity together with the tapped index.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.ui.main.activity.ImagePagerActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.SpaceItemDecoration;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FirstForumDetailAdpaterHolder3new extends RecyclerView.ViewHolder {

    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    private Activity activity;

    public FirstForumDetailAdpaterHolder3new(View view, Activity activity) {
        super(view);
        x.view().inject(this, view);
        this.activity = activity;

        // The decoration is added once here, not in setData, so rebinding a recycled holder does
        // not stack decorations.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 10, 0, 0);
        item_recycleView.addItemDecoration(spaceItemDecoration);

    }

    public void setData(SelectCardListParamsDataBean bean) {

        item_recycleView.setLayoutManager(new LinearLayoutManager(activity));

        // Cleared first so that a recycled holder never keeps URLs from an earlier post. With no
        // images the list stays empty and the adapter is removed.
        imageListTemp.clear();
        List<String> imageList = bean.getImageList();
        if (imageList != null && imageList.size() > 0) {

            ItemAdapter itemAdapter = new ItemAdapter(activity, R.layout.item_good_num_detail_img, imageList);
            item_recycleView.setAdapter(itemAdapter);

            for (String item : imageList) {
                imageListTemp.add(item);
            }

        } else {
            item_recycleView.setAdapter(null);
        }


    }

    /**
     * Field initialisers run before the constructor body, so the list exists before setData is
     * first called.
     */
    private ArrayList<String> imageListTemp = new ArrayList<>();

    private class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }


        @Override
        protected void convert(ViewHolder holder, String data, final int position) {

            AbViewUtils.glideImage(data, (ImageView) holder.getView(R.id.img), R.drawable.default_error);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity,
                            ImagePagerActivity.class);
                    // Sends the whole copied list, not just the tapped URL, and image_index tells
                    // the pager where to start. For example, tapping the third image sends index
                    // 2.
                    intent.putExtra("image_urls", imageListTemp);
                    intent.putExtra("image_index", position);
                    activity.startActivity(intent);
                }
            });
        }
    }

}

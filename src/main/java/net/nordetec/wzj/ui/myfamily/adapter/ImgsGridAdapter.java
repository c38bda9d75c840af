/*
 * The caller owns the list, and only addList changes it. The grid draws every entry, picked
 * pictures and the add cell alike. getData keeps only entries with a path, and openGallery uses
 * that count to limit how many more pictures can be picked. Gallery results go unchanged to the
 * listener, and the adapter adds none of them itself.
 */
package net.nordetec.wzj.ui.myfamily.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import net.nordetec.wzj.bean.SelectImgInfo;
import net.nordetec.wzj.listener.ImgSelectListener;
import net.nordetec.wzj.utils.ToastUtils;

/**
 * Grid of the pictures picked for a post. The caller's list holds the pictures followed by the
 * "add photo" cell (an entry without a path); tapping that cell opens the gallery for the pictures
 * still allowed, and the picked ones go to the ImgSelectListener.
 */
public class ImgsGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<SelectImgInfo> data;
    private final int maxCount;
    private ImgSelectListener imgSelectListener;

    /**
     * The list is kept without copying. maxCount limits the pictures only; the add cell is not
     * counted.
     */
    public ImgsGridAdapter(Activity activity, ArrayList<SelectImgInfo> data, int maxCount) {
        this.activity = activity;
        this.data = data;
        this.maxCount = maxCount;
    }

    public void setImgSelectListener(ImgSelectListener imgSelectListener) {
        this.imgSelectListener = imgSelectListener;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Inserts a picked picture at index; the caller refreshes the grid.
     */
    public void addList(int index, SelectImgInfo info) {
        data.add(index, info);
    }

    /**
     * The picked pictures, without the "add photo" cell.
     */
    public List<SelectImgInfo> getData() {
        // A new list on each call; the entries themselves are shared with the grid's list.
        List<SelectImgInfo> pictures = new ArrayList<>();
        for (SelectImgInfo info : data) {
            if (info.path != null) {
                pictures.add(info);
            }
        }
        return pictures;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever creates ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // A cell height of 80 dp in pixels; for example, a density of 3.0 gives 240 px.
            int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        SelectImgInfo info = data.get(position);
        imageView.setImageBitmap(info.bitmap);
        // Set or cleared on every bind, because a recycled view may have been the add cell before.
        imageView.setOnClickListener(info.path == null ? v -> openGallery() : null);
        return imageView;
    }

    private void openGallery() {
        // Example: with maxCount 9 and 7 pictures picked, the gallery allows 2 more. At 9 it shows
        // the limit toast and does not open.
        int left = maxCount - getData().size();
        if (left <= 0) {
            ToastUtils.showToast(activity, "最多选择" + maxCount + "张图片");
            return;
        }
        // Opens multiple image selection capped at the remaining slots, using Glide to load. The
        // subscription is made before openGallery so the result event is received.
        RxGalleryFinal.with(activity)
                .image()
                .multiple()
                .maxSize(left)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent event) {
                        // With no listener set, the picked pictures are dropped.
                        if (imgSelectListener != null) {
                            imgSelectListener.onImgSelectListener(event.getResult());
                        }
                    }
                })
                .openGallery();
    }
}

/*
 * Supplies rows for a list of image URLs, each row one image sized from the window width. An
 * optional flag, set through setCanImageViewClick, makes each image open ImagePagerActivity at its
 * own position. The flag is read only while a row is built.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.ImagePagerActivity;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.utils.ImageUtil;

public class ImageAdapter extends BaseAdapter {
    ArrayList<String> list;
    Activity contaxt;

    /**
     * Defaults to false, so images are not tappable until the setter is called.
     */
    private boolean canImageViewClick=false;

    public ImageAdapter(ArrayList<String> list, Activity contaxt)
    {
        this.list = list;
        this.contaxt = contaxt;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only the image inside it is resized and reloaded.
        if (convertView == null) {
            convertView = View.inflate(contaxt, R.layout.layout_imgs, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        int windowWidth = AppUtils.getWindowWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is two ninths of the width minus 20, and the width one third of it, giving a
        // 2:3 ratio. For a window width of 1080, the height is 1060*2/9 = 235 and the width is
        // 1060/3 = 353, both in integer division.
        layoutParams.height = (windowWidth - 20) * 2 / 9;
        imageView.getLayoutParams().width = (windowWidth - 20) / 3;
        ImageUtil.loadImage(imageView, list.get(position),1);
        // When the flag is false, no listener is set on this pass.
        if(canImageViewClick){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(contaxt, ImagePagerActivity.class);
                    // The whole URL list and this row's position are passed, so the pager opens on
                    // the tapped image.
                    intent.putExtra("image_urls", list);
                    intent.putExtra("image_index", position);
                    contaxt.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Must be called before rows are built. It does not redraw, so rows already shown keep their
     * earlier state until they are built again.
     */
    public void setCanImageViewClick(boolean canImageViewClick){
        this.canImageViewClick=canImageViewClick;
    }
}

/*
 * Shows a ViewPager of full-screen guide images, loaded with Glide from whatever objects the list
 * holds. Only the last page gets a click listener, and it opens MainActivity. Pages are keyed by
 * their own view.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;

public class BootPageAdapter extends PagerAdapter{
    private Activity activity;
    /**
     * Starts out empty and is replaced only by a non-null list, so passing null yields zero pages
     * instead of a crash.
     */
    private List<Object> imgList = new ArrayList<>();
    public BootPageAdapter(Activity activity, List<Object> list){
        this.activity = activity;
        if(list!=null){
            imgList = list;
        }
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_image,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.welcome_img);
        // The list element goes straight to Glide's load, so each element must be a type Glide can
        // load, such as a URL string or resource id.
        Glide.with(activity).load(imgList.get(position)).into(imageView);
        container.addView(view);
        // only the last page opens the main screen on click
        if (position+1 == imgList.size()){
            // With three images, only position 2 satisfies 2 + 1 == 3 and gets the listener.
            view.setOnClickListener(v -> MainActivity.startActivity(activity));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}

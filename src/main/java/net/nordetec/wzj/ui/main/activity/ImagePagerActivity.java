/*
 * Shows a list of image URLs as a swipeable, zoomable gallery that closes when an image is tapped.
 * onCreate reads the URLs and start index from the intent, builds one PhotoView page per URL
 * through the inner adapter, and restores the page saved by onSaveInstanceState after the activity
 * is recreated.
 */
package net.nordetec.wzj.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;

import java.util.ArrayList;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.AbViewUtils;

/**
 * 放大缩小
 */
public class ImagePagerActivity extends FragmentActivity {

    private int pagerPosition;
    private TextView indicator;
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private ViewPager mPager;
    private static final String STATE_POSITION = "STATE_POSITION";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_pager2);
        // Same key as EXTRA_IMAGE_INDEX; with no extra the gallery opens on the first image.
        pagerPosition = getIntent().getIntExtra("image_index", 0);
        // The URL list extra must be present, since its size is read on the next lines.
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        mPager = (ViewPager) findViewById(R.id.pager);
        // Setting the limit to the list size keeps every page alive once created, so swiping back
        // does not reload images; with 5 URLs all 5 PhotoViews stay attached.
        mPager.setOffscreenPageLimit(imageUrls.size());
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(imageUrls);
        mPager.setAdapter(mAdapter);
        // A saved position overrides the intent index, so after rotation the user stays on the
        // page they were viewing.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> images;

        public ImagePagerAdapter(ArrayList<String> urls) {
            images = urls;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView that instantiateItem returned as the page key.
            container.removeView((View) object);

        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImagePagerActivity.this);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            photoView.setMinimumWidth(200);
            photoView.enable();
            photoView.setMaxScale(4.0f);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the URL into the view through the helper, with default_error as the fallback
            // drawable.
            AbViewUtils.glideImage(images.get(position), photoView, R.drawable.default_error);
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.this.finish();
                }
            });
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as the page object.
            return view == object;
        }

    }
}

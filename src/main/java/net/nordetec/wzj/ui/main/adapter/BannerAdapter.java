/*
 * Supplies the pages of a ViewPager banner, one image per BannerInfo. Each image loads from its
 * URL through AbViewUtils.glideTransform. Tapping an image opens the answer list or a browser,
 * depending on the link. Pages are plain views, so destroyItem and isViewFromObject use the view
 * itself as the page key.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BannerModel;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerListActivity;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.StringUtils;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerModel.BannerInfo> list;
    public BannerAdapter(Context context, List<BannerModel.BannerInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no parent and added to the container by hand further down, as
        // PagerAdapter requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_img, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_img);
        BannerModel.BannerInfo info = list.get(position);
        // Loads the banner image into the view, with default_banner as the fallback drawable.
        AbViewUtils.glideTransform(info.imageUrl, imageView, 10, R.drawable.default_banner);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the tap do nothing. Only the exact value
                // "selectActivityAList" opens the answer list, and any other link opens in the
                // browser.
                if(!StringUtils.isEmpty(info.linkUrl)){
                    if("selectActivityAList".equals(info.linkUrl)){
                        AnswerListActivity.startActivity(context);
                    }else {
                        BrowserActivity.Companion.startActivity(context,info.linkUrl);
                    }
                }

            }
        });
        container.addView(view);
        // Returns the view itself as the page key, which is what isViewFromObject compares
        // against.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

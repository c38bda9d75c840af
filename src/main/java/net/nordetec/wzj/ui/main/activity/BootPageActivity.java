/*
 * Shows four intro images in a swipeable ViewPager drawn under a transparent status bar with dark
 * icons. Whatever message handleMessage receives, it opens WelcomeActivity and finishes this page.
 * initView runs the database copy to the SD card before pinyin setup.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseDlgLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.BootPageAdapter;
import net.nordetec.wzj.utils.AssetUtils;
import net.nordetec.wzj.utils.ChineseToHanYuPYTest;

import org.xutils.view.annotation.ViewInject;

public class BootPageActivity extends BaseDlgLoadingFragmentActivity {

    @ViewInject(R.id.viewpage)
    private ViewPager viewPager;
    private BootPageAdapter adapter;
    private List<Object> imagelist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void release_BaseDlgLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The pages lay out beneath the status bar.
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //设置沉浸式
        if (mImmersionBar != null) {
            // Applied only when the base class has created mImmersionBar; init comes last so the
            // settings before it take effect.
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.statusBarColor(R.color.white);
            mImmersionBar.transparentStatusBar();
            mImmersionBar.init();
        }
        imagelist.add(R.drawable.index1);
        imagelist.add(R.drawable.index2);
        imagelist.add(R.drawable.index3);
        imagelist.add(R.drawable.index4);
        adapter = new BootPageAdapter(BootPageActivity.this, imagelist);
        // The offscreen limit equals the page count (4), so every page stays created while
        // swiping.
        viewPager.setOffscreenPageLimit(imagelist.size());
        viewPager.setAdapter(adapter);

    }

    private void initView() {
        // The database copy runs before pinyin setup.
        initDb();
        ChineseToHanYuPYTest.initPinyin();
    }

    private void initDb() {//初始化数据
        AssetUtils.copyDbToSdcard();
    }

    @Override
    protected void handleMessage(Message message) {
        // The message's content is ignored; any message leads to the same switch.
        Intent intent = new Intent(BootPageActivity.this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Lets the user compose a forum post with a title, body text and pictures up to the image grid's
 * limit, then submits it. initData seeds the grid with an add-photo tile and listens for picked
 * images. For each pick it decodes the small thumbnail for display and keeps the large-thumbnail
 * path, then rebuilds mImags from the adapter's entries. The action-bar button checks both text
 * fields and posts them together with mImags as File objects, closing the screen once the request
 * succeeds.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.SelectImgInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveForumCardParams;
import net.nordetec.wzj.listener.ImgSelectListener;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.myfamily.adapter.ImgsGridAdapter;
import net.nordetec.wzj.utils.AbImageUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.ViewInject;

/**
 * 论坛编写界面
 */
public class FirstForumPublishActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.gridView)
    private GridView gridView;                              // 当前所有图片
    private ImgsGridAdapter imgsGridAdapter;                // Gridview适配器
    /**
     * Entries shown by the grid; the first one added is the add-photo tile with a null path.
     */
    private ArrayList<SelectImgInfo> data = new ArrayList<SelectImgInfo>();// 适配器data
    /**
     * Files sent as cardImage. The list is rebuilt in full from the adapter's entries after every
     * pick, never appended to.
     */
    private List<File> mImags = new ArrayList<File>();

    @ViewInject(R.id.title_edt)
    private EditText title_edt;
    @ViewInject(R.id.comtent_edt)
    private EditText comtent_edt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_forum_publish;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("编辑内容");
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_photo);
        SelectImgInfo entity1 = new SelectImgInfo(mBitmap, null);
        data.add(entity1);
        // 3 is passed as the grid's limit and read back through getMaxCount.
        imgsGridAdapter = new ImgsGridAdapter(this, data, 3);
        gridView.setAdapter(imgsGridAdapter);

        imgsGridAdapter.setImgSelectListener(new ImgSelectListener() {
            @Override
            public void onImgSelectListener(List<MediaBean> mediaBeans) {
                for (int i = 0; i < mediaBeans.size(); i++) {
                    MediaBean mediaBean = mediaBeans.get(i);
                    // Falls back to a second decoder when the first returns null; the bitmap can
                    // still end up null.
                    Bitmap mBitmap = AbImageUtil.decodeFile(mediaBean.getThumbnailSmallPath());//获取图片
                    if (mBitmap == null) {
                        mBitmap = AbImageUtil.readBitMap(mediaBean.getThumbnailSmallPath());//再次尝试获取图片
                    }
                    // The display uses the small thumbnail, while the path kept for upload is the
                    // large thumbnail.
                    SelectImgInfo entity = new SelectImgInfo(mBitmap, mediaBean.getThumbnailBigPath());//放到原图中
                    // Entries are inserted only while getCount is at most getMaxCount, and each
                    // goes to position 0. Later picks therefore appear before earlier ones, and
                    // picks past the limit are dropped.
                    if (imgsGridAdapter.getCount() <= imgsGridAdapter.getMaxCount()) {
                        imgsGridAdapter.addList(0, entity);
                    }
                }
                mImags.clear();
                // Rebuilt from getData so the files match the grid, including entries from earlier
                // picks.
                for (int i = 0; i < imgsGridAdapter.getData().size(); i++) {
                    File file = new File(imgsGridAdapter.getData().get(i).path);
                    mImags.add(file);
                }
                imgsGridAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void addActionbarMenus() {
        ActionbarMenuTextView actionbarMenu = (ActionbarMenuTextView) LayoutInflaterUtils
                .inflateView(mContext, R.layout.layout_actionbar_menu_text);
        actionbarMenu.setMenuItemId(R.id.layout_actionbar_menu_text);
        actionbarMenu.setText("发表");
        addMenuItem(actionbarMenu);
    }

    @Override
    public void onMenuAction(int menuId) {
        // Any menu action is treated as publish. The title is checked before the content, and the
        // first empty field stops the submit with a toast.
        super.onMenuAction(menuId);
        if(StringUtils.isEmpty(title_edt.getText().toString())){
            ToastUtils.showToast(this,"请输入标题");
            return;
        }
        if(StringUtils.isEmpty(comtent_edt.getText().toString())){
            ToastUtils.showToast(this,"请输入内容");
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        // The poster is the logged-in user taken from Constant.
        maps.put("loginId", Constant.getUserInfo().getLoginId());//登陆用户的ID
        maps.put("cardTitle", title_edt.getText().toString());
        maps.put("cardContent", comtent_edt.getText().toString());
        maps.put("cardImage", mImags);

        // onSuccess closes the screen for any response that reaches it. onFail only delegates, so
        // the form stays filled for another try.
        new SaveForumCardParams(maps, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                ToastUtils.showToast(FirstForumPublishActivity.this,"提交成功");
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, because image picks arrive through the grid listener
        // instead.
        super.onActivityResult(requestCode, resultCode, data);
    }



}

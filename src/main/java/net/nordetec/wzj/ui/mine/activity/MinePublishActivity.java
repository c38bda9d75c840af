/*
 * Shows the logged-in user's posts as two pager tabs: the full post list (tab 0, tv_news) and car
 * reviews (tab 1, tv_fav). Swiping updates the tab headers through onPageSelected, tapping a
 * header goes through getnews/getfav and setCurrentItem, and mCurrentOption tracks the tab shown
 * so both paths stay in step. The action bar offers publishing a review, the collection list and
 * the user's cars. initDataView posts a request for the user's publish list and counts the first
 * entry's cards and reviews.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ForumCardModel;
import net.nordetec.wzj.bean.PraiseModel;
import net.nordetec.wzj.bean.PublishListModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.MyPublishParams;
import net.nordetec.wzj.bean.net.PublishListParamsBean;
import net.nordetec.wzj.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.wzj.ui.forum.activity.CarCertifyActivity;
import net.nordetec.wzj.ui.forum.activity.MyColllectViewActivity;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailCarReputationFragment;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.ui.myfamily.activity.PublishPraiseFirstActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的发表
 */

public class MinePublishActivity extends BasePagerFragmentActivity {
    @ViewInject(R.id.activity_order_flag_uncomplete)
    private View flag1;

    @ViewInject(R.id.activity_order_flag_complete)
    private View flag2;
    @ViewInject(R.id.tv_news)
    private TextView view2;
    @ViewInject(R.id.tv_fav)
    private TextView view3;
    private ForumDetailCarReputationFragment forumDetailCarReputationFragment;
    private ForumDetailAllFragment forumDetailAllFragment;

    @Override
    protected void addFragments() {
        // Both extras are written into this activity's own intent before getExtras is read for the
        // fragments' arguments, so both fragments receive fromActivity "MinePublishActivity" and
        // the current loginId; reversing the order would leave them out.
        getIntent().putExtra("fromActivity", "MinePublishActivity");
        getIntent().putExtra("loginId", Constant.getUserInfo().getLoginId());
        forumDetailAllFragment = new ForumDetailAllFragment();
        forumDetailCarReputationFragment = new ForumDetailCarReputationFragment();
        forumDetailAllFragment.setArguments(getIntent().getExtras());
        forumDetailCarReputationFragment.setArguments(getIntent().getExtras());
        addFragment(forumDetailAllFragment);
        addFragment(forumDetailCarReputationFragment);
    }


    @Override
    protected void initData() {
        super.initData();
        setTitle("我的发表");
        // Marks tab 0 selected at start to match the pager's first page.
        view2.setSelected(true);
        this.initDataView();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Keeping mCurrentOption in step with swipes lets the tap handlers' early return compare
        // against the page actually shown.
        mCurrentOption = position;
        switch (position) {
            case 0:
                flag1.setVisibility(View.VISIBLE);
                flag2.setVisibility(View.INVISIBLE);
                view2.setSelected(true);
                view3.setSelected(false);
                break;
            case 1:
                flag1.setVisibility(View.INVISIBLE);
                flag2.setVisibility(View.VISIBLE);
                view2.setSelected(false);
                view3.setSelected(true);
                break;
        }
    }

    /**
     * Index of the visible tab, 0 or 1.
     */
    private int mCurrentOption = 0;

    @Event(R.id.tv_news)
    private void getnews(View view) {
        // Tapping the tab already shown does nothing; otherwise the header marks and the pager are
        // switched together.
        if (mCurrentOption == 0) {
            return;
        }
        mCurrentOption = 0;
        flag1.setVisibility(View.VISIBLE);
        flag2.setVisibility(View.INVISIBLE);
        setCurrentItem(mCurrentOption);
        view2.setSelected(true);
        view3.setSelected(false);
    }


    @Event(R.id.tv_fav)
    private void getfav(View view) {
        if (mCurrentOption == 1) {
            return;
        }
        mCurrentOption = 1;
        flag1.setVisibility(View.INVISIBLE);
        flag2.setVisibility(View.VISIBLE);
        setCurrentItem(mCurrentOption);
        view2.setSelected(false);
        view3.setSelected(true);
    }

    public void initDataView() {
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        new MyPublishParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<PublishListParamsBean> bean) {
                super.onSuccess(bean);
                // A null or empty list returns early; otherwise only the first entry is read, and
                // a null card or review list counts as 0.
                List<PublishListModel> publishListModels = bean.getResult().getData();
                if (publishListModels == null || publishListModels.size() <= 0) {
                    return;
                }
                List<ForumCardModel> forumCardModels = publishListModels.get(0).getForumCardData();
                List<PraiseModel> praiseModels = publishListModels.get(0).getPraiseData();
                int  view1 = forumCardModels != null ? forumCardModels.size() : 0;
                int  view4 = praiseModels != null  ? praiseModels.size() : 0;
            }
        }).post();

    }

    /**
     * Menu ids come from MENU_COLLECT plus the loop index: "收藏" gets 2001 and "我的车" gets 2002.
     */
    private static final int MENU_COLLECT = 2001;
    private static final int MENU_CARS = 2002;

    /** "发口碑": publish a car review; "收藏": my collected posts and reviews; "我的车": my certified cars. */
    @Override
    public void addActionbarMenus() {
        // The "发口碑" item gets no setMenuItemId, so onMenuAction reaches it through its final else
        // branch.
        ActionbarMenuTextView menu = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_text);
        menu.setText("发口碑");
        addMenuItem(menu);
        String[] texts = {"收藏", "我的车"};
        for (int i = 0; i < texts.length; i++) {
            menu = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_text);
            menu.setMenuItemId(MENU_COLLECT + i);
            menu.setText(texts[i]);
            addMenuItem(menu);
        }
    }

    @Override
    public void onMenuAction(int menuId) {
        // Any id other than 2001 or 2002, including that of the "发口碑" item, opens
        // PublishPraiseFirstActivity.
        if (menuId == MENU_COLLECT) {
            IntentUtils.startActivity(this, MyColllectViewActivity.class, "title", "我的收藏");
        } else if (menuId == MENU_CARS) {
            IntentUtils.startActivity(this, CarCertifyActivity.class);
        } else {
            IntentUtils.startActivity(this, PublishPraiseFirstActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_publish;
    }

    @Override
    protected void initViews_BasePagerFragmentActivity() {
    }


    @Override
    protected void release_BasePagerFragmentActivity() {

    }


}

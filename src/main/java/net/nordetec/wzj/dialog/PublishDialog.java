/*
 * Builds a full-screen publish menu that shows seven publish options in a three-column grid and
 * routes a tapped option to the matching publish page. The constructor inflates the layout, fills
 * the option list and wires the adapter before the dialog is shown. show() and outDia() play the
 * enter and exit animations on the root layout and the menu button. A tap first checks login, then
 * for some types checks that the stored auth info has both card ids. If that check fails, it opens
 * a real-name prompt instead of the publish page.
 */
package net.nordetec.wzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AuthModel;
import net.nordetec.wzj.bean.PublishDialogInfo;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.ocr.activity.AuthCardActivity;
import net.nordetec.wzj.ui.ocr.activity.IDCardActivity;
import net.nordetec.wzj.ui.publish.TypesActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.StringUtils;

/**
 * 发布dialog
 */
public class PublishDialog extends Dialog {


    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * Rebuilt by initData and handed to the adapter as its data, so the adapter shows this same
     * list.
     */
    private List<PublishDialogInfo> list = new ArrayList<>();
    /**
     * Set from outside through setAuthInfo. While it is null, the checked publish types treat the
     * user as not real-name verified.
     */
    private AuthModel.AuthInfo authInfo;//认证相关信息

    /**
     * 标题与图标设置
     */
    private String[] title = {"发布出售", "发布求购", "发布限时", "发布置换", "发布出租", "发布零元购", "官方回收"};
    /**
     * Read by index next to title and dType. The loop in initData takes its count from title, so
     * this array and dType need at least as many entries as title.
     */
    private int[] imgRes =
            {R.drawable.icon_sell,
                    R.drawable.icon_want_buy,
                    R.drawable.icon_time,
                    R.drawable.icon_exchange,
                    R.drawable.icon_rent,
                    R.drawable.icon_zero,
                    R.drawable.icon_cycle,
                    R.drawable.icon_mobile_num};

    /**
     * The type code for each title at the same index; toPublishActivity switches on it. For
     * example, index 4 "发布出租" carries 1, which leads to TypesActivity.WAY_RATE once auth passes.
     */
    private int[] dType = {2, 3, 6, 5, 1, 4, 7};


    /**
     * 自定义控件
     */
    private RecyclerView recycleView;//列表
    private PublishDialogAdapter dialogAdapter;//适配器

    /**
     * Has no effect on rows already bound, because authInfo is read only when an item or a prompt
     * button is tapped.
     */
    public void setAuthInfo(AuthModel.AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public PublishDialog(Context context) {
        this(context, R.style.main_publishdialog_style);
    }

    /**
     * init() runs here rather than in onCreate, so the views and listeners exist as soon as the
     * object is built.
     */
    public PublishDialog(Context context, int dialogTheme) {
        super(context, dialogTheme);
        this.mContext = context;
        init();
    }

    /**
     * Public and static, so any class can read the last instance whose onCreate has run.
     */
    public static Dialog dialog;

    private Handler mHandler;//用于延时关闭弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏显示
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // MATCH_PARENT on both sides makes the window cover the whole screen, so taps on the root
        // layout outside the grid reach its click listener.
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);

        dialog = this;
    }

    /**
     * setContentView must come before initView, because findViewById searches the layout set here.
     * initData must also run before initView, so the adapter starts with a full list.
     */
    private void init() {
        setContentView(R.layout.mian_dialog_publish);
        initData();
        initView();

        // Created before any exit animation can run, because outDia posts the delayed dismiss
        // through it.
        mHandler = new Handler();

        // A tap on the root layout closes the dialog with the exit animation instead of an
        // immediate dismiss.
        mPublishMainRlmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDia();

            }
        });

    }


    /**
     * @describe 初始化数据
     */
    private void initData() {
        // Clearing first means another call rebuilds the list instead of appending duplicate
        // options.
        if (list.size() > 0) {
            list.clear();
        }
        for (int i = 0; i < title.length; i++) {
            list.add(new PublishDialogInfo(title[i], imgRes[i], dType[i]));
        }
    }

    private ImageView mPublishDialogIvMenu;//菜单按钮
    private RelativeLayout mPublishMainRlmian;//主界面根布局


    /**
     * @describe init view
     */
    private void initView() {
        mPublishDialogIvMenu = (ImageView) findViewById(R.id.publish_dialog_ivMenu);
        mPublishMainRlmian = (RelativeLayout) findViewById(R.id.publish_main_rlmian);

        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        // The grid is built with three columns, so the seven options fill three rows: three, three
        // and one.
        recycleView.setFocusable(false);
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        dialogAdapter = new PublishDialogAdapter(mContext, R.layout.item_publish_dialog, list);
        recycleView.setAdapter(dialogAdapter);
        //发送点击事件
        dialogAdapter.setOnPublishClickListener(new PublishDialogAdapter.OnPublishClickListener() {
            @Override
            public void onPublishClickListener(PublishDialogInfo itemBean) {
                toPublishActivity(itemBean);
            }
        });

        mPublishDialogIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDia();
            }
        });

    }


    /**
     * 重写Dialog 的show方法 加载动画
     */
    @Override
    public void show() {
        // The window must already be showing before the enter animations are attached to its
        // views.
        super.show();
        inDialog();
    }

    /**
     * @describe 加载动画main_rotate_right
     */
    private void inDialog() {
        final Animation push_bottom_in = AnimationUtils.loadAnimation(mContext,
                R.anim.push_bottom_in);
        // The root is made visible again here, because outDia leaves it INVISIBLE when a dialog
        // instance is closed and shown again.
        mPublishMainRlmian.setAnimation(push_bottom_in);
        mPublishMainRlmian.setVisibility(View.VISIBLE);
        final Animation rotate_right = AnimationUtils.loadAnimation(mContext,
                R.anim.main_rotate_right);
        mPublishDialogIvMenu.setAnimation(rotate_right);
    }

    /**
     * @describe 退出的动画
     */
    public void outDia() {
        final Animation push_bottom_out = AnimationUtils.loadAnimation(mContext,
                R.anim.push_bottom_out);
        final Animation rotate_left = AnimationUtils.loadAnimation(mContext,
                R.anim.main_rotate_left);
        mPublishMainRlmian.setAnimation(push_bottom_out);
        mPublishDialogIvMenu.setAnimation(rotate_left);
        // Dismissal waits 500 ms so the exit animations can play before the window goes away.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);

        // Hiding the root right away keeps the grid from being tapped during the 500 ms before
        // dismissal.
        mPublishMainRlmian.setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 弹窗显示时按键则播放退出动画并关闭
        if (isShowing()) {
            // Any key while the dialog is showing, including Back, plays the exit animation and
            // consumes the event. Each press posts another delayed dismiss.
            outDia();


            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    private void toTypesPage(int whichWay) {
        Intent intent = new Intent(mContext, TypesActivity.class);
        intent.putExtra(TypesActivity.TAG_WHICH_WAY, whichWay);
        mContext.startActivity(intent);
    }

    private boolean needToLogin() {
        // A null user from Constant.getUserInfo() counts as logged out. In that case every option
        // opens the login page instead of publishing.
        return Constant.getUserInfo() == null;
    }

    private void toLogin() {
        LoginActivity.startActivity(mContext, true);
    }

    private void toPublishActivity(PublishDialogInfo itemBean) {
        if (needToLogin()) {
            toLogin();
        } else {
            // Cases 1, 2, 6 and 100 first require authInfo to be non-null with both cardId and
            // bankCardId non-empty by StringUtils.isEmpty. Otherwise they show the real-name
            // prompt.
            switch (itemBean.dType) {
                case 1:
                    if (authInfo != null) {
                        if (!StringUtils.isEmpty(authInfo.cardId) && !StringUtils.isEmpty(authInfo.bankCardId)) {
                            toTypesPage(TypesActivity.WAY_RATE);
                            dismiss();
                        } else {
                            showRealNameTip("发布号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");
                        }
                    } else {
                        showRealNameTip("发布号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");
                    }
                    break;
                case 2:
                    if (authInfo != null) {
                        if (!StringUtils.isEmpty(authInfo.cardId) && !StringUtils.isEmpty(authInfo.bankCardId)) {
                            toTypesPage(TypesActivity.WAY_SELL);
                            dismiss();
                        } else {
                            showRealNameTip("发布号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");
                        }
                    } else {
                        showRealNameTip("发布号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");
                    }
                    break;
                // No auth check applies here; this type goes straight to its page and closes the
                // dialog.
                case 3:
                    toTypesPage(TypesActivity.WAY_WANT_BUY);
                    dismiss();
                    break;
                case 4:
                    toTypesPage(TypesActivity.WAY_ZERO);
                    dismiss();
                    break;
                case 5:
                    toTypesPage(TypesActivity.WAY_EXCHANGE);
                    dismiss();
                    break;
                case 6:
                    if (authInfo != null) {
                        if (!StringUtils.isEmpty(authInfo.cardId) && !StringUtils.isEmpty(authInfo.bankCardId)) {
                            showTimeTip();
                        } else {
                            showRealNameTip("发布限时号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");
                        }
                    } else {
                        showRealNameTip("发布限时号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");

                    }
                    // This dismiss runs whether the time tip or the real-name prompt was shown, so
                    // that tip stays up on its own after this dialog is gone.
                    dismiss();
                    break;
                // Cases 7 and 8 open their page without calling dismiss, so this dialog stays
                // showing.
                case 7:
                    toTypesPage(TypesActivity.WAY_RECYCLER);
                    break;
                case 8:
                    toTypesPage(TypesActivity.WAY_MORTGAGE);
                    break;
                // This case follows the same auth check as case 6, but passing it leads to the
                // auction tip.
                case 100:
                    if (authInfo != null) {
                        if (!StringUtils.isEmpty(authInfo.cardId) && !StringUtils.isEmpty(authInfo.bankCardId)) {
                            showAuctionTip();
                        } else {
                            showRealNameTip("发布竞拍号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");
                        }
                    } else {
                        showRealNameTip("发布竞拍号码者必须是已在平台进行实名认证的用户，检测到您还没实名哦 ");

                    }
                    dismiss();
                    break;
            }
        }
    }

    /**
     * 显示发布竞拍号码弹窗
     */
    private void showAuctionTip() {
        // The view's own buttons close the tip through AbDialogUtil.dismiss(). Continuing closes
        // it before TypesActivity opens with WAY_AUCTION.
        View auctionView = View.inflate(mContext, R.layout.pop_publish_auction_tip, null);
        auctionView.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
            }
        });
        auctionView.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
                toTypesPage(TypesActivity.WAY_AUCTION);
            }
        });
        AbDialogUtil.showAlertDialog(auctionView, false);
    }


    /**
     * 显示发布限时号码弹窗
     */
    private void showTimeTip() {
        View auctionView = View.inflate(mContext, R.layout.pop_publish_time_tip, null);
        // This tip matches the auction tip, except that continuing opens WAY_TIME.
        auctionView.findViewById(R.id.bt_browse).setOnClickListener(v -> AbDialogUtil.dismiss());
        auctionView.findViewById(R.id.bt_update).setOnClickListener(v -> {
            AbDialogUtil.dismiss();
            toTypesPage(TypesActivity.WAY_TIME);
        });
        AbDialogUtil.showAlertDialog(auctionView, false);
    }

    /**
     * 实名认证提示弹窗
     */
    private void showRealNameTip(String content) {
        View publishAuctionRealNameTip = View.inflate(mContext, R.layout.pop_publish_auction_real_name_tip, null);
        ((TextView) publishAuctionRealNameTip.findViewById(R.id.tv_content)).setText(content);
        // The button picks its target from authInfo when tapped. If both ids are present it opens
        // AuthCardActivity; otherwise it opens IDCardActivity, with null when no auth info was
        // set.
        publishAuctionRealNameTip.findViewById(R.id.bt_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.dismiss();
                if (authInfo != null) {
                    if (!StringUtils.isEmpty(authInfo.cardId) && !StringUtils.isEmpty(authInfo.bankCardId)) {
                        AuthCardActivity.startActivity(mContext, authInfo);
                    } else {
                        IDCardActivity.startActivity(mContext, authInfo);
                    }
                } else {
                    IDCardActivity.startActivity(mContext, null);
                }
            }
        });
        // This tip passes true as the second argument, while the auction and time tips pass false.
        AbDialogUtil.showAlertDialog(publishAuctionRealNameTip, true);

    }

}

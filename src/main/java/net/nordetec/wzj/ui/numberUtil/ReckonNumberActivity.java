/*
 * Lets the user type a mobile number, checks it, posts it to a price endpoint and shows the
 * returned valuation in a result panel that replaces the input panel. Control runs from the submit
 * click through calculate to the httpList callback, which calls setTheValuation. The field number
 * is set at submit time and reused for the result header and for the publish screen. A buy/sell
 * pair of selected buttons sets bt_1's label and the type passed on, and the action bar share icon
 * opens a bottom menu for sharing a fixed web page.
 */
package net.nordetec.wzj.ui.numberUtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ReckonInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.publish.PublishNumberActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 号码估算
 */
public class ReckonNumberActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.rl_top)
    private View rl_top;
    /**
     * Built once by initShareDialog during initData; onMenuAction uses it without a null check, so
     * initData must have run before any menu tap.
     */
    private ItemBottomSelectPopupWindow itemMoreSelectPopupWindow;
    @ViewInject(R.id.et_number)
    private EditText et_number;
    @ViewInject(R.id.tv_buy)
    private Button tv_buy;
    @ViewInject(R.id.tv_seller)
    private Button tv_seller;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_theValuation)
    private TextView tv_theValuation;
    @ViewInject(R.id.bt_1)
    private Button bt_1;
    @ViewInject(R.id.bt_2)
    private Button bt_2;
    @ViewInject(R.id.scrollView1)
    private View scrollView1;
    @ViewInject(R.id.scrollView2)
    private View scrollView2;
    @ViewInject(R.id.line)
    private View line;
    /**
     * Set on every submit tap before validation, so it can hold text that failed the check; if
     * bt_1 is tapped before any submit, null is passed to the publish screen.
     */
    private String number;

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("号码估值");

        mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout).setBackgroundResource(R.color.color_bg_e8dbcc);

        ActionbarMenuImageView inflateView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,
                R.layout.layout_actionbar_menu_icon);
        inflateView.setImageDrawable(getResources().getDrawable(R.drawable.black_share));
        inflateView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(inflateView);
        mActionbarBasic.hideLine();

        mImmersionBar.statusBarDarkFont(false, 0.2f);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.statusBarColor(R.color.color_bg_e8dbcc);
        mImmersionBar.init();

        // Buy is the starting mode, so bt_1 sends type 3 until the seller tab is chosen.
        tv_buy.setSelected(true);
        AbViewUtils.controlKeyboardLayout(rl_top, this);
        initShareDialog();
    }

    @Override
    public void onMenuAction(int menuIndex) {
        super.onMenuAction(menuIndex);
        // Every menu index opens the share popup, since this is the only menu item added in
        // initData.
        itemMoreSelectPopupWindow.showAtLocation(rl_top);
    }

    private void initShareDialog() {
        final String[] stringItems = {"分享到微信好友", "分享到微信朋友圈"};
        itemMoreSelectPopupWindow = new ItemBottomSelectPopupWindow(this, stringItems, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String cmd) {
                // An empty command returns before any share content is built.
                if (StringUtils.isEmpty(cmd))
                    return;

                UMImage image = new UMImage(mContext, R.drawable.icon_carfriend);
                UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
                web.setTitle("靓号之家");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("靓号改变未来，数字成就明天。");//描述
                ShareAction mShareAction = new ShareAction(ReckonNumberActivity.this).withMedia(web).
                        setCallback(shareListener);
                // The cases must match the stringItems literals exactly; if one is changed alone,
                // nothing matches and the built ShareAction is dropped without sharing.
                switch (cmd) {
                    case "分享到微信好友":
                        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                        break;
                    case "分享到微信朋友圈":
                        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                        break;
                }
            }
        });
    }


    /**
     * Only reports the outcome with toasts; onStart does nothing, and onError appends the
     * throwable's message to the text.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */

        @Override

        public void onStart(SHARE_MEDIA platform) {



        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */

        @Override

        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */

        @Override

        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */

        @Override

        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_LONG).show();

        }

    };

    /**
     * Handles the price reply: if the result flag is a success, the body is parsed into
     * ReckonInfo; otherwise the server's description is toasted. A null parse result leaves the
     * input panel and its text unchanged.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean t) {
            super.onSuccess(t);
            Logger.e("beanBaseHttpBean", t.toString());
            if (AbDataUtils.isSuccess(t)) {
                ReckonInfo reckonInfo = AbJsonUtils.parseObject(t, ReckonInfo.class);
                if (reckonInfo != null) {
                    // The input is cleared only after a parsed result, so a failed request keeps
                    // the typed number for another try.
                    et_number.setText("");
                    scrollView1.setVisibility(View.GONE);
                    scrollView2.setVisibility(View.VISIBLE);
                    // The price is concatenated into a string, so for example a value of 1288 is
                    // shown as "¥1288".
                    setTheValuation("" + reckonInfo.phoneNumPrice);
                }
            } else {
                ToastUtils.showToast(mContext, t.getResultDesc());
            }
        }

        @Override
        public void onFail() {
            // No extra handling on failure beyond what the wrapper itself does.
            super.onFail();
        }
    };

    /**
     * The parameter shadows the field: the header uses this.number (the submitted phone number)
     * while the parameter carries the price text.
     */
    private void setTheValuation(String number) {
        tv_number.setText("" + this.number);
        tv_theValuation.setText("¥" + number);
        // Measuring with UNSPECIFIED on both axes gives the text's natural width before any layout
        // pass, so the new text's size is known at once.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv_theValuation.measure(w, h);
        int width = tv_theValuation.getMeasuredWidth();

        ViewGroup.LayoutParams params = line.getLayoutParams();
        // The line view is stretched to exactly the price text's measured width, so it always
        // spans the shown amount.
        params.width = width;
        line.setLayoutParams(params);
    }


    /**
     * One handler serves all five views through the xUtils Event binding, switching on the view
     * id.
     */
    @Event(value = {R.id.tv_seller, R.id.tv_buy, R.id.tv_submit, R.id.bt_1, R.id.bt_2})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_seller:
                tv_buy.setSelected(false);
                tv_seller.setSelected(true);
                bt_1.setText("发布该号码");
                break;
            case R.id.tv_buy:
                tv_buy.setSelected(true);
                tv_seller.setSelected(false);
                bt_1.setText("我要求购");
                break;
            case R.id.bt_1:
                // Without user info the login screen opens instead; this code does not open the
                // publish screen after login.
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(mContext, true);
                } else {
                    if (tv_buy.isSelected()) {
                        // Passes the submitted number with 1 and a type of 3 in buy mode, or 2 in
                        // seller mode.
                        PublishNumberActivity.startActivity(mContext, number, 1, 3);
                    } else {
                        PublishNumberActivity.startActivity(mContext, number, 1, 2);
                    }
                }
                break;
            // Returns to the input panel; the old result text stays in place until the next
            // successful reply overwrites it.
            case R.id.bt_2:
                scrollView1.setVisibility(View.VISIBLE);
                scrollView2.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                number = et_number.getText().toString();
                // Only a number that passes the check is put into the inherited params and sent;
                // otherwise a toast is shown and no request is made.
                if (StringUtils.isMobileNO(number)) {
                    params.put("phoneNum", number);
                    calculate();
                } else {
                    ToastUtils.showToast(mContext, "请输入正确的手机号码");
                }
                break;
        }
    }

    private void calculate() {
        // Posts the shared params with the base class's progress title; the reply is delivered to
        // httpList.
        new HttpStringParams(Api.URL_GET_PHONE_NUM_PRICE, mContext, params, progressTitle, httpList).post();
    }

    /**
     * Static entry point that other screens use to open this activity.
     */
    public static void startActivity(Context context) {
        IntentUtils.startActivity(context, ReckonNumberActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reckon_number;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}

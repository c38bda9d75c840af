/*
 * Collects free-text feedback and submits it. The button handler rejects empty input, then save
 * posts the text with the user's login id via SaveSuggestParams. A success result shows a toast
 * and closes the screen, while a failure result shows the server's description and keeps the input
 * for another try.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ReplayMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveSuggestParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SuggestActivity  extends BaseLoadingFragmentActivity{

    @ViewInject(R.id.btn_suggestion)
    private Button btn_suggestion;

    @ViewInject(R.id.et_suggestion)
    private EditText et_suggestion;

    /**
     * Text read from the input on the latest button press; save relies on it being set first.
     */
    private String suggest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("反馈与建议");

    }
    @Event(R.id.btn_suggestion)
    private void suggestionBtn(View view) {
        suggest = et_suggestion.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so text made only of spaces is
        // still submitted.
        if (TextUtils.isEmpty(suggest)) {
            ToastUtils.showToast(mContext, "建议内容不能为空");
            return;
        }

        save();
    }

    private void save() {
        // The content and login id go into the params map; reading the login id requires a
        // logged-in user.
        params.put("content", "" + suggest);
        params.put("loginId", Constant.getUserInfo().getLoginId());
        new SaveSuggestParams(mContext, params, "正在提交...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ReplayMeModel>>() {
            @Override
            public void onSuccess(final BaseHttpBean<ReplayMeModel> result) {
                super.onSuccess(result);
                Logger.e("result", result.toString());
                if (AbDataUtils.isSuccess(result)) {

                    ToastUtils.showToast(mContext, "反馈成功");
                    finish();
                } else {

                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
            }

            // A failed request leaves the activity open, with no handling beyond the wrapper's.
            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Starts this screen with no extras.
     */
    public static void startActivity(Context mContext) {
        IntentUtils.startActivity(mContext, SuggestActivity.class);
    }

}

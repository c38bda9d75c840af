/*
 * Shows the answer contest rules screen, titled "活动规则", which is opened through startActivity.
 * When the screen starts, initData sets the title and calls loadData. loadData posts a rules
 * request and fills the two rule text views from the result, or shows the server's error text as a
 * toast.
 */
package net.nordetec.wzj.ui.AnswerActivity.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AnswerRuleModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AnswerRuleParams;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.ViewInject;

public class AnswerRuleActivity extends BaseTitleFragmentActivity {

    @ViewInject(R.id.tv_one_rule)
    TextView tv_one_rule;
    @ViewInject(R.id.tv_tow_rule)
    TextView tv_tow_rule;

    @Override
    protected void initData() {
        setTitle("活动规则");
        loadData();
    }

    /**
     * Convenience launcher that takes no extras, since the screen loads all of its content from
     * the server.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AnswerRuleActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Builds the request with the base activity's context, progress title and shared params, then
     * posts it. The success path fills the views only when AbDataUtils accepts the response and it
     * carries a non-null result.
     */
    private void loadData() {
        AnswerRuleParams params = new AnswerRuleParams(mContext, progressTitle, this.params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerRuleModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<AnswerRuleModel> data) {
                super.onSuccess(data);
                if (AbDataUtils.isSuccess(data)) {
                    AnswerRuleModel result = data.getResult();
                    if (result != null) {
                        // Doubles every line break in the first rule so its lines are set apart by
                        // a blank line; for example "a<br/>b" becomes "a<br/><br/>b", which shows
                        // a, an empty line, then b.
                        result.rule1 = result.rule1.replaceAll("<br/>", "<br/><br/>");
                        // Appending "" turns the parsed Spanned into a String, so the tags are
                        // applied as text layout (line breaks) but their styling spans are not
                        // kept.
                        tv_one_rule.setText(Html.fromHtml(result.rule1) + "");
                        tv_tow_rule.setText(Html.fromHtml(result.rule2) + "");
                    }
                } else {
                    // A reply that AbDataUtils does not count as a success shows the server's
                    // description to the user and leaves both rule views unchanged.
                    ToastUtils.showToast(mContext, data.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });

        params.post();
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_rule;
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

}

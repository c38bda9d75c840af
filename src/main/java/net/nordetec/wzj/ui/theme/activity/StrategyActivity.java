/*
 * Shows a fixed explanation and selection guide for a number theme, chosen by the title extra that
 * startActivity puts into the intent.
 */
package net.nordetec.wzj.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;

import org.xutils.view.annotation.ViewInject;

public class StrategyActivity extends BaseTitleFragmentActivity {

    @ViewInject(R.id.tv_desc_title)
    TextView tv_desc_title;
    @ViewInject(R.id.tv_strategy_title)
    TextView tv_strategy_title;
    @ViewInject(R.id.tv_desc)
    TextView tv_desc;
    @ViewInject(R.id.tv_strategy)
    TextView tv_strategy;

    /**
     * Fixed texts used only by the 亲密 branch of initData.
     */
    private String desc="根据您所输入的号码，匹配出与该号码相近或者相差一位的相似号码，以送给与您最亲密的他或她，让你们的距离更加接近，也方便号码记忆和管理。";
    private String strategy="1.影子号为您匹配尾部数字不同的号码；亲情号为您匹配头部数字不同的号码；尾巴号为您匹配在原号码基础上加或减位数的号码。\n" +
            "2.我们会竭尽所能为您的号码匹配，但是仍未能匹配到相关亲密号，可能是由于号码年代比较久远已经没有该号段号码在库了，敬请谅解。\n" +
            "3.号码为动态生成，如果钟意请尽快付款，很有可能别人和您同时在看一个号码，号码资源特殊，售完无法补充号码。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("攻略");
        String title = getIntent().getStringExtra("title");
        // Only the exact string 亲密 fills the four text views with the fixed titles and texts; any
        // other title leaves them untouched.
        if(title.equals("亲密")){
            tv_desc_title.setText("什么是亲密靓号?");
            tv_strategy_title.setText("亲密靓号选号攻略");
            tv_desc.setText(desc);
            tv_strategy.setText(strategy);
        }

    }

    /**
     * title is stored under "title" and compared as it is in initData.
     */
    public static void startActivity(Context context,String title) {
        Intent intent = new Intent(context, StrategyActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }
}

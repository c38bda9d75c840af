/*
 * Shows a title and an HTML body, both passed as intent extras by the static startActivity helper.
 * The body is parsed with Html.fromHtml, so it shows as formatted text rather than raw markup.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;

import org.xutils.view.annotation.ViewInject;

public class ShowTextActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.showTv)
    private TextView showTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_text;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        String content = getIntent().getStringExtra("content");
        // The content extra is taken as HTML, so tags are shown as formatting and not as literal
        // text.
        showTv.setText(Html.fromHtml(content));
    }

    public static void startActivity(Context context,String title,String content){
        Intent intent = new Intent(context,ShowTextActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}

/*
 * Shows a fixed confirmation screen titled "评价成功" after a comment is submitted; it reads no extras
 * and loads no data.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.IntentUtils;

public class CommentSuccessActivity extends BaseLoadingFragmentActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_success;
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
        setTitle("评价成功");

    }

    /**
     * Starts the screen with no extras, as CommentActivity does after a successful submit.
     */
    public static void startActivity(Context context){
        IntentUtils.startActivity(context,CommentSuccessActivity.class);
    }
}

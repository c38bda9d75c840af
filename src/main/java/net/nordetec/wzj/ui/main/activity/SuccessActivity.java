/*
 * Confirmation screen that shows a headline, a description and a button label, all passed as
 * string extras through the static startActivity helper. The button, the back key and the base
 * back action each call close(), which finishes the activity.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SuccessActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tv_desc)
    TextView tv_desc;
    @ViewInject(R.id.tv_success)
    TextView tv_success;
    @ViewInject(R.id.btn_back)
    Button btn_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("提交成功");
        Intent intent = getIntent();
        String success = intent.getStringExtra("success");
        String desc = intent.getStringExtra("desc");
        String btn = intent.getStringExtra("btn");
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // passing a null to setText.
        tv_success.setText(success+"");
        tv_desc.setText(desc+"");
        btn_back.setText(btn+"");
    }

    @Event(R.id.btn_back)
    private void onClickListener(View view){
        close();
    }

    @Override
    protected void onBackAction() {
        // The base back action runs first and close() runs after it.
        super.onBackAction();
        close();
    }

    public static void startActivity(Context context,String success,String desc,String btn) {
        Intent intent = new Intent(context,SuccessActivity.class);
        intent.putExtra("success",success);
        intent.putExtra("desc",desc);
        intent.putExtra("btn",btn);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen here, and the event is then still passed to the
            // superclass handler.
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close(){
        finish();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}

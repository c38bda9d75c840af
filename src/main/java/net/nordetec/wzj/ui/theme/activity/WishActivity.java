/*
 * Collects a phone number and a description as a wish and submits them to the save-wish endpoint.
 * Opening the screen with a number extra pre-fills the phone field. The submit button validates
 * both fields in order and only then calls sendHttp, which posts them and closes the screen when
 * the server reports success.
 */
package net.nordetec.wzj.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WishActivity extends BaseTitleFragmentActivity {

    @ViewInject(R.id.et_wish_phone)
    EditText et_wish_phone;
    @ViewInject(R.id.et_wish_desc)
    EditText et_wish_desc;
    /**
     * Both are read from the inputs on each submit press, just before sendHttp uses them.
     */
    private String phone;
    private String desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("心愿单");

        // Only a non-empty extra is copied; the overload without a number sends none, so the field
        // starts empty.
        String number = getIntent().getStringExtra("number");
        if(!StringUtils.isEmpty(number)){
            et_wish_phone.setText(number);
            AbViewUtils.setSelection(et_wish_phone);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WishActivity.class);
        context.startActivity(intent);
    }
    public static void startActivity(Context context,String number) {
        Intent intent = new Intent(context, WishActivity.class);
        intent.putExtra("number",number);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }
    @Event({R.id.btn_wish})
    private void onClickListener(View v){
        int id = v.getId();
        switch(id){
            case R.id.btn_wish:
                phone = et_wish_phone.getText().toString();
                if(StringUtils.isEmpty(phone)){
                    ToastUtils.showToast(mContext,"请输入手机号码");
                    return;
                }

                // Only the length is checked: any text of exactly 11 characters passes, e.g.
                // 13800000000.
                if(phone.length()!=11){
                    ToastUtils.showToast(mContext,"手机号码格式错误");
                    return;
                }
                desc = et_wish_desc.getText().toString();
                if(StringUtils.isEmpty(desc)){
                    ToastUtils.showToast(mContext,"请输入号码描述");
                    return;
                }
                sendHttp();
                break;
        }
    }

    private void sendHttp() {
        // params comes from the base class; phoneNum and description are put into it before each
        // post.
        params.put("phoneNum",phone);
        params.put("description",desc);
        new HttpStringParams(
                Api.URL_SAVE_WISH,
                mContext,
                params,
                "正在提交...",
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){

                    @Override
                    public void onSuccess(BaseHttpBean baseHttpBean) {
                        super.onSuccess(baseHttpBean);
                        if(AbDataUtils.isSuccess(baseHttpBean)){
                            ToastUtils.showToast(mContext,"心愿提交成功");
                            // The screen closes only on a success result; otherwise the server's
                            // result description is shown and the inputs stay for another try.
                            finish();
                        }else {
                            ToastUtils.showToast(mContext,baseHttpBean.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failure only runs the wrapper's default handling, and this screen
                        // shows no message of its own.
                        super.onFail();
                    }
                }).post();
    }
}

/*
 * next() requires a car type. It then copies each input into an extra named in FIELDS, adds the
 * forumId it was given and opens page 2 for a result. Page 2's result code 1002 is passed back to
 * this screen's caller, and the screen then closes.
 */
package net.nordetec.wzj.ui.myfamily.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布口碑 page 1: the car and how it was bought, handed to PublishPraiseSecondActivity (scores, texts,
 * pictures) as extras, with the board's forumId this screen was opened with (none from 我的); closes with page 2's
 * result 1002 once the review is published.
 */
public class PublishPraiseFirstActivity extends BaseLoadingFragmentActivity {

    /**
     * FIELDS[i] names the extra for the input INPUTS[i], so both arrays must keep the same length
     * and order.
     */
    private static final String[] FIELDS = {"carType", "carPrice", "trip", "buyTime", "buyPlace", "buyIntent", "oilWear"};
    private static final int[] INPUTS = {R.id.et_car_type, R.id.et_car_price, R.id.et_trip, R.id.et_buy_time, R.id.et_buy_place,
            R.id.et_buy_intent, R.id.et_oil_wear};

    /**
     * Only the car type is injected, because it is the one field checked; the others are read
     * through INPUTS.
     */
    @ViewInject(R.id.et_car_type)
    private EditText et_car_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_praise_first;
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
        setTitle("发布口碑");
    }

    @Event(R.id.tv_next)
    private void next(View view) {
        if (StringUtils.isEmpty(et_car_type.getText().toString())) {
            ToastUtils.showToast(this, "请输入车型");
            return;
        }
        Intent intent = new Intent(this, PublishPraiseSecondActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            intent.putExtra(FIELDS[i], ((EditText) findViewById(INPUTS[i])).getText().toString());
        }
        // Forwarded as is; when this screen was opened without "forumId", page 2 gets null.
        intent.putExtra("forumId", getIntent().getStringExtra("forumId"));
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, not the request code. Any other result keeps this page open
        // for editing.
        if (resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }
}

/*
 * Lets the user enter a number or name for a chosen measure type, checks it, posts it to the
 * number-test API and shows the returned reading. startActivity keeps the type list in a static
 * field and passes the chosen type in the intent, which initData reads to set the title, the input
 * hint and a scroll listener. Tapping search checks the text with getNumberTip, fills the params
 * map with number and type, and posts it; the httpList callback parses a MeasureInfo and setValue
 * fills the result views. Picking another type in the popup replaces typeInfo, clears the input
 * and hides old results.
 */
package net.nordetec.wzj.ui.numberUtil;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.bean.MeasureInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemMeaSurePopupWindow;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * View.setOnScrollChangeListener, used in setScrollListener, exists only from API 23 (M), which
 * this annotation declares.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MeasureDetailActivity extends BaseFragmentActivity implements OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.iv_title)
    private ImageView iv_title;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_number)
    private EditText et_number;
    @ViewInject(R.id.iv_select)
    private ImageView iv_select;
    @ViewInject(R.id.rl_search)
    private RelativeLayout rl_search;
    @ViewInject(R.id.searchView)
    private View searchView;
    @ViewInject(R.id.ll_result)
    private LinearLayout ll_result;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rl_title;
    @ViewInject(R.id.ll_top)
    private RelativeLayout ll_top;
    @ViewInject(R.id.tv_jx_key)
    private TextView tv_jx_key;
    /**
     * Text captured when search is tapped; the scroll listener shows it in tv_content once the
     * page is scrolled past the threshold.
     */
    private String number;
    /**
     * Built on the first showTypeDialog call and reused for every later one.
     */
    private ItemMeaSurePopupWindow popupWindow;
    @ViewInject(R.id.tv_jx)
    private TextView tv_jx;
    @ViewInject(R.id.tv_mathNumber)
    private TextView tv_mathNumber;
    @ViewInject(R.id.tv_mathNumberDesc)
    private TextView tv_mathNumberDesc;
    @ViewInject(R.id.tv_poem)
    private TextView tv_poem;
    @ViewInject(R.id.tv_message)
    private TextView tv_message;
    @ViewInject(R.id.tv_pandect)
    private TextView tv_pandect;
    @ViewInject(R.id.tv_natureNumber)
    private TextView tv_natureNumber;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_expression)
    private TextView tv_expression;
    @ViewInject(R.id.ll_personality)
    private View ll_personality;
    @ViewInject(R.id.tv_mathNumber_key)
    private TextView tv_mathNumber_key;

    @ViewInject(R.id.ll_company)
    private LinearLayout ll_company;//公用名称一栏布局

    /**
     * Currently selected type; its typeCode drives the hint, the validation, the request's type
     * parameter and the result labels.
     */
    private AllTypeInfo.TypeInfo typeInfo;
    /**
     * Static so startActivity can hand the list to the activity before it exists; the popup reads
     * it, and each startActivity call replaces it for every instance.
     */
    private static List<AllTypeInfo.TypeInfo> data = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        setTitle("测一测");
        // Lets content draw under the status bar, so the transparent search header sits over the
        // page top.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Colour 0 is fully transparent ARGB, so the header starts see-through.
        rl_search.setBackgroundColor(0);
        setupFillStatusBar(searchView);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
        // Put under the key typeInfo by startActivity.
        typeInfo = (AllTypeInfo.TypeInfo) getIntent().getSerializableExtra("typeInfo");
        setNumberTv(typeInfo.typeCode);
        if (typeInfo != null) {
            iv_title.setImageResource(typeInfo.imgResources);
            tv_title.setText(typeInfo.typeName + "");

        }
          setScrollListener();

    }

    private void setScrollListener() {
        if (scrollView != null) {
          scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The header becomes solid at 280 px of scroll. At scrollY 300 the type selector
                // hides and tv_content shows the searched number; back at 100 it turns transparent
                // again.
                if (scrollY >= 280) {
                    rl_search.setBackgroundResource(R.drawable.layout_background);
                    searchView.setBackgroundResource(R.drawable.layout_background);
                    iv_select.setVisibility(View.GONE);
                    tv_content.setText(number + "");
                } else {
                    rl_search.setBackgroundColor(0);
                    searchView.setBackgroundColor(0);
                    iv_select.setVisibility(View.VISIBLE);
                    tv_content.setText("");
                }

            });
        }
    }


    @Event(value = {R.id.iv_back, R.id.ll_select, R.id.search_img})
    private void toComment(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select:
                // The selector icon is hidden while the page is scrolled past the threshold, so
                // the type popup opens only near the top.
                if (iv_select.getVisibility() == View.VISIBLE) {
                    showTypeDialog();
                }
                break;
            case R.id.search_img:
                number = et_number.getText().toString();
                // A non-null message means the input failed its check for the current type, so a
                // toast is shown and no request is sent.
                String msg = getNumberTip(number, typeInfo.typeCode);
                if (msg != null) {
                    ToastUtils.showToast(this, msg);
                    return;
                }
                // The same params map is reused, so each search overwrites the number and type
                // keys before posting.
                params.put("number", number);
                params.put("type", typeInfo.typeCode + "");
                search();
                break;
        }
    }

    /**
     * Returns null when the input is acceptable, otherwise the prompt to show. Codes 1, 2, 3 and 5
     * use the matching StringUtils pattern check; 11, 17 and any other code only require non-empty
     * text. For example, type 11 with "" returns the QQ-number prompt, and with "12345" returns
     * null.
     */
    public String getNumberTip(String number, int type) {
        String string = null;
        if (type == 1) {
            if (StringUtils.isMobileNO(number)) {
                return string;
            } else {
                return "请输入正确的手机号码";
            }
        } else if (type == 2) {
            if (StringUtils.isCarNo(number)) {
                return string;
            } else {
                return "请输入正确的车牌号";
            }
        } else if (type == 3) {
            if (StringUtils.is400(number)) {
                return string;
            } else {
                return "请输入正确的400电话";
            }
        } else if (type == 5) {
            if (StringUtils.isNotTelephoneNo(number)) {
                return string;
            } else {
                return "请输入正确的固话号";
            }
        } else if (type == 11) {
            if (!StringUtils.isEmpty(number)) {
                return string;
            } else {
                return "请输入QQ号";
            }
        } else if (type == 17) {
            if (!StringUtils.isEmpty(number)) {
                return string;
            } else {
                return "请输入公司名称";
            }
        } else {
            if (!StringUtils.isEmpty(number)) {
                return string;
            } else {
                return "请输入号码";
            }
        }
    }

    /**
     * Only codes 1, 2, 3, 5, 11 and 17 change the field. Codes 1 and 11 also switch to a numeric
     * keyboard, and any other code leaves the hint and input type as they were.
     */
    private void setNumberTv(int typeCode) {

        switch (typeCode) {
            case 1:
                et_number.setHint(R.string.hint_cellphone);
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                et_number.setHint(R.string.hint_car_number);
                break;
            case 3:
                et_number.setHint(R.string.hint_400);
                break;
            case 5:
                et_number.setHint(R.string.hint_telephone);
                break;
            case 11:
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_number.setHint("请输入QQ号");
                break;
            case 17:
                et_number.setHint("请输入公司名");
                break;
        }
    }

    /**
     * While the popup is shown, the selector is marked selected and the header is filled. The
     * callback reverses both. A null pick or the same typeCode changes nothing else; a new type
     * swaps the title, hint and field, hides the old results and clears the texts. Its parameter
     * shadows the field, hence MeasureDetailActivity.this.typeInfo.
     */
    private void showTypeDialog() {
        if (popupWindow == null) {
            popupWindow = new ItemMeaSurePopupWindow(this, data, typeInfo -> {
                rl_search.setBackgroundColor(0);
                searchView.setBackgroundColor(0);
                iv_select.setSelected(false);
                if (typeInfo != null) {
                    if (MeasureDetailActivity.this.typeInfo.typeCode == typeInfo.typeCode) {
                        return;
                    }
                    MeasureDetailActivity.this.typeInfo = typeInfo;
                    setNumberTv(MeasureDetailActivity.this.typeInfo.typeCode);
                    iv_title.setImageResource(MeasureDetailActivity.this.typeInfo.imgResources);
                    tv_title.setText(MeasureDetailActivity.this.typeInfo.typeName + "");
                    ll_result.setVisibility(View.GONE);
                    scrollView.smoothScrollBy(0, 0);
                    tv_content.setText("");
                    et_number.setText("");
                }
            });
        }
        iv_select.setSelected(true);
        rl_search.setBackgroundResource(R.drawable.layout_background);
        searchView.setBackgroundResource(R.drawable.layout_background);
        popupWindow.showAsDropDown(0, rl_search);

    }

    /**
     * When AbDataUtils accepts the response, the result section is shown and filled from the
     * parsed MeasureInfo, unless parsing gives null. Otherwise the server's result description is
     * toasted. A failed request does nothing beyond the superclass handling.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean result) {
            super.onSuccess(result);
            Logger.e("result", result.toString());
            if (AbDataUtils.isSuccess(result)) {
                MeasureInfo info = AbJsonUtils.parseObject(result, MeasureInfo.class);
                if (info != null) {
                    ll_result.setVisibility(View.VISIBLE);
                    setValue(info);
                }
            } else {
                ToastUtils.showToast(mContext, result.getResultDesc() + "");
            }
        }

        @Override
        public void onFail() {
            super.onFail();

        }
    };

    /**
     * The keyboard is hidden first so the results are not covered, then the params are posted to
     * Api.URL_TEST_NUMBER with progressTitle as the progress text.
     */
    private void search() {
        isShowKeyBoag(false);
        new HttpStringParams(Api.URL_TEST_NUMBER, mContext,
                params, progressTitle, httpList).post();

    }

    /**
     * Entry point that must be used so data is set before the popup reads it; the chosen type
     * travels in the intent extra.
     */
    public static void startActivity(Context context, AllTypeInfo.TypeInfo typeInfo, List<AllTypeInfo.TypeInfo> data) {
        MeasureDetailActivity.data = data;
        IntentUtils.startActivity(context,
                MeasureDetailActivity.class, "typeInfo", typeInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_detail;
    }

    /**
     * Nothing of this screen's own needs releasing.
     */
    @Override
    protected void release_BaseFragmentActivity() {

    }

    /**
     * Load-more and network-retry callbacks are required by the interfaces but do nothing here.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onNetWorkListener() {

    }

    /**
     * Adding an empty string turns each field into a String, so setText shows it as text.
     */
    private void setValue(MeasureInfo info) {
        tv_jx.setText(info.numperType + "");
        tv_mathNumber.setText(info.mathNumber + "");
        tv_mathNumberDesc.setText(info.datail + "");
        tv_poem.setText(info.poem + "");
        tv_message.setText(info.message + "");
        tv_pandect.setText(info.pandect + "");
        tv_natureNumber.setText(info.natureNumber + "");
        tv_type.setText(info.type + "");
        tv_expression.setText(info.expression + "");
        // Code 17 is the company-name type: the key labels use name wording and the company and
        // personality sections are hidden. Every other code restores the number wording and shows
        // both.
        if (typeInfo.typeCode==17) {
            tv_jx_key.setText("名称吉凶");
            tv_mathNumber_key.setText("名称数理");
            ll_company.setVisibility(View.GONE);
            ll_personality.setVisibility(View.GONE);
        } else {
            tv_jx_key.setText("号码吉凶");
            tv_mathNumber_key.setText("号码数理");
            ll_personality.setVisibility(View.VISIBLE);
            ll_company.setVisibility(View.VISIBLE);
        }
    }
}

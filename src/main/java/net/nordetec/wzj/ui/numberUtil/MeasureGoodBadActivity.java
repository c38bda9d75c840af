/*
 * Lets the user pick a number kind from an endlessly wrapping icon gallery, type a value, check it
 * for that kind and post it to the number-test endpoint, then fills a result panel from the parsed
 * reply. The selected gallery entry is stored in imgInfo, and its imgCode drives the input hint
 * and keyboard (setNumberTv), the check (getNumberTip), the request's type parameter and the
 * result headings (setValue). Code 2 builds the value from a city and a letter picked in two
 * CarDialogs plus the typed rest. A scroll listener makes the header solid and shows the number
 * once the title scrolls past; it uses offsets measured in onWindowFocusChanged. A bottom popup
 * shares a fixed web page through the share library's WEIXIN and WEIXIN_CIRCLE platforms.
 */
package net.nordetec.wzj.ui.numberUtil;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarSpinnerInfo;
import net.nordetec.wzj.bean.MeasureImgInfo;
import net.nordetec.wzj.bean.MeasureInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.CarDialog;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.ui.gallery.EcoGallery;
import net.nordetec.wzj.ui.gallery.EcoGalleryAdapterView;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;
import net.nordetec.wzj.view.CustomScrollView;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MeasureGoodBadActivity extends BaseFragmentActivity implements OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.rl_search)
    private RelativeLayout rl_search;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rl_title;
    @ViewInject(R.id.spinner1)
    private AppCompatSpinner spinner1;
    @ViewInject(R.id.spinner2)
    private AppCompatSpinner spinner2;
    @ViewInject(R.id.ll_select)
    private View ll_select;
    @ViewInject(R.id.ll_car)
    private View ll_car;
    @ViewInject(R.id.rl_other)
    private View rl_other;
    @ViewInject(R.id.top)
    private View top;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.ll_scroll)
    private CustomScrollView ll_scroll;
    @ViewInject(R.id.et_number)
    private EditText et_number;
    @ViewInject(R.id.et_car)
    private EditText et_car;
    @ViewInject(R.id.ll_result)
    private LinearLayout ll_result;
    @ViewInject(R.id.tv_city)
    private TextView tv_city;
    @ViewInject(R.id.tv_letter)
    private TextView tv_letter;
    @ViewInject(R.id.id_gallery)
    private EcoGallery id_gallery;
    @ViewInject(R.id.iv_title)
    private ImageView iv_title;
    @ViewInject(R.id.searchView)
    private View searchView;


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
    private TextView tv_type;//所属分类
    @ViewInject(R.id.tv_expression)
    private TextView tv_expression;//号码创意表达

    @ViewInject(R.id.tv_jx_key)
    private TextView tv_jx_key;
    @ViewInject(R.id.tv_mathNumber_key)
    private TextView tv_mathNumber_key;
    @ViewInject(R.id.ll_personality)
    private View ll_personality;

    @ViewInject(R.id.ll_company)
    private LinearLayout ll_company;

    /**
     * Set only by the gallery's selection listener and null before the first selection callback;
     * search and setValue both read its imgCode, so a selection must have happened first.
     */
    private MeasureImgInfo imgInfo;//图标对象
    private CarDialog cityDialog;//车牌、城市对话框;
    private CarDialog letterDialog;
    /**
     * Mirrors et_number on every edit, or for code 2 is rebuilt from city + letter + et_car just
     * before the check; the scroll listener and onWindowFocusChanged also read it.
     */
    private String number;
    /**
     * Filled from the city dialog or spinner1 and null until a choice is made; it is only used to
     * build plate numbers.
     */
    private String city;
    private String letter;

    private ItemBottomSelectPopupWindow itemMoreSelectPopupWindow;

    /**
     * Six icon/code pairs from initList; the gallery and ImageAdapter index it by position modulo
     * its size.
     */
    private List<MeasureImgInfo> list = new ArrayList<>();
    /**
     * Rows for the two spinners built by initSpinner; each call appends, and only the first row
     * starts flagged as selected.
     */
    private List<CarSpinnerInfo> cityList = new ArrayList<>();
    private List<CarSpinnerInfo> letterList = new ArrayList<>();
    private CarCityAdapter cityAdapter1;
    private CarCityAdapter cityAdapter2;
    /**
     * rltop is the title row's top within its parent and lltop is the height of the top view; both
     * are measured on window focus, and their difference is the scroll threshold.
     */
    private int rltop;
    private int lltop;


    /**
     * Reply handler for search(). On a success result it parses a MeasureInfo, shows the result
     * panel and fills it; a null parse leaves the panel as it was. Any other result toasts the
     * server's description, and onFail adds nothing to the base wrapper.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpList = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            Logger.e("result", "" + bean.toString());
            if (AbDataUtils.isSuccess(bean)) {
                MeasureInfo info = AbJsonUtils.parseObject(bean, MeasureInfo.class);
                if (info != null) {
                    ll_result.setVisibility(View.VISIBLE);
                    setValue(info);
                }
            } else {
                ToastUtils.showToast(mContext, "" + bean.getResultDesc());
            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_good_bad;
    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initData() {
        super.initData();
        // Lets the layout draw behind the status bar; setupFillStatusBar(searchView) then pads the
        // header so its content clears the bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().getDecorView().setBackgroundResource(R.drawable.measure_good_bad_bg);
        // The header starts transparent. On API 23+ the scroll listener makes it solid once the
        // page is scrolled past the title.
        rl_search.setBackgroundColor(0x00000000);
        setupFillStatusBar(searchView);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setScrollListener();
        }

        initList();

        id_gallery.setAdapter(new ImageAdapter(this));
        // Starting mid-range in an adapter of Integer.MAX_VALUE items allows swiping both ways
        // almost without end. Integer.MAX_VALUE / 2 = 1073741823, and 1073741823 % 6 = 3, so the
        // centred item is list index 3, the phone icon with code 1.
        id_gallery.setSelection(Integer.MAX_VALUE / 2);
        id_gallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                // Positions wrap onto the six entries: for example, position 8 gives 8 % 6 = 2,
                // the landline icon with code 5, which switches the input to text with the
                // landline hint.
                imgInfo = list.get(position % list.size());
                setNumberTv(imgInfo.imgCode);
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });

        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                number = et_number.getText().toString();
                // Clearing the field hides an earlier result. Non-empty text leaves any shown
                // result in place until the next reply replaces it.
                if (StringUtils.isEmpty(number)) {
                    ll_result.setVisibility(View.GONE);
                }
            }
        });

        initCarDialog();
        initShareDialog();
    }

    /**
     * 初始化城市、车牌等对话框
     */
    private void initCarDialog() {
        // The null checks keep the existing dialogs on repeated calls. Dialog type 1 supplies the
        // city and type 2 the letter; a pick closes the dialog, stores the value and echoes it
        // into its TextView.
        if (cityDialog == null) {
            cityDialog = new CarDialog(mContext, 1);
            cityDialog.setOnCarClickListener((info) -> {
                cityDialog.outDia();
                city = info.content;
                tv_city.setText(city);
            });
        }
        if (letterDialog == null) {
            letterDialog = new CarDialog(mContext, 2);
            letterDialog.setOnCarClickListener((info) -> {
                letterDialog.outDia();
                letter = info.content;
                tv_letter.setText(letter);
            });
        }
    }

    /**
     * 初始化城市
     */
    private void initSpinner() {
        // Makes one CarSpinnerInfo per string-array entry and flags only index 0. It then attaches
        // listeners that keep exactly one row flagged per list and copy that row's content into
        // city or letter.
        String[] names1 = getResources().getStringArray(R.array.label_array_car_city);
        String[] names2 = getResources().getStringArray(R.array.label_array_car_letter);
        for (int i = 0; i < names1.length; i++) {
            if (i == 0) {
                cityList.add(new CarSpinnerInfo(names1[i], true));
            } else {
                cityList.add(new CarSpinnerInfo(names1[i], false));
            }
        }
        for (int i = 0; i < names2.length; i++) {
            if (i == 0) {
                letterList.add(new CarSpinnerInfo(names2[i], true));
            } else {
                letterList.add(new CarSpinnerInfo(names2[i], false));
            }
        }
        cityAdapter1 = new CarCityAdapter(mContext, cityList);
        spinner1.setAdapter(cityAdapter1);
        cityAdapter2 = new CarCityAdapter(mContext, letterList);
        spinner2.setAdapter(cityAdapter2);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Walks the whole list so that the row chosen before is unflagged in the same pass
                // that flags the new one.
                for (int i = 0; i < cityList.size(); i++) {
                    CarSpinnerInfo info = cityList.get(i);
                    if (position == i) {
                        city = info.content;
                        info.isSelect = true;
                    } else {
                        info.isSelect = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < letterList.size(); i++) {
                    CarSpinnerInfo info = letterList.get(i);
                    if (position == i) {
                        letter = info.content;
                        info.isSelect = true;
                    } else {
                        info.isSelect = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initShareDialog() {
        String[] shareItem = {"分享到微信好友", "分享到微信朋友圈"};
        itemMoreSelectPopupWindow = new ItemBottomSelectPopupWindow(this, shareItem, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String content) {
                // The callback gets the chosen item's text, so the switch below must use the same
                // literals as shareItem; any other text falls through without sharing.
                if (!StringUtils.isEmpty(content)) {
                    // Every share sends the same web page with a fixed title, thumbnail and
                    // description; only the target platform differs, and shareListener reports the
                    // outcome.
                    UMImage thumb = new UMImage(mContext, R.drawable.icon_carfriend);
                    UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
                    web.setTitle("靓号之家");//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription("靓号改变未来，数字成就明天。");//描述
                    ShareAction shareAction = new ShareAction(MeasureGoodBadActivity.this).withMedia(web)
                            .setCallback(shareListener);
                    switch (content) {
                        case "分享到微信好友":
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                            break;

                        case "分享到微信朋友圈":
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reports each share outcome as a long toast; onError appends the throwable's message, and
     * onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 设置Scroll监听
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setScrollListener() {
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldx, int oldy) {
                    // Threshold example: if the title row's top is 600 px and the top view is 150
                    // px high, the header turns solid from y = 450, when the title meets the
                    // bottom of the top bar. At or past the threshold with an empty number,
                    // nothing changes; below it, the header is always reset to transparent.
                    if (y >= (rltop - lltop)) {
                        if (!StringUtils.isEmpty(number)) {
                            tv_title.setText("" + number);
                            rl_search.setBackgroundResource(R.drawable.layout_background);
                            searchView.setBackgroundResource(R.drawable.layout_background);
                            ll_select.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_search.setBackgroundColor(0x00000000);
                        searchView.setBackgroundColor(0x00000000);
                        ll_select.setVisibility(View.GONE);
                        tv_title.setText("");
                    }
                }
            });
        }
    }

    /**
     * 初始化图标
     */
    private void initList() {
        // Each icon is paired with the code that setNumberTv, getNumberTip, the request and
        // setValue switch on. List order decides which icon appears at which modulo position.
        list.add(new MeasureImgInfo(R.drawable.measure_company, 17));
        list.add(new MeasureImgInfo(R.drawable.measure_qq, 11));
        list.add(new MeasureImgInfo(R.drawable.measure_tel, 5));
        list.add(new MeasureImgInfo(R.drawable.measure_phone, 1));
        list.add(new MeasureImgInfo(R.drawable.measure_400, 3));
        list.add(new MeasureImgInfo(R.drawable.measure_car, 2));
    }

    /**
     * xUtils binds these view ids to this handler. Back closes the screen, share opens the popup
     * anchored on the top view, tv_city and tv_letter open their dialogs, and search_img checks
     * the value and posts it.
     */
    @Event(value = {R.id.iv_back, R.id.iv_share, R.id.tv_city, R.id.tv_letter, R.id.search_img, R.id.search_btn})
    private void toComment(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_share:
                itemMoreSelectPopupWindow.showAtLocation(top);
                break;

            case R.id.tv_city:
                if (cityDialog != null) {
                    cityDialog.show();
                }
                break;

            case R.id.tv_letter:
                if (letterDialog != null) {
                    letterDialog.show();
                }
                break;

            case R.id.search_img:
                // a car plate is assembled from the selected city, letter and the typed rest
                if (imgInfo.imgCode == 2) {
                    number = city + letter + et_car.getText().toString();
                }

                // The check runs on the final value, so for plates it is the assembled city +
                // letter + rest string that is checked.
                String tip = getNumberTip(number, imgInfo.imgCode);
                if (tip != null) {
                    ToastUtils.showToast(this, tip);
                    return;
                }

                // params is inherited. The server gets the raw value and the code as text; for
                // example, a plate search sends type "2".
                params.put("number", number);
                params.put("type", imgInfo.imgCode + "");
                search();
                break;
        }
    }

    /**
     * Returns the message to show when number does not fit type, or null when it passes. Codes 1,
     * 2, 3 and 5 use StringUtils format checks; 11, 17 and any other code only need non-empty
     * text. For example, type 11 with "12345" returns null.
     */
    public String getNumberTip(String number, int type) {
        if (type == 1) {
            if (!StringUtils.isMobileNO(number)) {
                return "请输入正确的手机号码";
            }
        } else if (type == 2) {
            if (!StringUtils.isCarNo(number)) {
                return "请输入正确的车牌号";
            }
        } else if (type == 3) {
            if (!StringUtils.is400(number)) {
                return "请输入正确的400电话";
            }
        } else if (type == 5) {
            if (!StringUtils.isNotTelephoneNo(number)) {
                return "请输入正确的固话号";
            }
        } else if (type == 11) {
            if (StringUtils.isEmpty(number)) {
                return "请输入QQ号";
            }
        } else if (type == 17) {
            if (StringUtils.isEmpty(number)) {
                return "请输入公司名称";
            }
        } else {
            if (StringUtils.isEmpty(number)) {
                return "请输入号码";
            }
        }
        return null;
    }

    /**
     * 设置号码显示效果
     *
     * @param type
     */
    private void setNumberTv(int type) {
        // Switches between the plate row (ll_car) and the single-field row (rl_other) and sets the
        // hint and keyboard. Codes not listed leave the views unchanged, and any text already
        // typed in et_number is kept.
        switch (type) {
            case 1://手机
                ll_car.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);
                et_number.setHint(R.string.hint_cellphone);
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case 11://qq
                ll_car.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_number.setHint("请输入QQ号");
                break;

            case 2://车牌
                ll_car.setVisibility(View.VISIBLE);
                rl_other.setVisibility(View.GONE);
                et_number.setInputType(InputType.TYPE_CLASS_TEXT);
                et_number.setHint(R.string.hint_car_number);
                break;

            case 3://400
                ll_car.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_number.setHint(R.string.hint_400);
                break;

            case 5://固话
                ll_car.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);
                et_number.setInputType(InputType.TYPE_CLASS_TEXT);
                et_number.setHint(R.string.hint_telephone);
                break;

            case 17:
                ll_car.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);
                et_number.setInputType(InputType.TYPE_CLASS_TEXT);
                et_number.setHint("请输入公司名");
                break;
        }
    }

    /**
     * 根据类型及号码查询细节
     */
    private void search() {
        // Hides the keyboard before posting; the reply arrives in httpList, and progressTitle is
        // the inherited progress label.
        isShowKeyBoag(false);
        new HttpStringParams(Api.URL_TEST_NUMBER, mContext, params, progressTitle, httpList).post();
    }

    public static void startActivity(Context mContext) {
        IntentUtils.startActivity(mContext, MeasureGoodBadActivity.class);
    }

    private class ImageAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        ImageAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports an effectively endless count; getView maps any position back onto list with
            // modulo, while getItem and getItemId just echo the position.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View-holder recycling: a row is inflated and tagged once, and later calls reuse the
            // tagged holder instead of looking up the ImageView again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_measure_img, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MeasureImgInfo info = list.get(position % list.size());
            holder.imageView.setImageResource(info.imgRes);
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;

            public ViewHolder(View v) {
                imageView = (ImageView) v.findViewById(R.id.img);
            }
        }
    }

    @Override
    public void onNetWorkListener() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Positions are only meaningful after layout, so the offsets are measured when the window
        // gains focus. If a number is already present, the page scrolls to 20 px above the title
        // row, which passes the header threshold whenever the top view is taller than 20 px.
        if (hasFocus) {
            rltop = rl_title.getTop();
            lltop = top.getHeight();
            if (!StringUtils.isEmpty(number)) {
                scrollView.scrollTo(0, rltop - 20);
            }
        }
    }

    /**
     * 号码测试结果
     *
     * @param info
     */
    private void setValue(MeasureInfo info) {
        // Prefixing with "" turns each field into a String whatever its type; a null field shows
        // as the text "null".
        tv_jx.setText("" + info.numperType);

        tv_mathNumber.setText("" + info.mathNumber);
        tv_mathNumberDesc.setText("" + info.datail);
        tv_poem.setText("" + info.poem);
        tv_message.setText("" + info.message);
        tv_pandect.setText("" + info.pandect);
        tv_natureNumber.setText("" + info.natureNumber);
        tv_type.setText("" + info.type);
        tv_expression.setText("" + info.expression);

        // For company names (code 17) the two headings become name-based and the personality and
        // company sections are hidden; every other code restores the number headings and both
        // sections.
        if (imgInfo.imgCode == 17) {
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

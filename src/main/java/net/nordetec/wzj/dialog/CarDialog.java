/*
 * Full-screen dialog that shows a grid of selectable entries, either a city list for type 1 or a
 * letter list for any other type, both loaded from string arrays. The constructor builds the whole
 * view and adapter, so listeners can be set before show. show plays a slide-in animation, and
 * outDia plays the slide-out one and dismisses after a delay. A static field tracks the instance
 * currently started.
 */
package net.nordetec.wzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarSpinnerInfo;

public class CarDialog  extends Dialog {
    private int type = 1;

    private RelativeLayout mPublishMainRlmian;
    private Context mContext;
    private RecyclerView recycleView;
    private CarDialogAdapter dialogAdapter;
    public static Dialog dialog;
    private Handler mHandler;
    private List<CarSpinnerInfo> cityList = new ArrayList<>();
    private List<CarSpinnerInfo> letterList = new ArrayList<>();
    private CarDialogAdapter.OnCarClickListener onCarClickListener;
    /**
     * Content view, data and adapter are all built here rather than in onCreate, so findViewById
     * works right after construction.
     */
    private CarDialog(Context context, int theme, int type) {
        super(context, theme);
        this.mContext = context;
        this.type = type;
        init();

    }
    public CarDialog(Context context, int type) {
        this(context, R.style.main_publishdialog_style, type);
    }

    /**
     * The adapter already exists once the constructor returns, so the listener reaches it
     * directly, and selecting an entry calls it.
     */
    public void setOnCarClickListener(CarDialogAdapter.OnCarClickListener onCarClickListener) {
        if (dialogAdapter != null) {
            dialogAdapter.setOnCarClickListener(onCarClickListener);
         }
        this.onCarClickListener = onCarClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        // The static field points at the most recently shown instance while it is showing.
        dialog = this;
     }

    @Override
    protected void onStart() {
        super.onStart();
        dialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared only when it still points at this dialog, so stopping an older instance doesn't
        // wipe the reference to a newer one.
        if (dialog == this) {
            dialog = null;
        }
    }

    private void init()
    {
        setContentView(R.layout.dialog_car_layout);
        initData();
        initView();
        // Created before any tap on the root layout can call outDia, which posts to it.
        mHandler = new Handler();
        mPublishMainRlmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDia();
            }
        });
    }
     /**
      * Only the list matching type is filled. The first entry starts selected and the rest do not,
      * so three strings give flags true, false, false, and an empty array gives an empty list.
      */
     private void initData() {
       if (type == 1) {
           String[] datas = mContext.getResources().getStringArray(R.array.label_array_car_city);
           for (int i = 0; i < datas.length; i++) {
               if (i == 0) {
                   cityList.add(new CarSpinnerInfo(datas[i], true));
               } else {
                   cityList.add(new CarSpinnerInfo(datas[i], false));
               }
           }
       } else {
           String[] datas = mContext.getResources().getStringArray(R.array.label_array_car_letter);
           for (int i = 0; i < datas.length; i++) {
               if (i == 0) {
                   letterList.add(new CarSpinnerInfo(datas[i], true));
               } else {
                   letterList.add(new CarSpinnerInfo(datas[i], false));
               }
           }
       }
     }
    private void initView() {
        mPublishMainRlmian = (RelativeLayout) findViewById(R.id.publish_main_rlmian);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleView.setFocusable(false);
        // Eight columns per row. The adapter gets cityList for type 1 and letterList otherwise,
        // both filled beforehand by initData.
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 8));
        List<CarSpinnerInfo> data = letterList;
        if (type == 1) {
            data = cityList;
        }
        dialogAdapter = new CarDialogAdapter(mContext, R.layout.item_dialog_car_layout, data);
        recycleView.setAdapter(dialogAdapter);
    }
    /**
     * 在对话框显示后执行
     */
    @Override
    public void show() {
        // The entry animation starts only after super.show has put the window up.
        super.show();
        inDialog();
    }


    /**
     * 对话框进入动画
     */
    private void inDialog() {
        mPublishMainRlmian.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
        mPublishMainRlmian.setVisibility(View.VISIBLE);
    }

    /**
     * 对话框退出动画(动画播放完后退出对话框,不能直接退出Activity，否则无动画)
     */
    public void outDia() {
        mPublishMainRlmian.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out));
        // The dismiss waits 500 ms so the exit animation can play, while the layout is hidden at
        // once and the animation shows it sliding out.
        mHandler.postDelayed(() -> dismiss(), 500);
        mPublishMainRlmian.setVisibility(View.INVISIBLE);
    }


    /**
     * 按下返回键退出对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While showing, a back key press runs the exit animation and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            outDia();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

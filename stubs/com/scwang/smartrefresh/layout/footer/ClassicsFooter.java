// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.footer.ClassicsFooter (a text line telling the load-more state).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClassicsFooter extends RelativeLayout {

    private final TextView title;
    private int finishDuration = 500;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(0xff666666);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(title, params);
        onPulling();
    }

    /** How long (ms) "加载完成" stays before the footer hides. */
    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        onPulling();
    }

    public void onPulling() {
        title.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    public void onLoading() {
        title.setText("正在加载...");
    }

    /** Shows the finished state; returns how long to keep it visible. */
    public int onFinish() {
        title.setText(noMoreData ? "没有更多数据了" : "加载完成");
        return finishDuration;
    }
}

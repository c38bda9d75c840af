package net.nordetec.wzj.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.AbToTypeActivity;

/**
 * Empty and network-error state of a paged list (pages of 10). After each load, hideView ends the
 * refresh/load-more of the refresh layout, refreshes the adapter and, when the list is empty, shows
 * a state view over the list: the no-data image and texts, or the network image that retries.
 */
public class LoadView {

    private final Activity activity;
    private final View container;
    private final OnNetWorkListener listener;
    private RecyclerView.Adapter adapter;
    private RefreshLayout refreshLayout;
    private OnStartActivityListener startActivityListener;

    private LinearLayout stateView;
    private ImageView noDataImg;
    private ImageView networkImg;
    private TextView text1;
    private TextView text2;
    private Button btWith;
    private Button btText;
    private int noDataImgId;
    private String text1Value = "暂无相关数据～";
    private int text1Color = 0xff999999;
    private boolean isShowNoDataImg = true;
    private boolean isShowText1 = true;
    private boolean isShowText2;
    private boolean isShowBtWith;
    private boolean isShowBtText;

    /**
     * @param container the screen's list area; the state view goes over the refresh layout when
     *                  one is set, else into this container
     */
    public LoadView(Activity activity, View container, OnNetWorkListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public LoadView setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public LoadView setRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public LoadView setNoDataImg(int id) {
        noDataImgId = id;
        return this;
    }

    public LoadView setText1(String text) {
        text1Value = text;
        return this;
    }

    public LoadView setText1Color(int color) {
        text1Color = color;
        return this;
    }

    public LoadView showNoDataImg(boolean show) {
        isShowNoDataImg = show;
        if (noDataImg != null && !show) {
            noDataImg.setVisibility(View.GONE);
        }
        return this;
    }

    public LoadView showText1(boolean show) {
        isShowText1 = show;
        return this;
    }

    public LoadView showText2(boolean show) {
        isShowText2 = show;
        return this;
    }

    /**
     * Shows the "publish a wanted number" button in the empty state.
     */
    public LoadView showBtWith(boolean show) {
        isShowBtWith = show;
        return this;
    }

    /**
     * Shows the button in the empty state that calls the OnStartActivityListener.
     */
    public LoadView showBtText(boolean show) {
        isShowBtText = show;
        return this;
    }

    public LoadView setStartActivityListener(OnStartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
        return this;
    }

    /**
     * Ends the load of page number: the refresh layout stops, a page shorter than 10 rows marks
     * the end (unless the load failed), and an empty list shows the state view.
     *
     * @return the page loaded, or the page before it when the load failed
     */
    public int hideView(int number, boolean networkError) {
        if (adapter == null) {
            return number;
        }
        int count = adapter.getItemCount();
        finish(refreshLayout, count, number, networkError);
        adapter.notifyDataSetChanged();
        return networkError ? number - 1 : number;
    }

    /**
     * Same as hideView(int, boolean) for a list whose rows are not all items: count is the number
     * of items loaded so far.
     */
    public void hideView(RecyclerView.Adapter adapter, RefreshLayout refresh, int count, int number, boolean networkError) {
        finish(refresh, count, number, networkError);
        adapter.notifyDataSetChanged();
    }

    private void finish(RefreshLayout refresh, int count, int number, boolean networkError) {
        if (refresh != null) {
            refresh.finishRefresh(0);
            refresh.finishLoadMore(0);
            if (count >= number * 10) {
                refresh.resetNoMoreData();
            } else if (!networkError) {
                refresh.finishLoadMoreWithNoMoreData();
            }
        }
        if (count == 0) {
            showState(networkError);
        } else if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    private void showState(boolean networkError) {
        if (stateView == null) {
            createStateView();
        }
        stateView.setVisibility(View.VISIBLE);
        // Only the error state takes taps (to retry); the empty state lets pulls reach the list.
        stateView.setClickable(networkError);
        networkImg.setVisibility(networkError ? View.VISIBLE : View.GONE);
        noDataImg.setVisibility(!networkError && isShowNoDataImg && noDataImgId != 0 ? View.VISIBLE : View.GONE);
        if (noDataImgId != 0) {
            noDataImg.setImageResource(noDataImgId);
        }
        text1.setText(networkError ? "网络连接失败，点击重试" : text1Value);
        text1.setTextColor(text1Color);
        text1.setVisibility(networkError || isShowText1 ? View.VISIBLE : View.GONE);
        text2.setVisibility(!networkError && isShowText2 ? View.VISIBLE : View.GONE);
        btWith.setVisibility(!networkError && isShowBtWith ? View.VISIBLE : View.GONE);
        btText.setVisibility(!networkError && isShowBtText ? View.VISIBLE : View.GONE);
    }

    private void createStateView() {
        stateView = new LinearLayout(activity);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setOnClickListener(v -> {
            stateView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onNetWorkListener();
            }
        });
        noDataImg = new ImageView(activity);
        networkImg = new ImageView(activity);
        networkImg.setImageResource(R.drawable.icon_no_net);
        text1 = newText(15);
        text2 = newText(13);
        text2.setText("下拉刷新试试～");
        btWith = newButton("发布求购");
        btWith.setOnClickListener(v -> AbToTypeActivity.toWantBuy(activity));
        btText = newButton("去看看");
        btText.setOnClickListener(v -> {
            if (startActivityListener != null) {
                startActivityListener.onStartActivity();
            }
        });
        stateView.addView(noDataImg);
        stateView.addView(networkImg);
        stateView.addView(text1);
        stateView.addView(text2);
        stateView.addView(btWith);
        stateView.addView(btText);
        attach();
    }

    /**
     * Puts the state view over the refresh layout: beside it in a FrameLayout or RelativeLayout
     * parent (same place), in a FrameLayout put in its stead in a LinearLayout; without a usable
     * parent, into the container.
     */
    private void attach() {
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        View target = refreshLayout instanceof View ? (View) refreshLayout : container;
        ViewGroup parent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        if (parent instanceof FrameLayout) {
            parent.addView(stateView, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) target.getLayoutParams()));
        } else if (parent instanceof RelativeLayout) {
            parent.addView(stateView, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) target.getLayoutParams()));
        } else if (parent instanceof LinearLayout) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(target, new FrameLayout.LayoutParams(match, match));
            frame.addView(stateView, new FrameLayout.LayoutParams(match, match));
            parent.addView(frame, index, params);
        } else if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(stateView, new ViewGroup.LayoutParams(match, match));
        }
    }

    private TextView newText(int sizeSp) {
        TextView textView = new TextView(activity);
        textView.setTextSize(sizeSp);
        textView.setTextColor(0xff999999);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 20, 0, 0);
        return textView;
    }

    private Button newButton(String text) {
        Button button = new Button(activity);
        button.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 30;
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Tapping the network-error state: load again.
     */
    public interface OnNetWorkListener {
        void onNetWorkListener();
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }
}

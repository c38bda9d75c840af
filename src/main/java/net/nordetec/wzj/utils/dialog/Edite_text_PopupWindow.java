/*
 * Full-screen popup that shows either a read-only text or an edit box, chosen once by showType in
 * the constructor. It reports results through PhoneSelectCallBack, tagged with the caller's
 * dataType. xUtils injection binds the annotated views and the ok and cancel click handlers to the
 * inflated layout. Each showAtLocation call resets both views, fills in the title as a hint and
 * the info text, opens the keyboard in edit mode and shows the popup at the bottom centre. Taps
 * released above or below the pop_layout panel close it.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.StringUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Edite_text_PopupWindow extends BasePopupWindow {
    @ViewInject(R.id.title_poimt_tv)
    private TextView title_poimt_tv;

    @ViewInject(R.id.cancle_bt)
    private Button cancle_bt;
    @ViewInject(R.id.ok_bt)
    private Button ok_bt;
    /**
     * Caller-chosen tag echoed back in every callback; each showAtLocation call sets it, and it is
     * 0 until the first one.
     */
    private int dataType = 0;
    @ViewInject(R.id.pop_content_editext)
    private EditText pop_content_editext;
    @ViewInject(R.id.pop_content_tv)
    private TextView pop_content_tv;
    private final View mMenuView;
    private PhoneSelectCallBack callBack;
    private Activity activity;

    public Edite_text_PopupWindow(Activity context, PhoneSelectCallBack callBack, int showType) {
        this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_edite_text_pop, null);
        activity = context;
        // Must run before the showType checks below, because it fills the @ViewInject fields they
        // use.
        x.view().inject(this, mMenuView);
        this.callBack = callBack;
        this.showType = showType;
        // Only the matching view is made visible; any other showType leaves both views as the
        // layout defines them.
        if (showType == 1) {
            pop_content_tv.setVisibility(View.VISIBLE);
        }
        if (showType == 2) {
            pop_content_editext.setVisibility(View.VISIBLE);
        }
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_scale);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Top and bottom are in the root's coordinates, as y is; a release between them
                // leaves the popup open.
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                int bottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // The dismiss listener does nothing, so closing by an outside tap sends no callback.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    //@on:click
    @Event(R.id.ok_bt)
    private void ok_bt(View view) {
        // OK reports the current text but does not close the popup; the caller decides when to
        // dismiss it.
        if (showType == 2) {
            callBack.call(dataType, pop_content_editext.getText().toString());
        } else {
            callBack.call(dataType, pop_content_tv.getText().toString());
        }

    }

    //@on:click
    @Event(R.id.cancle_bt)
    private void cancle_bt(View view) {
        // Cancel reports null as the data before closing, so callers can tell it apart from an
        // empty entry "".
        callBack.call(dataType, null);
        this.dismiss();
    }

    /**
     * 1 显示文本，2 显示输入框
     */
    private int showType = 0;

    /**
     * Overloads PopupWindow.showAtLocation. Both views are cleared first so text from an earlier
     * showing does not carry over. The title becomes a hint only on the edit box, so in text mode
     * it is not displayed.
     */
    public void showAtLocation(int dataType, String title, String info, View parent) {
        this.dataType = dataType;
        pop_content_editext.setText("");
        pop_content_tv.setText("");
        if (!StringUtils.isEmpty(title)) {
            pop_content_editext.setHint(title);
        }
        if (!StringUtils.isEmpty(info)) {
            if (showType == 2) {
                pop_content_editext.setText(info);
                AbViewUtils.setSelection(pop_content_editext);
            } else {
                pop_content_tv.setText(info);
            }

        }
        if (showType == 2) {
            showKeyBoad();
        }
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //《显示软键盘》
    private void showKeyBoad() {
        // The edit box must be focusable in touch mode for requestFocus to take focus from a
        // touch, and the keyboard is then toggled through the system InputMethodManager.
        pop_content_editext.setFocusable(true);
        pop_content_editext.setFocusableInTouchMode(true);
        pop_content_editext.requestFocus();
        InputMethodManager imm = (InputMethodManager) pop_content_editext.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface PhoneSelectCallBack {
        void call(int position, String data);
    }
}

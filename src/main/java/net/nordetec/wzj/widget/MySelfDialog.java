/*
 * A dialog without the window title bar whose title, message and two button views come from one
 * layout. Both buttons dismiss it until a caller gives a button its own label and listener.
 */
package net.nordetec.wzj.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import net.nordetec.wzj.R;

/**
 * Confirm dialog with a title, a message and two buttons (no on the left, yes on the right). A
 * button without a listener just closes the dialog.
 */
public class MySelfDialog extends Dialog {
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mYesView;
    private final TextView mNoView;

    public MySelfDialog(Context context) {
        super(context);
        // Android requires a window feature to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_my_self_dialog);
        mTitleView = (TextView) findViewById(R.id.widget_dialog_title);
        mMessageView = (TextView) findViewById(R.id.widget_dialog_message);
        mYesView = (TextView) findViewById(R.id.widget_dialog_yes);
        mNoView = (TextView) findViewById(R.id.widget_dialog_no);
        mYesView.setOnClickListener(v -> dismiss());
        mNoView.setOnClickListener(v -> dismiss());
    }

    /**
     * Overrides Dialog's title so the text lands in the layout's own title view, since the window
     * title is switched off.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        mYesView.setText(text);
        // This replaces the dismiss handler, so the dialog stays open after a click unless the
        // listener closes it.
        mYesView.setOnClickListener(v -> listener.onYesClick());
    }

    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        mNoView.setText(text);
        mNoView.setOnClickListener(v -> listener.onNoClick());
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}

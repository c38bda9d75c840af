package net.nordetec.wzj.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import net.nordetec.wzj.R;

/**
 * Bottom input bar for writing a reply: "发送" hands the text to the SendBackListener and shows a
 * progress spinner until the caller, having sent it, calls hideProgressdialog and dismiss.
 */
public class KeyMapDailog extends DialogFragment {
    private final String mHint;
    private final SendBackListener mListener;
    private EditText mInput;
    private View mProgress;
    private View mSend;

    public KeyMapDailog(String hint, SendBackListener listener) {
        mHint = hint;
        mListener = listener;
    }

    /**
     * For the fragment manager, which recreates a showing dialog after a rotation or a restore.
     * Such a copy has no listener to send to, so it closes.
     */
    public KeyMapDailog() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (mListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_key_map_dialog, container, false);
        mInput = (EditText) view.findViewById(R.id.widget_key_map_input);
        mProgress = view.findViewById(R.id.widget_key_map_progress);
        mSend = view.findViewById(R.id.widget_key_map_send);
        mInput.setHint(mHint);
        mSend.setOnClickListener(v -> {
            String text = mInput.getText().toString().trim();
            // Empty text is still reported; the callers ignore it, so no spinner for it.
            if (!TextUtils.isEmpty(text)) {
                mProgress.setVisibility(View.VISIBLE);
                mSend.setEnabled(false);
            }
            mListener.sendBack(text);
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void hideProgressdialog() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mSend.setEnabled(true);
        }
    }

    public interface SendBackListener {
        void sendBack(String inputText);
    }
}

/*
 * Shows a titled agreement text in an AlertDialog with agree and decline buttons, as a support
 * DialogFragment. getInstance packs the title and text into the fragment arguments, onCreateDialog
 * reads them back into the inflated layout, and each button forwards to the handler set through
 * setHandler, if there is one.
 */
package net.nordetec.wzj.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;

/**
 * 可选择同意或者不同意的协议对话框
 */
public class AgreementDialog extends DialogFragment {

    private static final String TAG_TITLE = "TAG_TITLE";

    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";

    private AgreementHandler handler;

    /**
     * Create instances only through this factory, because onCreateDialog reads both strings from
     * the arguments and would fail on a fragment without them. The arguments bundle is restored
     * with the fragment, but the handler field is not, so a re-created instance needs setHandler
     * again.
     */
    public static AgreementDialog getInstance(String title, String agreement) {
        AgreementDialog dialog = new AgreementDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_TITLE, title);
        bundle.putString(TAG_AGREEMENT, agreement);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TLAppTheme_Dialog);
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = getArguments().getString(TAG_TITLE);
        String agreement = getArguments().getString(TAG_AGREEMENT);
        View contentView = View.inflate(getActivity(), R.layout.pop_pay_tip_layout, null);
        TextView contentTextView = (TextView) contentView.findViewById(R.id.tv_content);

        builder.setView(contentView);
        builder.setTitle(title);
        contentTextView.setText(agreement);

        // Both buttons close the dialog in any case, and with no handler set they do nothing else.
        // Agree calls reach and decline calls decline.
        builder.setPositiveButton(R.string.agree,(dialog,which) -> {
                if (handler !=null){
                    handler.reach();
                }
            }
        ).setNegativeButton(R.string.decline,((dialog, which) -> {
            if (handler != null){
                handler.decline();
            }
        }));
        return builder.create();
    }

    public void setHandler(AgreementHandler handler) {
        this.handler = handler;
    }

    public interface AgreementHandler {
        void reach();

        void decline();
    }
}

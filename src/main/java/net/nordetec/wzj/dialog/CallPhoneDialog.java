/*
 * Asks whether to call a given number, as a support DialogFragment whose arguments hold the title
 * message and the number. Choosing the call button opens the phone dialer with the number filled
 * in, and cancel just closes the dialog.
 */
package net.nordetec.wzj.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.PrettyNumberApplication;

public class CallPhoneDialog extends DialogFragment {

    private static final String TAG_MESSAGE = "TAG_MESSAGE";

    private static final String TAG_NUMBER = "TAG_NUMBER";

    public static CallPhoneDialog getInstance(String message ,String number) {
        CallPhoneDialog dialog = new CallPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_MESSAGE, message);
        bundle.putString(TAG_NUMBER, number);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Reads the label through the application singleton, so the caller needs no Context, and pairs
     * it with a fixed service number.
     */
    public static CallPhoneDialog getServiceInstance() {
        String label = PrettyNumberApplication.getInstance().getString(R.string.text_service);
        String phoneNumber = "000-55550100";
        return getInstance(label, phoneNumber);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TLAppTheme_Dialog);
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both values come from the arguments, so the dialog must be made by getInstance.
        String message = getArguments().getString(TAG_MESSAGE);
        String phoneNumber = getArguments().getString(TAG_NUMBER);

        builder.setTitle(message);
         builder.setPositiveButton("呼叫",(dialog,which) -> {
             Intent intent = new Intent();
             // ACTION_DIAL only opens the dialer with the tel: number prefilled, and the user
             // still places the call, so no call permission is used here.
             intent.setAction("android.intent.action.DIAL");
             intent.setData(Uri.parse("tel:" + phoneNumber));
             startActivity(intent);
         }
        ).setNegativeButton(android.R.string.cancel,null);
         return builder.create();
    }
}

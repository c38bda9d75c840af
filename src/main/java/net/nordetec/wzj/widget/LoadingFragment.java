package net.nordetec.wzj.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.nordetec.wzj.R;

/**
 * Loading dialog shown while a request runs: showLoading puts it over the screen, dismiss takes it
 * away (both accept what the other returned, null included).
 */
public class LoadingFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";

    /**
     * Returns null when the context is no live FragmentActivity, so nothing is shown.
     */
    public static LoadingFragment showLoading(Context context, String message) {
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            return null;
        }
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        // Allowing state loss: a reply may arrive while the screen is stopped.
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "LoadingFragment").commitAllowingStateLoss();
        return fragment;
    }

    public static void dismiss(LoadingFragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_loading_fragment, container, false);
        ((TextView) view.findViewById(R.id.widget_loading_message)).setText(getArguments().getString(KEY_MESSAGE));
        return view;
    }
}

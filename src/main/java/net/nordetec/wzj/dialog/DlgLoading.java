/*
 * Loading dialog built on BaseAlertDialog with an optional message and, if an icon is present, a
 * frame animation that runs between show and dismiss. By default the message is empty, which
 * leaves the layout's own text, and the dialog can't be cancelled.
 */
package net.nordetec.wzj.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.wzj.R;

public class DlgLoading extends BaseAlertDialog {
    private ImageView mLoadingIcon;
    private TextView mContentTv;
    private String mContent;

    protected int getLayoutId() {
        return R.layout.tule_dlg_loading;
    }

    public DlgLoading(Context context) {
        this(context,"");
    }

    public DlgLoading(Context context, String contentId) {
        this(context, contentId, false);
    }

    public DlgLoading(Context context, String contentId, boolean isCancelable) {
        super(context);
        mContent = contentId;
        setCancelable(isCancelable);
    }

    @Override
    protected void initViews(View view) {
        mContentTv = (TextView) view.findViewById(R.id.tule_dlg_loading_content);
        // An empty or null message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mContent)) mContentTv.setText(mContent);

    }

    /**
     * Has no effect before onCreate has run, after dismiss has cleared the view, or for empty
     * info.
     */
    public void setLoadingInfo(String info) {
        if (mContentTv != null && !TextUtils.isEmpty(info)) {
            mContentTv.setText(info);
        }
    }

    @Override
    public void show() {
        super.show();
        if (mLoadingIcon != null) {
            Drawable d = mLoadingIcon.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable) d).start();
        }
    }

    @Override
    public void dismiss() {
        // View references are cleared after dismiss, so later setLoadingInfo calls do nothing.
        super.dismiss();
        if (mLoadingIcon != null) {
            Drawable d = mLoadingIcon.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable) d).stop();
            mLoadingIcon = null;
        }
        mContentTv = null;
    }
}

package net.nordetec.wzj.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an adapter and one of which is selected; the selection goes to
 * the OnItemSelectedListener.
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends ViewGroup {

    private OnItemSelectedListener onItemSelectedListener;

    public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Reports the selected position, or that nothing is selected when view is null.
     */
    protected void fireSelected(View view, int position, long id) {
        if (onItemSelectedListener == null) {
            return;
        }
        if (view == null) {
            onItemSelectedListener.onNothingSelected(this);
        } else {
            onItemSelectedListener.onItemSelected(this, view, position, id);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }
}

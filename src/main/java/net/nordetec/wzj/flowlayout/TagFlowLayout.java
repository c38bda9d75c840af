/*
 * setAdapter registers showTags as the adapter's change callback and runs it once. From then on,
 * every notifyDataChanged, setSelected included, removes all tag views and asks the adapter for
 * new ones. Each tag takes its selected state from the adapter and gets a click handler that
 * passes its index to the listener; the listener's boolean result is ignored.
 */
package net.nordetec.wzj.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the tags of a TagAdapter in wrapping rows and reports the tapped tag.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::showTags);
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private void showTags() {
        removeAllViews();
        // 5 dp in pixels, e.g. 15 px at density 3.0.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, so the click lambda captures this tag's index rather than the loop
            // variable.
            final int position = i;
            View tag = adapter.getTagView(this, i);
            // Views inflated without a parent have no layout params; they get a small margin.
            if (tag.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            tag.setSelected(adapter.isSelected(i));
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    // The listener field is read at click time, so a listener set after setAdapter
                    // still receives clicks.
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}

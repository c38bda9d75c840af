/*
 * Splits its height into 26 equal cells, one per letter. onDraw centres each letter in its cell,
 * and a touch maps a y position back to a cell. Two indexes are kept. selectedIndex is set from
 * outside through updateLetterIndexView and drawn in the highlight colour. touchedIndex is the
 * letter under the finger and makes each letter report once per slide. The dialog text view and
 * the listener are optional.
 */
package net.nordetec.wzj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Column of the letters A to Z beside a list. Touching or sliding over it shows the letter in the
 * dialog text view and reports it; the letter of the list's top row is highlighted.
 */
public class LetterIndexView extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textViewDialog;
    private UpdateListView updateListView;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    /**
     * -1 between touches, so the first cell touched is always reported.
     */
    private int touchedIndex = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp converted to pixels, so the letters follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextViewDialog(TextView textViewDialog) {
        this.textViewDialog = textViewDialog;
    }

    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    /**
     * Highlights the letter whose character code is section.
     */
    public void updateLetterIndexView(int section) {
        // indexOf(int) searches by character code. 'C' (67) gives 2, and any code outside A to Z
        // gives -1, which clears the highlight.
        int index = LETTERS.indexOf(section);
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a view 520 pixels high gives 20-pixel cells.
        float cellHeight = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == selectedIndex ? 0xff3f8efc : 0xff666666);
            // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down and centres the glyph. With 20-pixel cells, letter 0 sits at 10 plus that
            // offset.
            float y = cellHeight * i + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 250 in a 520-pixel view gives 250/520*26 = 12.5, cell 12, the letter M.
        // Clamping keeps a finger dragged above or below the view on A or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Dark translucent backing while touched.
                setBackgroundColor(0x22000000);
                // Reports only when the finger enters a new cell, not on every move event.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    String letter = LETTERS.substring(index, index + 1);
                    if (textViewDialog != null) {
                        textViewDialog.setText(letter);
                        textViewDialog.setVisibility(VISIBLE);
                    }
                    if (updateListView != null) {
                        updateListView.updateListView(letter);
                    }
                }
                break;
            // Up, cancel and any other action end the touch: the backing is cleared, the dialog
            // hidden and touchedIndex reset.
            default:
                setBackgroundColor(0);
                touchedIndex = -1;
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(GONE);
                }
                break;
        }
        // Consuming every event, including the first down, keeps the following move events coming
        // to this view.
        return true;
    }

    public interface UpdateListView {
        void updateListView(String letter);
    }
}

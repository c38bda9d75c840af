/*
 * Builds a dialog of number pickers for year, month and day, plus hour and minute in YMDHM mode,
 * set from the start or end bound. On confirm, pick turns the values into a date, clamps it into
 * the bounds and passes it formatted to the ResultHandler.
 */
package net.nordetec.wzj.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date (YMD) or date-and-time (YMDHM) picker limited to [start, end]; both bounds and the result
 * are "yyyy-MM-dd HH:mm" strings (in YMD mode the result's time is 00:00).
 */
public class TimeSelector {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Entry i matches picker i and the min and max arrays in show.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public enum MODE {
        YMD, YMDHM
    }

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private MODE mMode = MODE.YMDHM;

    /**
     * An unparsable bound is taken as now.
     */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        mContext = context;
        mHandler = handler;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        try {
            mStart.setTime(format.parse(startDate));
        } catch (ParseException ignored) {
        }
        try {
            mEnd.setTime(format.parse(endDate));
        } catch (ParseException ignored) {
        }
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    /**
     * Opens the picker set to the start bound (true) or to the end bound (false).
     */
    public void show(boolean atStart) {
        Calendar initial = atStart ? mStart : mEnd;
        // Only the year range follows the bounds; month, day, hour and minute span their full
        // ranges, and pick clamps the result afterwards.
        int[] min = {mStart.get(Calendar.YEAR), 1, 1, 0, 0};
        int[] max = {mEnd.get(Calendar.YEAR), 12, 31, 23, 59};
        // YMD mode uses three pickers and YMDHM uses five, taking the first that many entries of
        // FIELDS, min and max.
        final NumberPicker[] pickers = new NumberPicker[mMode == MODE.YMD ? 3 : 5];
        LinearLayout row = new LinearLayout(mContext);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(mContext);
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            // Calendar months run from 0, the picker shows 1-12.
            pickers[i].setValue(initial.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            // Width 0 with weight 1 gives each picker an equal share of the row.
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(mContext)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mHandler.handle(pick(pickers)))
                .show();
    }

    private String pick(NumberPicker[] pickers) {
        Calendar picked = Calendar.getInstance();
        // clear drops the current time, so fields left unset, such as seconds and milliseconds,
        // stay 0.
        picked.clear();
        // Day 1 is set first so that getActualMaximum below measures the chosen month; picker
        // months 1-12 become Calendar's 0-11.
        picked.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        // A day past the month's end (e.g. 02-31) becomes its last day.
        picked.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (pickers.length > 3) {
            picked.set(Calendar.HOUR_OF_DAY, pickers[3].getValue());
            picked.set(Calendar.MINUTE, pickers[4].getValue());
        }
        // The clone keeps mStart and mEnd unchanged when the time is zeroed below.
        if (picked.before(mStart)) {
            picked = (Calendar) mStart.clone();
        } else if (picked.after(mEnd)) {
            picked = (Calendar) mEnd.clone();
        }
        // Zeroing comes after clamping: with a start of 2024-05-10 14:30 and that date picked, the
        // clamp gives 14:30 and the result is 2024-05-10 00:00.
        if (pickers.length == 3) {
            picked.set(Calendar.HOUR_OF_DAY, 0);
            picked.set(Calendar.MINUTE, 0);
        }
        return new SimpleDateFormat(FORMAT).format(picked.getTime());
    }

    public interface ResultHandler {
        void handle(String time);
    }
}

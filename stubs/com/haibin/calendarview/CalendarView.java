// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.CalendarView (a month grid: pick a day, page months within a range, show marks).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private static final int COLOR_TEXT = 0xff333333, COLOR_DISABLED = 0xffcccccc, COLOR_MARK = 0xffff5000;

    private final List<TextView> cells = new ArrayList<>();
    private final int curYear, curMonth, curDay;
    private int year, month;
    private Calendar selected;
    /** Allowed days as yyyyMMdd numbers. */
    private int minDate = 19710101, maxDate = 20551231;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    /**
     * Attributes go only to FrameLayout: this stub ignores the library's own XML attributes, such
     * as the year range, colors, week start and month view class.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        selected = calendar(curYear, curMonth, curDay);

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        addView(grid);
        LinearLayout week = row(grid);
        for (char name : "日一二三四五六".toCharArray()) {
            cell(week).setText(String.valueOf(name));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row(grid);
            for (int c = 0; c < 7; c++) {
                final TextView cell = cell(line);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cell.length() > 0) {
                            onDayClick(calendar(year, month, Integer.parseInt(cell.getText().toString())));
                        }
                    }
                });
                cells.add(cell);
            }
        }
        render();
    }

    private LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(getContext());
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(COLOR_TEXT);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        row.addView(cell, new LinearLayout.LayoutParams(0, height, 1));
        return cell;
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static int date(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private boolean inRange(Calendar c) {
        int date = date(c.getYear(), c.getMonth(), c.getDay());
        return date >= minDate && date <= maxDate;
    }

    private boolean intercepted(Calendar c) {
        return interceptListener != null && interceptListener.onCalendarIntercept(c);
    }

    private void onDayClick(Calendar c) {
        if (!inRange(c)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
        } else if (intercepted(c)) {
            interceptListener.onCalendarInterceptClick(c, true);
        } else {
            selected = c;
            render();
            if (selectListener != null) {
                selectListener.onCalendarSelect(c, true);
            }
        }
    }

    /** Fills the grid for the shown month (weeks start on Sunday). */
    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.size(); i++) {
            TextView cell = cells.get(i);
            int day = i - offset + 1;
            cell.setBackground(null);
            cell.setTypeface(null, Typeface.NORMAL);
            // Days of the neighbouring months are left blank here, while the library by default
            // shows them, greyed, in the same grid.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setEnabled(false);
                continue;
            }
            Calendar c = calendar(year, month, day);
            boolean enabled = inRange(c) && !intercepted(c);
            cell.setText(String.valueOf(day));
            cell.setEnabled(true);
            cell.setTextColor(enabled ? COLOR_TEXT : COLOR_DISABLED);
            // Marks show only as bold text in one fixed color, while the library draws them
            // through its month view, which can use the scheme's own color.
            if (schemeDates.containsKey(c.toString())) {
                cell.setTextColor(COLOR_MARK);
                cell.setTypeface(null, Typeface.BOLD);
            }
            if (c.equals(selected)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(COLOR_MARK);
                cell.setBackground(circle);
                cell.setTextColor(0xffffffff);
            }
        }
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /**
     * Switches the month at once by redrawing the one grid, while the library turns a page of its
     * month pager.
     */
    public void scrollToNext() {
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        if (date(nextYear, nextMonth, 1) <= maxDate) {
            showMonth(nextYear, nextMonth);
        }
    }

    public void scrollToPre() {
        int preYear = month == 1 ? year - 1 : year;
        int preMonth = month == 1 ? 12 : month - 1;
        if (date(preYear, preMonth, 31) >= minDate) {
            showMonth(preYear, preMonth);
        }
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        render();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDate = date(minYear, minYearMonth, minYearDay);
        maxDate = date(maxYear, maxYearMonth, maxYearDay);
        render();
    }

    /** Selects that day and shows its month. */
    public void setSelectStartCalendar(int year, int month, int day) {
        selected = calendar(year, month, day);
        this.year = year;
        this.month = month;
        render();
    }

    /** Marks the days of the map (keyed by Calendar.toString()). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        render();
    }

    /** Like the library, reports the selected day (today at first) once the view is attached. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (selectListener != null && inRange(selected)) {
                    selectListener.onCalendarSelect(selected, false);
                }
            }
        });
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        render();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}

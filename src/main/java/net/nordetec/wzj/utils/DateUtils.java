/*
 * Converts between Date, Calendar, strings in several fixed patterns and yyyyMMdd integers, and
 * builds relative-time labels in Chinese. Integer dates pass through newCalendar and getIntDate,
 * so intDateAdd, getLastDayOfMonth and the first-day helpers rely on Calendar's lenient rollover
 * of out-of-range days and months. Three shared static formatters serve formatDate,
 * formatDateTime, formatTime and formatCalendar, while most other methods build a new
 * SimpleDateFormat on each call. Instances hold only a calendar snapshot taken at construction,
 * plus year, month, day, hour and minute fields that can be set.
 */
package net.nordetec.wzj.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static String DATETIME_FORMAT = "yyyy-M-d HH:mm:ss"; /* 格式化到年 x月x日 小时：分 :秒 */
    private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"; /* 格式化到年 x月x日 小时：分 :分秒 */
    private static String TIME_FORMAT = "HH:mm:ss";
    private static String DEFAULT_DATE_FORMAT2 = "yyyyMMddHHmmss"; /* 格式化到年 x月x日 小时：分 :分秒 */

    /**
     * Durations in milliseconds; daysBetweenDate(Date, Date) divides by ONE_DAY.
     */
    private static final long ONE_MINUTE = 1000L * 60L;
    private static final long ONE_HOUR = ONE_MINUTE * 60L;
    private static final long ONE_DAY = ONE_HOUR * 24L;
    private static final long ONE_WEEK = ONE_DAY * 7L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * Shared formatters use the default locale, and month and day are not padded, so the seventh
     * of April 2013 prints as 2013-4-7.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    private static SimpleDateFormat datetimeFormat = new SimpleDateFormat(DATETIME_FORMAT);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);
    private static final String DAFAULT_DATE_FORMAT = "yyyy-M-d";
    private static final String DAFAULT_DATETIME_FORMAT = "yyyy-M-d HH:mm:ss";
    private static final String DAFAULT_TIME_FORMAT = "HH:mm:ss";

    /**
     * Each instance reads the clock once, at construction, and the m* fields are copied from that
     * snapshot, with the month shifted to 1 to 12. The setters do not touch calendar, so
     * getCurrentDate always reports the construction time.
     */
    private Calendar calendar = Calendar.getInstance();
    private int mYear = calendar.get(Calendar.YEAR);
    private int mMonth = calendar.get(Calendar.MONTH) + 1;
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    private int mHour = calendar.get(Calendar.HOUR_OF_DAY);
    private int mMinute = calendar.get(Calendar.MINUTE);

    /**
     * The flag is ignored; all state comes from the field initialisers.
     */
    public DateUtils(boolean init) {
    }

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getmHour() {
        return mHour;
    }

    public void setmHour(int mHour) {
        this.mHour = mHour;
    }

    public int getmMinute() {
        return mMinute;
    }

    public void setmMinute(int mMinute) {
        this.mMinute = mMinute;
    }

    public String getCurrentDate() {
        return getParseDate(calendar.getTime());
    }

    /**
     * Gives a compact 14-digit stamp, e.g. 2013-04-18 09:05:03 becomes 20130418090503.
     */
    public static String getCurrentTimeStr() {
        Date date = new Date(System.currentTimeMillis());
        //格式化为所要的格式
        SimpleDateFormat sdf1 = new SimpleDateFormat(DEFAULT_DATE_FORMAT2, Locale.ENGLISH);
        return sdf1.format(date);
    }

    /**
     * Returns null for null, empty or unparseable input, and prints the stack trace in the last
     * case. getIntYear, getIntMonth and getIntDay (String) and HoursBetweenDate depend on it.
     */
    public static Date ParseNorDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        Date parsed = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            parsed = formatter.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return parsed;
    }

    /**
     * Same as ParseNorDate at minute precision, but with no empty-string check first; a malformed
     * string yields null after the trace is printed.
     */
    public static Date ParseNorShortDate(String date) {
        Date parsed = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try {
            parsed = formatter.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return parsed;
    }

    /**
     * Date only, so the parsed result falls at midnight in the default time zone.
     */
    public static Date ParseNorDate2(String date) {
        Date parsed = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            parsed = formatter.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return parsed;
    }

    public static String getParseDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return formatter.format(date);
    }

    public static String getParseDate2(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        return formatter.format(date);
    }

    /**
     * Builds the date by hand from the deprecated Date getters: getYear counts years since 1900
     * and getMonth is 0-based. Left-to-right evaluation adds 1900 as a number before any
     * concatenation, so getYear 113 gives 2013.
     */
    public static String getDate(Date date) {
        return date.getYear() + 1900 + "-" + StringUtils.pad(date.getMonth() + 1) + "-"
                + StringUtils.pad(date.getDate());
    }

    public static String getTime(Date date) {
        return StringUtils.pad(date.getHours()) + ":" + StringUtils.pad(date.getMinutes());
    }

    /**
     * '+0800' is literal pattern text, so only strings with exactly that offset match, and the
     * clock time is read in the default time zone.
     */
    public static Date parseGrelinDate(String date) {
        Date parsed = null;
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss +0800 yyyy", Locale.ENGLISH);
        try {
            parsed = formatter.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return parsed;
    }

    /**
     * Compares calendar fields rather than elapsed time. The first of year, month, day, hour and
     * minute whose current value exceeds the date's decides the label, so 23:59 yesterday seen at
     * 00:01 today gives 1天前. When a coarser field is equal or smaller the next one is checked, so
     * 10 January seen on 5 February of the same year gives 1月前.
     */
    public static String getCreateAt(Date date) {
        String result = "";
        Calendar c = Calendar.getInstance();
        int yearFix = c.get(Calendar.YEAR) - (date.getYear() + 1900);
        int monthFix = c.get(Calendar.MONTH) - date.getMonth();
        int dateFix = c.get(Calendar.DAY_OF_MONTH) - date.getDate();
        int hourFix = c.get(Calendar.HOUR_OF_DAY) - date.getHours();
        int minFix = c.get(Calendar.MINUTE) - date.getMinutes();

        if (yearFix > 0) {
            result = c.get(Calendar.YEAR) - date.getYear() - 1900 + "年前";
        } else if (monthFix > 0) {
            result = c.get(Calendar.MONTH) - date.getMonth() + "月前";
        } else if (dateFix > 0) {
            result = c.get(Calendar.DAY_OF_MONTH) - date.getDate() + "天前";
        } else if (hourFix > 0) {
            result = c.get(Calendar.HOUR_OF_DAY) - date.getHours() + "小时前";
        } else if (minFix > 0) {
            result = c.get(Calendar.MINUTE) - date.getMinutes() + "分钟前";
        } else {
            result = "刚刚";
        }
        return result;
    }

    /**
     * Same field-by-field comparison, stopping at days; anything not caught by a positive year,
     * month or day difference reads 今天.
     */
    public static String getCreateHo(Date date) {
        String result = "";
        Calendar c = Calendar.getInstance();
        int yearFix = c.get(Calendar.YEAR) - (date.getYear() + 1900);
        int monthFix = c.get(Calendar.MONTH) - date.getMonth();
        int dateFix = c.get(Calendar.DAY_OF_MONTH) - date.getDate();

        if (yearFix > 0) {
            result = c.get(Calendar.YEAR) - date.getYear() - 1900 + "年前";
        } else if (monthFix > 0) {
            result = c.get(Calendar.MONTH) - date.getMonth() + "月前";
        } else if (dateFix > 0) {
            result = c.get(Calendar.DAY_OF_MONTH) - date.getDate() + "天前";
        } else {
            result = "今天";
        }
        return result;
    }

    /**
     * Unpadded, e.g. 2013年4月7日.
     */
    public static String getYMD(Date date) {
        return date.getYear() + 1900 + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日";
    }

    /**
     * Nothing is padded, so 9:05 prints as 9:5.
     */
    public static String getMDHS(Date date) {
        return date.getMonth() + 1 + "月" + date.getDate() + "日" + " " + date.getHours() + ":"
                + date.getMinutes();
    }

    /**
     * Same as getDate, plus the padded hour and minute, without seconds.
     */
    public static String getYMDHS(Date date) {
        return date.getYear() + 1900 + "-" + StringUtils.pad(date.getMonth() + 1) + "-"
                + StringUtils.pad(date.getDate()) + " " + StringUtils.pad(date.getHours()) + ":"
                + StringUtils.pad(date.getMinutes());
    }

    /**
     * A null or empty pattern falls back to yyyy-M-d; each call returns a new instance in the
     * default locale.
     */
    public static SimpleDateFormat getFormatInstance(String format) {
        if (format == null || format.length() == 0) {
            format = DAFAULT_DATE_FORMAT;
        }
        return new SimpleDateFormat(format);
    }

    /**
     * Format a calendar
     *
     * @param calendar
     * @return formatted string
     */
    public static String formatCalendar(Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        return dateFormat.format(calendar.getTime());
    }

    /**
     * 格式化时间(带时分秒)
     *
     * @param date
     * @return
     */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        // The shared pattern leaves month and day unpadded but pads the time fields.
        return datetimeFormat.format(date);
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return dateFormat.format(date);
    }

    /**
     * 格式化时间(后缀 时分秒)
     *
     * @param date
     * @return
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return timeFormat.format(date);
    }

    /**
     * 整型装化为时间形式
     *
     * @param date
     * @return
     */
    public static String formatIntDate(Integer date) {
        if (date == null) {
            return "";
        }
        // Expects yyyyMMdd: 20130407 becomes 2013-4-7 through newCalendar(int) and the shared
        // unpadded formatter.
        return formatCalendar(DateUtils.newCalendar(date.intValue()));
    }

    /**
     * Falls back to the shared yyyy-M-d format when the pattern is blank or the SimpleDateFormat
     * constructor rejects it with IllegalArgumentException; that failure is printed, not thrown.
     */
    public static String formatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        if (StringUtils.isBlank(format)) {
            return formatDate(date);
        }

        SimpleDateFormat f = null;

        try {
            f = new SimpleDateFormat(format);
        } catch (Exception e) {
            e.printStackTrace();
            return formatDate(date);
        }

        return f.format(date);
    }

    /**
     * Return  today in integer format like yyyyMMdd
     *
     * @return
     */
    public static Integer getIntNow() {
        // getIntNow and getIntToday both return the current date as yyyyMMdd; getIntDate(Date)
        // drops the time of day.
        return getIntDate(getNow());
    }

    /**
     * Return  today in integer format like yyyyMMdd
     *
     * @return
     */
    public static Integer getIntToday() {
        return getIntDate(getNow());
    }

    /**
     * 得到今天的年
     *
     * @return
     */
    public static Integer getIntYearNow() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 得到当前月
     *
     * @return
     */
    public static Integer getIntMonthNow() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static String getStringToday() {
        return getIntToday() + "";
    }

    /**
     * month is 1-based here. newCalendar subtracts 1 and maps a year below 100 to 2000 plus the
     * year, so (13, 4, 7) gives 20130407.
     */
    public static Integer getIntDate(int year, int month, int day) {
        return getIntDate(newCalendar(year, month, day));
    }

    public static Integer getFirstDayOfMonth(int year, int month) {
        return getIntDate(newCalendar(year, month, 1));
    }

    public static Integer getFirstDayOfThisMonth() {
        Integer year = getIntYearNow();
        Integer month = getIntMonthNow();
        return getIntDate(newCalendar(year, month, 1));
    }

    /**
     * Splits the yyyyMMdd value arithmetically: 20130418 / 10000 = 2013 and 20130418 % 10000 / 100
     * = 4, then rebuilds it with day 1 to get 20130401. A null date makes getIntDate return null,
     * and unboxing that throws NullPointerException.
     */
    public static Integer getFistDayOfMonth(Date date) {
        Integer intDate = getIntDate(date);
        return getIntDate(newCalendar(intDate / 10000, intDate % 10000 / 100, 1));
    }

    /**
     * month + 1 may be 13, which Calendar carries into January of the next year, and stepping one
     * day back from the 1st lands on the last day. Example: (2012, 2) builds 20120301, then day 0
     * of March resolves to 20120229.
     */
    public static Integer getLastDayOfMonth(int year, int month) {
        Integer pDate = getIntDate(newCalendar(year, month + 1, 1));
        return intDateSub(pDate, 1);
    }

    public static Integer getIntYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Encodes a date as year*10000 + month*100 + day, e.g. 20130407, so comparing these integers
     * follows calendar order.
     */
    public static Integer getIntDate(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DATE);
    }

    public static Integer getIntYear(Date date) {
        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getIntYear(calendar);
    }

    public static Integer getIntDate(Date date) {
        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getIntDate(calendar);
    }

    /**
     * Decodes yyyyMMdd with the month shifted to 0-based. Calendar.set(y, m, d) leaves hour,
     * minute and second at the current clock time, so getToday returns today at the present time
     * of day.
     */
    public static Date getDate(Integer intDate) {
        if (intDate == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        //set year, month, date , format of intData like yyyyMMdd
        calendar.set(intDate / 10000, (intDate / 100) % 100 - 1, (intDate) % 100);
        return calendar.getTime();
    }

    /**
     * String to Date
     *
     * @param dateString
     * @return
     */
    public static Date getDate(String dateString) {
        if (dateString == null || dateString.length() == 0) {
            return null;
        }
        try {
            // Slashes become dashes, so 2013/04/18 12:00:00 also parses. The pattern requires the
            // time part, so a date-only string fails and null is returned.
            if (dateString.contains("/")) {
                dateString = dateString.replaceAll("/", "-");
            }
            return getFormatInstance(DEFAULT_DATE_FORMAT).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getFirstDayOfYear(Integer year) {
        if (year == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the current clock time.
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    /**
     * Generate a calendar
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static Calendar newCalendar(int year, int month, int day) {
        Calendar rst = Calendar.getInstance();
        // A year under 100 is taken as 2000 plus the year, so 13 becomes 2013 but 113 stays 113.
        // Out-of-range month or day values roll over leniently.
        if (year < 100) {
            year = 2000 + year;
        }
        rst.set(year, month - 1, day);
        return rst;
    }

    /**
     * 从格式化整型日期生成日历
     *
     * @param date
     * @return
     */
    public static Calendar newCalendar(int date) {
        // Unlike the three-argument form, no two-digit year adjustment is made; 20130407 splits
        // into 2013, 4 and 7.
        int year = date / 10000;
        int month = (date % 10000) / 100;
        int day = date % 100;
        Calendar rst = Calendar.getInstance();
        rst.set(year, month - 1, day);
        return rst;
    }

    /**
     * Return now date including hours
     *
     * @return
     */
    public static Date getNow() {
        return new Date();
    }

    /**
     * Return  today
     *
     * @return
     */
    public static Date getToday() {
        return getDate(getIntToday());
    }

    /**
     * intDate = intDateAdd(intDate, 1)
     *
     * @param intDate
     * @param addtion
     * @return
     */
    public static Integer intDateAdd(int intDate, int addtion) {
        // Adds to the day component and lets Calendar normalise it, so intDateAdd(20130430, 1)
        // passes day 31 and yields 20130501. Negative additions roll backwards the same way.
        return getIntDate(intDate / 10000, (intDate % 10000) / 100, intDate % 100 + addtion);
    }

    /**
     * intDate = intDateSub(intDate, 1)
     *
     * @param intDate
     * @param subtrahend
     * @return
     */
    public static Integer intDateSub(int intDate, int subtrahend) {
        return intDateAdd(intDate, -subtrahend);
    }

    public static Integer daysBetweenDate(Integer start, Integer end) {
        if (start == null || end == null) {
            return null;
        }
        Calendar calendar1 = newCalendar(start);
        Calendar calendar2 = newCalendar(end);
        // Truncating division turns milliseconds into whole days; the result is negative when end
        // comes before start.
        long mss = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
        long days = mss / 1000 / 60 / 60 / 24;
        return Long.valueOf(days).intValue();
    }

    public static Integer daysBetweenDate(Date start, Date end) {
        if (start == null || end == null) {
            return null;
        }
        // Division truncates toward zero: 47 hours gives 1, and minus 47 hours gives -1.
        Long diff = Long.valueOf(end.getTime() - start.getTime());
        Long days = Long.valueOf(diff / ONE_DAY);
        return Long.valueOf(days).intValue();
    }

    /**
     * A null or empty end gives null, and a missing start gives 未接 before any parsing. Both
     * strings are then read with ParseNorDate.
     */
    public static String HoursBetweenDate(String starStr, String endStr) {
        if (endStr == null || StringUtils.isEmpty(endStr)) {
            return null;

        }
        if (starStr == null) {
            starStr = "";
        }
        Date start;
        if (StringUtils.isEmpty(starStr)) {
            return "未接";
        }
        start = ParseNorDate(starStr);

        Date end = ParseNorDate(endStr);
        // Whole days are counted as hours: 90061 s gives 25, 1, 1 and "25小时1分1秒".
        long totalSeconds = (end.getTime() - start.getTime()) / 1000;//将毫秒转换成秒
        long hours = totalSeconds / 3600;// 小时
        long minutes = totalSeconds % 3600 / 60; //分
        long seconds = totalSeconds % 60; //秒
        System.out.println(hours + "小时" + minutes + "分" + seconds + "秒");
        // Under one hour the hour part is left out, e.g. 125 s gives 2分5秒.
        if (hours > 0)
            return hours + "小时" + minutes + "分" + seconds + "秒";
        else
            return minutes + "分" + seconds + "秒";


    }

    public static String getStringDate() {
        Date currentTime = getNow();
        return getStringDate(currentTime);
    }

    public static String getStringDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    public static String getFormatStringDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }

    public static String getFormatDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        return formatter.format(date);
    }

    public static String getHourAndMilDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    /**
     * 返回指定格式日期
     *
     * @param pValue  2013-04-18
     * @param pFormat yyyy/MM/dd
     */
    public static String SetDateFormat(String pValue, String pFormat) throws ParseException {
        // Parses and formats with the same pattern, so it normalises rather than converts:
        // 2013-4-7 with yyyy-MM-dd gives 2013-04-07. The value must already fit pFormat, or the
        // ParseException propagates.
        SimpleDateFormat f = new SimpleDateFormat(pFormat);
        return f.format(f.parse(pValue));

    }

    /**
     * 判断闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        //某年能被4整数且能不被100整除或者能被400整除，那么他就是闰年。
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;

    }

    /**
     * 获取某天阳历是当年第几周
     *
     * @param weekDay 日期 格式(2013-04-17)
     * @return 当年第几周
     * @throws ParseException
     */
    public static int getWeekNumOfYearDay(String weekDay) throws ParseException {

        Calendar calendar = Calendar.getInstance();
        // Week numbering follows the default locale's first day of the week and its minimal days
        // in the first week.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date;

        date = df.parse(weekDay);

        calendar.setTime(date);

        return calendar.get(Calendar.WEEK_OF_YEAR);
    }


    /*

     * y 年 m 月（从0开始） dateOfMonth日
     */
    public static int getWeekNumOfYearDay(int y, int m, int dateOfMonth) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // m is 0-based here, unlike in getYearWeekFirstDay; this body parses nothing, so the
        // declared ParseException is never thrown.
        calendar.set(y, m, dateOfMonth);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取指定日期所在周的第一天（周日）
     *
     * @param year:年
     * @param month:月
     * @param date:日
     * @return 返回值格式（2013-04-07）
     */
    public static String getYearWeekFirstDay(int year, int month, int date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        int days;
        calendar.set(year, month - 1, date);
        try {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so going back DAY_OF_WEEK - 1
            // days reaches the Sunday on or before the date; a Wednesday (4) moves back 3.
            days = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            calendar.add(Calendar.DAY_OF_MONTH, -days);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The unpadded y-M-d string is parsed back through SetDateFormat to get zero-padded
        // output.
        return SetDateFormat(Integer.toString(calendar.get(Calendar.YEAR)) + '-' + Integer.toString(calendar.get(Calendar.MONTH) + 1) + '-' + Integer.toString(calendar.get(Calendar.DATE)), "yyyy-MM-dd");

    }

    /**
     * 获取指定日期所在周的最后一天（周六）
     *
     * @param year:年
     * @param month:月
     * @param date:日
     * @return 返回值格式（2013-04-13）
     */
    public static String getYearWeekEndDay(int year, int month, int date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        int days;
        calendar.set(year, month - 1, date);
        try {
            // Adding 7 - DAY_OF_WEEK days reaches Saturday: a Wednesday (4) moves forward 3, and a
            // Saturday stays put.
            days = 7 - calendar.get(Calendar.DAY_OF_WEEK);

            calendar.add(Calendar.DAY_OF_MONTH, days);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SetDateFormat(Integer.toString(calendar.get(Calendar.YEAR)) + '-' + Integer.toString(calendar.get(Calendar.MONTH) + 1) + '-' + Integer.toString(calendar.get(Calendar.DATE)), "yyyy-MM-dd");

    }

    /**
     * 获取某年某月的第一天
     *
     * @param year:年
     * @param month:月
     * @return 返回某年 某月 的第一天 返回值（2013-04-01）
     */
    public static String getYearMonthFirstDay(int year, int month) throws ParseException {
        // Builds y-M-1 and normalises it, so (2013, 4) gives 2013-04-01; lenient parsing accepts
        // the single-digit month.
        return SetDateFormat(Integer.toString(year) + '-' + Integer.toString(month) + "-1", "yyyy-MM-dd");
    }

    /**
     * 获取某年某月的最后一天
     *
     * @param year:年
     * @param month:月
     * @return 返回某年 某月 的最后一天 返回值（2013-02-28）
     */
    public static String getYearMonthEndDay(int year, int month) throws ParseException {
        String strYear = Integer.toString(year);
        String strMonth = Integer.toString(month);
        String days = "31";

        // A month outside 1 to 12 keeps the initial 31 and is left to lenient parsing; (2012, 2)
        // gives 2012-02-29.
        if (strMonth.equals("1") || strMonth.equals("3") || strMonth.equals("5") || strMonth.equals("7") || strMonth.equals("8") || strMonth.equals("10") || strMonth.equals("12")) {
            days = "31";
        } else if (strMonth.equals("4") || strMonth.equals("6") || strMonth.equals("9") || strMonth.equals("11")) {
            days = "30";
        } else {
            if (strMonth.equals("2")) {
                if (isLeapYear(year)) {
                    days = "29";
                } else {
                    days = "28";
                }
            }
        }

        return SetDateFormat(strYear + "-" + strMonth + "-" + days, "yyyy-MM-dd");
    }

    public static int getIntYear(String Date) {
        Calendar c = Calendar.getInstance();
        // The string is read with ParseNorDate, so it needs the full yyyy-MM-dd HH:mm:ss form.
        c.setTime(ParseNorDate(Date));
        return c.get(Calendar.YEAR);
    }

    public static int getIntMonth(String Date) {
        Calendar c = Calendar.getInstance();
        c.setTime(ParseNorDate(Date));
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getIntDay(String Date) {
        Calendar c = Calendar.getInstance();
        c.setTime(ParseNorDate(Date));
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static String getFriendlyTime(Date date) {
        // Uses elapsed seconds, unlike getCreateAt. Under a minute is 刚刚; then whole minutes,
        // whole hours, 昨天 plus HH:mm from 24 to 48 hours, MM月dd日 up to 360 days, and the full
        // Chinese date after that. For example, 5400 s gives 1小时前. A future date gives a negative
        // ct that matches none of the ranges and ends at getYMD.
        int ct = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
        if (ct == 0) {
            return "刚刚";
        }
        if (ct > 0 && ct < 60) {
            return "刚刚";
        }
        if (ct >= 60 && ct < 3600) {
            return Math.max(ct / 60, 1) + "分钟前";
        }
        if (ct >= 3600 && ct < 86400)
            return ct / 3600 + "小时前";
        if (ct >= 86400 && ct < 86400 * 2) {
            int day = ct / 86400;
            return "昨天" + getHourAndMilDate(date);
        }
        if (ct >= 86400 * 2 && ct < 86400 * 30 * 12) {
            int day = ct / 86400;
            return getFormatDate(date);
        }
        if (ct >= 86400 * 30 && ct < 86400 * 12 * 30) {
            return getFormatDate(date);
        }
        return getYMD(date);
    }
}

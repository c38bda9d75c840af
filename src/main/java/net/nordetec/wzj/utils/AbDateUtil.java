package net.nordetec.wzj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting.
 */
public class AbDateUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * null when the text does not fit the pattern.
     */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }

    /**
     * strDate is either milliseconds or a "yyyy-MM-dd HH:mm:ss" time; null when it is neither.
     */
    public static String getStringByFormat(String strDate, String format) {
        if (StringUtils.isNumber(strDate)) {
            return getStringByFormat(Long.parseLong(strDate), format);
        }
        Date date = strDate == null ? null : getDateByFormat(strDate, dateFormatYMDHMS);
        return date == null ? null : getStringByFormat(date, format);
    }
}

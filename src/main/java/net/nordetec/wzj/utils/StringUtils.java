package net.nordetec.wzj.utils;

import java.util.List;

/**
 * Text checks and formatting.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNumber(String s) {
        return s != null && s.matches("\\d+");
    }

    /**
     * Keeps only the digits; null gives "".
     */
    public static String filterNumber(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /**
     * Two digits: 5 gives "05".
     */
    public static String getLianWeiStr(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    public static String pad(int n) {
        return getLianWeiStr(n);
    }

    public static String setHtmlTextColor(String color, String text) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * Mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * Fixed-line number with area code, e.g. 010-12345678 or 057112345678.
     */
    public static boolean isNotTelephoneNo(String s) {
        return s != null && s.matches("0\\d{2,3}-?\\d{7,8}");
    }

    public static boolean is400(String s) {
        return s != null && s.matches("400-?\\d{3}-?\\d{4}");
    }

    /**
     * Car plate: province character, letter, then 5 (or 6 for new-energy) letters or digits.
     */
    public static boolean isCarNo(String s) {
        return s != null && s.matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]");
    }

    /**
     * 抖音 id: 2 to 16 letters, digits, underscores or dots.
     */
    public static boolean isDY(String s) {
        return s != null && s.matches("[A-Za-z0-9_.]{2,16}");
    }

    /**
     * 快手 id: 2 to 20 letters, digits, underscores or dots.
     */
    public static boolean isKS(String s) {
        return s != null && s.matches("[A-Za-z0-9_.]{2,20}");
    }

    /**
     * 多闪 id, same rule as 抖音.
     */
    public static boolean isDS(String s) {
        return isDY(s);
    }

    /**
     * WeChat id: 6 to 20 characters starting with a letter, then letters, digits, - or _.
     */
    public static boolean isWx(String s) {
        return s != null && s.matches("[A-Za-z][-_A-Za-z0-9]{5,19}");
    }

    /**
     * Domain name or web address, scheme optional.
     */
    public static boolean isURL(String s) {
        return s != null && s.matches("(https?://)?([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(:\\d+)?(/\\S*)?");
    }

    /**
     * Resident ID number with a valid check digit.
     */
    public static boolean verFormId(String s) {
        return CheckCardUtil.isRealIDCard(s);
    }

    /**
     * Keeps the surname: 张三丰 gives 张**.
     */
    public static String hideRealName(String s) {
        if (isEmpty(s)) {
            return "";
        }
        return s.charAt(0) + stars(s.length() - 1);
    }

    /**
     * Keeps the first and last four characters.
     */
    public static String hideIdCard(String s) {
        if (s == null || s.length() <= 8) {
            return s == null ? "" : s;
        }
        return s.substring(0, 4) + stars(s.length() - 8) + s.substring(s.length() - 4);
    }

    /**
     * Keeps the last four digits.
     */
    public static String hideBankCard(String s) {
        if (s == null || s.length() <= 4) {
            return s == null ? "" : s;
        }
        return stars(s.length() - 4) + s.substring(s.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}

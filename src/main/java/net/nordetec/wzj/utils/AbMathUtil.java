/*
 * Formats money and numbers for display, rounding half-up through BigDecimal, trimming whole
 * numbers and scaling large prices to units of ten thousand.
 */
package net.nordetec.wzj.utils;

import java.math.BigDecimal;

/**
 * 用于价钱等运算
 */
public class AbMathUtil {

    /**
     * 四舍五入
     *
     * @param value digit 0 保留0位小数,1保留1位小数
     */
    public static BigDecimal round(double value, int digit) {
        // BigDecimal.valueOf goes through Double.toString, so round(2.345, 2) sees "2.345" and
        // gives 2.35.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);//四舍五入
        return bd;
    }

    public static String roundStr(double value, int digit) {
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);//四舍五入
        return bd.toString();
    }

    public static String roundStr(String value, int digit) {
        // Null gives "0.00" whatever digit asks for; non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        if (value == null)
            return "0.00";
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);//四舍五入
        return bd.toString();
    }

    public static String isPercentStr(double cost) {
        String str;
        // A fractional part keeps one decimal and a whole number keeps none: 12.46 gives "12.5",
        // 12.0 gives "12", and 12.04 gives "12.0".
        if (cost > (int) cost) {
            str = round(cost, 1).toString();
        } else {
            str = round(cost, 0).toString();
        }
        return str;
    }

    public static String isPercentStr(String cost) {
        String str = cost;
        // Empty input is returned unchanged; non-numeric text throws from Double.parseDouble.
        if (!StringUtils.isEmpty(cost)) {
            double result = Double.parseDouble(cost);
            if (result > (int) result) {
                str = round(result, 1).toString();
            } else {
                str = round(result, 0).toString();
            }
        }
        return str;
    }

    /**
     * 获取等级 list数组对应
     */
    public static int getVolume(String volume) {
        if (StringUtils.isEmpty(volume)) {
            return 0;
        }
        int tag = 0;

        try {
            // The value is shifted down by one to act as an index: "3" gives 2 and "0" gives -1.
            // Unparsable text falls back to 0.
            tag = Integer.parseInt(volume) - 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        return tag;
    }

    public static String getPriceUnit(String priceStr) {
        if (!StringUtils.isEmpty(priceStr)) {
            if ("面议".equals(priceStr)) {
                return "面议";
            }
            double price = Double.parseDouble(priceStr);
            if (price < 10000) {
                // Below ten thousand, the cast drops the fraction, so "8500.7" gives "8500元".
                return (int) price + "元";
            } else {
                BigDecimal a1 = BigDecimal.valueOf(price);
                BigDecimal b1 = new BigDecimal(10000);
                // toPlainString avoids exponent form: "100000" divides to 10.0, strips to 1E+1,
                // and prints as "10万元"; "125000" gives "12.5万元".
                return a1.divide(b1).stripTrailingZeros().toPlainString() + "万元";
            }
        } else {
            return "0.00";
        }
    }


}

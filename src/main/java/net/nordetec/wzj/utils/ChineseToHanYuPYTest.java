package net.nordetec.wzj.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to Hanyu Pinyin (pinyin4j), used to sort and index names.
 */
public class ChineseToHanYuPYTest {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Loads pinyin4j's tables up front, so the first conversion on screen is not slow.
     */
    public static void initPinyin() {
        convertChineseToPinyin("中");
    }

    /**
     * Each Chinese character becomes its first reading, lowercase and without tone; other
     * characters stay as they are. 张三a gives zhangsana; null gives null.
     */
    public static String convertChineseToPinyin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // LOWERCASE with WITHOUT_TONE is a valid combination.
            }
            sb.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return sb.toString();
    }
}

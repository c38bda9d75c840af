package net.nordetec.wzj.ui.cityActivity;

import android.icu.text.Transliterator;

/**
 * Pinyin of city search keys.
 */
public class CityData {

    private static Transliterator toPinyin;

    /**
     * Lower-case pinyin without tones or spaces; "北京" gives "beijing", Latin text is only
     * lower-cased.
     */
    public static String getPinYin(String text) {
        if (toPinyin == null) {
            toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return toPinyin.transliterate(text).replace(" ", "");
    }
}

package net.nordetec.wzj.ui.cityActivity;

/**
 * Text checks of the city search.
 */
public class StrUtils {

    /**
     * Whether the text holds a Chinese character.
     */
    public static boolean isChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotNull(String text) {
        return text != null && text.trim().length() > 0;
    }
}

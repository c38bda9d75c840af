// Stands in for the Hyphenate chat SDK's pinyin helper, handing on to pinyin4j.
package com.hyphenate.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin instance = new HanziToPinyin();

    public static class Token {
        /** The character as written. */
        public String source;
        /** Its pinyin in capitals without tone (e.g. 张 gives ZHANG), or the character itself when it has none. */
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    /** One token for each character of input. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (char c : input.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            String source = String.valueOf(c);
            // pinyin4j writes tone numbers and "u:" for ü, as in "lu:3"
            tokens.add(new Token(source, pinyins == null || pinyins.length == 0 ? source
                    : pinyins[0].replaceAll("[^a-z]", "").toUpperCase()));
        }
        return tokens;
    }
}

package net.nordetec.wzj.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Names may arrive URL-encoded (UTF-8); decode gives the text to show.
 */
public class TranscodingUtils {

    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}

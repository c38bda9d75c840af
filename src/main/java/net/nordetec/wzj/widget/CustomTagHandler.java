/*
 * Html.fromHtml calls handleTag at each opening and closing of a tag it does not handle itself;
 * this handler records where a name tag opens and, at its close, colours the text added since
 * then.
 */
package net.nordetec.wzj.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * Html tag handler for comment lines: text inside a &lt;name&gt; tag (a user name) is coloured.
 */
public class CustomTagHandler implements Html.TagHandler {
    public static final String TAG_NAME = "name";
    /**
     * Start offset of the open name tag; an inner name tag would overwrite it.
     */
    private int mStart;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_NAME.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mStart = output.length();
        } else {
            output.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6A93")), mStart, output.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

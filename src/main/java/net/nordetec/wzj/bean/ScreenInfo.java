/*
 * Serializable selectable option with an optional key, display content and a selected flag.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class ScreenInfo implements Serializable {


    public String key;
    public String content;
    public boolean isSelect;

    /**
     * Leaves key null; use the three-argument form when a key is needed.
     */
    public ScreenInfo(String content, boolean isSelect) {
        this.content = content;
        this.isSelect = isSelect;
    }

    public ScreenInfo(String key, String content, boolean isSelect) {
        this.key = key;
        this.content = content;
        this.isSelect = isSelect;
    }

    /**
     * Prints all three fields; a null key prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "ScreenInfo{" +
                "key='" + key + '\'' +
                ", content='" + content + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}

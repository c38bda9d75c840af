/*
 * Serializable group of ScreenInfo options with a key, a title and a grid column count.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class MultipleScreenInfo implements Serializable{

    public String key;
    public String title;
    public int spanCount;
    public boolean isMultipleSelect;
    public List<ScreenInfo> data;

    /**
     * Leaves isMultipleSelect at false; use the five-argument form to allow several selections.
     */
    public MultipleScreenInfo(int spanCount, String key, String title, List<ScreenInfo> data) {
        this.spanCount = spanCount;
        this.key = key;
        this.title = title;
        this.data = data;
    }
    /**
     * Same as the constructor above, with isMultipleSelect passed second.
     */
    public MultipleScreenInfo(int spanCount, boolean isMultipleSelect, String key, String title, List<ScreenInfo> data) {
        this.isMultipleSelect = isMultipleSelect;
        this.spanCount = spanCount;
        this.key = key;
        this.title = title;
        this.data = data;
    }
}

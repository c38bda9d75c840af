/*
 * Serializable label text with a selected flag.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class OtherLabelInfo implements Serializable{

    public String content;
    public boolean isSelect;

    /**
     * Takes isSelect before content.
     */
    public OtherLabelInfo(boolean isSelect,String content) {
        this.content = content;
        this.isSelect = isSelect;
    }
}

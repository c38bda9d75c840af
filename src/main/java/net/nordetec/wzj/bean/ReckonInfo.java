/*
 * Serializable holder of one public String price field, null until set.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class ReckonInfo implements Serializable {
    public String phoneNumPrice;
}

/*
 * One answer option: its text, index letter, an int correctness flag and a selection flag.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class Answer implements Serializable {

    /**
     * answer : 0       超过40万公里
     * index : C
     * isTrue : 1
     */

    public String answer;
    public String index;
    public int isTrue;
    public boolean isSelect;
}

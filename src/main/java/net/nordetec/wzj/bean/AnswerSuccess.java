/*
 * Carries a single int result flag, isYesNo, for an answer.
 */
package net.nordetec.wzj.bean;

public class AnswerSuccess {

    /**
     * isYesNo : 1
     */

    public int isYesNo;
}

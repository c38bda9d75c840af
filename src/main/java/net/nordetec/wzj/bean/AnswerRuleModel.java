/*
 * Carries two rule strings, both kept as text that is not parsed.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class AnswerRuleModel implements Serializable {

    /**
     * rule1 : 1:1
     * rule2 : 百分之20
     */

    public String rule1;
    public String rule2;
}

/*
 * Holds two counts and a rule text as Strings; toString prints all three, each quoted, for
 * logging.
 */
package net.nordetec.wzj.bean;

public class NumberCountInfo {
    public String myCollecionCount;
    public String myPublishCount;
    public String mortgageRule;

    @Override
    public String toString() {
        return "NumberCountInfo{" +
                "myCollecionCount='" + myCollecionCount + '\'' +
                ", myPublishCount='" + myPublishCount + '\'' +
                ", mortgageRule='" + mortgageRule + '\'' +
                '}';
    }
}

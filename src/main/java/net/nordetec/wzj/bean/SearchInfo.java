/*
 * Pairs search text with an index kept as a String, both set by the constructor.
 */
package net.nordetec.wzj.bean;

public class SearchInfo {

    public String content;
    public String index;

    public SearchInfo(String content, String index) {
        this.content = content;
        this.index = index;
    }
}

/*
 * Serializable holder of a commenter's login id, name and icon as public Strings.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class StoreCommentInfo implements Serializable{
    public String cLoginId;
    public String cName;
    public String cUserIcon;
}

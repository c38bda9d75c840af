/*
 * Serializable holder for a push payload with public fields: a data type, an object id, a user
 * name, a VoIP account and an unread count.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class JPushModel implements Serializable{
    public int dataType;
    public String objId;
    public String userName;
    public String voipAccount;
    public int orderUnReadNum;
    /**
     * The output lists four fields; orderUnReadNum does not appear in it.
     */
    @Override
    public String   toString() {
        return "JPushModel{" +
                "dataType=" + dataType +
                ", objId='" + objId + '\'' +
                ", userName='" + userName + '\'' +
                ", voipAccount='" + voipAccount + '\'' +
                '}';
    }

}

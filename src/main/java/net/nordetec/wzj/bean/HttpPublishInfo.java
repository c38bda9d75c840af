package net.nordetec.wzj.bean;

import java.io.Serializable;

/**
 * The no-arg constructor sets nothing, so both fields start null.
 */
public class HttpPublishInfo implements Serializable {//Literally translated as publishing Http connection information

    public String loginId;
    public String dType;

    public HttpPublishInfo() {
        super();
    }
}

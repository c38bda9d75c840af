/*
 * Serializable wrapper around a list of entries, each holding a problem title and its comment
 * text.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceCenterModel implements Serializable {

    public List<ServiceCenterInfo> data;

    public static class ServiceCenterInfo implements Serializable {
        public String problemsComment;
        public String problemsTitle;
    }
}

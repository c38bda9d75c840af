/*
 * Holds notices in data, each pairing its text with its creation time.
 */
package net.nordetec.wzj.bean;

import java.util.List;

public class SysNoticeModel {

    public List<SysNoticeInfo> data;

    public static class SysNoticeInfo {
        public String notice;
        public String createTime;
    }
}

/*
 * Groups browsing history by date. Each FootMarkInfo holds a date, a select-all flag and that
 * day's PublishModel entries.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:浏览历史bean
 */

public class FootMarkModel implements Serializable {


    public List<FootMarkInfo> data;

    public static class FootMarkInfo implements Serializable{

        public boolean isSelectAll;//全选

        public String date;

        public List<PublishModel> data;

        @Override
        public String toString() {
            // The nested list is printed through its own toString.
            return "FootMarkModel{" +
                    "isSelectAll=" + isSelectAll +
                    ", date='" + date + '\'' +
                    ", data=" + data +
                    '}';
        }
    }
}

package com.hyphenate.chatuidemo.ui.home;

import java.util.List;

/**
 * The platform notices shown in the home notice bar.
 */
public class NoticeResponse {

    public List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        public String notice;

        public String getNotice() {
            return notice;
        }
    }
}

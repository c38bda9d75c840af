/*
 * Serializable message made of an int type and an untyped payload. getType returns whatever int
 * was set, and the public constants declared here give named values for it.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class MessageModel implements Serializable {

    /**
     * Defaults to 0, which matches none of the constants below, so a message whose type was never
     * set equals none of them.
     */
    private int type;

    /**
     * Declared as Object, so a reader must know from the type which class to cast to; a wrong cast
     * throws ClassCastException at runtime.
     */
    private Object object;

    public static final int refresh_conversation = 1;

    public static final int refresh_new_friend_statue = 2;

    public static final int refresh_forum = 3;

    public static final int update_userinfo = 4;

    public static final int refresh_contact = 5;//接收好友请求- 刷新好友主页

    public static final int refresh_groupInfo = 6;

    public static final int refresh_currectInfo = 7;

    public static final int refresh_currectFamilyInfo = 8;

    public static final int delete_publish = 9;//刪除发布

    public static final int refresh_forum_detail = 10;//刷新下论坛展示

    public static final int delete_fitst_forum_detail = 11;

    public static final int delete_fitst_forum_reply = 12;

    public static final int refresh_pay = 13;

    public static final int refresh_main_first_fragment = 14;

    public static final int to_top_main_first_fragment = 15;

    public static final int cancel_order_mine_fragment = 16;

    public static final int crefresh_colletion_fragment = 17;

    public static final int crefresh_one_publish_fragment = 18;

    public static final int refresh_title = 19;

    public static final int refresh_message_fragment = 20;

    public static final int refresh_message_center_fragment = 21;

    public static final int refresh_message_center_fragment1 = 22;
    /**
     * The constants are not in numeric order here: this one is 231, and 27 through 38 are
     * scattered below. Every value is still distinct, so check the whole list for clashes before
     * adding a constant.
     */
    public static final int refresh_message_center_order_fragment = 231;
    public static final int refresh_message_center_chat_fragment = 23;
    public static final int refresh_main_bottom_msg = 24;
    public static final int refresh_main_bottom_msg1 = 25;
    public static final int refresh_msg_setting = 26;



    public static final int refresh_pay_center = 28;

    public static final int refresh_pay_advertisement = 29;

    public static final int refresh_home_list = 30;

    public static final int delete_auction_publish = 31;

    public static final int select_building_aptitude = 33;

    public static final int refresh_store_trends_list = 37;

    public static final int refresh_store_home_list = 36;

    public static final int refresh_store_home_title = 38;

    public static final int refresh_other_publish_list = 34;//其他人的发布

    public static final int refresh_details = 35;//发布详情

    public static final int refresh_love_theme_fragment = 27;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

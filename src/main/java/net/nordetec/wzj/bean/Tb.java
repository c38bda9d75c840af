/*
 * Declares the xUtils tables as nested static beans, each mapping public fields to columns through
 * @Column names. Every table except tb_search_history sets autoGen = false on its key, so a row is
 * stored under the key value the object already holds. tb_search_history leaves its key at the
 * default. Province and city ids are ints here, while CityModel and ProvinceModel hold them as
 * strings, so moving between them needs conversion.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The local tables (xUtils, through SqlUtils). Provinces and cities ship in the asset database;
 * the others are written by the app.
 */
public class Tb {

    @Table(name = "tb_province")
    public static class TbProvince {
        @Column(name = "provinceId", isId = true, autoGen = false)
        public int provinceId;
        @Column(name = "provinceName")
        public String provinceName;

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }

    /**
     * The city name has a setter and the province id setter converts from text, while cityId is
     * read only through its getter.
     */
    @Table(name = "tb_city_info")
    public static class TbCityInfo {
        @Column(name = "cityId", isId = true, autoGen = false)
        public int cityId;
        @Column(name = "cityName")
        public String cityName;
        /**
         * Same int type as TbProvince.provinceId.
         */
        @Column(name = "provinceId")
        public int provinceId;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        /**
         * Takes a String and parses it: "12" stores 12, while null, "" or " 12" throw
         * NumberFormatException, because parseInt neither trims nor accepts null. The getter
         * returns the int.
         */
        public void setProvinceId(String provinceId) {
            this.provinceId = Integer.parseInt(provinceId);
        }
    }

    /**
     * A downloaded attachment, looked up by its uri.
     */
    @Table(name = "tb_file_load")
    public static class TbFileLoad {
        /**
         * The uri is the whole key and the only column, so each uri has at most one row and the
         * row holds nothing else.
         */
        @Column(name = "uri", isId = true, autoGen = false)
        public String uri;
    }

    /**
     * The signed-in user.
     */
    @Table(name = "tb_user_info")
    public static class TbUserInfo implements Serializable {
        /**
         * loginId is the key, so there is one row per account. Because the class is Serializable,
         * the whole object, every column included, can be put in an Intent or Bundle.
         */
        @Column(name = "loginId", isId = true, autoGen = false)
        public String loginId;
        @Column(name = "userName")
        public String userName;
        @Column(name = "userIcon")
        public String userIcon;
        @Column(name = "phoneNum")
        public String phoneNum;
        @Column(name = "loginPwd")
        public String loginPwd;
        @Column(name = "userIndex")
        public String userIndex;
        /**
         * Instalment agreement text shown before publishing on instalments.
         */
        @Column(name = "fqxy")
        public String fqxy;
        /**
         * "1" or "2": certified.
         */
        @Column(name = "isAuto")
        public String isAuto;
        @Column(name = "vipLevel")
        public String vipLevel;
        /**
         * These three counters are ints defaulting to 0 and, with the name and icon, are the only
         * fields that have setters.
         */
        @Column(name = "commentAndReplyNum")
        public int commentAndReplyNum;
        @Column(name = "forumCardThumbNum")
        public int forumCardThumbNum;
        @Column(name = "orderUnReadNum")
        public int orderUnReadNum;

        public String getLoginId() {
            return loginId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getLoginPwd() {
            return loginPwd;
        }

        public String getUserIndex() {
            return userIndex;
        }

        public String getFqxy() {
            return fqxy;
        }

        public String getIsAuto() {
            return isAuto;
        }

        public String getVipLevel() {
            return vipLevel;
        }

        public int getCommentAndReplyNum() {
            return commentAndReplyNum;
        }

        public void setCommentAndReplyNum(int commentAndReplyNum) {
            this.commentAndReplyNum = commentAndReplyNum;
        }

        public int getForumCardThumbNum() {
            return forumCardThumbNum;
        }

        public void setForumCardThumbNum(int forumCardThumbNum) {
            this.forumCardThumbNum = forumCardThumbNum;
        }

        /**
         * orderUnReadNum has a setter but no getter, so readers use the public field.
         */
        public void setOrderUnReadNum(int orderUnReadNum) {
            this.orderUnReadNum = orderUnReadNum;
        }
    }

    /**
     * A chat contact of the account loginId.
     */
    @Table(name = "tb_user")
    public static class TbUser {
        /**
         * Keyed by username alone, with loginId as an ordinary column, so one username maps to a
         * single row and a single loginId.
         */
        @Column(name = "username", isId = true, autoGen = false)
        public String username;
        @Column(name = "nick")
        public String nick;
        @Column(name = "avatar")
        public String avatar;
        @Column(name = "loginId")
        public String loginId;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }
    }

    /**
     * A friend request; status is an InviteMessageStatus ordinal.
     */
    @Table(name = "tb_new_friends_msg")
    public static class TbNewFriendsMsg {
        /**
         * Also keyed by username only, so each user has at most one stored request, with groupid,
         * reason and time as plain columns.
         */
        @Column(name = "username", isId = true, autoGen = false)
        public String username;
        @Column(name = "groupid")
        public String groupid;
        @Column(name = "reason")
        public String reason;
        @Column(name = "time")
        public String time;
        /**
         * Holds InviteMessageStatus.ordinal(): BEINVITEED is 0, BEAGREED is 1 and AGREED is 2.
         * Reading a value back with values()[status] needs a number from 0 to 2.
         */
        @Column(name = "status")
        public int status;
        @Column(name = "loginId")
        public String loginId;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }
    }

    @Table(name = "tb_search_history")
    public static class TbSearchHistory {
        /**
         * Unlike the other tables, autoGen keeps its default here. Because content is not part of
         * the key, the same search text can appear in several rows.
         */
        @Column(name = "id", isId = true)
        public int id;
        @Column(name = "content")
        public String content;
        /**
         * A long, unlike the string time fields elsewhere, so rows can be ordered by plain numeric
         * comparison.
         */
        @Column(name = "date")
        public long date;
    }
}

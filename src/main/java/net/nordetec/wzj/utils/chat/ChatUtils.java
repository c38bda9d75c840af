/*
 * Keeps a lazily built, in-memory map of chat contacts keyed by username, filled once from the
 * local contact table through SqlUtils after the chat client reports an earlier login. saveContact
 * writes new contacts to both the map and the table. Each loaded contact gets an initial letter
 * for alphabetic grouping, taken from the nickname or else the username through HanziToPinyin.
 * init registers the contact and group change listeners, and isSdcardExist reports whether
 * external storage is mounted.
 */
package net.nordetec.wzj.utils.chat;

import android.os.Environment;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.Tb.TbUser;
import net.nordetec.wzj.utils.SqlUtils;

public class ChatUtils {


    public static void init() {
        //设置联系人变化监听
        ChatFriendsUtils.setContactListener();
        //设置群组变化的监听
        ChatGroupUtils.addGroupChangeListener();
    }

    /**
     * Cache shared by all callers; it stays null until a logged-in load gets a non-null row list,
     * and nothing here clears it.
     */
    private static Map<String, EaseUser> contactList;

    /**
     * Loads at most once: the query runs only while logged in and while the cache is unset. If no
     * login exists or the query returns null, each call returns a new empty Hashtable, so anything
     * put into that result is not kept.
     */
    public static Map<String, EaseUser> getContactList() {
        if (isLoggedIn() && contactList == null) {
            List<TbUser> tbUsers = SqlUtils.findContactAll();
            if (tbUsers != null) {
                Map<String, EaseUser> map = new Hashtable<>();
                //user自己填充数据
                for (TbUser tbUser : tbUsers) {
                    // A row whose username is null throws at the Hashtable put and is skipped
                    // silently; the other rows still load.
                    try {
                        // 添加user
                        EaseUser user = new EaseUser(tbUser.getUsername());
                        user.setAvatar(tbUser.getAvatar());
                        user.setNickname(tbUser.getNick());
                        map.put(tbUser.getUsername(), user);
                        String username = tbUser.getUsername();
                        // 特殊条目不需要首字母
                        if (username.equals("item_new_friends")
                                || username.equals("item_groups")
                                || username.equals("item_chatroom")
                                || username.equals("item_robots")) {
                            user.setInitialLetter("");
                        } else {
                            setUserInitialLetter(user);
                        }
                    } catch (Exception e) {
                    }
                }
                // Assigned only after the loop, so the field never points at a half-filled map.
                contactList = map;
            }
        }
        if (contactList == null) {
            return new Hashtable<>();
        }
        return contactList;
    }

    /**
     * Unlike the other members, this is an instance method. It updates the in-memory map first,
     * then persists username, avatar and nick. When getContactList hands back a temporary empty
     * map, only the database write lasts.
     */
    public void saveContact(EaseUser user) {
        getContactList().put(user.getUsername(), user);
        TbUser tbUser = new TbUser();
        tbUser.setUsername(user.getUsername());
        tbUser.setAvatar(user.getAvatar());
        tbUser.setNick(user.getNick());
        SqlUtils.saveContact(tbUser);
    }

    /**
     * 检查是否已经登陆过
     */
    public static boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
     */
    public static void setUserInitialLetter(EaseUser user) {
        final String DEFAULT_LETTER = "#";
        final class GetInitialLetter {
            String getLetter(String name) {
                if (TextUtils.isEmpty(name)) {
                    return DEFAULT_LETTER;
                }
                // A leading digit gives '#': for the nick "8hao", char0 is '8', so the pinyin
                // lookup is skipped.
                char char0 = name.toLowerCase().charAt(0);
                if (Character.isDigit(char0)) {
                    return DEFAULT_LETTER;
                }
                // Only the first character is converted. The first letter of its first token's
                // target is uppercased and kept only if it lies in A to Z; any other result gives
                // '#'.
                ArrayList<HanziToPinyin.Token> l = HanziToPinyin.getInstance().get(name.substring(0, 1));
                if (l != null && l.size() > 0 && l.get(0).target.length() > 0) {
                    HanziToPinyin.Token token = l.get(0);
                    String letter = token.target.substring(0, 1).toUpperCase();
                    char c = letter.charAt(0);
                    if (c < 'A' || c > 'Z') {
                        return DEFAULT_LETTER;
                    }
                    return letter;
                }
                return DEFAULT_LETTER;
            }
        }
        String initialLetter = DEFAULT_LETTER;
        // A non-empty nickname decides the letter. Only an empty nickname falls back to the
        // username, and an empty username as well leaves '#'.
        if (!TextUtils.isEmpty(user.getNick())) {
            final GetInitialLetter gil = new GetInitialLetter();
            initialLetter = gil.getLetter(user.getNick());
            user.setInitialLetter(initialLetter);

        } else {
            if (DEFAULT_LETTER.equals(initialLetter) && !TextUtils.isEmpty(user.getUsername())) {
                final GetInitialLetter gil = new GetInitialLetter();
                initialLetter = gil.getLetter(user.getUsername());
            }
            user.setInitialLetter(initialLetter);
        }
    }

    /**
     * check the sdcard exist or not
     */
    public static boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}

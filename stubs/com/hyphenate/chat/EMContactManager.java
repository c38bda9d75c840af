// Stands in for the Hyphenate chat SDK's contact manager: each user's contacts and black list, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    final EMEventQueue<EMContactListener> events = new EMEventQueue<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    private static Set<String> of(Map<String, Set<String>> map, String user) {
        Set<String> set = map.get(user);
        if (set == null) {
            map.put(user, set = new LinkedHashSet<>());
        }
        return set;
    }

    private static String me() throws HyphenateException {
        return EMClient.getInstance().requireUser();
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(of(contacts, me()));
    }

    /** Asks username to become a contact: username is told when signed in. */
    public void addContact(String username, String reason) throws HyphenateException {
        invite(me(), username, reason);
    }

    /** The request goes out from the user signed in when it is made, though it is answered later. */
    public void aysncAddContact(String username, String reason, EMCallBack callBack) {
        String me = EMClient.getInstance().getCurrentUser();
        EMClient.async(() -> invite(me == null ? me() : me, username, reason), callBack);
    }

    private void invite(String me, String username, String reason) throws HyphenateException {
        if (me.equals(username)) {
            throw new HyphenateException(204, "cannot add oneself");
        }
        events.post(username, listener -> listener.onContactInvited(me, reason));
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = me();
        synchronized (this) {
            of(contacts, me).remove(username);
            of(contacts, username).remove(me);
        }
        events.post(username, listener -> listener.onContactDeleted(me));
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String me = me();
        synchronized (this) {
            of(contacts, me).add(username);
            of(contacts, username).add(me);
        }
        events.post(username, listener -> {
            listener.onFriendRequestAccepted(me);
            listener.onContactAdded(me);
        });
        events.post(me, listener -> listener.onContactAdded(username));
    }

    public void declineInvitation(String username) throws HyphenateException {
        String me = me();
        events.post(username, listener -> listener.onFriendRequestDeclined(me));
    }

    public void setContactListener(EMContactListener listener) {
        events.listeners.clear();
        events.listeners.add(listener);
        events.deliver();
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        me();
        return getBlackListUsernames();
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(of(blackLists, EMClient.getInstance().getCurrentUser()));
    }

    /** A user on the black list can send no messages to this user (both: kept for the call's shape). */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        of(blackLists, me()).add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        of(blackLists, me()).remove(username);
    }

    synchronized boolean isBlocked(String user, String by) {
        return of(blackLists, by).contains(user);
    }

    /** The user's ids signed in on other devices: this device is the only one. */
    public List<String> getSelfIdsOnOtherPlatform() throws HyphenateException {
        me();
        return new ArrayList<>();
    }
}

package net.nordetec.wzj.bean;

/**
 * State of a friend request, stored by ordinal in TbNewFriendsMsg.status: keep the order.
 */
public enum InviteMessageStatus {
    BEINVITEED,
    BEAGREED,
    AGREED
}

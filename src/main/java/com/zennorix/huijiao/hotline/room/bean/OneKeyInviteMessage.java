/*
 * Message bean for a one-key mic invite. It extends RoomMsg, so each instance also gets RoomMsg's
 * sender fields, priority and a fresh seq, and it adds the inviter, invitee, room owner and group
 * as public fields that can be read directly or through the getters.
 */
package com.zennorix.huijiao.hotline.room.bean;

/**
 * 新版接麦一键邀请参数实体类
 */
public class OneKeyInviteMessage extends RoomMsg {

    public String fromNickname;// 邀请人：nickname
    public long fromUserId;// 邀请人：userId
    public int groupId;// 组别
    public long ownerId;// 房主：userId
    public String toNickname;// 被邀请人：nickname
    public long toUserId;// 被邀请人：userId

    /**
     * Sets none of the invite fields and leaves the inherited type at 0; callers that need
     * TYPE_ONE_KEY_INVITE must set it themselves.
     */
    public OneKeyInviteMessage() {

    }

    /**
     * fromUserId, ownerId and toUserId are all longs, so passing them in the wrong order still
     * compiles; keep the from, group, owner, to order.
     */
    public OneKeyInviteMessage(String fromNickname, long fromUserId , int groupId, long ownerId, String toNickname, long toUserId) {
        this.fromNickname = fromNickname;
        this.fromUserId = fromUserId;
        this.groupId = groupId;
        this.ownerId = ownerId;
        this.toNickname = toNickname;
        this.toUserId = toUserId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }
}

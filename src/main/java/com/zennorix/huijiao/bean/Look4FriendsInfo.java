/*
 * Holds one broadcast item parsed from JSON: the posting user, text, hotline room id, an id whose
 * meaning depends on the item (its own comment names message, red packet or topic), publish time,
 * broadcast type, display time in seconds, a red packet id and medal info. It is a plain mutable
 * bean with getters and setters only.
 */
package com.zennorix.huijiao.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;

import java.io.Serializable;

/**
 * Keeps the class and its members from being stripped or renamed by code shrinking, which
 * reflection-based JSON mapping depends on.
 */
@Keep
public class Look4FriendsInfo implements Serializable {
    /**
     * Starts as an empty user, so getUser returns non-null unless setUser(null) was called or the
     * parser assigned null.
     */
    private Look4FriendsUser user = new Look4FriendsUser();
    private String content;
    private int hotlineId;
    //互动消息 id，红包 id,话题id
    private int id;
    private long publishTime;

    private boolean isVideoLive;

    private int broadcastType;
    //显示时长（秒）
    private int displaySeconds;
    //红包id
    private String hongbaoId;

    /**
     * Maps the JSON key UserMedalList onto a single UserMedalInfo object, not a list.
     */
    @JSONField(name = "UserMedalList")
    private UserMedalInfo userMedalInfo;

    public UserMedalInfo getUserMedalInfo() {
        return userMedalInfo;
    }

    public void setUserMedalInfo(UserMedalInfo userMedalInfo) {
        this.userMedalInfo = userMedalInfo;
    }

    /**
     * The accessor pair isVideoLive and setVideoLive gives the bean property videoLive.
     */
    public boolean isVideoLive() {
        return isVideoLive;
    }

    public void setVideoLive(final boolean videoLive) {
        isVideoLive = videoLive;
    }

    public String getHongbaoId() {
        return hongbaoId;
    }

    public void setHongbaoId(String hongbaoId) {
        this.hongbaoId = hongbaoId;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }

    public void setDisplaySeconds(int displaySeconds) {
        this.displaySeconds = displaySeconds;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getHotlineId() {
        return hotlineId;
    }

    public void setHotlineId(int hotlineId) {
        this.hotlineId = hotlineId;
    }

    public Look4FriendsUser getUser() {
        return user;
    }

    public void setUser(Look4FriendsUser user) {
        this.user = user;
    }
}

package com.zennorix.huijiao.hotline.videoroom.gift;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Carries the sender and recipient details attached to a gift event, such as nickname, avatar,
 * medals, VIP data, play type and amounts, as a plain bean of fields with getters and setters.
 * GiftDisplayBar reads the nickname, small avatar URL and privilege URL from it, and builds a
 * placeholder instance when a display item has none. Most string fields start as empty strings,
 * and two fields are marked for fastjson so they are read from JSON but never written to it.
 */
public class GiftExpandInfo {
    private int userId;
    /**
     * May be null; setSenderInfo substitutes "--" only when the whole object is missing, not when
     * just this field is null.
     */
    @Nullable private String nickname;
    @Nullable private String smallHeadUrl;
    private int role;
    private int receiveUserId;
    /**
     * receiveNickname, backgroundUrl and cityName have no initial value, so their getters return
     * null until set, unlike the string fields initialised to "".
     */
    private String receiveNickname;
    private int groupId;
    private int target;
    private String backgroundUrl;
    private String cityName;
    /**
     * GiftDisplayBar hides the privilege badge while this is empty.
     */
    private String privilegeUrl = "";
    private String medalImageUrl = "";
    private String medalText = "";
    private String honorMedalImageUrl = "";
    private String honorMedalLevel = "";
    /**
     * Holds JSON as plain text; nothing in this class parses it.
     */
    private String honorMedalListJsonStr = "";
    private int medalHostId;
    private boolean isNewUser = false;
    private int playType = 0;
    private int revenue = 0;
    private String vipBackgroundUrl = "";
    private int viplevel;
    private int bizPlayType;
    private int toFyAppid;
    private int toFyPropsId;
    /**
     * fastjson fills this from incoming JSON but leaves it out when serializing.
     */
    @JSONField(deserialize = true, serialize = false)
    private String toFyRealPropsId = "";
    /**
     * Same fastjson rule: read when deserializing, omitted when serializing.
     */
    @JSONField(deserialize = true, serialize = false)
    private int realPropsCount;
    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getToFyRealPropsId() {
        return toFyRealPropsId;
    }

    public int getRealPropsCount() {
        return realPropsCount;
    }

    public void setRealPropsCount(int realPropsCount) {
        this.realPropsCount = realPropsCount;
    }

    public void setToFyRealPropsId(String toFyRealPropsId) {
        this.toFyRealPropsId = toFyRealPropsId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Nullable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(@Nullable String nickname) {
        this.nickname = nickname;
    }

    @Nullable
    public String getSmallHeadUrl() {
        return smallHeadUrl;
    }

    public void setSmallHeadUrl(
            @Nullable String smallHeadUrl) {
        this.smallHeadUrl = smallHeadUrl;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveNickname() {
        return receiveNickname;
    }

    public void setReceiveNickname(String receiveNickname) {
        this.receiveNickname = receiveNickname;
    }

    public int getGroupid() { return groupId; }

    public void setGroupid(int groupId) { this.groupId = groupId; }

    public int getTarget() { return target; }

    public void setTarget(int target) { this.target = target; }

    public String getBackgroundUrl() { return backgroundUrl; }

    public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }

    public String getCityname() { return cityName; }

    public void setCityname(String cityName) {
        this.cityName = cityName;
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }

    public void setPrivilegeUrl(String privilegeUrl) {
        this.privilegeUrl = privilegeUrl;
    }

    public String getMedalImageUrl() {
        return medalImageUrl;
    }

    public void setMedalImageUrl(String medalImageUrl) {
        this.medalImageUrl = medalImageUrl;
    }

    public String getMedalText() {
        return medalText;
    }

    public void setMedalText(String medalText) {
        this.medalText = medalText;
    }

    public int getMedalHostId() {
        return medalHostId;
    }

    public void setMedalHostId(int medalHostId) {
        this.medalHostId = medalHostId;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public void setHonorMedalImageUrl(String url) {
        honorMedalImageUrl = url;
    }

    public String getHonorMedalImageUrl() {
        return honorMedalImageUrl;
    }

    public void setHonorMedalLevel(String level) {
        honorMedalLevel = level;
    }

    public String getHonorMedalListJsonStr() {
        return honorMedalListJsonStr;
    }

    public void setHonorMedalListJsonStr(String s){
        honorMedalListJsonStr = s;
    }

    public String getHonorMedalLevel() {
        return honorMedalLevel;
    }

    public boolean getIsNewUser(){
        return isNewUser;
    }

    public String getVipBackgroundUrl() {
        return vipBackgroundUrl;
    }

    public void setVipBackgroundUrl(String vipBackgroundUrl) {
        this.vipBackgroundUrl = vipBackgroundUrl;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public void setIsNewUser(boolean isNewUser){
        this.isNewUser = isNewUser;
    }

    public int getBizPlayType() {
        return bizPlayType;
    }

    public void setBizPlayType(int bizPlayType) {
        this.bizPlayType = bizPlayType;
    }

    public int getToFyAppid() {
        return toFyAppid;
    }

    public void setToFyAppid(int toFyAppid) {
        this.toFyAppid = toFyAppid;
    }

    public int getToFyPropsId() {
        return toFyPropsId;
    }

    public void setToFyPropsId(int toFyPropsId) {
        this.toFyPropsId = toFyPropsId;
    }
}

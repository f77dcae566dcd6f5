/*
 * A serializable data holder for one user entry in an online list. It carries profile fields, room
 * and live-stream fields, membership info, tags and a voice card, all behind plain getters and
 * setters. fastjson fills the fields when the object is parsed from JSON. Identity rests on userId
 * alone: equals and hashCode ignore every other field, so two entries for the same user with
 * different details count as the same object in lists, sets and maps. getMemberInfo substitutes an
 * empty object for null, but the other getters return whatever was set, including null.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.online;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.hotline.room.bean.MemberInfo;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@Keep
public class OnlineUser implements Serializable {

    private String sign;

    private String smallProfileImgUrl ;

    private int sex;

    private String nickname;

    private int userId;

    private int classInfo;

    private int numOfFlower;

    private String lastLoginTime;

    private int age;

    private String avatar;

    private String city;
    private String label;
    private String score;

    private String birthday;
    private String career;
    private String topic;
    private String timestamp;
    private String className;
    private int totalCallTime;
    private int glamourValue;
    private int address;
    private int memberType;
    private int roomType;
    private String memberIcon;
    private int onlineStatus;//在线状态
    private int roomId;
    private int onMikeStatus;//是否在麦上
    /**
     * Can be null after parsing when the JSON has no member info; read it through getMemberInfo to
     * avoid handling that case.
     */
    private MemberInfo memberInfo;
    private int fateScore;//缘分度
    private int liveId;        //直播间id
    private String liveTitle;  //直播房间标题
    private long liveStartTime;//直播开始时间
    private String liveBackGroundUrl;  //直播封面
    private int viewUserCount;    //在线总人数
    private int showType;
    private int attentionRelation;  //好友关注关系

    /**
     * The annotation binds the JSON key spelled "Tags" to this field, for both parsing and
     * serializing, even though the field itself is lowercase.
     */
    @JSONField(name = "Tags")
    private List<SuperPowerTag> tags;
    private int relation;
    private int userRoomStatus;

    private VoiceCard voiceCard;
    public VoiceCard getVoiceCard() {
        return voiceCard;
    }

    public void setVoiceCard(VoiceCard voiceCard) {
        this.voiceCard = voiceCard;
    }

    public MemberInfo getMemberInfo() {
        // Returns a new empty MemberInfo when none is set, so callers can chain calls without a
        // null check. The substitute is not stored, so each call returns a different instance and
        // changes made to it are lost.
        return memberInfo == null ? new MemberInfo() : memberInfo;
    }

    public int getUserRoomStatus() {
        return userRoomStatus;
    }

    public void setUserRoomStatus(int userRoomStatus) {
        this.userRoomStatus = userRoomStatus;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSmallProfileImgUrl() {
        return smallProfileImgUrl;
    }

    public void setSmallProfileImgUrl(String smallProfileImgUrl) {
        this.smallProfileImgUrl = smallProfileImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getNumOfFlower() {
        return numOfFlower;
    }

    public void setNumOfFlower(int numOfFlower) {
        this.numOfFlower = numOfFlower;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(int classInfo) {
        this.classInfo = classInfo;
    }

    public int getGlamourValue() {
        return glamourValue;
    }

    public void setGlamourValue(int glamourValue) {
        this.glamourValue = glamourValue;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getTotalCallTime() {
        return totalCallTime;
    }

    public void setTotalCallTime(int totalCallTime) {
        this.totalCallTime = totalCallTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Unlike getMemberInfo this has no fallback, so it returns null when the JSON carried no
     * "Tags" key.
     */
    public List<SuperPowerTag> getTags() {
        return tags;
    }

    public void setTags(List<SuperPowerTag> tags) {
        this.tags = tags;
    }

    public int getAttentionRelation() {
        return attentionRelation;
    }

    public void setAttentionRelation(int attentionRelation) {
        this.attentionRelation = attentionRelation;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getFateScore() {
        return fateScore;
    }

    public void setFateScore(int fateScore) {
        this.fateScore = fateScore;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveBackGroundUrl() {
        return liveBackGroundUrl;
    }

    public void setLiveBackGroundUrl(String liveBackGroundUrl) {
        this.liveBackGroundUrl = liveBackGroundUrl;
    }

    public int getViewUserCount() {
        return viewUserCount;
    }

    public void setViewUserCount(int viewUserCount) {
        this.viewUserCount = viewUserCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getOnMikeStatus() {
        return onMikeStatus;
    }

    public void setOnMikeStatus(int onMikeStatus) {
        this.onMikeStatus = onMikeStatus;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared with getClass, so an instance of a subclass never equals a
        // plain OnlineUser, even when the userId matches.
        if (o == null || getClass() != o.getClass()) return false;
        OnlineUser user = (OnlineUser) o;
        // Only userId decides equality. For example, two entries with userId 42 but different
        // nicknames or online states are equal, so contains, indexOf and remove on a list match
        // whichever one comes first.
        return userId == user.userId;
    }

    @Override
    public int hashCode() {
        // This is consistent with equals because it hashes userId alone. Objects.hash wraps the
        // value in an array, which gives 31 + userId; userId 42 hashes to 73.
        return Objects.hash(userId);
    }
}

/*
 * Holds the profile and listing data of one online user, filled through setters and read by the
 * screens that list users. The relation to the current user is resolved on demand. A negative
 * relation means none has been set, so getRelation converts the server's attentionRelation through
 * the FriendManager singleton on every call. Some getters substitute defaults so that callers
 * never receive null from them: smallUrl comes back as an empty string and birthday as a fixed
 * date. The FIELD_ constants spell field names for use as keys.
 */
package com.zennorix.huijiao.bean;

import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.utils.StringUtil;

import java.util.List;

public class CurOnlineUser {

    private String sign;
    private String smallUrl;
    private int sex;
    private String nickname;
    private int userId;
    private int numOfFlower;
    private String lastLoginTime;
    private String score;

    private int classInfo;
    private int glamourValue;
    private String className;// [老人] 、[老司机]等等
    private int totalCallTime;
    private String city;
    private String topic;
    private int address;

    private String career;
    private String birthday;
    private String timestamp;
    /**
     * The setter stores the caller's list object and the getter returns that same object, so
     * changes made on either side are visible through both.
     */
    private List<SuperPowerTag> superPowerTags;

    /**
     * While relation is negative, the result is recomputed from attentionRelation on every call
     * and is never stored. It therefore follows later setAttentionRelation calls until setRelation
     * pins a value of 0 or above.
     */
    public int getRelation() {
        if (relation < 0) {
            return FriendManager.getInstance().serverRelation2localRelation(attentionRelation);
        }
        return relation;
    }

    /**
     * Setting a negative value returns getRelation to converting attentionRelation on each call.
     */
    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * 当前用户与对方的关系 @see FriendManager#serverRelation2localRelation(int)
     */
    private int relation = -1;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * The default of 0 matches TYPE_NORMAL; TYPE_RECOMMENDED and TYPE_HOT are the other named
     * values.
     */
    private int showType;

    public static final int TYPE_NORMAL = 0;    //普通用户, 或者未曾打招呼, 或者好友
    public static final int TYPE_RECOMMENDED = 1;
    public static final int TYPE_HOT = 2;

    /**
     * Raw server relation code. getRelation passes it to FriendManager when no local relation has
     * been set.
     */
    private int attentionRelation;

    public int getAttentionRelation() {
        return attentionRelation;
    }

    public void setAttentionRelation(int attentionRelation) {
        this.attentionRelation = attentionRelation;
    }

    private int age;

    public List<SuperPowerTag> getSuperPowerTags() {
        return superPowerTags;
    }

    public void setSuperPowerTags(List<SuperPowerTag> superPowerTags) {
        this.superPowerTags = superPowerTags;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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

    /**
     * A null birthday comes back as a fixed date-shaped string, so code that parses the result
     * always gets something to parse.
     */
    public String getBirthday() {
        return birthday == null ? "1990-2-14 00:00:00" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    private int liveId;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns an empty string whenever StringUtil.isEmpty reports the stored URL as empty. This
     * also covers the null the field holds before any setter call.
     */
    public String getSmallUrl() {
        return StringUtil.isEmpty(smallUrl) ? "" : smallUrl;
    }

    /**
     * Turns null into an empty string, so once set the field itself is never null.
     */
    public void setSmallUrl(String url) {
        this.smallUrl = (url == null ? "" : url);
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

    private int fateScore;

    public int getFateScore() {
        return fateScore;
    }

    public void setFateScore(int fateScore) {
        this.fateScore = fateScore;
    }

    /**
     * Key names spelled exactly like the matching fields, for code that reads or writes these
     * values by name.
     */
    public static final String FIELD_classInfo = "classInfo";
    public static final String FIELD_className = "className";
    public static final String FIELD_totalCallTime = "totalCallTime";
    public static final String FIELD_numOfFlower = "numOfFlower";
    public static final String FIELD_glamourValue = "glamourValue";
    public static final String FIELD_sign = "sign";
    public static final String FIELD_nickname= "nickname";
    public static final String FIELD_sex= "sex";
    /**
     * Reads the fields directly, so relation prints -1 when unset instead of the value getRelation
     * would derive. showType, liveId and fateScore are not included.
     */
    @Override
    public String toString() {
        return "CurOnlineUser [sign=" + sign + ", smallUrl=" + smallUrl + ", sex=" + sex + ", nickname=" + nickname + ", userId=" + userId + ", numOfFlower=" + numOfFlower
                + ", lastLoginTime=" + lastLoginTime + ", score=" + score + ", classInfo=" + classInfo + ", glamourValue=" + glamourValue + ", className=" + className
                + ", totalCallTime=" + totalCallTime + ", city=" + city + ", topic=" + topic + ", address=" + address + ", career=" + career + ", birthday="
                + birthday + ", timestamp=" + timestamp + ", age=" + age + ", superPowerTags=" + superPowerTags + ", relation=" + relation + ", attentionRelation="
                + attentionRelation + "]";
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}

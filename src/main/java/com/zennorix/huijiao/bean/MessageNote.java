/*
 * Holds one entry of a message list, kept as a database row through ORMLite's @DatabaseField
 * columns, plus a few fields that exist only in memory. The string constants name columns for
 * queries, and the int constants give group and relation codes. compareTo sorts notes newest first
 * by timestamp. equals and hashCode together identify a note by its owner and target user ids, so
 * a hashed collection keeps one note per user pair.
 */
package com.zennorix.huijiao.bean;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.hotline.room.bean.MemberInfo;
import com.j256.ormlite.field.DatabaseField;

import org.jetbrains.annotations.NotNull;

public class MessageNote implements Comparable<MessageNote> {

    /**
     * These strings equal the names of persisted fields, so they can serve as column names when
     * building ORMLite queries; TIMES_TAMP maps to the timestamp column.
     */
    public final static String TYPE = "type";
    public final static String TIMES_TAMP = "timestamp";

    public final static String RELATION = "relation";
    public final static String GROUP_ID = "groupId";

    public final static String INFO_NUM = "infoNum";
    public final static String BELONG_USER_ID = "belongUserId";
    public final static String TARGET_USER_ID = "targetUserId";
    /**
     * Group codes step by ten, from 10 up to 40.
     */
    public final static int GROUP_RANDOM_CALL = 10;
    public final static int GROUP_RECENT_LOGIN = 20;
    public final static int GROUP_TOP = 30;
    public final static int GROUP_NORMAL = 40;

    /**
     * Relation codes 11 through 19 sit inside the 10 to 20 span of MAIN_MESSAGE_BEGIN and
     * MAIN_MESSAGE_END, codes 21 and 22 sit inside the 20 to 30 recent-login span, and 31 lies
     * outside both; the two spans share the value 20.
     */
    public final static int RELATION_ACTION_RANDOM_CALL = 11;
    public final static int RELATION_ACTION_RECENT_LOGIN = 12;

    public final static int RELATION_TASK_CENTER = 13;


    public final static int RELATION_SYSTEM_NOTICE = 14;
    public final static int RELATION_WAIT_CALL = 15;

    public final static int RELATION_NORMAL = 16;
    public final static int DISCUSSION_GROUP_MSG = 17;
    public final static int RELATION_EVALUATION_CENTER = 18;
    public final static int RELATION_GREET = 19;
    public final static int MAIN_MESSAGE_BEGIN = 10;
    public final static int MAIN_MESSAGE_END = 20;
    public final static int RECENT_LOGIN_MESSAGE_BEGIN = 20;
    public final static int RECENT_LOGIN_MESSAGE_END = 30;
    public final static int RELATION_RANDOM_CALL = 31;

    public final static int RELATION_ONLY_SEND = 21;
    public final static int RELATION_ONLY_RECEIVE = 22;


    @DatabaseField
    private String smallUrl;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String content;
    @DatabaseField
    private int chatMsgType;
    @DatabaseField
    private long timestamp;
    /**
     * ORMLite assigns this id when the row is created, so it stays 0 on a note that has not been
     * saved yet.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long msgId;
    private int sex;
    @DatabaseField
    private String cityName;
    private int age;
    @DatabaseField
    private int targetUserId;
    @DatabaseField
    private int infoNum; // 未读消息数
    /**
     * The column default is 0, matching the Java default of the field.
     */
    @DatabaseField(defaultValue = "0")
    private long maxid;

    @DatabaseField
    private String rcUrl;
    @DatabaseField
    private int belongUserId;
    @DatabaseField
    private int type;
    @DatabaseField(defaultValue = "false")
    private boolean isMeUser;
    @DatabaseField
    private long groupId;
    @DatabaseField
    private int memberType;
    @DatabaseField
    private String memberIcon;
    private boolean noChatEachOther;
    // 关系相关的内容
    @DatabaseField
    private int source;
    @DatabaseField
    private String extension;
    @DatabaseField
    private int tagId;
    @DatabaseField
    private String tagName;
    private MemberInfo memberInfo;
    /**
     * Starts at 0 for every new note and is not stored.
     */
    private int messageFragmentType = 0;

    public int getMessageFragmentType() {
        return messageFragmentType;
    }

    public void setMessageFragmentType(int messageFragmentType) {
        this.messageFragmentType = messageFragmentType;
    }

    public MemberInfo getMemberInfo() {
        // Returns a fresh empty MemberInfo when none is set, so callers never get null, but
        // changes made to that fresh object are not kept on the note.
        if (memberInfo == null) {
            return new MemberInfo();
        }
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public boolean getIsMeUser() {
        return isMeUser;
    }

    public void setIsMeUser(boolean meUser) {
        isMeUser = meUser;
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

    public boolean isNoChatEachOther() {
        return noChatEachOther;
    }

    public void setNoChatEachOther(boolean noChatEachOther) {
        this.noChatEachOther = noChatEachOther;
    }

    public String toString(){
        // Serializes the note with fastjson, so the output is JSON built from the getters rather
        // than a fixed format.
        return JSON.toJSONString(this);
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMaxid() {
        return maxid;
    }

    public void setMaxid(long maxid) {
        this.maxid = maxid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getInfoNum() {
        return infoNum;
    }

    public void setInfoNum(int infoNum) {
        this.infoNum = infoNum;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRcUrl() {
        return rcUrl;
    }

    public void setRcUrl(String avatarUrl) {
        this.rcUrl = avatarUrl;
    }

    public int getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(int belongUserId) {
        this.belongUserId = belongUserId;
    }

    /**
     * The column default of 0 matches none of the RELATION_* codes above.
     */
    @DatabaseField(defaultValue = "0")
    private int relation;
    @DatabaseField
    private int group;

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getChatMsgType() {
        return chatMsgType;
    }

    public void setChatMsgType(int chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    @DatabaseField(defaultValue = "0")
    private long lastChatTime;

    public long getLastChatTime() {
        return this.lastChatTime;
    }

    public void setLastChatTime(long lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    @Override
    public int compareTo(MessageNote another) {
        // Orders notes newest first: a note with timestamp 200 compared against one with 100
        // returns -1, so an ascending sort puts the 200 note ahead, and equal timestamps give 0.
        return getTimestamp() == another.getTimestamp() ? 0 : (getTimestamp() > another.getTimestamp() ? -1 : 1);
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Two notes count as equal when both owner and target user ids match, whatever their other
     * fields; otherwise equality falls back to identity from Object.
     */
    @Override
    public boolean equals(@NotNull Object o) {
        MessageNote messageNote = (MessageNote) o;
        if (belongUserId == messageNote.getBelongUserId() && messageNote.getTargetUserId() == targetUserId) {
            return true;
        }else {
            return super.equals(o);
        }

    }

    @Override
    public int hashCode() {
        // Combines the same two ids that equals compares, so notes equal by id pair share a hash:
        // owner 2 and target 5 give 31 * 2 + 5 = 67.
        return 31 * belongUserId + targetUserId;
    }
}

/*
 * Holds one notice shown to a user about activity on a post: who sent it, the comment text or
 * praise flag, when it happened, and a summary of the post itself. Each notice is an ORMLite row
 * scoped to its owner by belongUserId, with a readed flag that defaults to false in the column.
 * The String constants equal field names so they can serve as column names when querying by owner,
 * read state, message id, praise flag or time. compareTo orders notices by createOn, oldest first.
 */
package com.zennorix.huijiao.bean;

import com.j256.ormlite.field.DatabaseField;

public class DynamicNotice implements Comparable<DynamicNotice> {

    /**
     * Each value matches a field name and so, under ORMLite's default naming, a column name.
     */
    public static final String BELONG_USER_ID = "belongUserId";
    public static final String READED = "readed";
    public static final String MESSAGE_ID = "msgId";
    public static final String IS_PRAISE = "isPraise";
    public static final String CREATE_ON = "createOn";

    /**
     * Assigned by ORMLite on insert; msgId, not this, is the message's own id.
     */
    @DatabaseField(generatedId = true)
    private int id;// 数据库使用的主键id

    @DatabaseField
    private long msgId;                             // 消息id

    @DatabaseField
    private int fromUserId;                         // 发来者用户id

    @DatabaseField
    private String fromNickname;                    // 用户名字

    @DatabaseField
    private String fromSmallUrl;                    // 头像

    @DatabaseField
    private int isPraise;                           // 是否赞

    @DatabaseField
    private String content;                         // 评论内容

    @DatabaseField
    private long createOn;                      // 时间戳

    @DatabaseField
    private long dynamicId;                         // 动态id

    @DatabaseField
    private int dynamicUserId;                      // 动态发表人id

    @DatabaseField
    private long dynamicCreateOn;                   // 动态时间撮

    /**
     * Stored as an int flag rather than a boolean.
     */
    @DatabaseField
    private int dynamicIsDelete;                    // 动态是否删除

    @DatabaseField
    private String dynamicSmallUrl;                 // 动态小图地址

    /**
     * 归属于谁的动态消息，userId
     */
    @DatabaseField
    public int belongUserId;

    /**
     * 该消息是否已读
     */
    @DatabaseField(defaultValue = "false")
    private boolean readed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromSmallUrl() {
        return fromSmallUrl;
    }

    public void setFromSmallUrl(String fromSmallUrl) {
        this.fromSmallUrl = fromSmallUrl;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getDynamicUserId() {
        return dynamicUserId;
    }

    public void setDynamicUserId(int dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public long getDynamicCreateOn() {
        return dynamicCreateOn;
    }

    public void setDynamicCreateOn(long dynamicCreateOn) {
        this.dynamicCreateOn = dynamicCreateOn;
    }

    public int getDynamicIsDelete() {
        return dynamicIsDelete;
    }

    public void setDynamicIsDelete(int dynamicIsDelete) {
        this.dynamicIsDelete = dynamicIsDelete;
    }

    public String getDynamicSmallUrl() {
        return dynamicSmallUrl;
    }

    public void setDynamicSmallUrl(String dynamicSmallUrl) {
        this.dynamicSmallUrl = dynamicSmallUrl;
    }

    public int getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(int belongUserId) {
        this.belongUserId = belongUserId;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    /**
     * Orders by createOn ascending. For example, createOn 100 against 200 gives -1, so the older
     * notice sorts first. Equal times give 0, so a stable sort such as Collections.sort keeps
     * their input order. The explicit comparisons avoid the int overflow that subtracting two
     * longs could cause. Passing null throws NullPointerException.
     */
    @Override
    public int compareTo(DynamicNotice another) {
        return this.getCreateOn() == another.getCreateOn() ? 0 : (this
                .getCreateOn() > another.getCreateOn() ? 1 : -1);
    }

    /**
     * 是否是回复
     */
    @DatabaseField
    private int isReply;

    @Override
    public String toString() {
        // Lists every stored field except isReply.
        return "DynamicNotice [id=" + id + ", msgId=" + msgId + ", fromUserId=" + fromUserId
                + ", fromNickname=" + fromNickname + ", fromSmallUrl=" + fromSmallUrl + ", isPraise="
                + isPraise + ", content=" + content + ", createOn=" + createOn + ", dynamicId="
                + dynamicId + ", dynamicUserId=" + dynamicUserId + ", dynamicCreateOn="
                + dynamicCreateOn + ", dynamicIsDelete=" + dynamicIsDelete + ", dynamicSmallUrl="
                + dynamicSmallUrl + ", belongUserId=" + belongUserId + ", readed=" + readed + "]";
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }
}

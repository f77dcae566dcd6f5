/*
 * Holds one notice record, stored as a row through ORMLite's @DatabaseField columns, with sender
 * details, a notice type, a JSON parameter string and a creation time. The string constants equal
 * the column names for use in queries. compareTo sorts records newest first and breaks ties on
 * message id, notice type and sender id.
 */
package com.zennorix.huijiao.bean;

import com.j256.ormlite.field.DatabaseField;

public class NotificationInRecordPageBean implements Comparable<NotificationInRecordPageBean>{

    public final static String TABLE_NOTIFICATION_KEY_FROM_USER_ID = "fromUserId";
    public final static String TABLE_NOTIFICATION_KEY_FROM_NICK_NAME = "fromNickname";
    public final static String TABLE_NOTIFICATION_KEY_FROM_REMARK_NAME = "fromRemarkName";
    public final static String TABLE_NOTIFICATION_KEY_FROM_SMALL_URL = "fromSmallUrl";
    public final static String TABLE_NOTIFICATION_KEY_NOTICE_TYPE = "noticeType";
    public final static String TABLE_NOTIFICATION_KEY_JSON_PARAMS = "jsonParams";
    public final static String TABLE_NOTIFICATION_KEY_CREATE_ON = "createOn";
    public final static String TABLE_NOTIFICATION_KEY_MSG_ID = "msgId";
    /**
     * msgId is a plain column with no uniqueness rule on it; the table key is the generated id
     * below.
     */
    @DatabaseField
    private long msgId;
    @DatabaseField
    private long fromUserId; 		//记录发送者的ID
    @DatabaseField
    private String fromNickname; 	//记录发送者的昵称
    @DatabaseField
    private String fromRemarkName; 	//记录发送者的备注名
    @DatabaseField
    private String fromSmallUrl; 	//记录发送者的头像
    @DatabaseField
    private int noticeType; 		//记录类型
    /**
     * Holds the parameters as a raw string, and this class never parses it.
     */
    @DatabaseField
    private String jsonParams;
    @DatabaseField
    private long createOn; 			//记录产生时间
    /**
     * ORMLite fills this id when the row is created, and it stays 0 before that.
     */
    @DatabaseField(generatedId = true)
    private long id;

    public long getMsgId() {
        return msgId;
    }
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
    public long getFromUserId() {
        return fromUserId;
    }
    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }
    public String getFromNickname() {
        return fromNickname;
    }
    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }
    public String getFromRemarkName() {
        return fromRemarkName;
    }
    public void setFromRemarkName(String fromRemarkName) {
        this.fromRemarkName = fromRemarkName;
    }
    public String getFromSmallUrl() {
        return fromSmallUrl;
    }
    public void setFromSmallUrl(String fromSmallUrl) {
        this.fromSmallUrl = fromSmallUrl;
    }
    public int getNoticeType() {
        return noticeType;
    }
    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
    public String getJsonParams() {
        return jsonParams;
    }
    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }
    public long getCreateOn() {
        return createOn;
    }
    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public static class PraiseNotice {
    }

	@Override
	public String toString() {
		// Lists every field except the generated id, in declaration order.
		StringBuilder sb = new StringBuilder();
		sb.append("msgId=").append(msgId);
		sb.append(" fromUserId=").append(fromUserId);
        sb.append(" fromNickname=").append(fromNickname);
        sb.append(" fromRemarkName=").append(fromRemarkName);
        sb.append(" fromSmallUrl=").append(fromSmallUrl);
        sb.append(" noticeType=").append(noticeType);
        sb.append(" jsonParams=").append(jsonParams);
        sb.append(" createOn=").append(createOn);
		return sb.toString();
	}

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns 0 whenever msgId, noticeType and fromUserId all match, even if createOn differs.
     * Otherwise the later createOn comes first, then the larger msgId, then the larger noticeType,
     * then the larger fromUserId. For example, with both createOn values at 100, msgId 7 against 5
     * gives -1, so the 7 record sorts first. The last branch never sees equal sender ids, because
     * that case already returned 0.
     */
    @Override
    public int compareTo(NotificationInRecordPageBean another)
    {
        return msgId == another.getMsgId() && noticeType == another.getNoticeType() && fromUserId == another.getFromUserId() ? 0 :
            (createOn > another.getCreateOn() ? -1 : createOn < another.getCreateOn() ? 1 :
            msgId != another.getMsgId() ? (msgId > another.getMsgId() ? -1 : 1) :
            noticeType != another.getNoticeType() ? (noticeType > another.getNoticeType() ? -1 : 1) :
            (fromUserId > another.getFromUserId() ? -1 : 1));
    }
}

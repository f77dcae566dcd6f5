/*
 * Chat message record used in three ways: ORMLite stores the fields marked @DatabaseField as table
 * columns, the Android Parcelable methods copy a chosen set of fields between components, and
 * Comparable sorts notes by timestamp, oldest first. A formatted time string is cached next to the
 * raw timestamp. setTimestamp refreshes that cache, and the getTimeString methods fill it on first
 * use when it is null. Because of this, notes loaded from the database or rebuilt from a parcel
 * can still show a time. The constants name message kinds, send states, action codes, column keys
 * and fixed text shown to users.
 */
package com.zennorix.huijiao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.utils.ClickUtil;
import com.j256.ormlite.field.DatabaseField;

public class ChatNote implements Parcelable, Comparable<ChatNote> {
	/**
	 * Values held in the state field. The column default of 3 matches CHAT_STATE_RECEIVED.
	 */
	public final static int CHAT_STATE_SENDING = 0;// 发送中状态 需要转菊花的
	public final static int CHAT_STATE_SEND_FAIL = 1;// 发送失败 需要改变字体颜色，以及显示重发按钮
	public final static int CHAT_STATE_SEND_SUCCESS = 2;// 发送成功 正常消息
	public final static int CHAT_STATE_RECEIVED = 3;// 接受到的信息

	/**
	 * Message kind codes are not contiguous, and CHAT_TYPE_FATE (19) is declared out of numeric
	 * order, so look codes up by value rather than by position in this list.
	 */
	public final static int CHAT_TYPE_TEXT = 1;// 文字聊天信息
	public final static int CHAT_TYPE_GIF = 2;
	public final static int CHAT_TYPE_IMG = 3;
	public final static int CHAT_TYPE_MISSED_CALL = 4;
	public final static int CHAT_TYPE_SYSTEM_HINT = 7;// 系统提醒
	public final static int CHAT_TYPE_BILIN_TEAM_WEBVIEW = 8;// 贝聊小助手 含有content标题和url
	public final static int CHAT_TYPE_BADGE = 9;
	public final static int CHAT_TYPE_MESSAGE_WITH_DYNAMIC = 10;
	public final static int CHAT_TYPE_ME_LIVE_WEBVIEW = 11;
	public final static int CHAT_TYPE_SHARE_FROM_BILIN = 13;
	public final static int CHAT_TYPE_VOICE = 14;
	public final static int CHAT_TYPE_MASTER_TASK = 15;
	public final static int CHAT_TYPE_MASTER_UNMASTER = 16;
	public final static int CHAT_TYPE_MASTER_CARD = 17;
	public final static int CHAT_TYPE_SYSTEM = 18;
	public final static int CHAT_TYPE_VOICE_CARD = 20;
	public final static int CHAT_TYPE_VOICE_CARD_TEXT = 21;
	public final static int CHAT_TYPE_NORMAL_INVITE = 22;//私聊里，1v1邀请
	public final static int CHAT_TYPE_ONEKEY_INVITE = 23;//私聊里，一键邀请
	public final static int CHAT_TYPE_CIRCLE_SHARE = 24;//分享到圈子
    public final static int CHAT_TYPE_FATE = 19;
	public final static int CHAT_TYPE_WANT_KNOW = 27;

	/**
	 * Codes from 1000 up form a separate block. 1101 to 1104 are the successive states of one
	 * received call request.
	 */
	public final static int CHAT_TYPE_HINT = 1000;// 只有提示信息
	public final static int CHAT_TYPE_ACTION_CALL = 1001;// 被喜欢 互相喜欢
	public final static int CHAT_TYPE_ACTION_ADD_FRIEND = 1002;// 被喜欢 互相喜欢
	public final static int CHAT_TYPE_NO_ANSWER_CALL_OUT = 1003;// 未接通就打出去了
	public final static int CHAT_TYPE_ICON_HINT = 1004;// 只有图标的提醒
	public final static int CHAT_TYPE_BTN_REQ_CALL = 1005;// 互相喜欢且不是好友，供申请通话的按钮
	public final static int CHAT_TYPE_CALL_SHARE_HINT = 1006;// 刚刚通话中截取的精彩片段，分享成功可以获得20点魅力值
	public final static int CHAT_TYPE_APPLY_CALL_TO_YOU = 1101;// 收到申请
	public final static int CHAT_TYPE_APPLY_CALL_TO_YOU_EXPIRED = 1102;// 申请已过期
	public final static int CHAT_TYPE_APPLY_CALL_TO_YOU_AGREED = 1103;// 已同意申请
	public final static int CHAT_TYPE_APPLY_CALL_TO_YOU_IGNORE = 1104;// 已忽略
	/**
	 * This value 4 is also used by CHAT_TYPE_MISSED_CALL and ACTION_TYPE_ATTENTION_EACH_OTHER, and
	 * 2 below is also used by CHAT_TYPE_GIF. A bare number only has meaning together with the
	 * field it was read from.
	 */
	public final static int CHAT_BUSINESS_TYPE_ADD_FRIEND_SUCCESS = 4;// 互相添加成为好友

	public final static int ACTION_TYPE_BE_ATTENTION = 2;// 已喜欢
	public final static int ACTION_TYPE_ATTENTION_EACH_OTHER = 4;// 互相喜欢
	public final static int ACTION_TYPE_AGREE_REQUEST_ACLL = 8;
	public final static int ACTION_TYPE_APPLY_CALL = 7;// 已申请过且未收到申请
	public final static int ACTION_TYPE_NORMAL_MESSAGE = 10;// 这个是从他人的主页发起的私聊

	/**
	 * Key strings are spelled exactly like the matching fields. ORMLite uses the field name as the
	 * column name when none is given, so renaming one of these fields means changing its key as
	 * well.
	 */
	public final static String TABLE_KEY_TAG_ID = "tagId";
	public final static String TABLE_KEY_TAG_NAME = "tagName";
	public final static String TABLE_KEY_IS_STRANGER = "isStrangerChat";// 是否为陌生人消息0:不是;
																		// 1:是

	public final static String TABLE_KEY_SHARE_STATUS = "shareStatus";
	public final static String TABLE_KEY_FILE_NAME = "fileName";
	// 是否为陌生人消息
	// 注意： 1.如果在好友里就不算陌生人 2.陌生人消息隐藏是否在线
	public final static int CHAT_CATEGORY_NORMAL = 0;// 不是陌生人
	public final static int CHAT_CATEGORY_STRANGER_RELATION = 1;// 陌生人消息被动过(发送、接收)

	/**
	 * Fixed Chinese text that the chat screen shows as hints and button labels.
	 */
	public final static String TEXT_HINT_ALREADY_ATTENTION = "已喜欢";
	public final static String TEXT_HINT_WAIT_ADD_FRIEND = "你们可以添加好友啦，加好友后可以无限次免费电话哦";
	public final static String TEXT_HINT_OPOEN_PUSH = "不想错过TA的消息？快去开启通知提醒吧。";
	public final static String TEXT_BTN_REQ_CALL = "前往申请通话";

	public final static String TEXT_HINE_GREET_TIP = "温馨提示：请展现你的文明和素质，共建良好交友环境。如因你的言论给对方造成骚扰，将会受到一定的处罚。";

	public final static String TEXT_BTN_WAIT_CALL = "免费通话";
	public final static String TEXT_HINT_WAIT_CALL = "你们现在可以免费聊天啦，打电话后可以添加好友哦";

	public final static String TEXT_HINT_ALREADY_APPLIED_CALL = "已申请，请耐心等待对方回应";
	public final static String TEXT_BTN_ADD_FRIEND = "添加好友";
	public final static String TEXT_AGREE_REQ_CALL = "我们可以免费电话啦！";

	public final static String TEXT_HINT_AFTER_CALL_SHARE = "刚才通话中你截取的精彩片段可以分享啦~分享成功后你将获得20点魅力值还可以再次收听你们的精彩片段。";

	/**
	 * ORMLite assigns this on insert, so it stays 0 until the row is saved. It is also parceled,
	 * so a copy keeps the row identity.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private long chatMsgId;

	/**
	 * Starts as an empty string, so a fresh note never yields null here unless null is set
	 * explicitly or read back from a parcel.
	 */
	@DatabaseField
	private String content = "";

	@DatabaseField
	private int chatMsgType;

	@DatabaseField
	private long timestamp;

	@DatabaseField
	private String extension;

	/**
	 * Rows inserted without a state read back as CHAT_STATE_RECEIVED (3).
	 */
	@DatabaseField(defaultValue = "3")
	private int state;

	@DatabaseField(defaultValue = "false")
	private boolean readed;

	@DatabaseField
	private int belongUserId;

	@DatabaseField
	private int fromUserId;

    /**
     * Stored as an int; the boolean accessors below convert it to and from 0 or 1.
     */
    @DatabaseField
    private int isVideoLive;

	@DatabaseField
	private int toUserId;

	@DatabaseField(defaultValue = "false")
	private boolean isMeUser;

	@DatabaseField
	private int source;

	@DatabaseField
	private int type;

	@DatabaseField
	private String tagName;

	@DatabaseField
	private int tagId;

	@DatabaseField(defaultValue = "0")
	private int isStrangerChat;// 是否为陌生人消息0:不是; 1:是

    public String getHeadgearUrl() {
        return headgearUrl;
    }

    public void setHeadgearUrl(String headgearUrl) {
        this.headgearUrl = headgearUrl;
    }

    private String headgearUrl;

	private String fileName;

	private int shareStatus;

	private String nickName;
	private String smallUrl;
	/**
	 * The starting values showType 0 and uploadPercent 100 only change through the setters or
	 * through createFromParcel.
	 */
	private int showType = 0;
	private int uploadPercent = 100;
	private int hight = 0;
	private int width = 0;
	/**
	 * Cache of ClickUtil.getChatTime(timestamp, true). setTimestamp keeps it current. The parcel
	 * reader and ORMLite's direct field loading leave it as they find it, and the lazy getters
	 * fill it when it is null.
	 */
	private String timeString;

	private int imageWidth;

	private int imageHeight;
	private long durationTime;
	private boolean isSensitiveMsg;

    /**
     * A null or empty nickname gives the fixed greeting. Otherwise the nickname is wrapped in
     * quotes, so "Ann" gives hi,能聊聊"Ann"吗?
     */
    public static String generateSayHiStr(String nickname) {
        if(nickname != null && nickname.length() != 0) {
            return "hi,能聊聊\"" + nickname + "\"吗?";
        }else {
            return "hi,我想和你聊聊.";
        }
    }

	public boolean getIsMeUser() {
		return isMeUser;
	}

	public void setIsMeUser(boolean isMeUser) {
		this.isMeUser = isMeUser;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

    /**
     * True only for the exact stored value 1; any other int reads as false.
     */
    public boolean getIsVideoLive() {
        return isVideoLive == 1;
    }

    public void setIsVideoLive(boolean videoLive) {
        isVideoLive = videoLive ? 1 : 0;
    }

	/**
	 * Returns the fastjson JSON form of this note. The database and parcel paths do not use it;
	 * they use their own field lists.
	 */
	public String toString() {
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

	public String getNickName() {
		return nickName;
	}

	public String getSmallUrl() {
		return smallUrl;
	}

	public void setNickName(String name) {
		this.nickName = name;
	}

	public void setSmallUrl(String url) {
		smallUrl = url;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getChatMsgId() {
		return chatMsgId;
	}

	public void setChatMsgId(long chatMsgId) {
		this.chatMsgId = chatMsgId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getChatMsgType() {
		return chatMsgType;
	}

	public void setChatMsgType(int chatMsgType) {
		this.chatMsgType = chatMsgType;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		// The time string is formatted before the field is assigned, so a note updated through
		// this setter never shows a stale cached time.
		this.setTimeString(ClickUtil.getChatTime(timestamp, true));
		this.timestamp = timestamp;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public int getBelongUserId() {
		return belongUserId;
	}

	public void setBelongUserId(int belongUserId) {
		this.belongUserId = belongUserId;
	}

	/**
	 * Orders by timestamp, oldest first. Equal timestamps compare as 0 whatever the other fields
	 * hold. Example: 1000 against 2000 gives -1. Using explicit comparisons instead of subtracting
	 * the two longs avoids overflow when the difference is cast to int.
	 */
	public int compareTo(ChatNote info) {
		return this.getTimestamp() == info.getTimestamp() ? 0
				: (this.getTimestamp() > info.getTimestamp() ? 1 : -1);
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	// 与给定时间相差不到5分钟时不显示时间
	public String getTimeString(long timeStamp) {
		// Hides the time when the two timestamps are less than 300000 ms apart, in either
		// direction. Example: with this note at 1000000, a value of 1200000 (200000 apart) gives
		// null, while 1400000 (400000 apart) or exactly 1300000 returns the text.
		if (Math.abs(timestamp - timeStamp) < 5 * 60 * 1000) {
			return null;
		}
		// The cache is filled only when the time is actually shown; later calls reuse it.
		if (timeString == null) {
			timeString = ClickUtil.getChatTime(timestamp, true);
		}
		return timeString;
	}

	/**
	 * Kept private so only setTimestamp writes the cache and it cannot drift from timestamp.
	 */
	private void setTimeString(String timeString) {
		this.timeString = timeString;
	}

	/**
	 * Shares the cache with the overload above, but always returns text, never null.
	 */
	public CharSequence getTimeString() {
		if (timeString == null) {
			timeString = ClickUtil.getChatTime(timestamp, true);
		}
		return timeString;
	}

	public int getUploadPercent() {
		return uploadPercent;
	}

	public void setUploadPercent(int uploadPercent) {
		this.uploadPercent = uploadPercent;
	}

	public int getHight() {
		return hight;
	}

	public void setHight(int hight) {
		this.hight = hight;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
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

	public int getIsStrangerChat() {
		return isStrangerChat;
	}

	public void setIsStrangerChat(int isStrangerChat) {
		this.isStrangerChat = isStrangerChat;
	}

	public long getDurationTime() {
		return durationTime;
	}

	public void setDurationTime(long durationTime) {
		this.durationTime = durationTime;
	}

	public int getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(int shareStatus) {
		this.shareStatus = shareStatus;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean getSensitiveMsg() {
		return isSensitiveMsg;
	}

	public void setSensitiveMsg(boolean isSensitiveMsg) {
		this.isSensitiveMsg = isSensitiveMsg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Fields not written here come back with their initial values after a round trip: source,
		// isVideoLive, headgearUrl, fileName, imageWidth, imageHeight and isSensitiveMsg.
		parcel.writeString(timeString);
		// The order of these writes is the parcel layout. createFromParcel reads the same types in
		// the same order, so a new field has to go in at the same position on both sides, or every
		// later value shifts.
		parcel.writeString(tagName);
		parcel.writeString(nickName);
		parcel.writeString(smallUrl);
		parcel.writeInt(width);
		parcel.writeInt(hight);
		parcel.writeInt(uploadPercent);
		parcel.writeInt(showType);
		parcel.writeInt(isStrangerChat);
		parcel.writeInt(shareStatus);
		parcel.writeInt(fromUserId);
		parcel.writeInt(toUserId);
		parcel.writeInt(chatMsgType);
		parcel.writeInt(state);
		parcel.writeInt(belongUserId);
		parcel.writeInt(type);
		parcel.writeInt(tagId);

		parcel.writeLong(durationTime);
		parcel.writeLong(chatMsgId);
		parcel.writeLong(timestamp);

		// Booleans travel as 1 or 0, and the reader treats only 1 as true.
		parcel.writeInt(readed ? 1 : 0);
		parcel.writeInt(isMeUser ? 1 : 0);
		parcel.writeInt(id);
		parcel.writeString(content);
		parcel.writeString(extension);
	}

	/**
	 * Android needs this static CREATOR to rebuild notes. It creates a blank note and assigns the
	 * private fields directly, bypassing setTimestamp, so timeString comes from the parcel rather
	 * than being reformatted.
	 */
	public static final Parcelable.Creator<ChatNote> CREATOR = new Parcelable.Creator<ChatNote>() {
		public ChatNote createFromParcel(Parcel parcel) {
			ChatNote note = new ChatNote();
			// May read back null, in which case the lazy getters format the time again on first
			// use.
			note.timeString = parcel.readString();
			note.tagName = parcel.readString();
			note.nickName = parcel.readString();
			note.smallUrl = parcel.readString();
			note.width = parcel.readInt();
			note.hight = parcel.readInt();
			note.uploadPercent = parcel.readInt();
			note.showType = parcel.readInt();
			note.isStrangerChat = parcel.readInt();
			note.shareStatus = parcel.readInt();
			note.fromUserId = parcel.readInt();

			note.toUserId = parcel.readInt();
			note.chatMsgType = parcel.readInt();
			note.state = parcel.readInt();
			note.belongUserId = parcel.readInt();
			note.type = parcel.readInt();
			note.tagId = parcel.readInt();

			note.durationTime = parcel.readLong();
			note.chatMsgId = parcel.readLong();
			note.timestamp = parcel.readLong();

			note.readed = parcel.readInt() == 1;
			note.isMeUser = parcel.readInt() == 1;
			note.id = parcel.readInt();
			note.content = parcel.readString();
			note.extension = parcel.readString();
			return note;

		}

		// Returns an array of nulls of the requested size, as the Parcelable.Creator contract
		// expects.
		public ChatNote[] newArray(int size) {
			return new ChatNote[size];
		}

	};

	/**
	 * Keys equal to the field and column names, for building ORMLite queries against the chat
	 * table.
	 */
	public static final String CHAT_MSG_TYPE = "chatMsgType";
	public static final String CONTENT = "content";
	public static final String CHAT_MSG_ID = "chatMsgId";
	public static final String STATE = "state";
	public static final String TIMESTAMP = "timestamp";
	public static final String FROM_USER_ID = "fromUserId";
	public static final String TO_USER_ID = "toUserId";
	public static final String BELONG_USER_ID = "belongUserId";
	public static final String READED = "readed";
	public static final String ID = "id";
	public static final String ISMEUSER = "isMeUser";

}

/*
 * Mutable event object that carries one extended chat message as a SlyMessage. It holds a type
 * code, the top channel id, the sender's uid and nickname, the message text, a string map of extra
 * info, an untyped payload object, a timestamp and a uuid. Every field can be read through a
 * getter and replaced through a setter.
 */
package tv.athena.live.component.business.chatroom.core.event;

import java.util.Map;

import tv.athena.core.sly.SlyMessage;

public class ChatExtendInfoEvent implements SlyMessage {
    private int mType;
    private long mTopSid;
    private long mSenderUid;
    private String mSenderNickName;
    /**
     * Kept as the same map object the caller passed in, with no copy and no null check. Later
     * changes to that map show through getInfoMap.
     */
    private Map<String, String> mInfoMap;
    private String message;
    /**
     * Untyped payload, so a reader must know the type code to cast it correctly.
     */
    private Object dataObject;
    private long timestamp;
    private String uuid;

    /**
     * The parameters come in a different order from the fields: messageText comes before infoMap.
     * A positional call that swaps the two String-like arguments will not compile, but a call that
     * swaps the two longs, topSid and senderUid, will compile silently.
     */
    public ChatExtendInfoEvent(int type, long topSid, long senderUid, String senderNickName, String messageText, Map<String, String> infoMap, Object dataObject, long timestamp, String uuid) {
        mType = type;
        mTopSid = topSid;
        mSenderUid = senderUid;
        mSenderNickName = senderNickName;
        this.mInfoMap = infoMap;
        this.message = messageText;
        this.dataObject = dataObject;
        this.timestamp = timestamp;
        this.uuid = uuid;
    }

    public Object getDataObject() {
        return dataObject;
    }

    public Map<String, String> getInfoMap() {
        return mInfoMap;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderNickName() {
        return mSenderNickName;
    }

    public long getSenderUid() {
        return mSenderUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTopSid() {
        return mTopSid;
    }

    public int getType() {
        return mType;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The setters change this instance in place, so every holder of the same event sees the
     * change.
     */
    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public void setInfoMap(Map<String, String> mInfoMap) {
        this.mInfoMap = mInfoMap;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSenderNickName(String senderNickName) {
        this.mSenderNickName = senderNickName;
    }

    public void setSenderUid(long senderUid) {
        this.mSenderUid = senderUid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopSid(long topSid) {
        this.mTopSid = topSid;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Holds five boolean flags for how a message is stored, and converts them to and from a JSON
 * string. makeString always writes all five keys. makeContent requires four of the keys and treats
 * isRemoteChatlist as optional. The setters return this, so the flags can be chained after any
 * constructor.
 */
package com.syroren.im.model.chat.store;

import android.text.TextUtils;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStoreStrategy {
    private static final String TAG = "MessageStoreStrategy";

    // 是否远程消息
    private static final String FIELD_IS_REMOTE_HISTORY_MESSAGE = "isRemoteHistoryMessage";
    // 是否远程会话
    private static final String FIELD_IS_REMOTE_CHATLIST = "isRemoteChatlist";
    // 是否存储到本地消息数据库
    private static final String FIELD_IS_LOCAL_HISTORY_MESSAGE = "isLocalHistoryMessage";
    // 是否更新最后一条消息
    private static final String FIELD_IS_LAST_MESSAGE = "isLastMessage";
    // 是否更新未读数
    private static final String FIELD_IS_UNREAD_COUNT = "isUnreadCount";

    private boolean isRemoteHistoryMessage; // 是否远程消息
    private boolean isRemoteChatlist;
    private boolean isLocalHistoryMessage; // 是否存储到本地消息数据库
    private boolean isLastMessage;  // 是否更新最后一条消息
    private boolean isUnreadCount; // 是否更新未读数

    /**
     * Defaults: both remote flags are false, and local storage, last-message update and
     * unread-count update are true.
     */
    public MessageStoreStrategy() {
        isRemoteHistoryMessage = false;
        this.isRemoteChatlist = false;
        isLocalHistoryMessage = true;
        isLastMessage = true;
        isUnreadCount = true;
    }

    /**
     * The four-argument form always leaves isRemoteChatlist false, so it matches parsed JSON that
     * lacks that key.
     */
    public MessageStoreStrategy(boolean isRemoteHistoryMessage, boolean isLocalHistoryMessage, boolean isLastMessage, boolean isUnreadCount) {
        this.isRemoteChatlist = false;
        this.isRemoteHistoryMessage = isRemoteHistoryMessage;
        this.isLocalHistoryMessage = isLocalHistoryMessage;
        this.isLastMessage = isLastMessage;
        this.isUnreadCount = isUnreadCount;
    }

    public MessageStoreStrategy(boolean isRemoteHistoryMessage, boolean isLocalHistoryMessage, boolean isLastMessage, boolean isUnreadCount, boolean isRemoteChatlist) {
        this.isRemoteHistoryMessage = isRemoteHistoryMessage;
        this.isLocalHistoryMessage = isLocalHistoryMessage;
        this.isLastMessage = isLastMessage;
        this.isUnreadCount = isUnreadCount;
        this.isRemoteChatlist = isRemoteChatlist;
    }

    /**
     * Returns null for null or empty input and for any JSONException. That includes any of the
     * four required keys missing or not boolean.
     */
    public static MessageStoreStrategy makeContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            MessageStoreStrategy storeStrategy = new MessageStoreStrategy(jsonObject.getBoolean(FIELD_IS_REMOTE_HISTORY_MESSAGE), jsonObject.getBoolean(FIELD_IS_LOCAL_HISTORY_MESSAGE), jsonObject.getBoolean(FIELD_IS_LAST_MESSAGE), jsonObject.getBoolean(FIELD_IS_UNREAD_COUNT));
            // The chat-list flag is applied only when present; otherwise the false set by the
            // four-argument constructor stays.
            if (jsonObject.has(FIELD_IS_REMOTE_CHATLIST)) {
                storeStrategy.setRemoteChatlist(jsonObject.getBoolean(FIELD_IS_REMOTE_CHATLIST));
            }
            return storeStrategy;
        } catch (JSONException e) {
            Log.error(TAG, LogBuilder.method("makeContent")
                    .put("json to store strategy error", e.getMessage()));
            return null;
        }
    }

    /**
     * A null strategy becomes "", which makeContent maps back to null, so null survives a round
     * trip.
     */
    public static String makeString(MessageStoreStrategy storeStrategy) {
        if (storeStrategy == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            object.put(FIELD_IS_REMOTE_HISTORY_MESSAGE, storeStrategy.isRemoteHistoryMessage());
            object.put(FIELD_IS_LOCAL_HISTORY_MESSAGE, storeStrategy.isLocalHistoryMessage());
            object.put(FIELD_IS_LAST_MESSAGE, storeStrategy.isLastMessage());
            object.put(FIELD_IS_UNREAD_COUNT, storeStrategy.isUnreadCount());
            object.put(FIELD_IS_REMOTE_CHATLIST, storeStrategy.isRemoteChatlist());
        } catch (JSONException e) {
            Log.error(TAG, LogBuilder.method("makeString")
                    .put("store strategy to json error", e.getMessage()));
            return "";
        }
        return object.toString();
    }

    public boolean isLastMessage() {
        return isLastMessage;
    }

    public boolean isLocalHistoryMessage() {
        return isLocalHistoryMessage;
    }

    public boolean isRemoteChatlist() {
        return isRemoteChatlist;
    }

    public boolean isRemoteHistoryMessage() {
        return isRemoteHistoryMessage;
    }

    public boolean isUnreadCount() {
        return isUnreadCount;
    }

    /**
     * Chaining example: new MessageStoreStrategy().setUnreadCount(false) keeps the other defaults
     * and turns off only the unread-count flag.
     */
    public MessageStoreStrategy setLastMessage(boolean lastMessage) {
        isLastMessage = lastMessage;
        return this;
    }

    public MessageStoreStrategy setLocalHistoryMessage(boolean localHistoryMessage) {
        isLocalHistoryMessage = localHistoryMessage;
        return this;
    }

    public MessageStoreStrategy setRemoteChatlist(boolean remoteChatlist) {
        isRemoteChatlist = remoteChatlist;
        return this;
    }

    public MessageStoreStrategy setRemoteHistoryMessage(boolean remoteHistoryMessage) {
        isRemoteHistoryMessage = remoteHistoryMessage;
        return this;
    }

    public MessageStoreStrategy setUnreadCount(boolean unreadCount) {
        isUnreadCount = unreadCount;
        return this;
    }

    /**
     * Lists all five flags, in the same order makeString writes them.
     */
    @Override
    public String toString() {
        return "MessageStoreStrategy{" +
                "isRemoteHistoryMessage=" + isRemoteHistoryMessage +
                ", isLocalHistoryMessage=" + isLocalHistoryMessage +
                ", isLastMessage=" + isLastMessage +
                ", isUnreadCount=" + isUnreadCount +
                ", isRemoteChatlist=" + isRemoteChatlist +
                '}';
    }
}

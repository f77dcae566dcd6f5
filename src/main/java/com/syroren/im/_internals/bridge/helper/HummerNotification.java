/*
 * Defines the integer codes that tag notifications coming from the native layer, grouped by
 * callback family, plus the decoders and data holders for those notifications. Each Notify* class
 * extends NotifyBase, a Marshallable, and overrides unmarshall. It first calls the inherited
 * unmarshall with the raw bytes, then pops fields in a fixed sequence and stores the built holder
 * through setNotification, where get() can read it. NotifyWithMessage and NotifyWithReceiptMessage
 * hold the shared decoders for full chat messages and receipt messages. Pops read the payload in
 * sequence, so every read order here must match the order in which the producer wrote the fields.
 */
package com.syroren.im._internals.bridge.helper;

import android.text.TextUtils;

import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.Log;
import app.message.TextMessageImpl;
import com.syroren.im.model.chat.AppContent;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.ContentProgress;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.PushContent;
import com.syroren.im.model.chat.contents.Audio;
import com.syroren.im.model.chat.contents.CustomContent;
import com.syroren.im.model.chat.contents.Image;
import com.syroren.im.model.chat.contents.Receipt;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.chat.contents.Video;
import com.syroren.im.model.chat.states.Archived;
import com.syroren.im.model.chat.states.Revoked;
import com.syroren.im.model.chat.store.MessageStoreStrategy;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.MessageType;
import com.syroren.im.model.user.UserOnlineStatus;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HummerNotification {
    
    //---- Hummer callbacks ----
    
    public static final int NOTIFY_HUMMER_STATE_CHANGED = 100;
    public static final int NOTIFY_HUMMER_KICKED = 101;
    public static final int NOTIFY_HUMMER_TOKEN_EXPIRED = 102;
    public static final int NOTIFY_HUMMER_LOGIN = 103;
    public static final int NOTIFY_HUMMER_REFRESH_TOKEN = 104;
    public static final int NOTIFY_HUMMER_LOGOUT = 105;
    public static final int NOTIFY_HUMMER_REFRESH_TOKEN_1 = 106;
    public static final int NOTIFY_HUMMER_TOKEN_WILL_EXPIRED = 107;
    public static final int NOTIFY_HUMMER_LOG_WITH_LEVEL = 108;
    public static final int NOTIFY_HUMMER_START_RECEIVE_IM_MESSAGE = 109;
    
    //---- Report callback ----
    
    public static final int NOTIFY_REPORT_INIT = 200;
    public static final int NOTIFY_REPORT_AREA = 201;
    public static final int NOTIFY_REPORT_METRICS_RETURN_CODE = 202;
    public static final int NOTIFY_REPORT = 203;
    
    //---- Message callback ----
    
    public static final int NOTIFY_ON_SEND_MESSAGE = 301;
    public static final int NOTIFY_ON_BEFORE_SEND_MESSAGE = 302;
    public static final int NOTIFY_ON_AFTER_SEND_MESSAGE = 303;
    public static final int NOTIFY_ON_BEFORE_RECEIVE_MESSAGE = 304;
    public static final int NOTIFY_ON_AFTER_RECEIVE_MESSAGE = 305;
    public static final int NOTIFY_ON_UPDATE_MESSAGE_STATE = 306;
    public static final int NOTIFY_ON_MESSAGE_STATE_UPDATED = 307;
    public static final int NOTIFY_ON_MESSAGE_PREPARE_PROGRESS = 308;
    public static final int NOTIFY_ON_MESSAGE_RECEIVED = 309;
    public static final int CALLBACK_ON_REVOKE_MESSAGE = 310;
    public static final int NOTIFY_ON_MESSAGE_REVOKED = 311;
    public static final int CALLBACK_ON_SEND_RECEIPT_MESSAGE = 312;
    public static final int NOTIFY_ON_RECEIPT_MESSAGE_RECEIVE = 313;
    
    //---- P2P related ----
    
    public static final int NOTIFY_ON_P2P_MESSAGE_RECEIVED = 186;
    public static final int NOTIFY_HUMMER_SEND_P2P_MESSAGE = 160;
    public static final int NOTIFY_HUMMER_FETCH_USER_ONLINE_STATUS = 161;
    
    //---- Notification wrapper ----
    
    /** Base notification class holding the parsed notification data. */
    public static class NotifyBase<T> extends Marshallable {
        /**
         * Stays null until a subclass's unmarshall calls setNotification; a decoder that returns
         * early leaves get() returning null.
         */
        private T notification;
        
        public T get() {
            return notification;
        }
        
        public void setNotification(T notification) {
            this.notification = notification;
        }
    }
    
    //---- Modeled notification data ----
    
    /**
     * 一些回调的基本信息
     */
    public static class BaseCallback {
        private long requestId;
        private int code;
        private String desc;
        
        /**
         * Used directly by NotifyBaseCallback and as the parent of OnFetchUserOnlineStatus, which
         * adds its own payload after these three fields.
         */
        public BaseCallback(long requestId, int code, String desc) {
            this.requestId = requestId;
            this.code = code;
            this.desc = desc;
        }
        
        public long getRequestId() {
            return requestId;
        }
        
        public void setRequestId(long requestId) {
            this.requestId = requestId;
        }
        
        public int getCode() {
            return code;
        }
        
        public void setCode(int code) {
            this.code = code;
        }
        
        public String getDesc() {
            return desc;
        }
        
        public void setDesc(String desc) {
            this.desc = desc;
        }
        
    }
    
    /**
     * Plain holder for a state transition; both states are raw ints and are kept without any
     * validation or mapping.
     */
    public static class HummerStateChanged {
        private int oldState;
        private int newState;
        private String reason;
        
        public HummerStateChanged(int oldState, int newState, String reason) {
            this.oldState = oldState;
            this.newState = newState;
            this.reason = reason;
        }
        
        public int getOldState() {
            return oldState;
        }
        
        public int getNewState() {
            return newState;
        }
        
        public String getReason() {
            return reason;
        }
    }
    
    public static class HummerLogCallback {
        private int level;
        private String log;
        
        public HummerLogCallback(int level, String log) {
            this.level = level;
            this.log = log;
        }
        
        public int getLevel() {
            return level;
        }
        
        public String getLog() {
            return log;
        }
    }
    
    /**
     * 被踢下线回调数据
     */
    public static class HummerKicked {
        private int code;
        private String description;
        
        public HummerKicked(int code, String description) {
            this.code = code;
            this.description = description;
        }
        
        public int getCode() {
            return code;
        }
        
        public String getDescription() {
            return description;
        }
    }
    
    /**
     * 登录结果回调数据
     */
    public static class HummerLogin {
        private long requestId;
        private long userId;
        private int code;
        private String desc;
        
        public HummerLogin(long requestId, long userId, int code, String desc) {
            this.requestId = requestId;
            this.userId = userId;
            this.code = code;
            this.desc = desc;
        }
        
        public long getRequestId() {
            return requestId;
        }
        
        public long getUserId() {
            return userId;
        }
        
        public int getCode() {
            return code;
        }
        
        public String getDesc() {
            return desc;
        }
    }
    
    /**
     * 刷新 token 结果回调数据
     */
    public static class HummerRefreshToken {
        private long requestId;
        private int code;
        private String desc;
        
        public HummerRefreshToken(long requestId, int code, String desc) {
            this.requestId = requestId;
            this.code = code;
            this.desc = desc;
        }
        
        public long getRequestId() {
            return requestId;
        }
        
        public int getCode() {
            return code;
        }
        
        public String getDesc() {
            return desc;
        }
    }
    
    /**
     * 登出结果回调数据
     */
    public static class HummerLogout {
        private long requestId;
        private int code;
        private String desc;
        
        public HummerLogout(long requestId, int code, String desc) {
            this.requestId = requestId;
            this.code = code;
            this.desc = desc;
        }
        
        public long getRequestId() {
            return requestId;
        }
        
        public int getCode() {
            return code;
        }
        
        public String getDesc() {
            return desc;
        }
    }
    
    /**
     * 发送消息结果回调数据
     */
    public static class OnSendMessage {
        private long requestId;
        private int code;
        private String desc;
        private Map<String, String> extraInfo;
        private Message message;
        
        public OnSendMessage(long requestId, int code, String desc, Map<String, String> extraInfo, Message message) {
            this.requestId = requestId;
            this.code = code;
            this.desc = desc;
            this.extraInfo = extraInfo;
            this.message = message;
        }
        
        public long getRequestId() {
            return requestId;
        }
        
        public int getCode() {
            return code;
        }
        
        public String getDesc() {
            return desc;
        }
        
        public Message getMessage() {
            return message;
        }
        
        public Map<String, String> getExtraInfo() {
            return extraInfo;
        }
    }
    
    /**
     * 收到新消息回调数据
     */
    public static class OnMessage {
        private Message message;
        private int msgType;
        private long userId;
        private long roomId;
        private String data;
        
        public OnMessage(Message message, int msgType, long userId, long roomId, String data) {
            this.message = message;
            this.msgType = msgType;
            this.userId = userId;
            this.roomId = roomId;
            this.data = data;
        }
        
        public Message getMessage() {
            return message;
        }
        
        public int getMsgType() {
            return msgType;
        }
        
        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
        
        public long getUserId() {
            return userId;
        }
        
        public void setUserId(long userId) {
            this.userId = userId;
        }
        
        public long getRoomId() {
            return roomId;
        }
        
        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }
        
        public String getData() {
            return data;
        }
        
        public void setData(String data) {
            this.data = data;
        }
    }
    
    /**
     * 初始化上报回调数据
     */
    public static class ReportInit {
        private String appKey;
        private String version;
        private String from;
        
        public ReportInit(String appKey, String version, String from) {
            this.appKey = appKey;
            this.version = version;
            this.from = from;
        }
        
        public String getAppKey() {
            return appKey;
        }
        
        public String getVersion() {
            return version;
        }
        
        public String getFrom() {
            return from;
        }
    }
    
    /**
     * 区域信息回调数据
     */
    public static class ReportArea {
        private int area;
        
        public ReportArea(int area) {
            this.area = area;
        }
        
        public int getArea() {
            return area;
        }
    }
    
    /**
     * 服务端返回状态码回调数据
     */
    public static class ReportMetricsReturnCode {
        /**
         * Two separate codes are kept: an int (scode) and a String (code), along with the request
         * target and the time it took.
         */
        private int scode;
        private String uri;
        private long timeConsumption;
        private String code;
        
        public ReportMetricsReturnCode(int scode, String uri, long timeConsumption, String code) {
            this.scode = scode;
            this.uri = uri;
            this.timeConsumption = timeConsumption;
            this.code = code;
        }
        
        public int getSCode() {
            return scode;
        }
        
        public String getUri() {
            return uri;
        }
        
        public long getTimeConsumption() {
            return timeConsumption;
        }
        
        public String getCode() {
            return code;
        }
    }
    
    /**
     * Report 回调数据
     */
    public static class Report {
        private String type;
        private Map<String, String> data;
        
        public Report(String type, Map<String, String> data) {
            this.type = type;
            this.data = data;
        }
        
        public String getType() {
            return type;
        }
        
        public Map<String, String> getData() {
            return data;
        }
    }
    
    /**
     * Decodes the common request/result triple with nothing after it.
     */
    public static class NotifyBaseCallback extends NotifyBase<BaseCallback> {
        
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Java evaluates arguments left to right, so the wire order is requestId (int64), then
            // code (int), then desc (16-bit-length UTF-8 string).
            setNotification(new BaseCallback(popInt64(), popInt(), popString16UTF8()));
        }
    }
    
    public static class NotifyWithMessage<T> extends NotifyBase<T> {
        /**
         * Reads one full message in this order: state, header, a type-tagged content body, store
         * strategy, then push fields. Returns null for an unknown content type or for any
         * exception while decoding; the remaining bytes are then left partly read.
         */
        public Message popMessage() {
            try {
                final Message message = new Message();
                
                // State comes first as a code, a detail int, an info string and a string map,
                // which Message.buildSate combines into one state object.
                final int s = popInt();
                final int sd = popInt();
                final String si = popString16UTF8();
                final Map<String, String> sext = popMap(String.class, String.class);
                message.setState(Message.buildSate(s, sd, si, sext));
                
                // Header order: uuid, int64 timestamp, sender id string, receiver id string, app
                // extra string, then a string-to-string map.
                message.setUuid(popString16UTF8());
                message.setTimestamp(popInt64());
                message.setSender(IDFactory.makeId(popString16UTF8()));
                message.setReceiver(IDFactory.makeId(popString16UTF8()));
                message.setAppExtra(popString16UTF8());
                message.setKvExtra(popMap(String.class, String.class));
                
                Content content;
                // Content tag: 0 is text, 1 image, 3 audio, 4 video, 5 custom bytes, and 10000 or
                // more is app content carrying its tag. Any other value, such as 2 or 7, is logged
                // and makes the whole method return null.
                int type = popInt();
                if (type == 0) {
                    // Text uses a 32-bit-length string rather than the 16-bit form used for the
                    // header strings.
                    content = new Text(popString32("UTF-8"));
                } else if (type == 1) {
                    final String url = popString16UTF8();
                    // The thumb URL sits before the two ints on the wire, so it must be popped
                    // into a local first; the two ints are then popped in argument order inside
                    // the create call.
                    final String thumbUrl = popString16UTF8();
                    content = Image.create(url, popInt(), popInt());
                    ((Image) content).setThumbUrl(thumbUrl);
                } else if (type == 3) {
                    content = Audio.create(popString16UTF8(), popInt());
                } else if (type == 4) {
                    // Video carries seven leading fields, then two more ints that come after
                    // coverThumbUrl and are popped last as the final arguments to create.
                    final String videoUrl = popString16UTF8();
                    final int videoSize = popInt();
                    final int videoWidth = popInt();
                    final int videoHeight = popInt();
                    final int duration = popInt();
                    final String coverUrl = popString16UTF8();
                    final String coverThumbUrl = popString16UTF8();
                    content = Video.create(videoUrl, videoSize, videoWidth, videoHeight, duration, coverUrl, popInt(), popInt());
                    ((Video) content).setCoverThumbUrl(coverThumbUrl);
                } else if (type == 5) {
                    content = new CustomContent(popBytes32());
                } else if (type >= 10000) {
                    // Application defined content types start at 10000
                    content = new AppContent(type, popBytes32());
                } else {
                    Log.e("HummerNotification", "msgType cannot parse, msgType: " + type);
                    return null;
                }
                message.setContent(content);
                
                // Five booleans follow the content: the first four go to the constructor in pop
                // order, and the fifth sets the remote chat list flag.
                MessageStoreStrategy strategy = new MessageStoreStrategy(
                        popBool(), popBool(), popBool(), popBool()
                );
                strategy.setRemoteChatlist(popBool());
                message.setStoreStrategy(strategy);
                
                // Push data is three 32-bit-length strings followed by a 32-bit-length byte block.
                final String title = popString32("UTF-8");
                final String subtitle = popString32("UTF-8");
                final String desc = popString32("UTF-8");
                final byte[] payload = popBytes32();
                final PushContent push;
                // A PushContent is built only when at least one field carries data. For example,
                // title "", subtitle "", desc "" and a null or zero-length payload give null,
                // while desc "hi" alone is enough to build one. The constructor takes payload
                // before desc, unlike the pop order.
                if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle) && TextUtils.isEmpty(desc)
                        && (payload == null || payload.length <= 0)
                )) {
                    push = new PushContent(title, subtitle, payload, desc);
                } else {
                    push = null;
                }
                message.setPushContent(push);
                return message;
            } catch (Exception e) {
                Log.e("HummerNotification", "popMessage exception, err: " + e.getMessage());
                return null;
            }
        }
    }
    
    public static class NotifyWithReceiptMessage<T> extends NotifyBase<T> {
        /**
         * Reads a read receipt in this order: uuid, int64 timestamp, sender, receiver, int64
         * receipt id, an int count, then that many message ids. The state is always set to
         * Archived locally rather than read from the payload. Returns null on any exception.
         */
        public Message popReceiptMessage() {
            try {
                
                String id = popString16UTF8();
                final long timestamp = popInt64();
                String senderId = popString16UTF8();
                String receiverId = popString16UTF8();
                long receiptId = popInt64();
                
                Set<String> messageIdSet = new HashSet<>();
                int messageIdSetSize = popInt();
                // A count of zero or less leaves the set empty. Duplicate ids collapse in the
                // HashSet, so the set can end up smaller than the count.
                for (int i = 0; i < messageIdSetSize; i++) {
                    // The ids use popString16 rather than the UTF-8 variant used for the other
                    // strings in this payload.
                    messageIdSet.add(popString16());
                }
                final Message message = new Message();
                message.setState(new Archived());
                message.setUuid(id);
                message.setTimestamp(timestamp);
                message.setSender(IDFactory.makeId(senderId));
                message.setReceiver(IDFactory.makeId(receiverId));
                message.setContent(Receipt.create(receiptId, messageIdSet));
                return message;
            } catch (Exception e) {
                Log.e("HummerNotification", "popReceiptMessage exception, err: " + e.getMessage());
                return null;
            }
        }
    }
    
    public static class NotifyOnMessageReceived extends NotifyWithMessage<OnMessageReceived> {
        
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // popMessage can return null, and the holder is still set, so consumers must handle a
            // null message.
            Message message = popMessage();
            setNotification(new OnMessageReceived(message));
        }
    }
    
    public static class NotifyOnReceiptMessageReceived extends NotifyWithReceiptMessage<OnReceiptMessageReceived> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The holder is set even when popReceiptMessage returned null.
            setNotification(new OnReceiptMessageReceived(popReceiptMessage()));
        }
    }
    
    public static class NotifyOnMessagePrepareProgress extends NotifyWithMessage<OnMessagePrepareProgress> {
        
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            final Message message = popMessage();
            // Returns without setting the notification, because OnMessagePrepareProgress
            // dereferences the message and its content.
            if (message == null) {
                return;
            }
            // Three int64 values follow the message bytes: request id, bytes done, then total.
            final long requestId = popInt64();
            final long progress = popInt64();
            final long sum = popInt64();
            setNotification(new OnMessagePrepareProgress(requestId, message, progress, sum));
        }
    }
    
    public static class NotifyOnMessageStateUpdated extends NotifyWithMessage<OnMessageStateUpdated> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            Message message = popMessage();
            // The request id comes after the full message bytes, so it is read only once
            // popMessage has consumed them.
            long requestId = popInt64();
            setNotification(new OnMessageStateUpdated(requestId, message));
        }
    }
    
    public static class NotifyOnP2PMessageRevoked extends NotifyBase<OnP2PMessageRevoked> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // A revoke carries only the header fields (uuid, timestamp, sender, receiver, app
            // extra, kv map), with no state or content on the wire; the Revoked state is set
            // locally.
            final Message message = new Message();
            message.setState(new Revoked());
            message.setUuid(popString16UTF8());
            message.setTimestamp(popInt64());
            message.setSender(IDFactory.makeId(popString16UTF8()));
            message.setReceiver(IDFactory.makeId(popString16UTF8()));
            message.setAppExtra(popString16UTF8());
            message.setKvExtra(popMap(String.class, String.class));
            
            setNotification(new OnP2PMessageRevoked(message));
        }
    }
    
    /**
     * P2P 消息收到事件数据
     */
    public static class OnP2PMessageReceived {
        
        private User user;
        private BaseMessage baseMessage;
        
        public OnP2PMessageReceived(User user, BaseMessage baseMessage) {
            this.user = user;
            this.baseMessage = baseMessage;
        }
        
        public User getUser() {
            return user;
        }
        
        public BaseMessage getBaseMessage() {
            return baseMessage;
        }
    }
    
    /**
     * 收到新消息回调数据
     */
    public static class OnMessageReceived {
        private final Message message;
        
        public OnMessageReceived(Message message) {
            this.message = message;
        }
        
        public Message getMessage() {
            return message;
        }
    }
    
    /**
     * 收到新消息已读回执回调数据
     */
    public static class OnReceiptMessageReceived {
        private Message message;
        
        public OnReceiptMessageReceived(Message message) {
            this.message = message;
        }
        
        public Message getMessage() {
            return message;
        }
    }
    
    /**
     * 消息附件上传进度更新回调数据
     */
    public static class OnMessagePrepareProgress {
        private final long requestId;
        private final Message message;
        
        /**
         * Mutates the given message by attaching a ContentProgress to its content, for example 512
         * of 2048. This needs a non-null message with content: NotifyOnMessagePrepareProgress
         * skips null messages, and popMessage sets content on every non-null message it returns.
         */
        public OnMessagePrepareProgress(long requestId, Message message, long progress, long sum) {
            this.requestId = requestId;
            ContentProgress progress1 = new ContentProgress(progress, sum);
            message.getContent().setProgress(progress1);
            this.message = message;
        }
        
        public Message getMessage() {
            return message;
        }
        
        public long getRequestId() {
            return requestId;
        }
    }
    
    /**
     * P2P 消息撤回回调数据
     */
    public static class OnP2PMessageRevoked {
        private Message message;
        
        public OnP2PMessageRevoked(Message message) {
            this.message = message;
        }
        
        public Message getMessage() {
            return message;
        }
    }
    
    /**
     * 消息状态更新回调数据
     */
    public static class OnMessageStateUpdated {
        private final long requestId;
        private final Message message;
        
        public OnMessageStateUpdated(long requestId, Message message) {
            this.requestId = requestId;
            this.message = message;
        }
        
        public Message getMessage() {
            return message;
        }
        
        public long getRequestId() {
            return requestId;
        }
    }
    
    public static class NotifyOnP2PMessageReceived extends NotifyBase<OnP2PMessageReceived> {
        
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Layout: int64 caller id, uuid, int64 timestamp, an int message type, a string map,
            // then a type-specific body.
            long callerId = popInt64();
            
            String uuid = popString16UTF8();
            long timestamp = popInt64();
            int messageType = popInt();
            Map<String, String> extra = popMap(String.class, String.class);
            BaseMessage baseMessage = null;
            // Only the TEXT type is decoded. For any other type the body is not read, baseMessage
            // stays null, and the notification is still built with that null message.
            if (messageType == MessageType.TEXT.getType()) {
                // Text uses a 32-bit-length string; the charset name "utf-8" is passed in lower
                // case.
                String text = popString32("utf-8");
                baseMessage = new TextMessageImpl(uuid, timestamp, text);
                baseMessage.setExtra(extra);
            }
            
            setNotification(new OnP2PMessageReceived(
                    new User(callerId), baseMessage
            ));
        }
    }
    
    /**
     * 拉取 P2P 用户在线状态回调数据
     */
    public static class OnFetchUserOnlineStatus extends BaseCallback {
        /**
         * Each entry pairs a user with an online status mapped from its raw int.
         */
        private Set<UserOnlineStatus> status;
        
        public OnFetchUserOnlineStatus(long requestId, int code, String desc, Set<UserOnlineStatus> status) {
            super(requestId, code, desc);
            this.status = status;
        }
        
        public Set<UserOnlineStatus> getStatus() {
            return status;
        }
    }
    
    public static class NotifyOnFetchUserOnlineStatus extends NotifyBase<OnFetchUserOnlineStatus> {
        
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Order is request id, code, desc, then a map from int64 user id to int status.
            long requestId = popInt64();
            int code = popInt();
            String desc = popString16UTF8();
            Map<Long, Integer> status = popMap(Long.class, Integer.class);
            
            // The set is presized to the map size; each map key already identifies one user, so
            // entries map one-to-one to statuses.
            Set<UserOnlineStatus> onlineStatuses = new HashSet<>(status.size());
            for (Map.Entry<Long, Integer> entry : status.entrySet()) {
                onlineStatuses.add(new UserOnlineStatus(new User(entry.getKey()), UserOnlineStatus.OnlineStatus.getOnlineStatus(entry.getValue())));
            }
            
            setNotification(new OnFetchUserOnlineStatus(requestId, code, desc, onlineStatuses));
        }
    }
}

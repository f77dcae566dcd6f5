/*
 * Defines the holder types that native notification and result payloads are decoded into, plus the
 * parsers that fill them. Each parser extends ParsedResult, a Marshallable. Its unmarshall first
 * calls super.unmarshall(data), then reads fields in a fixed order with the inherited read methods
 * and stores one holder through setResult. The read order must therefore match the order in which
 * the native side writes the payload. MessageParser and ReceiptMessageParser add parseMessage,
 * which reads a whole message from the current position and returns null when decoding fails.
 * Parsers built on them call it before reading their own trailing fields.
 */
package com.syroren.im._internals.bridge.helper;

import android.text.TextUtils;
import app.message.TextMessageImpl;

import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.Log;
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

public class NotificationMessages {

    /**
     * The public, non-final field lets the held int be changed in place after the holder is
     * created.
     */
    public static class IntHolder {
        public int value;

        public IntHolder(int val) {
            value = val;
        }
    }

    /**
     * Each getter in the second trio reads the same field as one in the first: getRequestId
     * returns id, getCode returns type and getMessage returns text. LogTextParser fills it from a
     * long, an int and a string, and OnlineStatusRequest extends it with a status set.
     */
    public static class LongIntTextHolder {
        public long id;
        public int type;
        public String text;

        public LongIntTextHolder(long id, int type, String text) {
            this.id = id;
            this.type = type;
            this.text = text;
        }

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        /** The request id, in the results laid out as request id, status code, error text. */
        public long getRequestId() {
            return id;
        }

        /** The status code of such a result. */
        public int getCode() {
            return type;
        }

        /** The error text of such a result. */
        public String getMessage() {
            return text;
        }
    }

    public static class TaggedLongHolder {
        public long id;
        public int type;
        public String label;

        public TaggedLongHolder(long id, int type, String label) {
            this.id = id;
            this.type = type;
            this.label = label;
        }

        public long getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * CodedString and CommitRequest share the same code-plus-text layout and differ only in name.
     */
    public static class CodedString {
        public int code;
        public String text;

        public CodedString(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Same field layout as TaggedLongHolder. The fields are public and mutable even though only
     * getters are offered.
     */
    public static class SdkRequest {
        public long id;
        public int type;
        public String label;

        public SdkRequest(long id, int type, String label) {
            this.id = id;
            this.type = type;
            this.label = label;
        }

        public long getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The size field has no getter, so it can be read only through the public field.
     */
    public static class NativeBufferInfo {
        public long address;
        public long size;
        public int capacity;
        public String name;

        public NativeBufferInfo(long address, long size, int capacity, String name) {
            this.address = address;
            this.size = size;
            this.capacity = capacity;
            this.name = name;
        }

        public long getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public int getCapacity() {
            return capacity;
        }
    }

    public static class ExtraHolder {
        public String text;
        public Map<String, String> extras;

        public ExtraHolder(String text, Map<String, String> extras) {
            this.text = text;
            this.extras = extras;
        }

        public String getText() {
            return text;
        }

        public Map<String, String> getExtras() {
            return extras;
        }
    }

    public static class CommitRequest {
        public int code;
        public String text;

        public CommitRequest(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getCode() {
            return code;
        }
    }

    public static class MessageInfoHolder {
        public int code;
        public Message message;
        public String text;
        public long startTime;
        public long endTime;

        /**
         * The constructor takes the message before the code, which is not the order in which the
         * fields are declared. Callers must pass arguments in this parameter order.
         */
        public MessageInfoHolder(Message message, int code, long startTime, long endTime, String text) {
            this.message = message;
            this.code = code;
            this.startTime = startTime;
            this.endTime = endTime;
            this.text = text;
        }

        public int getCode() {
            return code;
        }

        public long getEndTime() {
            return endTime;
        }

        public Message getMessage() {
            return message;
        }

        public String getText() {
            return text;
        }

        public long getStartTime() {
            return startTime;
        }
    }

    public static class StampedTextHolder {
        public int code;
        public String name;
        public long timestamp;
        public String value;

        public StampedTextHolder(int code, String name, long timestamp, String value) {
            this.code = code;
            this.name = name;
            this.timestamp = timestamp;
            this.value = value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ThreeFieldHolder {
        public int first;
        public int second;
        public String text;

        public ThreeFieldHolder(int first, int second, String text) {
            this.first = first;
            this.second = second;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }

    public static class ExtendedMessageHolder {
        public Message message;
        public Map<String, String> extras;
        public long timestamp;
        public String text;
        public int code;

        /**
         * Arguments run timestamp, code, text, extras, message. The message has no getter and is
         * reachable only through the public field.
         */
        public ExtendedMessageHolder(long timestamp, int code, String text, Map<String, String> extras, Message message) {
            this.timestamp = timestamp;
            this.code = code;
            this.text = text;
            this.extras = extras;
            this.message = message;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getText() {
            return text;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Generic base for every parser in this file. result stays null until a subclass calls
     * setResult at the end of its unmarshall. If a read throws before that point, the exception
     * leaves unmarshall and no result is stored.
     */
    public static class ParsedResult<T> extends Marshallable {
        public T result;

        public ParsedResult() {
            super();
        }

        public void setResult(T result) {
            this.result = result;
        }

        public T getResult() {
            return result;
        }
    }

    public static class StringTripleHolder {
        public String first;
        public String second;
        public String third;

        public StringTripleHolder(String first, String second, String third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    public static class ProgressMessageHolder {
        public final long startTime;
        public final Message message;

        /**
         * Has a side effect on the message it is given: the byte counts are attached to its
         * content as a ContentProgress. For example, currentBytes 512 and totalBytes 2048 give a
         * progress of 512 of 2048 on that content. With a null message the progress object is
         * built and then dropped.
         */
        public ProgressMessageHolder(long startTime, Message message, long currentBytes, long totalBytes) {
            this.startTime = startTime;
            ContentProgress progress = new ContentProgress(currentBytes, totalBytes);
            if (message != null) {
                message.getContent().setProgress(progress);
            }
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }

    }

    /**
     * Payload layout: a long id, an int type, and a string text, in that order.
     */
    public static class LogTextParser extends ParsedResult<LongIntTextHolder> {

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            final long id = readLong();
            final int type = readInt();
            final String text = readString();
            setResult(new LongIntTextHolder(id, type, text));
        }
    }


    /**
     * Reads a full message first, then three longs: the value stored as start time, then the
     * current and total byte counts. When parseMessage returns null, the holder keeps a null
     * message and no progress is attached.
     */
    public static class ProgressMessageParser extends MessageParser<ProgressMessageHolder> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            final Message m = parseMessage();
            final long id = readLong();
            final long currentBytes = readLong();
            final long totalBytes = readLong();
            setResult(new ProgressMessageHolder(id, m, currentBytes, totalBytes));
        }
    }

    public static class SentMessageHolder {
        public Message message;

        public SentMessageHolder(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * Inherits the receipt layout from ReceiptMessageParser, so the decoded message carries
     * Receipt content instead of the full content block that MessageParser reads.
     */
    public static class SentMessageParser extends ReceiptMessageParser<SentMessageHolder> {

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            final Message ret = parseMessage();
            setResult(new SentMessageHolder(ret));
        }
    }

    public static class MessageHolder {
        public final Message message;

        public MessageHolder(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * The payload is one full message in MessageParser layout and nothing after it. A failed
     * decode yields a holder with a null message.
     */
    public static class MessageResultParser extends MessageParser<MessageHolder> {

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            final Message ret = parseMessage();
            setResult(new MessageHolder(ret));
        }
    }

    public static class MessageResultHolder {
        public Message message;

        public MessageResultHolder(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class RevokedMessageHolder {
        public Message message;

        public RevokedMessageHolder(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * Reads uuid, timestamp, sender id, receiver id, app extra, and a string-to-string map. It
     * builds a Message in Revoked state with no content set. Both ids are strings turned into id
     * objects by IDFactory.makeId.
     */
    public static class RevokedMessageParser extends ParsedResult<RevokedMessageHolder> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            String uuid = readString();
            long ts = readLong();
            String senderId = readString();
            String receiverId = readString();
            String appExtra = readString();
            Map<String, String> kvExtra = readMap(String.class, String.class);

            Message message = new Message();
            message.setState(new Revoked());
            message.setUuid(uuid);
            message.setTimestamp(ts);
            message.setSender(IDFactory.makeId(senderId));
            message.setReceiver(IDFactory.makeId(receiverId));
            message.setAppExtra(appExtra);
            message.setKvExtra(kvExtra);

            setResult(new RevokedMessageHolder(message));
        }
    }

    public static class UserMessageHolder {
        public User user;
        public BaseMessage message;

        public UserMessageHolder(User user, BaseMessage message) {
            this.user = user;
            this.message = message;
        }

        public User getUser() {
            return user;
        }

        public BaseMessage getMessage() {
            return message;
        }
    }

    /**
     * Reads user id, uuid, timestamp, type, and an extras map. The holder always gets a User built
     * from the id, while its message is filled only for the text type.
     */
    public static class RevokeMessageParser extends ParsedResult<UserMessageHolder> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long userId = readLong();
            String uuid = readString();
            long ts = readLong();
            int type = readInt();
            Map<String, String> extra = readMap(String.class, String.class);

            BaseMessage message = null;
            // Only the text type reads any further bytes. For every other type nothing more is
            // consumed and the message stays null.
            if (type == MessageType.TEXT.getType()) {
                String content = readText("utf-8");
                message = new TextMessageImpl(uuid, ts, content);
                message.setExtra(extra);
            }
            setResult(new UserMessageHolder(new User(userId), message));
        }
    }

    public static class TimedMessageHolder {
        public final long timestamp;
        public final Message message;

        public TimedMessageHolder(long timestamp, Message message) {
            this.timestamp = timestamp;
            this.message = message;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * A full message followed by one long, which becomes the holder's timestamp.
     */
    public static class ReturnCodeParser extends MessageParser<TimedMessageHolder> {

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            final Message ret = parseMessage();
            final long id = readLong();
            setResult(new TimedMessageHolder(id, ret));
        }
    }

    /**
     * Reads the same six fields in the same order as RevokedMessageParser and builds the message
     * the same way, Revoked state included, but wraps it in a MessageResultHolder.
     */
    public static class CommitMessageParser extends ParsedResult<MessageResultHolder> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            String uuid = readString();
            long ts = readLong();
            String senderId = readString();
            String receiverId = readString();
            String appExtra = readString();
            Map<String, String> kvExtra = readMap(String.class, String.class);

            Message message = new Message();
            message.setState(new Revoked());
            message.setUuid(uuid);
            message.setTimestamp(ts);
            message.setSender(IDFactory.makeId(senderId));
            message.setReceiver(IDFactory.makeId(receiverId));
            message.setAppExtra(appExtra);
            message.setKvExtra(kvExtra);

            setResult(new MessageResultHolder(message));
        }
    }

    public static class ReceiptMessageParser<T> extends ParsedResult<T> {
        /**
         * Layout: uuid, timestamp, sender id, receiver id, receipt timestamp, an int tag count,
         * then that many tags. Any exception thrown during reading is caught, logged with its
         * message, and turned into a null return.
         */
        public Message parseMessage() {
            try {
                String uuid = readString();
                long ts = readLong();
                String senderId = readString();
                String receiverId = readString();
                long receiptTs = readLong();

                // A zero or negative count skips the loop and leaves the tag set empty.
                int tagCount = readInt();
                Set<String> tags = new HashSet<>();
                for (int i = 0; i < tagCount; i++) {
                    // Tags go into a HashSet, so duplicates collapse. For example, a count of 3
                    // with tags a, b, a yields a set of two.
                    tags.add(readTag());
                }

                Message m = new Message();
                m.setState(new Archived());// hardcode
                m.setUuid(uuid);
                m.setTimestamp(ts);
                m.setSender(IDFactory.makeId(senderId));
                m.setReceiver(IDFactory.makeId(receiverId));

                m.setContent(Receipt.create(receiptTs, tags));
                return m;
            } catch (Exception e) {
                Log.e("HummerNotification", "popReceiptMessage exception, err: " + e.getMessage());
                return null;
            }
        }
    }

    public static class MessageParser<T> extends ParsedResult<T> {
        /**
         * Layout: a state block, a message header, an int content type with type-specific fields,
         * five storage flags, push fields, and a trailing modified flag. Any exception is caught,
         * logged and turned into a null return.
         */
        public Message parseMessage() {
            try {
                // state
                final int stateType = readInt();
                final int stateLevel = readInt();
                final String cause = readString();
                final Map<String, String> extra = readMap(String.class, String.class);

                final String uuid = readString();
                final long ts = readLong();
                final String senderId = readString();
                final String receiverId = readString();
                final String appExtra = readString();
                final Map<String, String> kvExtra = readMap(String.class, String.class);
                final int msgType = readInt();
                Content content;
                // Content types 0, 1, 3, 4 and 5 map to text, image, audio, video and custom
                // content, and any type of 10000 or above maps to app content.
                if (msgType == 0) {
                    final String txt = readText("UTF-8");
                    content = new Text(txt);
                } else if (msgType == 1) {
                    final String url = readString();
                    final String thumbnail = readString();
                    final int w = readInt();
                    final int h = readInt();
                    Image img = Image.create(url, w, h);
                    img.setThumbUrl(thumbnail);
                    content = img;
                } else if (msgType == 3) {
                    final String url = readString();
                    final int duration = readInt();
                    content = Audio.create(url, duration);
                } else if (msgType == 4) {
                    final String url = readString();
                    final int w = readInt();
                    final int h = readInt();
                    final int duration = readInt();
                    final int size = readInt();
                    final String format = readString();
                    final String coverUrl = readString();
                    final int coverWidth = readInt();
                    final int coverHeight = readInt();
                    Video video = Video.create(url, w, h, duration, size, format,
                            coverWidth, coverHeight);
                    video.setCoverThumbUrl(coverUrl);
                    content = video;
                } else if (msgType == 5) {
                    final byte[] bytes = readBytes();
                    content = new CustomContent(bytes);
                } else if (msgType >= 10000) {// AppContent
                    final byte[] bytes = readBytes();
                    content = new AppContent(msgType, bytes);
                } else {
                    Log.e("HummerNotification", "msgType cannot parse, type: " + msgType + " | " + uuid);
                    return null;
                }

                final boolean saveLocal = readBoolean();
                final boolean saveRemote = readBoolean();
                final boolean syncCloud = readBoolean();
                final boolean showNotification = readBoolean();
                final boolean remoteChatlist = readBoolean();
                // The constructor takes the first four flags, and the fifth is set separately, so
                // all five must still be read in this order.
                MessageStoreStrategy strategy = new MessageStoreStrategy(saveLocal, saveRemote, syncCloud, showNotification);
                strategy.setRemoteChatlist(remoteChatlist);

                final String title = readText("UTF-8");
                final String alert = readText("UTF-8");
                final String action = readText("UTF-8");
                final byte[] ext = readBytes();

                PushContent pushContent = null;
                // TextUtils.isEmpty treats null and "" alike. A PushContent is made unless all
                // three texts are empty and ext is null or zero-length; for example, a title alone
                // is enough to create one.
                if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(alert) && TextUtils.isEmpty(action) && (ext == null || ext.length <= 0))) {
                    pushContent = new PushContent(title, alert, ext, action);
                }

                Message m = new Message();
                m.setState(Message.buildSate(stateType, stateLevel, cause, extra));
                m.setUuid(uuid);
                m.setTimestamp(ts);
                m.setSender(IDFactory.makeId(senderId));
                m.setReceiver(IDFactory.makeId(receiverId));
                m.setAppExtra(appExtra);
                m.setKvExtra(kvExtra);
                m.setContent(content);
                m.setStoreStrategy(strategy);
                m.setPushContent(pushContent);

                // The modified flag is the last field of the message layout. Parsers that read
                // more fields after parseMessage start just after it.
                final boolean modified = readBoolean();
                m.setModified(modified);

                return m;
            } catch (Exception e) {
                Log.e("HummerNotification", "popMessage exception, err: " + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Adds the decoded status set to the id, type and text that LongIntTextHolder already carries.
     */
    public static class OnlineStatusRequest extends LongIntTextHolder {
        public Set<UserOnlineStatus> onlineStatuses;

        public OnlineStatusRequest(long id, int type, String text, Set<UserOnlineStatus> statuses) {
            super(id, type, text);
            onlineStatuses = statuses;
        }

        public Set<UserOnlineStatus> getOnlineStatuses() {
            return onlineStatuses;
        }
    }

    /**
     * Reads a long, an int and a string, then a map from user id to an integer status code. Each
     * entry becomes one UserOnlineStatus.
     */
    public static class OnlineStatusParser extends ParsedResult<OnlineStatusRequest> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            final long id = readLong();
            final int type = readInt();
            final String text = readString();
            final Map<Long, Integer> idMapOnlineStatuses = readMap(Long.class, Integer.class);

            Set<UserOnlineStatus> onlineStatuses = new HashSet<>(idMapOnlineStatuses.size());
            for (Map.Entry<Long, Integer> entry : idMapOnlineStatuses.entrySet()) {
                final Long uid = entry.getKey();
                final Integer statusCode = entry.getValue();
                // For example, an entry 42 to 1 becomes a status for User 42 with the value that
                // getOnlineStatus returns for 1.
                onlineStatuses.add(new UserOnlineStatus(new User(uid),
                        UserOnlineStatus.OnlineStatus.getOnlineStatus(statusCode)));
            }

            setResult(new OnlineStatusRequest(id, type, text, onlineStatuses));
        }
    }

}

/*
 * Defines the outgoing bridge packets. Each nested class holds the arguments of one request, and
 * its marshall passes them to the inherited Protocol.ProtocolMessage write helpers in a fixed
 * order, then calls super.marshall() to produce the byte array. BasePacket adds the packetType
 * code, which most constructors set, and the code together with the write order fixes the encoded
 * layout, so changing either changes what the other side receives. Nulls are replaced with
 * defaults only where marshall checks for them (options, version, tags, users, receiver); objects
 * whose getters are called elsewhere are not checked.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im._internals.ChatServiceImpl;
import com.syroren.im.model.chat.AppContent;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.MessageOptions;
import com.syroren.im.model.chat.contents.Audio;
import com.syroren.im.model.chat.contents.CustomContent;
import com.syroren.im.model.chat.contents.Image;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.chat.contents.Video;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.P2PMessageOptions;
import com.syroren.im.model.message.TextMessage;
import com.syroren.im.model.option.FetchStrategy;
import com.syroren.im.model.option.HummerOptions;
import com.syroren.im.model.option.TokenType;

import java.util.HashSet;
import java.util.Set;

public class BridgePackets {

    /**
     * Shared base: packetType starts at 0 and stays there unless a subclass constructor or a
     * caller assigns it, and getPacketType reports whatever it currently holds.
     */
    public static class BasePacket extends Protocol.ProtocolMessage {
        public int packetType = 0;

        /**
         * Each subclass writes its own fields and then calls this last, so all of its writes come
         * before the superclass step that builds the returned bytes.
         */
        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        public int getPacketType() {
            return packetType;
        }
    }

    /**
     * Type 113 request; the six fields go out as long, long, string, bytes, int, boolean, in
     * declaration order.
     */
    public static class ExtendedPacket extends BasePacket {
        public final long requestId;
        public final long timestamp;
        public final String uuid;
        public final byte[] bytes;
        public final int count;
        public final boolean flag;

        public ExtendedPacket(long requestId, long timestamp, String uuid, byte[] bytes, int count, boolean flag) {
            this.packetType = 113;

            this.requestId = requestId;
            this.timestamp = timestamp;
            this.uuid = uuid;
            this.bytes = bytes;
            this.count = count;
            this.flag = flag;
        }

        @Override
        public byte[] marshall() {
            // The write order is the layout; reordering these calls changes the encoding even
            // though the field values stay the same.
            writeLong(requestId);
            writeLong(timestamp);
            writeString(uuid);
            writeBytes(bytes);
            writeInt(count);
            writeBoolean(flag);
            return super.marshall();
        }
    }

    /**
     * Type 103 request carrying a single long.
     */
    public static class LongPacket extends BasePacket {
        public long value;

        public LongPacket(long value) {
            this.packetType = 103;
            this.value = value;
        }

        @Override
        public byte[] marshall() {
            writeLong(this.value);
            return super.marshall();
        }
    }

    /**
     * Type 105 request; alpha and beta go through writeString while gamma goes through writeText,
     * so the last string uses a different helper from the first two.
     */
    public static class MultiFieldPacket extends BasePacket {
        public int first;
        public int second;
        public String alpha;
        public String beta;
        public String gamma;

        public MultiFieldPacket(int first, int second, String alpha, String beta, String gamma) {
            this.packetType = 105;
            this.first = first;
            this.second = second;
            this.alpha = alpha;
            this.beta = beta;
            this.gamma = gamma;
        }

        @Override
        public byte[] marshall() {
            writeInt(first);
            writeInt(second);
            writeString(alpha);
            writeString(beta);
            writeText(gamma);
            return super.marshall();
        }
    }

    /**
     * Type 106 request carrying one string.
     */
    public static class KeyPacket extends BasePacket {
        public String key;

        public KeyPacket(String key) {
            this.packetType = 106;
            this.key = key;
        }

        @Override
        public byte[] marshall() {
            writeString(this.key);
            return super.marshall();
        }
    }

    /**
     * Type 107 request carrying one int.
     */
    public static class IntPacket extends BasePacket {
        public int value;

        public IntPacket(int value) {
            this.packetType = 107;
            this.value = value;
        }

        @Override
        public byte[] marshall() {
            writeInt(value);
            return super.marshall();
        }
    }

    /**
     * Type 108 request carrying one boolean.
     */
    public static class FlagPacket extends BasePacket {
        public boolean flag;

        public FlagPacket(boolean flag) {
            this.packetType = 108;
            this.flag = flag;
        }

        @Override
        public byte[] marshall() {
            writeBoolean(flag);
            return super.marshall();
        }
    }

    /**
     * Type 109 request carrying one string.
     */
    public static class LabelPacket extends BasePacket {
        public String label;

        public LabelPacket(String label) {
            this.packetType = 109;
            this.label = label;
        }

        @Override
        public byte[] marshall() {
            writeString(label);
            return super.marshall();
        }
    }

    /**
     * Type 112 request: the strategy becomes an int code followed by the flag.
     */
    public static class FetchPacket extends BasePacket {
        public final FetchStrategy strategy;
        public final boolean flag;

        public FetchPacket(FetchStrategy strategy, boolean flag) {
            this.packetType = 112;
            this.strategy = strategy;
            this.flag = flag;
        }

        @Override
        public byte[] marshall() {
            // Codes are CONTINUOUSLY 1, SKIP_FETCHED 2, RELOAD_HISTORIES 3, IGNORE_BEFORE 4; for
            // example SKIP_FETCHED with flag true writes int 2 and then true. A null strategy
            // makes the enum switch throw NullPointerException.
            switch (strategy) {
                case CONTINUOUSLY:
                    writeInt(1);
                    break;
                case SKIP_FETCHED:
                    writeInt(2);
                    break;
                case RELOAD_HISTORIES:
                    writeInt(3);
                    break;
                case IGNORE_BEFORE:
                    writeInt(4);
                    break;
            }
            writeBoolean(flag);
            return super.marshall();
        }
    }

    /**
     * Uses type 104, the same as BytesTokenPacket; the two differ only in sending the token as a
     * string or as raw bytes, followed by the same token-type int.
     */
    public static class StringTokenPacket extends BasePacket {
        public final long requestId;
        public final String text;
        public final HummerOptions options;

        public StringTokenPacket(long requestId, String text, HummerOptions options) {
            this.packetType = 104;

            this.requestId = requestId;
            this.text = text;
            this.options = options;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(text);
            // With no options the token type falls back to THIRD_USER_TOKEN, so callers may pass
            // null; otherwise the type comes from the options.
            if (options == null) {
                writeInt(TokenType.THIRD_USER_TOKEN.getType());
            } else {
                writeInt(options.getTokenType().getType());
            }
            return super.marshall();
        }
    }

    /**
     * Type 104 variant of StringTokenPacket whose second field is a byte array written with
     * writeBytes.
     */
    public static class BytesTokenPacket extends BasePacket {
        public final long requestId;
        public final byte[] data;
        public final HummerOptions options;

        public BytesTokenPacket(long requestId, byte[] text, HummerOptions options) {
            this.packetType = 104;

            this.requestId = requestId;
            this.data = text;
            this.options = options;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeBytes(data);
            // Same fallback as the string variant: null options mean THIRD_USER_TOKEN.
            if (options == null) {
                writeInt(TokenType.THIRD_USER_TOKEN.getType());
            } else {
                writeInt(options.getTokenType().getType());
            }
            return super.marshall();
        }
    }

    /**
     * Type 101 request: request id, key, then the two booleans in the order flag1, flag2.
     */
    public static class FlagsPacket extends BasePacket {
        public final long requestId;
        public final String key;
        public final boolean flag1;
        public final boolean flag2;

        public FlagsPacket(long requestId, String key, boolean flag1, boolean flag2) {
            this.packetType = 101;

            this.requestId = requestId;
            this.key = key;
            this.flag1 = flag1;
            this.flag2 = flag2;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(key);
            writeBoolean(flag1);
            writeBoolean(flag2);
            return super.marshall();
        }
    }

    /**
     * Type 201 request that copies an outgoing message's fields into the packet.
     */
    public static class ChatOptionsPacket extends BasePacket {

        public long requestId;
        public ChatServiceImpl.OutgoingMessagePacket options;

        public ChatOptionsPacket(long requestId, ChatServiceImpl.OutgoingMessagePacket options) {
            this.packetType = 201;

            this.requestId = requestId;
            // A null options is swapped for a fresh OutgoingMessagePacket so marshall can call its
            // getters without a null check.
            if (options != null) {
                this.options = options;
            } else {
                this.options = new ChatServiceImpl.OutgoingMessagePacket();
            }
        }

        @Override
        public byte[] marshall() {
            // Order: request id, receiver, type, sequence id, timestamp through writeSize, content
            // encoded as UTF-8, extra, then the headers as a map with String values.
            writeLong(requestId);
            writeString(options.getReceiver());
            writeInt(options.getType());
            writeLong(options.getSequenceId());
            writeSize(options.getTimestamp());
            writeEncoded(options.getContent(), "utf-8");
            writeString(options.getExtra());
            writeMap(options.getHeaders(), String.class);
            return super.marshall();
        }
    }

    /**
     * Type 204 request: a full message with its content, receiver, extras, store strategy and
     * optional push content.
     */
    public static class MessageContentPacket extends BasePacket {

        public long requestId;
        public Message message;
        public MessageOptions options;

        public MessageContentPacket(long requestId, Message message, MessageOptions options) {
            this.packetType = 204;

            this.requestId = requestId;
            this.message = message;
            this.options = options;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(message.getUuid());
            // A content-kind int comes first and decides which fields follow: 0 text as UTF-8, 1
            // image URL/width/height, 3 audio URL/duration, 4 video fields then cover fields, 5
            // custom bytes. For AppContent, the content's own type is written as the code,
            // followed by its data.
            if (message.getContent() instanceof Text) {
                writeInt(0);
                writeEncoded(((Text) message.getContent()).getText(), "UTF-8");
            } else if (message.getContent() instanceof Image) {
                writeInt(1);

                Image image = (Image) message.getContent();
                writeString(image.getOriginUrl());
                writeInt(image.getWidth());
                writeInt(image.getHeight());
            } else if (message.getContent() instanceof Audio) {
                writeInt(3);

                Audio audio = (Audio) message.getContent();
                writeString(audio.getUrl());
                writeInt(audio.getDuration());
            } else if (message.getContent() instanceof Video) {
                writeInt(4);

                Video video = (Video) message.getContent();
                writeString(video.getVideoUrl());
                // The video size goes through writeSize rather than writeInt, unlike the other
                // video numbers.
                writeSize(video.getVideoSize());
                writeInt(video.getVideoWidth());
                writeInt(video.getVideoHeight());
                writeInt(video.getVideoDuration());
                writeString(video.getCoverUrl());
                writeInt(video.getCoverWidth());
                writeInt(video.getCoverHeight());
            } else if (message.getContent() instanceof CustomContent) {
                writeInt(5);
                writeBytes(((CustomContent) message.getContent()).getData());
            } else if (message.getContent() instanceof AppContent) {
                writeInt(((AppContent) message.getContent()).getType());
                writeBytes(((AppContent) message.getContent()).getData());
            }
            // The receiver is written as its IDFactory type string followed by its string form
            // through writeText; every Identifiable in these packets uses this same pair.
            writeString(IDFactory.makeType(message.getReceiver()).getType());
            writeText(IDFactory.makeString(message.getReceiver()));
            writeString(message.getAppExtra());
            writeMap(message.getKvExtra(), String.class);
            // Five store-strategy booleans in fixed order: remote history, local history, last
            // message, unread count, remote chat list.
            writeBoolean(message.getStoreStrategy().isRemoteHistoryMessage());
            writeBoolean(message.getStoreStrategy().isLocalHistoryMessage());
            writeBoolean(message.getStoreStrategy().isLastMessage());
            writeBoolean(message.getStoreStrategy().isUnreadCount());
            writeBoolean(message.getStoreStrategy().isRemoteChatlist());

            // A presence boolean leads the push block. True is followed by content, title, icon
            // URL and payload; false ends the packet with no push fields.
            if (message.getPushContent() != null) {
                writeBoolean(true);

                writeText(message.getPushContent().getContent());
                writeText(message.getPushContent().getTitle());
                writeText(message.getPushContent().getIconUrl());
                writeBytes(message.getPushContent().getPayload());
            } else {
                writeBoolean(false);
            }

            return super.marshall();
        }
    }

    /**
     * Type 206 request: the message's uuid and timestamp, then the sender pair, the receiver pair,
     * and the extras. No content is included.
     */
    public static class MessagePacket extends BasePacket {

        public long requestId;
        public Message message;

        public MessagePacket(long requestId, Message message) {
            this.packetType = 206;

            this.requestId = requestId;
            this.message = message;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(message.getUuid());
            writeLong(message.getTimestamp());

            writeString(IDFactory.makeType(message.getSender()).getType());
            writeText(IDFactory.makeString(message.getSender()));

            writeString(IDFactory.makeType(message.getReceiver()).getType());
            writeText(IDFactory.makeString(message.getReceiver()));

            writeString(message.getAppExtra());
            writeMap(message.getKvExtra(), String.class);

            return super.marshall();
        }
    }

    /**
     * Type 203 request: name, timestamp, count.
     */
    public static class NamedCountPacket extends BasePacket {
        public String name;
        public long timestamp;
        public int count;

        public NamedCountPacket(String name, long timestamp, int count) {
            this.packetType = 203;

            this.name = name;
            this.timestamp = timestamp;
            this.count = count;
        }

        @Override
        public byte[] marshall() {
            writeString(name);
            writeLong(timestamp);
            writeInt(count);
            return super.marshall();
        }
    }

    /**
     * Type 207 request: a target, a version and a set of tag strings.
     */
    public static class IdentifiableTagsPacket extends BasePacket {

        public long requestId;
        public Identifiable target;
        public Long version;
        public Set<String> tags;

        public IdentifiableTagsPacket(long requestId, Identifiable target, Long version, Set<String> tags) {
            this.packetType = 207;

            this.requestId = requestId;
            this.target = target;
            this.version = version;
            this.tags = tags;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(IDFactory.makeType(target).getType());
            writeText(IDFactory.makeString(target));

            // A null version is written as 0, so the receiver cannot tell an absent version from
            // version 0.
            writeLong(version == null ? 0 : version);

            // Null tags are replaced by an empty set stored back in the field, giving a count of
            // 0, and later reads of tags see that set instead of null.
            if (tags == null) {
                tags = new HashSet();
            }
            // Count first, then each tag; for example tags {"a","b"} write 2 followed by the two
            // strings, in the set's iteration order, which a HashSet does not fix.
            writeInt(tags.size());

            for (String tag : tags) {
                writeString(tag);
            }
            return super.marshall();
        }
    }

    /**
     * Type 208 request: session id, then token.
     */
    public static class SessionTokenPacket extends BasePacket {
        public final String token;
        public long sessionId;

        public SessionTokenPacket(long sessionId, String token) {
            this.packetType = 208;

            this.sessionId = sessionId;
            this.token = token;
        }

        @Override
        public byte[] marshall() {
            writeLong(sessionId);
            writeString(token);
            return super.marshall();
        }
    }

    /**
     * No constructor assigns packetType, so it stays 0 unless a caller sets it; requestId and
     * users are assigned directly before marshall.
     */
    public static class UserSetPacket extends BasePacket {
        public long requestId;
        public Set<User> users;

        @Override
        public byte[] marshall() {
            // Null users become an empty set stored in the field, so the count written is 0.
            if (users == null) {
                users = new HashSet();
            }
            writeLong(requestId);
            writeInt(users.size());
            // Each user is sent only as its long id, one after another after the count.
            for (User user : users) {
                writeLong(user.getId());
            }
            return super.marshall();
        }
    }

    /**
     * Like UserSetPacket, it keeps packetType 0 unless a caller assigns it; fields are set
     * directly, and message must be non-null since its getters are called unguarded.
     */
    public static class P2PMessagePacket extends BasePacket {
        public long requestId;
        public User receiver;
        public BaseMessage message;
        public P2PMessageOptions options;

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            // A missing receiver is written as id 0.
            writeLong(receiver == null ? 0 : receiver.getId());

            // The offline flag is false both when options are absent and when they say so.
            writeBoolean(options != null && options.getOffline());

            writeString(message.getUuid());
            writeLong(message.getTimestamp());
            writeInt(message.getMessageType().getType());
            writeMap(message.getExtra(), String.class);

            // Only a TextMessage appends its text as UTF-8; any other message type ends the packet
            // after the extra map.
            if (message instanceof TextMessage) {
                writeEncoded(((TextMessage) message).getText(), "UTF-8");
            }

            return super.marshall();
        }
    }

}

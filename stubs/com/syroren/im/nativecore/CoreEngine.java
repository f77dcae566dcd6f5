// Stand-in for the IM SDK's native engine (libcore, not available): the Java half of stubs/native/core.c, which hands it each request; one-to-one and channel messages go through the backend replacement (service "im": send, fetch, history).
package com.syroren.im.nativecore;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.marshall.Marshallable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The engine as the SDK's Java side sees it: requests arrive as (packet type, marshalled bytes)
 * through HummerNative.nativeSdkProcess, results go back as notifications through
 * HummerNative.notificationCallback, on the engine's own thread, as the native engine does.
 * <ul>
 * <li>113 login: the user is kept, the connection state becomes connected (notification 100: old and
 * new HMR.ConnectionState, the engine state read by nativeSdkGetState likewise 4) and
 * the login is answered with code 0 (108).</li>
 * <li>103 logout: the user is dropped (100 Connected -> Disconnected, 105 code 0).</li>
 * <li>204 send to a user or a channel: the message, in the layout the SDK reads (sender, receiver,
 * content, store strategy, push content), goes to the backend's im/send; the sender gets its state,
 * archived or failed with the backend's code (307).</li>
 * <li>806 history of a conversation or channel (anchor time, direction, limit): im/history, answered
 * with the messages and whether more are left (1005).</li>
 * <li>601 / 602 join or leave a channel: kept in the set of joined channels, answered with code 0
 * (801 / 802).</li>
 * <li>After startReceive (answered with code 0, 109), the signed-in user's messages are fetched
 * from the backend's im/fetch every second (the user's messages and the others' messages in the
 * joined channels) and handed over as received (309), each once.</li>
 * </ul>
 * Other requests are taken and not answered.
 */
public final class CoreEngine {
    public static final String SERVICE = "im";
    public static final String SEND = "send";
    public static final String FETCH = "fetch";
    public static final String HISTORY = "history";
    /** Headers of a history call: the conversation ("user_<uid>" or a channel), anchor time, direction (0 older, 1 newer), limit. */
    public static final String HEADER_TARGET = "target";
    public static final String HEADER_ANCHOR = "anchor";
    public static final String HEADER_DIRECTION = "direction";
    public static final String HEADER_LIMIT = "limit";
    /** Header of a send: the receiving uid. */
    public static final String HEADER_RECEIVER = "receiver";
    /** Header of a send to a channel: the channel ("channel_<identity>/region_<region>"). */
    public static final String HEADER_CHANNEL = "channel";
    /** Header of a fetch: the joined channels, comma-separated. */
    public static final String HEADER_CHANNELS = "channels";
    /** Header of a fetch: the last sequence number already had. */
    public static final String HEADER_AFTER = "after";

    private static final int STATE_ARCHIVED = 3;
    private static final int STATE_FAILED = 4;
    /** HMR.ConnectionState ordinals (notification 100: old state, new state) and the engine state. */
    private static final int CONNECTION_DISCONNECTED = 1;
    private static final int CONNECTION_CONNECTED = 4;
    private static final long TIMEOUT_MS = 10000L;

    private static final ScheduledExecutorService ENGINE = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "im-engine");
        t.setDaemon(true);
        return t;
    });

    private static volatile long uid;
    private static volatile int state;
    private static long lastSeq;
    private static final Set<String> CHANNELS = new CopyOnWriteArraySet<>();
    private static ScheduledFuture<?> polling;

    private CoreEngine() {
    }

    public static long init(byte[] flags) {
        return 1;
    }

    public static int state() {
        return state;
    }

    public static long process(int type, byte[] body) {
        final Marshallable in = new Marshallable();
        in.unmarshall(body);
        switch (type) {
            case 113: {
                final long requestId = in.popLong();
                final long user = in.popLong();
                ENGINE.execute(() -> login(requestId, user));
                return 0;
            }
            case 103: {
                final long requestId = in.popLong();
                ENGINE.execute(() -> logout(requestId));
                return 0;
            }
            case 204: {
                final long requestId = in.popLong();
                // Read on the engine's thread, after any login asked before it.
                ENGINE.execute(() -> {
                    long sender = uid;
                    Outgoing out = new Outgoing(in, sender);
                    send(requestId, sender, out.receiverId, out.record);
                });
                return 0;
            }
            case 806: {
                final long requestId = in.popLong();
                in.popString(); // target type
                final String target = in.popString();
                in.popString(); // anchor uuid
                final long anchor = in.popLong();
                final int direction = in.popInt();
                final int limit = in.popInt();
                ENGINE.execute(() -> history(requestId, target, anchor, direction, limit));
                return 0;
            }
            case 601:
            case 602: {
                final long requestId = in.popLong();
                final String channel = "channel_" + in.popString() + "/region_" + in.popString();
                ENGINE.execute(() -> {
                    if (type == 601) {
                        CHANNELS.add(channel);
                    } else {
                        CHANNELS.remove(channel);
                    }
                    Marshallable result = new Marshallable();
                    result.writeLong(requestId);
                    result.writeInt(0);
                    result.writeString("OK");
                    HummerNative.notificationCallback(type + 200, result.marshall());
                });
                return 0;
            }
            default:
                return 0;
        }
    }

    public static long startReceive(long requestId) {
        ENGINE.execute(() -> {
            if (polling == null) {
                polling = ENGINE.scheduleWithFixedDelay(CoreEngine::fetch, 0, 1, TimeUnit.SECONDS);
            }
            // The request's result: code 0, the request id in the text.
            Marshallable result = new Marshallable();
            result.writeLong(0);
            result.writeInt(0);
            result.writeString(String.valueOf(requestId));
            HummerNative.notificationCallback(109, result.marshall());
        });
        return 0;
    }

    private static void login(long requestId, long user) {
        if (uid != user) {
            lastSeq = 0;
            CHANNELS.clear();
        }
        uid = user;
        int old = state == 0 ? CONNECTION_DISCONNECTED : state;
        state = CONNECTION_CONNECTED;
        Marshallable connected = new Marshallable();
        connected.writeInt(old);
        connected.writeInt(CONNECTION_CONNECTED);
        connected.writeString("");
        HummerNative.notificationCallback(100, connected.marshall());
        Marshallable result = new Marshallable();
        result.writeLong(requestId);
        result.writeInt(0);
        result.writeString("OK");
        HummerNative.notificationCallback(108, result.marshall());
    }

    private static void logout(long requestId) {
        uid = 0;
        int old = state;
        state = 0;
        CHANNELS.clear();
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
        if (old == CONNECTION_CONNECTED) {
            Marshallable disconnected = new Marshallable();
            disconnected.writeInt(CONNECTION_CONNECTED);
            disconnected.writeInt(CONNECTION_DISCONNECTED);
            disconnected.writeString("");
            HummerNative.notificationCallback(100, disconnected.marshall());
        }
        Marshallable result = new Marshallable();
        result.writeLong(requestId);
        result.writeInt(0);
        result.writeString("OK");
        HummerNative.notificationCallback(105, result.marshall());
    }

    private static void send(long requestId, long sender, String receiverId, byte[] record) {
        int code = 0;
        String text = "";
        long receiver = Outgoing.userId(receiverId);
        boolean channel = receiverId != null && receiverId.startsWith("channel_");
        if (sender == 0 || (receiver == 0 && !channel)) {
            code = 1002;
            text = sender == 0 ? "not logged in" : "invalid receiver";
        } else {
            try {
                Map<String, String> headers = new HashMap<>();
                if (channel) {
                    headers.put(HEADER_CHANNEL, receiverId);
                } else {
                    headers.put(HEADER_RECEIVER, String.valueOf(receiver));
                }
                RemoteLink.call(sender, new ServiceId(SERVICE, SEND),
                        new Message.Builder().setHeaders(headers).setProtoData(record).build(), TIMEOUT_MS);
            } catch (LocalServer.Failure f) {
                code = f.getCode() == null ? -1 : f.getCode().getValue();
                text = f.getCode() == null ? String.valueOf(f.getMessage()) : f.getCode().getDesc();
            }
        }
        // The sender's copy: the stored record with its final state in front, then the request id.
        Marshallable out = new Marshallable();
        out.writeInt(code == 0 ? STATE_ARCHIVED : STATE_FAILED);
        out.writeInt(code);
        out.writeString(text);
        out.writeMap(Collections.<String, String>emptyMap(), String.class);
        byte[] head = out.marshall();
        byte[] body = withoutState(record);
        Marshallable tail = new Marshallable();
        tail.writeLong(requestId);
        HummerNative.notificationCallback(307, concat(head, body, tail.marshall()));
    }

    private static void history(long requestId, String target, long anchor, int direction, int limit) {
        int code = 0;
        String text = "";
        byte[] data = new byte[0];
        long user = uid;
        if (user == 0) {
            code = 1002;
            text = "not logged in";
        } else {
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_TARGET, target);
                headers.put(HEADER_ANCHOR, String.valueOf(anchor));
                headers.put(HEADER_DIRECTION, String.valueOf(direction));
                headers.put(HEADER_LIMIT, String.valueOf(limit));
                Message reply = RemoteLink.call(user, new ServiceId(SERVICE, HISTORY),
                        new Message.Builder().setHeaders(headers).setProtoData(new byte[0]).build(), TIMEOUT_MS);
                if (reply != null && reply.getBody() != null && reply.getBody().getData() != null) {
                    data = reply.getBody().getData();
                }
            } catch (LocalServer.Failure f) {
                code = f.getCode() == null ? -1 : f.getCode().getValue();
                text = f.getCode() == null ? String.valueOf(f.getMessage()) : f.getCode().getDesc();
            }
        }
        // The reply: a "more left" byte, then the messages as a fetch gives them.
        boolean more = data.length > 0 && data[0] != 0;
        java.util.List<byte[]> records = new java.util.ArrayList<>();
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (b.remaining() > 0) {
            b.get();
        }
        while (b.remaining() >= 12) {
            b.getLong();
            int len = b.getInt();
            if (len < 0 || len > b.remaining()) {
                break;
            }
            byte[] record = new byte[len];
            b.get(record);
            records.add(record);
        }
        Marshallable head = new Marshallable();
        head.writeLong(requestId);
        head.writeInt(code);
        head.writeString(text);
        head.writeInt(records.size());
        Marshallable tail = new Marshallable();
        tail.writeBoolean(more);
        byte[][] parts = new byte[records.size() + 2][];
        parts[0] = head.marshall();
        for (int i = 0; i < records.size(); i++) {
            parts[i + 1] = records.get(i);
        }
        parts[parts.length - 1] = tail.marshall();
        HummerNative.notificationCallback(1005, concat(parts));
    }

    private static void fetch() {
        long user = uid;
        if (user == 0) {
            return;
        }
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put(HEADER_AFTER, String.valueOf(lastSeq));
            headers.put(HEADER_CHANNELS, String.join(",", CHANNELS));
            Message reply = RemoteLink.call(user, new ServiceId(SERVICE, FETCH),
                    new Message.Builder().setHeaders(headers).setProtoData(new byte[0]).build(), TIMEOUT_MS);
            byte[] data = reply == null || reply.getBody() == null ? null : reply.getBody().getData();
            if (data == null || user != uid) {
                return;
            }
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            while (b.remaining() >= 12) {
                long seq = b.getLong();
                int len = b.getInt();
                if (len < 0 || len > b.remaining()) {
                    break;
                }
                byte[] record = new byte[len];
                b.get(record);
                if (seq > lastSeq) {
                    lastSeq = seq;
                    HummerNative.notificationCallback(309, record);
                }
            }
        } catch (LocalServer.Failure | RuntimeException e) {
            // Tried again on the next round.
        }
    }

    /** The record minus its leading state (int, int, string, map), which is the archived state. */
    private static byte[] withoutState(byte[] record) {
        ByteBuffer b = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);
        b.getInt();
        b.getInt();
        skip(b);
        int n = b.getInt();
        for (int i = 0; i < 2 * n; i++) {
            skip(b);
        }
        byte[] rest = new byte[b.remaining()];
        b.get(rest);
        return rest;
    }

    /** Skips one length-prefixed string. */
    private static void skip(ByteBuffer b) {
        int len = b.getInt();
        b.position(b.position() + len);
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] all = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, all, at, p.length);
            at += p.length;
        }
        return all;
    }

    /**
     * A send request (204, after its request id) turned into the message record the SDK reads:
     * state, uuid, time, sender, receiver, extras, content, store strategy, push content, modified.
     */
    private static final class Outgoing {
        final String receiverId;
        final byte[] record;

        Outgoing(Marshallable in, long sender) {
            String uuid = in.popString();
            int contentType = in.popInt();
            Marshallable content = new Marshallable();
            content.writeInt(contentType);
            switch (contentType) {
                case 0:
                    content.writeString(in.popString32("UTF-8"));
                    break;
                case 1: {
                    String url = in.popString();
                    content.writeString(url);
                    content.writeString(url);
                    content.writeInt(in.popInt());
                    content.writeInt(in.popInt());
                    break;
                }
                case 3:
                    content.writeString(in.popString());
                    content.writeInt(in.popInt());
                    break;
                case 4: {
                    String url = in.popString();
                    int size = in.popInt();
                    int width = in.popInt();
                    int height = in.popInt();
                    int duration = in.popInt();
                    String cover = in.popString();
                    int coverWidth = in.popInt();
                    int coverHeight = in.popInt();
                    content.writeString(url);
                    content.writeInt(width);
                    content.writeInt(height);
                    content.writeInt(duration);
                    content.writeInt(size);
                    content.writeString("");
                    content.writeString(cover);
                    content.writeInt(coverWidth);
                    content.writeInt(coverHeight);
                    break;
                }
                default:
                    // 5 (custom) and the app's own types (10000 and up): bytes.
                    content.writeBytes(in.popBytes());
                    break;
            }
            in.popString(); // receiver type
            String receiverId = in.popString();
            String appExtra = in.popString();
            Map<String, String> kvExtra = in.popMap(String.class, String.class);
            boolean remoteHistory = in.popBool();
            boolean localHistory = in.popBool();
            boolean lastMessage = in.popBool();
            boolean unreadCount = in.popBool();
            boolean remoteChatlist = in.popBool();
            String pushContent = "";
            String pushTitle = "";
            String pushIcon = "";
            byte[] pushPayload = new byte[0];
            if (in.popBool()) {
                pushContent = in.popString();
                pushTitle = in.popString();
                pushIcon = in.popString();
                pushPayload = in.popBytes();
            }
            this.receiverId = receiverId;

            Marshallable r = new Marshallable();
            r.writeInt(STATE_ARCHIVED);
            r.writeInt(0);
            r.writeString("");
            r.writeMap(Collections.<String, String>emptyMap(), String.class);
            r.writeString(uuid);
            r.writeLong(System.currentTimeMillis());
            r.writeString("user_" + sender);
            r.writeString(receiverId);
            r.writeString(appExtra);
            r.writeMap(kvExtra, String.class);
            byte[] head = r.marshall();
            // Read back in the store strategy's constructor order, as sent.
            Marshallable s = new Marshallable();
            s.writeBoolean(remoteHistory);
            s.writeBoolean(localHistory);
            s.writeBoolean(lastMessage);
            s.writeBoolean(unreadCount);
            s.writeBoolean(remoteChatlist);
            s.writeString(pushTitle);
            s.writeString(pushContent);
            s.writeString(pushIcon);
            s.writeBytes(pushPayload);
            s.writeBoolean(false);
            record = concat(head, content.marshall(), s.marshall());
        }

        static long userId(String id) {
            if (id != null && id.matches("^user_\\d+$")) {
                try {
                    return Long.parseLong(id.substring(5));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }
    }
}

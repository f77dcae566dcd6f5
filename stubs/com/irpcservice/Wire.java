// Stand-in for the IRPC SDK's wire format (native part not available): one call or reply as bytes, as RemoteLink sends them to the backend (com.irpcservice.server) and reads its answer.
package com.irpcservice;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A call: uid, service, function, then the message (context, trace id, headers, route args, proto
 * type, body). A reply: code 0 and the message, or the failure code, its description and
 * optionally a message.
 */
public final class Wire {
    private static final int CALL = 0x52504331;
    private static final int REPLY = 0x52504332;

    private Wire() {
    }

    /** A decoded call: who calls (0 when nobody is signed in), what, and the request. */
    public static final class Call {
        public final long uid;
        public final ServiceId serviceId;
        public final Message message;

        Call(long uid, ServiceId serviceId, Message message) {
            this.uid = uid;
            this.serviceId = serviceId;
            this.message = message;
        }
    }

    public static void writeCall(OutputStream out, long uid, ServiceId sid, Message message) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(CALL);
        data.writeLong(uid);
        text(data, sid.getServiceName());
        text(data, sid.getFunctionName());
        message(data, message);
        data.flush();
    }

    public static Call readCall(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        if (data.readInt() != CALL) {
            throw new IOException("not a call");
        }
        long uid = data.readLong();
        ServiceId sid = new ServiceId(text(data), text(data));
        return new Call(uid, sid, message(data));
    }

    /** Writes a reply: code 0 with the message, or the failure's code, description and message. */
    public static void writeReply(OutputStream out, Code failure, Message message) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(REPLY);
        data.writeInt(failure == null ? 0 : failure.getValue());
        text(data, failure == null ? "" : failure.getDesc());
        data.writeBoolean(message != null);
        if (message != null) {
            message(data, message);
        }
        data.flush();
    }

    /** The reply message of a call that succeeded; a failed call throws its code. */
    public static Message readReply(InputStream in) throws IOException, LocalServer.Failure {
        DataInputStream data = new DataInputStream(in);
        if (data.readInt() != REPLY) {
            throw new IOException("not a reply");
        }
        int code = data.readInt();
        String desc = text(data);
        Message message = data.readBoolean() ? message(data) : null;
        if (code != 0) {
            throw new LocalServer.Failure(new Code(desc, code), message);
        }
        return message != null ? message : new Message.Builder().build();
    }

    private static void message(DataOutputStream data, Message m) throws IOException {
        text(data, m.getContext());
        text(data, m.getTraceId());
        map(data, m.getHeaders());
        map(data, m.getRouteArgs());
        text(data, m.getBody().getProto());
        byte[] body = m.getBody().getData();
        data.writeInt(body.length);
        data.write(body);
    }

    private static Message message(DataInputStream data) throws IOException {
        Message.Builder b = new Message.Builder().setContext(text(data)).setTraceId(text(data))
                .setHeaders(map(data)).setRouteArgs(map(data)).setProtoType(text(data));
        byte[] body = new byte[data.readInt()];
        data.readFully(body);
        return b.setProtoData(body).build();
    }

    private static void map(DataOutputStream data, Map<String, String> map) throws IOException {
        data.writeInt(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                text(data, e.getKey());
                text(data, e.getValue());
            }
        }
    }

    private static Map<String, String> map(DataInputStream data) throws IOException {
        int n = data.readInt();
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
            map.put(text(data), text(data));
        }
        return map;
    }

    private static void text(DataOutputStream data, String s) throws IOException {
        byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        data.writeInt(bytes.length);
        data.write(bytes);
    }

    private static String text(DataInputStream data) throws IOException {
        byte[] bytes = new byte[data.readInt()];
        data.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

// Stand-in for the IRPC SDK (not served): an RPC request, reply or push (headers, route args and a protocol body).
package com.irpcservice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Message {
    private final String context;
    private final String traceId;
    private final Map<String, String> headers;
    private final Map<String, String> routeArgs;
    private final Body body;

    private Message(Builder builder) {
        this.context = builder.context;
        this.traceId = builder.traceId;
        this.headers = Collections.unmodifiableMap(new HashMap<>(builder.headers));
        this.routeArgs = Collections.unmodifiableMap(new HashMap<>(builder.routeArgs));
        this.body = new Body(builder.protoData, builder.protoType);
    }

    public String getContext() {
        return context;
    }

    public String getTraceId() {
        return traceId;
    }

    /** Never null; empty when no header was set. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getRouteArgs() {
        return routeArgs;
    }

    /** Never null; its data is an empty array when no body was set. */
    public Body getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "Message{context='" + context + "', traceId='" + traceId + "', headers=" + headers
                + ", proto='" + body.proto + "', size=" + body.data.length + "}";
    }

    public static class Body {
        private final byte[] data;
        private final String proto;

        Body(byte[] data, String proto) {
            this.data = data;
            this.proto = proto;
        }

        public byte[] getData() {
            return data;
        }

        public String getProto() {
            return proto;
        }
    }

    public static class Builder {
        private String context = "";
        private String traceId = "";
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> routeArgs = new HashMap<>();
        private byte[] protoData = new byte[0];
        private String protoType = "";

        public Builder setContext(String context) {
            this.context = context == null ? "" : context;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId == null ? "" : traceId;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers == null ? new HashMap<String, String>() : headers;
            return this;
        }

        public Builder setRouteArgs(Map<String, String> routeArgs) {
            this.routeArgs = routeArgs == null ? new HashMap<String, String>() : routeArgs;
            return this;
        }

        public Builder setProtoData(byte[] protoData) {
            this.protoData = protoData == null ? new byte[0] : protoData;
            return this;
        }

        public Builder setProtoType(String protoType) {
            this.protoType = protoType == null ? "" : protoType;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}

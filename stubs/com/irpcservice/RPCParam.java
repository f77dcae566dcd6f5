// Stand-in for the IRPC SDK (not served): the parameters of one IRPCService.rpc call.
package com.irpcservice;

import java.util.HashMap;
import java.util.Map;

public class RPCParam {
    /** Defaults the builder keeps when the caller sets no timeout or retry count. */
    public static final long DEFAULT_TIMEOUT = 10000L;
    public static final long DEFAULT_RETRY_TIMES = 1L;

    private final String serverName;
    private final String funcName;
    private final String context;
    private final String traceId;
    private final Map<String, String> headers;
    private final Map<String, String> routeArgs;
    private final byte[] protoData;
    private final String protoType;
    private final long timeout;
    private final long retryTimes;

    private RPCParam(Builder b) {
        serverName = b.serverName;
        funcName = b.funcName;
        context = b.context;
        traceId = b.traceId;
        headers = b.headers;
        routeArgs = b.routeArgs;
        protoData = b.protoData;
        protoType = b.protoType;
        timeout = b.timeout;
        retryTimes = b.retryTimes;
    }

    public String getServerName() {
        return serverName;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getContext() {
        return context;
    }

    public String getTraceId() {
        return traceId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getRouteArgs() {
        return routeArgs;
    }

    public byte[] getProtoData() {
        return protoData;
    }

    public String getProtoType() {
        return protoType;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getRetryTimes() {
        return retryTimes;
    }

    public static class Builder {
        private final String serverName;
        private String funcName = "";
        private String context = "";
        private String traceId = "";
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> routeArgs = new HashMap<>();
        private byte[] protoData = new byte[0];
        private String protoType = "";
        private long timeout = DEFAULT_TIMEOUT;
        private long retryTimes = DEFAULT_RETRY_TIMES;

        public Builder(String serverName) {
            this.serverName = serverName == null ? "" : serverName;
        }

        public Builder setFuncName(String funcName) {
            this.funcName = funcName == null ? "" : funcName;
            return this;
        }

        public Builder setContext(String context) {
            this.context = context == null ? "" : context;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId == null ? "" : traceId;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
            return this;
        }

        public Builder setRouteArgs(Map<String, String> routeArgs) {
            this.routeArgs = routeArgs == null ? new HashMap<String, String>() : new HashMap<>(routeArgs);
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

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRetryTimes(long retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public RPCParam build() {
            return new RPCParam(this);
        }
    }
}

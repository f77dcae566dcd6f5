/*
 * Holds the result of one login request: the raw response bytes, the request id, trace id and the
 * channel that served it, plus optional HTTP timing in HttpStatistics. Values are set through
 * setters or the public fields and read back through getters and toString.
 */
package com.yy.platform.base;

import java.util.Arrays;

public class LoginResponse {

    public long requestId;
    public byte[] data;
    public ChannelType channelType;
    public HttpStatistics httpStatistics;

    /**
     * Timing breakdown of one HTTP exchange, with retry count, host and whether a direct IP was
     * used; toString labels every time field with ms, so these read as milliseconds.
     */
    public static final class HttpStatistics{
        public long dnsTime;
        public long connectTime;
        public long secureTime;
        public long requestHeadersTime;
        public long requestBodyTime;
        public long responseHeadersTime;
        public long responseBodyTime;
        public long totalTime;
        public long retryNumber;
        public String host;
        public boolean directIp;

        @Override
        public String toString() {
            // Builds a single-line dump for logs; a null host prints as null.
            return "HttpStatistics{" +
                    "dnsTime=" + dnsTime + "ms" +
                    ", connectTime=" + connectTime + "ms" +
                    ", secureTime=" + secureTime + "ms" +
                    ", requestHeadersTime=" + requestHeadersTime + "ms" +
                    ", requestBodyTime=" + requestBodyTime + "ms" +
                    ", responseHeadersTime=" + responseHeadersTime + "ms" +
                    ", responseBodyTime=" + responseBodyTime + "ms" +
                    ", totalTime=" + totalTime + "ms" +
                    ", retryNumber=" + retryNumber +
                    ", host=" + host +
                    ", directIp=" + directIp +
                    '}';
        }

        public long getRetryNumber() {
            return retryNumber;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public String getHost() {
            return host;
        }

        public long getRequestBodyTime() {
            return requestBodyTime;
        }

        public long getSecureTime() {
            return secureTime;
        }

        public boolean isDirectIp() {
            return directIp;
        }

        public long getDnsTime() {
            return dnsTime;
        }
        public long getConnectTime() {
            return connectTime;
        }

        public long getRequestHeadersTime() {
            return requestHeadersTime;
        }

        public long getResponseBodyTime() {
            return responseBodyTime;
        }

        public long getResponseHeadersTime() {
            return responseHeadersTime;
        }
    }

    /**
     * Trace id of the request, set through setTraceId and shown in toString.
     */
    public String traceId;

    @Override
    public String toString() {
        // Prints data byte by byte through Arrays.toString, so a large body makes a long line and
        // null data prints null; httpStatistics is left out of this text.
        return "Response{" +
                "mResponseData=" + Arrays.toString(data) +
                ", requestId=" + requestId +
                ", traceId='" + traceId + '\'' +
                ", type=" + channelType +
                '}';
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up here too.
     */
    public byte[] getData() {
        return data;
    }

    public HttpStatistics getHttpStatistics() {
        return httpStatistics;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}

// Stand-in for the Hydra RPC SDK (native part not available): statistic of one finished RPC.
package com.renvaza;

import com.irpcservice.ServiceId;

public class RPCStatInfo {
    private final long requestId;
    private final ServiceId serviceId;
    private final int code;
    private final long elapsedTime;

    public RPCStatInfo(long requestId, ServiceId serviceId, int code, long elapsedTime) {
        this.requestId = requestId;
        this.serviceId = serviceId;
        this.code = code;
        this.elapsedTime = elapsedTime;
    }

    public long getRequestId() {
        return requestId;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    /** 0 for a call that succeeded, else the failure code. */
    public int getCode() {
        return code;
    }

    /** Milliseconds from send to answer. */
    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public String toString() {
        return "RPCStatInfo{requestId=" + requestId + ", serviceId=" + serviceId + ", code=" + code
                + ", elapsedTime=" + elapsedTime + "}";
    }
}

/*
 * Holds the details of a failed service request: its id, an error type and code, a description and
 * an optional trace id. The fields are filled through setters after the no-argument constructor,
 * with the numbers defaulting to 0 and the strings to null.
 */
package service.error;

import androidx.annotation.Nullable;

public final class ServiceError {
    public long   requestId;
    public int    errType;
    /**
     * The annotation marks that traceId may be null; in that case toString prints 'null' inside
     * quotes.
     */
    @Nullable
    public String traceId;
    public int    errCode;
    public String errDesc;
    public ServiceError() {
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public int getErrType() {
        return errType;
    }

    @Nullable
    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(@Nullable String traceId) {
        this.traceId = traceId;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    @Override
    public String toString() {
        return "ServiceError{" +
                "requestId=" + requestId +
                ", traceId='" + traceId + '\'' +
                ", errType=" + errType +
                ", errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                '}';
    }
}

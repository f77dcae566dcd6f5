/*
 * Plain holder for one HTTP failure, with public fields that callers fill in directly; until they
 * are overwritten, the code is -1, the type is 1, the text fields are empty strings and requestId
 * is 0.
 */
package com.yy.platform.base.error;

/**
 * 平台HTTP返回的错误码集合
 * */
public class HttpError {
    /**
     * HTTP错误码
     */
    public int errCode = -1;
    /**
     * HTTP错误描述
     */
    public String errDesc = "";
    /**
     * HTTP错误类型
     */
    public int errType = 1;
    /**
     * trace id，方便异常追查
     */
    public String traceId = "";
    /**
     * 请求id，方便异常追查
     */
    public int requestId;

    /**
     * Prints every field, including requestId, which has no getter of its own.
     */
    @Override
    public String toString() {
        return "HttpError{" +
            "errCode=" + errCode +
            ", errDesc='" + errDesc + '\'' +
            ", traceId='" + traceId + '\'' +
            ", requestId=" + requestId +
            ", errType=" + errType +
            '}';
    }

    public int getErrType() {
        return  errType;
    }
    public String getErrDesc() {
        return errDesc;
    }

    public int getErrCode() {
        return errCode;
    }

    public interface ErrorCode {

    }

}

/*
 * An exception for failed requests. It can carry the okhttp Response and a map of diagnostic
 * values stored under the four string constants, which toString prints.
 */
package com.duowan.appupdatelib.exception;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * RequestError 请求错误
 */
public class RequestError extends Exception {

    public static final String localIP = "localIP";
    public static final String serverIP = "serverIP";
    public static final String localDNS = "localDNS";
    public static final String requestUrl = "requestUrl";
    /**
     * Set only by the Response constructor. Every other constructor leaves it null.
     */
    public final Response responseData;
    /**
     * Filled by callers after construction. Keys never set appear as "null" in toString.
     */
    public final Map<String, Object> extendMsg = new HashMap<>();

    public RequestError() {
        this.responseData = null;
    }

    @Override
    public String toString() {
        return "error:" + super.toString() + " localIP:" + extendMsg.get(localIP) + " localDNS:" + extendMsg.get(localDNS) + " serverIP:" + extendMsg.get(serverIP) + " requestUrl:" + extendMsg.get(requestUrl) + " ";
    }

    public RequestError(Response responseData) {
        this.responseData = responseData;
    }

    public RequestError(String detailMessage) {
        super(detailMessage);
        this.responseData = null;
    }

    public RequestError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.responseData = null;
    }

    public RequestError(Throwable throwable) {
        super(throwable);
        this.responseData = null;
    }
}

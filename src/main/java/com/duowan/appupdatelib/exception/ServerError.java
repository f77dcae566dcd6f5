package com.duowan.appupdatelib.exception;

import okhttp3.u1767;

/**
 * Adds no fields; its constructors only forward to RequestError.
 */
public class ServerError extends RequestError{

    public ServerError(u1767 responseData) {
        super(responseData);
    }

    public ServerError() {

    }

    public ServerError(String detailMessage) {
        super(detailMessage);
    }
}

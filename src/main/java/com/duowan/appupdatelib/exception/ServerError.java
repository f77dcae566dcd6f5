/*
 * A RequestError for server failures. It is built from a Response, from a message or from nothing,
 * and offers no Throwable cause constructor.
 */
package com.duowan.appupdatelib.exception;

import okhttp3.Response;

public class ServerError extends RequestError{

    public ServerError(Response responseData) {
        super(responseData);
    }

    public ServerError() {

    }

    public ServerError(String detailMessage) {
        super(detailMessage);
    }
}

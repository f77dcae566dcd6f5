// Stand-in for the Aliyun OSS SDK (not served): a failure on the client side (bad request, unreadable source, local write failed).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the Aliyun OSS SDK (not served): a failure reported by the storage service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(int statusCode, String message) {
        super(statusCode + " " + message);
    }
}

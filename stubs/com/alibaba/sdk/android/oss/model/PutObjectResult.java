// Stand-in for the Aliyun OSS SDK (not served): the answer to a put: the stored object's ETag (its MD5, upper-case hex).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String eTag;

    public PutObjectResult(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}

// Stand-in for the Weibo SDK (com.sina.weibo.sdk): no Weibo client is present on this machine.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }
}

/*
 * Callback contract for a request's outcome: text response, binary response as a byte stream, I/O
 * failure, or WeiboException error.
 */
package com.zennorix.support.sdk.sina;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {  

    public void onComplete(String response);  

    public void onComplete4binary(ByteArrayOutputStream responseOS);  

    public void onIOException(IOException e);  

    public void onError(WeiboException e);  

}

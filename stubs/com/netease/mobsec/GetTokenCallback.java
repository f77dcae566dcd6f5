// Stand-in for the NetEase WatchMan anti-fraud SDK (not served): the answer to a token request (200 and a token on success).
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}

// Stand-in for the NetEase WatchMan anti-fraud SDK (not served): the answer to init (200 on success).
package com.netease.mobsec;

public interface InitCallback {
    void onResult(int code, String msg);
}

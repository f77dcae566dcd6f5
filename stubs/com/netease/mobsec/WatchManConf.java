// Stand-in for the NetEase WatchMan anti-fraud SDK (not served): what the SDK may collect; the stand-in collects nothing.
package com.netease.mobsec;

public class WatchManConf {
    public void setCollectApk(boolean collectApk) {
    }

    public void setCollectSensor(boolean collectSensor) {
    }
}

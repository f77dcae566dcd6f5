// Stand-in for the BS2 cloud-storage SDK's global configuration (app id, version, device id).
package com.yy.yycloud.bs2.conf;

public final class Bs2Config {
    private static volatile String appId;
    private static volatile String appVersion;
    private static volatile String deviceId;

    private Bs2Config() {
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}

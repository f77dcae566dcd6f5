// Stand-in for the X5 browser SDK (not served): the SDK's logger, which writes through the client set by the app.
package com.tencent.smtt.utils;

public class TbsLog {
    private static volatile TbsLogClient client;

    public static void setTbsLogClient(TbsLogClient logClient) {
        client = logClient;
    }

    public static void i(String tag, String msg) {
        TbsLogClient c = client;
        if (c != null) {
            c.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        TbsLogClient c = client;
        if (c != null) {
            c.e(tag, msg);
        }
    }
}

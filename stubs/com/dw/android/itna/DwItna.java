// Stand-in for the DwItna anti-fraud engine (native, not available): it cannot run the server's risk code, so runCode returns nothing and getReason says the library is not loaded.
package com.dw.android.itna;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DwItna {
    /** getReason: the native engine is not loaded (the callers report this as "load so error"). */
    public static final int REASON_LIBRARY_NOT_LOADED = 1;
    private static final String NOT_LOADED = "DwItna native engine is not available";

    private static volatile String sDeviceId;
    private static volatile String sHdid;
    private static volatile String sUid;
    private static volatile String sKey;
    private static volatile byte[] sData = new byte[0];

    private DwItna() {
    }

    public static void setData(Context context, byte[] data) {
        sData = data == null ? new byte[0] : data.clone();
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setHdid(String hdid) {
        sHdid = hdid;
    }

    public static void setUid(String uid) {
        sUid = uid;
    }

    public static void setKey(String key) {
        sKey = key;
    }

    /**
     * Would run the risk code the server sent and return its report; without the engine there is
     * no report, so the result is empty.
     */
    public static byte[] runCode(Context context, byte[] code, String appId, int flag, int extra) {
        return new byte[0];
    }

    public static int getReason() {
        return REASON_LIBRARY_NOT_LOADED;
    }

    /** The text of the last failure. */
    public static String x4() {
        return NOT_LOADED;
    }

    /** Keeps the device id (pcid) the server assigned in the app's files, as {@code dwitna_pcid}. */
    public static void savePcid(Context context, byte[] pcid) throws IOException {
        if (context == null || pcid == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "dwitna_pcid");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pcid);
        }
    }
}

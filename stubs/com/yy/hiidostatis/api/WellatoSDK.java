// Stand-in for the statistics SDK (not served): no statistics server can be reached, so reports are only written to the local log.
package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.UUID;

/**
 * Records nothing remotely: every report becomes one debug line under the tag "WellatoSDK".
 * The device id (hdid) is a random id made once and kept in the app's preferences.
 */
public final class WellatoSDK {
    private static final String TAG = "WellatoSDK";
    private static final WellatoSDK INSTANCE = new WellatoSDK();

    public static boolean isDebugMode = false;

    private volatile boolean mUserAgreed;
    private volatile String mHdid;
    private volatile Options mOptions = new Options();

    /** Start-up options; kept and logged, as no statistics server can be reached. */
    public static class Options {
        public interface OaidInitListener {
            void onInitFinish(boolean initFinish, String oaid, String error);
        }

        public int behaviorSendThreshold = 10;
        public String testServer;
        public boolean isOpenCrashMonitor;
        public int businessType;
        public boolean isUseOaid;
        public boolean isWaitGrant;
        public boolean isLogOn;
        private String bdCuid;
        private String wellatoConfig;
        private final java.util.List<OaidInitListener> oaidInitListeners = new java.util.ArrayList<>();

        /** No OAID provider is reachable: each listener hears at once that init ended without an id. */
        public void addOaidInitListener(OaidInitListener listener) {
            if (listener == null) {
                return;
            }
            oaidInitListeners.add(listener);
            listener.onInitFinish(true, "", "oaid unavailable");
        }

        public void setBdCuid(String bdCuid) {
            this.bdCuid = bdCuid;
        }

        public String getBdCuid() {
            return bdCuid;
        }

        public void setWellatoConfig(String config) {
            this.wellatoConfig = config;
        }

        public String getWellatoConfig() {
            return wellatoConfig;
        }
    }

    private WellatoSDK() {
    }

    public static WellatoSDK instance() {
        return INSTANCE;
    }

    public void setOptions(Options options) {
        mOptions = options == null ? new Options() : options;
        record("options", "crashMonitor=" + mOptions.isOpenCrashMonitor + " testServer=" + mOptions.testServer);
    }

    public Options getOptions() {
        return mOptions;
    }

    private volatile StatisOption mStatisOption;
    private volatile OnStatisListener mStatisListener;
    private final java.util.List<com.yy.hiidostatis.defs.listener.ActAdditionListener> mActAdditionListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps the app identity and the uid source; the app context also fixes the hdid store. */
    public void appStartLaunchWithAppKey(Context context, StatisOption option, OnStatisListener listener) {
        mStatisOption = option;
        mStatisListener = listener;
        getHdid(context);
        record("launch", (option == null ? "" : option.getAppkey() + " from=" + option.getFrom() + " ver=" + option.getVer())
                + " uid=" + (listener == null ? 0 : listener.getCurrentUid()));
    }

    public void addActAdditionListener(com.yy.hiidostatis.defs.listener.ActAdditionListener listener) {
        if (listener != null) {
            mActAdditionListeners.add(listener);
        }
    }

    public void setUserAgreed(boolean agreed) {
        mUserAgreed = agreed;
    }

    public void appRun() {
        record("appRun", "userAgreed=" + mUserAgreed);
    }

    public void registerActivityLifecycleMonitor(Context context) {
        // Activity start/stop reports would go to the server; with none, nothing is monitored.
    }

    public void reportCount(int scode, String uri, String countName, long count) {
        record("count", scode + " " + uri + " " + countName + "=" + count);
    }

    public void reportCount(int scode, String uri, String countName, long count, int times) {
        record("count", scode + " " + uri + " " + countName + "=" + count + " x" + times);
    }

    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        record("returnCode", scode + " " + uri + " " + timeConsumption + "ms code=" + code);
    }

    public void reportStatisticContent(String act, StatisContent content) {
        record("content", act + " " + (content == null ? "" : content.getContent()));
    }

    public void reportStatisticContentTemporary(String act, StatisContent content) {
        record("content", act + " " + (content == null ? "" : content.getContent()));
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        record("event", uid + " " + eventId + " " + label);
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        record("event", uid + " " + eventId + " " + label + " " + (property == null ? "" : property.getConnectedPropertys()));
    }

    public String getHdid(Context context) {
        if (mHdid == null && context != null) {
            synchronized (this) {
                if (mHdid == null) {
                    SharedPreferences sp = context.getSharedPreferences("wellato_sdk", Context.MODE_PRIVATE);
                    String id = sp.getString("hdid", null);
                    if (id == null) {
                        id = UUID.randomUUID().toString().replace("-", "");
                        sp.edit().putString("hdid", id).apply();
                    }
                    mHdid = id;
                }
            }
        }
        return mHdid == null ? "" : mHdid;
    }

    /** Answers with the device id (hdid). */
    public interface HdidCallback {
        void onHdid(String hdid);
    }

    /** The id is made locally, so the answer comes at once. */
    public void getHdid(Context context, HdidCallback callback) {
        String hdid = getHdid(context);
        if (callback != null) {
            callback.onHdid(hdid);
        }
    }

    public void reportReturnCode(int scode, String uri, long timeConsumption, String code, java.util.Map<String, String> moreInfo) {
        record("returnCode", scode + " " + uri + " " + timeConsumption + "ms code=" + code + " " + moreInfo);
    }

    public void reportRegisterEvent(long uid, java.util.Map<String, String> params) {
        record("register", uid + " " + params);
    }

    public void reportLogin(long uid) {
        record("login", String.valueOf(uid));
    }

    public void reportPushToken(String token) {
        record("pushToken", token);
    }

    public String getDeviceId(Context context) {
        return getHdid(context);
    }

    private volatile com.yy.hiidostatis.defs.listener.ActAdditionListener mAdditionParamsDelegate;
    private volatile StatisLogWriter mLogWriter;

    /** Asked for the extra fields of each record kind; kept, as nothing is sent. */
    public void setAdditionParamsDelegate(com.yy.hiidostatis.defs.listener.ActAdditionListener delegate) {
        mAdditionParamsDelegate = delegate;
    }

    /** The SDK's own log lines go to this writer as well as to the local log. */
    public void setLogWriter(StatisLogWriter writer) {
        mLogWriter = writer;
    }

    /** A separate reporting instance (own app key and version); it records like this one. */
    public com.yy.hiidostatis.defs.StatisAPI createNewStatisApi() {
        return new com.yy.hiidostatis.defs.StatisAPI();
    }

    /** Apps cannot read the MAC address on current Android, so none is known. */
    public String getMac(Context context) {
        return "";
    }

    private void record(String kind, String text) {
        Log.d(TAG, kind + ": " + text);
        StatisLogWriter writer = mLogWriter;
        if (writer != null && writer.outputDebug()) {
            writer.write(Log.DEBUG, kind + ": " + text);
        }
    }
}

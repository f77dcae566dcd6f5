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

    private WellatoSDK() {
    }

    public static WellatoSDK instance() {
        return INSTANCE;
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

    public String getDeviceId(Context context) {
        return getHdid(context);
    }

    /** Apps cannot read the MAC address on current Android, so none is known. */
    public String getMac(Context context) {
        return "";
    }

    private void record(String kind, String text) {
        Log.d(TAG, kind + ": " + text);
    }
}

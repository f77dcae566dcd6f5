// Stand-in for the statistics SDK's per-module reporting instance (not served): no statistics server can be reached, so reports are only written to the local log.
package com.yy.hiidostatis.defs;

import android.content.Context;
import android.util.Log;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.obj.Property;

/**
 * A reporting instance with its own app key; every report becomes one debug line under the tag
 * "StatisAPI" with that key.
 */
public class StatisAPI {
    private static final String TAG = "StatisAPI";

    private volatile StatisOption mOption;

    public void init(Context context, StatisOption option) {
        mOption = option;
        record("init", option == null ? "" : option.getAppkey() + " from=" + option.getFrom() + " ver=" + option.getVer());
    }

    /** Reports the "do" (daily active) event for the given uid. */
    public void reportDo(long uid) {
        record("do", String.valueOf(uid));
    }

    public void reportStatisticContent(String act, StatisContent content, boolean isInterrupt, boolean isRetry) {
        record("content", act + " " + (content == null ? "" : content.getContent()));
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        record("event", uid + " " + eventId + " " + label + " " + (property == null ? "" : property.getConnectedPropertys()));
    }

    private void record(String kind, String text) {
        StatisOption option = mOption;
        Log.d(TAG, "[" + (option == null ? "" : option.getAppkey()) + "] " + kind + ": " + text);
    }
}

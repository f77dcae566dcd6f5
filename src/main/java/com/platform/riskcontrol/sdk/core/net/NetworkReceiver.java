/*
 * Tracks the device's active network through connectivity broadcasts. Each broadcast refreshes the
 * cached type and state, and a change of type bumps a counter and records the time in seconds.
 * -100 means never read, -1 means no connected network or a failed lookup. getNetworkType reads
 * lazily through the construction context when no broadcast has set a type yet.
 */
package com.platform.riskcontrol.sdk.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {

    public int lastType = -100;

    public long lastChangeTime = 0;

    public int changeCount = 0;

    /**
     * Holds the CONNECTED ordinal while connected; any other state falls through and ends as -1.
     */
    public int networkState = -100;

    public Context context;

    /**
     * 禁止默认构造
     */
    public NetworkReceiver(Context _context) {
        this.context = _context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int oldType = lastType;
        refreshNetworkState(context);
        // A switch such as WIFI to MOBILE, or to -1 when the connection drops, counts once;
        // repeated broadcasts with the same type do not.
        if (oldType != lastType) {
            changeCount++;
            lastChangeTime = System.currentTimeMillis() / 1000;
        }

    }

    /**
     * 获取网络类型
     */
    public int getNetworkType() {
        if(this.lastType == -100) {
            refreshNetworkState(this.context);
        }
        return lastType;
    }

    public final void refreshNetworkState(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo nf = cm.getActiveNetworkInfo();
                if (nf != null && nf.getState() != null) {
                    NetworkInfo.State state = nf.getState();
                    networkState = state.ordinal();
                    if (state == NetworkInfo.State.CONNECTED) {
                        // An unchanged type returns early, leaving both fields as they are.
                        if (lastType == nf.getType()) {
                            return;
                        }
                        if (nf.getType() == ConnectivityManager.TYPE_WIFI) {
                            lastType = ConnectivityManager.TYPE_WIFI;
                        } else if (nf.getType() == ConnectivityManager.TYPE_MOBILE) {
                            lastType = ConnectivityManager.TYPE_MOBILE;
                        } else {
                            // Every branch stores nf.getType(), so any connected type is kept as
                            // reported.
                            lastType = nf.getType();
                        }
                        return;
                    }
                }
            }
        } catch (Throwable tr) {

        }
        // Reached when there is no service, no active network, a state other than CONNECTED, or
        // any exception.
        networkState = -1;
        lastType = -1;
    }

}

// Stand-in for the Baidu location SDK (com.baidu.location): no location service here, so a started client answers one failed fix (no coordinates, no address).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /** Answers each registered listener once, on the main thread, with a failed fix. */
    public void start() {
        started = true;
        main.post(() -> {
            if (!started) {
                return;
            }
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(new BDLocation());
            }
        });
    }

    public void stop() {
        started = false;
    }
}

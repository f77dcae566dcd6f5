/*
 * Listens for connectivity-change broadcasts and turns the device's active network state into a
 * NetworkStateEvent posted through EventBusHelper. Each broadcast reads the state fresh from
 * ConnectivityManager, so nothing is kept between calls. Every event carries one of three states
 * plus the network type, or -1 when there is no network info.
 */
package com.zennorix.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;

/**
 * 网络状态监听器，当网络状态变化时，发出事件
 */
public class NetworkMonitor extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (manager != null) {
                networkInfo = manager.getActiveNetworkInfo();
            }

            // A null ConnectivityManager also lands here, because networkInfo stays null; the
            // event is DISCONNECTED with type -1.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                // 无网络连接
                EventBusHelper.post(new NetworkStateEvent(NetworkStateEvent.DISCONNECTED, networkInfo != null ? networkInfo.getType() : -1));
            } else {
                int type = networkInfo.getType();
                // isConnected is tested first because isConnectedOrConnecting is also true for a
                // connected network; swapping the order would report CONNECTING for live
                // connections.
                if (networkInfo.isConnected()) {
                    // 有网络连接
                    EventBusHelper.post(new NetworkStateEvent(NetworkStateEvent.CONNECTED, type));
                } else if (networkInfo.isConnectedOrConnecting()) {
                    // 当前正在连接网络
                    EventBusHelper.post(new NetworkStateEvent(NetworkStateEvent.CONNECTING, type));
                } else {
                    // 当前未连接网络
                    EventBusHelper.post(new NetworkStateEvent(NetworkStateEvent.DISCONNECTED, type));
                }
            }
        }
    }
}

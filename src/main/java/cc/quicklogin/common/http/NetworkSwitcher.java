/*
 * Gets hold of a cellular Network so that a request can be sent over mobile data even when another
 * network is the default. requestMobileNetwork() reuses a cached cellular network if it has not
 * been lost. Otherwise it registers one ConnectivityManager callback that records the network,
 * tracks loss and passes the result to the listener. Only one callback is registered at a time:
 * each call replaces the previous one, and release() drops it along with the cached network.
 */
package cc.quicklogin.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import app.exception.CrashHandler;
import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.util.LogUtil2;

public class NetworkSwitcher {

    public Context context;
    public static NetworkSwitcher instance;
    public ConnectivityManager connectivityManager;   //网络管理类
    public ConnectivityManager.NetworkCallback networkCallback;
    public Network network;
    /**
     * Starts true, so the cache is not used until a callback has reported a network.
     */
    public boolean networkLost = true;

    public NetworkSwitcher(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkSwitcher getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkSwitcher.class) {
                if (instance == null) {
                    instance = new NetworkSwitcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * add mobile netCallback, notify the listener on the moment the mobile network is available.
     */
    public void requestMobileNetwork(final NetworkListener listener) {
        if (listener == null) {
            throw ErrorCodes.ERROR_CALLBACK_NULL.setMsg("mobileCallback不可为空");
        }
        // This shortcut calls the listener synchronously on the caller's thread; otherwise
        // ConnectivityManager's callback thread calls it later.
        if (network != null && !networkLost) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    listener.onAvailable(network);
                    return;
                }
            }
        }
        if (networkCallback != null) {
            try {
                // After the old callback is unregistered, its listener hears nothing more; a
                // failure here is ignored and only clears the field.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Throwable ignored) {
                networkCallback = null;
            }
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The callback stays registered after it answers, so a later onAvailable calls this same
        // listener again until the next request or release().
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network net) {
                super.onAvailable(net);
                LogUtil2.logDebugMessage("mNetworkCallback onAvailable 当前线程：" + Thread.currentThread().getId());
                // The crash handler is installed on the system's callback thread, so listener
                // failures there reach it.
                Thread.currentThread().setUncaughtExceptionHandler(CrashHandler.getInstance());
                network = net;
                networkLost = false;
                listener.onAvailable(net);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // The stale network object is kept, but the flag makes the next request register
                // again instead of reusing it.
                networkLost = true;
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Thread.currentThread().setUncaughtExceptionHandler(CrashHandler.getInstance());
                networkLost = true;
                listener.onUnavailable();
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 延时10秒，用于检测网络切换失败的情况
            connectivityManager.requestNetwork(builder.build(), networkCallback, 10 * 1000);
        } else {
            connectivityManager.requestNetwork(builder.build(), networkCallback);
        }
    }

    public void release() {
        try {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Throwable ignored) {
        }
        network = null;
        networkCallback = null;
    }


}

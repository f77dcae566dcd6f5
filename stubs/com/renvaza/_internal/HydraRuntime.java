// Stand-in for Hydra's native part (libhydra not available): threads, logger and statistics of the Java Hydra.
package com.renvaza._internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvaza.Hydra;
import com.renvaza.RPCStatInfo;
import com.renvaza.RPCStatListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HydraRuntime {
    private static final HydraRuntime INSTANCE = new HydraRuntime();

    /** Runs the calls to the backend (com.irpcservice.RemoteLink). */
    private final ExecutorService callExecutor = Executors.newCachedThreadPool(threads("hydra-call"));
    /** Delivers callbacks in order when they don't go to the main thread. */
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor(threads("hydra-callback"));
    private Handler mainHandler;
    private volatile boolean callbackInMainThread = true;
    private volatile boolean statEnabled = true;
    private volatile RPCStatListener statListener;
    private volatile Hydra.Logger logger;

    public static HydraRuntime getInstance() {
        return INSTANCE;
    }

    private static ThreadFactory threads(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** No network to watch: the backend is on this machine (com.irpcservice.RemoteLink). */
    public void initNetWorkStateReceiver(Context context) {
        log(android.util.Log.INFO, "backend on this machine, no network state receiver");
    }

    public void setLogger(Hydra.Logger logger) {
        this.logger = logger;
    }

    void log(int level, String text) {
        Hydra.Logger l = logger;
        if (l != null) {
            l.log(level, text);
        }
    }

    public void setRPCCallbackInMainThread(boolean callbackInMainThread) {
        this.callbackInMainThread = callbackInMainThread;
    }

    public void setRPCStatListener(RPCStatListener rpcStatListener) {
        this.statListener = rpcStatListener;
    }

    public void enableStatRPC(boolean isEnable) {
        this.statEnabled = isEnable;
    }

    void reportStat(RPCStatInfo info) {
        RPCStatListener l = statListener;
        if (statEnabled && l != null) {
            l.onStatRPC(info);
        }
    }

    /** Delivers a callback on the main thread, or in order on Hydra's callback thread. */
    public void dispatchCallback(Runnable runnable) {
        if (callbackInMainThread) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(runnable);
        } else {
            callbackExecutor.execute(runnable);
        }
    }

    void runCall(Runnable runnable) {
        callExecutor.execute(runnable);
    }
}

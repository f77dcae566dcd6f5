/*
 * Keeps one ScheduledExecutorService for SDK background work in a lazily created singleton. The
 * service is created on first use, unless the host passes its own to setExecutor before then.
 * execute submits tasks to whichever service is current.
 */
package com.yy.abtest.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ExecutorHolder {
    public static ExecutorHolder instance;
    public ScheduledExecutorService executor = null;

    public static ExecutorHolder getInstance() {
        if(instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }

    // lazily creates a pool of 3 threads named "abThread"
    public final ScheduledExecutorService getExecutor() {
        if(executor == null) {
            // Up to three core threads. Each one gets the same name, "abThread".
            executor = Executors.newScheduledThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "abThread");
                }
            });
        }
        return executor;
    }

    public void setExecutor(ScheduledExecutorService executorService) {
        // A null argument is ignored and the current executor is kept. A replaced executor is not
        // shut down here.
        if(executorService != null) {
            this.executor = executorService;
        }
    }

    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}

/*
 * Runs SDK background work on one lazily created scheduled executor, shared through a synchronized
 * singleton. addTask runs a task as soon as a thread is free, and schedule runs one after a delay
 * given in seconds. setExecutor can supply a different executor, and should do so before the first
 * task if the default is to be avoided.
 */
package com.yy.abtest.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ProtoThreadPool {

    private static ProtoThreadPool instance = null;

    private ScheduledExecutorService mSingleThreadPool = null;

    private ProtoThreadPool() {
    }

    public static synchronized ProtoThreadPool getInstance() {
        if (instance == null) {
            instance = new ProtoThreadPool();
        }
        return instance;
    }

    private synchronized ScheduledExecutorService getExecutor() {
        if (mSingleThreadPool == null) {
            // Despite the field name, the default pool has three threads.
            mSingleThreadPool = Executors.newScheduledThreadPool(3);
        }
        return mSingleThreadPool;
    }

    /**
     * A null executor is ignored. Replacing the executor does not shut down the old one or move
     * tasks already queued on it.
     */
    public synchronized void setExecutor(ScheduledExecutorService executor) {
        if (executor != null) {
            mSingleThreadPool = executor;
        }
    }

    // 添加任务
    public void addTask(Runnable task) {
        getExecutor().execute(task);
    }

    // 定时方法
    public ScheduledFuture schedule(Runnable task, long delay) {
        // The delay is always taken in seconds, so a value of 5 means five seconds, not five
        // milliseconds.
        return getExecutor().schedule(task, delay, TimeUnit.SECONDS);
    }
}

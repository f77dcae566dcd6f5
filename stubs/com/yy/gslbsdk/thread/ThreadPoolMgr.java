// Stand-in for the GSLB HTTP-DNS SDK (not served): the executor the app lends the SDK for background lookups.
package com.yy.gslbsdk.thread;

public final class ThreadPoolMgr {

    public interface ITaskExecutor {
        boolean addTask(Runnable task);

        void shutdownNow(long timeOut);

        int getActiveCount();

        int getPoolSize();

        boolean isShutdown();

        boolean isTerminated();
    }

    private ThreadPoolMgr() {
    }
}

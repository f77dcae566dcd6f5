/*
 * Runs work on one of two executors, a six-thread fixed pool or a cached pool, which are created
 * on the first submit. Each task is wrapped so that a worker thread is renamed the first time it
 * runs a task from this instance. Once running is false, submit accepts nothing.
 */
package com.tencent.txcopyrightedmedia.impl;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private final Set<Long> threadIds = new HashSet<>();
    public ExecutorService cachedPool;
    public ExecutorService fixedPool;
    private final Object lock = new Object();
    public boolean running = true;

    public ThreadPools() {
    }

    /**
     * 在固定线程池(mode 0)或缓存线程池(mode 1)中执行任务
     */
    public final boolean submit(final Runnable work, int mode) {
        // This lock is on the class, so submits from all instances go one at a time, while
        // threadIds has a per-instance lock of its own.
        synchronized (ThreadPools.class) {
            if (!running) {
                return false;
            }
            if (fixedPool == null) {
                fixedPool = Executors.newFixedThreadPool(6);
            }
            if (cachedPool == null) {
                cachedPool = Executors.newCachedThreadPool();
            }
            //线程首次运行任务时为线程起名字
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    boolean named;
                    long id = Thread.currentThread().getId();
                    synchronized (lock) {
                        // add returns true only for an id not seen before, so each thread is
                        // renamed once.
                        named = threadIds.add(id);
                    }
                    if (named) {
                        Thread.currentThread().setName("ame-threadpool-" + id);
                    }
                    work.run();
                }
            };
            try {
                if (mode == 0) {
                    fixedPool.submit(task);
                } else if (mode == 1) {
                    cachedPool.submit(task);
                } else {
                    // A mode other than 0 or 1 returns false, and the work never runs.
                    return false;
                }
            } catch (Exception e) {
                // A rejected submit, such as one made after the pool has shut down, is reported as
                // false.
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }
}

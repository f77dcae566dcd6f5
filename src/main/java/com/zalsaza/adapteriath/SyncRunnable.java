package com.zalsaza.adapteriath;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Simple wrapper for running a task and waiting other threads for the finish (or
 * return) of the task.
 */
class SyncRunnable implements Runnable {
    public AtomicBoolean doneFlag;

    public Runnable task;

    @Override
    public void run() {
        // Waiters cannot resume until this monitor is released, after the flag is set. If task
        // throws, the flag stays false.
        synchronized (doneFlag) {
            task.run();
            doneFlag.notifyAll();
            doneFlag.set(true);
        }
    }
}

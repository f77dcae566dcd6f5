/*
 * Each run call starts a new thread that executes target.
 */
package com.yy.platform.base;

final class ThreadStarter implements Runnable {

    public Runnable target;

    @Override
    public void run() {
        new Thread(target).start();
    }
}

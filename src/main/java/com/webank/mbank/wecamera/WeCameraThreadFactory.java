package com.webank.mbank.wecamera;

import java.util.concurrent.ThreadFactory;

/**
 * a thread factory creating the named camera thread
 */
class WeCameraThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        // Every thread from this factory gets the same name, so threads cannot be told apart by
        // name.
        thread.setName("WeCameraThread");
        return thread;
    }
}

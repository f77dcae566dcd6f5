/*
 * Thread factory that names every thread it makes yyloginlite-network and leaves daemon status and
 * priority as the new Thread inherits them.
 */
package com.yy.platform.base;

import java.util.concurrent.ThreadFactory;

final class YyLoginLiteThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("yyloginlite-network");
        return thread;
    }

    public YyLoginLiteThreadFactory() {}
}

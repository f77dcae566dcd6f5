/*
 * Creates threads for an executor, each named yyloginlite-network, the same name the lite factory
 * gives, so both pools look alike in thread dumps.
 */
package com.yy.platform.base;

import java.util.concurrent.ThreadFactory;

final class YyLoginNetworkThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("yyloginlite-network");
        return thread;
    }

    public YyLoginNetworkThreadFactory() {}
}

/*
 * Forwards SDK log messages, under the fixed tag "YYABTestSDK", to a logger supplied by the host
 * app. Until setLogger receives a non-null logger, every call drops its message.
 */
package com.yy.abtest.utils;

import com.yy.abtest.IYYABTestLog;

public class ABTestLogger {
    public static IYYABTestLog logger = null;

    public static void info(String msg) {
        if (logger == null) return;
        logger.info("YYABTestSDK", msg);
    }

    public static void error(String msg) {
        if (logger == null) return;
        logger.error("YYABTestSDK", msg);
    }

    public static void debug(String msg) {
        if (logger == null) return;
        logger.debug("YYABTestSDK", msg);
    }

    public static void warn(String msg) {
        if (logger == null) return;
        logger.warn("YYABTestSDK", msg);
    }

    public static void setLogger(IYYABTestLog l) {
        // Passing null turns logging off again.
        logger = l;
    }
}

/*
 * Static logging facade that forwards tagged messages to a logger installed with setLogger. Until
 * one is set, every level is dropped except single-argument error, which always writes to
 * Android's Log.e as well.
 */
package com.yy.certify.utils;

import android.util.Log;

import com.yy.certify.IYYCerifyLog;

public class YYSDKLog {

    /**
     * Shared by all static methods; null means no logger, and setLogger(null) turns forwarding off
     * again.
     */
    private static IYYCerifyLog mlogger = null;

    private static final String tag ="YYCertifyLog";

    public static void debug(String message){
        if (mlogger==null){
            return;
        }
        mlogger.debug(tag,message);
    }
    public static void verbose(String message){
        if (mlogger==null){
            return;
        }
        mlogger.verbose(tag,message);
    }

    public static void info(String message){
        if (mlogger==null){
            return;
        }
        mlogger.info(tag,message);
    }
    public static void warn(String message){
        if (mlogger==null){
            return;
        }
        mlogger.warn(tag,message);
    }
    public static void error(String message){
        Log.e("YYCertifyLog",message);
        if (mlogger==null){
            return;
        }
        mlogger.error(tag,message);
    }
    /**
     * Unlike error(String), this overload writes nothing to Log.e, so without a logger it is
     * silent.
     */
    public static void error(String message, Throwable e){
        if (mlogger==null){
            return;
        }
        mlogger.error(tag,message,e);
    }

    public static void setLogger(IYYCerifyLog logger) {
        mlogger = logger;
    }
}

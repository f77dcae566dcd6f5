/*
 * Filters log messages against one shared level threshold and forwards them to a registered
 * OnLogCallback. Without a callback, only error-level messages reach android.util.Log, and the
 * rest are dropped. yylog decodes UTF-8 byte buffers into the tag and message. setLevel updates
 * the Java threshold and the native one together. The debug variants build a tag from the calling
 * stack frame.
 */
package com.yy.transvod.player.log;

import android.util.Log;

import com.yy.transvod.preference.OnLogCallback;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.concurrent.atomic.AtomicInteger;

public final class TLog {
    private static final String TAG = "[vod-java]";
    public static final String LOG_TRACE_PTS = "[trace-pts]";
    public static final String LOG_TRACE_DECODE_TIME = "[trace-decode-time]";
    public static final String LOG_TRACE_AV_SYNC = "[trace-av-sync]";
    public static final String LOG_TRACE_VFVS = "[trace-vfvs]";

    /**
     * Null until registerLogger is called.
     */
    private static OnLogCallback mLogger;
    private static Charset mCharset = Charset.forName("UTF-8");
    private static CharsetDecoder mDecoder = mCharset.newDecoder();
    /**
     * A message passes when its level is at or above this value, using the android.util.Log
     * constants. For example, at WARN (5) warn and error pass, but info (4) is dropped.
     */
    private static AtomicInteger mLogLevel = new AtomicInteger(Log.INFO);
    private static boolean sIsDebug = false;

    private static native void nativeSetLevel(int level);

    /**
     * Throws ClassCastException if the argument is not an OnLogCallback.
     */
    public static void registerLogger(Object logger) {
        mLogger = (OnLogCallback) logger;
    }

    /**
     * Both buffers are decoded before the level check, so filtered messages still cost a decode. A
     * decoding error prints a stack trace and drops the message. Levels outside VERBOSE..ERROR,
     * such as ASSERT, pass the filter but match no case, so they are dropped.
     */
    private static void yylog(int level, ByteBuffer tag, ByteBuffer msg) {
        String tagStr;
        String msgStr;
        try {
            // One CharsetDecoder is shared across threads and keeps internal state, so both
            // decodes are locked together. Decoding also advances each buffer's position.
            synchronized (mDecoder) {
                tagStr = mDecoder.decode(tag).toString();
                msgStr = mDecoder.decode(msg).toString();
            }
            if (mLogLevel.get() <= level) {
                if (mLogger != null) {
                    switch (level) {
                        case Log.VERBOSE:
                            mLogger.onVerboseLog(tagStr, msgStr);
                            break;
                        case Log.DEBUG:
                            mLogger.onDebugLog(tagStr, msgStr);
                            break;
                        case Log.INFO:
                            mLogger.onInfoLog(tagStr, msgStr);
                            break;
                        case Log.WARN:
                            mLogger.onWarnLog(tagStr, msgStr);
                            break;
                        case Log.ERROR:
                            mLogger.onErrorLog(tagStr, msgStr);
                            break;
                    }
                }else {
                    if(level == Log.ERROR){
                        Log.e(tagStr, msgStr);
                    }
                }
            }
        } catch (CharacterCodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once true, this stays true, and later calls cannot turn it off.
     */
    public static void setIsDebug(boolean isDebug) {
        if (!sIsDebug) {
            sIsDebug = isDebug;
        }
    }

    /**
     * Keeps the Java-side filter and the native-side filter at the same threshold.
     */
    public static void setLevel(int level) {
        mLogLevel.set(level);
        nativeSetLevel(level);
    }

    public static void info(Object cls, String str) {
        if (mLogLevel.get() <= Log.INFO) {
            if (mLogger != null) {
                mLogger.onInfoLog(TAG, str);
            }
        }
    }

    public static void warn(Object cls, String str) {
        if (mLogLevel.get() <= Log.WARN) {
            if (mLogger != null) {
                mLogger.onWarnLog(TAG, str);
            }
        }
    }

    public static void error(Object cls, String str) {
        if (mLogLevel.get() <= Log.ERROR) {
            if (mLogger != null) {
                mLogger.onErrorLog(TAG, str);
            } else {
                Log.e(TAG, str);
            }
        }
    }

    public static void debug(Object originCls, String str) {
        if (mLogLevel.get() <= Log.DEBUG) {
            // Index 3 is taken as the caller's frame, so the file, line and method in the tag
            // describe the code that called debug. Calling through an extra wrapper method would
            // shift which frame is reported.
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            // Produces a tag like "[vod-java][Foo.java:42][Foo.bar()]" from the class of the
            // passed object. A null originCls throws here.
            String TAGS = String.format("[vod-java][%s:%d][%s.%s()]", element.getFileName(), element.getLineNumber(), originCls.getClass().getSimpleName(), element.getMethodName());
            if (mLogger != null) {
                mLogger.onDebugLog(TAGS, str);
            }
        }
    }

    /**
     * The TAG parameter is ignored, and the fixed TLog.TAG is sent instead; the same holds for
     * warn and error below.
     */
    public static void info(String TAG, String str) {
        if (mLogLevel.get() <= Log.INFO) {
            if (mLogger != null) {
                mLogger.onInfoLog(TLog.TAG, str);
            }
        }
    }

    public static void warn(String TAG, String str) {
        if (mLogLevel.get() <= Log.WARN) {
            if (mLogger != null) {
                mLogger.onWarnLog(TLog.TAG, str);
            }
        }
    }

    public static void error(String TAG, String str) {
        if (mLogLevel.get() <= Log.ERROR) {
            if (mLogger != null) {
                mLogger.onErrorLog(TLog.TAG, str);
            } else {
                Log.e(TLog.TAG, str);
            }
        }
    }

    public static void debug(String TAG, String str) {
        if (mLogLevel.get() <= Log.DEBUG) {
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            // Here the passed TAG string fills the class slot of the built tag.
            String TAGS = String.format("[vod-java][%s:%d][%s.%s()]", element.getFileName(), element.getLineNumber(), TAG, element.getMethodName());
            if (mLogger != null) {
                mLogger.onDebugLog(TAGS, str);
            }
        }
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void traceLog(Object originCls, String traceType, String str) {
        if (mLogLevel.get() <= Log.DEBUG) {
            // With LOG_TRACE_PTS, the tag becomes "[vod-java][trace-pts]".
            traceType = TAG + traceType;
            if (mLogger != null) {
                mLogger.onDebugLog(traceType, str);
            }
        }
    }
}

/*
 * Shared request state: the core and report queues, the current request id, and a map of requests
 * in flight. createRequestId registers a new RequestId; finishRequest removes it and reports the
 * elapsed time and error code on the report queue through HummerEngine. currentRequestId marks the
 * one request still allowed to proceed, and isCurrentRequest compares against it.
 */
package com.syroren.im._internals.utility;

import android.content.Context;

import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.bridge.helper.HummerEngine;
import com.syroren.im.model.RequestId;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestTracker {

    /**
     * 核心队列
     */
    public final static DispatchQueue coreQueue = new DispatchQueue(new DispatchQueue.ThreadHandlerProvider("hmr_" + "core"));
    public final static DispatchQueue reportQueue = new DispatchQueue(new DispatchQueue.ThreadHandlerProvider("hmr_" + "report"));

    public static Long lastTimestamp;
    public static RequestId currentRequestId;
    public static String currentTag;
    public static WeakReference<Context> appContext;

    public static final Map<Long, RequestId> requests = new ConcurrentHashMap<>();


    //当最终获取对应的request id,清除对应的请求缓存
    public static void finishRequest(String tag, long id, int errorCode) {
        // Removing the entry means each id is reported at most once; an unknown or already
        // finished id is ignored.
        RequestId temp = requests.remove(id);
        if (temp != null) {
            reportElapsed(tag, temp.getCurrentTimeMillis(), errorCode);
        }
    }

    public static RequestId createRequestId() {
        RequestId
                requestId = new RequestId(RequestIdGenerator.nextId());
        requests.put(requestId.getId(), requestId);
        return requestId;
    }

    public static void reportElapsed(final String tag, long timeMillis, final int errorCode) {
        // Computed on the calling thread before posting, so queue delay is not counted; a start of
        // 1000 ms and a call at 1250 ms report 250.
        final long elapsed = System.currentTimeMillis() - timeMillis;
        reportQueue.post(new Runnable() {
            @Override
            public void run() {
                HummerEngine.getInstance().reportReturnCode(tag, elapsed, errorCode);
            }
        });
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static boolean isCurrentRequest(RequestId requestId) {
        return currentRequestId != null && currentRequestId.equals(requestId);
    }

    public static void reportSuccess(String tag, long time) {
        reportElapsed(tag, time, ErrorEnum.OK.getCode());
    }

    public static void reportError(String startTag, long startTime, com.syroren.im.Error error) {
        // A null error reports nothing.
        if (error != null)
            reportElapsed(startTag, startTime, error.code);
    }

}

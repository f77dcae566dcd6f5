/*
 * Process-wide static state for the library: app settings, the current context id, two background
 * queues on named threads, and timing reports for return codes. createRequestId registers each new
 * id in a concurrent map. report later looks that id up, removes it and sends the elapsed time
 * since its start to HummerEngine on the report queue.
 */
package com.syroren.im._internals.utility;

import android.content.Context;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.bridge.helper.HummerEngine;
import com.syroren.im.model.RequestId;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HMRContext {
    public static final String AREA_CN = "cn";
    public static final String INVALID_UID = "Invalid Uid";
    public static final String INVALID_OPERATED_UID = "Invalid Operated Uid";
    public static final String UTF8 = "UTF-8";

    public static Long appId;
    public static String region;
    public static WeakReference<Context> appContext;
    public static RequestId contextId;

    public static final DispatchQueue work = new DispatchQueue(new DispatchQueue.ThreadHandlerProvider("hmr_core"));
    public static final DispatchQueue reportQueue = new DispatchQueue(new DispatchQueue.ThreadHandlerProvider("hmr_report"));

    private static final Map<Long, RequestId> REQUEST_ID_MAP = new ConcurrentHashMap<>();

    /**
     * Throws if appContext was never set, and returns null once the referenced Context has been
     * collected.
     */
    public static Context getAppContext() {
        return appContext.get();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static boolean isCurrentContext(RequestId requestId) {
        // Reads the field once, so the null check and equals see the same value even if contextId
        // changes concurrently.
        RequestId current = contextId;
        return current != null && current.equals(requestId);
    }

    public static void reportReturnCode(String function, long costTimeStart, int code) {
        // Elapsed time is computed on the caller's thread before queueing, so queue delay is not
        // counted: a start of 1000 reported at 1250 sends 250.
        long rtt = System.currentTimeMillis() - costTimeStart;
        reportQueue.async(new Runnable() {
            @Override
            public void run() {
                HummerEngine.getInstance().reportReturnCode(function, rtt, code);
            }
        });
    }

    public static void reportReturnCode(String function) {
        // Uses the current time as the start, so the reported elapsed time is about 0.
        reportReturnCode(function, System.currentTimeMillis());
    }

    public static void reportReturnCode(String function, long startTimeMillis) {
        reportReturnCode(function, startTimeMillis, ErrorEnum.OK.getCode());
    }

    public static void reportReturnCode(String function, long costTimeStart, Error error) {
        if (error != null) {
            reportReturnCode(function, costTimeStart, error.code);
        }
    }

    public static void report(String function, long requestId, int code) {
        // Removing the entry means each id is reported at most once. Ids that were not created by
        // createRequestId, or were already reported, are ignored.
        RequestId request = REQUEST_ID_MAP.remove(requestId);
        if (request != null) {
            reportReturnCode(function, request.getCurrentTimeMillis(), code);
        }
    }

    public static RequestId createRequestId() {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        REQUEST_ID_MAP.put(requestId.getId(), requestId);
        return requestId;
    }

}

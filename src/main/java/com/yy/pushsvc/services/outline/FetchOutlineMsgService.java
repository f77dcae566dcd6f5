/*
 * Runs a bound Android service that periodically polls the network for outline messages and hands
 * them to a client through a binder callback. The first bind reads the test-environment flag and
 * app key, initializes the network client and posts the first OutlineTask after five minutes.
 * Later binds only refresh those two fields. Each OutlineTask sends one request and, on success,
 * parse failure or request failure, posts its successor with a delay taken from the server,
 * clamped or backed off. lastDelaySec is static, so every instance of the service shares it, and
 * it carries over from one task to the next.
 */
package com.yy.pushsvc.services.outline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;
import com.yy.pushsvc.apm.ApmReportTools;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.services.outline.aidl.IPushSvcInterface;
import com.yy.pushsvc.services.outline.aidl.IPushUnreadCallback;
import com.yy.pushsvc.util.AppRuntimeUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *  Service for fetch outline message
 */
public class FetchOutlineMsgService extends Service {

    private static final String TAG = "FetchOutlineMsgService";
    /**
     * pull msg time interval
     */
    public static final int MIN_TIME = 15;
    public static final int MAX_TIME = 300;

    private IPushUnreadCallback fetchCallback;

    public boolean isTestEvn = false;
    public int appid;
    public boolean isStart = false;

    /**
     * Seconds to wait before the next poll, also sent to the server as lastDelaySec; the clamping
     * steps leave a value of -1 as it is.
     */
    public static long lastDelaySec = MIN_TIME;
    /**
     * Delay before the first poll in milliseconds: 5*60*1000 = 300000, that is five minutes.
     */
    public static final long FIRST_EXEC_DELAY_TIME = 5*60*1000;
    /**
     * Binder returned from onBind; a client registers its callback through it, and each call
     * replaces the previously registered callback.
     */
    public IPushSvcInterface.Stub iPushSvcInterface = new IPushSvcInterface.Stub() {

        @Override
        public void setDispacthUnreadMsg(IPushUnreadCallback fetchCallback) throws RemoteException {
            FetchOutlineMsgService.this.fetchCallback = fetchCallback;
        }
    };

    public final LoopRunner loopRunner = new LoopRunner() ;

    /**
     * Extras are read only for a non-null intent; otherwise the previous isTestEvn and appid are
     * kept. isStart ensures the network client is initialized and the first task posted only once
     * per service instance.
     */
    private void startCommand(Intent intent) {
        if(intent != null) {
            isTestEvn = intent.getBooleanExtra("isTestEvn", false);
            appid = AppRuntimeUtil.getAppKey(this);
        }
        PushLog.inst().log(TAG, "isTestEvn=" + isTestEvn + "，appid=" + appid);
        if (!isStart) {
            CronetUtils.getsInstance(isTestEvn).init(getBaseContext());
            loopRunner.postDelay(new OutlineTask(), FIRST_EXEC_DELAY_TIME);
            isStart = true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        startCommand(intent);
        return iPushSvcInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushLog.inst().log(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop runner that carries the pending OutlineTask posts.
        loopRunner.onStop();
        PushLog.inst().log(TAG, "onDestroy()");
    }

    public class OutlineTask implements Runnable {
        @Override
        public void run(){
            // An exception thrown while building or sending the request is only logged, and this
            // path posts no next task.
            try {
                String params = requestParams(lastDelaySec);
                PushLog.inst().log(TAG, "runnerBody reqParams: " + params);
                // uptimeMillis gives a monotonic start time, so the latency reported to APM is not
                // skewed by wall-clock changes.
                final long beginTime = SystemClock.uptimeMillis();
                CronetUtils.getsInstance(isTestEvn).getOutlineMsgFromNet(params, new Callback() {
                    @Override
                    public void onSuccess(int code, String data) {
                        try {
                            ApmReportTools.reportOutLine(SystemClock.uptimeMillis() - beginTime, code + "");
                            PushLog.inst().log(TAG, "runnerBody parseJson: " + data);
                            JSONObject o1 = new JSONObject(data);
                            // A missing data object makes o2 null, so the next line throws and
                            // control moves to the catch branch, which still reschedules.
                            JSONObject o2 = o1.optJSONObject("data");
                            lastDelaySec = o2.optLong("delaySec", 15);
                            String msgs = o2.optString("msgs", "");
                            // msgs reaches only a registered callback whose binder is alive;
                            // otherwise it is dropped, but polling still continues.
                            if (fetchCallback != null && fetchCallback.asBinder().isBinderAlive()) {
                                fetchCallback.callback(msgs);
                            }
                        } catch (Throwable t) {
                            try {
                                PushLog.inst().log(TAG, "runnerBody parseJson failed!!" + data);
                            } finally {
                                // Same clamp as the normal path; the finally posts the next task
                                // even if logging throws, and the return skips the normal
                                // reschedule, so exactly one task is posted.
                                if(lastDelaySec != -1) {
                                    lastDelaySec = lastDelaySec > MIN_TIME ? lastDelaySec < MAX_TIME ? lastDelaySec : MAX_TIME : MIN_TIME;
                                }
                                loopRunner.postDelay(new OutlineTask(), lastDelaySec * 1000);
                            }
                            return;
                        }
                        // Clamp to the range MIN_TIME to MAX_TIME unless the value is -1: delaySec
                        // 5 becomes 15, 120 stays 120, 600 becomes 300.
                        if(lastDelaySec != -1) {
                            lastDelaySec = lastDelaySec <= MIN_TIME ? MIN_TIME : lastDelaySec < MAX_TIME ? lastDelaySec : MAX_TIME;
                        }
                        loopRunner.postDelay(new OutlineTask(), lastDelaySec * 1000);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        ApmReportTools.reportOutLine(SystemClock.uptimeMillis() - beginTime, code + "");
                        PushLog.inst().log(TAG + "runnerBody request failed!! code=" + code + "," + "msg=" + errorMessage);
                        // Backoff on request failure: the delay doubles from at least MIN_TIME, for
                        // example 15 -> 30 -> 60. It never goes above MAX_TIME.
                        lastDelaySec =  Math.min(2 * Math.max(lastDelaySec, MIN_TIME), MAX_TIME);
                        loopRunner.postDelay(new OutlineTask(), lastDelaySec * 1000);
                    }
                });
            } catch (Throwable t) {
                PushLog.inst().log(TAG , "runnerBody " + Log.getStackTraceString(t));
            }
        }

        /**
         * Builds the URL-encoded query string; on any exception it returns whatever was appended
         * so far, which may be empty or partial.
         */
        private String requestParams(final long lastDelaySec) {
            StringBuilder builder = new StringBuilder();
            try {
                boolean frontGround = false;
                try {
                    // isActivityFrontGround is a remote call into the client; if it throws, or no
                    // callback is registered, false is sent as 0.
                    frontGround = fetchCallback != null ? fetchCallback.isActivityFrontGround(): false;
                } catch (Throwable e) {
                    PushLog.inst().log(TAG , "isActivityFrontGround failed!" + Log.getStackTraceString(e));
                }
                final boolean isFrontGround = frontGround;

                final Map<String, String> paramValues = new HashMap<String, String>() {
                    {
                        put("deviceId", DeviceProxy.getHdid(getBaseContext()));
                        put("appid", appid + "");
                        // lastPullSec carries the current wall-clock time in milliseconds.
                        put("lastPullSec", System.currentTimeMillis() + "");
                        put("lastDelaySec", lastDelaySec + "");
                        put("isFrontGround", (isFrontGround ? 1 : 0) + "");
                        put("ver", "5.0.3");
                        put("extJson", "");
                        put("uid", TokenStore.getInstance().getBindAccount() + "");
                    }
                };
                //  拼接参数列表
                int n = 0;
                // HashMap iteration order is unspecified, so the order of parameters in the string
                // can vary; only values are URL-encoded as UTF-8, and keys are used as they are.
                for (String key : paramValues.keySet()) {
                    if (n > 0) {
                        builder.append("&");
                    }
                    builder.append(String.format("%s=%s", key, URLEncoder.encode(paramValues.get(key), "utf-8")));
                    n++;
                }
            }catch (Throwable t) {
                PushLog.inst().log(TAG , "requestParams failed!" + Log.getStackTraceString(t));
            }
            return builder.toString();
        }
    }
}

/*
 * Registers the device with the push service over HTTP to obtain its push service token.
 * registerYYPush queues one run at a time on the push thread pool; the run sets the URL, fills the
 * shared mJsonData from TokenStore and calls syncSubmitFrom. syncSubmitFrom retries doSubmit, then
 * on success dispatches the returned tokenID and calls the token callback. In every case it stores
 * any JiGuang switch found in the response.
 */
package com.yy.pushsvc.services.report;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;
import com.yy.pushsvc.apm.ApmReportTools;
import com.yy.pushsvc.bridge.YYPushCallBackManager;
import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.executor.PushThreadPool;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.newregist.RegisterManager;
import com.yy.pushsvc.util.AppRuntimeUtil;
import com.yy.pushsvc.util.PushHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance from getInstance; mJsonData and reposeContent keep their contents between
 * registrations.
 */
public class YYTokenLoginHttp {

    private String mUrl;
    private JSONObject mJsonData = new JSONObject();
    /**
     * Set by the caller and again by the task, and cleared when the task ends; while true,
     * registerYYPush returns without doing anything.
     */
    private volatile boolean isRunning = false;

    public static String TAG = "YYTokenLoginHttp";
    //上报结果
    public static int REPORT_SUCCESS = 0;
    public static int REPORT_FAILED = 1;
    public static int REPORT_TIMEOUT = 2;

    /**
     * Body of the last HTTP 200 response with content; it is never reset, so it may still hold a
     * body from an earlier run.
     */
    private String reposeContent;

    private static int reportState;
    private volatile static String uploadFailReason;

    private YYTokenLoginHttp() {
    }

    private static final YYTokenLoginHttp instance = new YYTokenLoginHttp();

    /**
     * A try succeeds only on HTTP 200 with a non-empty body whose resCode, when present, is 200.
     * Any exception, including a body that is not JSON, counts as a failed try.
     */
    private boolean doSubmit() {
        try {
            PushLog.inst().log(TAG + ".doSubmit start to upload");
            long begintime = SystemClock.uptimeMillis();
            String deviceInfoStr = mJsonData.toString();
            PushHttpUtil.PushHttpResp mResult = PushHttpUtil.post(mUrl, deviceInfoStr, AppInfo.instance().getOptConfig().optTestModle);
            PushLog.inst().log(TAG, "doSubmit post json:" + deviceInfoStr);
            ApmReportTools.reportLogin(SystemClock.uptimeMillis() - begintime, "" + mResult.statusCode);
            int statusCode = mResult.statusCode;
            uploadFailReason = "httpStatusCode:" + statusCode + ", reason:" + mResult.reason;
            if (statusCode != 200) {
                PushLog.inst().log(TAG + ".doSubmit postfrom data error " + statusCode);
                return false;
            }

            // Stored before resCode is checked, so a rejected response is still what
            // syncSubmitFrom reads afterwards.
            reposeContent = mResult.result;
            PushLog.inst().log(TAG + ".doSubmit, mResult.content = " +
                    reposeContent);

            if (reposeContent != null && !reposeContent.isEmpty()) {
                JSONObject jsonObject = new JSONObject(reposeContent);
                if (jsonObject.has("resCode")) {
                    int resCode = jsonObject.getInt("resCode");
                    if (resCode != 200) {
                        PushLog.inst().log(TAG + ".doSubmit post from push server resCode:" + resCode);
                        uploadFailReason = "push server return " + "resCode:" + resCode;
                        //账户异常无法登陆平台，清除已有的yyToken
                        if (resCode == 401) {
                            PushLog.inst().log(TAG + ".doSubmit post from data errorcode is 401, remove yyToken from db");
                            TokenStore.getInstance().removeDeviceinfo();
                        }
                        return false;
                    }
                }
                return true;
            } else {
                uploadFailReason = "reposeContent is null or empty" + " statusCode:"
                        + statusCode;
                return false;
            }
        } catch (Exception e) {
            uploadFailReason = Log.getStackTraceString(e);
            PushLog.inst().log(TAG + ".doSubmit, post failed: " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Keys differ from the bind body (appid, cliType, deviceInfo); thirdtokenNonSys carries the
     * FCM token when AppInfo.isAbroad(), else the Umeng token. A JSON error stops filling and
     * leaves the fields already put.
     */
    private void setReportValue(Context context) {
        try {
            PushLog.inst().log("YYTokenLoginHttp.setReportValue");

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("android_sdk_ver", Build.VERSION.SDK);
            deviceInfo.put("app_ver", AppInfo.getAppVersion());
            mJsonData.put("deviceInfo", deviceInfo);

            mJsonData.put("appid", AppRuntimeUtil.getAppKey(context));
            mJsonData.put("sdkVer", AppInfo.getYYPushVersionNo());
            mJsonData.put("verify", "");
            mJsonData.put("hdid", DeviceProxy.getHdid(context));
            mJsonData.put("cliType", 0);
            mJsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            mJsonData.put("thirdtokenSys", TokenStore.getInstance().getSysToken());

            mJsonData.put("thirdtokenNonSys", AppInfo.isAbroad() ?
                    TokenStore.getInstance().getFcmToken() :
                    TokenStore.getInstance().getUMengToken());

            mJsonData.put("thirdtokenMask", TokenStore.getInstance().getTokenMask());
        } catch (JSONException e) {
            PushLog.inst().log("YYTokenLoginHttp.setReportValue exception " + e.getMessage());
        }

    }

    /**
     * Same retry schedule as the bind: four tries, sleeping 5500, 6000, 6500 and 7000 ms after the
     * failed ones. An interrupt ends the loop with reportState at REPORT_FAILED.
     */
    private void syncSubmitFrom(Context context) {
        uploadFailReason = "uploadInitState";
        reportState =YYTokenLoginHttp.REPORT_TIMEOUT;
        int loopCount = 5;
        while (--loopCount > 0) {
            if (doSubmit()) {
                reportState = REPORT_SUCCESS;
                break;
            } else {
                try {
                    reportState = REPORT_FAILED;
                    Thread.sleep(5000 + (5 - loopCount) * 500);
                } catch (InterruptedException ie) {
                    uploadFailReason = ie.getMessage();
                    PushLog.inst().log(TAG + ".run sleep exception " + ie.getMessage());
                    break;
                }
            }
        }

        try {
            JSONObject jsonObject = null;
            // With no body at hand the request JSON is read instead; setReportValue puts no
            // ctrlPolicy into it, so the check below only logs.
            if (reposeContent == null) {
                jsonObject = mJsonData;
            } else {
                jsonObject = new JSONObject(reposeContent);
            }
            if (reportState == REPORT_SUCCESS) {
                // getString throws when tokenID is absent; the catch below then also skips the
                // ctrlPolicy step.
                String token = jsonObject.getString("tokenID");
                TokenStore.getInstance().dispatchToken(context, "yypush", token);
                if (token != null && YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                    PushLog.inst().log(TAG + ".onToken , call IYYPushTokenCallback.onSuccess, token = " + token);
                    YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(token);
                }
            }

            // Runs whether or not the tries succeeded, so a rejected response that carries
            // ctrlPolicy still updates the stored switch.
            if (jsonObject.has("ctrlPolicy")) {
                JSONObject ctrlPolicy = jsonObject.getJSONObject("ctrlPolicy");
                if (ctrlPolicy.has("JiGuangPushSwitch")) {
                    String jiGuangSwitch =
                            String.valueOf(ctrlPolicy.getBoolean("JiGuangPushSwitch"));
                    PushLog.inst().log(TAG + ".syncSubmitFrom JiGuangPushSwitch:" +
                            jiGuangSwitch);
                    TokenStore.getInstance().saveJiGuangPushSwitchToDb(context, jiGuangSwitch);
                } else {
                    PushLog.inst().log(TAG + ".syncSubmitFrom jsonData ctrlPolicy has no " +
                            "JiGuangPushSwitch");
                }
            } else {
                PushLog.inst().log(TAG + ".syncSubmitFrom jsonData  has no ctrlPolicy");
            }

        } catch (Exception e) {
            PushLog.inst().log(TAG + ".syncSubmitFrom failed: " + Log.getStackTraceString(e));
        }
    }

    /**
     * This returns silently while a registration is running or on the biz platform type. The flag
     * is set on the calling thread before the task is queued.
     */
    public synchronized void registerYYPush(final Context context) {
        if (isRunning) {
            return;
        }
        if (RegisterManager.getInstance().isBizPlatformType()) {
            return;
        }
        isRunning = true;

        // The pool thread sets the flag again and clears it after a try that catches Throwable, so
        // the flag is cleared whenever a run finishes.
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                isRunning = true;
                try {
                    PushLog.inst().log(TAG + ".registerYYPush, begin to registerYYPush.");
                    setRequestUrl();
                    setReportValue(context);
                    PushLog.inst().log("YYPush.registerYYPush, call syncSubmitFrom, appid = " + AppRuntimeUtil.getAppKey(context));
                    syncSubmitFrom(context);
                } catch (Throwable throwable) {
                    PushLog.inst().log(TAG, "registerYYPush erro");
                }
                isRunning = false;
            }
        });
    }

    public static YYTokenLoginHttp getInstance() {
        return instance;
    }

    private void setRequestUrl() {
        mUrl = UrlConstants.getLoginUrl();
    }
}

/*
 * Binds a user account to this device's push tokens over HTTP, one request at a time. bindAccount
 * checks its input and records the latest ticket. When no bind is running, initParam fills the
 * shared mJsonData and queues a ReportTask on the push thread pool. The task retries the post,
 * records the ticket as failed or clears it, and passes the result code to TokenStore. When it
 * ends it clears isRunning under the instance lock and, if a different ticket arrived meanwhile,
 * starts a new bind with it, so only the newest pending request is sent after the current one.
 */
package com.yy.pushsvc.services.report;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;
import com.yy.pushsvc.apm.ApmReportTools;
import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.executor.PushThreadPool;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.PushChannelType;
import com.yy.pushsvc.model.TicketInfo;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.newregist.RegisterManager;
import com.yy.pushsvc.util.AppRuntimeUtil;
import com.yy.pushsvc.util.PushDBHelper;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.StringUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single shared instance obtained through getinstance; its fields hold the state of the bind in
 * progress and are reused by every later bind.
 */
public class YYTokenBindHttp {

    private static final String TAG = "YYTokenBindHttp";

    private YYTokenBindHttp() {
    }

    private static final YYTokenBindHttp instance = new YYTokenBindHttp();

    private String m_url;

    /**
     * Returns the ticket of the last bind that did not succeed, or null once a later bind
     * succeeded; it is null until some bind has finished.
     */
    public TicketInfo getBindFailedAccount() {
        return failedTicketInfo;
    }

    private TicketInfo failedTicketInfo;
    /**
     * Newest ticket passed to bindAccount; the finishing task compares it with the ticket it sent
     * to decide whether to bind again.
     */
    private TicketInfo tempTicketInfo;
    /**
     * Static text describing the latest failure, overwritten at each step of a submit, so it
     * reflects only the most recent attempt.
     */
    private volatile static String uploadFailReason;

    /**
     * True from initParam until the task's finally block; read and written only while the instance
     * lock is held.
     */
    private Boolean isRunning = false;

    //json节点
    private JSONObject mJsonData = new JSONObject();
    public static String tag = "YYTokenBindHttp";

    //上报结果
    public static int REPORT_SUCCESS = 0;
    public static int REPORT_FAILED = 1;
    public static int REPORT_TIMEOUT = 2;

    /**
     * Outcome of the latest run, shared by all instances: REPORT_TIMEOUT before the first try,
     * REPORT_FAILED after a failed try, REPORT_SUCCESS once a try succeeds.
     */
    private static int reportState;

    /**
     * Returns 0 when a bind is queued, -101 for a null context, a null ticket or an empty uid,
     * -100 on the biz platform type, and -103 when a bind is already running; in that last case
     * the ticket is still kept and sent once the running bind ends.
     */
    public synchronized int bindAccount(Context context, TicketInfo ticketInfo) {

        if (context == null) {
            return -101;
        }

        if(RegisterManager.getInstance().isBizPlatformType()){
            return -100;
        }

        if (ticketInfo == null) {
            PushLog.inst().log("YYPush.bindAccountByHttp, can't bind null ticketInfo");
            return -101;
        }

        if (StringUtil.isNullOrEmpty(ticketInfo.uid)) {
            PushLog.inst().log("YYPush.bindAccountByHttp, can't error ticketInfo!!" + ticketInfo);
            return -101;
        }
        // Stored before the running check so that a call answered with -103 still becomes the
        // ticket the running task binds next.
        tempTicketInfo = ticketInfo;
        if (isRunning) {
            return -103;
        }

        initParam(context, ticketInfo);

        return 0;
    }

    /**
     * Called with the instance lock held, from bindAccount or from the finishing task; the JSON is
     * filled on the calling thread before the task is queued, so the task starts from a complete
     * body.
     */
    private void initParam(Context context, TicketInfo ticketInfo) {

        isRunning = true;

        //第1步获取一些可能有用的数据
        String sysToken = TokenStore.getInstance().getSysToken();
        String umengToken = TokenStore.getInstance().getUMengToken();

        // 第2步根据条件获取设置URL
        setRequestUrl();

        // 第3步设置上传到服务器的参数:json格式
        setReportValue(context, ticketInfo, sysToken, umengToken);

        // The saved bind record is built from the same tokens that went into the JSON, before
        // isTokenValid refreshes them.
        PushThreadPool.getPool().execute(new ReportTask(context, getBindInfo(context, sysToken, umengToken, ticketInfo.uid),
                ticketInfo));
        PushLog.inst().log("YYPush.bindAccount, call asyncSubmitFrom, appid = " + AppRuntimeUtil.getAppKey(context) + ", ticketInfo = " + ticketInfo);
    }

    /**
     * Posts the prepared body on a pool thread; statusCode stays -1 until a post returns, and
     * reposeContent holds the body of the last successful post.
     */
    public class ReportTask implements Runnable {
        private PushDBHelper.PushAccountInfo mAccountInfo;
        private Context mContext;
        private int statusCode = -1;
        private String reposeContent;
        private JSONObject responseJsonObject;
        private TicketInfo mTicketInfo;


        /**
         * Resets the shared failure text when the task is created, which is before it is queued.
         */
        public ReportTask(Context cxt, PushDBHelper.PushAccountInfo info, TicketInfo ticketInfo) {
            mContext = cxt;
            mAccountInfo = info;
            uploadFailReason = "uploadInitState";
            mTicketInfo = ticketInfo;
        }

        @Override
        public void run() {
            try {
                if(RegisterManager.getInstance().isBizPlatformType()){
                    return;
                }
                // The bind record is saved before any network try, so it is stored even when every
                // try fails.
                TokenStore.getInstance().saveBindInfo(mAccountInfo);
                reportState = REPORT_TIMEOUT;
                // The pre-decrement gives four tries, not five: loopCount is 4, 3, 2, 1 inside the
                // loop. Each failure sleeps 5000 + (5 - loopCount) * 500 ms, that is 5500, 6000,
                // 6500 and 7000 ms, so the last failure also waits 7000 ms before the loop ends.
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
                            // An interrupt ends the retries at once, leaving reportState at
                            // REPORT_FAILED.
                            uploadFailReason = ie.getMessage();
                            PushLog.inst().log(tag + ".run sleep exception " + ie.getMessage());
                            break;
                        }
                    }
                }

                if (reportState != REPORT_SUCCESS) {
                    failedTicketInfo = mTicketInfo;
                }

                // Only a successful try sets responseJsonObject, so after a failure the code below
                // falls back to the HTTP status.
                if (reportState == REPORT_SUCCESS) {
                    responseJsonObject = new JSONObject(reposeContent);
                    failedTicketInfo = null;
                }
                // The server's resCode wins over the HTTP status when the body carries one; with
                // no post at all, for example when every token check failed, the value passed on
                // is -1.
                int resCode = statusCode;

                if (responseJsonObject != null && responseJsonObject.has("resCode")) {
                    resCode = responseJsonObject.getInt("resCode");
                }

                // The app ID and account still belong to this task's ticket, because a new bind
                // can only refill mJsonData from the finally block below.
                TokenStore.getInstance().dispatchBindRes(mContext, mJsonData.getInt("appID"), mJsonData.getString("account"), resCode);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Clearing the flag and starting the next bind happen under the same lock as
                // bindAccount, so no call can slip in between them.
                synchronized (YYTokenBindHttp.this) {
                isRunning = false;

                if(null != tempTicketInfo){
                    // A new bind starts only when the newest ticket differs in uid, appTicket or
                    // tickType; when no other call came in, tempTicketInfo is the ticket just sent
                    // and the chain stops.
                    if(!mTicketInfo.uid.equals(tempTicketInfo.uid) || !mTicketInfo.appTicket.equals(tempTicketInfo.appTicket) || mTicketInfo.tickType != tempTicketInfo.tickType)
                    {
                        initParam(mContext,tempTicketInfo);
                    }
                }
                }

            }
        }

        /**
         * A try succeeds only when the tokens are present, the HTTP status is 200 and the body is
         * non-empty; the body's own resCode is not checked here. Any exception counts as a failed
         * try.
         */
        private boolean doSubmit() {
            try {
                if (!isTokenValid()) {
                    return false;
                }
                // auth tickets are kept out of the log
                JSONObject logData = new JSONObject(mJsonData.toString());
                logData.remove("ticket");
                logData.remove("appTicket");
                PushLog.inst().log(tag + ".doSubmit params:" + logData.toString());
                long begintime = SystemClock.uptimeMillis();
                PushHttpUtil.PushHttpResp mResult = PushHttpUtil.post(m_url, mJsonData.toString(), AppInfo.instance().getOptConfig().optTestModle);
                ApmReportTools.reportBindUid(SystemClock.uptimeMillis() - begintime, "" + mResult.statusCode);
                statusCode = mResult.statusCode;
                // Set on every post, including a successful one.
                uploadFailReason = "httpStatusCode:" + statusCode + ", reason:" + mResult.reason;
                if (statusCode != 200) {
                    PushLog.inst().log(tag + ".doSubmit postfrom data error " + statusCode);
                    return false;
                }

                reposeContent = mResult.result;
                PushLog.inst().log(tag + ".doSubmit, mResult.content = " +
                        reposeContent);

                if (reposeContent != null && !reposeContent.isEmpty()) {
                    return true;
                } else {
                    uploadFailReason = "reposeContent is null or empty" + " statusCode:"
                            + statusCode;
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                uploadFailReason = e.toString();
                PushLog.inst().log(tag + ".doSubmit, post failed " + e.toString());
                return false;
            }
        }

    }

    /**
     * Before each try, requires the push service token plus either the system token or the
     * third-party token (the FCM token when AppInfo.isAbroad(), else the Umeng one), then writes
     * the current tokens into the shared JSON. Fields whose token is now empty keep the value
     * setReportValue put.
     */
    private boolean isTokenValid() {
        try {
            String yyToken = TokenStore.getInstance().getTokenID();
            String umengToken = TokenStore.getInstance().getUMengToken();
            String sysToken = TokenStore.getInstance().getSysToken();
            String fcmToken = TokenStore.getInstance().getFcmToken();

            if (StringUtil.isNullOrEmpty(yyToken)) {
                uploadFailReason = "yyToken is null";
                PushLog.inst().log("YYTokenBindHttp.isTokenValid " + uploadFailReason);
                return false;
            }

            boolean isValid = false;

            if (AppInfo.isAbroad()) {
                isValid = !(StringUtil.isNullOrEmpty(fcmToken) && StringUtil.isNullOrEmpty(sysToken));
            } else {
                isValid = !(StringUtil.isNullOrEmpty(umengToken) && StringUtil.isNullOrEmpty(sysToken));
            }
            if (!isValid) {
                uploadFailReason = "thirdPathToken & sysToken is null";
                PushLog.inst().log("YYTokenBindHttp.isTokenValid " + uploadFailReason);
                return false;
            }

            mJsonData.put("tokenID", yyToken);

            if (!StringUtil.isNullOrEmpty(umengToken)) {
                mJsonData.put("thirdtokenNonSys", umengToken);
            }

            // Written after the Umeng token, so when both are set the FCM token is the one sent.
            if (!StringUtil.isNullOrEmpty(fcmToken)) {
                mJsonData.put("thirdtokenNonSys", fcmToken);
            }

            if (!StringUtil.isNullOrEmpty(sysToken)) {
                mJsonData.put("thirdtokenSys", sysToken);
            }

            mJsonData.put("thirdtokenMask", String.valueOf(TokenStore.getInstance().getTokenMask()));

        } catch (Exception e) {
            PushLog.inst().log(tag + ".isTokenValid exception:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Fills every field of the request body; an exception is logged and leaves the fields already
     * put. thirdToken lists one entry per stored token, with the channel mask of its key as type.
     */
    private void setReportValue(Context context, TicketInfo ticketInfo, String sysToken, String umengToken) {
        try {
            int tokenMask = TokenStore.getInstance().getTokenMask();
            PushLog.inst().log("YYTokenBindHttp.setReportValue ticket:" + ticketInfo + ", mask=" + tokenMask);
            mJsonData.put("appID", AppRuntimeUtil.getAppKey(context));
            mJsonData.put("ticket", AppRuntimeUtil.getYYAuthTicket(context));
            mJsonData.put("sdkVer", String.valueOf(AppInfo.getYYPushVersionNo()));
            mJsonData.put("appVer", AppInfo.getAppVersion());
            mJsonData.put("term", "1");
            mJsonData.put("multiBind", false);
            mJsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            mJsonData.put("thirdtokenSys", sysToken);
            mJsonData.put("thirdtokenNonSys", umengToken);
            mJsonData.put("thirdtokenMask", String.valueOf(tokenMask));
            mJsonData.put("hdid", DeviceProxy.getHdid(context));
            mJsonData.put("appTicket", ticketInfo.appTicket);
            mJsonData.put("account", ticketInfo.uid);
            mJsonData.put("appTicketType", String.valueOf(ticketInfo.tickType));

            Map<String, String> tokenMap = TokenStore.getInstance().getTokens();
            JSONArray array = new JSONArray();
            for (Map.Entry<String, String> entry : tokenMap.entrySet()) {
                JSONObject object = new JSONObject();
                int channelType = PushChannelType.toMask(entry.getKey());
                object.put("type", channelType);
                object.put("token", entry.getValue());
                // Only the Xiaomi entry gets a region, and only when AppInfo.isAbroad().
                if(AppInfo.isAbroad() && TextUtils.equals(entry.getKey(),"Xiaomi")){
                    object.put("region", RegisterManager.getInstance().getRegion());
                }
                array.put(object);
            }
            mJsonData.put("thirdToken", array);
        }catch (Throwable e){
            PushLog.inst().log("YYTokenBindHttp.setReportValue exception " + Log.getStackTraceString(e));
        }
    }

    /**
     * Builds the record TokenStore saves before submitting; the ticket and tokens are stored as
     * bytes from String.getBytes, which uses the platform default charset.
     */
    private PushDBHelper.PushAccountInfo getBindInfo(Context context, String sysToken, String umengToken, String
            account) {

        PushDBHelper.PushAccountInfo info = new PushDBHelper.PushAccountInfo();
        info.mAppID = AppRuntimeUtil.getAppKey(context);
        info.mAppver = AppInfo.getAppVersion();
        info.mTicket = AppRuntimeUtil.getYYAuthTicket(context).getBytes();
        info.mMulti = false;
        info.mSysToken = sysToken.getBytes();
        info.mThirdToken = umengToken.getBytes();
        info.mAccount = account;
        return info;
    }

    public static YYTokenBindHttp getinstance() {
        return instance;
    }

    private void setRequestUrl() {
        m_url = UrlConstants.getbindUrl();

    }
}

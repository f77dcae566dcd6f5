/*
 * Sends tags to the push server's SetTag endpoint through one shared PushHttpService and reports
 * the result to metrics, a response uploader and TokenStore. submit records the context, tag array
 * and append flag in fields, then starts the service with the req and rsp callbacks. req reads
 * those fields to build the JSON body, so they must be set before execute. rsp checks the HTTP
 * status and body, parses the reply and dispatches its resCode. A submit made while the service is
 * running is refused, and the last tags and append flag are kept for reSubmit.
 */
package com.yy.pushsvc.services.report;

import android.content.Context;
import android.util.Log;

import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.util.AppRuntimeUtil;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushSetTagHttp {
    private static final String TAG = "PushSetTagHttp";
    private static final String TEST_URL = "https://%s/push/SetTag";
    private static final String OFFICAL_URL = "https://%s/push/SetTag";
    private static final PushSetTagHttp instance = new PushSetTagHttp();
    /**
     * Request body shared by all sends. getParam overwrites its keys each time, and dispatch reads
     * appID back from it.
     */
    private static JSONObject mReqObj = new JSONObject();
    private static JSONArray mSetTag;
    private static PushHttpService mService = new PushHttpService();
    /**
     * Last failure text, uploaded with every response. It is overwritten only on failure paths,
     * never cleared.
     */
    private static String uploadFailReason = "initSetTask";
    private Context mContext;
    private PushHttpService.IPushHttpReq req = new PushHttpService.IPushHttpReq() {
        @Override
        public void onInit() {
            PushReporter.getInstance().newReportReturnCodeToMetrics("SetTagByHttpState", "setTagReqByHttpCnt");
        }

        // Without a stored token ID the reason is recorded and false is returned instead of
        // building a request.
        @Override
        public boolean onPrepare() {
            if (!StringUtil.isNullOrEmpty(TokenStore.getInstance().getTokenID())) {
                return true;
            }

            uploadFailReason = "yytoken is null";
            PushLog.inst().log(TAG + ".onPrepare " + uploadFailReason);
            return false;
        }

        @Override
        public PushHttpService.PushHttpReqData getParam() {
            try {
                mReqObj.put("tokenID", TokenStore.getInstance().getTokenID());
                mReqObj.put("appID", AppRuntimeUtil.getAppKey(mContext));
                mReqObj.put("TAG", mSetTag);
                mReqObj.put("ticket", AppRuntimeUtil.getYYAuthTicket(mContext));
                mReqObj.put("term", 1);
                mReqObj.put("app_ver", AppInfo.getAppVersion());
                // Sends the append flag given to the latest submit or kept for reSubmit.
                mReqObj.put("append", mIsAppendTag);
            } catch (JSONException e) {
                PushLog.inst().log(TAG + ".setReportValue exception " + e.getMessage());
            }

            boolean isTest = AppInfo.instance().getOptConfig().optTestModle;
            String testHost = AppInfo.instance().getTestIP();
            String officialHost = AppInfo.instance().getOfficialHost();
            String host = isTest ? String.format(TEST_URL, testHost) : String.format(OFFICAL_URL, officialHost);
            return (new PushHttpService.PushHttpReqData(isTest, host, mReqObj.toString()));
        }

    };
    private PushHttpService.IPushHttpRsp rsp = new PushHttpService.IPushHttpRsp() {

        @Override
        public void onSuccess(int retCode, PushHttpService.PushHttpRspData data) {
            dispatch(retCode, data);
        }

        @Override
        public void onFailed(int retCode, PushHttpService.PushHttpRspData data) {
            dispatch(retCode, data);
        }

        @Override
        public int onRspCheck(PushHttpService.PushHttpRspData data) {
            int retCode = 0;
            try {
                PushLog.inst().log(TAG + ".onRspCheck data: " + data);
                // Status 400 or above gives -1 and an empty body gives -2. A throwable during the
                // check gives -3, and otherwise 0 lets the reply be parsed.
                if (data.statusCode >= 400) {
                    uploadFailReason = "error statusCode " + data.statusCode;
                    PushLog.inst().log(TAG + ".onRspCheck " + uploadFailReason);
                    return -1;
                }
                if (StringUtil.isNullOrEmpty(data.result)) {
                    uploadFailReason = "content is Null ";
                    PushLog.inst().log(TAG + ".onRspCheck " + uploadFailReason);
                    return -2;
                }
            } catch (Throwable e) {
                retCode = -3;
                uploadFailReason = Log.getStackTraceString(e);
                PushLog.inst().log(TAG + ".onRspCheck exception:" + uploadFailReason);
            }
            return retCode;
        }

        private void dispatch(int retCode, PushHttpService.PushHttpRspData data) {
            try {
                JSONObject resObj = new JSONObject();
                // Parsing happens only for code 0. Malformed JSON changes the code to -3 and keeps
                // resObj empty.
                if (retCode == 0) {
                    try {
                        resObj = new JSONObject(data.result);
                    } catch (JSONException e) {
                        retCode = -3;
                        uploadFailReason = "content parse error " + e.getMessage();
                        PushLog.inst().log(TAG + ".dispatch " + uploadFailReason);
                    }
                }
                PushReporter.getInstance().uploadHttpResponseToWellato(
                        retCode, "SetTagResEventId", uploadFailReason);
                uploadReturnCodeToMetrics(retCode);

                // Without a resCode in the reply the HTTP status is used. For example, an
                // unparsable 200 reply dispatches 200.
                int resCode = resObj.optInt("resCode", data.statusCode);
                // Reads appID as an int from the request body. A missing or non-numeric value
                // throws and is logged by the outer catch.
                TokenStore.getInstance().dispatchDelTagRes(mContext, mReqObj.getInt("appID"), resCode);

            } catch (Exception e) {
                PushLog.inst().log(TAG + "- dispatch exception:" + Log.getStackTraceString(e));
            }

        }
    };
    /**
     * Append mode of the most recent submit, replayed by reSubmit.
     */
    private static boolean mIsAppendTag = false;

    private PushSetTagHttp() {
    }

    public static PushSetTagHttp getInstance() {
        return instance;
    }

    /**
     * Resends the last tags with their original append flag. Before any submit the tags are null,
     * so this gives -101.
     */
    public int reSubmit(Context context) {
        return submit(context, mSetTag, mIsAppendTag);
    }

    /**
     * Returns -101 for null or empty tags, -103 while the shared service runs, and 0 after
     * starting execution.
     */
    public int submit(Context context, JSONArray setTag, boolean isAppend) {
        if (setTag == null || setTag.length() == 0) {
            PushLog.inst().log(TAG + ".submit, param error!");
            return -101;
        }

        if (mService.isRunning()) {
            PushLog.inst().log(TAG + ".submit, is running!");
            return -103;
        }

        // Holds the same class lock as PushDelTagHttp.submit, so field updates from set and delete
        // submissions do not interleave.
        synchronized (PushDelTagHttp.class) {
            this.mContext = context;
            PushSetTagHttp.mSetTag = setTag;
            PushSetTagHttp.mIsAppendTag = isAppend;
            mService.execute(req, rsp);
            return 0;
        }
    }

    /**
     * Maps 0 to the success counter and 1 to the fail counter. Any other code, including the
     * negative ones from the checks, counts as a timeout.
     */
    private void uploadReturnCodeToMetrics(int retCode) {
        String severity = "setTagResByHttpTimeoutCnt";
        switch (retCode) {
            case 0:
                severity = "setTagResByHttpSucCnt";
                break;
            case 1:
                severity = "setTagResByHttpFailCnt";
                break;
        }
        PushReporter.getInstance().newReportReturnCodeToMetrics(
                "SetTagByHttpState", severity);
    }

    public JSONArray getLastTag() {
        return mSetTag;
    }
}

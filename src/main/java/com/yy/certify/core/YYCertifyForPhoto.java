/*
 * Runs a two-step face certification over HTTP: doCertify posts the app, user and one-time code to
 * the face-id endpoint, starts a face scan from the returned data, and sendResult then posts the
 * scan outcome to the result endpoint. Each server reply or failure ends in an
 * OnCertifyResult.onCertifyResult call carrying a code, optional data and a message. Before that,
 * onFaceScanStart and onFaceScanFinish mark the scan. The static host is shared by all instances;
 * the license field may be filled from the first server reply and kept for later calls. Local
 * error codes are 100004 for JSON failures, 100099 for other exceptions and 100201 for a reply
 * without data.
 */
package com.yy.certify.core;

import android.content.Context;
import android.text.TextUtils;

import com.yy.certify.callback.OnCertifyResult;
import com.yy.certify.network.HttpSender;
import com.yy.certify.tencent.TencentFaceHelper;
import com.yy.certify.tencent.TencentUserInfo;
import com.yy.certify.utils.YYSDKLog;
import com.yy.certify.utils.YYSDKReport;

import org.json.JSONException;
import org.json.JSONObject;

import app.face.FaceError;
import app.face.FaceResult;

/**
 * Holds one user's request parameters; each instance can run doCertify repeatedly, but mKeyLicence
 * persists between runs once filled from the server.
 */
public class YYCertifyForPhoto {

    private Context mContext;
    private String mAppid;
    private String mSubAppid;
    private long mUid;
    private String mOtp;
    // the license.
    private String mKeyLicence;

    /**
     * Either "male", "female" or empty; an empty value keeps the gender field out of the result
     * request.
     */
    private String mGender;

    /**
     * Shared by every instance and changed only through setHost, so a change affects all later
     * requests from any instance.
     */
    private static String sHost;
    private static final String HOST_PRODUCT_DEFAULT = "https://api.example";
    private static final String HOST_TEST = "https://test-api.example";
    private static final String SERVER_URL_REQUEST = "/certificate-service/realface/getFaceId";
    private static final String SERVER_URL_RESULT = "/certificate-service/realface/checkResult";
    /**
     * Generic message used whenever an unexpected exception replaces the real error text.
     */
    private static String ERROR_TIPS = "发生错误";

    static {
        // Production host is the default until setHost is called.
        sHost = HOST_PRODUCT_DEFAULT;
    }

    /**
     * 构造方法
     */
    public YYCertifyForPhoto(Context context, String appid, String subAppid, long uid, String otp,
                             int gender, String keyLicense) {

        mContext = context;
        mAppid = appid;
        mSubAppid = subAppid;
        mUid = uid;
        mOtp = otp;
        mKeyLicence = keyLicense;

        // Gender codes other than 0 or 1, e.g. 2, give an empty string, which sendResult then
        // omits.
        if (gender == 0) {
            mGender = "male";
        } else if (gender == 1) {
            mGender = "female";
        } else {
            mGender = "";
        }
    }

    /**
     * 获取请求URL
     */
    private String getRequestUrl(String path) {
        String requestUrl;
        // The test host overrides sHost while the client reports a test environment, so setHost
        // has no effect in test mode.
        if (!YYCertifyClient.isTestEnv()) {
            requestUrl = sHost + path;
        } else {
            requestUrl = HOST_TEST + path;
        }
        YYSDKLog.debug("getRequestUrl:" + requestUrl);
        return requestUrl;
    }

    /**
     * 发送结果给后台
     */
    private void sendResult(String token, String wbFaceVR, final OnCertifyResult callback) {
        YYSDKLog.info("sendResult start");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", mAppid);
            // The sub-app id is optional; TextUtils.isEmpty treats null and "" alike, so neither
            // is sent.
            if(!TextUtils.isEmpty(mSubAppid)){
                json.put("subAppId", mSubAppid);
            }
            // The uid goes out as a decimal string, not a JSON number.
            json.put("uid", String.valueOf(mUid));
            json.put("stoken", token);
            // Gender is added only here in the result request, never in the face-id request.
            if (mGender != null && !mGender.isEmpty()) {
                json.put("gender", mGender);
            }
            json.put("wbFaceVR", wbFaceVR);

            YYSDKLog.info("sendResult send");
            // Start time for the latency reported with the result endpoint's return code.
            final long sTime = System.currentTimeMillis();
            HttpSender.INSTANCE.sentPostRequest(getRequestUrl(SERVER_URL_RESULT), json.toString(), new HttpSender.OnResponse() {
                @Override
                public void onFail(int errorCode, String errMsg) {
                    try {
                        YYSDKLog.error("sendResult onFail (" + errorCode + ")" + errMsg);
                        YYSDKReport.reportReturnCode("forPhoto_result", System.currentTimeMillis() - sTime, errorCode);
                        // Transport failures pass the sender's own code and message straight
                        // through with no data.
                        callback.onCertifyResult(errorCode, null, errMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached only if logging, reporting or the callback itself throws; the
                        // caller is then notified again with 100099.
                        callback.onCertifyResult(100099, null, ERROR_TIPS);
                    }

                }

                @Override
                public void onSuccess(String res) {
                    YYSDKLog.info("sendResult onSuccess");
                    JSONObject resJson;
                    int code;
                    String msg;
                    String data;
                    try {
                        resJson = new JSONObject(res);
                        // optInt yields 0 when "code" is missing, so a reply without a code counts
                        // as success.
                        code = resJson.optInt("code");
                        msg = resJson.optString("message");

                        data = resJson.optString("data");
                        // optString renders a JSON null as the text "null"; it is turned back into
                        // a real null so callers never see that literal.
                        if (data != null && data.equals("null")) {
                            data = null;
                        }

                        // The server code is reported before branching, so both success and
                        // failure replies are timed.
                        YYSDKReport.reportReturnCode("forPhoto_result", System.currentTimeMillis()-sTime, code);
                        // Both branches pass data and message unchanged; only the log line and the
                        // literal 0 differ.
                        if (code != 0) {
                            YYSDKLog.error("sendResult onSuccess code=" + code);
                            callback.onCertifyResult(code, data, msg);
                        } else {
                            YYSDKLog.info("sendResult onSuccess ok");
                            callback.onCertifyResult(0, data, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        YYSDKLog.error("sendResult onSuccess JSONException" + e.getMessage());
                        YYSDKReport.reportReturnCode("forPhoto_result", System.currentTimeMillis()-sTime, 100004);
                        callback.onCertifyResult(100004, null, e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onCertifyResult(100099, null, ERROR_TIPS);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            YYSDKLog.error("sendResult " + e.getMessage());
            // A failure while building the request JSON ends the flow before any network call.
            callback.onCertifyResult(100004, null, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg = e.getClass()+":"+e.getMessage();
            YYSDKLog.error("sendResult "+errMsg);
            // The message includes the exception class, unlike the generic text used inside the
            // response handlers.
            callback.onCertifyResult(100099, null, errMsg);
        }

    }

    /**
     * 设置服务器根host
     * host可带端口号
     */
    public static void setHost(String host) {
        if (host == null || host.isEmpty()) {
            YYSDKLog.error("The host is null or empty!!!");
        }
        YYSDKLog.info("setHost:" + host);
        // The value is stored as given and may include a port; paths such as SERVER_URL_REQUEST
        // are appended directly, so it should not end with a slash.
        sHost = host;
    }

    /**
     * 鉴权入口
     *
     * @param callback 鉴权结果回调
     */
    public void doCertify(String imgUrl, final OnCertifyResult callback) {
        YYSDKLog.info("doCertify start. isTestEnv:" + YYCertifyClient.isTestEnv());
        try {

            // The face-id request carries the one-time code instead of the token and gender used
            // by sendResult.
            JSONObject json = new JSONObject();
            json.put("appId", mAppid);
            if(!TextUtils.isEmpty(mSubAppid)){
                json.put("subAppId", mSubAppid);
            }
            json.put("uid", String.valueOf(mUid));
            json.put("otp", mOtp);
            // A null or empty image URL is left out of the request entirely.
            if (imgUrl != null && !imgUrl.isEmpty()) {
                json.put("imgUrl", imgUrl);
            }

            final long sTime = System.currentTimeMillis();
            HttpSender.INSTANCE.sentPostRequest(getRequestUrl(SERVER_URL_REQUEST), json.toString(), new HttpSender.OnResponse() {
                @Override
                public void onSuccess(String res) {
                    JSONObject resJson;
                    int code;
                    String msg;
                    try {
                        resJson = new JSONObject(res);
                        code = resJson.optInt("code");
                        msg = resJson.optString("message");
                        YYSDKReport.reportReturnCode("forPhoto_request", System.currentTimeMillis()-sTime, code);
                        // A non-zero server code stops the flow; no face scan is started.
                        if (code != 0) {
                            YYSDKLog.error("doCertify onSuccess code=" + code);
                            callback.onCertifyResult(code, null, msg);
                        } else {
                            // On success all scan parameters are read from the nested "data"
                            // object, which replaces resJson from here on.
                            resJson = resJson.optJSONObject("data");

                            if (resJson == null) {
                                YYSDKLog.error("doCertify onSuccess data == null");
                                callback.onCertifyResult(100201, null, "server response error");
                            } else {
                                // Each scan parameter comes from "data"; optString gives "" for
                                // any missing key, so absent fields reach the scan helper as empty
                                // strings.
                                TencentUserInfo userInfo = new TencentUserInfo();
                                userInfo.openApiUserId = String.valueOf(mUid);
                                userInfo.openApiAppVersion = resJson.optString("version");
                                userInfo.openApiAppId = resJson.optString("wbAppId");
                                userInfo.openApiNonce = resJson.optString("nonce");
                                userInfo.openApiOrderNo = resJson.optString("orderNo");
                                userInfo.openApiSign = resJson.optString("sign");

                                String faceId = resJson.optString("faceId");
                                // A license given to the constructor wins; an empty one is
                                // replaced by the server's keyLicence and kept on the instance for
                                // later calls.
                                if (mKeyLicence.isEmpty()) {
                                    mKeyLicence = resJson.optString("keyLicence");
                                }
                                // The server token is held for the second step, where sendResult
                                // posts it as "stoken".
                                final String token = resJson.optString("token");
                                // The caller is told the scan begins just before the helper opens
                                // it.
                                callback.onFaceScanStart();
                                // This shadows the request start time, so the Tencent reports
                                // below measure only the face scan.
                                final long sTime = System.currentTimeMillis();
                                TencentFaceHelper.openFaceCertify(mContext, userInfo, faceId, mKeyLicence, new TencentFaceHelper.OnTencentCallback() {
                                    @Override
                                    public void onTencentCallback(boolean isSuccess, FaceResult result, String errMsg) {
                                        try {
                                            YYSDKLog.info("onCertifyResult: isSucc:" + isSuccess + ",msg:" + errMsg);
                                            // onFaceScanFinish always fires first, before any
                                            // result or error code is sent to the caller.
                                            callback.onFaceScanFinish(isSuccess, errMsg);
                                            String jsonResult = "";
                                            if (result != null) {
                                                YYSDKLog.info("orderNo:" + result.getResultMsg());
                                                // Clears the token held on the result object before
                                                // its fields are copied out.
                                                result.setToken(null);
                                                // Builds the wbFaceVR payload from the scan result;
                                                // a JSONException here is only logged, so a partly
                                                // filled object is still sent.
                                                JSONObject wbFaceVR = new JSONObject();
                                                try {
                                                    wbFaceVR.put("isSuccess", result.isSuccess());
                                                    wbFaceVR.put("liveRate", result.getSign());
                                                    wbFaceVR.put("orderNo", result.getResultMsg());
                                                    wbFaceVR.put("sign", result.getBizNo());
                                                    wbFaceVR.put("similarity", result.getResultCode());

                                                    FaceError error = result.getError();
                                                    if (error != null) {
                                                        JSONObject faceErr = new JSONObject();
                                                        faceErr.put("code", error.getCode());
                                                        faceErr.put("desc", error.getDesc());
                                                        faceErr.put("domain", error.getDomain());
                                                        faceErr.put("reason", error.getReason());
                                                        wbFaceVR.put("error", faceErr);
                                                    }
                                                } catch (JSONException e) {
                                                    YYSDKLog.info("onCertifyResult: err " + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                                // With a null result, jsonResult stays "" and
                                                // sendResult still posts it as wbFaceVR.
                                                jsonResult = wbFaceVR.toString();
                                                YYSDKLog.info("onCertifyResult: tojson");
                                                YYSDKLog.debug("onCertifyResult json:" + jsonResult);
                                            }else {
                                                YYSDKLog.error("doCertify onTencentCallback result is null");
                                            }
                                            // The scan error is read again here so the code below
                                            // also handles a null result.
                                            FaceError error = result != null ? result.getError() : null;
                                            if(error!=null){
                                                // Error code "41000" skips the result endpoint: it
                                                // becomes 41000 + 300000 = 341000, which is reported
                                                // and returned with the error description.
                                                if(error.getCode().equals("41000")){
                                                    int fixErrorCode = Integer.parseInt(error.getCode())+300000;
                                                    YYSDKReport.reportReturnCode("forPhoto_tencent", System.currentTimeMillis()-sTime, fixErrorCode);
                                                    callback.onCertifyResult(fixErrorCode, null, error.getDesc());
                                                    return;
                                                }
                                                // Any other scan error is only reported; the flow
                                                // still continues to sendResult.
                                                YYSDKReport.reportReturnCode("forPhoto_tencent", System.currentTimeMillis()-sTime, error.getCode());
                                            }
                                            // Second network step; its reply, not the local scan
                                            // outcome, decides the final code given to the caller.
                                            sendResult(token, jsonResult, callback);

                                        } catch (Exception e) {
                                            // Exceptions anywhere in the scan callback are
                                            // reported under the Tencent tag and surface to the
                                            // caller as 100099.
                                            e.printStackTrace();
                                            YYSDKLog.error("doCertify onSuccess Exception "+e.getMessage());
                                            YYSDKReport.reportReturnCode("forPhoto_tencent", System.currentTimeMillis()-sTime, 100099);
                                            callback.onCertifyResult(100099, null, ERROR_TIPS);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        YYSDKLog.error("doCertify onSuccess JSONException "+e.getMessage());
                        YYSDKReport.reportReturnCode("forPhoto_request", System.currentTimeMillis()-sTime, 100004);
                        // An unparseable face-id reply is reported as 100004 but the caller gets
                        // the generic text, not the parser message.
                        callback.onCertifyResult(100004, null, ERROR_TIPS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String errMsg = e.getClass()+":"+e.getMessage();
                        YYSDKLog.error("doCertify onSuccess "+errMsg);
                        YYSDKReport.reportReturnCode("forPhoto_request", System.currentTimeMillis()-sTime, 100099);
                        callback.onCertifyResult(100099, null, ERROR_TIPS);
                    }
                }

                @Override
                public void onFail(int errorCode, String errMsg) {
                    try {
                        YYSDKLog.error("doCertify onFail (" + errorCode + ")" + errMsg);
                        // Here the callback runs before the report, the reverse of the order in
                        // sendResult's onFail.
                        callback.onCertifyResult(errorCode, null, errMsg);
                        YYSDKReport.reportReturnCode("forPhoto_request", System.currentTimeMillis()-sTime, errorCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onCertifyResult(100099, null, ERROR_TIPS);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            YYSDKLog.error("doCertify JSONException:" + e.getMessage());
            callback.onCertifyResult(100004, null, e.getMessage());
        }
    }
}

/*
 * Requests an email verification code from the register service and reports the outcome through an
 * IGetCodeCallback. The constructor only stores its inputs, and run builds a SendEmail protobuf,
 * sends it through the shared RpcClient with five 10000 timeouts, and returns whatever rpcCall
 * returns. When a reply parses, its error code picks one of three outcomes: success, a hand-off to
 * NextVerifyFlow whose success path asks AuthCore to request the code again, or a plain failure. A
 * parsed reply or a transport failure fills one CReportResponse and sends it to both WellatoReport
 * channels, while an exception thrown during handling skips the reports.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.nextverify.NextVerifyHelper;
import com.yy.platform.loginlite.proto.BusiType;
import com.yy.platform.loginlite.proto.ClientRegisterErr;
import com.yy.platform.loginlite.proto.SendEmailReq;
import com.yy.platform.loginlite.proto.SendEmailRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取邮箱验证码请求类
 */
public class GetEmailVerifyCodeRPC {
    private Context appContext;
    private String email;
    /**
     * Kept as text and parsed only in run: null or "" becomes 6, "4" becomes 4, and a non-numeric
     * value throws NumberFormatException out of run itself, because the parse happens before
     * rpcCall.
     */
    private String codeLen;
    private int useType;
    private String otp;
    private String dynCode;
    /**
     * Passed on unchanged to NextVerifyFlow in both second-verification branches.
     */
    public boolean isSdkAccomplish;

    /**
     * Receives every outcome. onFail's second argument is 4 for server error codes, 3 for local
     * handling exceptions, or the RpcError code type for transport failures.
     */
    private IGetCodeCallback callback;

    /**
     * Only stores the arguments. Nothing is sent until run is called.
     */
    public GetEmailVerifyCodeRPC(Context ctx, String mail, String codeLen, int busiType,
                                 String otpToken, String dynCode, boolean isSdkAccomplish, IGetCodeCallback callback) {
        this.appContext = ctx;
        this.email = mail;
        this.codeLen = codeLen;
        this.useType = busiType;
        this.otp = otpToken;
        this.dynCode = dynCode;
        this.isSdkAccomplish = isSdkAccomplish;
        this.callback = callback;
    }

    /**
     * 判断是否需要二次验证，如果需要，则通过回调交给上层，并返回true；否则返回false，继续其他流程
     */
    private boolean checkNextVerify(final Context context, final int reqId, final SendEmailRsp res, final WellatoReport.CReportResponse response, boolean isSdkAccomplish) throws Exception {
        // A next-verify reply counts as a success in the report (all three fields 0), because the
        // request goes on through NextVerifyFlow instead of ending here.
        if (res.getErrcode() == ClientRegisterErr.CERR_NEXT_VER) {
            response.mErrCode = 0;
            response.mErrType = 0;
            response.mSucceed = 0;

            // 保存服务端返回的session_data
            AuthCore.setSessionData(res.getSessiondata());
            // The verification type comes from the reply's extmap under "dyn_ver_type". A missing
            // or empty value falls back to "js".
            String dyn_val = null;
            String dyn = res.getExtmapMap().get("dyn_ver_type");
            dyn_val = dyn;

            if (dyn_val == null || dyn_val.isEmpty()) {
                dyn_val = "js";
            }

            LoginLog.fail("authsdk", "GetSms2", " need NextVerify,email=" + email + ",reqId=" + reqId
                    + ",authSrvCode:" + res.getErrcode() + " dynType =" + dyn_val + ", authSrvDesc:" + res.getDescription());
            LoginLog.printSep("authsdk", "RegisterByPassword");

            // From here the outcome reaches callback only through the listener. The caller must
            // not call onFail as well, which is why this branch returns true.
            NextVerifyFlow.getEmailVerifyCodeOnNextVerify(context, reqId, res, dyn_val, callback, isSdkAccomplish,
                    new NextVerifyHelper.OnJsVerifyListener() {
                        @Override
                        public void onFail(int requestId, int errorCode) {
                            // The listener's own errorCode is not used. The failure carries the
                            // original reply's code and description with type 4.
                            callback.onFail(requestId, 4, res.getErrcodeValue(), res.getDescription());
                        }

                        @Override
                        public void onSuccess(int requestId, String password) {
                            // Repeats the whole request through AuthCore with the same email,
                            // length and type. It passes the business OTP token read from AuthCore
                            // at this moment, not the otp field, and the password that the
                            // verification returned.
                            AuthCore.getInstance().getEmailVerifyCode(email, codeLen, useType,
                                    new String(AuthCore.getInstance().getBusinessOtpToken()), password, callback);
                        }
                    });

            return true;
        } else if (res.getErrcode() == ClientRegisterErr.CERR_VCODE_ERR) {
            response.mErrCode = res.getErrcodeValue();
            response.mErrType = 5;
            response.mSucceed = 2;

            AuthCore.setSessionData(res.getSessiondata());
            LoginLog.fail("authsdk", "passpoartRegister", " NextVerify fail,email=" + email + ",reqId=" + reqId
                    + ",authSrvCode:" + res.getErrcode() + ", authSrvDesc:" + res.getDescription());

            NextVerifyFlow.getEmailVerifyCodeOnNextVerify(context, reqId, res, "", callback, isSdkAccomplish,
                    new NextVerifyHelper.OnJsVerifyListener() {
                        @Override
                        public void onFail(int requestId, int errorCode) {
                            callback.onFail(requestId, 4, res.getErrcodeValue(), res.getDescription());
                        }

                        @Override
                        public void onSuccess(int requestId, String password) {
                            AuthCore.getInstance().getEmailVerifyCode(email, codeLen, useType,
                                    new String(AuthCore.getInstance().getBusinessOtpToken()), password, callback);
                        }
                    });

            return true;
        }

        // Any other error code returns false, and run then reports a generic type-5 failure.
        return false;
    }

    /**
     * Builds a SendEmail request, sends it with a list of retry timeouts and returns whatever
     * rpcCall returns. The result reaches callback later. Each reply also sends one Wellato report
     * and one metric report, unless something in the handling throws.
     */
    public int run() {
        // The OTP is masked only when it is non-empty. A null or empty OTP is printed as it is,
        // and the email is logged in full.
        LoginLog.i("GetEmailVerifyCodeRPC run, email:" + email + ", codeLen:" + codeLen + ", useType:" + useType + ", otp:" + (TextUtils.isEmpty(otp) ? otp : "******"));

        // Null otp and dynCode become "" because protobuf string setters reject null.
        SendEmailReq sendEmailReq = SendEmailReq.newBuilder()
                .setContext("GetEmailVerifyCodeRPC")
                .setEmail(email)
                .setPrheader(AuthInfo.getHeader())
                .setType(BusiType.forNumber(useType))
                .setOtp(otp != null ? otp : "")
                .setDynCode(dynCode != null ? dynCode : "")
                .setCodelen(codeLen != null && !codeLen.equals("") ? Integer.parseInt(codeLen) : 6)
                .build();

        // The region entry is added only when AuthInfo has a region set. Otherwise the extra map
        // is sent empty.
        Map<String, String> extraMap = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            extraMap.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        RpcRequest rpcReq = new RpcRequest("", "UdbApp.RegisterServer.RegisterObj", "SendEmail", sendEmailReq.toByteArray(), "", extraMap, null, null, email);
        // Five equal timeouts of 10000 passed to newOptions along with true.
        ArrayList<Integer> retryReqTimeoutList = new ArrayList<>(Collections.nCopies(5, 10000));
        RpcClient rpcClient = RpcClient.INSTANCE;
        final Bundle options = rpcClient.newOptions(true, retryReqTimeoutList);
        // Taken just before the call, so both callbacks measure rtt from send time.
        // elapsedRealtime is monotonic, so wall-clock changes do not distort it.
        final long bTime = SystemClock.elapsedRealtime();
        return rpcClient.rpcCall(rpcReq, options, new RpcCallback() {
            @Override
            public void onSuccess(ChannelType channelType, int reqId, String traceId, RpcResponse rpcResponse) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "GetEmailVerifyCodeRPC";

                    response.mChannel = channelType.getName();
                    // The transport timing JSON goes into bak1 only when it is non-empty.
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson()))
                        response.bak1 = rpcResponse.getTimingJson();

                    // A malformed body throws InvalidProtocolBufferException here, which the first
                    // catch below handles.
                    SendEmailRsp sendEmailRsp = SendEmailRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    if (sendEmailRsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;
                        LoginLog.i("GetEmailVerifyCodeRPC success, email:" + email);
                        callback.onSuccess(reqId);
                    } else {
                        // When checkNextVerify returns true it has already filled the report
                        // fields and handed the flow off, so only the false case records a type-5
                        // failure and notifies callback.
                        if (!checkNextVerify(appContext, reqId, sendEmailRsp, response, isSdkAccomplish)) {
                            response.mErrType = 5;
                            response.mErrCode = sendEmailRsp.getErrcodeValue();
                            response.mSucceed = 2;
                            response.mErrDesc = sendEmailRsp.getDescription();
                            LoginLog.i("GetEmailVerifyCodeRPC failed, email:" + email + ", errType:" + response.mErrType + ", resCode:" + response.mErrCode);
                            callback.onFail(reqId, 4, response.mErrCode, sendEmailRsp.getDescription());
                        }
                    }

                    // Filled after either branch, so every reply that parses sends exactly one
                    // Wellato report and one metric report.
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException e) {
                    LoginLog.i("GetEmailVerifyCodeRPC failed, email:" + email + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (NumberFormatException e) {
                    LoginLog.i("GetEmailVerifyCodeRPC failed, email:" + email + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (Exception e) {
                    LoginLog.i("GetEmailVerifyCodeRPC failed, email:" + email + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                }
            }

            @Override
            public void onFail(ChannelType channelType, int reqId, String traceId, RpcError rpcError, Exception e) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "GetEmailVerifyCodeRPC";
                response.mSucceed = 2;
                response.mChannel = channelType.getName();

                LoginLog.i("GetEmailVerifyCodeRPC for service fail, reqId= " + reqId + ",error:" + rpcError + ",svcEx:" + e.getMessage());
                // The report type is the callback's code type plus one. For example, code type 0
                // is reported as 1 while callback still receives 0.
                response.mErrType = rpcError.getCodeType() + 1;
                // The report uses getReportResCode, while callback receives getResCode.
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();
                callback.onFail(reqId, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());

                // Sent after callback, so one report pair goes out per transport failure.
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }
        });
    }
}

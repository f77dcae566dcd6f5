/*
 * Requests an SMS verification code for a phone number from the register service and reports the
 * outcome through an IGetCodeCallback. The constructor only stores its inputs, and run builds a
 * SendSmsReq2, sends it as SendSMS through the shared RpcClient with five 10000 timeouts, and
 * returns whatever rpcCall returns. When a reply parses, its error code picks one of three
 * outcomes: success, a hand-off to NextVerifyFlow whose success path asks AuthCore to request the
 * SMS again, or a plain failure. A parsed reply or a transport failure sends one CReportResponse
 * to both WellatoReport channels, while an exception thrown during handling skips the reports.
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
import com.yy.platform.loginlite.proto.SendSmsReq2;
import com.yy.platform.loginlite.proto.SendSmsRsp2;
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
 * 获取验证码短信请求类
 */
public class GetSmsWithBusiTypeRPC {
    private Context appContext;
    private String phoneNum;
    /**
     * Kept as text and parsed in run: null or "" becomes 0, and a non-numeric value throws
     * NumberFormatException out of run before anything is sent.
     */
    private String smsType;
    /**
     * Parsed in run the same way, but null or "" becomes 6. For example, "4" becomes 4.
     */
    private String smsLen;
    private int useType;
    private String otp;
    private String dynCode;
    /**
     * Passed on unchanged to NextVerifyFlow in both second-verification branches.
     */
    public boolean isSdkAccomplish;

    /**
     * Receives every outcome. onFail's type is 4 for server error codes, 3 for local handling
     * exceptions, or the RpcError code type for transport failures.
     */
    private IGetCodeCallback callback;

    /**
     * Only stores the arguments. No request is made until run.
     */
    public GetSmsWithBusiTypeRPC(Context ctx, String mobile, String smsType, String codeLen, int busiType,
                                 String otpToken, String dynCode, boolean isSdkAccomplish, IGetCodeCallback callback) {
        this.appContext = ctx;
        this.phoneNum = mobile;
        this.smsType = smsType;
        this.smsLen = codeLen;
        this.useType = busiType;
        this.otp = otpToken;
        this.dynCode = dynCode;
        this.isSdkAccomplish = isSdkAccomplish;
        this.callback = callback;
    }

    /**
     * 判断是否需要二次验证，如果需要，则通过回调交给上层，并返回true；否则返回false，继续其他流程
     */
    private boolean checkNextVerify(final Context context, final int reqId, final SendSmsRsp2 res, final WellatoReport.CReportResponse response, boolean isSdkAccomplish) throws Exception {
        // A next-verify reply counts as a success in the report (all fields 0), since the request
        // goes on through NextVerifyFlow instead of ending here.
        if (res.getErrcode() == ClientRegisterErr.CERR_NEXT_VER) {
            response.mErrCode = 0;
            response.mErrType = 0;
            response.mSucceed = 0;

            // 保存服务端返回的session_data
            AuthCore.setSessionData(res.getSessiondata());
            String dyn_val = null;
            // The verification type is read from the reply's extmap under "dyn_ver_type". A
            // missing or empty value becomes "js".
            String dyn = res.getExtmapMap().get("dyn_ver_type");
            dyn_val = dyn;

            if (dyn_val == null || dyn_val.isEmpty())
                dyn_val = "js";

            LoginLog.fail("authsdk", "GetSms2", " need NextVerify,phoneNum=" + phoneNum + ",reqId=" + reqId
                    + ",authSrvCode:" + res.getErrcode() + " dynType =" + dyn_val + ", authSrvDesc:" + res.getDescription());
            LoginLog.printSep("authsdk", "RegisterByPassword");

            // After this hand-off, callback is reached only through the listener, so the branch
            // returns true to keep run from also calling onFail.
            NextVerifyFlow.getSmsWithBusTypeOnNextVerify(context, reqId, res, dyn_val, callback, isSdkAccomplish,
                    new NextVerifyHelper.OnJsVerifyListener() {
                        @Override
                        public void onFail(int requestId, int errorCode) {
                            // The listener's errorCode is ignored. Callback gets the original
                            // reply's code and description with type 4.
                            callback.onFail(requestId, 4, res.getErrcodeValue(), res.getDescription());
                        }

                        @Override
                        public void onSuccess(int requestId, String password) {
                            // Repeats the request through AuthCore with the same phone number, SMS
                            // type, length and business type. It passes the business OTP token
                            // read from AuthCore now, not the otp field, and the password the
                            // verification returned.
                            AuthCore.getInstance().getSmsWithBusiType(phoneNum, smsType, smsLen, useType,
                                    new String(AuthCore.getInstance().getBusinessOtpToken()), password, callback);
                        }
                    });

            return true;
        } else if (res.getErrcode() == ClientRegisterErr.CERR_VCODE_ERR) {
            response.mErrCode = res.getErrcodeValue();
            response.mErrType = 5;
            response.mSucceed = 2;

            AuthCore.setSessionData(res.getSessiondata());
            LoginLog.fail("authsdk", "passpoartRegister", " NextVerify fail,phoneNum=" + phoneNum + ",reqId=" + reqId
                    + ",authSrvCode:" + res.getErrcode() + ", authSrvDesc:" + res.getDescription());

            NextVerifyFlow.getSmsWithBusTypeOnNextVerify(context, reqId, res, "", callback, isSdkAccomplish,
                    new NextVerifyHelper.OnJsVerifyListener() {
                        @Override
                        public void onFail(int requestId, int errorCode) {
                            callback.onFail(requestId, 4, res.getErrcodeValue(), res.getDescription());
                        }

                        @Override
                        public void onSuccess(int requestId, String password) {
                            AuthCore.getInstance().getSmsWithBusiType(phoneNum, smsType, smsLen, useType,
                                    new String(AuthCore.getInstance().getBusinessOtpToken()), password, callback);
                        }
                    });

            return true;
        }

        // Any other error code returns false, and run reports a generic type-5 failure.
        return false;
    }

    /**
     * Builds a SendSMS request for phoneNum, sends it with a list of retry timeouts and returns
     * whatever rpcCall returns. The result reaches callback later. Each reply sends one Wellato
     * report and one metric report unless its handling throws.
     */
    public int run() {
        // The OTP is masked only when non-empty. A null or empty value is printed as it is, and
        // the phone number is logged in full.
        LoginLog.i("GetSmsWithBusiTypeRPC run, phoneNum:" + phoneNum + ", smsType:" + smsType + ", smsLen:" + smsLen + ", useType:" + useType + ", otp:" + (TextUtils.isEmpty(otp) ? otp : "******"));

        // Null otp and dynCode become "" since protobuf string setters reject null.
        SendSmsReq2 sendSmsReq2 = SendSmsReq2.newBuilder()
                .setContext("GetSmsWithBusiTypeRPC")
                .setMobile(phoneNum)
                .setPrheader(AuthInfo.getHeader())
                .setSmstype(smsType != null && !smsType.equals("") ? Integer.parseInt(smsType) : 0)
                .setType(BusiType.forNumber(useType))
                .setOtp(otp != null ? otp : "")
                .setDynCode(dynCode != null ? dynCode : "")
                .setCodelen(smsLen != null && !smsLen.equals("") ? Integer.parseInt(smsLen) : 6)
                .build();

        // The region entry is added only when AuthInfo returns a non-null region set.
        Map<String, String> extraMap = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            extraMap.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        RpcRequest rpcReq = new RpcRequest("", "UdbApp.RegisterServer.RegisterObj",
                "SendSMS", sendSmsReq2.toByteArray(), "", extraMap, null, null, phoneNum);
        // Five equal timeouts of 10000 given to newOptions with true.
        ArrayList<Integer> retryReqTimeoutList = new ArrayList<>(Collections.nCopies(5, 10000));
        RpcClient rpcClient = RpcClient.INSTANCE;
        final Bundle options = rpcClient.newOptions(true, retryReqTimeoutList);
        // Recorded just before the call, so rtt in both callbacks is measured from send on the
        // monotonic elapsedRealtime clock.
        final long bTime = SystemClock.elapsedRealtime();
        return rpcClient.rpcCall(rpcReq, options, new RpcCallback() {
            @Override
            public void onSuccess(ChannelType channelType, int reqId, String traceId, RpcResponse rpcResponse) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "GetSmsWithBusiTypeRPC";

                    response.mChannel = channelType.getName();
                    // bak1 receives the timing JSON only when it is non-empty.
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson()))
                        response.bak1 = rpcResponse.getTimingJson();

                    // A body that cannot be parsed throws InvalidProtocolBufferException, handled
                    // by the first catch.
                    SendSmsRsp2 sendSmsRsp2 = SendSmsRsp2.newBuilder().mergeFrom(rpcResponse.body).build();
                    if (sendSmsRsp2.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;
                        LoginLog.i("GetSmsWithBusiTypeRPC success, phoneNum:" + phoneNum);
                        callback.onSuccess(reqId);
                    } else {
                        // A true result means checkNextVerify already set the report fields and
                        // took over the flow. Only false records a type-5 failure here.
                        if (!checkNextVerify(appContext, reqId, sendSmsRsp2, response, isSdkAccomplish)) {
                            response.mErrType = 5;
                            response.mErrCode = sendSmsRsp2.getErrcodeValue();
                            response.mSucceed = 2;
                            response.mErrDesc = sendSmsRsp2.getDescription();
                            LoginLog.i("GetSmsWithBusiTypeRPC failed, phoneNum:" + phoneNum + ", errType:" + response.mErrType + ", resCode:" + response.mErrCode);
                            callback.onFail(reqId, 4, response.mErrCode, sendSmsRsp2.getDescription());
                        }
                    }

                    // Runs after either branch, so each parsed reply sends exactly one Wellato
                    // report and one metric report.
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException e) {
                    LoginLog.i("GetSmsWithBusiTypeRPC failed, phoneNum:" + phoneNum + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                    // Only this parse-failure branch also hands the raw response to LoginLog for
                    // logging.
                    LoginLog.logInvalidProtocolData(rpcResponse);
                } catch (NumberFormatException e) {
                    LoginLog.i("GetSmsWithBusiTypeRPC failed, phoneNum:" + phoneNum + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (Exception e) {
                    LoginLog.i("GetSmsWithBusiTypeRPC failed, phoneNum:" + phoneNum + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                    // Only the generic branch prints the stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(ChannelType channelType, int reqId, String traceId, RpcError rpcError, Exception e) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "GetSmsWithBusiTypeRPC";
                response.mSucceed = 2;
                response.mChannel = channelType.getName();

                LoginLog.i("GetSmsWithBusiTypeRPC for service fail, reqId= " + reqId + ",error:" + rpcError + ",svcEx:" + e.getMessage());
                // The report type is the callback's code type plus one. For example, code type 2
                // is reported as 3.
                response.mErrType = rpcError.getCodeType() + 1;
                // The report code comes from getReportResCode, while callback receives getResCode.
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();

                callback.onFail(reqId, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());

                // Filled after callback, so each transport failure sends one report pair.
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }
        });
    }
}

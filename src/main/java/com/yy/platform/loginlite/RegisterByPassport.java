/*
 * Registers an account by passport and verification code through one RPC, then reports the outcome
 * to a callback and to two WellatoReport sinks. execute builds a RegisterByCodeReq from the
 * constructor's values plus caller extMap entries, adds a region header when one is set, and sends
 * it with five 10000 ms timeouts. A success reply is unpacked, stored via AuthInfo.saveAuth and
 * passed to onSuccess. For other replies, checkNextVerify decides whether a further verify step
 * takes over before a plain failure is reported. When that step succeeds, the registration is
 * issued again through AuthCore with the returned token.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.nextverify.NextVerifyHelper;
import com.yy.platform.loginlite.proto.ClientRegisterErr;
import com.yy.platform.loginlite.proto.RegisterByCodeReq;
import com.yy.platform.loginlite.proto.RegisterByCodeRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * RegisterByPassport
 * 验证码注册的Rpc操作：实现了根据passport账号进行注册
 * <p>
 * NextVerify的回调时，会再次调用当前注册的请求。
 */
public class RegisterByPassport {

    // 外部传入的各种参数
    private Context appContext;
    /**
     * passport is sent as the request's username and account as its user; both are reused
     * unchanged when the registration is re-issued after a next verify step.
     */
    private String passport;
    private String account;
    private String verifyCode;
    /**
     * Only the value from YYLoginliteUtils.getPasswdSha1 goes into the request; a null password is
     * sent as an empty string.
     */
    private String password;
    /**
     * A null dynCode is sent as an empty string.
     */
    private String dynCode;
    @Nullable
    private final Map<String, String> extMap;

    /**
     * Receives the result of each path in execute; it is also handed to the next verify flow and
     * reused for a re-issued registration.
     */
    private IPassportRegisterCallback callback;
    /**
     * Passed to checkNextVerify as isKeepLoginUseSdkNetwork, which forwards it to the next verify
     * flow; it does not change the first request.
     */
    public boolean isSdkAccomplish;

    /**
     * Nothing is sent until execute is called; the instance keeps the values that the next verify
     * listeners read back later.
     */
    public RegisterByPassport(Context context,
                              String passport,
                              String account,
                              String verifyCode,
                              String password,
                              String dynCode,
                              boolean isSdkAccomplish,
                              IPassportRegisterCallback callback,
                              @Nullable Map<String, String> extMap) {
        this.appContext = context;
        this.passport = passport;
        this.account = account;
        this.verifyCode = verifyCode;
        this.password = password;
        this.dynCode = dynCode;
        this.isSdkAccomplish = isSdkAccomplish;
        this.callback = callback;
        this.extMap = extMap;
    }

    /**
     * @param appContext               Context->Application Context
     * @param reqId                    int->reqId
     * @param registerByCodeRsp        RegisterByCodeRsp->response of the register request
     * @param reportResponse           CReportResponse->report fields, updated here when a next verify step is handled
     * @param isKeepLoginUseSdkNetwork boolean->passed on to the next verify flow
     * @return true:在dync中若需要进行下一步操作，则直接返回True
     * @throws Exception if the next verify flow fails
     */
    private boolean checkNextVerify(
            Context appContext,
            int reqId,
            RegisterByCodeRsp registerByCodeRsp,
            WellatoReport.CReportResponse reportResponse,
            boolean isKeepLoginUseSdkNetwork) throws Exception {

        // Only CERR_NEXT_VER and CERR_VCODE_ERR are handled here; both hand the reply to
        // NextVerifyFlow and return true, so the caller sends no onFail of its own, while any
        // other code returns false.
        if (registerByCodeRsp.getErrcode() == ClientRegisterErr.CERR_NEXT_VER) {

            // A reply that asks for another verify step is reported with all three fields at zero,
            // the same values the success path uses.
            reportResponse.mErrCode = 0;
            reportResponse.mErrType = 0;
            reportResponse.mSucceed = 0;

            // save context
            AuthCore.setSessionData(registerByCodeRsp.getSessiondata());
            // dyn_ver_type from the reply's extmap picks the kind of verify step; a missing or
            // empty value falls back to "js", e.g. an extmap without that key gives dynType "js".
            String dynType = registerByCodeRsp.getExtmapMap().get("dyn_ver_type");
            if (dynType == null || dynType.isEmpty()) {
                dynType = "js";
            }
            String errStr = "RegisterByPassword";
            LoginLog.fail("authsdk", errStr, " need NextVerify,acc=" + account + ",reqId=" + reqId + ",authSrvCode:" + registerByCodeRsp.getErrcode() + " dynType =" + dynType + ", authSrvDesc:" + registerByCodeRsp.getDescription());
            LoginLog.printSep("authsdk", errStr);
            // NextVerifyFlow gets the same callback and the listener below; the listener's results
            // arrive later, after this method has already returned true.
            NextVerifyFlow.registerByPassportOnNextVerify(appContext,
                    reqId,
                    registerByCodeRsp,
                    dynType,
                    callback,
                    isKeepLoginUseSdkNetwork,
                    new NextVerifyHelper.OnJsVerifyListener() {
                        @Override
                        public void onFail(int reqId, int errType) {
                            // The failure is reported with the register reply's code and
                            // description; the listener's errType is not used, and the fixed 4
                            // matches the value execute passes for server-side failures.
                            RegisterByPassport.this.callback.onFail(reqId, 4, registerByCodeRsp.getErrcodeValue(), registerByCodeRsp.getDescription());
                        }

                        @Override
                        public void onSuccess(int reqId, String verifyToken) {
                            // Re-issues the registration through AuthCore with this instance's
                            // passport, account, code and password plus the token from the verify
                            // step, reusing the same callback.
                            AuthCore.getInstance().registerByPassport(RegisterByPassport.this.passport, RegisterByPassport.this.account, RegisterByPassport.this.verifyCode, RegisterByPassport.this.password, verifyToken, RegisterByPassport.this.callback);
                        }

                    });
            return true;

        } else if (registerByCodeRsp.getErrcode() == ClientRegisterErr.CERR_VCODE_ERR) {
            //因为验证码不正确，请求失败;
            reportResponse.mErrCode = registerByCodeRsp.getErrcodeValue();
            // A wrong code is reported with the same type and status that the generic failure path
            // in execute uses.
            reportResponse.mErrType = 5;
            reportResponse.mSucceed = 2;

            //save context
            AuthCore.setSessionData(registerByCodeRsp.getSessiondata());
            String errStr = "passpoartRegister";
            LoginLog.fail("authsdk", errStr, " NextVerify fail,acc=" + account + ",reqId=" + reqId + ",authSrvCode:" + registerByCodeRsp.getErrcode() + ", authSrvDesc:" + registerByCodeRsp.getDescription());
            // Same hand-off as above but with an empty dynType, so the "js" default is not applied
            // here.
            NextVerifyFlow.registerByPassportOnNextVerify(appContext,
                    reqId,
                    registerByCodeRsp,
                    "",
                    callback,
                    isKeepLoginUseSdkNetwork,
                    new NextVerifyHelper.OnJsVerifyListener() {
                        @Override
                        public void onFail(int reqId, int errType) {
                            RegisterByPassport.this.callback.onFail(reqId, 4, registerByCodeRsp.getErrcodeValue(), registerByCodeRsp.getDescription());
                        }

                        @Override
                        public void onSuccess(int reqId, String verifyToken) {
                            AuthCore.getInstance().registerByPassport(RegisterByPassport.this.passport, RegisterByPassport.this.account, RegisterByPassport.this.verifyCode, RegisterByPassport.this.password, verifyToken, RegisterByPassport.this.callback);
                        }
                    });
            return true;
        }
        // Other codes leave the report fields untouched so the caller can fill in the failure.
        return false;
    }

    /**
     * Builds and sends the request and returns the int that RpcClient.rpcCall returns; results
     * arrive later through the RpcCallback.
     */
    public int execute() {
        LoginLog.i("RegisterByPassport run, passport:" + passport + ", account:" + account +
                ", verifyCode:" + verifyCode + ", password:" + (password == null ? "null" : "***") + ", dynCode:" + dynCode);

        // "capsupport" is put before the extMap loop below, so a caller entry with that key
        // replaces it.
        RegisterByCodeReq.Builder builder = RegisterByCodeReq.newBuilder()
                .setContext("RegisterByPassport")
                .setUsername(passport)
                .setUser(account)
                .setPrheader(AuthInfo.getHeader())
                .setCode(verifyCode)
                .setSha1Pwd(password == null ? "" : YYLoginliteUtils.getPasswdSha1(password))
                .setDynCode(dynCode == null ? "" : dynCode)
                .putExtmap("capsupport", "true");

        // Headers sent alongside the body; the map stays empty unless a region set is configured.
        Map<String, String> rpcHeaderReg = new HashMap<>();
        // 增加自定义regionSet
        String regionSet = AuthInfo.getRegionSet();
        if (null != regionSet) rpcHeaderReg.put(AuthInfo.getRegionSetKey(), regionSet);

        // 外部自定义extMap解析.
        if (null != extMap) {
            for (Map.Entry<String, String> entry : extMap.entrySet()) {
                // Entries whose key or value is null or empty are skipped, e.g. {"a":"1","b":""}
                // adds only "a".
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                    builder.putExtmap(entry.getKey(), entry.getValue());
            }
        }

        // The service and method names select the server endpoint; account is passed as the last
        // argument.
        RpcRequest rpcRequest = new RpcRequest(
                "",
                "UdbApp.RegisterServer.RegisterObj",
                "RegisterByCode",
                builder.build().toByteArray(),
                "",
                rpcHeaderReg,
                null, null, account);

        Integer defaultTimeout = 10000;
        // Five copies of the same value, i.e. [10000, 10000, 10000, 10000, 10000]; copying the
        // nCopies view into an ArrayList gives a modifiable list.
        ArrayList<Integer> timeoutList = new ArrayList(Collections.nCopies(5, defaultTimeout));

        Bundle options = RpcClient.INSTANCE.newOptions(true, timeoutList);
        // Start time for rtt from a monotonic clock, e.g. bTime 5000 and eTime 5350 give mRtt 350.
        final long bTime = SystemClock.elapsedRealtime();

        return RpcClient.INSTANCE.rpcCall(rpcRequest, options, new RpcCallback() {
            @Override
            public void onSuccess(ChannelType channelType, int reqId, String traceId, RpcResponse rpcResponse) {
                try {
                    final long eTime = SystemClock.elapsedRealtime();
                    long rtt = eTime - bTime;

                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "RegisterByPassport";
                    response.mChannel = channelType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }
                    // Parsing the body can throw InvalidProtocolBufferException, which the first
                    // catch below handles.
                    RegisterByCodeRsp registerByCodeRsp = RegisterByCodeRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    if (registerByCodeRsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        LoginLog.i("RegisterByPassport success, account:" + account);
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;

                        YYInfo user = new YYInfo();

                        UserInfoUtils.unPack(registerByCodeRsp.getUserData(), user);
                        user.mTS = registerByCodeRsp.getServerTime();
                        // The server time is multiplied by 1000L in long arithmetic, e.g. 1234
                        // becomes 1234000, and stored with uid and credit before onSuccess runs.
                        AuthInfo.saveAuth(user.mUid, user.mCredit, user.mTS * 1000L);

                        callback.onSuccess(reqId, user);
                    } else {
                        // When checkNextVerify returns true it has already set the report fields
                        // and the callback is answered later; only false leads to onFail here.
                        if (!checkNextVerify(appContext, reqId, registerByCodeRsp, response, isSdkAccomplish)) {
                            response.mErrType = 5;
                            response.mErrCode = registerByCodeRsp.getErrcodeValue();
                            response.mSucceed = 2;
                            response.mErrDesc = registerByCodeRsp.getDescription();
                            LoginLog.i("RegisterByPassport failed, account:" + account + ", errType:" + response.mErrType + ", resCode:" + response.mErrCode);
                            // callback to server errDescription
                            callback.onFail(reqId, 4, response.mErrCode, registerByCodeRsp.getDescription());

                        }
                    }
                    // The report is sent for success and for every server reply code, but is
                    // skipped when an exception jumps to a catch block.
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException e) {
                    LoginLog.i("RegisterByPassport failed, account:" + account + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (NumberFormatException e) {
                    LoginLog.i("RegisterByPassport failed, account:" + account + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (Exception e) {
                    LoginLog.i("RegisterByPassport failed, account:" + account + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                }

            }

            @Override
            public void onFail(ChannelType channelType, int reqId, String traceId, RpcError error, Exception svcEx) {
                final long eTime = SystemClock.elapsedRealtime();
                long rtt = eTime - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "RegisterByPassport";
                response.mSucceed = 2;
                response.mChannel = channelType.getName();
                LoginLog.i("RegisterByPassport for service fail, reqId= " + reqId + ",error:" + error + ",svcEx:" + svcEx.getMessage());

                // The report's mErrType is codeType plus one while the callback gets the raw
                // codeType, e.g. codeType 1 gives 2 in the report and 1 in onFail; the report uses
                // getReportResCode, the callback getResCode.
                response.mErrType = error.getCodeType() + 1;
                response.mErrCode = error.getReportResCode();
                response.mErrDesc = error.getResDesc();
                callback.onFail(reqId, error.getCodeType(), error.getResCode(), error.getResDesc());

                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }

        });
    }

}

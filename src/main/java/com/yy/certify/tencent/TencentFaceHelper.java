/*
 * Starts a cloud face-verification flow with the WeBank facelight SDK and reports one outcome
 * through OnTencentCallback. openFaceCertify packs the caller's signed request fields into an
 * InputData inside a Bundle and posts the SDK's start call onto the main thread. On login success
 * it makes a second SDK call with a result listener. Both the result path and the login-failure
 * path log the SDK error details and forward a success flag, a FaceResult and an error description
 * to the callback.
 */
package com.yy.certify.tencent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.process.FaceVerifyStatus;
import com.yy.certify.utils.YYSDKLog;

import app.face.FaceError;
import app.face.FaceResult;

public class TencentFaceHelper {

    /**
     * msg carries the SDK error description, or an empty string when the SDK gave no error.
     */
    public interface OnTencentCallback {
        void onTencentCallback(boolean isSuccess,FaceResult result,String msg);
    }

    /**
     * info supplies the signed fields (order number, app id, version, nonce, user id, sign), and
     * GRADE mode is requested. The method returns at once because the work is posted; the callback
     * runs later.
     */
    public static void openFaceCertify(final Context context, TencentUserInfo info,
                                       String faceId, String orderNo, final OnTencentCallback callback){
        YYSDKLog.info("openTencentFaceSimple");
        // 启动刷脸流程

        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId, info.openApiOrderNo,
                info.openApiAppId, info.openApiAppVersion, info.openApiNonce, info.openApiUserId, info.openApiSign, FaceVerifyStatus.Mode.GRADE, orderNo);

        Bundle  bundle = new Bundle();
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("videoUpload", true);
        bundle.putBoolean("isEnableLog",true);
        bundle.putBoolean("videoCheck",false);

        // Posting to the main looper puts the SDK start call on the UI thread whatever thread
        // openFaceCertify was called from.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> WbCloudFaceVerifySdk.ᝂ().ᔊ(context, bundle, new WbCloudFaceVerifyLoginListener() {//启动刷脸页面
            @Override
            public void onLoginSuccess() {
                YYSDKLog.info("onLoginSuccess");
                // The result listener is registered only after login succeeds, so the flow is two
                // chained calls on the same context.
                WbCloudFaceVerifySdk.ᝂ().ᇍ(context, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(FaceResult result) {

                        // These defaults cover a null result: the callback still fires with false,
                        // a null result and an empty message.
                        boolean isSuccess = false;
                        String desc = "";
                        if (result != null) {
                            isSuccess = result.isSuccess();
                            FaceError sdkError = result.getError();
                            if (result.isSuccess()) {
                                YYSDKLog.info("刷脸成功! Sign=" + result.getBizNo() + "; liveRate=" + result.getSign() + "; similarity=" + result.getResultCode());
                            }
                            if (sdkError != null) {
                                YYSDKLog.error("刷脸失败！domain=" + sdkError.getDomain() + " ;code= " + sdkError.getCode() + " ;desc=" + sdkError.getDesc() + ";reason=" + sdkError.getReason());
                                desc = sdkError.getDesc();
                                //重要！失败原因分析
                                if (sdkError.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                    //失败原因来自于比对服务
                                    YYSDKLog.info("对比失败，liveRate=" + result.getSign() + "; similarity=" + result.getResultCode());
                                }
                            } else {
                                YYSDKLog.info("sdk返回error为空！");
                            }
                        } else {
                            YYSDKLog.info("sdk返回结果为空！");
                        }


                        if (callback!=null){
                            callback.onTencentCallback(isSuccess,result,desc);
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(FaceError sdkError) {
                try {
                    YYSDKLog.info("onLoginFailed!");
                    String desc = "";
                    if (sdkError != null) {
                        YYSDKLog.info("登录失败！domain=" + sdkError.getDomain() + " ;code= " + sdkError.getCode() + " ;desc=" + sdkError.getDesc() + ";reason=" + sdkError.getReason());
                        desc = sdkError.getDesc();
                    } else {
                        YYSDKLog.info("sdk返回error为空！");
                    }
                    // Login failure always reports false with a fresh FaceResult rather than null,
                    // and the try block stops an exception thrown by the callback from escaping
                    // into the SDK listener.
                    callback.onTencentCallback(false,new FaceResult(),desc);
                } catch (Exception e) {
                    YYSDKLog.error(e.getMessage());
                    e.printStackTrace();
                }
            }
        }));
    }

}

// Stand-in for the certification SDK (not served): no certification server or face-check engine can be reached, so every run ends as "not certified" through the host's callbacks.
package com.yy.certify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.yy.certify.callback.OnCertifyResult;
import com.yy.certify.utils.YYSDKLog;

public class YYCertifySDK {

    /** Result code of a run that could not be carried out: no certification service. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YYCertifyConfig config;
    private IYYCertifyReport report;
    private YYCertifyListener listener;
    private YYCertifyAuthInfoListener authInfoListener;
    private YYCertifyProcessor processor;
    private IYYCertifyOverrideUrl overrideUrl;
    private WebView webView;
    private boolean testEnv;

    public void init(Activity activity, YYCertifyConfig config, IYYCerifyLog log, IYYCertifyReport report,
                     YYCertifyListener listener, YYCertifyAuthInfoListener authInfoListener) {
        this.config = config;
        this.report = report;
        this.listener = listener;
        this.authInfoListener = authInfoListener;
        YYSDKLog.setLogger(log);
        YYSDKLog.info("init appid=" + (config == null ? "" : config.appid));
    }

    public void setCertifyProcessor(YYCertifyProcessor processor) {
        this.processor = processor;
    }

    public void setOverrideUrlCallback(IYYCertifyOverrideUrl overrideUrl) {
        this.overrideUrl = overrideUrl;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public void setWebView(WebView webView, Activity activity) {
        this.webView = webView;
    }

    /** Runs the host's pre-step, then reports that the check could not be done. */
    public void startCertification() {
        final YYCertifyAuthInfo authInfo = authInfoListener == null ? null : authInfoListener.getAuthInfo();
        YYSDKLog.info("startCertification uid=" + (authInfo == null ? 0 : authInfo.uid) + " testEnv=" + testEnv);
        YYCertifyProcessor.Callback callback = new YYCertifyProcessor.Callback() {
            @Override
            public void onResume() {
                finishUnavailable();
            }

            @Override
            public void onCancel(String reason) {
                YYSDKLog.info("onCancel " + reason);
                finishUnavailable();
            }
        };
        if (processor != null) {
            processor.onStartFaceVerify(callback);
        } else {
            callback.onResume();
        }
    }

    private void finishUnavailable() {
        YYSDKLog.warn("certification service unavailable");
        if (listener != null) {
            listener.onCertifyResult(false, CODE_SERVICE_UNAVAILABLE, 0);
        }
    }

    public void startCertifyForPhoto(Context context, final OnCertifyResult callback) {
        YYSDKLog.warn("startCertifyForPhoto: certification service unavailable");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCertifyResult(CODE_SERVICE_UNAVAILABLE, "", "certification service unavailable");
                }
            }
        });
    }

    public void uploadPhoto(YYCertifyPhotoSourceType sourceType, String photoPath) {
        YYSDKLog.info("uploadPhoto " + sourceType + " " + photoPath);
        finishUnavailable();
    }

    public void handleSchemeCallbackIntent(Intent intent) {
        YYSDKLog.info("handleSchemeCallbackIntent " + intent);
    }

    public void release() {
        webView = null;
        listener = null;
        processor = null;
        overrideUrl = null;
        authInfoListener = null;
        report = null;
        YYSDKLog.setLogger(null);
    }
}

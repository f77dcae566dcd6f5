package com.yy.certify.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorranex.meta.privacy.fix.LocationHook;
import com.lorranex.meta.privacy.fix.PrivacyPackageFix;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.process.FaceVerifyStatus;
import com.yy.certify.IYYCertifyOverrideUrl;
import com.yy.certify.YYCertifyAuthInfo;
import com.yy.certify.YYCertifyAuthInfoListener;
import com.yy.certify.YYCertifyConfig;
import com.yy.certify.YYCertifyListener;
import com.yy.certify.YYCertifyPhotoSourceType;
import com.yy.certify.YYCertifyProcessor;
import com.yy.certify.YYCertifyType;
import com.yy.certify.callback.OnCertifyResult;
import com.yy.certify.js.GSonUtil;
import com.yy.certify.js.JavaScriptInterface;
import com.yy.certify.js.UIApiModule;
import com.yy.certify.network.HttpSender;
import com.yy.certify.tencent.TencentUserInfo;
import com.yy.certify.utils.Base64Utils;
import com.yy.certify.utils.ImageUtils;
import com.yy.certify.utils.YYSDKLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.face.FaceError;
import app.face.FaceResult;

public class YYCertifyClient {
    /**
     * Values for mUsage. The face-check callbacks use them to choose between the result page and
     * mInnerListener, and pass them back as the third argument of
     * YYCertifyListener.onCertifyResult.
     */
    public static int USAGE_REAL_NAME = 0;
    public static int USAGE_BIND_MOBILE = 1;
    public static int USAGE_REAL_PERSON = 2;

    /**
     * Paths below are appended straight onto the host, so each host, including one supplied
     * through YYCertifyConfig, must end with '/'.
     */
    private static final String HOST_CERTIFY = "https://certify.example/";
    private static final String HOST_CERTIFY_TEST = "https://certify-test.example/";

    /**
     * Script template used by loadPhoto, with four %s slots: photo source type, result code,
     * message, and a JSON body placed inside a JSON array. The JSON object sits inside a
     * single-quoted JS string literal. Example with code 1:
     * window.unifiedResultToWeb('t','{"code":"1","message":"","data":[{...}]}').
     */
    private static final String RESULT_TO_WEB_STRING = "javascript:try{window.unifiedResultToWeb('%s','{\"code\":\"%s\",\"message\":\"%s\",\"data\":[%s]}');}catch(e){if(console)console.log(e)}";

    private static final String URL_CERTIFY = "aq/realname/index.do";
    private static final String URL_CHECK_RESULT = "aq/realname/result/index.do";
    private static final String URL_BINDMOBILE = "aq/mobile/bind/index.do";
    /**
     * Static, so setTestEnv on any instance changes what isTestEnv() reports for every instance,
     * while mHost changes only on the instance that was called.
     */
    private static boolean isTestEnv = false;

    public YYCertifyClient() {
    }

    /**
     * Base URL for every page load. It holds HOST_CERTIFY, HOST_CERTIFY_TEST or a non-empty config
     * host, whichever of setTestEnv and setConfig ran last.
     */
    private String mHost = HOST_CERTIFY;
    private Activity mActivity;
    /**
     * Null until init and again after release. hasAliPay and the alipay branches of the start
     * methods read it without a null check, so they require init to have run.
     */
    private WebView mWebView;  // 需要传进来初始化好的
    private CertifyWebViewClient mWebViewClient;
    private JavaScriptInterface mJSInterface = null;
    private YYCertifyConfig mConfig = null;
    /**
     * Created in init. openTencentFace posts through it so the face SDK starts on the main thread,
     * whatever thread the caller is on.
     */
    private Handler mMainHandler = null;
    private YYCertifyProcessor certifyProcessor;
    private YYCertifyAuthInfoListener mAuthInfoListener;
    private YYCertifyListener mCallback;
    private String mPayAppid = "";
    private String mAppid = "";
    private String mCertifyRetUrl = "";
    /**
     * Comma-joined text values of the accepted YYCertifyType entries, sent as the rtype query
     * parameter. It is rebuilt from scratch on every applyConfig call.
     */
    private String mSupportedCertifyType = "";
    private String mTencentKeyLicence = "";
    /**
     * Set by both start methods from the page's appOrderId field and echoed to the result page by
     * loadResultUrl.
     */
    private String mAppOrderId = "";
    private String subappid = "";
    private String mLang = "zh";
    private String mCertifyType = "";
    /**
     * Written by the start methods and read inside the face-check callbacks when they fire. A
     * later start call therefore changes where a still-running check reports.
     */
    private int mUsage = USAGE_REAL_NAME;
    /**
     * Set only by startBindMobileCerticate and never cleared. The callbacks null-check it because
     * real-name flows may never have set it.
     */
    private OnCertifyListener mInnerListener = null;
    private IYYCertifyOverrideUrl mOverrideUrlCallback = null;

    public void setListener(YYCertifyListener callback) {
        this.mCallback = callback;
    }

    public void setAuthInfoListener(YYCertifyAuthInfoListener authInfoListener) {
        this.mAuthInfoListener = authInfoListener;
    }

    public void setCertifyProcessor(YYCertifyProcessor certifyProcessor) {
        this.certifyProcessor = certifyProcessor;
    }

    /**
     * The config and its host must be non-null, since equals is called on the host. When this runs
     * before init, mWebView is null, so applyConfig leaves out the alipay type; init then calls
     * applyConfig again to add it back.
     */
    public void setConfig(YYCertifyConfig config) {
        mConfig = config;
        if (!mConfig.host.equals("")) {
            mHost = mConfig.host;
        }
        applyConfig(mConfig);
    }

    private void applyConfig(YYCertifyConfig config) {
        mPayAppid = config.payAppid;
        mAppid = config.appid;
        mCertifyRetUrl = config.certifyRetUrl;
        if (!config.host.equals("")) {
            mHost = config.host;
        }

        // A null list leaves rtype empty. Otherwise the string is reset before the loop, so the
        // second call from init rebuilds the list instead of appending to it.
        if (config.supportedCertifyType == null) {
            mSupportedCertifyType = "";
        } else {
            mSupportedCertifyType = "";
            for (YYCertifyType item : config.supportedCertifyType) {
                // hasAliPay reads mWebView, so the alipay type is only added once init has set it.
                if ((item == YYCertifyType.CERTIFY_TYPE_ALIPAYONE && mWebView != null && hasAliPay()) || item != YYCertifyType.CERTIFY_TYPE_ALIPAYONE) {
                    // The first accepted item goes in bare and later ones get a leading comma, so
                    // the result has no leading or trailing separator.
                    if (mSupportedCertifyType.equals("")) {
                        mSupportedCertifyType += item.text;
                    } else {
                        mSupportedCertifyType += ("," + item.text);
                    }
                }
            }
        }
        mTencentKeyLicence = config.tencentKeyLicence;
        subappid = config.subappid;
    }

    /**
     * Reports a bind-mobile outcome to the listener from setListener, which must already be set;
     * msg is only logged.
     */
    public void bindMobileResult(boolean isSuccess, int code, String msg) {
        YYSDKLog.info("改绑手机认证结果! isSuccess=" + isSuccess + "; msg=" + msg);
        mCallback.onCertifyResult(isSuccess, code, USAGE_BIND_MOBILE);
    }

    /**
     * Same as bindMobileResult but tagged USAGE_REAL_NAME; the code is passed through unchanged.
     */
    public void certifyResult(boolean isSuccess, int code, String msg) {
        YYSDKLog.info("实名认证结果! isSuccess=" + isSuccess + "; msg=" + msg);
        mCallback.onCertifyResult(isSuccess, code, USAGE_REAL_NAME);
    }

    /**
     * init后才有效
     */
    public boolean hasAliPay() {
        Context context = mWebView.getContext();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final Uri data = Uri.parse("alipays://");
        intent.setData(data);
        List<ResolveInfo> list = PrivacyPackageFix.queryIntentActivities(pm, intent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    private String getLocation() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        StringBuilder location = new StringBuilder();
        List<String> providers = locationManager.getProviders(true);
        String provider = null;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;// 网络定位
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;// GPS定位
        }
        if (provider != null) {
            Location location1 = LocationHook.getLastKnownLocation(locationManager, provider);
            if (location1 != null) {
                String lat = Double.toString(location1.getLatitude());
                String lng = Double.toString(location1.getLongitude());
                location.append("lgt=" + lng + ";lat=" + lat);
            }
        }
        return location.toString();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(WebView webView, Activity activity) {
        mWebView = webView;
        mActivity = activity;
        mMainHandler = new Handler(Looper.getMainLooper());

        HttpSender.INSTANCE.init("", activity);

        mWebViewClient = new CertifyWebViewClient(mWebView);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Caching is off, so every certification page and result page is fetched from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.requestFocusFromTouch();

        // The bridge is created once per client. A repeated init reuses it and registers it again
        // on whichever WebView is passed, under the same name.
        if (mJSInterface == null) {
            mJSInterface = new JavaScriptInterface(mWebView);
            mJSInterface.addApiModule(new UIApiModule(this));
        }
        mWebView.addJavascriptInterface(mJSInterface, mJSInterface.getName());

        if (mConfig != null) {
            applyConfig(mConfig);
        }
    }

    public void setNavigationBar(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONObject title = jsonObj.optJSONObject("title");
        } catch (JSONException e) {
            YYSDKLog.info("setPullRefreshEnable error:" + e.getMessage());
        }
    }

    public void setPullRefreshEnable(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            boolean isRefresh = jsonObj.getBoolean("isRefresh");
        } catch (JSONException e) {
            YYSDKLog.info("setPullRefreshEnable error:" + e.getMessage());
        }
    }

    public void popViewController(String callback) {

    }

    public void share(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String shareTitle = jsonObj.optString("title");
            String shareContent = jsonObj.optString("content");
            String shareUrl = jsonObj.optString("shareUrl");
        } catch (JSONException e) {
            YYSDKLog.info("setPullRefreshEnable error:" + e.getMessage());
        }
    }

    /**
     * Maps the page's type field to a photo source. 2 means album; 1, any other value, and a
     * missing field (read by optInt as 0) all stay camera. Malformed JSON is only logged, and
     * onGetPhotoFromSource is not called.
     */
    public void openCameraOrAlbumCommon(String json) {
        YYCertifyPhotoSourceType mSourceType = YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA;
        try {
            JSONObject jsonObj = new JSONObject(json);
            int type = jsonObj.optInt("type");
            if (type == 1) {
                mSourceType = YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA;
            } else if (type == 2) {
                mSourceType = YYCertifyPhotoSourceType.PHOTO_TYPE_ALBUM;
            }
            mCallback.onGetPhotoFromSource(mSourceType);
        } catch (JSONException e) {
            YYSDKLog.info("openCameraOrAlbumCommon error:" + e.getMessage());
        }
    }

    /**
     * Asks the auth-info listener for uid and ticket at call time. It passes them, with the
     * configured app ids and key licence, to a new YYCertifyForPhoto that handles this one image.
     */
    public void doCertifyForPhoto(Context context, String imgPath, int cardType, OnCertifyResult onCertifyResult) {
        YYCertifyAuthInfo authInfo = mAuthInfoListener.getAuthInfo();
        YYCertifyForPhoto yyCertifyForPhoto = new YYCertifyForPhoto(context, mAppid, subappid, authInfo.uid, authInfo.ticket, cardType, mTencentKeyLicence);
        yyCertifyForPhoto.doCertify(imgPath, onCertifyResult);
    }

    /**
     * Teardown order: face SDK, then the JS bridge, then the client's weak reference, then the
     * WebView itself. Afterwards mWebView is null, so the loaders only log, and init must run
     * again before the client is reused.
     */
    public void release() {
        WbCloudFaceVerifySdk.getInstance().release();
        if (mWebView != null && mJSInterface != null) {
            mJSInterface.release();
        }
        if (mWebViewClient != null) {
            mWebViewClient.destory();
        }
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy, as Android requires for
            // WebView.destroy.
            ViewGroup vg = (ViewGroup) mWebView.getParent();
            if (vg != null) {
                vg.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Replaces the current page with a blank titled document, posted to the WebView's thread. A
     * null base URL gives the page the default about:blank origin.
     */
    public void loadEmptyPage() {
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.loadDataWithBaseURL(null, "<html><head><title>实名认证</title></head><body></body></html>", "text/html", "utf-8", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            YYSDKLog.info("loadEmptyPage, WebView is null");
        }
    }

    /**
     * Builds the entry-page URL with Uri.Builder, which percent-encodes every value. For example,
     * uid 123 and lang zh produce ...index.do?payAppid=..&uid=123&...&rtype=..&lang=zh. The
     * auth-info listener must be set and must return a non-null object.
     */
    public void loadCertifyUrl() {
        YYCertifyAuthInfo authInfo = mAuthInfoListener.getAuthInfo();

        Uri.Builder builder = Uri.parse(mHost + URL_CERTIFY).buildUpon()
                .appendQueryParameter("payAppid", mPayAppid)
                .appendQueryParameter("uid", String.valueOf(authInfo.uid))
                .appendQueryParameter("appid", mAppid)
                .appendQueryParameter("ticketType", "0")
                .appendQueryParameter("ticket", authInfo.ticket)
                .appendQueryParameter("callback", mCertifyRetUrl)
                .appendQueryParameter("rtype", mSupportedCertifyType)
                .appendQueryParameter("lang", mLang);
        if (!TextUtils.isEmpty(subappid)) {
            builder.appendQueryParameter("subappid", subappid);
        }
        // the full url carries the ticket, so only the page is logged
        YYSDKLog.info("loadCertifyUrl, url:" + mHost + URL_CERTIFY);
        loadUrl(builder.toString());
    }

    /**
     * Takes the same parameters as loadCertifyUrl minus lang, plus appOrderId from the last start
     * call.
     */
    public void loadResultUrl(boolean isFail, String errinfo) {
        YYCertifyAuthInfo authInfo = mAuthInfoListener.getAuthInfo();

        Uri.Builder builder = Uri.parse(mHost + URL_CHECK_RESULT).buildUpon()
                .appendQueryParameter("payAppid", mPayAppid)
                .appendQueryParameter("uid", String.valueOf(authInfo.uid))
                .appendQueryParameter("appid", mAppid)
                .appendQueryParameter("ticketType", "0")
                .appendQueryParameter("ticket", authInfo.ticket)
                .appendQueryParameter("callback", mCertifyRetUrl)
                .appendQueryParameter("rtype", mSupportedCertifyType)
                .appendQueryParameter("appOrderId", mAppOrderId);
        if (!TextUtils.isEmpty(subappid)) {
            builder.appendQueryParameter("subappid", subappid);
        }
        // A failure adds result=-1 and errinfo, using "error" when the reason is empty; a success
        // adds neither.
        if (isFail) {
            builder.appendQueryParameter("result", "-1");
            builder.appendQueryParameter("errinfo", TextUtils.isEmpty(errinfo) ? "error" : errinfo);
        }
        YYSDKLog.info("loadResultUrl, url:" + mHost + URL_CHECK_RESULT);
        loadUrl(builder.toString());
    }

    public void loadBindMobileUrl() {
        YYCertifyAuthInfo authInfo = mAuthInfoListener.getAuthInfo();

        // This URL is concatenated by hand, not through Uri.Builder, so values other than the ticket
        // go in unencoded and the query starts as "?&appid=".
        StringBuilder builder = new StringBuilder(mHost);
        builder.append(URL_BINDMOBILE);
        builder.append("?");
        builder.append("&appid=").append(mAppid);
        builder.append("&payAppid=").append("YOUR_PAY_APPID");
        builder.append("&face=").append("true");
        builder.append("&callback=").append("js");
        builder.append("&faceCallback=").append("exampleapp://certification/result");
        // A uid of 0 means uid, ticket and ticketType are all left out, so the page loads with no
        // credentials.
        if (authInfo.uid != 0L) {
            builder.append("&uid=").append(authInfo.uid);
            builder.append("&ticket=").append(Uri.encode(authInfo.ticket));
            builder.append("&ticketType=").append("0");
        }
        if (!TextUtils.isEmpty(subappid)) {
            builder.append("&subappid=").append(subappid);
        }
        String url = builder.toString();
        YYSDKLog.info("loadCertifyUrl, url:" + mHost + URL_BINDMOBILE);
        loadUrl(url);
    }

    /**
     * Every navigation in this class goes through here, including the javascript: URLs built by
     * loadPhoto. Posting to the WebView runs the load on its UI thread regardless of the caller's
     * thread.
     */
    public void loadUrl(String url) {
        if (mWebView != null && null != url)
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        else {
            YYSDKLog.info("loadUrl, WebView or url is null");
        }
    }

    /**
     * Encodes the image on a new thread, then reports to the page via loadUrl. Code 1 with the
     * image JSON means success. An empty path or a null result from handleImageToBase64 gives code
     * 2 with data "[]", which the template turns into "data":[[]]. imgPath must be non-null
     * because isEmpty is called on it.
     */
    public void loadPhoto(final YYCertifyPhotoSourceType sourceType, final String imgPath) {
        new Thread(new Runnable() {

            public void run() {
                JSONObject jsonObject = null;
                String data = "[]";
                int code = 2;
                if (!imgPath.isEmpty()) {
                    jsonObject = handleImageToBase64(imgPath, 1280, 720);
                    if (jsonObject != null) {
                        String objStr = jsonObject.toString();
                        if (!TextUtils.isEmpty(objStr)) {
                            data = objStr;
                            code = 1;
                        }
                    }
                }
                String msg = "";
                // The int code fills a %s slot, so it appears as the string "1" or "2" inside the
                // JSON.
                String script = String.format(RESULT_TO_WEB_STRING, sourceType.type, code, msg, data);
                YYSDKLog.info("loadphoto url:" + script);
                loadUrl(script);

            }
        }).start();
    }

    /**
     * Decodes in two passes: the first reads only the bounds, ImageUtils.calculateImageSize then
     * picks inSampleSize against the 1280x720 limits, and the second decodes the reduced bitmap.
     * Any Throwable before the JSON object is built, such as compress on a null bitmap from an
     * unreadable file, leaves object null, which loadPhoto reports as code 2.
     */
    private JSONObject handleImageToBase64(String imgPath, int maxWidth, int maxHeight) {
        ByteArrayOutputStream outputStream = null;
        Bitmap bitmap = null;
        JSONObject object = null;
        if (imgPath == null || imgPath.isEmpty()) {
            YYSDKLog.info("[handleImageToBase64].imgPath is null");
            return null;
        }
        try {
            // 1. 获得图像的宽高和大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;    // 获得图像的宽和高并不把它加载到内存
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            // 2. 计算压缩系数
            options.inJustDecodeBounds = false;   // 设置成false,再去加载
            options.inSampleSize = ImageUtils.calculateImageSize(options, maxWidth, maxHeight);
            // 3. 加载压缩后的图片
            outputStream = new ByteArrayOutputStream();
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            String type = null;
            // The extension is whatever follows the last dot. With no dot, lastIndexOf gives -1,
            // typeIndex is 0 and the whole path is tested; a trailing dot leaves type null. For
            // example, /a/b.JPG is encoded as JPEG at quality 80 and /a/b.heic as PNG, where the
            // quality value is ignored.
            int typeIndex = imgPath.lastIndexOf(".") + 1;
            if (typeIndex < imgPath.length()) {
                type = imgPath.substring(typeIndex, imgPath.length());
            }
            if (type != null && !type.isEmpty() && (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            }
            // 4. 获取Base64图片字符
            String thumbnail = Base64Utils.encodeToString(outputStream.toByteArray(), 2);
            // 5. 拼装JSON
            object = new JSONObject();
            object.put("thumbnail", thumbnail);
            object.put("localFileName", imgPath);
            outputStream.close();
            bitmap.recycle();
        } catch (Throwable ex) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    YYSDKLog.info("[handleImageToBase64].IOException=" + e.getMessage());
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return object;
    }

    /**
     * With a YYCertifyProcessor set, the host receives the callback and decides when to call
     * onResume or onCancel; without one, onResume runs at once. mMainHandler exists only after
     * init.
     */
    public void openTencentFace(final TencentUserInfo openLiveCheckSignResp, final String faceId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                YYCertifyProcessor.Callback callback = createProcessorCallback(openLiveCheckSignResp, faceId);
                if (certifyProcessor != null) {
                    certifyProcessor.onStartFaceVerify(callback);
                } else {
                    callback.onResume();
                }
            }
        });
    }

    public static boolean isTestEnv() {
        return isTestEnv;
    }

    /**
     * The callback captures the sign data and faceId. It reads mUsage, mInnerListener and
     * mCallback when each method runs, not when the callback is created.
     */
    private YYCertifyProcessor.Callback createProcessorCallback(final TencentUserInfo openLiveCheckSignResp, final String faceId) {
        return new YYCertifyProcessor.Callback() {
            @Override
            public void onCancel(String reason) {
                YYSDKLog.info("onCancel " + reason);
                if (TextUtils.isEmpty(reason)) {
                    reason = "user cancel";
                }
                if (mUsage == USAGE_BIND_MOBILE) {
                    if (mInnerListener != null) {
                        mInnerListener.onCertifyResult(false, reason);
                    }
                } else {
                    loadResultUrl(true, reason);
                }
                mCallback.onCertifyResult(false, 341 * 1000, mUsage);
            }

            @Override
            public void onResume() {
                YYSDKLog.info("onResume");
                WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                        faceId,
                        openLiveCheckSignResp.openApiOrderNo,
                        openLiveCheckSignResp.openApiAppId,
                        openLiveCheckSignResp.openApiAppVersion,
                        openLiveCheckSignResp.openApiNonce,
                        openLiveCheckSignResp.openApiUserId,
                        openLiveCheckSignResp.openApiSign,
                        FaceVerifyStatus.Mode.GRADE,
                        mTencentKeyLicence);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("inputData", inputData);
                bundle.putBoolean("videoUpload", true);
                bundle.putBoolean("videoCheck", false);

                WbCloudFaceVerifySdk.getInstance().initSdk(mActivity, bundle, new WbCloudFaceVerifyLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        YYSDKLog.info("onLoginSuccess");
                        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mActivity, new WbCloudFaceVerifyResultListener() {
                            @Override
                            public void onFinish(FaceResult result) {
                                String msg = "";
                                int errorcode = 0;
                                if (result != null && result.isSuccess()) {
                                    YYSDKLog.info("刷脸成功! Sign=" + result.getBizNo() + "; liveRate=" + result.getSign() + "; similarity=" + result.getResultCode());
                                    if (mUsage == USAGE_BIND_MOBILE || mUsage == USAGE_REAL_PERSON) {
                                        if (mInnerListener != null) {
                                            mInnerListener.onCertifyResult(true, "");
                                        }
                                    } else {
                                        loadResultUrl(false, msg);
                                    }
                                } else {
                                    // msg and errorcode come from the FaceError when one is
                                    // present. A non-numeric code leaves errorcode at 0, and a
                                    // null result or null error leaves msg empty and errorcode 0.
                                    if (result != null) {
                                        FaceError error = result.getError();
                                        if (error != null) {
                                            YYSDKLog.info("刷脸失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode()
                                                    + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                            msg = error.getDesc();
                                            if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                                YYSDKLog.info("对比失败，liveRate=" + result.getSign() + "; similarity=" + result.getResultCode());
                                            }
                                            try {
                                                errorcode = Integer.parseInt(error.getCode());
                                            } catch (NumberFormatException e) {
                                                YYSDKLog.error("NumberFormatException: " + error.getCode());
                                            }
                                        } else {
                                            YYSDKLog.info("sdk返回error为空！");
                                        }
                                    } else {
                                        YYSDKLog.info("sdk返回结果为空！");
                                    }
                                    if (mUsage == USAGE_BIND_MOBILE || mUsage == USAGE_REAL_PERSON) {
                                        if (mInnerListener != null) {
                                            mInnerListener.onCertifyResult(false, msg);
                                        }
                                    } else {
                                        loadResultUrl(true, msg);
                                    }
                                    mCallback.onCertifyResult(false, errorcode, mUsage);//处理错误
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(FaceError error) {
                        YYSDKLog.info("onLoginFailed!");
                        String msg = "";
                        int errorCode = 300000;
                        try {
                            if (error != null) {
                                YYSDKLog.info("登录失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode()
                                        + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                msg = error.getDesc();
                                errorCode = Integer.parseInt(error.getCode());
                            } else {
                                YYSDKLog.info("sdk返回error为空！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mUsage == USAGE_BIND_MOBILE || mUsage == USAGE_REAL_PERSON) {
                            if (mInnerListener != null) {
                                mInnerListener.onCertifyResult(false, msg);
                            }
                        } else {
                            loadResultUrl(true, msg);
                        }
                        // The failure is routed by mUsage, as in onFinish.
                        mCallback.onCertifyResult(false, errorCode, mUsage);
                    }
                });
            }
        };

    }

    /**
     * Inner class, so it reads the owning client's mOverrideUrlCallback. It holds the WebView only
     * through a weak reference, so the client does not keep the view alive by itself.
     */
    public class CertifyWebViewClient extends WebViewClient {
        private WeakReference<WebView> mWebViewHolder;

        public CertifyWebViewClient(WebView view) {
            if (view != null) {
                mWebViewHolder = new WeakReference<WebView>(view);
            } else {
                YYSDKLog.info("YYSecWebViewClient must create with a webview not nullable.");
            }
        }

        /**
         * Drops the weak reference; release calls this before destroying the WebView.
         */
        public void destory() {
            WebView webView = mWebViewHolder.get();
            if (webView != null) {
                mWebViewHolder.clear();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("http")) {
                return false;
            } else if (url.startsWith("alipays://")) {
                YYSDKLog.info("shouldOverrideUrlLoading, url:" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri myUri = Uri.parse(url);
                intent.setData(myUri);
                try {
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    YYSDKLog.info("start alipays error " + e.toString());
                }
                return true;
            } else {
                if (mOverrideUrlCallback != null) {
                    return mOverrideUrlCallback.shouldOverrideUrlLoading(view, url);
                }
            }
            return false;
        }

        /**
         * The WebView's context is cast to Activity to reach runOnUiThread, so the view must have
         * been created with an Activity context.
         */
        private void safetyLoadUrl(WebView view, final String url) {
            if (view != null && url != null) {
                final WebView theWebView = view;
                Activity activity = (Activity) view.getContext();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            theWebView.loadUrl(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    public void setOverrideUrlCallback(IYYCertifyOverrideUrl callback) {
        this.mOverrideUrlCallback = callback;
    }

    /**
     * Overrides any host set by setConfig; a later setConfig with a non-empty host takes over
     * again.
     */
    public void setTestEnv(boolean isTest) {
        isTestEnv = isTest;
        if (isTestEnv) {
            mHost = HOST_CERTIFY_TEST;
        } else {
            mHost = HOST_CERTIFY;
        }
    }

    /**
     * errorMsg is empty on success. On failure it carries the SDK error description, which may be
     * empty, or the cancel reason.
     */
    public interface OnCertifyListener {
        /**
         * 通知认证结果
         *
         * @param isSuccess 是否认证成功
         * @param errorMsg  错误原因
         */
        public void onCertifyResult(boolean isSuccess, String errorMsg);
    }

    public boolean startZmCerticate(String jsonString) {
        mUsage = USAGE_REAL_NAME;
        try {
            JSONObject params = new JSONObject(jsonString);
            String certifyData = params.optString("certifyData");
            mAppOrderId = params.optString("appOrderId");
            mCertifyType = params.optString("certifyType");
            YYSDKLog.info("zmCerticate appOrderId:" + mAppOrderId + ", certifyType:" + mCertifyType);
            if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_ALIPAYONE.text)) {
                if (!hasAliPay()) {
                    YYSDKLog.info("zmCerticate failed, no alipay");
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                StringBuilder data = new StringBuilder();
                // The appId value is passed through as given. certifyData is URL-encoded so that
                // its own ? and & stay inside the url parameter.
                data.append("alipays://platformapi/startapp?appId=").append("20000067").append("&url=").append(URLEncoder.encode(certifyData));
                intent.setData(Uri.parse(data.toString()));
                mWebView.getContext().startActivity(intent);
                loadEmptyPage();
                YYSDKLog.info("zmCerticate uri:" + data.toString());
                return true;
            } else if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.text)) {
                // certifyData is parsed twice: Gson fills TencentUserInfo, then org.json re-reads
                // openApiOrderNo and takes faceId, which is not a field of the Gson result.
                TencentUserInfo userInfo = GSonUtil.getGSon().fromJson(certifyData, TencentUserInfo.class);
                JSONObject jsonObj = new JSONObject(certifyData);
                userInfo.openApiOrderNo = jsonObj.optString("openApiOrderNo");
                String faceId = jsonObj.optString("faceId");
                openTencentFace(userInfo, faceId);
                loadEmptyPage();
                YYSDKLog.info("zmCerticate openApiOrderNo:" + userInfo.openApiOrderNo + ", openApiUserId:" + userInfo.openApiUserId);
                return true;
            }
        } catch (Exception e) {
            YYSDKLog.info("zmCerticate error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Same branching as startZmCerticate, but with the bind-mobile usage, and the page is not
     * blanked after the handoff. The listener and usage are stored before parsing, so they stay in
     * place even when this returns false.
     */
    public boolean startBindMobileCerticate(String jsonString, OnCertifyListener callback) {
        try {
            mInnerListener = callback;
            mUsage = USAGE_BIND_MOBILE;
            JSONObject params = new JSONObject(jsonString);
            String certifyData = params.optString("certifyData");
            mAppOrderId = params.optString("appOrderId");
            mCertifyType = params.optString("certifyType");
            YYSDKLog.info("zmCerticate appOrderId:" + mAppOrderId + ", certifyType:" + mCertifyType);
            if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_ALIPAYONE.text)) {
                if (!hasAliPay()) {
                    YYSDKLog.info("zmCerticate failed, no alipay");
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                StringBuilder data = new StringBuilder();
                data.append("alipays://platformapi/startapp?appId=20000067").append("&url=").append(URLEncoder.encode(certifyData));
                intent.setData(Uri.parse(data.toString()));
                mWebView.getContext().startActivity(intent);
                YYSDKLog.info("zmCerticate uri:" + data.toString());
                return true;
            } else if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.text)) {
                TencentUserInfo openLiveCheckSignResp = GSonUtil.getGSon().fromJson(certifyData, TencentUserInfo.class);
                JSONObject jsonObj = new JSONObject(certifyData);
                openLiveCheckSignResp.openApiOrderNo = jsonObj.optString("openApiOrderNo");
                String faceId = jsonObj.optString("faceId");
                openTencentFace(openLiveCheckSignResp, faceId);
                YYSDKLog.info("zmCerticate openApiOrderNo:" + openLiveCheckSignResp.openApiOrderNo + ", openApiUserId:" + openLiveCheckSignResp.openApiUserId);
                return true;
            }
        } catch (Exception e) {
            YYSDKLog.info("zmCerticate error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Inner class with a private constructor, so only YYCertifyClient can create it; all three
     * fields start as empty strings.
     */
    public class CreditUserInfo {
        public String zmxyAppId = "";
        public String zmxyBizNo = "";
        public String zmxyMerchantNo = "";

        private CreditUserInfo() {
        }
    }

}

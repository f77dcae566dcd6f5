/*
 * Hosts web pages and connects their script to native handlers. Construction registers a fixed set
 * of JsApiHandler objects with a JsBridge and, depending on the builder's jsSupportLevel, exposes
 * one or both Java objects to page script. Pages call back through the two invoke overloads, which
 * look handlers up by name and dispatch to them, while loadJavaScript carries script the other
 * way. Each page start arms a main-thread load timeout that a finish or a BusEvent cancels. The
 * timeout, SSL and load errors, and an optional Timer all post a WebViewReleaseEvent so that a
 * subscriber can tear the view down through release() or destroy(). A long press on an image
 * offers to save or share it; the image is fetched or decoded inside an Rx chain.
 */
package com.zennorix.huijiao.webview.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.IOUtils;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.bean.ShareDetail;
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.event.WebViewReleaseEvent;
import com.zennorix.huijiao.support.widget.ActionSheetDialog;
import com.zennorix.huijiao.ui.dialog.ShareDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.common.JsApiHandler;
import com.zennorix.huijiao.webview.common.JsBridge;
import com.zennorix.huijiao.webview.common.JsInterface;
import com.zennorix.huijiao.webview.common.LoadJsCallback;
import com.zennorix.huijiao.webview.handler.BuyCallDurationHandler;
import com.zennorix.huijiao.webview.handler.CertifyHandler;
import com.zennorix.huijiao.webview.handler.ChatPushFilterHandler;
import com.zennorix.huijiao.webview.handler.CoolRoomHandler;
import com.zennorix.huijiao.webview.handler.CountdownHandler;
import com.zennorix.huijiao.webview.handler.CurrencyTableHandler;
import com.zennorix.huijiao.webview.handler.DialogStateHandler;
import com.zennorix.huijiao.webview.handler.FaceVerifyResultHandler;
import com.zennorix.huijiao.webview.handler.GeneralApiHandler;
import com.zennorix.huijiao.webview.handler.GiftHandler;
import com.zennorix.huijiao.webview.handler.IdentityAuthHandler;
import com.zennorix.huijiao.webview.handler.ImagesUploadHandler;
import com.zennorix.huijiao.webview.handler.MockGiftHandler;
import com.zennorix.huijiao.webview.handler.MockPayHandler;
import com.zennorix.huijiao.webview.handler.OneYuanCarHandler;
import com.zennorix.huijiao.webview.handler.OpenBorrowPageHandler;
import com.zennorix.huijiao.webview.handler.OpenQuestionInputHandler;
import com.zennorix.huijiao.webview.handler.OpenUserProfileHandler;
import com.zennorix.huijiao.webview.handler.RecordPreparedHandler;
import com.zennorix.huijiao.webview.handler.RedDotHandler;
import com.zennorix.huijiao.webview.handler.RoomMessageSyncHandler;
import com.zennorix.huijiao.webview.handler.RoomUserInfoHandler;
import com.zennorix.huijiao.webview.handler.ShowDialogHandler;
import com.zennorix.huijiao.webview.handler.UserInfoChangedHandler;
import com.zennorix.huijiao.webview.handler.WebDirConfig;
import com.zennorix.huijiao.webview.jsinterface.AndroidJsInterfaceV2;
import com.zennorix.huijiao.webview.jsinterface.NativeAppInterface;
import com.zennorix.network.UrlConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.facebook.common.util.UriUtil;
import com.lorranex.renlera.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.athena.util.toast.ToastUtil;

/**
 * Acts as the JsInterface handed to JsBridge and to both script objects, so handler results and
 * invoke calls all come back to this instance.
 */
public class BLWebView extends WebView implements JsInterface, LoadJsCallback {
    final static String TAG = "BLWebView";

    /**
     * Lower-cased once when the class loads, then appended after the platform's default user agent
     * in configureWebView, so it appears at the end of the user agent string that pages and
     * servers receive.
     */
    private static final String userAgentTag = "RenleRa".toLowerCase();

    /**
     * Names whose handlers receive true as the third handle argument in the old invoke path; the
     * list is wrapped and searched linearly on every call.
     */
    private String[] asyncApiNames = new String[]{"getRevenueToken","identityAuthentication","certify","imagesCommonUploader","uploadVoice","recordVoice","playAudio"};
    /**
     * Consulted only by the new invoke path, and only when the module is "ui"; uploadVoice and
     * recordVoice also appear in the async list above.
     */
    private String[] uiApiNames = new String[]{"showAlertDialog","showActionSheet","showEdit","uploadVoice","recordVoice"};
    private WebViewListener listener;
    /**
     * The same instance is registered with the bridge and is also registered on its own event bus,
     * so bridge calls and bus events reach shared state.
     */
    private WebDirConfig.EventBusHandler eventBusHelper;
    /**
     * Kept as a field, not only registered, so that invoke can stop the countdown when the page
     * calls this API again and onPageStarted can start it for pop pages.
     */
    private CountdownHandler countdownApi;
    private JsBridge jsBridge;
    /**
     * Makes release() run jsBridge.release and destroy at most once; calling destroy directly does
     * not set it.
     */
    private boolean released = false;
    //倒计时 释放webview
    private Timer timer;
    /**
     * Holds the image save and share subscriptions; destroy clears it last, so results that arrive
     * after teardown are no longer delivered to the dialogs or toasts.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    //加载超时时间
    public static long pageTimeoutMillis = 7 * 1000;
    /**
     * Created lazily by startTimeoutTimer and set back to null by stopTimeoutTimer, so null means
     * no load timeout is pending.
     */
    private Handler timeoutHandler;
    /**
     * Holds the last URL after conversion and any decoding in loadUrl; the fallback path in
     * loadUrl also reads it.
     */
    String currentUrl;
    private int pendingLoads = 0;
    private int topMargin;
    private int leftMargin;

    /**
     * Handlers and script objects are set up before the settings. Registering with EventBusHelper
     * lets stopTimeoutTimerEvent receive BusEvents. Any start URL is loaded afterwards by
     * Builder.create.
     */
    public BLWebView(Builder builder) {
        super(builder.getContext());
        initJsHandlers(builder);
        configureWebView(builder.getContext());
        EventBusHelper.register(this);
    }

    public BLWebView(Context context) {
        this(context, null);
    }

    public BLWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Used for inflation from layout XML. A fresh Builder is used here, so jsSupportLevel keeps
     * its default of 0 and both script objects are added.
     */
    public BLWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initJsHandlers(new Builder(context));
        configureWebView(context);
        EventBusHelper.register(this);
    }

    /**
     * All handlers are registered once per view instance. The switch decides which Java objects
     * page script can reach: 0 adds both "nativeApp" and "AndroidJSInterfaceV2", 1 adds only the
     * first, 2 adds only the second, and any other level adds neither.
     */
    private void initJsHandlers(Builder builder) {
        eventBusHelper = new WebDirConfig.EventBusHandler();
        eventBusHelper.registerEventBus();

        countdownApi = new CountdownHandler();

        // The bridge is given this view as its JsInterface; invoke later retrieves handlers from
        // it by name.
        jsBridge = JsBridge.newInstance(this);
        jsBridge.register(new MockPayHandler());

        jsBridge.register(new OneYuanCarHandler());
        jsBridge.register(new CoolRoomHandler());

        jsBridge.register(new GiftHandler());

        jsBridge.register(new BuyCallDurationHandler());
        jsBridge.register(new OpenQuestionInputHandler());
        jsBridge.register(new IdentityAuthHandler());

        jsBridge.register(new RoomMessageSyncHandler());

        jsBridge.register(new OpenUserProfileHandler());

        jsBridge.register(new UserInfoChangedHandler());

        jsBridge.register(new CertifyHandler());
        jsBridge.register(new OpenBorrowPageHandler());

        jsBridge.register(new RecordPreparedHandler());

        jsBridge.register(new ImagesUploadHandler());
        jsBridge.register(new MockGiftHandler());

        jsBridge.register(new DialogStateHandler());
        // The field instance is passed rather than a new one, so bridge dispatch and the event bus
        // registration above share one object.
        jsBridge.register(this.eventBusHelper);
        jsBridge.register(new WebDirConfig.ContributionRankHandler());
        jsBridge.register(new WebDirConfig.OpenBrowserHandler());
        jsBridge.register(new WebDirConfig.OnlineUsersHandler());
        jsBridge.register(new WebDirConfig.RoomCpHandler());

        jsBridge.register(new ShowDialogHandler());
        jsBridge.register(new RoomUserInfoHandler());
        jsBridge.register(new ChatPushFilterHandler());
        jsBridge.register(new CurrencyTableHandler());
        jsBridge.register(new FaceVerifyResultHandler());
        jsBridge.register(new RedDotHandler());

        // Registering the field instance lets invoke and onPageStarted drive the same countdown
        // that page calls reach.
        jsBridge.register(this.countdownApi);

        jsBridge.register(new WebDirConfig.QqHandler());
        jsBridge.register(new WebDirConfig.MiscHandler());

        jsBridge.register(new GeneralApiHandler());

        /**
         * addJavascriptInterface的方式注册
         */
        switch (builder.jsSupportLevel) {
            case 0:
                // call addJavascriptInterface with different name
                this.addJavascriptInterface(new NativeAppInterface(BLWebView.this, this), "nativeApp");
                this.addJavascriptInterface(new AndroidJsInterfaceV2(BLWebView.this, this), "AndroidJSInterfaceV2");
                break;
            case 1:
                this.addJavascriptInterface(new NativeAppInterface(BLWebView.this, this), "nativeApp");
                break;
            case 2:
                this.addJavascriptInterface(new AndroidJsInterfaceV2(BLWebView.this, this), "AndroidJSInterfaceV2");
                break;
        }
    }

    /**
     * Releases the bridge before destroying the view. The flag is set only after both steps, and
     * destroy catches failures from the platform teardown, so a second call does nothing.
     */
    public void release() {
        if (!released) {
            jsBridge.release();
            BLWebView.this.destroy();
            released = true;
        }
    }

    /**
     * js调用native的方法
     *
     * @param name    函数名字
     * @param request 请求参数，json格式 {"callback":,"params":}
     */
    @Override
    public void invoke(String name, final JSONObject request) {
        // Expects request as {"callback":...,"params":...}. For example, invoke("certify",
        // {"callback":"cb1","params":{}}) finds the "certify" handler, and because certify is in
        // asyncApiNames it calls handle(params, "cb1", true).
        LogUtil.i(TAG, String.format("js -> native: [old] js invoke name:%s, request:%s", name, request));
        /**
         * 当网页再次调用接口时，应该停止之前的倒计时
         */
        if(countdownApi != null && countdownApi.name().equals(name)){
            countdownApi.stopCountdown("JS");
        }
        JsApiHandler handler = jsBridge.getHandler(name);
        // Unknown names are logged and dropped, and no callback reaches the page.
        if (handler == null) {
            LogUtil.e(TAG, "can not find out handler for name:" + name);
            return;
        }
        if (isAsyncApi(name)) {
            handler.handle(request.get("params"), request.getString("callback"), true);
        } else {
            handler.handle(request.get("params"), request.getString("callback"), false);
        }
    }

    /**
     * Packs name and parameters into one JSON object, keeping parameters as the raw string, and
     * passes it to a chain of handlers. If "onlineCustomerService" is not registered, nothing else
     * runs.
     */
    @Override
    public void invoke(String module, String name, final String parameters, final String callback) {
        LogUtil.d(TAG, "js -> native: [new] js invoke module:"
                + module + "; name:" + name + "; parameters:" + parameters + "; callback:" + callback);
        if(countdownApi != null && countdownApi.name().equals(name)){
            countdownApi.stopCountdown("JS");
        }
        JSONObject json = new JSONObject();

        // Empty or null values are left out of the JSON, so a handler sees no "name" key rather
        // than an empty one.
        if (!StringUtil.isEmpty(name)) {
            json.put("name", name);
        }

        if (!StringUtil.isEmpty(parameters)) {
            json.put("parameters", parameters);
        }

        JsApiHandler customerServiceHandler = jsBridge.getHandler("onlineCustomerService");
        if (customerServiceHandler == null) {
            LogUtil.e(TAG, "can not find out handler for name:" + name);
        } else {
            customerServiceHandler.handle(json, callback, false);
            JsApiHandler handler = jsBridge.getHandler("liveRoomPlugin");
            if (handler == null) {
                LogUtil.e(TAG, "can not find out handler for name:" + name);
                return;
            }
            // The module picks the flag and callback. With module "ui" and name "showEdit", the
            // handler gets true. With an empty callback and the second module literal, the
            // callback becomes "onBridgeEvent". Every other call keeps its own callback and passes
            // false.
            if ("ui".equals(module) && isUiApi(name)) {
                handler.handle(json, callback, true);
            } else if (TextUtils.isEmpty(callback) && "lorraNex".equals(module)) {
                handler.handle(json, "onBridgeEvent", false);
            } else {
                handler.handle(json, callback, false);
            }


            // This handler and "sendMsg" receive every call. If either is missing, the method
            // returns early and the share, quickCg and loginout checks below are skipped.
            JsApiHandler manMachineCheckHandler = jsBridge.getHandler("manMachineCheckHandler");
            if (manMachineCheckHandler == null) {
                LogUtil.e(TAG, "can not find out handler for name:manMachineCheckHandler");
                return;
            } else {
                manMachineCheckHandler.handle(json, callback, false);
            }

            JsApiHandler sendImHandler = jsBridge.getHandler("sendMsg");
            if (sendImHandler == null) {
                LogUtil.e(TAG, "can not find out handler for name:sendImHandler");
                return;
            } else {
                sendImHandler.handle(json, callback, false);
            }

            // The handlers from here down run only when the invoked name equals their own name().
            JsApiHandler shareHandler = getHandler("share");
            if (shareHandler != null && name.equals(shareHandler.name())) {
                shareHandler.handle(json, callback, false);
            }

            JsApiHandler quickCg = getHandler("quickCg");
            if (quickCg != null && name.equals(quickCg.name())) {
                quickCg.handle(json, callback, false);
            }

            JsApiHandler loginoutHandler = jsBridge.getHandler("loginout");
            if (loginoutHandler != null && name.equals(loginoutHandler.name())) {
                loginoutHandler.handle(json, callback, false);
            }

        }
    }

    /**
     * native调用js的方法
     *
     * @param javaScript js代码
     */
    @Override
    public void loadJavaScript(String javaScript) {

        // The same string goes to both paths. On API 18 and below, or if evaluateJavascript
        // throws, it passes through this class's loadUrl override and therefore through URL
        // conversion and possible decoding first.
        LogUtil.d(TAG, "native -> js: [loadJavaScript] " + javaScript);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.loadUrl(javaScript);
        } else {
            try {
                // 注意：evaluateJavascript需要在UI线程里进行调用的
                BLWebView.this.evaluateJavascript(javaScript, null);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
                LogUtil.i(TAG, "switch to call loadUrl");
                this.loadUrl(javaScript);
            }
        }
    }

    @Override
    public BLWebView getCurrentWebView() {
        // Returns this view itself, which handlers reach through the JsInterface.
        return BLWebView.this;
    }

    /**
     * Lets outside callers reach a registered handler by the same name the bridge uses.
     */
    public JsApiHandler getHandler(String handlerName) {
        return jsBridge.getHandler(handlerName);
    }

    private boolean isAsyncApi(String name) {
        return Arrays.asList(asyncApiNames).contains(name);
    }

    private boolean isUiApi(String name) {
        return Arrays.asList(uiApiNames).contains(name);
    }


    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        super.setWebChromeClient(webChromeClient);
    }

    /**
     * All settings share one try block that catches Throwable. If one setter throws, for example
     * setAppCacheEnabled, the ones after it, including the user agent and mixed-content settings,
     * are skipped, but the rest of the setup below still runs.
     */
    private void configureWebView(final Context context) {
        // One directory serves as both the app cache path and the database path.
        String cacheDir = ContextUtil.getWebViewCacheDir().getPath();
        WebSettings settings = this.getSettings();
        if (settings != null) {
            try {
                // enable database
                settings.setDatabaseEnabled(true);
                settings.setBuiltInZoomControls(false);
                settings.setSupportZoom(false);
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setGeolocationEnabled(true);
                settings.setAllowFileAccess(false);
                settings.setSavePassword(false);
                settings.setDomStorageEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                settings.setAppCacheEnabled(true);
                settings.setAppCachePath(cacheDir);
                settings.setDatabasePath(cacheDir);
                settings.setUserAgentString(settings.getUserAgentString() + " " + userAgentTag);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Mixed content mode only exists from API 21, hence the version check.
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settings.setSafeBrowsingEnabled(false);
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

        // Removes interface names that some older system WebViews register on their own, so only
        // the interfaces added in initJsHandlers remain.
        BLWebView.this.removeJavascriptInterface("searchBoxJavaBridge_");
        BLWebView.this.removeJavascriptInterface("accessibility");
        BLWebView.this.removeJavascriptInterface("accessibilityTraversal");
        // Starts the page at 100 percent scale, together with the wide viewport and overview mode
        // set above.
        BLWebView.this.setInitialScale(100);
        BLWebView.this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        BLWebView.this.setHorizontalScrollBarEnabled(false);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Focus is requested only when loading reaches 100, so input in the page can take
                // keystrokes once it is done.
                if (newProgress == 100) {
                    BLWebView.this.requestFocus();
                }
                if(BLWebView.this.listener != null) {
                    BLWebView.this.listener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if(BLWebView.this.listener != null) {
                    BLWebView.this.listener.onReceivedTitle(title);
                }
            }

            // Replaces the platform alert with a non-cancelable native dialog. Pressing OK is then
            // the only way to call result.confirm, which releases the page script waiting on
            // alert(). Returning true stops the WebView from showing its own dialog.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {

                AlertDialog.Builder b = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();

                return true;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i(TAG, url);
                if (BLWebView.this.listener != null) {
                    BLWebView.this.listener.onPageStarted(url);
                }
                startTimeoutTimer();
                /**
                 * 渲染Pop页面时，开启倒计时
                 */
                if(url.contains("mentoring/#/pop") && countdownApi != null){
                    countdownApi.startCountdown();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(BLWebView.this.listener != null) {
                    BLWebView.this.listener.onPageFinished(url);
                }
                // these pages keep the load timeout running after they finish
                if (!url.contains("heart-beat-guardian") && !url.contains("profileUpgradePop")) {
                    stopTimeoutTimer();
                }
            }

            @Override
            @RequiresApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading req url:" + request.getUrl());
                return request.getUrl() != null ? shouldOverrideUrlLoading(view, request.getUrl().toString())
                        : super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAG, "shouldOverrideUrlLoading url:" + url);
                if (!UriUtil.isNetworkUri(Uri.parse(url))) {
                    return false;
                }
                loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError: " + error.getPrimaryError());
                // do not load pages whose certificate could not be verified
                handler.cancel();
                EventBus.getDefault().post(new WebViewReleaseEvent(BLWebView.this));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e(TAG, String.format("onReceivedError code:%d desc:%s url:%s", errorCode, description,
                        failingUrl));
                loadUrl("file:///android_asset/web_error.html");
                EventBus.getDefault().post(new WebViewReleaseEvent(BLWebView.this));
                BLWebView.this.requestFocus();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (view.getProgress() == 100 && BLWebView.this.listener != null) {
                    BLWebView.this.listener.onPageFinished(url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Passes every request through unchanged.
                return super.shouldInterceptRequest(view, request);
            }
        });

        // Only image hits open the sheet. Returning false lets the default long-click handling run
        // as well.
        BLWebView.this.setOnLongClickListener(view -> {
            //这里的view是webView
            final HitTestResult hitTestResult = getHitTestResult();
            if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE) {
                new ActionSheetDialog(context, new String[]{"保存图片", "分享图片"}, (view1, view2, position, id) -> {
                    // The hit-test extra is either an http(s) image URL or, in the other branch,
                    // an inline data URI.
                    final String extra = hitTestResult.getExtra();
                    if (!StringUtil.isEmpty(extra) && extra.startsWith("http")) {
                        // Glide's downloadOnly returns the cached source file. The blocking get()
                        // runs inside subscribe, so it runs on whatever scheduler
                        // RxSchedulers.rxSchedulerObservable applies.
                        Observable<String> observable = Observable.create(new ObservableOnSubscribe<File>() {
                            @Override
                            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                                File file = Glide.with(getContext())
                                        .load(extra)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                emitter.onNext(file);
                            }
                        })
                                .map(new Function<File, String>() {
                                    @Override
                                    public String apply(File file) throws Exception {
                                        // The name is the current time to the second plus ".jpg",
                                        // so two saves in the same second get the same name, and
                                        // the later copy overwrites the earlier.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                        String picName = format.format(new Date()) + ".jpg";
                                        String savePath = saveCachedImage(context, file, picName);
                                        return savePath;
                                    }
                                });

                        Consumer<String> onNext = new Consumer<String>() {
                            @Override
                            public void accept(String saveImagePath) throws Exception {
                                // position comes from the sheet: 0 is the first entry (save, which
                                // shows a toast) and 1 is the second (share, which opens the share
                                // dialog). An empty path means the save failed.
                                if (position == 0) {
                                    ToastUtil.showToast(StringUtil.isEmpty(saveImagePath)?"保存失败":"保存成功");
                                } else if (position == 1) {
                                    showShareDialog(context,saveImagePath);
                                }
                            }
                        };
                        // A download error is only logged; the user sees no toast in this branch.
                        disposables.add(observable.compose(RxSchedulers.rxSchedulerObservable()).subscribe(onNext,
                                throwable -> LogUtil.e(TAG, "save image error", throwable)));
                    } else {

                        //这里是对base64图片的处理
                        Observable<String> observable = Observable.create(emitter -> {
                            try {
                                String split = extra.split(",")[1];
                                byte[] decode = Base64.decode(split, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                if (bitmap != null) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                    String picName = format.format(new Date()) + ".jpg";
                                    String savePath = saveBitmapImage(context, bitmap, picName);
                                    emitter.onNext(savePath);
                                }else {
                                    emitter.onNext("");
                                }

                            } catch (Exception ex) {
                                emitter.onNext("");
                                ex.printStackTrace();
                            }
                        });

                        // The emitter never completes, so only onNext matters; the observer is
                        // added to disposables so destroy can dispose it.
                        DisposableObserver<String> observer = new DisposableObserver<String>() {
                            @Override
                            public void onNext(String saveImagePath) {
                                if (position == 0) {
                                    ToastUtil.showToast(StringUtil.isEmpty(saveImagePath)?"保存失败":"保存成功");
                                } else if (position == 1) {
                                    showShareDialog(context,saveImagePath);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }
                        };
                        observable.compose(RxSchedulers.rxSchedulerObservable()).subscribe(observer);
                        disposables.add(observer);
                    }
                }).show();
            }
            return false;
        });
    }

    /**
     * Does nothing unless the context is a BaseActivity. The saved file path is used for two share
     * targets, and the numeric settings are passed as given.
     */
    private void showShareDialog(Context context, String filePath){
        if (context instanceof BaseActivity) {
            ShareDetail shareDetail = new ShareDetail();
            shareDetail.setWeiXinAttchType(4);
            shareDetail.setWeiXinAttchUrl(filePath);

            shareDetail.setSinaUrl(filePath);
            shareDetail.setSinaStatus(context.getString(R.string.bilin));

            ShareDialog shareDialog = new ShareDialog((BaseActivity) context);
            shareDialog.setShareDetail(shareDetail);
            shareDialog.setFrom(2);
            shareDialog.show();
        }

    }

    /**
     * Copies the cache file into a fixed folder under external storage, creating it if missing. It
     * then asks the media scanner to index the copy and returns its absolute path. Any exception
     * returns "", and both streams are closed in finally either way.
     */
    private String saveCachedImage(Context context, File cacheFile, String picName) {
        String sdcardPicDir = Environment.getExternalStorageDirectory() + File.separator + "Bilin" + File.separator + "Save";
        File fileDir = new File(sdcardPicDir);
        if (fileDir != null && !fileDir.exists()) {
            fileDir.mkdirs();
        }

        File newFile = new File(fileDir, picName);
        FileInputStream localIs = null;
        FileOutputStream os = null;
        try {
            localIs = new FileInputStream(cacheFile);
            os = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, so the loop stops there. A zero-length read would
            // also end it.
            while ((length = localIs.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
            return newFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.safeClose(localIs);
            IOUtils.safeClose(os);
        }
        return "";
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the same folder as saveCachedImage and
     * triggers the same media scan. It returns the absolute path, or "" if writing fails.
     */
    private String  saveBitmapImage(Context context, Bitmap bitmap, String picName) {
        String sdcardPicDir = Environment.getExternalStorageDirectory() + File.separator + "Bilin" + File.separator + "Save";
        File fileDir = new File(sdcardPicDir);
        if (fileDir != null && !fileDir.exists()) {
            fileDir.mkdirs();
        }
        // 最后通知图库更新
        File newFile = new File(fileDir, picName);

        FileOutputStream os = null;
        try { 
            os = new FileOutputStream(newFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
            return newFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    @Override
    public void loadUrl(String url) {
        currentUrl = UrlConverter.getConvertedUrl(url);
        try {
            if (!currentUrl.contains("://")) {
                currentUrl = URLDecoder.decode(currentUrl, "UTF-8");
            }
            LogUtil.d(TAG, "loadUrl:" + url + " newUrl:" + currentUrl);
            // All WebView methods must be called on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Copied into a final local for the lambda, so the posted load uses this URL even
                // if another loadUrl call changes currentUrl first.
                final String target = currentUrl;
                TaskExecutor.postToMainThread(() -> super.loadUrl(target));
            } else {
                super.loadUrl(currentUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "loadUrl:" + url + " newUrl:" + currentUrl);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                final String target = currentUrl;
                TaskExecutor.postToMainThread(() -> super.loadUrl(target));
            } else {
                super.loadUrl(currentUrl);
            }
        }
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        EventBusHelper.unregister(this);
        stopTimeoutTimer();
        if(timeoutHandler != null){
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        cancelTimer();
        final ViewParent parent = this.getParent();
        // Assumes any parent is a ViewGroup, as the cast requires.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        this.removeAllViews();
        this.stopLoading();
        if (this.getSettings() != null) {
            this.getSettings().setJavaScriptEnabled(false);
        }
        this.clearHistory();

        // Only "nativeApp" is removed here; the other script object name stays registered until
        // the platform destroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeNativeInterface();
        }

        try {
            super.destroy();
        } catch (Throwable tr) {
            LogUtil.e(TAG, "destroy exception", tr);
        }
        disposables.clear();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void removeNativeInterface() {
        // try to remove js bridge
        this.removeJavascriptInterface("nativeApp");
    }

    /**
     * May be set to null; every use in this class checks for null first.
     */
    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * new Handler() binds to the calling thread's looper, and onPageStarted calls this on the main
     * thread. Clearing pending messages first keeps at most one timeout queued. With the default
     * 7000 ms, a page that does not finish within 7 s triggers onPageTimeout and then a release
     * event.
     */
    public void startTimeoutTimer() {
        if(timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        LogUtil.i(TAG, "startTimeoutTimer:"+getUrl());
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "-------加载超时------->");
                if((listener != null)) {
                    listener.onPageTimeout();
                }
                EventBus.getDefault().post(new WebViewReleaseEvent(BLWebView.this));
            }
        }, pageTimeoutMillis);
    }

    /**
     * Stops the load timeout when the event targets this view.
     * @param busEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopTimeoutTimerEvent(BusEvent busEvent) {
        if(BusEvent.KEY_STOP_TIMEOUT.equals(busEvent.getKey())){
            if(busEvent.getData() != null && busEvent.getData().equals(BLWebView.this)) {
                stopTimeoutTimer();
            }
        }
    }

    /**
     * Nulls the handler so the next startTimeoutTimer builds a new one on its calling thread.
     * Throwables are caught so teardown in destroy continues.
     */
    public void stopTimeoutTimer() {
        try {
            LogUtil.i(TAG, "stopTimeoutTimer:"+getUrl());
            if(timeoutHandler != null){
                LogUtil.i(TAG, "null != mHandler");
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }
        }catch (Throwable th){
            LogUtil.i(TAG, "stopTimeoutTimer errot:"+th.getMessage());
            th.printStackTrace();
        }

    }

    /**
     * After miller milliseconds, the Timer's own background thread posts a release event; EventBus
     * then delivers it according to each subscriber's thread mode. The field keeps only the latest
     * Timer.
     */
    public void startTimer(int miller) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               EventBus.getDefault().post(new WebViewReleaseEvent(BLWebView.this));
                           }
                       }
                , miller);
    }

    /**
     * Cancels only the Timer held in the field and leaves the reference in place.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * 获取Builder实例
     *
     * @param context
     * @return Builder
     */
    public static Builder with(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("activity can not be null .");
        }
        Builder b = new Builder(context);
        return b;
    }

    /**
     * Collects options and builds the view. create constructs it and, only for a non-empty URL,
     * loads that URL through loadUrl.
     */
    public static final class Builder {
        private Context context;
        /**
         * Default 0 adds both script objects; see the switch in initJsHandlers.
         */
        private int jsSupportLevel = 0;

        private String handlerName;

        private String url;

        private BLWebView webView;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Builder jsSupport(@JsSupport int mode) {
            this.jsSupportLevel = mode;
            return this;
        }

        @Deprecated
        public Builder handlerSupport(String name) {
            this.handlerName = name;
            return this;
        }

        public Builder go(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call builds a new view; the webView field keeps only the most recent one.
         */
        public BLWebView create() {
            webView = new BLWebView(this);
            if (!StringUtil.isEmpty(url)) {
                webView.loadUrl(url);
            }
            return webView;
        }
    }

    /**
     * Source-only retention: the annotation is dropped from class files and does not limit which
     * ints jsSupport accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JsSupport {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface HandlerSupport {

    }

    /**
     * Callback while view status changed.
     */
    public interface WebViewListener {
        void onPageFinished(String url);
        void onPageStarted(String url);
        void onPageTimeout();
        void onProgressChanged(int newProgress);
        void onReceivedTitle(String title);
    }

    /**
     * Every method does nothing, so a caller can subclass it and override only the callbacks it
     * needs.
     */
    public static class EmptyWebViewListener implements WebViewListener {

        @Override
        public void onPageStarted(String url) {

        }

        @Override
        public void onPageFinished(String url) {

        }

        @Override
        public void onPageTimeout() {

        }

        @Override
        public void onProgressChanged(int newProgress) {}

        @Override
        public void onReceivedTitle(String title) {}
    }
}

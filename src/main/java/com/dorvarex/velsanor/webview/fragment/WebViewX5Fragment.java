/*
 * Shows a web page in an X5 SDK WebView inside a pull-to-refresh layout and bridges that page to
 * native code. Setup runs in a fixed order. onCreate subscribes to the message bus and keeps the
 * arguments built by newInstance, onCreateView inflates the views, and onActivityCreated chooses
 * between the HTML data and the URL, restoring the last URL after recreation. It then installs the
 * settings, the JS interfaces and both clients, and starts the load. Loads go through loadUrlInner
 * or loadUrlWithHeaders; these track currentUrl and turn a load of the page already shown into a
 * reload. File chooser requests from the page wait in filePathCallback or uploadCallback until a
 * camera-or-album dialog and onActivityResult answer them.
 */
package com.dorvarex.velsanor.webview.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dorvarex.velsanor.commonresource.bean.domain.DomainUrlKt;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil;
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.dorvarex.velsanor.framework.util.BitmapUtils;
import com.dorvarex.velsanor.framework.util.IdentityStringUtil;
import com.dorvarex.velsanor.framework.util.StringHolder;
import com.dorvarex.velsanor.framework.util.TaskExecutorManager;
import com.dorvarex.velsanor.framework.util.TimeLogUtil;
import com.dorvarex.velsanor.framework.util.ToastUtil;
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.webview.R;
import com.dorvarex.velsanor.webview.WebViewUrlCommonParams;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import com.dorvarex.velsanor.webview.api.IWebViewUIClient;
import com.dorvarex.velsanor.webview.jsapi.JavaScriptInterface;
import com.dorvarex.velsanor.webview.jsapi.JsActivityBridge;
import com.dorvarex.velsanor.webview.jsapi.JsApiModuleRegistry;
import com.dorvarex.velsanor.webview.title.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yy.simpleui.photo.UPhoto;
import com.yy.simpleui.photo.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import web.intercept.X5InterceptingWebViewClient;
import kotlin.Unit;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import app.log3.Logger2;

import org.jetbrains.annotations.Nullable;

import tv.athena.core.axis.Axis;

import storage.CacheDirUtil;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.util.AppContextUtil;
import tv.athena.util.FP;
import tv.athena.util.NetworkUtils;

import app.webconfig.UrlProvider;

public class WebViewX5Fragment extends BaseWebViewFragment {
    private static final String TAG = "WebViewX5Fragment";

    /**
     * Bundle key for saving pullRefreshEnabled; on restore, a missing key defaults to true.
     */
    private static final String WEB_VIEW_PULL = "WEB_VIEW_PULL";
    /**
     * Null before onCreateView and after onDestroy. The loading and bridging methods return early
     * when it is null, so calls made outside that window do nothing.
     */
    @Nullable
    public WebView webView;

    /**
     * Captured in onCreate. onActivityCreated reads the load_url and load_data entries from it, so
     * onCreate must run first.
     */
    public Bundle fragmentArguments;
    public SmartRefreshLayout refreshLayout;
    /**
     * Read when the view is created and when state is saved or restored.
     */
    public boolean pullRefreshEnabled = false;

    /**
     * Kept so onDestroyView can detach the inflated view from its parent container.
     */
    public View rootView;

    /**
     * Created once in initWebViewClient and reused, so a later re-initialisation installs the same
     * instance again.
     */
    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public CommonTitleView titleView;
    /**
     * Built in initJsInterface and exposed to pages under the name AndroidJSInterfaceV2.
     */
    public JavaScriptInterface jsInterface;
    /** 可以调用Js方法的Web Api。供子类实现 */
    @Nullable
    public IJsSupportWebApi jsSupportWebApi;

    public IWebViewUIClient webViewUIClient;
    /**
     * 当前的url
     */
    public String currentUrl;

    /**
     * Main-thread handler that carries the thumbnail result from the background job back to the
     * WebView.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Argument keys written by newInstance. In onActivityCreated, non-empty load_data takes
     * precedence over load_url.
     */
    private static final String PARAMETER_KEY_LOAD_URL = "load_url";
    private static final String PARAMETER_KEY_LOAD_DATA = "load_data";

    /**
     * Saved-state key for the URL the WebView showed when state was saved; onActivityCreated reads
     * it back.
     */
    private static final String KEY_CURRENT_URL = "current_url";

    /**
     * The URL gets the common query parameters before it is stored; jsData may be null, in which
     * case the URL is loaded.
     */
    public static WebViewX5Fragment newInstance (String url, String jsData) {
        url = WebViewUrlCommonParams.addCommonParams(url);
        WebViewX5Fragment fragment = new WebViewX5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMETER_KEY_LOAD_URL, IdentityStringUtil.identity(url));
        bundle.putString(PARAMETER_KEY_LOAD_DATA, jsData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the generated binder deliver NetworkConnectEvent to onNetworkChange; onDestroy
        // removes this subscription.
        Sly.Companion.subscribe(this);
        fragmentArguments = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment_extend_x5_web, container, false);
        // A WebView left from an earlier view creation is destroyed before the field is pointed at
        // the newly inflated one.
        if (webView != null) {
            webView.destroy();
        }
        titleView = view.findViewById(R.id.commonTitleView);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // When offline, the refresh indicator is stopped after 500 ms instead of
                // reloading.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    new Handler().postDelayed(this::finishRefresh, 500);
                    return;
                }
                if (webView != null) {
                    webView.setDownloadListener(null);
                }
                // loadUrl goes through loadUrlInner, which reloads when currentUrl is already the
                // shown page; onPageFinished then ends the refresh animation.
                loadUrl(currentUrl);
            }

            private void finishRefresh() {
                refreshLayout.finishRefresh();
            }
        });

        webView = view.findViewById(R.id.webview);
        // Remote debugging of web contents is switched on only in debug builds.
        if (AppContextUtil.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A colour value of 0 is fully transparent, so the layout behind shows through until the
        // page paints.
        webView.setBackgroundColor(0);

        // Refresh stays off unless it was enabled before the view was created; onActivityCreated
        // may turn it off again from saved state.
        if (!pullRefreshEnabled) {
            refreshLayout.setEnableRefresh(false);
        }
        rootView = view;
        return view;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first means a late network event cannot start a load in a WebView that is
        // being destroyed.
        Sly.Companion.unsubscribe(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        // After the WebView is destroyed and set to null, the null-checked loading and bridge
        // methods become no-ops.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Runs through the generated binder for each NetworkConnectEvent. On reconnection it loads the
     * current URL again, which becomes a reload if that page is already shown. Disconnection
     * events are ignored.
     */
    @MessageBinding
    public void onNetworkChange(NetworkConnectEvent event) {
        if (event.isConnected()) {
            if (webView != null) {
                webView.setDownloadListener(null);
            }
            loadUrl(getCurrentUrl());
        }
    }

    @Override
    public void onPause() {
        if (webView == null) {
            return;
        }
        super.onPause();
        webView.onPause();
    }

    @Override
    @RequiresApi(api = 11)
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // 重建Webview时候恢复最后加载的URL
            currentUrl = IdentityStringUtil.identity(savedInstanceState.getString(KEY_CURRENT_URL));
            pullRefreshEnabled = savedInstanceState.getBoolean(WEB_VIEW_PULL, true);
            if (!pullRefreshEnabled) {
                refreshLayout.setEnableRefresh(false);
            }
        }
        // Chooses what to load. Non-empty HTML data is loaded directly. Otherwise the argument
        // URL, after domain replacement, is used on a first start or when no saved URL came back.
        // Example: a recreation with saved URL P and no data keeps currentUrl = P.
        final String webData = fragmentArguments.getString(PARAMETER_KEY_LOAD_DATA);

        if (!FP.isEmpty(webData)) {
            loadHtmlData(webData);
        } else if (savedInstanceState == null || FP.isEmpty(currentUrl)) {
            final String url = fragmentArguments.getString(PARAMETER_KEY_LOAD_URL);
            currentUrl = DomainUrlKt.getReplacedUrl(url);
        }
        // Settings, JS bridges and clients are installed before the first load, because an added
        // JavaScript interface only appears in pages loaded after it is added.
        initWebSettings();
        initJsInterface();
        initWebViewClient();
        initWebChromeClient();
        loadUrlInner(getCurrentUrl());

    }

    //子类重写 添加可供调用的Js方法
    @Override
    public void addJsApiModule(IJsApiModule module) {
        // Modules added before initJsInterface has run are dropped, because jsInterface is still
        // null at that point.
        if (jsInterface != null) {
            jsInterface.addApiModule(module);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJsInterface(Object object, String name) {
        // Does nothing without a WebView. An interface added here is visible only to pages loaded
        // afterwards.
        if (webView == null) {
            return;
        }
        WebView remoteView = webView;
        remoteView.addJavascriptInterface(object, name);
    }

    //原生的onActivityResult响应
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera capture (21) and chooser (22) results go to whichever callback is pending. The
        // multi-URI filePathCallback is served first; otherwise the single-URI uploadCallback gets
        // the returned data URI, or null when cancelled.
        if (requestCode == REQUEST_CAPTURE_PHOTO || requestCode == REQUEST_MULTI_FILE_CHOOSER) {
            if (filePathCallback == null && uploadCallback == null)
                return;
            Uri multiResult = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                multiResult = data.getData();
            }
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            }else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(multiResult);
                uploadCallback = null;
            }
        }
        //reload页面的请求
        if (requestCode == 7100) {
            // Request code 7100 reloads currentUrl and skips all further handling.
            loadUrl(currentUrl);
            return;
        }
        // Request code 7200 runs reshPart() in the page. If evaluateJavascript throws, the same
        // script is sent as a javascript: URL instead.
        if (requestCode == 7200) {
            //部分刷新的话 使用javascript:xxx 需要判空
            if (webView != null) {
                try {
                    webView.evaluateJavascript("javascript:reshPart()", null);
                } catch (Exception e) {
                    Logger2.errorWithThrowable(TAG, "", e);
                    webView.loadUrl("javascript:reshPart()");
                }
            }
            return;
        }

        // A REQUEST_PICK_IMAGE_FILE result is passed as a one-element array, and that element is
        // null when the user cancelled.
        if (requestCode == REQUEST_PICK_IMAGE_FILE){
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            if(filePathCallback != null){
                filePathCallback.onReceiveValue(new Uri[]{result});
            }
        }

        // Request codes 90 and 91 are picture results, which handlePictureResult forwards to the
        // page.
        if (requestCode == 91 || requestCode == 90) {
            handlePictureResult(requestCode, resultCode, data);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CAPTURE_PHOTO) {
                // Photo case: the captured temp file is first compressed with Luban, and the
                // content URI of the compressed file is delivered. A compression error cancels all
                // pending callbacks.
                Luban.with(getContext())
                        .load(tempPhotoFile)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩完毕，回传结果
                                Uri uri = toContentUri(file);
                                filePathCallback.onReceiveValue(new Uri[]{uri});
                                filePathCallback = null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelPendingCallbacks();
                            }
                        }).launch();
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                Uri[] results = null;

                //多选返回结果
                if (clipData != null) {
                    // Multiple selection gives one URI per clip item. If a data string is also
                    // present, a one-element array replaces that result. Example: three picked
                    // items and no data string give three URIs.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                //单个选择返回结果
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the URL the WebView reports, not currentUrl, or an empty string when there is no
        // WebView.
        outState.putString(KEY_CURRENT_URL, webView != null ? webView.getUrl() : "");
        outState.putBoolean(WEB_VIEW_PULL, pullRefreshEnabled);
    }

    /**
     * Going back is allowed only when the WebView has history and neither its current URL nor its
     * original URL contains one of the three agreement addresses. While an agreement page is
     * shown, going back is refused.
     */
    @Override
    public boolean canGoBack() {
        boolean canGoBack = false;

        //拿到当前的URL
        String currentUrl = webView.getUrl();
        String originalUrl = webView.getOriginalUrl();

        //不能退回到协议页面
        boolean canGoBackToUserAgreement = true;
        boolean canGoBackToPrivacyAgreement = true;
        boolean canGoBackToAgreement = true;
        if (currentUrl != null && (currentUrl.contains("file:///android_asset/user_agreement.html")
                                || currentUrl.contains(UrlProvider.INSTANCE.getPrivacyAgreementFileUrl())
                                || currentUrl.contains("file:///android_asset/privacy_agreement.html"))) {
            canGoBackToAgreement = false;

        }
        if (originalUrl != null && (originalUrl.contains("file:///android_asset/user_agreement.html")
                                    || originalUrl.contains(UrlProvider.INSTANCE.getPrivacyAgreementFileUrl())
                                    || originalUrl.contains("file:///android_asset/privacy_agreement.html"))) {
            canGoBackToAgreement = false;
        }
        // Both flags hold the same combined result, so a match on either URL is enough to block.
        canGoBackToUserAgreement = canGoBackToAgreement ;
        canGoBackToPrivacyAgreement = canGoBackToAgreement;

        canGoBack = webView.canGoBack() && canGoBackToUserAgreement && canGoBackToPrivacyAgreement;

        return canGoBack;
    }

    /**
     * Handed to the JS interface and the UI client. Each call reads the webView field again, so
     * the proxy keeps working after the WebView is replaced. Once the WebView is gone it does
     * nothing, or returns false or an empty string.
     */
    public final IWebProxy webProxy = new IWebProxy() {
        @Override
        public void loadUrl(@Nullable String url) {
            if (getWebViewOf(WebViewX5Fragment.this) != null) {
                getWebViewOf(WebViewX5Fragment.this).loadUrl(url);
            }
        }

        @Override
        public void removeJavascriptInterface(@Nullable String name) {
            if (getWebViewOf(WebViewX5Fragment.this) != null) {
                getWebViewOf(WebViewX5Fragment.this).removeJavascriptInterface(name);
            }
        }

        @Override
        public boolean canGoBack() {
            return getWebViewOf(WebViewX5Fragment.this) != null && getWebViewOf(WebViewX5Fragment.this).canGoBack();
        }

        @Override
        public void goBack() {
            if (getWebViewOf(WebViewX5Fragment.this) != null) {
                getWebViewOf(WebViewX5Fragment.this).goBack();
            }
        }

        @Nullable
        @Override
        public String getUrl() {
            if (getWebViewOf(WebViewX5Fragment.this) == null) {
                return "";
            } else {
                return getWebViewOf(WebViewX5Fragment.this).getUrl();
            }
        }

    };

    /**
     * Camera output file created by the chooser dialog; handleFileChooserResult compresses it
     * after capture.
     */
    public File tempPhotoFile;
    /**
     * Camera capture request code; the dialog passes the same value, 21, to
     * startActivityForResult.
     */
    final private static int REQUEST_CAPTURE_PHOTO = 21;
    /**
     * Pending multi-file answer from onShowFileChooser. The completion paths set it back to null
     * after answering.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Pending single-file answer from openFileChooser, served from onActivityResult or
     * cancelPendingCallbacks.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Content URI of tempPhotoFile, given to the camera app as the place to write its output.
     */
    public Uri cameraImageUri;

    final private IWebProxy getWebProxy() {
        return webProxy;
    }

    private final void setCurrentUrl(String currentUrl1) {
        currentUrl = currentUrl1;
    }

    /**
     * 获取标题栏
     */
    public CommonTitleView getTitleView() {
        return titleView;
    }


    /**
     * Loads raw HTML as UTF-8 text/html. Network images stay blocked until onPageFinished unblocks
     * them.
     */
    public final void loadHtmlData(String webData) {
        if (webView == null) {
            return;
        }
        WebView remoteView = webView;
        remoteView.getSettings().setBlockNetworkImage(true);
        remoteView.loadData(webData, "text/html", "utf-8");
    }

    /**
     * 隐藏与显示下拉框
     */
    @Override
    public void enablePullRefresh(boolean enable) {
        // Applies to the refresh layout at once, unlike setEnablePullRefresh, which only sets the
        // flag read when the view is created.
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public IWebProxy getWebView() {
        return webProxy;
    }

    @Override
    public Fragment getWebViewFragment() {
        return this;
    }

    @Override
    public void setEnablePullRefresh(boolean enable) {
        pullRefreshEnabled = enable;
    }

    @Override
    public void setIJsSupportWebApi(IJsSupportWebApi api) {
        this.jsSupportWebApi = api;
    }

    /**
     * Builds the JS bridge around the web proxy and jsSupportWebApi, so setIJsSupportWebApi must
     * come first for that API to be used. Adds every module currently in the global registry. Each
     * call creates a new interface object, so modules added through addJsApiModule since the last
     * call are not carried over.
     */
    public final void initJsInterface() {

        if (webView == null) return;
        WebView remoteView = webView;
        jsInterface = new JavaScriptInterface(getWebProxy(), jsSupportWebApi);
        // 注册 js 注册的方法。
        Map<String, IJsApiModule> apiModules = JsApiModuleRegistry.INSTANCE.getModules();
        if (apiModules != null && apiModules.size() > 0) {
            Set<Map.Entry<String, IJsApiModule>> set = apiModules.entrySet();
            Iterator<Map.Entry<String, IJsApiModule>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, IJsApiModule> mapEntry = iterator.next();
                jsInterface.addApiModule(mapEntry.getValue());
            }
        }
        remoteView.addJavascriptInterface(jsInterface, "AndroidJSInterfaceV2");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = 3)
    public final void initWebSettings() {
        WebView remoteView = webView;
        if (remoteView == null) {
            Logger2.warn(TAG, "warnning: fail apply webview feature, target webview is null.");
            return;
        }

        if (remoteView instanceof WebView) {
            if (remoteView.getBackground() != null) {
                remoteView.getBackground().setAlpha(0);
            }
        }

        remoteView.addJavascriptInterface(new JsActivityBridge(getActivity()), "YYClient");
        WebSettings webSettings = remoteView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setDomStorageEnabled(true);//开启DOM storage API功能。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The app cache path and size are set only when a cache directory path is available.
        if (getContext() != null && getContext().getCacheDir() != null && getContext().getCacheDir().getPath() != null) {
            webSettings.setAppCachePath(getContext().getCacheDir().getPath());
            webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        }
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //追加原生的userAgentString
        if (!FP.isEmpty(StringHolder.getValue())) {
            // A non-empty StringHolder value is appended to the default user agent, after a single
            // space.
            String userAgent = webSettings.getUserAgentString() + " " + StringHolder.getValue();
            Logger2.debug("webview", "agent: " + userAgent);
            webSettings.setUserAgentString(userAgent);
        }
    }

    /**
     * Header variant. Its empty-URL toast uses the activity's application context, so it needs an
     * attached activity.
     */
    @Override
    public void loadUrl(String url, HashMap<String,String> params) {
        if (webView == null) {
            return;
        }
        String url2 = url;
        if (FP.isEmpty(url2)) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.url_empty), Toast.LENGTH_LONG).show();
            return;
        }
        url2 = IdentityStringUtil.identity(url2);
        loadUrlWithHeaders(url2, params);

    }

    /**
     * Like loadUrlInner, but a fresh load sends the extra HTTP headers; reloading the page already
     * shown sends none.
     */
    public final void loadUrlWithHeaders(String url, HashMap<String,String> headerParams) {
        if (webView == null) {
            return;
        }
        currentUrl = url;
        WebView remoteView = webView;
        remoteView.getSettings().setBlockNetworkImage(true);
        // The page counts as unchanged when the WebView already shows currentUrl, or currentUrl
        // followed by "#/". Example: currentUrl X while the view shows X#/ gives reload() instead
        // of loadUrl.
        boolean isUrlNoChange = remoteView.getUrl() != null && (currentUrl.equals(remoteView.getUrl())
                || remoteView.getUrl().equals(currentUrl + "#/"));
        if (isUrlNoChange) {
            remoteView.reload();
        } else {
            remoteView.loadUrl(url, headerParams);
        }
    }

    /**
     * Public entry for loads. An empty URL shows a toast and is ignored; any other URL goes
     * through loadUrlInner.
     */
    @Override
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (FP.isEmpty(url)) {
            Toast.makeText(AppContextUtil.context, getString(R.string.url_empty), Toast.LENGTH_LONG).show();
            return;
        }
        url = IdentityStringUtil.identity(url);
        loadUrlInner(url);
    }

    /**
     * Records the URL as current and blocks network images until the page finishes. It then
     * reloads if this is the page already shown, and loads the URL otherwise.
     */
    public final void loadUrlInner(String url) {
        if (webView == null) {
            return;
        }
        currentUrl = url;
        WebView remoteView = webView;
        remoteView.getSettings().setBlockNetworkImage(true);
        boolean isUrlNoChange = remoteView.getUrl() != null && (currentUrl.equals(remoteView.getUrl())
                || remoteView.getUrl().equals(currentUrl + "#/"));
        Logger2.info(TAG, "loadUrlInner isUrlNoChange:" + isUrlNoChange + "url:" + url);
        if (isUrlNoChange) {
            remoteView.reload();
        } else {
            remoteView.loadUrl(url);
        }
    }

    /**
     * Runs the script with evaluateJavascript and passes its result to the callback. If that call
     * throws, the script is loaded as a URL instead and the callback is not invoked.
     */
    @Override
    public void loadJavaScript(String url, final com.dorvarex.velsanor.webview.api.ValueCallback<String> callback) {
        if (webView != null) {
            WebView remoteView = webView;
            try {
                remoteView.evaluateJavascript(url, callback::onReceiveValue);
            } catch (Exception e) {
                Logger2.errorWithThrowable(TAG, "", e);
                Logger2.info(TAG, "switch to call loadUrl");
                remoteView.loadUrl(url);
            }
        }
    }

    /**
     * Calls a registered JS API method by name directly on jsInterface with an empty fourth
     * argument, so initJsInterface must have run first.
     */
    @Override
    public void invokeJsMethodManual(String jsMethodName, String jsMethodArgs, String callBack) {
        jsInterface.invoke(jsMethodName, jsMethodArgs, callBack, "");
    }

    @Override
    public void setWebViewUIClient(IWebViewUIClient client) {
        this.webViewUIClient = client;
    }

    /**
     * Stores the callback from onShowFileChooser; onActivityResult or cancelPendingCallbacks
     * answers it later.
     */
    private ValueCallback setFilePathCallback(ValueCallback filePathCallback) {
        this.filePathCallback = filePathCallback;
        return this.filePathCallback;
    }

    /**
     * Stores the callback from openFileChooser, in the same way as the multi-file one.
     */
    private ValueCallback setUploadCallback(ValueCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
        return this.uploadCallback;
    }

    /**
     * Answers each pending chooser callback with null and clears it. This releases the page's file
     * input after a cancel, a denied permission or a failed step.
     */
    public final void cancelPendingCallbacks() {
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        if (this.uploadCallback != null) {
            this.uploadCallback.onReceiveValue(null);
            this.uploadCallback = null;
        }
    }
    /**
     * Bottom sheet with a camera option and an album option. Each option requests its permission
     * first and starts the activity only when it is granted. Dismissing the sheet triggers
     * cancelPendingCallbacks.
     */
    public final void showPictureChooserDialog() {
        final CommonBottomDialog.Builder builder = new CommonBottomDialog.Builder(getContext());

        ButtonItem takePhotoBtn = new ButtonItem(getString(R.string.login_take_photo), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                // The result listener is registered before the permission request, so the outcome
                // of the request reaches this listener.
                PermissionDialogUtil.INSTANCE.registerPermissionCallback2(requireActivity(), new PermissionDialogUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        try {
                            // Makes sure the webviewTemp cache directory and temp_photo.jpeg
                            // exist, then starts capture with the file's content URI as output and
                            // extras asking for the front camera. An IOException cancels pending
                            // callbacks.
                            File file = CacheDirUtil.resolveCacheFile(BasicConfig.INSTANCE.getAppContext(),
                                    false, "webviewTemp");
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            WebViewX5Fragment.this.tempPhotoFile = new File(file.getAbsolutePath() + File.separator + "temp_photo.jpeg");
                            if (!WebViewX5Fragment.this.tempPhotoFile.exists()) {
                                WebViewX5Fragment.this.tempPhotoFile.createNewFile();
                            }

                            WebViewX5Fragment.this.cameraImageUri = WebViewX5Fragment.this.toContentUri(WebViewX5Fragment.this.tempPhotoFile);
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent.putExtra("output", WebViewX5Fragment.this.cameraImageUri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                            WebViewX5Fragment.this.startActivityForResult(intent, 21);
                        } catch (IOException e) {
                            e.printStackTrace();
                            WebViewX5Fragment.this.cancelPendingCallbacks();
                        }

                    }

                    @Override
                    public void onCancel() {
                        WebViewX5Fragment.this.cancelPendingCallbacks();
                    }

                    @Override
                    public void onNeverAskAgain() {
                        WebViewX5Fragment.this.cancelPendingCallbacks();
                        ToastUtil.showToastResId(R.string.please_setting_open_camera_permission);
                    }
                });
                String[] requestPermissions = new String[]{"android.permission.CAMERA"};
                PermissionDialogUtil.INSTANCE.requestPermissionsWithTips(
                        WebViewX5Fragment.this.requireActivity(),
                        requestPermissions,
                        R.string.camera_permission_titles,
                        R.string.camera_permission_explain,
                        R.string.permission_tips_cancel,
                        R.string.permission_tips_confirm,
                        R.string.permission_tips_toast,
                        false,
                        true
                        );
            }
        });


        ButtonItem getFromLibBtn = new ButtonItem(getString(R.string.login_album), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                PermissionDialogUtil.INSTANCE.registerPermissionCallback2(requireActivity(), new PermissionDialogUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        // Opens a chooser for openable image content. It is started from the
                        // activity with request code 22.
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("image/*");
                        WebViewX5Fragment.this.getActivity().startActivityForResult(Intent.createChooser(intent, "File Browser"), 22);
                    }

                    @Override
                    public void onCancel() {
                        WebViewX5Fragment.this.cancelPendingCallbacks();
                    }

                    @Override
                    public void onNeverAskAgain() {
                        WebViewX5Fragment.this.cancelPendingCallbacks();
                        ToastUtil.showToastResId(R.string.please_setting_open_store_permission);
                    }
                });
                // Album access depends on the storage write permission.
                String[] requestPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionDialogUtil.INSTANCE.requestPermissionsWithTips(
                        WebViewX5Fragment.this.requireActivity(),
                        requestPermissions,
                        R.string.storage_permission_title,
                        R.string.storage_permission_explain,
                        R.string.permission_tips_cancel,
                        R.string.permission_tips_confirm,
                        R.string.permission_tips_toast,
                        false,
                        true
                );
            }
        });

        builder.addButton(takePhotoBtn).addButton(getFromLibBtn).setDismissCallback(() -> cancelPendingCallbacks())
                .build().show();

    }

    /**
     * Request codes checked in onActivityResult: 22 for the album chooser and 2001 for a single
     * picked image.
     */
    protected final static int REQUEST_MULTI_FILE_CHOOSER = 22;
    protected final static int REQUEST_PICK_IMAGE_FILE = 2001;

    /**
     * Reports a picture result to the page through window.unifiedResultToWeb. A cancel or missing
     * data sends flag 0 with an empty thumbnail and file name. Otherwise the file path is resolved
     * and the thumbnail is built in a background job tied to the view lifecycle.
     */
    public final void handlePictureResult(int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            String msg = String.format("javascript:window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])", 0, "", "");
            Logger2.info(TAG,"[handlePictureTaker].[cancel]");
            webView.loadUrl(msg);
        } else {
            String localFileName = FileUtils.getPath(AppContextUtil.context, UPhoto.getOutput(data));


            // The job starts after 0 ms on the default dispatcher; generateThumbnail posts the
            // outcome back to the main thread.
            TaskExecutorManager.getInstance().postTimerJob(0, DurationUnit.MILLISECONDS,
                    Dispatchers.getDefault(), getViewLifecycleScope(), Dispatchers.getDefault(),
                    job -> generateThumbnail(localFileName, job));
        }
    }

    /**
     * Static helpers that let the anonymous client classes re-run initialisation on this fragment.
     */
    static void reinitWebSettings(WebViewX5Fragment webViewX5Fragment) {
        webViewX5Fragment.initWebSettings();
    }

    static void reinitJsInterface(WebViewX5Fragment webViewX5Fragment) {
        webViewX5Fragment.initJsInterface();
    }
    static void showPictureChooser(WebViewX5Fragment webViewX5Fragment) {
        webViewX5Fragment.showPictureChooserDialog();
    }

    /**
     * Creates the WebViewClient on the first call and installs it on the current WebView on every
     * call. The client passes page start, finish and errors to the optional UI client and keeps
     * currentUrl in step with navigation. It also loads a bundled fallback when an agreement URL
     * fails.
     */
    public void initWebViewClient() {

        if (webView == null) {
            return;
        }
        if (webViewClient == null) {
            // 添加 h5加载进度监控。
             webViewClient = new X5InterceptingWebViewClient(){


                @Override
                public void onPageFinished(WebView remoteView, String url) {
                    Logger2.info(TAG, "onPageFinished remote_view:" + (remoteView == null) +":"+ url);
                    if (getWebViewUIClient() != null) {
                        getWebViewUIClient().onPageFinished(url);
                    }
                    super.onPageFinished(remoteView, url);
                    // Images blocked at load start are allowed once the page finishes; the refresh
                    // animation stops here too.
                    if (getWebViewOf(WebViewX5Fragment.this) != null) {
                        getWebViewOf(WebViewX5Fragment.this).getSettings().setBlockNetworkImage(false);
                    }

                    if (getRefreshLayout(WebViewX5Fragment.this) != null) {
                        getRefreshLayout(WebViewX5Fragment.this).finishRefresh();
                    }
                    TimeLogUtil.INSTANCE.logElapsed("WebViewDialog onPageFinished");
                }

                @Override
                public void onPageStarted(WebView remoteView, String url, Bitmap favicon) {
                    Logger2.info(TAG, "onPageStarted" + url);
                    if (getWebViewUIClient() != null) {
                        getWebViewUIClient().onPageStarted(url, favicon);
                    }
                    super.onPageStarted(remoteView, url, favicon);
                    if (url != null && !url.contains("file://")) {
                        setCurrentUrl(url);
                    }
                }
                // Newer error callback: notifies the UI client, then tries the agreement fallback
                // for the request URL without calling super.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (getWebViewUIClient() != null) {
                        getWebViewUIClient().onReceivedError(error.getErrorCode(), error.getDescription());
                    }
                    if (request != null && request.getUrl() != null) {
                        String url = request.getUrl().toString();
                        handleFailingUrl(url);
                    }
                }

                // HTTP errors on subresources are only logged; only a failure of the main frame
                // triggers the agreement fallback.
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);

                    try {

                        String onErrorUrl = request.getUrl().toString();
                        Logger2.error(TAG, "onReceivedError onError: " + onErrorUrl);

                        boolean isForMainFrame = request.isForMainFrame();
                        Logger2.error(TAG, "isForMainFrame: " + isForMainFrame);
                        if (!isForMainFrame) {
                            return;
                        }

                        handleFailingUrl(onErrorUrl);


                    } catch (Exception e) {
                        Logger2.error(TAG, "onError " + e.getMessage());
                    }
                }
                // On a certificate error the user is asked whether to continue: Continue calls
                // proceed and Cancel calls cancel. Without an activity the load is cancelled.
                @Override
                public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                    Logger2.warn(TAG, "onReceivedSslError error=" + error);
                    if (getActivity() != null) {
                        CommonDialog.Builder builder = new CommonDialog.Builder();
                        builder.content("The current web site certificate is illegal or contains errors, whether it is trusted and continues to visit?")
                                .cancelText("Cancel")
                                .confirmText("Continue")
                                .canceledOnTouchOutside(false)
                                .cancelListener(new CommonDialog.Builder.OnCancelListener(){
                                    @Override
                                    public void onCancel() {
                                        Logger2.info("WVJSBridgeClient", "onReceivedSslError onCancel");
                                        // Must call cancel or proceed.
                                        handler.cancel();
                                    }
                                })
                                .confirmListener(new CommonDialog.Builder.OnConfirmListener(){
                                    @Override
                                    public void onConfirm() {
                                        Logger2.info("WVJSBridgeClient", "onReceivedSslError onOk");
                                        handler.proceed();
                                    }
                                    });
                        builder.build().show(getActivity());
                    } else {
                        handler.cancel();
                    }
                }

                // Legacy error callback: the default handling runs only when no agreement fallback
                // was loaded.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (!handleFailingUrl(failingUrl))
                        super.onReceivedError( view, errorCode, description, failingUrl);
                }

                // After the render process dies, the settings, JS interfaces and clients are
                // applied again and the last recorded URL is loaded. Returning true reports the
                // crash as handled.
                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                    Logger2.info(TAG, "onRenderProcessGone");
                    reinitWebSettings(WebViewX5Fragment.this);
                    reinitJsInterface(WebViewX5Fragment.this);
                    initWebViewClient();
                    initWebChromeClient();
                    getWebViewOf(WebViewX5Fragment.this).loadUrl(getLastUrl());
                    return true;
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    // 拦截返回键。
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        // Returning true keeps the back key away from the WebView, so the host
                        // handles it.
                        return true;
                    }
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView remoteView, String url) {
                    Logger2.info(TAG,"shouldOverrideUrlLoading" + url);
                    boolean ret;
                    if (getWebViewUIClient() != null) {
                        ret = getWebViewUIClient().shouldOverrideUrlLoading(getWebProxy(), url);
                    } else {
                        ret = false;
                    }

                    if (ret) {
                        return true;
                    }
                    // Any URL starting with http, which includes https, becomes currentUrl.
                    if (!FP.isEmpty(url) && url.startsWith("http")) {
                        setCurrentUrl(url);
                    }
                    try {
                        if (getWebViewOf(WebViewX5Fragment.this) != null && !FP.isEmpty(url)
                                && (url.startsWith("http://") || url.startsWith("https://"))) {
                            getWebViewOf(WebViewX5Fragment.this).loadUrl(url);
                        } else {
                            if (url.contains("velsanor://")) { //URL类型
                                IUriService iUriService = Axis.INSTANCE.getService(IUriService.class);
                                if (iUriService != null) {
                                    iUriService.handlerUri(url, null);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                        return true;
                    } catch (Exception e) {
                        Logger2.error(TAG, "shouldOverrideUrlLoading() error: " + e.getMessage());
                        return true;
                    }
                }

                /**
                 * 处理协议页面加载失败
                 */
                public final boolean handleFailingUrl(String failingUrl) {
                    // Maps a failing agreement URL to a fallback and loads it through loadUrl. The
                    // user agreement goes to its asset page, the privacy policy URL goes to the
                    // privacy agreement file URL, and that file URL goes on to the asset privacy
                    // page. Returns false for a null or unmatched URL.
                    Logger2.error(TAG, "handle failingUrl:" + failingUrl);
                    String redirectUrl = null;

                    if(failingUrl == null){
                        return false;
                    }
                    if (failingUrl.contains("https://agreements.example/bricks/user_agreement")) {
                        redirectUrl = "file:///android_asset/user_agreement.html";
                    } else if (failingUrl.contains(UrlProvider.INSTANCE.getPrivacyPolicyUrl())) {
                        redirectUrl = UrlProvider.INSTANCE.getPrivacyAgreementFileUrl();
                    } else if (failingUrl.contains(UrlProvider.INSTANCE.getPrivacyAgreementFileUrl())) {
                        redirectUrl = "file:///android_asset/privacy_agreement.html";
                    }

                    if(redirectUrl != null){
                        WebViewX5Fragment.this.loadUrl(redirectUrl);
                        return true;
                    }
                    return false;
                }
            };
        }
        // Installed on every call, so crash recovery sets the same client instance again.
        webView.setWebViewClient(webViewClient);
    }

    private String getLastUrl() {
        return currentUrl;
    }

    protected IWebViewUIClient getWebViewUIClient() {
        return webViewUIClient;
    }

    /**
     * Creates the chrome client once and installs it on every call; it handles file chooser
     * requests and page titles.
     */
    public void initWebChromeClient() {
        if (webView == null) {
            return;
        }
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient() {

                @Override
                public boolean onShowFileChooser(
                        WebView remote_view, ValueCallback<Uri[]> filePathCallback,
                        FileChooserParams fileChooserParams) {
                    // Only the first accepted type is checked. An image type opens the picture
                    // dialog; any other type answers null at once. Returning true means the
                    // callback will be answered.
                    String acceptType = fileChooserParams.getAcceptTypes()[0];
                    Logger2.debug(TAG, "fileChooserParams = " + acceptType);
                    setFilePathCallback(filePathCallback);
                    if (acceptType.contains("image")) {
                        showPictureChooser(WebViewX5Fragment.this);
                    } else {
                        cancelPendingCallbacks();
                    }
                    return true;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    Logger2.debug("openFileChoose", "acceptType = " + acceptType);
                    setUploadCallback(uploadMsg);
                    if (acceptType.contains("image")) {
                        showPictureChooser(WebViewX5Fragment.this);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // An empty title is replaced with a single space before it reaches the UI
                    // client.
                    if (TextUtils.isEmpty(title)) {
                        title = " ";
                    }
                    if (getWebViewUIClient() != null) {
                        getWebViewUIClient().onReceivedTitle(title);
                    }
                    super.onReceivedTitle(view, title);
                }
            };
        }

        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * 24以上，不能直接分享File的uri
     */
    public final Uri toContentUri(File file) {
        // From API 24 on, file: URIs cannot be handed to other apps, so a FileProvider content URI
        // under the app's authority is returned; earlier versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(AppContextUtil.getAppContext(), "com.lorranex.renlera.webview.util.provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Read the field at call time, so they return null once the WebView has been destroyed.
     */
    private WebView getWebViewOf(WebViewX5Fragment webViewX5Fragment) {
        return webViewX5Fragment.webView;
    }

    private SmartRefreshLayout getRefreshLayout(WebViewX5Fragment webViewX5Fragment) {
        return webViewX5Fragment.refreshLayout;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }
    /**
     * Runs on a background dispatcher. It decodes the image file, compresses it to Base64 and
     * posts the result to the main thread, where WebView calls must happen. Returns null as the
     * Unit result.
     */
    private Unit generateThumbnail(String path, Job job) {
        String imgStr = BitmapUtils.compressToBase64(BitmapFactory.decodeFile(path));
        if (mainHandler != null)
            mainHandler.post(() -> sendPictureResult(imgStr, path));
        return null;
    }

    /**
     * Sends the thumbnail and local path to window.unifiedResultToWeb with flag 0, the same flag
     * as the cancel case; only the filled fields differ.
     */
    private void sendPictureResult(final String base64Image, final String path) {
        final int requestFlag = 0;
        if (webView != null) {
            String msg = String.format("javascript:window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])", requestFlag, base64Image, path);
            webView.loadUrl(msg);
        }
    }
}

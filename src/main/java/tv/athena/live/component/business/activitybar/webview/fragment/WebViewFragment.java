/*
 * Hosts a WebView inside a Fragment, configures it from a feature value, and loads either inline
 * HTML or a URL each time the fragment resumes. The factory methods pack the URL (passed through
 * HttpsParser.convertToHttps), inline data, the feature value and optional request headers into
 * the arguments bundle. onCreate keeps that bundle, onCreateView reads the feature,
 * onActivityCreated applies settings, registers the JS bridges and installs both clients, and
 * onResume chooses what to load. The clients forward page events first to the ActivityBarConfig UI
 * and then to the IWebViewUIClient, and keep mCurrentUrl up to date for reloads and saved state.
 * Image results from other activities are encoded as base64 JSON by a ScheduledTask job and handed
 * back to the page through javascript: URLs posted on the main thread.
 */
package tv.athena.live.component.business.activitybar.webview.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.live.api.activitybar.bean.ActivityBarConfig;
import tv.athena.live.api.activitybar.bean.WebViewFeature;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import tv.athena.live.api.activitybar.service.IWebViewFragment;
import tv.athena.live.api.activitybar.service.IWebViewUIClient;
import tv.athena.live.component.business.activitybar.webview.GlobalConfig;
import tv.athena.live.component.business.activitybar.webview.jsapi.JavaScriptInterface;
import tv.athena.live.component.business.activitybar.webview.util.HttpsParser;
import tv.athena.live.component.business.activitybar.webview.util.ScheduledTask;
import tv.athena.live.component.business.activitybar.webview.util.WebViewUtils;
import app.log3.Logger2;
import tv.athena.util.FP;

/**
 * web页面fragment
 */
public class WebViewFragment extends Fragment implements IWebViewFragment {

    private static final String JS_OPERATION_YY_CLIENT = "YYClient";
    private static final String ANDROID_JS_INTERFACE_V_2 = "AndroidJSInterfaceV2";
    /**
     * Two format slots: a result id, then a JSON text that the page parses with JSON.parse. The
     * JSON text sits inside single quotes in the script.
     */
    private static final String RESULT_TO_WEB = "javascript:try{window.unifiedResultToWeb('%s',JSON.parse('%s'));}catch(e){if(console)console.log(e)}";
    /**
     * javascript: URL that calls the page's reshPart function. onActivityResult runs it for
     * request code 7200.
     */
    private static final String RESH_PART = "javascript:reshPart()";

    /**
     * Argument key for the int feature value. onCreateView reads it, and a stored 0 leaves the
     * current feature set unchanged.
     */
    public static final String WEB_VIEW_FEATURE = "web_view_feature";
    // 带JS json返回值的回调
    private static final String RESULT_TO_WEB_STRING = "javascript:try{window.unifiedResultToWeb('%s','{\"code\":%s,\"message\":\"%s\",\"data\":%s}');}catch(e){if(console)console.log(e)}";
    /**
     * Argument key for the header map. It is only written when the map has entries, and onResume
     * passes it to loadUrl(url, headers).
     */
    public static final String REQUEST_HEADER = "request_header";
    public static final String LOAD_DATA = "load_data";

    /**
     * Both codes go to config.getErrorCallback().onError: 11 when no activity can open a download,
     * 10 when loadUrl gets an empty URL.
     */
    private static final int DOWNLOAD_FAIL = 11;
    private static final int URL_EMPTY = 10;
    public static final String LOAD_URL = "load_url";

    /**
     * Intent extra key from which every image-result handler reads its file path or paths.
     */
    private static final String PORTRAIT_CLIP_KEY = "portrait_clip_key";

    private View mProgressView;
    private WebView mWebView;

    private WebViewClient mWebViewClient;

    private WebChromeClient mChromeClient;

    private static final String TAG = "WebViewFragment";
    private static final String CURRENT_URL = "current_url";
    private boolean mEnablePullRefresh = false;
    private boolean ignoreSslError = false;
    private String mCurrentUrl; // 展示的网页的地址
    /**
     * Holds a URL passed to loadUrl(String) while no WebView exists. onResume uses it only when
     * the LOAD_URL argument is empty.
     */
    private String setUrl; // setUrl, 加载网页
    /**
     * File-chooser callback kept by the chrome client and answered in onActivityResult for request
     * code 2001.
     */
    private ValueCallback<Uri> mUploadFile;

    /**
     * Bound to the main looper, so posted work that touches the WebView runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * webview加载网页UI监听
     */
    private IWebViewUIClient mIWebViewUIClient;

    /**
     * Starts with the WebViewFeature defaults. Only a nonzero value from the arguments or from
     * setWebViewFeature replaces it.
     */
    private final WebViewFeature mWebViewFeature = new WebViewFeature();
    private JavaScriptInterface mJsInterfaceV2;

    private DownloadListener mDownloadListener;

    private ActivityBarConfig config;

    /**
     * Name under which mJsInterfaceV2 is registered. It is kept so that onDestroy removes the same
     * name that setJsModuleApi used.
     */
    private String jsRegisterName = ANDROID_JS_INTERFACE_V_2;

    private IJsSupportWebApi mJsSupportWebbApi;

    private Bundle mBundle;

    private static final String WEB_VIEW_PULL = "WEB_VIEW_PULL";

    /**
     * Replaced by the feature 32 check in applyWebViewFeature. When false, showLoading and
     * hideLoading never touch mProgressView.
     */
    private boolean mIsShowLoading = true;

    private View mContentView;
    // 本地url
    private String localData;

    private FrameLayout title;

    /**
     * Creates a fragment with only a URL argument. The feature key stays absent, so getInt returns
     * 0 and the default feature set is kept.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LOAD_URL, HttpsParser.convertToHttps(url));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 不做任何web操作
     */
    public static WebViewFragment newInstance() {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 创建自定义webview实例 传入webview url 和 webview功能列表
     */
    public static WebViewFragment newInstance(Context context, String url, WebViewFeature webViewFeature) {
        // Delegates with an empty data string. FP.empty then lets onResume fall through to URL
        // loading.
        return newInstance(context, url, "", webViewFeature);
    }

    /**
     * 创建自定义webview 可以传入本地的路径data
     */
    public static WebViewFragment newInstance(Context context, String url,
                                              String data, WebViewFeature webViewFeature) {
        // Inline data in LOAD_DATA takes priority over the URL in onResume. When it is non-empty,
        // it is loaded on every resume.
        System.out.println("context:" +  context);
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LOAD_URL, HttpsParser.convertToHttps(url));
        bundle.putString(LOAD_DATA, data);
        bundle.putInt(WEB_VIEW_FEATURE, webViewFeature.getFeatureValue());
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    /**
     * 创建自定义webview实例 传入webview url 和 webview功能列表
     *
     * @param context
     * @param url
     * @param webViewFeature
     * @param requestHeaders 接口请求的url时候会带上的请求头信息, 仅在loading url的时候生效
     */
    public static WebViewFragment newInstance(Context context, String url,
                                              WebViewFeature webViewFeature, HashMap<String, String> requestHeaders) {
        // An empty or null header map is not stored, so onResume then loads the URL without
        // headers.
        System.out.println("context:" +  context);
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LOAD_URL, HttpsParser.convertToHttps(url));
        bundle.putInt(WEB_VIEW_FEATURE, webViewFeature.getFeatureValue());
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            bundle.putSerializable(REQUEST_HEADER, requestHeaders);
        }
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    /**
     * 创建自定义webview实例 传入webview url 和 webview功能列表
     * 参考 WebViewFeature
     * @param context
     * @param url
     * @param webViewFeature 功能列表
     */
    public static WebViewFragment newInstance(Context context, String url, int webViewFeature) {
        // Takes the raw feature int rather than a WebViewFeature object, and stores it unchanged.
        System.out.println("context:" +  context);
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LOAD_URL, HttpsParser.convertToHttps(url));
        bundle.putInt(WEB_VIEW_FEATURE, webViewFeature);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    /**
     * The config supplies the UI callbacks, the error callback, extra JS modules and the JS
     * interface name. Set it before onActivityCreated so that setJsModuleApi and both clients can
     * see it.
     */
    public void setActivityBarConfig(ActivityBarConfig config) {
        this.config = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every factory method sets arguments, so mBundle is non-null for fragments built through
        // them. The lifecycle methods below read it without a null check.
        mBundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Returns a plain empty View as the fragment's content. Any WebView already held is
        // destroyed here.
        View contentView = new View(container.getContext());
        if (mWebView != null) {
            mWebView.destroy();
        }
        // 解析web特性
        int feature = mBundle.getInt(WEB_VIEW_FEATURE);
        // A 0 means the key was absent or no feature was chosen. The feature set from
        // setWebViewFeature or the defaults then stays in effect.
        if (feature != 0) {
            mWebViewFeature.setFeatureValue(feature);
        }
        mContentView = contentView;
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the URL that onSaveInstanceState took from the WebView, upgraded in the
            // same way as the factory URLs.
            mCurrentUrl = HttpsParser.convertToHttps(savedInstanceState.getString(CURRENT_URL));
        }
        // Order matters. applyWebViewFeature turns on JavaScript before the bridge is registered,
        // and both clients are installed before showLoading and the first load in onResume.
        applyWebViewFeature();
        setJsModuleApi();
        setWebViewClient();
        setWebChromeClient();
        showLoading();
    }

    public FrameLayout getTitleContainer() {
        return title;
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            // Resumes the WebView before the load choice below, so a page loaded here starts in an
            // active WebView.
            mWebView.onResume();
        }
        super.onResume();
        // Load priority: the LOAD_DATA argument, then localData, then a URL. The URL is
        // mCurrentUrl if set, otherwise the LOAD_URL argument, otherwise setUrl.
        String data = mBundle.getString(LOAD_DATA);
        if (!FP.empty(data)) {
            loadDataInner(data);
            return;
        }
        // 加载本地路径优先
        if (!FP.empty(localData)) {
            loadDataInner(localData);
            return;
        }
        // 启动以及覆盖启动才去加载 可能通过loadurl加载的
        String url = null;
        if (getCurrentUrl() != null) {
            url = getCurrentUrl();
        } else {
            url = mBundle.getString(LOAD_URL);
            if (TextUtils.isEmpty(url)) {
                // 如果intent的url为空, 那么取设置url的值
                url = setUrl;
            }
        }
        // Loads only a non-empty URL that differs from mCurrentUrl. When the URL came from
        // mCurrentUrl, the two are equal, so resuming does not reload the page.
        if (!TextUtils.isEmpty(url) && !url.equals(mCurrentUrl)) {
            // If the header key exists but the map is empty, nothing is loaded at all.
            if (mBundle.containsKey(REQUEST_HEADER)) {
                HashMap<String, String> requestHeader = (HashMap<String, String>) mBundle
                        .getSerializable(REQUEST_HEADER);
                if (requestHeader != null && requestHeader.isEmpty() == false) {
                    loadUrl(url, requestHeader);
                }
            } else {
                loadUrl(url);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // Saves the URL the WebView actually shows, which can differ from mCurrentUrl after
            // redirects or in-page navigation.
            outState.putString(CURRENT_URL, mWebView.getUrl());
        }
        outState.putBoolean(WEB_VIEW_PULL, this.mEnablePullRefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7100 reloads the current page through loadUrl and stops there.
        if (requestCode == 7100) {
            this.loadUrl(mCurrentUrl);
            return;
        }
        // Request code 7200 runs RESH_PART. It uses loadUrl on API 18 and below, and
        // evaluateJavascript otherwise, with loadUrl as the fallback if evaluateJavascript throws.
        if (requestCode == 7200) {
            if (mWebView != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mWebView.loadUrl(RESH_PART);
                } else {
                    try {
                        mWebView.evaluateJavascript(RESH_PART, null);
                    } catch (Exception e) {
                        Logger2.e(TAG, "", e);
                        mWebView.loadUrl(RESH_PART);
                    }
                }
            }
            return;
        }
        if (requestCode == 2001) {
            // A cancelled result or missing intent sends null to the chooser callback.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (mUploadFile != null) mUploadFile.onReceiveValue(result);
        }
        // Code 2001 does not return, so it also reaches handleWebActResult. There it matches no
        // branch, type stays 0, and the posted task sends nothing. Codes 6101 to 6899 go to
        // handlePictureTaker; all other codes go to handleWebActResult.
        if (requestCode > 6100 && requestCode < 6900) {
            handlePictureTaker(requestCode, resultCode, data);
        } else {
            handleWebActResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the placeholder view from its parent so the same instance can be attached again
        // if the view is recreated.
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        if (title != null) {
            title.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the progress view while the config UI is still reachable, before the WebView is
        // torn down.
        if (mIsShowLoading) {
            hideLoading();
        }
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mWebView.removeJavascriptInterface(JS_OPERATION_YY_CLIENT);
            }
            mWebView.setDownloadListener(null);
            // The WebView is removed from its parent before destroy is called.
            final ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
            if (viewGroup != null) viewGroup.removeView(mWebView);
            // Teardown is wrapped so that any throw is only logged. mWebView is set to null after
            // the try, so later lifecycle calls see no WebView.
            try {
                mWebView.stopLoading();
                mJsInterfaceV2.release();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    mWebView.removeJavascriptInterface(jsRegisterName);
                }
                mWebView.destroy();
            } catch (Throwable e) {
                Logger2.errorWithThrowable(TAG, "webview destroy error!!!", e);
            }
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }


    @Override
    public void setWebViewUIClient(IWebViewUIClient client) {
        mIWebViewUIClient = client;
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    @Override
    public void setLocalUrl(String data) {
        this.localData = data;
    }

    @Override
    public void setWebViewFeature(WebViewFeature webViewFeature) {
        if (webViewFeature == null || mWebViewFeature == null) return;
        int value = webViewFeature.getFeatureValue();
        if (value != 0) {
            mWebViewFeature.setFeatureValue(value);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Before a WebView exists, the URL is only buffered in setUrl. An empty URL is buffered
        // too, without reporting an error.
        if (mWebView == null) {
            this.setUrl = url;
            return;
        }
        // Reports URL_EMPTY (10) through the error callback when one is configured, and loads
        // nothing.
        if (FP.empty(url)) {
            if (config != null && config.getErrorCallback() != null) {
                config.getErrorCallback().onError(URL_EMPTY);
            }
            return;
        }
        loadUrlInner(HttpsParser.convertToHttps(url));
    }

    /**
     * Unlike the single-argument overload, this drops the call when no WebView exists, so the URL
     * and headers are not kept for later.
     */
    @Override
    public void loadUrl(String url, HashMap<String, String> requestHeaders) {
        if (mWebView == null) {
            return;
        }
        if (FP.empty(url)) {
            if (config != null && config.getErrorCallback() != null) {
                config.getErrorCallback().onError(URL_EMPTY);
            }
            return;
        }
        loadUrlInner(HttpsParser.convertToHttps(url), requestHeaders);
    }

    @Override
    public void loadJavaScript(String url, final ValueCallback<String> callback) {
        // Posted to the main-thread handler because WebView calls must run on the UI thread. The
        // WebView is checked when the task runs, not when it is posted.
        mHandler.post(() -> {
            if (mWebView != null) {
                try {
                    mWebView.evaluateJavascript(url, callback);
                } catch (Exception e) {
                    Logger2.e(TAG, "", e);
                    // Fallback for when evaluateJavascript throws: the script runs as a
                    // javascript: URL instead, and the callback is never invoked.
                    mWebView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void addJsApiModule(IJsApiModule module) {
        // Modules added before setJsModuleApi creates the interface are dropped. Modules from the
        // config are added during setJsModuleApi instead.
        if (mJsInterfaceV2 != null) {
            mJsInterfaceV2.addApiModule(module);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJsInterface(Object object, String name) {
        if (mWebView == null) return;
        mWebView.addJavascriptInterface(object, name);
    }

    @Override
    public void showLoading() {
        // Shows the built-in progress view only when no config UI exists or its showLoadingDialog
        // returns false, loading is enabled by feature 32, and a progress view is present.
        if ((config == null || config.getIActivityBarUI() == null || config.getIActivityBarUI().showLoadingDialog() == false)
                && mIsShowLoading && mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading: the built-in view is hidden only when the config UI's hideDialog
        // did not handle it.
        if ((config == null || config.getIActivityBarUI() == null || config.getIActivityBarUI().hideDialog() == false)
                && mIsShowLoading && mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIJsSupportWebApi(IJsSupportWebApi api) {
        // Read only when setJsModuleApi builds the interface, so it must be set before
        // onActivityCreated to take effect.
        mJsSupportWebbApi = api;
    }

    /**
     * Builds a fresh JavaScriptInterface on each call. Render-process recovery calls this again,
     * and the new object replaces the old registration.
     */
    private void setJsModuleApi() {
        if (mWebView == null) return;
        mJsInterfaceV2 = new JavaScriptInterface(mWebView, mJsSupportWebbApi);
        if (config != null && config.getIJsApiModules() != null && config.getIJsApiModules().isEmpty() == false) {
            for (IJsApiModule mk : config.getIJsApiModules()) {
                // Null entries in the config's module list are skipped.
                if (mk == null) continue;
                mJsInterfaceV2.addApiModule(mk);
            }
        }
        // A non-empty config name replaces the default interface name. onDestroy removes the
        // interface under whichever name was chosen here.
        if (config != null && TextUtils.isEmpty(config.getJsRegisterName()) == false) {
            jsRegisterName = config.getJsRegisterName();
        }
        mWebView.addJavascriptInterface(mJsInterfaceV2, jsRegisterName);
    }

    protected void setWebChromeClient() {
        if (mWebView == null) return;

        // The client is created once and reused, so the callbacks keep reading the fragment's
        // current fields.
        if (mChromeClient == null) {
            mChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Titles reach the config UI first, then the IWebViewUIClient.
                    if (config != null && config.getIActivityBarUI() != null) {
                        config.getIActivityBarUI().onReceivedTitle(view, title);
                    }
                    if (mIWebViewUIClient != null) {
                        mIWebViewUIClient.onReceivedTitle(view, title);
                    }
                    super.onReceivedTitle(view, title);
                };

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    System.out.println("acceptType:" +  acceptType);
                    mUploadFile = uploadMsg;
                }

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    System.out.println("acceptType:" +  acceptType  + ",capture:" + capture);
                    mUploadFile = uploadMsg;
                }
            };
        }
        mWebView.setWebChromeClient(mChromeClient);
    }

    protected void setWebViewClient() {
        if (mWebView == null) return;
        // Created once per fragment. Each callback reads config and mIWebViewUIClient when it
        // fires, so later setters still take effect.
        if (mWebViewClient == null) {
            mWebViewClient = new WebViewClient() {
                @Override
                public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                    Logger2.w(TAG, "onReceivedSslError error=" + error);
                    // With ignoreSslError set, the load continues. Otherwise the decision is
                    // handed to the error callback together with the SslErrorHandler.
                    if (ignoreSslError) {
                        handler.proceed();
                    } else {
                        if (config != null && config.getErrorCallback() != null) {
                            config.getErrorCallback().onReceivedSslError(view, handler, error);
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (config != null && config.getIActivityBarUI() != null) {
                        config.getIActivityBarUI().onPageFinished(view,url);
                    }
                    if (mIWebViewUIClient != null) {
                        mIWebViewUIClient.onPageFinished(view, url);
                    }
                    super.onPageFinished(view, url);
                    if (mWebView != null) {
                        // Network images were blocked when the load started. They are unblocked
                        // here once the page has finished.
                        mWebView.getSettings().setBlockNetworkImage(false);
                    }
                    // The download listener is attached after every finished page. A listener from
                    // setDownloadListener is used if one was set.
                    setDownLoadListener();
                    hideLoading();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,  String url) {
                    // 如果有业务自己实现loadutrl
                    boolean isOver = false;
                    // The config UI decides first. If it returns true, the IWebViewUIClient is not
                    // asked, and any true stops the default handling.
                    if (config != null && config.getIActivityBarUI() != null) {
                        isOver = config.getIActivityBarUI().shouldOverrideUrlLoading(view, url);
                    }
                    if (isOver) return true;
                    if (mIWebViewUIClient != null) {
                        isOver = mIWebViewUIClient.shouldOverrideUrlLoading(view, url);
                    }
                    if (isOver) return true;

                    // 兼容不同的头和域名的url加载
                    if (!FP.empty(url) && url.startsWith("http")) {
                        mCurrentUrl = url;
                    }
                    if (view != null && !FP.empty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                        // 只加载http和https
                        view.loadUrl(HttpsParser.convertToHttps(url));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Loading is shown before listeners run, so a listener that hides it wins for
                    // this page.
                    showLoading();
                    if (config != null && config.getIActivityBarUI() != null) {
                        config.getIActivityBarUI().onPageStarted(view, url, favicon);
                    }
                    if (mIWebViewUIClient != null) {
                        mIWebViewUIClient.onPageStarted(view, url, favicon);
                    }
                    super.onPageStarted(view, url, favicon);
                    if (url != null && !url.contains("file://")) {
                        mCurrentUrl = url;
                    }
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    int keyCode = event.getKeyCode();
                    // Returning true for the back key means the WebView does not handle it,
                    // leaving back handling to the host.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                    // 在WebView的客户端WebViewClient中重载如下方法，可以捕获到WebContent进程Crash导致的WebView Render Process异常退出的事件：
                    applyWebViewFeature();
                    setJsModuleApi();
                    setWebViewClient();
                    setWebChromeClient();
                    mWebView.loadUrl(mCurrentUrl);
                    return true;
                };
            };
        }
        mWebView.setWebViewClient(mWebViewClient);
    }

    protected void setDownLoadListener() {
        if (mWebView == null) return;
        // The default listener is only built when none was supplied. It opens the download URL
        // with ACTION_VIEW.
        if (mDownloadListener == null) {
            mDownloadListener = new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength) {
                    Logger2.i(TAG, "url=" + url);
                    Logger2.i(TAG, "userAgent=" + userAgent);
                    Logger2.i(TAG, "contentDisposition=" + contentDisposition);
                    Logger2.i(TAG, "mimetype=" + mimetype);
                    Logger2.i(TAG, "contentLength=" + contentLength);
                    // 以系统默认方式打开该下载地址
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // With the fragment detached there is no activity, and the download is ignored
                    // without an error. If no activity can handle the intent, DOWNLOAD_FAIL (11)
                    // is reported.
                    if (getActivity() != null) {
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Logger2.i(TAG, "can not found activity by this intent:" + intent);
                            if (config != null && config.getErrorCallback() != null) {
                                config.getErrorCallback().onError(DOWNLOAD_FAIL);
                            }
                        }
                    }
                }
            };
        }
        mWebView.setDownloadListener(mDownloadListener);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void applyWebViewFeature() {
        if (null == mWebView) {
            Logger2.w(TAG, "warnning: fail apply webview feature, target webview is null.");
            return;
        }
        mIsShowLoading = mWebViewFeature.isSupportFeature(32);
        if (mWebViewFeature.isSupportFeature(16)) {
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            if (mWebView.getBackground() != null) {
                mWebView.getBackground().setAlpha(0);
            }
        }
        // Any throw while registering the bridge or changing JavaScript is logged, and the
        // remaining settings are still applied.
        try {
            if (mWebViewFeature.isSupportFeature(1)) {
                mWebView.addJavascriptInterface(new JsOperation(getActivity()), JS_OPERATION_YY_CLIENT);
                this.mWebView.getSettings().setJavaScriptEnabled(true);
            } else {
                this.mWebView.getSettings().setJavaScriptEnabled(false);
            }
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable(TAG, "", throwable);
        }

        if (mWebViewFeature.isSupportFeature(2)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
            } else {
                mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NORMAL);
            }
        } else {
            mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        }
        if (mWebViewFeature.isSupportFeature(4)) {
            mWebView.clearFormData();
        }
        if (mWebViewFeature.isSupportFeature(8)) {
            mWebView.clearHistory();
        }
        if (mWebViewFeature.isSupportFeature(64)) {
            if (mWebView instanceof View) {
                ((View) mWebView).setOnLongClickListener(v -> true);
            }
        }
        // 关闭内置缩放控件
        mWebView.getSettings().setBuiltInZoomControls(false);
        // 设置是否开启DOM存储API权限，默认false，未开启，设置为true，WebView能够使用DOM storage API
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Appends the global suffix after a space; for example, "UA" with suffix "S" becomes "UA
        // S". The current UA string is read each time, so every call adds the suffix again.
        if (!FP.empty(GlobalConfig.getUserAgentSuffix())) {
            String oldUa = mWebView.getSettings().getUserAgentString();
            String newUA = oldUa + " " + GlobalConfig.getUserAgentSuffix();
            mWebView.getSettings().setUserAgentString(newUA);
        }
    }

    /**
     * Network images are blocked until onPageFinished unblocks them.
     */
    private void loadUrlInner(String url) {
        if (mWebView == null) return;
        mCurrentUrl = url;
        mWebView.getSettings().setBlockNetworkImage(true);
        // 当前已是该地址时重新加载
        boolean reloadUrl =
                mWebView.getUrl() != null && (mCurrentUrl.equals(mWebView.getUrl()) || mWebView.getUrl().equals(mCurrentUrl + "#/"));
        if (reloadUrl) {
            mWebView.reload();
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Same reload rule as loadUrlInner(String); the headers are sent only on a fresh load, not on
     * reload.
     */
    private void loadUrlInner(String url, HashMap<String, String> requestHeaders) {
        if (mWebView == null) return;
        mCurrentUrl = url;
        mWebView.getSettings().setBlockNetworkImage(true);
        // 当前已是该地址时重新加载
        boolean reloadUrl =
                mWebView.getUrl() != null && (mCurrentUrl.equals(mWebView.getUrl()) || mWebView.getUrl().equals(mCurrentUrl + "#/"));
        if (reloadUrl) {
            mWebView.reload();
        } else {
            mWebView.loadUrl(url, requestHeaders);
        }
    }

    /**
     * 加载的数据内容
     */
    private void loadDataInner(String data) {
        if (mWebView == null) return;
        mWebView.getSettings().setBlockNetworkImage(true);
        // Loads the string as UTF-8 HTML. mCurrentUrl is left unchanged.
        mWebView.loadData(data, "text/html", "utf-8");
    }

    private String getCurrentUrl() {
        return mCurrentUrl;
    }

    private void handlePictureTaker(final int requestCode, final int resultCode, Intent data) {
        if (mWebView == null) return;
        // A cancelled result or missing intent replies at once with type 0, code 2 and empty data.
        // Codes 6101 and 6103 read a path array, 6102 reads one path, and any other code keeps an
        // empty array.
        String[] paths = new String[0];
        int type = 0;
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            String extra = String.format(RESULT_TO_WEB_STRING, "" + 0, "" + 2, "", "[]");
            Logger2.i(TAG, "[handlePictureTaker].[cancel]");
            mWebView.loadUrl(extra);
            return;
        } else if (requestCode == 6101) {
            type = 1;
            paths = data.getStringArrayExtra(PORTRAIT_CLIP_KEY);
        } else if (requestCode == 6102) {
            type = 2;
            String curImg = data.getStringExtra(PORTRAIT_CLIP_KEY);
            paths = new String[]{curImg};
        } else if (requestCode == 6103) {
            type = 3;
            paths = data.getStringArrayExtra(PORTRAIT_CLIP_KEY);
        }
        // 处理返回的base64
        final String[] finalPaths = paths;
        final int finalType = type;
        // Encoding runs as a ScheduledTask job with zero delay. The finished script is then posted
        // to the main handler, since the WebView must be used on the UI thread.
        ScheduledTask.getInstance().scheduledDelayed(() -> {
            int resultCode1 = 1;
            String ret = "[]";
            // No paths gives code 2 with "[]". Otherwise the code is 1 and the data is the JSON
            // from handleImageToBase64JsonStr. For example, code 6102 with one path sends type 2
            // and code 1.
            if (FP.empty(finalPaths)) {
                resultCode1 = 2;
            } else {
                ret = WebViewUtils.handleImageToBase64JsonStr(finalPaths);
            }
            final int typeRet = finalType;
            final int resultCodeRet = resultCode1;
            final String retRet = ret;
            if (mHandler != null) {
                mHandler.post(() -> {
                    // The WebView is checked again on the main thread, because the fragment may
                    // have been destroyed while encoding ran.
                    if (mWebView != null){
                        String url = String.format(RESULT_TO_WEB_STRING, "" + typeRet, "" + resultCodeRet, "", retRet);
                        Logger2.i(TAG, "[handlePictureTaker].type=" + typeRet + ",len=" + url.length());
                        mWebView.loadUrl(url);
                    }
                });
            }
        }, 0L);
    }

    private void handleWebActResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful results that carry an intent are handled.
        if (data == null || resultCode != Activity.RESULT_OK) return;
        ScheduledTask.getInstance().scheduledDelayed(() -> {
            int typeRet = 0;
            String returnBase64ImgToWeb = null;
            // 2010 and 2011 read a path array and reply with type 3 and type 2. 3010 and 3011 read
            // a single path and reply with type 4 and type 5. Any other code keeps type 0, and
            // nothing is sent.
            if (requestCode == 2010) {
                String[] imgPaths = data.getStringArrayExtra(PORTRAIT_CLIP_KEY);
                returnBase64ImgToWeb = handleThumbnailRetToWeb(imgPaths);
                typeRet = 3;
            } else if (requestCode == 2011) {
                String[] imgPaths = data.getStringArrayExtra(PORTRAIT_CLIP_KEY);
                returnBase64ImgToWeb = handleThumbnailRetToWeb(imgPaths);
                typeRet = 2;
            } else if (requestCode == 3010) {
                String[] imgPaths = new String[1];
                imgPaths[0] = data.getStringExtra(PORTRAIT_CLIP_KEY);
                returnBase64ImgToWeb = handleThumbnailRetToWeb(imgPaths);
                typeRet = 4;
            } else if (requestCode == 3011) {
                String[] imgPaths = new String[1];
                imgPaths[0] = data.getStringExtra(PORTRAIT_CLIP_KEY);
                returnBase64ImgToWeb = handleThumbnailRetToWeb(imgPaths);
                typeRet = 5;
            }
            final String retRet = returnBase64ImgToWeb;
            final int typeRetRet = typeRet;
            if (mHandler != null) {
                mHandler.post(() -> {
                    // Nothing is sent when no image could be encoded, the WebView is gone, or no
                    // request code matched.
                    if (FP.empty(retRet) || mWebView == null || typeRetRet == 0) return;
                    String url = String.format(RESULT_TO_WEB, "" + typeRetRet, retRet);
                    Logger2.i(TAG, "[base64ImageToWeb].type=" + typeRetRet + ",len=" + url.length());
                    mWebView.loadUrl(url);
                });
            }
        }, 0L);
    }

    private String handleThumbnailRetToWeb(String[] imgPaths) {
        // Returns null for a null or empty input, or when no image converts. Otherwise it returns
        // a JSON array text; for example, three paths with one failure give an array of two
        // objects.
        if (imgPaths == null || imgPaths.length <= 0) return null;
        // 转换成base64多张
        JSONArray imgs = new JSONArray();
        for (int i = 0; i < imgPaths.length; i++) {
            JSONObject jsonObject = WebViewUtils.handleImgThumbnailToBase64(imgPaths[i]);
            if (jsonObject != null) {
                imgs.put(jsonObject);
            }
        }
        if (imgs.length() > 0) {
            Logger2.i("handleThumbnailRetToWeb", "[ReturnBase64ImgToWeb].imgSizes=" + imgs.length());
            return imgs.toString();
        }
        return null;
    }

    class JsOperation {
        Activity mActivity;

        JsOperation(Activity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void finishActivity() {
            // Finishes the activity captured when the bridge was created.
            mActivity.finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}

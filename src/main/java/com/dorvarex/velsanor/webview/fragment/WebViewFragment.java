/*
 * Hosts a WebView inside a fragment with optional pull-to-refresh, loading either a URL or inline
 * HTML taken from the arguments. newInstance stores both in the arguments and onCreateView builds
 * the views. onActivityCreated then restores state, applies settings, attaches the JS bridges and
 * clients, and loads the page, so it must run after view creation. currentUrl is shared by
 * explicit loads, refresh, network-reconnect reloads and the WebViewClient callbacks, which keep
 * it current as the user navigates. Page file uploads pass through a camera/album dialog,
 * permission requests and onActivityResult, and the pending callback waits in filePathCallback or
 * uploadMessage until it is answered or cleared.
 */
package com.dorvarex.velsanor.webview.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.dorvarex.velsanor.framework.util.ToastWrapUtil;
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
import com.yy.simpleui.photo.UPhoto;
import com.yy.simpleui.photo.util.FileUtils;

import app.log3.Logger2;
import app.webconfig.UrlProvider;
import storage.CacheDirUtil;
import web.intercept.InterceptingWebViewClient;
import tv.athena.core.axis.Axis;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.time.DurationUnit;
import kotlin.Unit;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.Nullable;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.util.AppContextUtil;
import tv.athena.util.FP;
import tv.athena.util.NetworkUtils;

/**
 * WebViewFragment, 提供原生web页面基本功能（展示，快捷操作）
 */
public class WebViewFragment extends BaseWebViewFragment {

    /**
     * Pull-to-refresh container around the WebView. Load-more is always off, and refresh is
     * switched off unless pullRefreshEnabled is true when the view is built or restored.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Read in onCreateView, so setEnablePullRefresh only has an effect if it is called before the
     * view exists. enablePullRefresh changes the layout directly instead.
     */
    private boolean pullRefreshEnabled = false;

    /**
     * Captured in onCreate. onActivityCreated reads load_url and load_data from it, so the
     * fragment must be created with arguments, as newInstance does.
     */
    private Bundle args;

    /**
     * Also updated by onPageStarted and shouldOverrideUrlLoading. Refresh, reconnect and
     * render-process recovery all reload from it.
     */
    private String currentUrl;    // 当前页面的url地址

    private View rootView;

    private CommonTitleView titleView;

    /**
     * Optional listener that is told about page start, finish, titles and errors, and may claim a
     * URL first in shouldOverrideUrlLoading. Every call to it is null-checked.
     */
    private IWebViewUIClient webViewUIClient;

    /**
     * Read only in initJsInterface, so it must be set before onActivityCreated to reach the
     * bridge.
     */
    private IJsSupportWebApi jsSupportWebApi;

    /**
     * Rebuilt on every initJsInterface call and filled from JsApiModuleRegistry each time.
     */
    private JavaScriptInterface jsInterface;

    private WebView webView;

    /**
     * Lets generateThumbnail, which runs on a background dispatcher, hand its result back to the
     * main thread before it touches the WebView.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Appends the common query parameters to url before storing it. When data is non-empty,
     * onActivityCreated renders it as HTML instead of loading load_url.
     */
    public static WebViewFragment newInstance(String url, String data/*可空*/) {
        url = WebViewUrlCommonParams.addCommonParams(url);

        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("load_url", IdentityStringUtil.identity(url));
        args.putString("load_data", data);
        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    /**
     * Null until onCreateView has run.
     */
    public CommonTitleView getTitleView() {
        return titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with Sly so that NetworkConnectEvent messages reach onNetworkChange. onDestroy
        // undoes this.
        Sly.Companion.subscribe(this);
        args = this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment_extend_mn_web, container, false);

        // The same fragment instance can build a new view, so the WebView from the previous view
        // is destroyed before the field is replaced below.
        if (webView != null) {   // 销毁旧的WebView
            webView.destroy();
        }
        titleView = view.findViewById(R.id.commonTitleView);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network, the spinner stops after 500 ms and nothing is reloaded, so the
                // current page stays on screen.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    new Handler().postDelayed(this::finishRefreshLayout, 500L);
                    return;
                }
                if (webView != null) {
                    // Clears the download listener, then reloads the current URL. onPageFinished
                    // later ends the refresh animation.
                    webView.setDownloadListener(null);
                }
                loadUrl(getCurrentUrl());
            }

            private void finishRefreshLayout() {
                WebViewFragment.this.refreshLayout.finishRefresh();
            }
        });
        webView = view.findViewById(R.id.webview);
        // Remote debugging of page contents is turned on only in debuggable builds. The setting is
        // static and applies to every WebView in the process.
        if (AppContextUtil.isDebuggable) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //使用硬件加速提高绘制性能 View.LAYER_TYPE_SOFTWARE 禁用硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Colour 0 is fully transparent, so the layout behind shows until the page paints.
        // applyWebViewSettings also sets the background drawable's alpha to 0.
        webView.setBackgroundColor(0);
        if (!pullRefreshEnabled) {
            refreshLayout.setEnableRefresh(false);
        }

        // Kept so that onDestroyView can detach the view from its parent.
        this.rootView = view;
        return view;
    }

    /**
     * Runs after onCreateView, because it needs refreshLayout and webView to exist.
     */
    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation, the saved pull flag applies, defaulting to true if it was never saved.
        // The restored currentUrl survives only when load_data is non-empty; otherwise the
        // argument URL below replaces it.
        if (savedInstanceState != null) {
            currentUrl = IdentityStringUtil.identity(savedInstanceState.getString("current_url"));
            pullRefreshEnabled = savedInstanceState.getBoolean("WEB_VIEW_PULL", true);
            if (!pullRefreshEnabled) {
                refreshLayout.setEnableRefresh(false);
            }
        }

        String data = args.getString("load_data");
        if (!FP.isEmpty(data)) {
            this.loadHtmlData(data);
        } else {
            // load_url is never used as stored; it goes through DomainUrlKt.getReplacedUrl each
            // time the view is set up.
            this.currentUrl = DomainUrlKt.getReplacedUrl(args.getString("load_url"));
        }
        // Settings and both JS bridges are attached before the clients and before the first load,
        // so the first page already sees them. onRenderProcessGone replays the same sequence.
        applyWebViewSettings();
        initJsInterface();
        initWebViewClient();
        initWebChromeClient();
        loadUrlInner(getCurrentUrl());
    }

    /**
     * Rejects an empty URL with a toast. Otherwise it goes through loadUrlInner, which reloads
     * instead of navigating when the URL is unchanged.
     */
    @Override
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (FP.isEmpty(url)) {
            Toast.makeText(AppContextUtil.appContext, getString(R.string.url_empty), Toast.LENGTH_LONG).show();
            return;
        }
        loadUrlInner(IdentityStringUtil.identity(url));
    }

    /**
     * Same checks as loadUrl(String), but map is sent as extra request headers. The toast uses
     * getActivity(), so the fragment must be attached.
     */
    @Override
    public void loadUrl(String url, HashMap<String, String> map) {
        if (webView == null) {
            return;
        }
        if (FP.isEmpty(url)) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.url_empty), Toast.LENGTH_LONG).show();
            return;
        }
        loadUrlWithHeaders(IdentityStringUtil.identity(url), map);
    }

    /**
     * Exposes object to page scripts under name. The WebView makes it visible only to pages loaded
     * after this call.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(object, name);
    }

    /**
     * Acts on the layout directly, so onCreateView must have run. Unlike setEnablePullRefresh, it
     * leaves pullRefreshEnabled unchanged.
     */
    @Override
    public void enablePullRefresh(boolean enablePullRefresh) {
        refreshLayout.setEnableRefresh(enablePullRefresh);
    }

    @Override
    public void addJsApiModule(IJsApiModule module) {
        // Ignored until initJsInterface has created the bridge in onActivityCreated.
        if (jsInterface != null) {
            jsInterface.addApiModule(module);
        }
    }

    @Override
    public void loadJavaScript(String js, com.dorvarex.velsanor.webview.api.ValueCallback<String> callback) {
        if (webView != null) {
            try {
                // The result reaches the caller through callback. If evaluateJavascript throws,
                // the script is passed to loadUrl instead, and then no result is returned.
                webView.evaluateJavascript(js, callback::onReceiveValue);
            } catch (Exception e) {
                Logger2.errorWithThrowable("WebViewFragment", "", e);
                Logger2.info("WebViewFragment", "switch to call loadUrl");
                webView.loadUrl(js);
            }
        }
    }

    @Override
    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }

        // 协议页面不允许后退
        String url = webView.getUrl();
        // Both the current and the original URL are checked, so a page reached by redirect to or
        // from an agreement page still blocks back navigation.
        String ourl = webView.getOriginalUrl();
        boolean isUrlNotUserAgreement = true;
        boolean isOUrlNotUserAgreement = true;
        if (url != null && (url.contains("file:///android_asset/user_agreement.html") ||
                url.contains(UrlProvider.INSTANCE.getPrivacyAgreementFileUrl()) ||
                url.contains("file:///android_asset/privacy_agreement.html")
        )) {
            isUrlNotUserAgreement = false;
        }
        if (ourl != null && (ourl.contains("file:///android_asset/user_agreement.html") ||
                ourl.contains(UrlProvider.INSTANCE.getPrivacyAgreementFileUrl()) ||
                ourl.contains("file:///android_asset/privacy_agreement.html"))) {
            isOUrlNotUserAgreement = false;
        }
        // Back is allowed only when the WebView has history and neither URL contains any of the
        // three agreement addresses.
        return webView != null && webView.canGoBack() && isUrlNotUserAgreement && isOUrlNotUserAgreement;
    }

    /**
     * Invokes a module method on the bridge as if the page had called it, passing an empty string
     * as the last argument. jsInterface must already exist, so call this after onActivityCreated.
     */
    @Override
    public void invokeJsMethodManual(String module, String method, String json) {
        jsInterface.invoke(module, method, json, "");
    }

    @Override
    public void setEnablePullRefresh(boolean enable) {
        pullRefreshEnabled = enable;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 22 comes from the album picker and UPLOAD_FILE_CODE from the camera; both answer a
        // pending page upload. The array callback is tried before the older single-Uri one.
        if (requestCode == 22 || UPLOAD_FILE_CODE == requestCode) {
            if (filePathCallback == null && uploadMessage == null) {
                return;
            }
            // A cancelled result, or one without data, becomes null, which tells the page that no
            // file was chosen.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

        // 7100 reloads the current URL and 7200 calls the page's reshPart function. Both return
        // early and skip the checks below.
        if (requestCode == 7100) {
            loadUrl(currentUrl);
            return;
        }
        if (requestCode == 7200) {
            if (webView != null) {
                try {
                    webView.evaluateJavascript("javascript:reshPart()", null);
                } catch (Exception e) {
                    Logger2.errorWithThrowable("WebViewFragment", "", e);
                    webView.loadUrl("javascript:reshPart()");
                }
            }
            return;
        }
        // 2001 hands one Uri, which may be null, to the pending array callback.
        if (requestCode == 2001) {
            final Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            }
        }

        // Codes 90 and 91 come from a picture taker whose outcome is reported to the page through
        // window.unifiedResultToWeb.
        if (requestCode == TAKE_PHOTO_FOR_WEB_CODE || requestCode == TAKE_PHOTO_FOR_WEB_CODE_M) {
            handlePictureTaker(requestCode, resultCode, data);
        }
    }

    /**
     * Read only in initJsInterface, so it must be set before onActivityCreated for the bridge to
     * get it.
     */
    @Override
    public void setIJsSupportWebApi(IJsSupportWebApi iJsSupportWebApi) {
        this.jsSupportWebApi = iJsSupportWebApi;
    }

    @Override
    public void setWebViewUIClient(IWebViewUIClient webViewUIClient) {
        this.webViewUIClient = webViewUIClient;
    }

    /**
     * Called through the generated SlyBinder. On reconnect it reloads the current URL, or calls
     * reload if that URL is already shown; disconnect events are ignored.
     */
    @MessageBinding
    public void onNetworkChange(NetworkConnectEvent networkConnectEvent) {
        if (networkConnectEvent.isConnected()) {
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

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Detaches the root view from its parent when the view is torn down. The WebView itself is
     * destroyed in onDestroy or by the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes first, so no network event can reach the WebView while it is being
        // destroyed.
        Sly.Companion.unsubscribe(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Fragment getWebViewFragment() {
        return this;
    }

    /**
     * Returns the proxy rather than the WebView, so callers get only the proxy's operations, each
     * guarded against a missing WebView.
     */
    @Override
    public IWebProxy getWebView() {
        return webProxy;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's live URL, or an empty string when there is no WebView, together with
        // the pull flag that onActivityCreated restores.
        outState.putString("current_url", webView != null ? webView.getUrl() : "");
        outState.putBoolean("WEB_VIEW_PULL", pullRefreshEnabled);
    }

    /**
     * Offers camera or album as the source for a page upload. Each button registers its permission
     * callback before requesting the permission, so the callback is in place when the answer
     * arrives.
     */
    private void showPictureSourceDialog() {
        new CommonBottomDialog.Builder(getContext())
                .addButton(new ButtonItem(getString(R.string.login_take_photo), new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        PermissionDialogUtil.INSTANCE.registerPermissionCallback2(requireActivity(), new PermissionDialogUtil.Callback() {
                            @Override
                            public void onNeverAskAgain() {
                                // The permission was refused for good, so the pending upload is
                                // answered with null and the page's file input is not left
                                // waiting.
                                clearUploadCallbacks();
                                ToastWrapUtil.showToastResId(R.string.please_setting_open_camera_permission);
                            }

                            @Override
                            public void onSuccess() {
                                try {
                                    // The photo goes to one fixed file in the webviewTemp cache
                                    // folder, created if missing, so each capture overwrites the
                                    // previous one.
                                    File file = CacheDirUtil.resolveCacheFile(BasicConfig.INSTANCE.getAppContext(), false, "webviewTemp");
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    tempPhotoFile = new File(file.getAbsolutePath() + File.separator + "temp_photo.jpeg");
                                    if (!tempPhotoFile.exists()) {
                                        tempPhotoFile.createNewFile();
                                    }
                                    // The camera app writes through this Uri, which is a
                                    // FileProvider content Uri on Android 7 and later. The
                                    // read-grant flag travels with the intent.
                                    photoUri = toContentUri(tempPhotoFile);
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    //前置摄像头
                                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                    cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                    //此项用来告诉某些怪异设备必须切换到前置摄像头
                                    cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                                    // The result returns under UPLOAD_FILE_CODE, and
                                    // handleFileChooserResult compresses the image before
                                    // answering the page.
                                    startActivityForResult(cameraIntent, UPLOAD_FILE_CODE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {
                                clearUploadCallbacks();
                            }
                        });
                        PermissionDialogUtil.INSTANCE.requestPermissionsWithTips(requireActivity(), new String[]{Manifest.permission.CAMERA},
                                R.string.camera_permission_titles,
                                R.string.camera_permission_explain,
                                R.string.permission_tips_cancel,
                                R.string.permission_tips_confirm,
                                R.string.permission_tips_toast,
                                false, true
                        );
                    }
                }))
                .addButton(new ButtonItem(getString(R.string.login_album), new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        PermissionDialogUtil.INSTANCE.registerPermissionCallback2(requireActivity(), new PermissionDialogUtil.Callback() {
                            @Override
                            public void onNeverAskAgain() {
                                clearUploadCallbacks();
                                ToastWrapUtil.showToastResId(R.string.please_setting_open_store_permission);
                            }

                            @Override
                            public void onSuccess() {
                                // Opens a chooser of openable image documents under request code
                                // 22, which onActivityResult treats as a file-chooser answer.
                                Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                picIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                picIntent.setType("image/*");
                                getActivity().startActivityForResult(Intent.createChooser(picIntent, "File Browser"), 22);
                            }

                            @Override
                            public void onCancel() {
                                clearUploadCallbacks();
                            }
                        });
                        PermissionDialogUtil.INSTANCE.requestPermissionsWithTips(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                R.string.storage_permission_title,
                                R.string.storage_permission_explain,
                                R.string.permission_tips_cancel,
                                R.string.permission_tips_confirm,
                                R.string.permission_tips_toast,
                                false, true
                        );
                    }
                }))
                .onDismiss(() -> clearUploadCallbacks())
                .build().show();
    }

    /**
     * Set when the camera is launched, and read after it returns so the captured image can be
     * compressed.
     */
    private File tempPhotoFile;
    private Uri photoUri;

    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * Pending answer for the page's file input in array form. onShowFileChooser sets it, and it is
     * set back to null once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri form of the pending answer, set by openFileChooser.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Request code for the camera capture that showPictureSourceDialog starts.
     */
    private static final int UPLOAD_FILE_CODE = 21;

    /**
     * Any result other than OK answers null. A camera result is compressed with Luban, and the Uri
     * of the compressed file is sent when compression succeeds. An album result sends the picked
     * Uris directly.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (requestCode == UPLOAD_FILE_CODE) {
            Luban.with(getContext()).load(tempPhotoFile).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    Uri uri = toContentUri(file);
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                    filePathCallback = null;
                }

                @Override
                public void onError(Throwable e) {
                }
            }).launch();
        } else {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            Uri[] results = null;
            // Several picks arrive as ClipData, one Uri per item. When getDataString is non-null,
            // its single Uri replaces that list, and when both are null the page receives null.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    /**
     * The client is built only once and reused, but it is re-attached on every call, which the
     * render-process recovery relies on.
     */
    public void initWebViewClient() {
        if (webView == null) {
            return;
        }
        if (webViewClient == null) {
            webViewClient = new InterceptingWebViewClient() {
                // Returning true reports the crash as handled so the app is not killed. The setup
                // sequence from onActivityCreated is then replayed and currentUrl is loaded again.
                @Override
                public boolean onRenderProcessGone(WebView webview, RenderProcessGoneDetail detail) {
                    Logger2.info("WebViewFragment", "onRenderProcessGone");
                    applyWebViewSettings();
                    initJsInterface();
                    initWebViewClient();
                    initWebChromeClient();
                    webView.loadUrl(currentUrl);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Logger2.info("WebViewFragment", "onPageStarted" + url);
                    if (null != webViewUIClient) {
                        webViewUIClient.onPageStarted(url, favicon);
                    }
                    super.onPageStarted(view, url, favicon);
                    if(url != null && !url.contains("file://")) {
                        currentUrl = url;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger2.info("WebViewFragment", "onPageFinished remote_view:" + (view == null) + ":" + url);
                    if (null != webViewUIClient) {
                        webViewUIClient.onPageFinished(url);
                    }
                    super.onPageFinished(view, url);

                    if (webView != null) { //解除加载页面图片阻塞
                        // loadUrlInner, loadUrlWithHeaders and loadHtmlData block network images
                        // when a load starts; they are released here once the page is done.
                        webView.getSettings().setBlockNetworkImage(false);
                    }

                    if (refreshLayout != null) {
                        // Ends a pull-to-refresh started in onRefresh.
                        refreshLayout.finishRefresh();
                    }

                    TimeLogUtil.INSTANCE.logElapsed("WebViewDialog onPageFinished");
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Older error callback: the base handling runs only when no local fallback
                    // page was loaded.
                    boolean isHandled = handleFailingUrl(failingUrl);
                    if (!isHandled) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (webViewUIClient != null) {
                        // The UI client hears about errors only on Android 6 and later, where
                        // WebResourceError exposes the code and description. The fallback check
                        // runs on every version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            webViewUIClient.onReceivedError(error.getErrorCode(), error.getDescription());
                        }
                    }
                    if (request == null || request.getUrl() == null) {
                        return;
                    }
                    String failingUrl = request.getUrl().toString();
                    handleFailingUrl(failingUrl);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    try {
                        String url = request.getUrl().toString();
                        Logger2.error("WebViewFragment", "onReceivedError onError: " + url);
                        Logger2.error("WebViewFragment", "isForMainFrame: " + request.isForMainFrame());
                        // Errors for subresources are only logged; only a main-frame HTTP error
                        // can swap in a local page.
                        if (!request.isForMainFrame()) {
                            return;
                        }
                        handleFailingUrl(url);
                    } catch (Exception e) {
                        Logger2.error("WebViewFragment", "onError " + e.getMessage());
                    }
                }

                // 协议页面加载失败时改为加载本地页面
                private boolean handleFailingUrl(String failingUrl) {
                    // Checked in order: the user agreement web page maps to a bundled asset, and
                    // the privacy policy URL maps to the configured privacy file URL. If that
                    // privacy file URL fails in turn, the bundled privacy asset is loaded, which
                    // gives a two-step fallback. Returns true when a replacement load has started.
                    Logger2.error("WebViewFragment", "handle failingUrl:" + failingUrl);
                    if (failingUrl == null) {
                        return false;
                    }

                    String file = null;
                    if (failingUrl.contains("https://web.example/bricks/app_user_agreement")) {
                        file = "file:///android_asset/user_agreement.html";
                    } else if (failingUrl.contains(UrlProvider.INSTANCE.getPrivacyPolicyUrl())) {
                        file = UrlProvider.INSTANCE.getPrivacyAgreementFileUrl();
                    } else if (failingUrl.contains(UrlProvider.INSTANCE.getPrivacyAgreementFileUrl())) {
                        file = "file:///android_asset/privacy_agreement.html";
                    }
                    if (file != null) {
                        WebViewFragment.this.loadUrl(file);
                        return true;
                    }
                    return false;
                }

                // Returning true tells the WebView the host handles this key, so the WebView never
                // acts on back itself; canGoBack decides it instead.
                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    // 拦截返回键
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    Logger2.warn("WebViewFragment", "onReceivedSslError error=" + error);
                    if (getActivity() != null) {
                        CommonDialog.Builder builder = new CommonDialog.Builder()
                                .content("The current web site certificate is illegal or contains errors, whether it is trusted and continues to visit?")
                                .cancelText("Cancel")
                                .confirmText("Continue")
                                .canceledOnTouchOutside(false)
                                .cancelListener(new CommonDialog.Builder.OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        Logger2.info("WVJSBridgeClient", "onReceivedSslError onCancel");
                                        handler.cancel();
                                    }
                                })
                                .confirmListener(new CommonDialog.Builder.OnConfirmListener() {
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

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger2.info("WebViewFragment", "shouldOverrideUrlLoading" + url);
                    if (null != webViewUIClient && webViewUIClient.shouldOverrideUrlLoading(webProxy, url)) {
                        return true;
                    }
                    if (!FP.isEmpty(url) && url.startsWith("http")) {
                        currentUrl = url;
                    }
                    try {
                        if (webView != null && !FP.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                            webView.loadUrl(url);
                        } else {
                            if (url.contains("velsanor://")) {
                                IUriService uriService = Axis.INSTANCE.getService(IUriService.class);
                                if (uriService != null) {
                                    uriService.handlerUri(url, null);
                                }
                            } else {
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("WebViewFragment", "shouldOverrideUrlLoading() error: " + e.getMessage());
                    }
                    return true;
                }
            };
        }
        webView.setWebViewClient(webViewClient);
    }


    /**
     * Builds a bridge bound to webProxy and jsSupportWebApi, adds every module from
     * JsApiModuleRegistry, and exposes it to pages as AndroidJSInterfaceV2.
     */
    private void initJsInterface() {
        if (webView == null) {
            return;
        }
        jsInterface = new JavaScriptInterface(webProxy, jsSupportWebApi);
        Map<String, IJsApiModule> map = JsApiModuleRegistry.INSTANCE.getModules();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, IJsApiModule> map1: map.entrySet()) {
                jsInterface.addApiModule(map1.getValue());
            }
        }

        webView.addJavascriptInterface(jsInterface, "AndroidJSInterfaceV2");
    }

    /**
     * Turns on JavaScript, DOM storage, the database and the app cache in the context's cache
     * folder, capped at 20 * 1024 * 1024 = 20971520 bytes. It also sets mixed content to
     * compatibility mode and text zoom to 100%, and denies file URLs cross-file and universal
     * access. Each call also exposes a new JsActivityBridge for the current activity as YYClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void applyWebViewSettings() {
        if (webView == null) {
            Logger2.warn("WebViewFragment", "warnning: fail apply webview feature, target webview is null.");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webView instanceof WebView) {
            if (webView.getBackground() != null) {
                webView.getBackground().setAlpha(0);
            }
        }

        JsActivityBridge pluginBridge = new JsActivityBridge(getActivity());
        webView.addJavascriptInterface(pluginBridge, "YYClient");

        // WebSettings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置不需要展示webView的缩放控制按钮
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {//允许开启缓存
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {//允许开启数据库
            webView.getSettings().setDatabaseEnabled(true);
        }
        if (getContext() != null && getContext().getCacheDir() != null && getContext().getCacheDir().getPath() != null) {
            webView.getSettings().setAppCachePath(getContext().getCacheDir().getPath());
            webView.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染优先级

        // When StringHolder has a value, it is appended to the current user agent after one space,
        // giving "<current agent> <value>".
        if (!FP.isEmpty(StringHolder.getValue())) {
            String agent = webView.getSettings().getUserAgentString() + " " + StringHolder.getValue();
            Logger2.debug("webview", "agent: " + agent);
            webView.getSettings().setUserAgentString(agent);
        }
    }

    /**
     * 加载url地址
     */
    private void loadUrlInner(String url) {
        if (webView == null) {
            return;
        }
        currentUrl = url;
        //先阻塞网络图片加载
        webView.getSettings().setBlockNetworkImage(true);

        boolean isUrlNoChange = (webView.getUrl() != null && (url.equals(webView.getUrl()) || webView.getUrl().equals(url + "#/")));
        Logger2.info("WebViewFragment", "loadUrlInner isUrlNoChange:" + isUrlNoChange + "url:" + url);
        if (isUrlNoChange) {// reload use cache
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * 加载url地址,增加自定义headers
     */
    private void loadUrlWithHeaders(String url, HashMap<String, String> map) {
        if (webView == null) {
            return;
        }
        // Makes the same reload-or-navigate choice as loadUrlInner. Because reload() takes no
        // headers, map is only sent on a fresh navigation.
        currentUrl = url;
        //先阻塞网络图片加载
        webView.getSettings().setBlockNetworkImage(true);

        boolean isUrlNoChange = (webView.getUrl() != null && (currentUrl.equals(webView.getUrl()) || webView.getUrl().equals(currentUrl + "#/")));
        if (isUrlNoChange) {// reload use cache
            webView.reload();
        } else {
            webView.loadUrl(url, map);
        }
    }

    /**
     * Built only once and re-attached on each call; it handles page file inputs and titles.
     */
    public void initWebChromeClient() {
        if (webView == null) {
            return;
        }
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient() {
                // Only the first accepted type is checked: a type containing "image" opens the
                // camera/album dialog, and anything else is answered with null at once. Returning
                // true means this client now owns the callback and has to answer it.
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    String acceptType = fileChooserParams.getAcceptTypes()[0];
                    Logger2.debug("WebViewFragment", "fileChooserParams = " + acceptType);
                    WebViewFragment.this.filePathCallback = filePathCallback;
                    if (acceptType.contains("image")) {
                        showPictureSourceDialog();
                    } else {
                        filePathCallback.onReceiveValue(null);
                        WebViewFragment.this.filePathCallback = null;
                    }
                    return true;
                }

                // Single-Uri file-input path. It stores the callback in uploadMessage and shows
                // the picture dialog when the accept type mentions image.
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    Logger2.debug("openFileChoose", "acceptType = " + acceptType);
                    uploadMessage = valueCallback;
                    if (acceptType.contains("image")) {
                        showPictureSourceDialog();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // A null or empty title becomes a single space, so the UI client never
                    // receives an empty title.
                    if (TextUtils.isEmpty(title)) {
                        title = " ";
                    }
                    if (null != webViewUIClient) {
                        webViewUIClient.onReceivedTitle(title);
                    }
                    super.onReceivedTitle(view, title);
                }
            };
        }
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Request codes for picture-taker results, both handled by handlePictureTaker.
     */
    private final static int TAKE_PHOTO_FOR_WEB_CODE_M = 90;
    private final static int TAKE_PHOTO_FOR_WEB_CODE = 91;

    /**
     * 拍照后的成功/失败
     */
    private void handlePictureTaker(int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            return;
        }
        // resultCode 0 is Activity.RESULT_CANCELED; any other code that comes with data counts as
        // success. The thumbnail is built as a 0 ms timer job on the default dispatcher, tied to
        // the view lifecycle scope.
        if (resultCode != 0 && data != null) {
            //成功
            String filePath = FileUtils.getPath(AppContextUtil.appContext, UPhoto.getOutput(data));
            TaskExecutorManager.getInstance().postTimerJob(0L, DurationUnit.MILLISECONDS, Dispatchers.getDefault(), getViewLifecycleScope(), Dispatchers.getDefault(), job -> generateThumbnail(filePath, job));
            return;
        }
        // 取消时回传空内容
        String statusString = String.format("javascript:window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])", 0, "", "");

        Logger2.info("WebViewFragment", "[handlePictureTaker].[cancel]");

        webView.loadUrl(statusString);

    }

    /**
     * Runs off the main thread: it decodes the file, compresses it to Base64 with BitmapUtils, and
     * posts the result to the main thread, where the WebView may be used. It returns null for the
     * Unit-typed job callback.
     */
    private Unit generateThumbnail(String filePath, Job job) {
        String waterBmpBase64StrAre65Kb = BitmapUtils.compressToBase64(BitmapFactory.decodeFile(filePath));
        if (mainHandler != null) {
            mainHandler.post(() -> notifyPictureResult(waterBmpBase64StrAre65Kb, filePath));
        }

        return null;
    }

    /**
     * Builds a javascript: URL that passes the Base64 thumbnail and the local path to
     * window.unifiedResultToWeb, with both inserted into the script text unchanged.
     */
    private void notifyPictureResult(String waterBmpBase64StrAre65Kb, String filePath) {
        if (webView != null) {
            String statusString = String.format("javascript:window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])", 0, waterBmpBase64StrAre65Kb, filePath);
            webView.loadUrl(statusString);
        }
    }

    private Uri toContentUri(File tempPhotoFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(AppContextUtil.getAppContext(),
                    "com.lorranex.renlera.webview.util.provider", tempPhotoFile);
            return fileUri;
        } else {
            return Uri.fromFile(tempPhotoFile);
        }
    }

    /**
     * Answers any pending upload with null and drops it, which releases the page's file input so a
     * later request starts fresh.
     */
    private void clearUploadCallbacks() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * Renders data as a UTF-8 HTML page, with network images blocked until onPageFinished.
     * currentUrl is not changed here.
     */
    private void loadHtmlData(String data) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setBlockNetworkImage(true);//阻塞网络图片加载
        webView.loadData(data, "text/html", "utf-8");
    }

    /**
     * Null until a URL has been set, either by onActivityCreated or by a load.
     */
    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Limited handle given to the JS bridge and the UI client. Every method checks webView for
     * null, and getUrl returns an empty string when there is no WebView.
     */
    private final IWebProxy webProxy = new IWebProxy() {

        @Override
        public void loadUrl(@Nullable String url) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }

        @Override
        public void removeJavascriptInterface(@Nullable String name) {
            if (webView != null) {
                webView.removeJavascriptInterface(name);
            }
        }

        // Unlike the fragment's canGoBack, this one does not block back navigation on agreement
        // pages.
        @Override
        public boolean canGoBack() {
            return webView != null && webView.canGoBack();
        }

        @Override
        public void goBack() {
            if (webView != null) {
                webView.goBack();
            }
        }

        @Nullable
        @Override
        public String getUrl() {
            return webView == null ? "" : webView.getUrl();
        }
    };
}

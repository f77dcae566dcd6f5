/*
 * Hosts the activity entry page in a WebViewFragment placed into a container found by id in the
 * host activity, and shows or dismisses a WebViewDialogFragment for pop-up pages. The container id
 * comes from the layout map in onInitView or from ActivityBarConfig through setId. It stays at
 * ERROR_ID until a valid ViewGroup id arrives, which is what isReady reports. showActivity hides
 * the container, loads the URL with common parameters added, and shows the container 400 ms after
 * the first page finishes. Calls from the page's script bridge are posted to a main-looper handler
 * before they touch fragments.
 */
package tv.athena.live.component.business.activitybar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentTransaction;

import tv.athena.live.api.activitybar.bean.ActivityBarConfig;
import tv.athena.live.api.activitybar.bean.EntryData;
import tv.athena.live.api.activitybar.bean.WebViewFeature;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import tv.athena.live.api.activitybar.service.IWebViewUIClient;
import tv.athena.live.base.arch.IComponentView;
import tv.athena.live.base.manager.ComponentContext;
import tv.athena.live.component.business.activitybar.webview.WebViewUrlCommonParams;
import tv.athena.live.component.business.activitybar.webview.fragment.WebViewDialogFragment;
import tv.athena.live.component.business.activitybar.webview.fragment.WebViewFragment;
import tv.athena.live.component.business.activitybar.webview.jsapi.JsSupportWebApiAdapter;
import app.log3.Logger2;
import tv.athena.util.FP;

class ActivityBarView implements IComponentView<ActivityBarViewModel> {
    /**
     * A sentinel meaning no container is set; valid() accepts only positive ids, so a real id
     * never equals -100.
     */
    private int resId = ERROR_ID;
    private static final int ERROR_ID = -100;
    private static final String ACTIVITY = "activityBar";

    private static final String DIALOG = "WebViewDialogFragment";
    private ActivityBarConfig config;
    private static final String TAG = "ActivityBarView";

    /**
     * Bound to the main looper, so bridge callbacks do their fragment work on the main thread
     * whichever thread calls them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ActivityBarView() {
    }

    private ComponentContext context;

    public void setContext(ComponentContext context) {
        this.context = context;
    }

    @Override
    public void onInitView(ArrayMap<String, Integer> layoutIds) {
        if (layoutIds != null && context != null) {
            // A missing key gives null, which valid() rejects, so resId keeps its previous value.
            setId(layoutIds.get("activity_bar_layout"));
        }
    }

    /**
     * Accepts only a positive id that resolves to a ViewGroup in the current activity; an absent
     * view or a non-container view is rejected.
     */
    private boolean valid(Integer id) {
        if (id != null && id > 0) {
            return context.getActivity().findViewById(id) instanceof ViewGroup;
        }
        return false;
    }

    /**
     * Invalid ids are ignored, so a bad id from a config does not replace a good id from the
     * layout.
     */
    public void setId(Integer id) {
        if (valid(id)) {
            resId = id;
        }
    }

    /**
     * Returns the user's uid as text, or "" when there is none; it is used as the owner name.
     */
    private String getUserName() {
        Long uid = context.getCommonViewModel().getMyUid();
        if (uid == null) {
            return "";
        }
        return String.valueOf(uid);
    }

    public boolean isReady() {
        return resId != ERROR_ID;
    }

    /**
     * Callers check isReady first, because resId is looked up directly here.
     */
    public void showActivity(final ActivityBarConfig config, final String entryUrl, final EntryData data) {
        this.config = config;
        final View mAttachedView = context.getActivity().findViewById(resId);
        // The container stays invisible until onPageFinished reveals it, so it is not shown while
        // the page is still loading.
        mAttachedView.setVisibility(View.INVISIBLE);

        final WebViewFeature webViewFeature = new WebViewFeature(19);
        // Without a config, the entry URL is used exactly as given.
        String url = null != config ? WebViewUrlCommonParams.addCommonParams(entryUrl, config.getUrlCommonParams()) : entryUrl;
        final WebViewFragment actEntryFragment = WebViewFragment.newInstance(context.getActivity().getApplication(),
                url,
                webViewFeature);
        actEntryFragment.setActivityBarConfig(config);
        actEntryFragment.setIJsSupportWebApi(new JsSupportWebApiAdapter() {
            @Override
            public Activity getActivity() {
                return context.getActivity();
            }

            @Override
            public void showPopupWebView(String url, String postParams) {
                Logger2.i("JavaScriptInterface", "ActivityBarView, showPopupWebView url=" + url);
                // Posting to the handler moves fragment work onto the main thread.
                mHandler.post(() -> showPopView(url, postParams));
            }

            @Override
            public void closePopupWebView() {
                mHandler.post(ActivityBarView.this::closePopView);
            }

            @Override
            public EntryData getEntryData() {
                return data;
            }

            @Override
            public long getSid() {
                return context.getCommonViewModel().getSid();
            }

            @Override
            public String getOwnerName() {
                return getUserName();
            }

            @Override
            public void loadJavascript(final String data) {
                mHandler.post(() -> loadJavaScript(data));
            }

            @Override
            public long getOwnerUid() {
                return context.getCommonViewModel().getMyUid();
            }
        });

        FragmentTransaction transaction = context.getActivity().getSupportFragmentManager().beginTransaction();
        // The fragment is added under the ACTIVITY tag, so a repeated show replaces the earlier
        // entry fragment, and loadJavaScript finds it by that tag.
        transaction.replace(resId, actEntryFragment, ACTIVITY);
        // Unlike commit, this does not throw if the activity has already saved its state.
        transaction.commitAllowingStateLoss();

        actEntryFragment.setWebViewUIClient(new IWebViewUIClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Runnable runnable = () -> {
                    if (null != mAttachedView) {
                        mAttachedView.setVisibility(View.VISIBLE);
                    }
                };
                // The container appears 400 ms after the page finishes. The client is then
                // removed, so later page loads do not schedule this again.
                mAttachedView.postDelayed(runnable, 400L);
                actEntryFragment.setWebViewUIClient(null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });
    }

    private boolean isActivityFinish() {
        return context.getActivity() == null
                || context.getActivity().isDestroyed()
                || context.getActivity().isFinishing();
    }

    /**
     * register for a popUpView show when you need show a pop webView Fragment
     *
     * @param url        url of the pop webView
     * @param postParams params passed to the pop webView
     */
    public void showPopView(String url, String postParams) {
        // Does nothing when the URL is empty or the activity is gone or finishing.
        if (!FP.isEmpty(url) && !isActivityFinish()) {

            final WebViewFeature webViewFeature = new WebViewFeature(115);

            // Uses the config stored by the last showActivity; without one, the URL is left
            // unchanged.
            url = null != config ? WebViewUrlCommonParams.addCommonParams(url, this.config.getUrlCommonParams()) : url;
            final WebViewDialogFragment mWebViewDialogFragment = WebViewDialogFragment.newInstance(url, webViewFeature.getFeatureValue(), postParams);

            try {
                mWebViewDialogFragment.setActivityBarConfig(config);
                mWebViewDialogFragment.setOwnerName(getUserName());
                // The sid is set only when it is non-null.
                if (context.getCommonViewModel().getSid() != null) {
                    mWebViewDialogFragment.setSid(context.getCommonViewModel().getSid());
                }
                mWebViewDialogFragment.setOwnerUid(context.getCommonViewModel().getMyUid());
                // A newly created dialog is normally not added yet; DialogFragment.show can throw
                // IllegalStateException once state is saved, and that case is caught and logged.
                if (!mWebViewDialogFragment.isAdded()) {
                    mWebViewDialogFragment.show(context.getActivity().getSupportFragmentManager(), DIALOG);
                } else {
                    Logger2.i(TAG, "DialogFragment is add");
                }
            } catch (IllegalStateException e) {
                Logger2.errorWithThrowable(TAG, "mWebViewDialogFragment.show error ", e);
            }
        }
    }

    public void loadJavaScript(final String jsString) {
        loadJavaScript(jsString, null);
    }

    /**
     * Does nothing when the activity is finishing, the script is empty, or no entry fragment has
     * the ACTIVITY tag. A null callback is replaced by one that logs the result.
     */
    public void loadJavaScript(final String jsString, final ValueCallback<String> callback) {
        if (isActivityFinish()) return;
        if (TextUtils.isEmpty(jsString)) {
            return;
        }
        WebViewFragment webViewFragment = (WebViewFragment) context.getActivity().getSupportFragmentManager().findFragmentByTag(ACTIVITY);
        if (webViewFragment != null) {
            webViewFragment.loadJavaScript(jsString, null == callback ? new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger2.d(TAG, "onReceiveValue: " + value);
                }
            } : callback);
        }
    }

    public void closePopView() {
        Logger2.d(TAG, "close");
        if (isActivityFinish()) return;
        WebViewDialogFragment webViewDialogFragment = (WebViewDialogFragment) context.getActivity().getSupportFragmentManager().findFragmentByTag(DIALOG);
        if (webViewDialogFragment != null && webViewDialogFragment.isAdded()) {
            // Allowing state loss lets the dismissal go through even after the activity has saved
            // its state.
            webViewDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses the pop-up, then releases each non-null module and empties the config's module
     * list. The list is cleared in place, so the same config passed again has no modules left.
     */
    public void close() {
        closePopView();
        if (config != null && config.getIJsApiModules() != null) {
            for (IJsApiModule module : config.getIJsApiModules()) {
                if (module == null) {
                    continue;
                }
                // 释放模块
                module.release();
            }
            config.getIJsApiModules().clear();
        }
    }

    @Override
    public void onBindViewModel(ActivityBarViewModel viewModel) {
    }
}

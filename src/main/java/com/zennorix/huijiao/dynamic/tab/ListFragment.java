/*
 * Shows a web page inside a main tab: hides the tab strip and notice entry of its layout, shows
 * the user's avatar with a red dot, and hosts a BLWebView whose progress, title and JavaScript
 * alerts are handled by a chrome client. The page URL is cached in preferences under KEY_LIST_URL;
 * refreshUrl loads it or, when it is empty, calls requestListKey, which fetches the link from the
 * config API, stores it and loads it. initView only prepares views and the web view, so loading
 * happens later through refreshUrl or loadUrl. maxProgress is shared across progress callbacks and
 * only grows.
 */
package com.zennorix.huijiao.dynamic.tab;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.httpapi.GetConfigApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.support.widget.WebChromeClientWithFileUpLoad;
import com.zennorix.huijiao.ui.TabMeClickEvent;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.support.pullrefresh.ui.PullToRefreshBase;
import com.zennorix.support.pullrefresh.ui.PullToRefreshWebView;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ListFragment extends MainTabFragment implements PullToRefreshBase.OnRefreshListener<WebView> {
    protected BLWebView webView;
    protected FrameLayout webContainer;
    protected FrameLayout bottomContainer;

    protected WebChromeClientWithFileUpLoad chromeClient;
    public String listUrl;
    private ProgressBar progressBar;
    private RefreshWebView refreshView;
    private boolean useRefreshLayout;
    private boolean hasLoaded3 = false;
    private int maxProgress = 0;
    private ImageView avatarView;
    private View redDotView;


    public static ListFragment newInstance() {
        ListFragment fragment = new ListFragment();
        return fragment;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View mContentView) {

        // The layout carries the tab strip and notice views, which this page does not use, so they
        // are hidden.
        mContentView.findViewById(R.id.sliding_tablayout).setVisibility(View.GONE);
        mContentView.findViewById(R.id.view_notice).setVisibility(View.GONE);
        webContainer = (FrameLayout) mContentView.findViewById(R.id.webview_container);
        progressBar = mContentView.findViewById(com.zennelia.baseall.R.id.progress_bar);
        bottomContainer = mContentView.findViewById(R.id.webview_bottom_container);
        avatarView = mContentView.findViewById(R.id.iv_nav_taggle);
        redDotView = mContentView.findViewById(R.id.iv_nav_taggle_red_dot);

        // Must run after avatarView and redDotView are found, since it uses both.
        dispatchLoad();

        // Only reads the cached URL into the field; nothing is loaded here.
        listUrl = PreferenceUtil.getInstance().getString("KEY_LIST_URL", "");
        LogUtil.i("");
        if (StringUtil.isEmpty(listUrl)) {
            listUrl = "";
        }
        setTitle("");
        progressBar.setMax(100);
        setupWebView();

        LogUtil.i("SingleWebPageActivity", "loadUrl:" + listUrl);
        // Starting the bar at 1 shows loading has begun, only when the network check passes.
        if (ContextUtil.checkNetworkConnection(true))
            progressBar.setProgress(1);
    }

    @Override
    public void unInitView() {

    }

    /**
     * Uses the field first, then the stored preference, and only when both are empty asks the
     * server; the server path loads asynchronously once the response is parsed.
     */
    public void refreshUrl() {
        if (TextUtils.isEmpty(listUrl)) {
            listUrl = PreferenceUtil.getInstance().getString("KEY_LIST_URL", "");
            if (TextUtils.isEmpty(listUrl)) requestListKey();
            else loadUrl(listUrl);
        } else loadUrl(listUrl);
    }

    public void requestListKey() {
        GetConfigApi.Companion.getConfigByKeyImp("DISCOVERY_LINK").enqueue(new HttpCallback2() {

            @Override
            protected void onSuccess(@NotNull Object t) {
                parseListLink((String) t);
            }

            // Expects JSON holding a DISCOVERY_LINK object with a link string; the link is stored
            // so a later refreshUrl finds it in preferences. The local listUrl shadows the field,
            // so the field stays empty until refreshUrl reads the preference. Any parse error is
            // printed and nothing loads.
            protected void parseListLink(@NotNull String json) {
                try {
                    String listUrl = JsonUtil.toObject(json).getJSONObject("DISCOVERY_LINK").getString("link");
                    PreferenceUtil.getInstance().putString("KEY_LIST_URL", listUrl);
                    loadUrl(listUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the page unloaded and the preference unchanged.
            @Override
            protected void onFail(int code, @Nullable String msg) {

            }
        });
    }

    private void dispatchLoad() {
        String smallUrl = UserUtil.getMySmallUrl();
        LogUtil.i("smallUrl = " + smallUrl);
        // The stored small avatar URL is passed straight to the loader.
        ImageLoader2.loadCircleImageWithUrl(smallUrl, avatarView, false);

        boolean isFirstCheckTabMeRoomDot = ContextUtil.getBooleanConfig("TabMeIsFirstCheckRoomDot" + UserUtil.getMyUserId(), false);
        redDotView.setVisibility(isFirstCheckTabMeRoomDot ? View.VISIBLE : View.GONE);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new TabMeClickEvent());
            }
        });
    }


    private void setupWebView() {
        // With the refresh layout, the web view comes from RefreshWebView and this fragment
        // receives pull events; otherwise a plain BLWebView fills the container.
        if (useRefreshLayout) {
            refreshView = new RefreshWebView(getActivity());
            webContainer.addView(refreshView);
            webView = refreshView.getWebView();
            refreshView.setOnRefreshListener(this);
        } else {
            webView = BLWebView.with(getActivity()).jsSupport(0).create();
            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (webView != null) {
                webContainer.addView(webView);
            }
        }

        chromeClient = new WebChromeClientWithFileUpLoad((BaseActivity) getActivity()) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                LogUtil.i("SingleWebPageActivity", "onProgressChanged " + progress);
                // Progress below the highest value seen is ignored, for example 30, 80, then 50
                // leaves the bar at 80. Reaching 100 fills the bar and hides it after 100 ms, and
                // values below 100 are shown only while the bar is visible.
                if (maxProgress < progress) {
                    maxProgress = progress;
                    if (progress >= 100) {
                        progressBar.setProgress(progress);
                        progressBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 100);
                    } else {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setProgress(progress);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title becomes this fragment's title.
                ListFragment.this.setTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ListFragment.this.getActivity())
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("ok", (dialog, which) -> result.confirm());
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        };

        // The network state at setup fixes the cache mode: online always fetches fresh, offline
        // serves only cached content.
        if (NetworkUtil.isNetworkOn())
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> base) {
        // Pulling down reloads whatever URL the web view currently shows.
        loadUrl(webView.getUrl());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> base) {

    }


    protected void loadUrl(String url) {
        LogUtil.d("SingleWebPageActivity", "loadUrl:" + url);
        // The null check covers calls made before setupWebView has created the web view.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }


    /**
     * Pull-to-refresh wrapper whose createView delegates to createWebView, keeping the created
     * BLWebView so the fragment can reach it through getWebView.
     */
    private class RefreshWebView extends PullToRefreshWebView {
        private BLWebView webView;

        @Override
        protected View createView(Context context, AttributeSet attrs) {
            return createWebView(context, attrs);
        }

        RefreshWebView(Context context) {
            super(context);
        }

        public BLWebView getWebView() {
            return webView;
        }

        @Override
        protected WebView createWebView(Context context, AttributeSet attrs) {
            webView = BLWebView.with(context).create();
            return webView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the web view with the fragment's view.
        if (webView != null)
            webView.release();
    }
}

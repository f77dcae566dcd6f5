/*
 * Hosts a web page in a fragment and lets the page's JavaScript drive the native title bar, back
 * handling and loading indicator through the IJsSupportWebApi methods. initData reads intent
 * extras for the URL, title, full-screen, skip, feedback and back options. initViews creates the
 * web fragment and registers this activity as its JS API. initTitle wires page events, and each
 * page start resets the bar. Calls from JS may arrive off the main thread, so the methods that
 * change the bar re-post their work with runOnUiThread. Back presses go through onKeyDown and
 * onBackPressed. Both depend on webBackEnabled, androidBackBtnId, leftItem and backStyle as last
 * set by applyNavigationBar or a page start. While subscribed on the bus, task-center unicast
 * events become an onMissionFinished script call on the page.
 */
package com.dorvarex.velsanor.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log3.Logger2;

import com.dorvarex.velsanor.feedback.IFeedbackLogService;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig;
import com.dorvarex.velsanor.framework.util.JsonUtil;
import com.dorvarex.velsanor.framework.util.ToastUtil;
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsApiModule.IJSCallback;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter;
import com.dorvarex.velsanor.webview.api.ValueCallback;
import com.dorvarex.velsanor.webview.api.WebViewSkipEvent;
import com.dorvarex.velsanor.webview.title.RightBtnInfo;
import com.yy.spf.proto.nano.SpfMission;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.core.axis.Axis;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.util.FP;
import tv.athena.util.ResourceUtil;

import message.ServiceUnicastEvent;

import ueaf.WebViewUiClient;

public class JsSupportWebActivity extends BaseWebActivity implements IJsSupportWebApi {


    /**
     * Callback kept from the last applyNavigationBar call. The left item, the Android back key and
     * full-screen back each report to the page through it, as the JSON of an id map wrapped in
     * single quotes.
     */
    public IJsApiModule.IJSCallback jsCallback;
    public TextView rightButton;
    public String url;
    public String webData;
    public boolean showFeedback; // 是否显示意见反馈
    /**
     * Any value other than -1 also makes applyNavigationBar keep the back button hidden.
     * initListeners passes canSkip == -1 as the back-button flag.
     */
    public int canSkip = -1; //跳过按钮配置，-1时显示返回按钮，1时显示跳过按钮
    public boolean fullScreen; // 是否全屏
    public boolean usePageTitle; // 是否使用页面内的title
    /**
     * Read from the can_back extra. When false, the back key only shows a toast, showBackBtn keeps
     * the button gone, and finishClickListener finishes without posting WebViewSkipEvent.
     */
    public boolean canBack = true;
    /**
     * Only the exact string "disableRefresh" turns pull refresh off in initTitle. The value
     * survives recreation through onSaveInstanceState.
     */
    public String disableRefresh = "";
    /**
     * Defaults to "history" when both the extra and the saved state are empty. Any other value
     * makes tryWebHistoryBack return false, so back closes the activity directly.
     */
    public String backStyle; // 站点回退样式  history:返回上一个页面
    public String title = "";
    //私有的leftItem配置
    public LeftItemConfig leftItem;
    //网页是否支持返回键
    public boolean webBackEnabled = true;
    /**
     * Non-zero id from the androidBackBtn section of applyNavigationBar. While set, webBackEnabled
     * is false and onKeyDown sends this id to the page instead of navigating. Both values are
     * reset on every page start.
     */
    public int androidBackBtnId = 0;

    /**
     * Main-thread handler whose dispatchMessage logs any Exception or Error thrown while handling
     * a message instead of letting it reach the looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Logger2.e("JsSupportWebActivity", e.getMessage(), e);
            } catch (Error e) {
                Logger2.e("JsSupportWebActivity", e.getMessage(), e);
            }
        }
    };

    /**
     * Left-button settings parsed by applyNavigationBar. Every call creates a new instance, so a
     * call without a leftItem section resets these fields to the defaults below.
     */
    public class LeftItemConfig {
        public String enabled = null;
        public boolean hidden = false;
        public int id = 0;
        public boolean alwaysHideClose = false;
        public boolean controlBackPress = false;
    }

    /**
     * 普通的返回点击监听
     */
    public View.OnClickListener finishClickListener = v -> {
        // Page history is tried first. Only when nothing was popped does it post
        // WebViewSkipEvent(false), and only if backing out is allowed, then finish.
        Logger2.i("JsSupportWebActivity", "finishActivityListener clicked");
        if (!tryWebHistoryBack()) {
            if (canBack) {
                Sly.Companion.post(new WebViewSkipEvent(false));
            }
            finish();
        }
    };

    /**
     * 标题栏的创建扩展
     */
    public Runnable titleBarRunnable = () -> onCreateTitleBar();

    /**
     * Reached through titleBarRunnable. It adds the skip button and then hides the back button.
     */
    private void onCreateTitleBar() {
        addSkipButton();
        hideBackBtn();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unsubscribe in onDestroy. ServiceUnicastEvent messages reach
        // handleUnicast through the generated binder.
        Sly.Companion.subscribe(this); // 订阅消息
        showDefaultLoading();
    }

    @Override
    public void initListeners() {
        int rightColor = getResources().getColor(R.color.text_8_ffffff);
        int right = -1;
        // The back button is requested only when no skip mode is configured (canSkip == -1), and
        // every back click uses the shared finishClickListener.
        setupTitleBarWithText(fullScreen, canSkip == -1, finishClickListener,
                title, rightColor, right);
    }

    @Override
    public void initLayout() {
    }

    /**
     * 全屏时的返回按钮点击
     */
    public final void onFullScreenBackPressed() {
        // Hands the back action to the page by invoking jsCallback with the JSON of {id:
        // leftItem.id} in single quotes. Without a callback nothing happens and the activity stays
        // open.
        Logger2.i("JsSupportWebActivity", "FullScreenMode backBtn clicked : call H5 self back");
        if (jsCallback != null) {
            Map<String, Object> map = new HashMap();
            map.put("id", leftItem.id);
            jsCallback.invokeCallback("'" + JsonUtil.toJson(map) + "'");
        }
    }

    @Override
    public void initTitle() {
        // Nothing is wired until the web fragment exists.
        if (webViewFragment == null)
            return;
        if (FP.isEqual(disableRefresh, "disableRefresh")) {
            webViewFragment.setEnablePullRefresh(false);
        }
        if (titleFragment != null) {
            // The close button finishes outright, skipping any page history.
            titleFragment.setCloseClickListener(v -> finish());
        }
        webViewFragment.setWebViewUIClient(new WebViewUiClient() {
            @Override
            public void onPageFinished(String url) {
                hideProgressDialog();
            }

            @Override
            public void onReceivedTitle(String title) {
                // Titles that start with "http" are ignored, so the bar never shows a bare address
                // in place of a title.
                if (title != null && title.startsWith("http")) {
                    return;
                }
                // Page titles replace the bar title only when the usepagetitle extra was true,
                // which is its default.
                if (titleFragment != null && usePageTitle) {
                    titleFragment.setTitleText(title);
                }
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                if (titleFragment != null) {
                    //页面刷新进来，需要重置导航条设置
                    titleFragment.setBackButtonEnabled(true);
                    titleFragment.setBackClickListener(finishClickListener);
                }
                //页面刷新进来，需要重置导航条设置
                showBackBtn();
                // JS-driven back routing is reset on each page start, so a new page must call
                // setNavigationBar again to take over the back key.
                webBackEnabled = true;
                androidBackBtnId = 0;
            }

            @Override
            public boolean shouldOverrideUrlLoading(@Nullable IWebProxy view, @NotNull String url) {
                // The close button is shown only when the web view has history. A failing
                // canGoBack counts as no history.
                if (titleFragment != null && view != null) {
                    boolean canGoBack = false;
                    try {
                        canGoBack = view.canGoBack();
                    } catch (Exception e) {
                    }
                    titleFragment.setCloseButtonVisibility(canGoBack ? View.VISIBLE : View.GONE);
                }
                // Returning false lets the web view load the URL itself.
                return false;
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extra defaults: full_screen false, usepagetitle true, can_back true, can_skip -1.
        fullScreen = intent.getBooleanExtra("full_screen", false);
        usePageTitle = intent.getBooleanExtra("usepagetitle", true);
        canBack = intent.getBooleanExtra("can_back", true);

        canSkip = intent.getIntExtra("can_skip", -1);
        showFeedback = intent.getBooleanExtra("is_forget_teenager_password", false);
        url = intent.getStringExtra("yyweburl");
        webData = intent.getStringExtra("yywebdata");

        rightButton = findViewById(R.id.tv_right);

        // Feedback and skip share the same rightButton view. If both are requested, the skip block
        // runs second and its text and listener replace the feedback ones.
        if (showFeedback) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("意见反馈");

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Axis.INSTANCE.getService(IFeedbackLogService.class).
                            toFeedback(getActivity(), 8);
                }
            });

        }
        if (canSkip == 1) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("跳过");

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skip reports WebViewSkipEvent(true), where the back listener reports false,
                    // then closes the activity.
                    Sly.Companion.post(new WebViewSkipEvent(true));
                    finish();
                }
            });
        }
        // Saved state wins over the intent for the back style, but only when it holds a non-empty
        // value.
        if (savedInstanceState != null && !FP.isEmpty(savedInstanceState.getString("web_page_back_style"))) {
            backStyle = savedInstanceState.getString("web_page_back_style");
        } else {
            backStyle = intent.getStringExtra("web_page_back_style");
        }

        // For example, with no extra and no saved value the style becomes "history", so back tries
        // page history before closing.
        if (FP.isEmpty(backStyle)) {
            backStyle = "history";
        }

        title = intent.getStringExtra("yywebtitle");

        // After recreation, disableRefresh always comes from saved state, even if the saved value
        // was null.
        if (savedInstanceState == null) {
            disableRefresh = intent.getStringExtra("disableRefresh");
        } else {
            disableRefresh = savedInstanceState.getString("disableRefresh");
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Uses the url and webData read in initData, then registers this activity so the page's JS
        // calls land on the IJsSupportWebApi methods below.
        initWebFragment(savedInstanceState, url, webData);
        webViewFragment.setIJsSupportWebApi(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down is handled here. Repeats fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // When the page has claimed the back key, it receives {id: androidBackBtnId} and the
            // method returns false without calling the superclass. With no callback, the key falls
            // through to the superclass.
            if (!webBackEnabled) {
                //转发给网页自行处理
                if (jsCallback != null) {
                    Map<String, Object> map = new HashMap();
                    map.put("id", androidBackBtnId);
                    jsCallback.invokeCallback("'" + JsonUtil.toJson(map) + "'");
                    return false;
                }
            } else if (webViewFragment.canGoBack() && webViewFragment.getWebView() != null) {
                //js不处理时走原生的回退方法
                webViewFragment.getWebView().goBack();
                // Otherwise native history goes back first. This path ignores backStyle, unlike
                // tryWebHistoryBack.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        hideInputMethod();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        Sly.Companion.unsubscribe(this);
        if (webViewFragment != null) {
            // Unsubscribes from the bus and clears the fragment's JS API link to this activity.
            webViewFragment.setIJsSupportWebApi(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            // Every result is forwarded to the fragment, so requests it started receive their
            // answers.
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in this order. A blocked back shows the tip toast. A leftItem with
        // controlBackPress hands back to the page. Otherwise page history is tried before the
        // activity closes.
        if (!canBack) {
            ToastUtil.showToastResId(R.string.real_identify_back_tips);
        } else if ((leftItem != null) && leftItem.controlBackPress) {
            //如果启用了自带的返回键功能
            onFullScreenBackPressed();
        } else if (!tryWebHistoryBack()) {
            // 如果没触发网页本身的返回，再走activity的返回
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ItaskCenter service = Axis.INSTANCE.getService(ItaskCenter.class);
        // The task-center service may be absent, so it is checked before use.
        if (service != null) {
            service.showGuideRedBagDelayNeed(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the two values that initData prefers from saved state on recreation.
        outState.putString("disableRefresh", disableRefresh);
        outState.putString("web_page_back_style", backStyle);
    }

    @Override
    public String getBroadcastData() {
        // This getter and the data getters below return null, 0 or an empty string, so the page
        // receives no values from them.
        return null;
    }


    @Override
    public String getEntryData() {
        return null;
    }

    @Override
    public String getUrl() {
        // Never returns null. A missing yyweburl extra becomes an empty string.
        return url == null ? "" : url;
    }

    @Override
    public int getMyRole() {
        return 0;
    }

    @Override
    public long getOwnerUid() {
        return 0;
    }

    @Override
    public String getOwnerName() {
        return "";
    }

    @Override
    public int getGameId() {
        return 0;
    }

    @Override
    public long getSid() {
        return 0;
    }

    @Override
    public long getChannelId() {
        return 0;
    }

    @Override
    public String getPKData() {
        return null;
    }

    @Override
    public void sendGift(int aGiftId, int aGiftNumber, long aTargetUid, String aGiftPeriod,
                         JsSupportWebApiAdapter.ICallback<String> aCallback) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String closeActWebView(String result) {
        // Returns an empty string without closing anything.
        return "";
    }

    @Override
    public void setTitleWithBackground(String data, IJSCallback callback) {
    }

    @Override
    public void enablePullRefresh(boolean aEnable) {
        // JS bridge calls can arrive on a background thread, so the work is re-posted to the UI
        // thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> doEnablePullRefresh(aEnable));
        } else {
            webViewFragment.enablePullRefresh(aEnable);
        }
    }

    @Override
    public void onShortCutPayDialog(String data, IJSCallback callback) {
    }

    @Override
    public void showPKRank(String rankList) {
    }

    @Override
    public void showPopupWebViewWindow(String url, boolean close) {
    }

    @Override
    public void closePopupWebViewWindow() {
        // Finishes the whole activity. showPopupWebViewWindow above does nothing.
        finish();
    }

    // -------------------- 左右按钮批量设置 -----------------------
    @Override
    public void setNavigationBar(String data, IJSCallback callback) {
        // Same thread rule: off the main thread the work is posted through runOnUiThread, and on
        // it the work is applied directly.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> doSetNavigationBar(data, callback));
        } else {
            applyNavigationBar(data, callback);
        }
    }

    private void doSetNavigationBar(String data, IJSCallback callback) {
        applyNavigationBar(data, callback);
    }

    /**
     * 设置左右按钮样式
     *
     * @param data
     * @param callback
     */
    public final void applyNavigationBar(final String data, final IJSCallback callback) {
        // The callback is stored for later left-item, Android back key and full-screen back
        // clicks. Each call replaces it.
        jsCallback = callback;

        JSONObject titleJson = null;
        JSONObject leftJson = null;
        JSONObject rightJson = null;
        JSONObject androidBackJson = null;

        // A fresh config on every call means earlier left settings never carry over into this one.
        leftItem = new LeftItemConfig();
        try {
            /**
             * 基本样式格式如下
             * title: {title: "我是标题"}
             * leftItem: {hidden: false, enabled: "true", id: 1, alwaysHideClose: false, controlBackPress: false}
             * enabled: String类型，为"false"时禁用左按钮
             * hidden: true: 左按钮视图将被隐藏；如果为false: 左按钮视图将显示。
             * id:用户自定义的标示，用于JS回调使用
             * rightItem: {title: "我是标题", color: 0xFF0000, hidden: false, id:1, img: "图片", style: "custom"}
             * androidBackBtn: {id: 1} id不为0时返回键交给网页处理
             */
            JSONObject info = new JSONObject(data);
            // Each section is optional. A malformed JSON string is logged and leaves every section
            // null, so only leftItem is reset.
            titleJson = info.optJSONObject("title");
            leftJson = info.optJSONObject("leftItem");
            rightJson = info.optJSONObject("rightItem");
            androidBackJson = info.optJSONObject("androidBackBtn");
            if (androidBackJson != null) {
                // optInt gives 0 when id is absent, and 0 later means the page does not take the
                // back key.
                androidBackBtnId = androidBackJson.optInt("id");
            }

        } catch (Exception e) {
            Logger2.e("JsSupportWebActivity", "", e);
        }

        if (leftJson != null) {
            try {
                // optString returns an empty string when enabled is missing, so only the literal
                // "false" disables the button.
                leftItem.enabled = leftJson.optString("enabled");
                leftItem.hidden = leftJson.optBoolean("hidden", false);
                leftItem.id = leftJson.optInt("id");
                leftItem.alwaysHideClose = leftJson.optBoolean("alwaysHideClose");
                leftItem.controlBackPress = leftJson.optBoolean("controlBackPress");
            } catch (Throwable throwable) {
                Logger2.e("JsSupportWebActivity", "Left Item parse error : ", throwable);
            }
        }
        //区分标题、left item、right item设置
        if ((titleFragment != null) && titleFragment.isAdded()) {
            if (titleJson != null) {
                titleFragment.setTitleText(titleJson.optString("title"));
            }
            if (leftJson != null) {
                if ((leftItem.enabled != null) && leftItem.enabled.equals("false")) {
                    titleFragment.setBackButtonEnabled(false);
                } else {
                    titleFragment.setBackButtonEnabled(true);
                }
                // A non-zero id routes back clicks to the page through onLeftItemClick. Id 0 keeps
                // the default history-then-finish listener.
                if (leftItem.id != 0) {
                    titleFragment.setBackClickListener(v -> onLeftItemClick(v));
                } else {
                    titleFragment.setBackClickListener(finishClickListener);
                }
                // A skip configuration (canSkip not -1) keeps the back button hidden even when the
                // page asks to show it.
                if (leftItem.hidden || (canSkip != -1)) {
                    hideBackBtn();
                } else {
                    showBackBtn();
                }
                titleFragment.setCloseButtonHidden(leftItem.alwaysHideClose);
            }
            if (rightJson != null) {
                addRightButtonDefault(rightJson, callback);
            }
            if (androidBackJson != null) {
                // For example, {androidBackBtn:{id:2}} makes onKeyDown send id 2 to the page,
                // while {androidBackBtn:{id:0}} gives the key back to native handling.
                if (androidBackBtnId != 0) {
                    webBackEnabled = false;
                } else {
                    webBackEnabled = true;
                }
            }
        }
    }

    private void onLeftItemClick(View view) {
        // With a callback the page decides what happens. Otherwise the click behaves like
        // finishClickListener but never posts the skip event.
        if (jsCallback != null) {
            Map<String, Object> map = new HashMap();
            map.put("id", leftItem.id);
            jsCallback.invokeCallback("'" + JsonUtil.toJson(map) + "'");
        } else {
            if (!tryWebHistoryBack()) {
                // 在这之前网页没有主动拦截过返回键
                finish();
            }
        }
    }

    // 用默认值设置
    public final void addRightButtonDefault(final JSONObject json, final IJSCallback callback) {
        // Width 0 leaves RightBtnInfo's own width untouched.
        addRightButton(json, callback, 0);
    }

    public final void addRightButton(final JSONObject json, final IJSCallback callback, final int width) {
        RightBtnInfo btnInfo = new RightBtnInfo();
        String enabled = json.optString("enabled");
        boolean hidden = json.optBoolean("hidden", false);
        String title = json.optString("title");
        // color is 0 when missing. It is OR-ed with 0xFF000000 below to force full alpha, so a
        // page sending 0xFF0000 gets opaque red 0xFFFF0000, and a missing color becomes opaque
        // black.
        int color = json.optInt("color");
        int rightBarItemImgStyle = json.optInt("rightBarItemImgStyle", 0);
        String img = json.optString("img");
        String style = json.optString("style");
        btnInfo.style = style;
        btnInfo.title = title;
        btnInfo.hidden = hidden;
        btnInfo.img = img;
        // 颜色与透明度设置，要在RGB三色前设置不透明度 -- AA RR GG BB
        btnInfo.color = color |= 0xFF000000;
        btnInfo.rightBarItemImgStyle = rightBarItemImgStyle;
        if (width != 0) {
            btnInfo.width = width;
        }
        // Same rule as the left item: only the literal "false" disables the button.
        if ((enabled != null) && enabled.equals("false")) {
            btnInfo.enable = false;
        } else {
            btnInfo.enable = true;
        }
        // A click sends the button's whole JSON back to the page in single quotes, including any
        // id it carried.
        titleFragment.setRightButton(btnInfo, v -> invokeClickCallback(callback, json, v));
    }

    private static void invokeClickCallback(IJSCallback callback, JSONObject json, View v) {
        if (callback != null) {
            callback.invokeCallback("'" + json.toString() + "'");
        }
    }

    // -------------------- 左右按钮批量设置 -----------------------

    @Override
    public void setNavigationBarTitle(final String aTitle) {
        // Same thread rule: off the main thread the title is set through doSetTitle on the UI
        // thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> doSetTitle(aTitle));
        } else {
            if (titleFragment != null) {
                titleFragment.setTitleText(aTitle);
            }
        }
    }

    @Override
    public void setNavigationBarAppearance(String data, IJSCallback callback) {
    }

    @Override
    public void setNavigationRightButton(String data, IJSCallback callback) {
        // Same thread rule: off the main thread the work runs through doSetNavigationRightButton
        // on the UI thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> doSetNavigationRightButton(data, callback));
        } else {
            applyRightButtons(data, callback);
        }
    }

    private void doSetNavigationRightButton(final String data, final IJSCallback callback) {
        applyRightButtons(data, callback);
    }

    public final void applyRightButtons(final String data, final IJSCallback callback) {
        // addRightButton uses the title fragment directly, so nothing is done without it.
        if (titleFragment == null) {
            return;
        }
        try {
            JSONObject info = new JSONObject(data);
            if (info.get("rightItems") == null) {
                return;
            }
            // An array adds one button per element, and a single object adds one button, both at a
            // fixed 22dp width. Any other value type adds nothing, and parse errors are logged.
            if (info.get("rightItems") instanceof JSONArray) {
                //添加多个
                JSONArray array = info.optJSONArray("rightItems");
                for (int i = 0; i < array.length(); i++) {
                    addRightButton(array.optJSONObject(i), callback, ResourceUtil.dpToPx(22.0F));
                }
            } else if (info.get("rightItems") instanceof JSONObject) {
                //添加单个
                addRightButton(info.optJSONObject("rightItems"), callback, ResourceUtil.dpToPx(22.0F));
            }
        } catch (Throwable e) {
            Logger2.e("JsSupportWebActivity", "", e);
        }
    }

    @Override
    public void hideNobleRightButtonMore() {
    }

    @Override
    public void showNobleRightButtonMore() {
    }

    /*js控制显示返回按钮*/
    @Override
    public void showBackBtn() {
        if (titleFragment != null) {
            // Even when JS asks to show it, the back button stays gone if can_back was false.
            titleFragment.setBackButtonVisibility(canBack ? View.VISIBLE : View.GONE);
        }
    }

    /*js控制隐藏返回按钮*/
    @Override
    public void hideBackBtn() {
        // Off the main thread the hide is posted through doHideBackBtn.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> doHideBackBtn());
        } else {
            if (titleFragment != null) {
                titleFragment.setBackButtonVisibility(View.GONE);
            }
        }
    }

    private void doHideBackBtn() {
        if (titleFragment != null) {
            titleFragment.setBackButtonVisibility(View.GONE);
        }
    }

    private void doEnablePullRefresh(boolean aEnable) {
        if (webViewFragment != null) {
            webViewFragment.enablePullRefresh(aEnable);
        }
    }

    private void doSetTitle(String aTitle) {
        if (titleFragment != null) {
            titleFragment.setTitleText(aTitle);
        }
    }

    @Override
    public void showProgressDialog(final String aMessage, final boolean aCancelable,
                                   final int aStyle) {
        // The message, cancelable flag and style are ignored. The default loading view is shown
        // once the fragment exists.
        if (webViewFragment != null) {
            showDefaultLoading();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (webViewFragment != null) {
            hideLoading();
        }
    }

    @Override
    public String getExtendInfo() {
        return null;
    }

    @Override
    public void closeWebViewDialog() {
    }

    @Override
    public void closePKWebView() {
    }

    /**
     * 按站点默认回退方式尝试网页历史回退，回退了返回true
     */
    public final boolean tryWebHistoryBack() {
        Logger2.i("JsSupportWebActivity", "站点默认回退方式  mPageDefBackStyle:" + backStyle);
        // Only the "history" style steps back in page history, and only when the web view has
        // history. A false result leaves the caller to close the activity or fall back.
        if (backStyle != null && backStyle.equals("history")) {
            IWebProxy webView = webViewFragment == null ? null : webViewFragment.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    public final void hideInputMethod() {
        try {
            Logger2.i("JsSupportWebActivity", "hideInputMethod ");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view has focus. The resulting exception is
            // caught and logged.
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS); // 非强制关闭键盘
        } catch (Exception ex) {
            Logger2.i("JsSupportWebActivity", "hideInputMethod error!");
        }
    }

    @MessageBinding
    public void handleUnicast(ServiceUnicastEvent unicastEvent) {
        Logger2.i("JsSupportWebActivity", "handleUnicast:" + unicastEvent + " url:" + url);
        // Acts only when this page's url equals the task-center jump URL from app config. Any
        // missing config, item or URL ends the call.
        PersonTabConfig personTabConfig = AppConfigV2.INSTANCE.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig.class);
        if (personTabConfig == null || personTabConfig.getTaskCenterItem() == null
                || TextUtils.isEmpty(url) || TextUtils.isEmpty(personTabConfig.getTaskCenterItem().getJumpUrl())) {
            return;
        }
        if (!personTabConfig.getTaskCenterItem().getJumpUrl().equals(url)) {
            return;
        }
        String msgJsonString = "";
        try {

            // Two spfMission notices are handled: missionFinishedNotice and
            // missionNodeFinishedNotice. Each is parsed from the event's protobuf bytes, converted
            // to JSON and sent to the same onMissionFinished page function. Parse failures are
            // printed and otherwise ignored.
            if ("spfMission".equals(unicastEvent.getServerName())
                    && "missionFinishedNotice".equals(unicastEvent.getFuncName())) {
                SpfMission.MissionFinishedNotice spfMission = SpfMission.MissionFinishedNotice.parseFrom(unicastEvent.getMessage());
                if (spfMission != null) {
                    msgJsonString = JsonUtil.toJson(spfMission);
                    Logger2.i("JsSupportWebActivity", "handleUnicast FUN_NAME_MISSION_FINSIH jsonString = " + msgJsonString);
                    notifyMissionFinished(msgJsonString);
                }
            }

            if ("spfMission".equals(unicastEvent.getServerName())
                    && "missionNodeFinishedNotice".equals(unicastEvent.getFuncName())) {
                SpfMission.MissionNodeFinishedNotice missionNodeFinishedNotice = SpfMission.MissionNodeFinishedNotice.parseFrom(unicastEvent.getMessage());
                if (missionNodeFinishedNotice != null) {
                    msgJsonString = JsonUtil.toJson(missionNodeFinishedNotice);
                    Logger2.i("JsSupportWebActivity", "handleUnicast missionNodeFinishedNotice jsonString = " + msgJsonString);
                    notifyMissionFinished(msgJsonString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyMissionFinished(String msgJsonString) {
        if (webViewFragment == null) {
            return;
        }
        // A random request id links the logged script to the result logged in its callback.
        String requestId = UUID.randomUUID().toString();
        String methodName = "onMissionFinished";
        // The JSON is inlined as the argument, so a payload of {"a":1} becomes the script
        // javascript:onMissionFinished({"a":1}).
        String script = "javascript:" + methodName + "(" + msgJsonString + ")";
        Logger2.i("JsSupportWebActivity", "handleUnicast notifyMissionFinish " + requestId + "script:" + script);
        final String finalRequestId = requestId;
        webViewFragment.loadJavaScript(script, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                Logger2.i("JsSupportWebActivity", "handleUnicast notifyMissionFinish onReceiveValue:" + value + ":" + finalRequestId);
            }
        });
    }

    /**
     * Adds a wrap-content skip button to the title bar. Unlike the skip button set in initData, it
     * finishes through onSkipClick without posting WebViewSkipEvent.
     */
    public final void addSkipButton() {
        if (titleFragment != null) {
            RightBtnInfo btnInfo = new RightBtnInfo();
            btnInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            btnInfo.title = "跳过";
            titleFragment.setRightButton(btnInfo, v -> onSkipClick(v));
        }
    }

    private void onSkipClick(View view) {
        finish();
    }
}

/*
 * Shows a WebViewX5Fragment inside a bottom-anchored dialog and forwards the dialog's lifecycle
 * callbacks to that inner fragment by calling its methods directly; the inner fragment is created
 * in onAttach and released in onDetach. The page's script reaches the dialog through the
 * IJsSupportWebApi methods, which change the inner fragment's CommonTitleView: its title, its back
 * button and any right buttons. Calls made off the main thread are reposted with runOnUiThread
 * before they touch views. The system back key and the title back button first try to go back in
 * web history, and close the dialog only when that is not possible. Once onDetach has run,
 * mWebViewFragment is null and most bridge methods do nothing.
 */
package com.dorvarex.velsanor.webview.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorvarex.velsanor.framework.util.IdentityStringUtil;
import com.dorvarex.velsanor.framework.util.JsonUtil;
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper;
import com.dorvarex.velsanor.webview.R;
import com.dorvarex.velsanor.webview.api.DialogBuilder;
import com.dorvarex.velsanor.webview.api.IDialogFragment;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import com.dorvarex.velsanor.webview.api.IWebViewUIClient;
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter;
import com.dorvarex.velsanor.webview.title.CommonTitleView;
import com.dorvarex.velsanor.webview.title.RightBtnInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.util.FP;
import tv.athena.util.ResourceUtil;

import app.log3.Logger2;

/**
 * Acts both as the dialog that holds the web page and as the native API object the page's script
 * calls. The inner fragment is never handed to a FragmentManager in this class, so each forwarded
 * lifecycle call below is what drives it.
 */
public class WebViewX5DialogFragment extends DialogFragment implements IJsSupportWebApi, IDialogFragment {
    /**
     * sid, ownerUid and ownerName are only returned by the matching getters; no code in this class
     * writes them.
     */
    public long sid;
    public long ownerUid;
    public String ownerName;
    /**
     * Read from the arguments in onAttach. onResume uses it unchanged as the root view's layout
     * height in pixels, but only when the navigation bar is hidden.
     */
    public int height = 0;

    /**
     * Stores all three values in the arguments Bundle so they survive re-creation. onAttach reads
     * them back under the same keys, so the dialog must be built through this method.
     */
    public static WebViewX5DialogFragment newInstance(String url, int height, boolean isShowNavigationBar) {
        WebViewX5DialogFragment dialog = new WebViewX5DialogFragment();
        Bundle args = new Bundle();
        args.putString("url", IdentityStringUtil.identity(url));
        args.putInt("height", height);
        args.putBoolean("showNavigationBar", isShowNavigationBar);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Builds the inner fragment only when none exists, so a second attach reuses it. A fresh one
     * is built only after onDetach has nulled it. getArguments() must be non-null, as newInstance
     * ensures.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mWebViewFragment == null) {
            String url = getArguments().getString("url", "");
            height = getArguments().getInt("height");
            showNavigationBar = getArguments().getBoolean("showNavigationBar");
            mWebViewFragment = WebViewX5Fragment.newInstance(url, "");
            mWebViewFragment.onAttach(context);
            // webViewUIClient is passed on only here, so it has to be assigned before the dialog
            // is attached.
            mWebViewFragment.setWebViewUIClient(webViewUIClient);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this object as the script API before the inner onCreate runs, so the inner
        // fragment already has it while it sets itself up.
        super.onCreate(savedInstanceState);
        if (mWebViewFragment != null) {
            mWebViewFragment.setIJsSupportWebApi(this);
            mWebViewFragment.onCreate(savedInstanceState);
        }
        // The loading dialog stays up until the page calls hideProgressDialog or
        // showProgressDialog, both of which dismiss it, or until onDestroy runs.
        LoadingDialogV2Helper.showLoadingDialog2(getContext(), 0L, true, true, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for requests started from the page reach the inner fragment only through this
        // forward, because that fragment is not registered with the activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebViewFragment != null) {
            mWebViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * dismissListener is called after the framework's own onDismiss handling. jsCallback is
     * replaced on each setNavigationBar call and is used by the left-item and back-item click
     * handlers.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public IWebViewUIClient webViewUIClient;
    public IJsApiModule.IJSCallback jsCallback;
    /**
     * Starts as true, but onAttach overwrites it from the arguments, where a missing key reads as
     * false.
     */
    public boolean showNavigationBar = true;

    public WebViewX5Fragment mWebViewFragment;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogBuilder != null) {
            return dialogBuilder.onCreateDialog();
        }
        // Overrides the back key so that it first pops web history. The dialog closes through the
        // default path only when handleWebViewBack returns false.
        Dialog dialog = new Dialog(getActivity(), R.style.GrowWebviewDialog) {
            @Override
            public void onBackPressed() {
                Logger2.info("WebViewDialogFragment", "onBackPressed");
                if (!handleWebViewBack()) {
                    super.onBackPressed();
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog cancels it. The window gets a light dim of 0.2 and sits at
        // the bottom of the screen at full width.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setDimAmount(0.2f);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.getAttributes().windowAnimations = R.style.WebviewDialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog's content view is the inner fragment's view, so mWebViewFragment must already
        // exist, which onAttach guarantees.
        return mWebViewFragment.onCreateView(inflater, container, savedInstanceState);
    }

    //页面默认的返回方式，默认history
    public String mPageDefBackStyle;

    /**
     * An empty style is first replaced with "history". Under "history", a web view that can go
     * back goes back one page and the method returns true. Any other style, or a page with no
     * history, returns false, and the caller then closes the dialog. For example, with the style
     * "close" the method returns false and onFinishClicked dismisses.
     */
    public final boolean handleWebViewBack() {
        Logger2.info("WebViewDialogFragment", "站点默认回退方式  mPageDefBackStyle:" + mPageDefBackStyle);
        if (FP.isEmpty(mPageDefBackStyle)) {
            mPageDefBackStyle = "history";
        }
        if (mPageDefBackStyle != null && mPageDefBackStyle.equals("history")) {
            IWebProxy webView = mWebViewFragment.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mWebViewFragment != null) {
            mWebViewFragment.onStart();
        }
    }

    /**
     * Only setNavigationBarInner uses this view, and it rebinds the click handler only when the
     * view is non-null and visible.
     */
    public ImageView leftItemView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view passed in is the one made by the inner fragment's onCreateView, so the inner
        // fragment finishes its own setup on it before the title view is changed.
        mWebViewFragment.onViewCreated(view, savedInstanceState);
        // The title back button starts out bound to finishListener. setNavigationBarInner may
        // later swap it for a handler that reports an id to the page.
        mWebViewFragment.getTitleView().setBackListener(finishListener);

        boolean isShowNavigationBarFinal = showNavigationBar;
        if (isShowNavigationBarFinal) {
            mWebViewFragment.getTitleView().setVisibility(View.VISIBLE);
        } else {
            mWebViewFragment.getTitleView().setVisibility(View.GONE);
        }
    }

    /**
     * Sends the page the JSON of a single-entry map holding the item's id, wrapped in single
     * quotes so that the callback receives it as a string literal. Without a jsCallback, which
     * only setNavigationBar sets, the click has no effect.
     */
    private void onBackButtonCallbackClicked(ItemInfo showBackItem, View view) {
        if(jsCallback != null) {
            Map<String, Object> callbackData_fullscreen = new HashMap<>();
            callbackData_fullscreen.put("id", showBackItem.itemId);
            jsCallback.invokeCallback("'" + JsonUtil.toJson(callbackData_fullscreen) + "'");
        }
    }

    /**
     * Same payload as onBackButtonCallbackClicked, but bound to leftItemView rather than to the
     * title back button.
     */
    private void onFullScreenBackClicked(ItemInfo fullscreenBackItem, View view) {
        Logger2.info("WebViewDialogFragment", "FullScreenMode backBtn clicked : call H5 self back");
        if(jsCallback != null) {
            Map<String, Object> callbackData_fullscreen = new HashMap<>();
            callbackData_fullscreen.put("id", fullscreenBackItem.itemId);
            jsCallback.invokeCallback("'" + JsonUtil.toJson(callbackData_fullscreen) + "'");
        }
    }

    @Override
    public String closeActWebView(String json){
        return "";
    }

    @Override
    public void closePopupWebViewWindow() {
        // Allowing state loss lets the page close the dialog even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void closeWebViewDialog() {
    }

    @Override
    public void closePKWebView() {
    }

    @Override
    public String getEntryData() {
        return null;
    }

    @Override
    public long getSid() {
        return sid;
    }

    @Override
    public long getChannelId() {
        return 0;
    }

    @Override
    public String getBroadcastData() {
        return null;
    }

    @Override
    public int getGameId() {
        return 0;
    }

    @Override
    public void sendGift(int gid, int num, long uid, String payway, JsSupportWebApiAdapter.ICallback<String> callback) {

    }

    @Override
    public void setNavigationBarAppearance(String json, IJsApiModule.IJSCallback callback) {

    }

    @Override
    public String getExtendInfo() {
        return null;
    }

    @Override
    public long getOwnerUid() {
        return ownerUid;
    }

    @Override
    public void onShortCutPayDialog(String type, IJsApiModule.IJSCallback callback) {

    }

    @Override
    public void showPKRank(String json) {

    }

    @Override
    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public void showNobleRightButtonMore() {

    }

    @Override
    public void setTitleWithBackground(String json, IJsApiModule.IJSCallback callback) {

    }

    @Override
    public void hideNobleRightButtonMore() {

    }

    @Override
    public void setNavigationBar(String json, IJsApiModule.IJSCallback callback) {
        // Compares thread ids to detect a call from off the main thread, such as a script bridge
        // thread. That case is reposted through getActivity(), which must still be non-null, and
        // returns at once. The bridge methods below repeat this pattern.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getActivity().runOnUiThread(() -> setNavigationBarOnUi(json, callback));
            return;
        }
        setNavigationBarInner(json, callback);
    }

    @Override
    public void showPopupWebViewWindow(String id, boolean isOpenAfterClose) {

    }

    @Override
    public int getMyRole() {
        return 0;
    }

    @Override
    public String getPKData() {
        return null;
    }

    /**
     * When run, it adds the skip button and then hides the back button. Both steps need the inner
     * fragment and return early without it.
     */
    public Runnable initSkipRunnable = () -> initSkipButtonAndHideBack();

    /**
     * Tries web history first and dismisses only if nothing was popped. It is the default handler
     * for both the title back button and leftItemView.
     */
    public View.OnClickListener finishListener = (v) -> onFinishClicked(v);

    private void initSkipButtonAndHideBack() {
        addSkipButton();
        hideBackBtn();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebViewFragment != null) {
            mWebViewFragment.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog shown in onCreate while getContext() is still valid, so it
        // cannot outlive the dialog if the page never asked to hide it.
        LoadingDialogV2Helper.dismissLoadingDialog2(getContext());
        super.onDestroy();
        if (mWebViewFragment != null) {
            mWebViewFragment.onDestroy();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Handles the single rightItem object of a setNavigationBar payload.
     */
    public final void addRightItem(JSONObject item, IJsApiModule.IJSCallback callback) {
        addRightButton(item, callback, 0);
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        if (mWebViewFragment != null) {
            mWebViewFragment.onInflate(context, attrs, savedInstanceState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebViewFragment != null) {
            mWebViewFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the stored height only when the navigation bar is hidden. With the default
        // height of 0, the root view gets zero pixels of height. getView() must be non-null here.
        if (!showNavigationBar) {
            ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
            layoutParams.height = height;
            getView().setLayoutParams(layoutParams);
        }
        if (mWebViewFragment != null) {
            mWebViewFragment.onResume();
        }
    }

    @Override
    public void onDetach() {
        // Removes the API and the UI client around the inner onDetach, then drops the inner
        // fragment, so that a later onAttach builds a new one.
        super.onDetach();
        if (mWebViewFragment != null) {
            mWebViewFragment.setIJsSupportWebApi(null);
            mWebViewFragment.onDetach();
            mWebViewFragment.setWebViewUIClient(null);
            mWebViewFragment = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mWebViewFragment != null) {
            mWebViewFragment.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mWebViewFragment != null) {
            mWebViewFragment.onConfigurationChanged(newConfig);
        }
    }


    /**
     * 设置是否允许下拉刷新
     */
    @Override
    public void enablePullRefresh(final boolean enable) {
        // Runs on the UI thread. An off-thread call is reposted to enablePullRefreshInner, which
        // repeats the null check because the inner fragment may be gone by the time the post runs.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getActivity().runOnUiThread(() -> enablePullRefreshInner(enable));
            return;
        }
        if (mWebViewFragment != null) {
            mWebViewFragment.enablePullRefresh(enable);
        }
    }

    private void enablePullRefreshInner(final boolean enable) {
        if (mWebViewFragment != null) {
            mWebViewFragment.enablePullRefresh(enable);
        }
    }

    /**
     * 隐藏当前页面返回按钮
     */
    @Override
    public void hideBackBtn() {
        // A call made on the main thread runs inline. Otherwise hideBackBtnInner does the same
        // work later. A missing title view is tolerated and skipped.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getActivity().runOnUiThread(() -> hideBackBtnInner());
            return;
        }
        if (mWebViewFragment == null) {
            Logger2.info("WebViewDialogFragment", "hideBackBtn aaaa mWebViewFragment is null");
            return;
        }
        CommonTitleView titleView = mWebViewFragment.getTitleView();
        if (titleView != null) {
            titleView.setBackBtnState(View.GONE);
        }
    }

    private void hideBackBtnInner() {
        if (mWebViewFragment == null) {
            Logger2.info("WebViewDialogFragment", "hideBackBtn mWebViewFragment is null");
            return;
        }
        CommonTitleView titleView = mWebViewFragment.getTitleView();
        if (titleView != null) {
            titleView.setBackBtnState(View.GONE);
        }
    }

    /**
     * 隐藏loading加载框
     */
    @Override
    public void hideProgressDialog() {
        // Dismisses only while the inner fragment exists. After onDetach this does nothing, but
        // onDestroy has already dismissed the dialog by then.
        if (mWebViewFragment != null) {
            LoadingDialogV2Helper.dismissLoadingDialog2(getContext());
        }
    }

    /**
     * 显示当前页面返回按钮
     */
    @Override
    public void showBackBtn() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getActivity().runOnUiThread(() -> showBackBtnInner());
            return;
        }
        if (mWebViewFragment == null) {
            Logger2.info("WebViewDialogFragment", "showBackBtn aaaa mWebViewFragment is null");
            return;
        }
        CommonTitleView titleView = mWebViewFragment.getTitleView();
        if (titleView != null) {
            titleView.setBackBtnState(View.VISIBLE);
        }
    }

    private void showBackBtnInner() {
        if (mWebViewFragment == null) {
            Logger2.info("WebViewDialogFragment", "showBackBtn mWebViewFragment is null");
            return;
        }
        CommonTitleView titleView = mWebViewFragment.getTitleView();
        if (titleView != null) {
            titleView.setBackBtnState(View.VISIBLE);
        }
    }

    /**
     * 关闭loading加载框
     */
    @Override
    public void showProgressDialog(String msg, boolean isMask, int autohide) {
        if (mWebViewFragment != null) {
            LoadingDialogV2Helper.dismissLoadingDialog2(getContext());
        }
    }

    @Override
    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        // Takes effect only if set before onCreateDialog runs, since the builder is checked only
        // there.
        this.dialogBuilder = dialogBuilder;
    }

    /**
     * 修改头部标题
     */
    @Override
    public void setNavigationBarTitle(String title) {
        // Sets the title text on the UI thread, with the same null checks as hideBackBtn.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getActivity().runOnUiThread(() -> setNavigationBarTitleInner(title));
            return;
        }
        if (mWebViewFragment == null) {
            Logger2.info("WebViewDialogFragment", "setNavigationBarTitle aaaa mWebViewFragment is null");
            return;
        }
        CommonTitleView titleView = mWebViewFragment.getTitleView();
        if (titleView != null) {
            titleView.setTitleText(title);
        }
    }

    private void setNavigationBarTitleInner(String title) {
        if (mWebViewFragment == null) {
            Logger2.info("WebViewDialogFragment", "setNavigationBarTitle  mWebViewFragment is null");
            return;
        }
        CommonTitleView titleView = mWebViewFragment.getTitleView();
        if (titleView != null) {
            titleView.setTitleText(title);
        }
    }

    /**
     * 添加按钮
     */
    @Override
    public void setNavigationRightButton(String json, IJsApiModule.IJSCallback callback) {
        // Parsing and button creation always run on the UI thread, either inline or through
        // setNavigationRightButtonOnUi.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getActivity().runOnUiThread(() -> setNavigationRightButtonOnUi(json, callback));
            return;
        }
        setNavigationRightButtonInner(json, callback);
    }

    private void setNavigationRightButtonOnUi(String json, IJsApiModule.IJSCallback callback) {
        setNavigationRightButtonInner(json, callback);
    }

    /**
     * Sends the button's own JSON object back in single quotes, so the page can tell which button
     * was tapped. The clicked view is not used.
     */
    private static void invokeRightButtonCallback(IJsApiModule.IJSCallback callback, JSONObject item, View view) {
        if(callback != null) {
            callback.invokeCallback("'" + item.toString() + "'");
        }
    }

    @Override
    public String getUrl() {
        // Returns an empty string rather than null when the inner fragment, its web view or the
        // current URL is missing.
        if (mWebViewFragment != null && mWebViewFragment.getWebView() != null && mWebViewFragment.getWebView().getUrl() != null) {
            return mWebViewFragment.getWebView().getUrl();
        } else {
            return "";
        }
    }

    /**
     * rightItems may be an array, where each object becomes a button, or a single object. Each
     * button gets a 22dp margin argument and the same callback. For example,
     * {"rightItems":[{"title":"A"},{"title":"B"}]} adds two buttons. A missing key makes
     * org.json's get throw, and the catch below logs that. A JSON null matches neither type, so
     * nothing is added.
     */
    public final void setNavigationRightButtonInner(String json, IJsApiModule.IJSCallback callback) {
        if (mWebViewFragment == null || mWebViewFragment.getTitleView() == null) {
            Logger2.info("WebViewDialogFragment", "setNavigationRightButtonInner mWebViewFragment is null");
            return;
        }
        try {
            JSONObject jsonData = new JSONObject(json);

            if (jsonData.get("rightItems") == null) {
                return;
            }

            if (jsonData.get("rightItems") instanceof JSONArray) {
                JSONArray items = jsonData.optJSONArray("rightItems");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    addRightButton(item, callback, ResourceUtil.dp2px(22.0f));
                }

            } else if (jsonData.get("rightItems") instanceof JSONObject) {
                JSONObject item = jsonData.optJSONObject("rightItems");
                addRightButton(item, callback, ResourceUtil.dp2px(22.0f));
            }
        }catch (Throwable ex) {
            Logger2.errorWithThrowable("WebViewDialogFragment", "", ex);
        }
    }

    /**
     * Returns early without the inner fragment, but still expects getTitleView() to be non-null.
     * Each call adds one more button; nothing here removes earlier ones.
     */
    public final void addRightButton(JSONObject item, final IJsApiModule.IJSCallback callback, int margin) {
        if (mWebViewFragment == null) {
            return;
        }
        RightBtnInfo btnInfo = new RightBtnInfo();

        String enabled = item.optString("enabled");
        boolean hidden = item.optBoolean("hidden");
        String title = item.optString("title");
        int color = item.optInt("color");
        int rightBarItemImgStyle = item.optInt("rightBarItemImgStyle",0);
        String img = item.optString("img");
        String style = item.optString("style");

        btnInfo.style = style;
        btnInfo.title = title;
        btnInfo.hidden = hidden;
        btnInfo.img = img;
        // Forces full opacity on the color the page supplies. For example, 0x3366CC becomes
        // 0xFF3366CC, and a missing color of 0 becomes opaque black, 0xFF000000.
        btnInfo.color = color | 0xFF000000;
        btnInfo.rightBarItemImgStyle = rightBarItemImgStyle;

        // optString turns both the string "false" and the JSON boolean false into "false", so
        // either one disables the button. A missing key gives "", which leaves it enabled.
        if (enabled != null && enabled.equals("false")) {
            btnInfo.enable = false;
        } else {
            btnInfo.enable = true;
        }
        mWebViewFragment.getTitleView().addRightBtn(btnInfo, v -> invokeRightButtonCallback(callback, item, v));
    }

    private void setNavigationBarOnUi(String json, IJsApiModule.IJSCallback callback) {
        setNavigationBarInner(json, callback);
    }

    public final void setNavigationBarInner(String json, IJsApiModule.IJSCallback callback) {
        if (mWebViewFragment == null) {
            Logger2.info("WebViewDialogFragment", "mWebViewFragment is null");
            return;
        }

        // Stores the callback before parsing, so the left-item and back-item handlers always
        // report to the latest callback.
        jsCallback = callback;
        JSONObject jsonData = null;
        JSONObject leftItem = null;
        JSONObject rightItem = null;
        JSONObject rightItems = null;
        JSONObject title = null;
        // If the JSON fails to parse, the error is logged and every part stays null. The method
        // then only clears nothing and returns, or does nothing past the attach check.
        try {
            jsonData = new JSONObject(json);
            title = jsonData.optJSONObject("title");
            leftItem = jsonData.optJSONObject("leftItem");
            rightItem = jsonData.optJSONObject("rightItem");
            // The "androidBackBtn" object is held in rightItems. Its id is recorded at once, but
            // androidBackBtnEnabled is updated only at the end, after the title view is known to
            // be attached.
            rightItems = jsonData.optJSONObject("androidBackBtn");
            if (rightItems != null) {
                //设置了返回按钮了
                androidBackBtnId = rightItems.optInt("id");
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable("WebViewDialogFragment", "", e);
        }
        ItemInfo showBackItem = new ItemInfo();
        if (leftItem != null) {
            try {
                String enabled = leftItem.optString("enabled");
                boolean hidden = leftItem.optBoolean("hidden");
                int id = leftItem.optInt("id");
                showBackItem.enabled = enabled;
                showBackItem.hidden = hidden;
                showBackItem.itemId = id;

                // leftItemView is rebound before the attach check below, so this part applies even
                // when the title view is not on screen. A non-zero id reports the click to the
                // page; an id of 0 falls back to finishListener.
                if(leftItemView != null && leftItemView.getVisibility() == View.VISIBLE) {
                    //显示关闭按钮
                    if(showBackItem.itemId != 0) {
                        leftItemView.setOnClickListener(v -> onFullScreenBackClicked(showBackItem, v));
                    }else{
                        leftItemView.setOnClickListener(finishListener);
                    }
                }
            } catch (Throwable e) {
                Logger2.errorWithThrowable("WebViewDialogFragment", "Left Item parse error : ", e);
            }
        }

        CommonTitleView titleView = mWebViewFragment.getTitleView();
        // Returns when the title view is missing or not yet attached to a window. The title, the
        // back button, rightItem and the androidBackBtn flag are then left unchanged for this
        // call.
        if (titleView == null || !titleView.isAttachedToWindow()) {
            return;
        }
        if (title != null) {
            titleView.setTitleText(title.optString("title"));
        }

        if (leftItem != null) {
            // The back button is disabled only when enabled is exactly "false". Its click either
            // reports a non-zero id to the page or uses finishListener. hidden decides whether the
            // button is shown, through the thread-checking methods.
            if (showBackItem.enabled != null && showBackItem.enabled.equals("false")) {
                titleView.setBackBtnEnableState(false);
            } else {
                titleView.setBackBtnEnableState(true);
            }
            if (showBackItem.itemId != 0) {
                titleView.setBackListener(v -> onBackButtonCallbackClicked(showBackItem, v));
            } else {
                titleView.setBackListener(finishListener);
            }
            if (showBackItem.hidden) {
                hideBackBtn();
            } else {
                showBackBtn();
            }
        }

        if (rightItem != null) {
            addRightItem(rightItem, callback);
        }

        // A non-zero id clears androidBackBtnEnabled, and an id of 0 or a missing id sets it. For
        // example, {"androidBackBtn":{"id":3}} leaves the id at 3 and the flag false.
        if (rightItems != null) {
            if (androidBackBtnId != 0) {
                androidBackBtnEnabled = false;
            } else {
                androidBackBtnEnabled = true;
            }
        }
    }
    /**
     * Holds the parsed left item. The click lambdas capture it, so each setNavigationBar call
     * binds its own copy.
     */
    public class ItemInfo {
        public String enabled = null;
        public boolean hidden = false;
        public int itemId = 0;
    }
    /**
     * Tries web history first and closes the dialog only when no page could be popped.
     */
    private void onFinishClicked(View v) {
        Logger2.info("WebViewDialogFragment", "finishActivityListener clicked");
        if (!handleWebViewBack()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Both are written only by setNavigationBarInner, and only when the payload has an
     * androidBackBtn object.
     */
    public boolean androidBackBtnEnabled = true;
    public int androidBackBtnId = 0;
    public DialogBuilder dialogBuilder;

    /**
     * Adds a wrap-content text button to the title bar. Without the inner fragment or the title
     * view it does nothing.
     */
    public final void addSkipButton() {
        if (mWebViewFragment != null) {
            CommonTitleView titleView = mWebViewFragment.getTitleView();
            RightBtnInfo btnInfo = new RightBtnInfo();
            btnInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            btnInfo.title = "跳过";
            if (titleView != null) {
                titleView.addRightBtn(btnInfo, v -> onSkipClicked(v));
            }
        }
    }

    /**
     * Closes the dialog directly, without trying web history first as finishListener does.
     */
    private void onSkipClicked(View v) {
        dismiss();
    }
}

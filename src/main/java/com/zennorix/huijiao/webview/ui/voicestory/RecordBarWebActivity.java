/*
 * Shows a web page that can have a VoiceRecordBar docked at the bottom. The activity acts as the
 * bar's Callback and passes record and send events on to the page through the "recordPrepared"
 * JavaScript handler. Whether the bar appears comes from the "recordbar" intent extra. The first
 * launcher fills that extra from the URL's query. Pull-to-refresh comes from the "pullrefresh"
 * extra, and the refresh indicator is ended as soon as a new page load starts.
 */
package com.zennorix.huijiao.webview.ui.voicestory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UrlUtil;
import com.zennorix.huijiao.webview.common.JsApiHandler;
import com.zennorix.huijiao.webview.handler.RecordPreparedHandler;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

public class RecordBarWebActivity extends SingleWebPageActivity implements VoiceRecordBar.Callback {

    /**
     * Null when the bar was not requested, so onPause checks it first.
     */
    @Nullable
    private VoiceRecordBar recordBar;

    public static void skipWithUrl(Context context, String url, String name) {
        // The bar is shown only when the "recordbar" query parameter parses to 1. For example,
        // ...?recordbar=1 gives true and ...?recordbar=0 gives false.
        skipWithUrl(context, url, name, StringUtil.safeParseInt(UrlUtil.getUrlParams(url).get("recordbar") ) == 1);
    }

    public static void skipWithUrl(Context context, String url, String name, boolean showrecordBar) {
        Intent intent = new Intent();
        intent.setClass(context, RecordBarWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", name);

        intent.putExtra("recordbar", showrecordBar);
        intent.putExtra("pullrefresh", true);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this extra the bar is never created; showBar and hideBar then only toggle an
        // empty bottom container.
        boolean showrecordBar = getIntent().getBooleanExtra("recordbar", false);
        if(showrecordBar) {
            // 添加record bar
            VoiceRecordBar bar = new VoiceRecordBar(this);
            bar.setCallback(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            recordBar = bar;
            setBottomView(bar, params);
            setBottomContainerVisible(showrecordBar);
        }
        setPullRefreshEnabled(getIntent().getBooleanExtra("pullrefresh", false));

        // Replaces the web view's listener with one that ends pull-to-refresh when any new page
        // starts loading.
        getWebView2().setWebViewListener(new BLWebView.EmptyWebViewListener() {
            @Override
            public void onPageStarted(String url) {
                LogUtil.d("RecordBarWebActivity", "onPageStarted");
                super.onPageStarted(url);
                finishPullRefresh();
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                LogUtil.d("RecordBarWebActivity", "onPageFinished");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any recording or playback when the screen leaves the foreground.
        if(recordBar != null){
            recordBar.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showBar(){
        setBottomContainerVisible(true);
    }
    public void hideBar(){
        setBottomContainerVisible(false);
    }

    @Override
    public void onRecordStart() {
        // Tells the page that recording has begun: true, with no file name and a duration of 0.
        // Nothing is sent if the handler is missing or of another type.
        JsApiHandler handler = getWebView2().getHandler("recordPrepared");
        if(handler != null && handler instanceof RecordPreparedHandler){
            RecordPreparedHandler recordPreparedHandler = (RecordPreparedHandler)handler;
            recordPreparedHandler.callJs(true, null,  0);
        }
    }

    @Override
    public void onSendStart() {
        // Its progress dialog is dismissed in onSendFinish. No callback of this class closes it
        // when the upload fails.
        showProgressDialog("发送中");
    }

    @Override
    public void onSendFinish(String fileName, long duration) {
        dismissProgressDialog();

        JsApiHandler handler = getWebView2().getHandler("recordPrepared");
        if(handler != null && handler instanceof RecordPreparedHandler){
            RecordPreparedHandler recordPreparedHandler = (RecordPreparedHandler)handler;
            // false marks the end of a send and carries the uploaded file name and the duration in
            // milliseconds.
            recordPreparedHandler.callJs(false, fileName, duration);
        }
    }
}

/*
 * Host-side operations that JavaScript API modules can call on the page around a web view: room
 * and owner data, popups, dialogs, title bar setup, gifting and page data getters. Most methods
 * must be implemented, but the three activity-entry methods have defaults. JsSupportWebApiAdapter
 * gives empty bodies for every abstract method except getActivity and getUrl.
 */
package com.dorvarex.velsanor.webview.api;

import android.app.Activity;

public interface IJsSupportWebApi {

    public long getChannelId();

    public long getSid();


    long getOwnerUid();

    String getOwnerName();

    int getGameId() ;

    int getMyRole();

    public void showPopupWebViewWindow(String url, boolean initShow);

    void closePopupWebViewWindow();

    void closeWebViewDialog();

    void hideProgressDialog();

    void showProgressDialog(String text,boolean hasMask,int maskType);

    void onShortCutPayDialog(String arguments, IJsApiModule.IJSCallback callback);

    /**
     * 设置标题区域参数  透明
     * @param params
     */
    void setTitleWithBackground(String params,IJsApiModule.IJSCallback dialogCallback);

    /**
     * 设置标题区域参数
     * @param params
     */
    void setNavigationBar(String params,IJsApiModule.IJSCallback dialogCallback);
    
    void setNavigationRightButton(String params, IJsApiModule.IJSCallback callback);

    void setNavigationBarTitle(String title);

    void setNavigationBarAppearance(String params, IJsApiModule.IJSCallback callback);

    void showBackBtn();

    /**
     * The result comes back through the adapter's ICallback, as onSuccess with a String or as
     * onFail with a code and a message.
     */
    void sendGift(int num, int cnt, long giftItemId, String sceneId, JsSupportWebApiAdapter.ICallback<String> callback);

    /**
     * JsSupportWebApiAdapter has no default for this, so every subclass must supply it, along with
     * getUrl.
     */
    Activity  getActivity();

    void hideBackBtn();

    String getUrl();

    String closeActWebView(String url);

    void showPKRank(String extendInfo) ;

    void showNobleRightButtonMore();
    void hideNobleRightButtonMore();

    String getPKData();

    String getEntryData();

    String getExtendInfo();

    String getBroadcastData();

    void enablePullRefresh(boolean flag);

    void closePKWebView();

    /**
     * The activity module's entry data of a room page: subscribe to its changes, fetch it once,
     * open one activity's detail. Pages without activity entries keep these defaults ("").
     */
    default String subscribeActEntryData(String param, IJsApiModule.IJSCallback callback) {
        return "";
    }

    default String fetchActEntryData(String param, IJsApiModule.IJSCallback callback) {
        return "";
    }

    default String openActDetail(String param) {
        return "";
    }
}

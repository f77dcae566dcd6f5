/*
 * Abstract base implementing IJsSupportWebApi with no-op bodies, so a host overrides only what its
 * page supports. Getters return 0 for ids and roles, "" for the owner name and closeActWebView,
 * and null for the PK, entry, extend and broadcast data, so callers must handle both empty and
 * null. getActivity and getUrl stay abstract. It also declares ICallback, the success-or-failure
 * callback that sendGift uses.
 */
package com.dorvarex.velsanor.webview.api;

public abstract class JsSupportWebApiAdapter implements IJsSupportWebApi {

    @Override
    public long getChannelId() {
        return 0;
    }

    @Override
    public long getSid() {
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
    public int getMyRole() {
        return 0;
    }

    @Override
    public void showPopupWebViewWindow(String url, boolean initShow) {

    }

    @Override
    public void closePopupWebViewWindow() {

    }

    @Override
    public void closeWebViewDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showProgressDialog(String text, boolean hasMask, int maskType) {

    }

    /**
     * The callback is never invoked here, so a caller waiting on it gets no reply unless a
     * subclass overrides this.
     */
    @Override
    public void onShortCutPayDialog(String arguments, IJsApiModule.IJSCallback callback) {

	}

    @Override
    public void setTitleWithBackground(String params,IJsApiModule.IJSCallback callback){

    }
    
    @Override
    public void setNavigationBar(String params,IJsApiModule.IJSCallback callback){

    }
    
    @Override
	public void setNavigationRightButton(String params, IJsApiModule.IJSCallback callback) {
		
	}

	@Override
	public void setNavigationBarTitle(String title) {
		
	}

	@Override
	public void setNavigationBarAppearance(String params, IJsApiModule.IJSCallback callback) {
		
	}

	@Override
	public void showBackBtn() {

	}

    /**
     * Neither onSuccess nor onFail is called by this default.
     */
    @Override
    public void sendGift(int num, int cnt, long giftItemId, String sceneId, ICallback<String> callback) {
    }

    @Override
    public void hideBackBtn() {

    }

    @Override
    public String closeActWebView(String url) {
        // This returns "" rather than null, unlike the data getters below.
        return "";
    }

    @Override
    public void showPKRank(String extendInfo) {
    }

    @Override
    public void showNobleRightButtonMore() {

    }

    @Override
    public void hideNobleRightButtonMore() {

    }

    @Override
    public String getPKData() {
        // null means no data. Callers must check for it before parsing.
        return null;
    }

    @Override
    public String getEntryData() {
        return null;
    }

    @Override
    public String getExtendInfo() {
        return null;
    }

    @Override
    public String getBroadcastData() {
        return null;
    }

    @Override
    public void enablePullRefresh(boolean flag) {
    }

    @Override
    public void closePKWebView() {

    }

    /**
     * Reports one result: onSuccess with the value (a String for sendGift), or onFail with an
     * error code and a message.
     */
    public interface ICallback<T> {
        void onSuccess(T t);
        void onFail(int errorCode, String errorMessage);
    }
}

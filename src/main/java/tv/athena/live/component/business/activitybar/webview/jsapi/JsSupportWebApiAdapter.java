/*
 * Gives every IJsSupportWebApi method a do-nothing default so a subclass overrides only what its
 * page needs. Navigation config, progress dialogs and popup views are ignored, ids return 0, the
 * owner name is empty, and entry and broadcast data are null.
 */
package tv.athena.live.component.business.activitybar.webview.jsapi;

import tv.athena.live.api.activitybar.bean.EntryData;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;

public abstract class JsSupportWebApiAdapter implements IJsSupportWebApi {

    @Override
    public void configNavigation(String config, IJsApiModule.IJSCallback ijsCallback) {

    }

    @Override
    public void showProgressDialog(String title, boolean modal, int duration) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void closePopupWebView() {

    }

    @Override
    public void showPopupWebView(String title, String url) {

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
    public EntryData getEntryData() {
        // Callers get null here unless a subclass supplies entry data.
        return null;
    }

    @Override
    public String getBroadcastData() {
        return null;
    }

}

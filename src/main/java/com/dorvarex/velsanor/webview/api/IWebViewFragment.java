/*
 * Contract that lets a host drive a web view fragment without knowing which engine it uses, which
 * is how BaseWebActivity treats both its X5 and system fragments. It covers loading URLs and
 * scripts, registering JavaScript interfaces and IJsApiModule instances, passing activity results
 * through, and returning itself as a Fragment.
 */
package com.dorvarex.velsanor.webview.api;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

public interface IWebViewFragment {

    public  void  setEnablePullRefresh(boolean enable);

    /**
     * 手动执行js代码
     * @param events
     * @param jsonDataValue
     * @param callbackId
     */
    public void invokeJsMethodManual(String events,String jsonDataValue,String callbackId);

    /**
     * This can be null, so callers must check before using the proxy.
     */
    @Nullable
    public IWebProxy getWebView();

    public void addJsInterface(Object object, String interfaceName);

    public void loadJavaScript(String script, ValueCallback<String> callback);

    public void loadUrl(String url);

    public void loadUrl(String url, HashMap<String, String> headers);

    public boolean canGoBack();

    public void onActivityResult(int requestCode, int resultCode, Intent intent);

    public void addJsApiModule(IJsApiModule module);

    public void setIJsSupportWebApi(IJsSupportWebApi api);

    public void setWebViewUIClient(IWebViewUIClient client);

    /**
     * Hands back the fragment so a host can add it in a FragmentManager transaction.
     */
    Fragment getWebViewFragment();

    public void enablePullRefresh(boolean enable);
}

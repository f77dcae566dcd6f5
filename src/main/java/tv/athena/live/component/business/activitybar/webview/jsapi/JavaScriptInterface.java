/*
 * Bridges calls from page script to native API modules and sends their results back into the page.
 * A page calls invoke with a module name, a method name, parameter text and a callback name. The
 * module registered under that name in the ApiModuleManager handles the call. Any result it
 * reports through the supplied callback is formatted into a javascript: URL and loaded into the
 * WebView on the main thread. The WebView and the web-API host are held weakly, so a callback that
 * arrives after the WebView is collected is dropped, and a collected host reaches modules as null.
 */
package tv.athena.live.component.business.activitybar.webview.jsapi;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.model.ResultData;
import com.dorvarex.velsanor.framework.util.JsonUtil;
import app.log3.Logger2;

public class JavaScriptInterface {

    private static final String TAG = "JavaScriptInterface";
    /**
     * The first %s takes the callback name inside quotes. The second takes the result text
     * unquoted inside JSON.parse, so the result must be a JavaScript expression that evaluates to
     * JSON text. Script errors are caught and logged to the browser console.
     */
    public static final String INVOKE_WEB_METHOD = "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}";

    private final ApiModuleManager v2ApiModuleManager; // dispatch native api for jsapi invoke
    /**
     * Stays null when the constructor gets a null WebView; invokeJSCallback then does nothing.
     */
    private WeakReference<WebView> webViewHolder = null;
    private WeakReference<IJsSupportWebApi> jsWebApiHolder = null;
    private final Handler mtHandler;

    public JavaScriptInterface(WebView webView, IJsSupportWebApi jsWebApi) {
        v2ApiModuleManager = new ApiModuleManager();
        mtHandler = new Handler(Looper.getMainLooper());
        if (webView != null) {
            webViewHolder = new WeakReference<WebView>(webView);
        }
        if (jsWebApi != null) {
            jsWebApiHolder = new WeakReference<IJsSupportWebApi>(jsWebApi);
        }
    }

    public void addApiModule(IJsApiModule module) {
        v2ApiModuleManager.addModule(module);
    }

    public void removeApiModule(String moduleName) {
        v2ApiModuleManager.removeModuleByName(moduleName);
    }


    @TargetApi(11)
    public void release() {
        v2ApiModuleManager.release();
    }

    /**
     * Returns whatever the module returns synchronously. If no module is registered under the
     * name, or anything is thrown, it returns the JSON of ResultData(-1). The callback name is
     * captured so every asynchronous result the module reports reaches invokeJSCallback.
     */
    @JavascriptInterface
    public String invoke(final String module, final String name, final String parameters, final String callback) {
        Logger2.i(TAG, "JavascriptInterface invoke module = " + module + ", name = " + name + ", parameters = " + parameters + ", callback = " + callback);
        try {
            IJsApiModule apiModule = v2ApiModuleManager.getModule(module);
            if (apiModule != null) {
                return apiModule.invoke(name, parameters, result -> invokeJSCallback(callback, result), jsWebApiHolder!=null?jsWebApiHolder.get():null);
            }
        } catch (Throwable e) {
            Logger2.e(TAG, "invoke module = " + module + ", name = " + name + ", parameters = " + parameters + ", error happen e = " + e, e);
        }
        return JsonUtil.toJson(new ResultData(-1));
    }

    private void invokeJSCallback(final String name, final String result) {
        WeakReference<WebView> weakRef = webViewHolder;
        if (weakRef != null) {
            final WebView webView = weakRef.get();
            if (webView != null) {
                // The task holds the WebView strongly, so the page still gets the call if the weak
                // reference is cleared between posting and running.
                mtHandler.post(() -> {
                    try {
                        String url
                                = String.format(INVOKE_WEB_METHOD, name, result);
                        webView.loadUrl(url);
                    } catch (Exception e) {
                        Logger2.e(TAG, "", e);
                    }
                });
            }
        }
    }
}

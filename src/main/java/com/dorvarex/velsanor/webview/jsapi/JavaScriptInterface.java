/*
 * Routes calls from page script to native API modules and carries their answers back. invoke finds
 * a module by name and passes it the method, the raw parameter string, a callback bound to the
 * script's callback id, and the web API; its return string goes straight back to the script. Later
 * results go through that callback, which posts a javascript: URL to the main thread so
 * window.YYApiCore.invokeWebMethod gets the id and parsed JSON. Proxy and web API are held weakly,
 * so once collected, callbacks are dropped or modules get null. release detaches the interface and
 * releases the modules.
 */
package com.dorvarex.velsanor.webview.jsapi;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.log3.Logger2;

import com.dorvarex.velsanor.framework.util.JsonUtil;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import com.dorvarex.velsanor.webview.model.ResultData;

import java.lang.ref.WeakReference;

/**
 * webview Faced to js interface
 */
public class JavaScriptInterface {
    /**
     * Held weakly so the bridge does not keep the proxy alive; when null or collected, every
     * callback is dropped.
     */
    public WeakReference<IWebProxy> proxyRef = null;
    public WeakReference<IJsSupportWebApi> apiRef = null;
    public ApiModuleManager moduleManager = new ApiModuleManager();
    /**
     * loadUrl is posted here so it runs on the main looper whatever thread the module calls back
     * from.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public JavaScriptInterface(IWebProxy loader, IJsSupportWebApi jsSupportWebApi) {
        if (loader != null)
            proxyRef = new WeakReference<IWebProxy>(loader);

        if (jsSupportWebApi != null) {
            apiRef = new WeakReference<IJsSupportWebApi>(jsSupportWebApi);
        }
    }

    private IJsApiModule.IJSCallback genJSCallback(final String callbackId) {
        // A null or empty id yields no callback, so modules must accept null; otherwise the id is
        // captured for each later result.
        if (null == callbackId || callbackId.length() <= 0) {
            return null;
        }

        IJsApiModule.IJSCallback callback = new IJsApiModule.IJSCallback() {
            @Override
            public void invokeCallback(String hResult) {
                invokeJSCallback(callbackId, hResult);
            }
        };
        return callback;
    }

    /**
     * Call the javascript method callback function
     */
    private void invokeJSCallback(String callbackId, String hResult) {
        if (proxyRef == null) {
            return;
        }

        WeakReference<IWebProxy> jsLoader = proxyRef;
        IWebProxy loader = jsLoader.get();
        if (loader == null) {
            return;
        }

        final IWebProxy tmp = loader;

        mainHandler.post(() -> {
            try {
                // Modules pass the JSON wrapped in single quotes, or a bare number. The quotes are
                // dropped and the JSON is escaped for a single-quoted string, so JSON.parse reads
                // exactly the module's JSON.
                String json = String.valueOf(hResult);
                // For example '{"a":1}' becomes {"a":1} and 5 stays 5; a null result becomes the
                // text null. The length check keeps a lone quote intact.
                if (json.length() >= 2 && json.startsWith("'") && json.endsWith("'")) {
                    json = json.substring(1, json.length() - 1);
                }
                // Errors inside the page, such as JSON that fails to parse, are caught there and
                // logged to its console.
                String format = "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse('%s'))}catch(e){console.log('客户端',e)}";
                String jsString = String.format(format, escapeJsString(callbackId), escapeJsLiteral(json));
                Logger2.info("JavaScriptInterface", "invokeJSCallback: " + jsString);
                tmp.loadUrl(jsString);
            } catch (Exception e) {
                Logger2.error("JavaScriptInterface", "", e);
            }
        });
    }

    /**
     * Escapes only what could end or alter a single-quoted string in a javascript: URL, so JSON
     * quotes stay readable.
     */
    private static String escapeJsLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '%' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Runs on the WebView's bridge thread, not the main thread; the returned string is the
     * synchronous answer to the script.
     */
    @JavascriptInterface
    public String invoke(String moduleName, String methodName, String param, String callbackId) {
        Logger2.info("JavaScriptInterface", "JavascriptInterface invoke module = " + moduleName + ", method = " + methodName + ", parameters = " + param);
        try {
            IJsApiModule module = moduleManager.getModule(moduleName);

            if (null != module) {
                WeakReference<IJsSupportWebApi> jsSupportWebApiRef = apiRef;
                IJsSupportWebApi jsSupportWebApi = jsSupportWebApiRef != null ? jsSupportWebApiRef.get() : null;

                return module.invoke(methodName, param, genJSCallback(callbackId), jsSupportWebApi);
            }

        } catch (Throwable e) {
            Logger2.error("JavaScriptInterface", "invoke module = " + moduleName +
                    ", method = " + methodName +
                    ", parameters = " + param +
                    ", error happen e = " + e, e);
        }

        // Reached when no module has that name or after a caught throwable: ResultData with code
        // -1 serialized as JSON.
        return JsonUtil.toJson(new ResultData(-1));
    }

    @TargetApi(11)
    public void release() {

        if (proxyRef != null) {
            WeakReference<IWebProxy> destRef = proxyRef;
            IWebProxy loader = destRef.get();
            if (loader != null) {
                loader.removeJavascriptInterface("AndroidJSInterfaceV2");
            }
        }

        if (moduleManager != null) {
            moduleManager.release();
        }
    }

    public void addApiModule(IJsApiModule module) {
        moduleManager.addModule(module);
    }

    public void removeApiModule(String moduleName) {
        moduleManager.removeModuleByName(moduleName);
    }
}

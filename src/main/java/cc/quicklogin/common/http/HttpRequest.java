/*
 * Base class for a request handed to RequestDispatcher. Subclasses choose GET or POST and receive
 * the outcome through onSuccess or onError, while overridable hooks pick headers, body encoding,
 * priority and whether cellular is required. getFullUrl and getHost together turn a relative path
 * into an HTTPS URL on a fixed default host.
 */
package cc.quicklogin.common.http;

import android.content.Context;

import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.util.CommonPrefs;

import java.util.Map;

import org.json.JSONObject;

public abstract class HttpRequest {

    public Context context;
    /**
     * The dispatcher checks this only just before sending; a cancelled request gets neither
     * callback.
     */
    public boolean cancelled;

    public String url;
    public Object payload;
    public Callback callback;
    public JSONObject params;

    public HttpRequest(Context context, String url, JSONObject params, Callback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * 请求执行前做一下准备工作
     */
    public void onPrepare() {
    }

    public final String getUrl() {
        return url;
    }

    public Callback getCallback() {
        return callback;
    }

    public Map<String, String> getHeaders() {
        // Null adds no headers beyond the client's defaults.
        return null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * return true if need send the request with form data instead of json
     * default to false
     */
    public boolean isFormEncoded() {
        return false;
    }

    public boolean requiresMobileNetwork() {
        return false;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getHost() {
        // A URL that already carries a scheme needs no Host override, so HttpClient leaves that
        // header alone.
        if (url.startsWith("http")) {
            return null;
        }
        return "api.service.example";
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        if (url.startsWith("http") || getHost() == null) {
            return url;
        }
        return "https://" + getHost() + "/" + url;
    }

    public Object getPayload() {
        // A payload set through setPayload replaces params as what is encoded into the query or
        // the body.
        return payload != null ? payload : params;
    }

    public abstract boolean isGet();
    public abstract void onError(WebException e);
    public abstract void onSuccess(HttpClientResponse httpClientResponse);

    public CommonPrefs getConnectionState() {
        return CommonPrefs.getInstance(context);
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * 比当前优先级高的请求，在队列中会排到队头，数字越大，优先级越高
     */
    public int getPriority() {
        return 0;
    }


}

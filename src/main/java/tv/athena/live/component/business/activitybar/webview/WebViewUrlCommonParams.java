/*
 * Appends every entry of a parameter map to a web view URL through UrlParser.addParams, logging
 * the URL before and after.
 */
package tv.athena.live.component.business.activitybar.webview;

import android.text.TextUtils;

import java.util.Map;

import app.log3.Logger2;

/**
 * Desc: 拼接参数到webview url.
 */
public class WebViewUrlCommonParams {
    private static final String TAG = "WebViewUrlCommonParams";

    private WebViewUrlCommonParams() {
    }


    public static String addCommonParams(String url, Map<String, String> commonParams) {
        // A null or empty URL yields an empty string, while a null or empty map returns the URL
        // unchanged without logging.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (commonParams == null || commonParams.size() == 0) {
            return url;
        }

        Logger2.i(TAG, "webview input url:" + url);
        // Entries are applied in the map's iteration order, each call working on the URL returned
        // by the previous one.
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            if (entry != null) {
                url = UrlParser.addParams(url, entry.getKey(), entry.getValue());
            }
        }
        Logger2.i(TAG, "webview final url:" + url);
        return url;
    }
}

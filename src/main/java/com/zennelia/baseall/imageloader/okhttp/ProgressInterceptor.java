/*
 * OkHttp interceptor that wraps each response body in a ProgressResponseBody, which reports read
 * progress to the listener registered under the request's URL string. Listeners live in one static
 * synchronized map and are held weakly, so registering does not keep a listener alive. addListener
 * must run before the response arrives, since the body looks its listener up once when built.
 */
package com.zennelia.baseall.imageloader.okhttp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressInterceptor implements Interceptor {
    /**
     * Keyed by the exact string from request.url().toString(); adding again for the same URL
     * replaces the earlier listener.
     */
    static final Map<String, WeakReference<ProgressListener>> listeners =
            Collections.synchronizedMap(new HashMap<String, WeakReference<ProgressListener>>());

    public static void addListener(String url, ProgressListener listener) {
        listeners.put(url, new WeakReference<>(listener));
    }

    public static void removeListener(String url) {
        listeners.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request passes through unchanged; only the returned response's body is replaced.
        Response originalResponse = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody body = originalResponse.body();
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(url, body))
                .build();

    }


    public interface ProgressListener {
        void onProgress(int progress, long bytesRead, long totalBytes);
    }


}

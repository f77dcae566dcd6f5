/*
 * Sends asynchronous HTTP GET requests for the SDK through one shared OkHttp client, and getIns()
 * hands out a single instance. The OkHttp client is built once, at class load. It uses 10-second
 * connect, read and write timeouts, retries failed connections, and resolves host names through
 * OkHttpDns. get() enqueues the call and reports on OkHttp's callback thread. A transport failure
 * goes to onFail with the exception message. Any HTTP response, including error status codes, goes
 * to onResponse as an IResponse whose body has already been read into a string.
 */
package com.yy.abtest.http;

import com.yy.abtest.http.dns.OkHttpDns;
import com.yy.abtest.utils.ABTestLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient implements IHttpClient {

    public static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;//单位是毫秒。

    private final String TAG = "HttpClient";

    private static HttpClient mHttpClient = new HttpClient();

    /**
     * The builder runs during static initialisation, so an exception from it, rethrown below as
     * RuntimeException, makes the whole class fail to load.
     */
    private static OkHttpClient mOkHttpClient = initDefaultOkhttp();

    public static HttpClient getIns() {
        return mHttpClient;
    }

    private static OkHttpClient initDefaultOkhttp() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.readTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.writeTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);
            // Every request from this client resolves its host through OkHttpDns rather than only
            // the system resolver.
            builder.dns(OkHttpDns.getInstance());
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void get(IRequest request, final IHttpCallback callback) {
        Request okRequest = new Request.Builder().url(request.getUrl()).build();
        mOkHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String err = "HttpClientonFailure: " + e.getMessage();
                ABTestLogger.error(err);
                if (null != callback) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // With no callback to take the body, the response is closed here so that its
                // connection is released.
                if (null == callback) {
                    response.close();
                    return;
                }
                callback.onResponse(new IResponse() {
                    // This field is set when the anonymous object is built, so the body is read on
                    // the callback thread before callback.onResponse is entered. string() consumes
                    // the body stream, and getBody just returns the saved text on each call.
                    private final String body = response.body().string();
                    @Override
                    public int getCode() {
                        return null != response ? response.code() : -1;
                    }

                    @Override
                    public String getBody() {
                        return body;
                    }
                });
            }
        });
    }
}

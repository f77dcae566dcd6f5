/*
 * Sends asynchronous GET requests through one shared OkHttp client and passes the outcome to the
 * SDK's IHttpCallback. Each request carries an x-traceid header. The client uses 10-second
 * connect, read and write timeouts, retries on connection failure, and resolves hosts through
 * HttpDnsResolver, which falls back to system DNS. The response body is read in full on OkHttp's
 * callback thread before the caller sees it.
 */
package com.yy.abtest.http;

import com.yy.abtest.http.dns.HttpDnsResolver;
import com.yy.abtest.utils.ABTestLogger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

///http客户端的okhttp实现
public class OkHttpClientImpl implements IHttpClient {
    /**
     * Static fields initialize in order, so instance exists before httpClient. This is harmless
     * because get reads httpClient only when it is called.
     */
    public static OkHttpClientImpl instance = new OkHttpClientImpl();
    public static OkHttpClient httpClient = createHttpClient();

    public static OkHttpClient createHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            builder.readTimeout(10000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);
            builder.dns(HttpDnsResolver.getInstance());
            return builder.build();
        } catch (Exception e) {
            // Turns any builder failure into an unchecked exception. Because this runs from a
            // static initializer, that exception makes the class fail to initialize.
            throw new RuntimeException(e);
        }
    }


    @Override
    public void get(final IRequest request, final IHttpCallback httpCallback) {
        Request.Builder builder = new Request.Builder()
                .url(request.getUrl()).addHeader("x-traceid", createTraceId());
        Request okRequest = builder.build();
        // enqueue returns at once, and both callbacks below run on OkHttp dispatcher threads, not
        // on the caller's thread.
        httpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ABTestLogger.error("HttpClientonFailure: " + e.getMessage());
                if (httpCallback != null) {
                    httpCallback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (httpCallback != null) {
                    httpCallback.onResponse(new IResponse() {
                        // The body is read once, when the wrapper is built. string() consumes and
                        // closes it, so getBody can be called any number of times. An IOException
                        // thrown here leaves onResponse before the callback runs.
                        public final String body = response.body().string();

                        @Override
                        public int getCode() {
                            return response != null ? response.code() : -1;
                        }

                        @Override
                        public String getBody() {
                            return body;
                        }
                    });
                } else {
                    // With no callback, the response is closed so its connection is released.
                    response.close();
                }
            }
        });
    }


    // trace id: random UUID followed by the current minute
    public final String createTraceId() {
        StringBuilder sb = new StringBuilder();
        sb.append(UUID.randomUUID().toString());
        sb.append("-");
        try {
            // A fresh formatter is made for each call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps the 12 digits ASCII, so the id is a 36-character UUID, a dash and 12
            // digits, 49 characters in all.
            String startTime = new SimpleDateFormat("yyyyMMddHHmm", Locale.US)
                    .format(new Date(System.currentTimeMillis()));
            sb.append(startTime);
        } catch (Exception e) {
            // If formatting fails, the id ends in the bare dash.
            ABTestLogger.error("HttpClientException: " + e.getMessage());
        }
        return sb.toString();
    }

    public static OkHttpClientImpl getInstance() {
        return instance;
    }

}

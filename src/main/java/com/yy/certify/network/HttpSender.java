/*
 * Sends a JSON string as an HTTP POST through OkHttp and reports the outcome asynchronously
 * through an OnResponse callback, with the enum's single constant acting as the shared instance.
 * Each call builds its own client with a 10-second connect timeout and 20-second read and write
 * timeouts, enqueues the request, and maps transport failures and non-success statuses onto
 * numeric codes passed to onFail.
 */
package com.yy.certify.network;

import android.content.Context;

import com.yy.certify.utils.YYSDKLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public enum  HttpSender {

    INSTANCE;
    private static final int TIMEOUT_CONNECT = 10; // 连接超时，秒为单位
    private static final int TIMEOUT_READ_WRITE = 20; //读写超时，秒为单位

    /**
     * onSuccess receives the body text; onFail receives either an HTTP status code or one of the
     * 2000xx or 100099 codes set below, plus a message.
     */
    public interface OnResponse{
        void onSuccess(String response);
        void onFail(int code,String msg);
    }

    /**
     * Keeps nothing from its arguments, so sentPostRequest does not depend on calling it first.
     */
    public void init(String url,Context context){
    }


    /**
     * True only means the request was enqueued; the answer arrives later on OkHttp's callback
     * thread. False comes after onFail(100099) was already called, e.g. when a malformed url makes
     * the builder throw.
     */
    public boolean sentPostRequest(String url, String jsonMap, OnResponse callback){
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON, jsonMap))
                    .build();

            new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_READ_WRITE, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_READ_WRITE, TimeUnit.SECONDS)
                    .build()
                    .newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YYSDKLog.error("sentPostRequest onFailure: " + e.getMessage());
                    // Timeout maps to 200002, failed connection to 200001, unresolved host to
                    // 200003, and any other IOException to 200000.
                    if(e instanceof SocketTimeoutException){
                        callback.onFail(200002,e.getMessage());
                    }else if (e instanceof ConnectException){
                        callback.onFail(200001,e.getMessage());
                    }else if(e instanceof UnknownHostException){
                        callback.onFail(200003,e.getMessage());
                    }else {
                        callback.onFail(200000,e.getMessage());
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    YYSDKLog.info("sentPostRequest onResponse: code=" + response.code() + ",msg=" + response.message());
                    // Status 0 or 200 counts as success and the body is read fully into a string;
                    // any other status, e.g. 404, closes the body to release the connection and
                    // then goes to onFail with that status and its reason phrase.
                    if(response.code()==0 || response.code()==200){
                        if (response.body()!=null){
                            String res = response.body().string();
                            callback.onSuccess(res);
                        }
                    }else{
                        if (response.body()!=null){
                            response.body().close();
                        }
                        callback.onFail(response.code(),response.message());
                    }
                }
            });
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            String detail = e.getClass() +":"+ e.getMessage();
            YYSDKLog.error("sentPostRequest " + detail);
            callback.onFail(100099,detail);
            return false;
        }
    }
}

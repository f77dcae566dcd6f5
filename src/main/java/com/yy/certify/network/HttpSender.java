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

/**
 * Single-instance enum that holds no per-request state; each send builds its own OkHttpClient.
 */
public enum  HttpSender {

    INSTANCE;
    private static final int TIMEOUT_CONNECT = 10; // 连接超时，秒为单位
    private static final int TIMEOUT_READ_WRITE = 20; //读写超时，秒为单位

    public interface OnResponse{
        void onSuccess(String response);
        void onFail(int code,String msg);
    }

    public void init(String url,Context context){
    }


    /**
     * Returns true once the call is queued, and the outcome arrives later on the callback from an
     * OkHttp thread. Returns false only after onFail(100099, ...) has already run on the caller's
     * thread.
     */
    public boolean sentPostRequest(String url, String jsonMap, OnResponse callback){
        try {
            MediaType JSON = MediaType.Ṏ("application/json; charset=utf-8");
            Request request = new Request.Builder().ᶳ(url)
                    .ӥ(RequestBody.create(JSON, jsonMap))
                    .ᔊ();

            new OkHttpClient.Builder()
                    .ʒ(true)
                    .ᶼ(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                    .ᄩ(TIMEOUT_READ_WRITE, TimeUnit.SECONDS)
                    .Ỹ(TIMEOUT_READ_WRITE, TimeUnit.SECONDS)
                    .ᄑ()
                    .newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YYSDKLog.error("sentPostRequest onFailure: " + e.getMessage());
                    // Failure codes: 200002 timeout, 200001 connect error, 200003 unknown host,
                    // 200000 any other IOException.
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
                    YYSDKLog.info("sentPostRequest onResponse: code=" + response.ᇍ() + ",msg=" + response.ӥ());
                    // Only 0 or 200 from ᇍ() reaches onSuccess; other values go to onFail as the
                    // code. If ᝂ() is null here, no callback fires.
                    if(response.ᇍ()==0 || response.ᇍ()==200){
                        if (response.ᝂ()!=null){
                            String res = response.ᝂ().string();
                            callback.onSuccess(res);
                        }
                    }else{
                        callback.onFail(response.ᇍ(),response.ӥ());
                    }
                }
            });
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            String detail = e.getClass() +":"+ e.getMessage();
            YYSDKLog.error("sentPostRequest " + detail);
            // 100099 means the request could not be built or queued.
            callback.onFail(100099,detail);
            return false;
        }
    }
}

/*
 * Serializes log records to JSON with Gson and uploads them on a background task as a
 * gzip-compressed HTTP POST whose body is the text "data=" followed by the JSON. send handles
 * LogData and posts to the QoS error endpoint with no callback. sendCommonLog handles
 * CommonLogData, flattening its info map with CommonLogData.InfoMapTypeAdapter, and posts to the
 * common-log endpoint with the caller's callback. Both build the JSON on the calling thread and
 * hand the upload to PerfTaskExecutor, and postByUrlConn reports the outcome through the optional
 * Callback and the log.
 */
package com.yy.mobile.perf.loggable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.perf.executor.PerfTaskExecutor;
import com.yy.mobile.perf.log.Log;
import com.yy.mobile.perf.loggable.model.CommonLogData;
import com.yy.mobile.perf.loggable.model.LogData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class LogReporter {
    private static final String TAG = "LogReporter";
    public static final String COMMON_LOG_SERVER_URL = "https://log.sysop.example/normal/index.php";
    public static final String QOS_ERR_LOG_SERVER_URL = "https://log.sysop.example";

    /**
     * Receives the result of postByUrlConn: onSuccess only after an HTTP 200 reply has been read
     * fully, onError with either the status code as the message or the caught exception.
     */
    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    public void send(LogData logData) {
        // Serialized here, before the task is queued, so the JSON reflects logData as it is at
        // call time.
        final String logJson = new Gson().toJson(logData);
        Runnable logUploadTask = new Runnable() {
            @Override
            public void run() {
                try {
                    String result = postByUrlConn(QOS_ERR_LOG_SERVER_URL, "data=" + logJson, null);
                    Log.i(TAG, "Log post result:%s", result);
                } catch (IOException e) {
                    Log.e(TAG, e, "Log post error:%s", e.getMessage());
                }

            }

        };
        PerfTaskExecutor.instance().execute(logUploadTask, 0);

    }

    public void sendCommonLog(CommonLogData commonLogData, final Callback callback) {
        // The adapter is registered for the exact parameterized type InfoMap<String, String>, so
        // Gson applies it to the infoMap field instead of writing a JSON object.
        Type type = new TypeToken<CommonLogData.InfoMap<String, String>>() {
        }.getType();

        final String logJson = new GsonBuilder()
                .registerTypeAdapter(type, new CommonLogData.InfoMapTypeAdapter())
                .create()
                .toJson(commonLogData);
        Runnable logUploadTask = new Runnable() {
            @Override
            public void run() {
                try {
                    String result = postByUrlConn(COMMON_LOG_SERVER_URL, "data=" + logJson, callback);
                    Log.i(TAG, "CommonLog post result:%s", result);
                } catch (IOException e) {
                    Log.e(TAG, e, "CommonLog post error:%s", e.getMessage());
                }
            }
        };
        PerfTaskExecutor.instance().execute(logUploadTask, 0);

    }

    /**
     * Returns the HTTP reason phrase (for example "OK" on 200), not the response body, and returns
     * null if the exception happened before the reply was read. Any Exception inside is caught,
     * passed to the callback and logged, so the call returns instead of rethrowing.
     */
    public static String postByUrlConn(String url, String data, Callback callback) throws IOException {
        URL u = null;
        String str = null;
        HttpURLConnection con = null;
        GZIPOutputStream writer = null;
        InputStream is = null;
        try {
            u = new URL(url);
            con = (HttpURLConnection) u.openConnection();
            con.setConnectTimeout(30000);
            con.setReadTimeout(60000);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setInstanceFollowRedirects(true);
            con.setRequestProperty("Accept-Charset", "text/html;charset=UTF-8");
            con.setRequestProperty("Content-Type", "text/plain");
            con.setRequestProperty("Content-Encoding", "gzip");
            con.connect();
            // The whole body is compressed, which matches the Content-Encoding: gzip header; the
            // data is encoded as UTF-8 first.
            writer = new GZIPOutputStream(new DataOutputStream(con
                    .getOutputStream()));
            writer.write(data.getBytes("UTF-8"));
            writer.flush();
            // Closing the gzip stream writes its trailer, so it must come before
            // getResponseMessage, which sends the request and waits for the reply.
            writer.close();
            str = con.getResponseMessage();
            if (con.getResponseCode() == 200) {
                Log.d(TAG, "post url=[%s] is ok", u);
                is = con.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] tmp = new byte[1024];
                // Drains the reply in 1024-byte chunks until read returns -1, and only then
                // reports success.
                for (int mark = is.read(tmp); mark != -1; mark = is.read(tmp)) {
                    buffer.write(tmp, 0, mark);
                }
                buffer.close();
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    // The exception message is only the numeric status, e.g. "500".
                    callback.onError(new Exception(String.valueOf(con.getResponseCode())));
                }
                Log.w(TAG, "http post [%s] error! status:%d", u, con.getResponseCode());
            }
            return str;
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            Log.e(TAG, "http post [%s] error: %s", u, e.getMessage());
        } finally {
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Exception ioex) {

                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ioex) {

                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ioex) {

                }
            }
        }
        return str;
    }


}

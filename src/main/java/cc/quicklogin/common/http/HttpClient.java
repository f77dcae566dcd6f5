/*
 * Sends one HTTP or HTTPS request over an optional Android Network and returns the body and
 * Set-Cookie header of a 200 reply. send() maps an HttpRequest onto executeRequest(), which builds
 * the query string or body through encodeParams(), opens the connection on the given Network or
 * the default route, applies TLS settings and headers, and reads the reply. A 302 reply is
 * followed with a plain GET through executeSimple(). Any other status and every exception leave as
 * a WebException from ErrorCodes. One shared instance and its timeout serve every caller.
 */
package cc.quicklogin.common.http;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.util.LogUtil2;
import cc.quicklogin.common.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

    /**
     * volatile so that the double-checked getInstance() hands other threads a fully built client.
     */
    public static volatile HttpClient instance;
    public Context context;
    /**
     * Applies to both the connect and the read, so a stalled request can take up to about twice
     * this value before it fails.
     */
    public int timeoutMillis = 5000;
    /**
     * The hostname verifier refuses these hosts outright; with the array empty as declared, every
     * name goes on to the platform's default verifier.
     */
    public static final String[] blockedHosts = {};

    public HttpClient(Context context) {
        // Only the application context is kept, so the static singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the client, and later contexts are ignored.
     */
    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(context);
                }
            }
        }
        return instance;
    }


    /**
     * 执行具体的网络请求
     *
     * @param network     移动网络
     * @param httpRequest HttpRequest
     * @return HttpClientResponse
     */
    public HttpClientResponse send(Network network, HttpRequest httpRequest) {
        // GET requests put the payload in the query string; for other methods the form flag
        // chooses between URL-encoded form data and JSON, for both the body and the Content-Type
        // header.
        return executeRequest(
                network,
                httpRequest.getFullUrl(),
                httpRequest.isGet() ? "get" : "post",
                httpRequest.getHeaders(),
                httpRequest.getPayload(),
                httpRequest.getHost(),
                httpRequest.isFormEncoded() ? "application/x-www-form-urlencoded" : "application/json");
    }

    /**
     * 网络请求执行
     *
     * @param network     装载请求的移动网络
     * @return HttpClientResponse
     */
    public HttpClientResponse executeRequest(
            Network network,
            String requestUrl,
            String method,
            Map<String, String> headers,
            Object params,
            String host,
            String contentType) {
        String url = requestUrl;
        HttpURLConnection connection = null;
        try {
            // Checked before anything is opened, so no connection is attempted without a network;
            // the catch below rewraps the thrown error but keeps its message.
            if (!NetworkUtil.isNetworkConnected(context)) {
                throw ErrorCodes.ERROR_REQUEST.setMsg("网络请求失败，当前无可用网络！");
            }

            long start = System.currentTimeMillis();
            String requestBody = "";
            if (params != null) {
                if ("get".equalsIgnoreCase(method)) {
                    String query = encodeParams(params);
                    if (!url.contains("?")) {
                        url += "?" + query;
                    } else {
                        url = url.contains("=") ? url + "&" + query : url.substring(0, url.lastIndexOf("?") + 1) + query;
                    }
                } else if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
                    requestBody = encodeParams(params);
                } else if ("application/json".equalsIgnoreCase(contentType)) {
                    // A JSON body is the payload's toString(), so a JSONObject is sent as its
                    // compact JSON text.
                    requestBody = params.toString();
                }
            }
            URL realUrl = new URL(url);
            if (url.startsWith("https")) {
                HttpsURLConnection httpsURLConnection;
                if (network == null) {
                    httpsURLConnection = (HttpsURLConnection) realUrl.openConnection();
                } else {
                    // Opening through a Network binds the socket to that network, which is how a
                    // request is kept on cellular while another network is the default.
                    httpsURLConnection = (HttpsURLConnection) network.openConnection(realUrl);
                }
                connection = httpsURLConnection;

                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if (TextUtils.isEmpty(hostname)) {
                            return false;
                        }
                        // Empty names and listed hosts fail; every other name must also pass the
                        // platform's default check against the certificate.
                        return !Arrays.asList(getBlockedHosts()).contains(hostname)
                                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                //设置https证书管理策略
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) initialises an empty key store, which WellatoConfig turns into
                // the SSL context used below.
                keyStore.load(null, null);
                SSLContext sslContext = new WellatoConfig(keyStore).getSslContext();
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
                httpsURLConnection.setHostnameVerifier(hostnameVerifier);
            } else {
                if (network == null) {
                    connection = (HttpURLConnection) realUrl.openConnection();
                } else {
                    connection = (HttpURLConnection) network.openConnection(realUrl);
                }
            }
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoInput(true);
            // Only POST sets doOutput and a Content-Type header.
            if ("post".equalsIgnoreCase(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setRequestMethod("POST");
            } else if ("get".equalsIgnoreCase(method)) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod(method);
            }
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Charset", "utf-8");
            if (host != null) {
                // A null host leaves the Host header to the URL, an empty string copies the URL's
                // host, and any other value overrides it, as with HttpRequest's default host for
                // relative URLs.
                connection.setRequestProperty("Host", "".equals(host) ? realUrl.getHost() : host);
            }
            StringBuilder properties = new StringBuilder();
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    // The same pairs are collected into a "key:value;" string, used only for the
                    // debug log below.
                    properties.append(key).append(":").append(headers.get(key)).append(";");
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            connection.connect();
            LogUtil2.logDebugMessage("正在执行请求：" + url + "，请求Header为：" + properties.toString() + "，请求Body为：" + requestBody);
            // The body must be written before getResponseCode(), which completes the request and
            // reads the reply; nothing is written for GET.
            if (!"get".equalsIgnoreCase(method)) {
                OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                out.write(requestBody);
                out.flush();
                out.close();
            }
            // Only 200 counts as success. The whole body is kept, and it is null when the body is
            // empty.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                LogUtil2.logDebugMessage("请求地址：" + url + "\n 耗时：" + (System.currentTimeMillis() - start) + "毫秒");
                // HttpURLConnection returns a single value here, the last one when several
                // Set-Cookie headers arrive.
                String setCookie = connection.getHeaderField("Set-Cookie");
                LogUtil2.logDebugMessage("cookie:" + setCookie);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                HttpClientResponse cmccResponse = new HttpClientResponse();
                String response = bufferedReader.readLine();
                String line;
                // Lines are joined with "\n", so "\r\n" endings become "\n" and the final line
                // break is dropped.
                while (response != null && (line = bufferedReader.readLine()) != null) {
                    response += "\n" + line;
                }
                cmccResponse.setBody(response);
                cmccResponse.setCookie(setCookie);
                return cmccResponse;
            } else if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 得到跳转的地址
                String location = connection.getHeaderField("Location");
                // Each 302 is answered by a new bare GET on the same network, and no headers,
                // parameters, Host override or content type carry over; a chained 302 is followed
                // in turn by the nested call, and its failures are rewrapped by this call's catch.
                return executeSimple(network, location, "get", null, null, null);
            } else {
                // Any status other than 200 and 302 is an error that carries the code and the
                // reason phrase.
                throw ErrorCodes.ERROR_REQUEST.setMsg("网络请求失败，状态码：" + connection.getResponseCode() + "，原因：" + connection.getResponseMessage());
            }
        } catch (Throwable e) {
            LogUtil2.logDebugMessage(e.getMessage());
            e.printStackTrace();
            if (e instanceof UnknownHostException) {
                // Only an unknown-host error whose message names one particular host gets the
                // UNKNOWN_HOST code; all other failures become ERROR_REQUEST.
                if (e.getMessage() != null && e.getMessage().contains("opencloud.wostore.cn")) {
                    throw ErrorCodes.UNKNOWN_HOST.setMsg(e.getMessage());
                }
            }
            // A WebException keeps its own message; any other throwable, or an empty message, gets
            // the generic text.
            String errorMsg = e instanceof WebException ? ((WebException) e).getMsg() : null;
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "网络请求失败，原因：请求发生异常";
            }
            throw ErrorCodes.ERROR_REQUEST.setMsg(errorMsg);
        } finally {
            if (connection != null) {
                // Runs on success and on failure, after the body string has been fully read.
                connection.disconnect();
            }
        }
    }

    public HttpClientResponse executeSimple(Network network, String url, String method, Object params, String host, String contentType) {
        // Passes no extra headers; the redirect path calls it with a null host and content type.
        return executeRequest(network, url, method, null, params, host, contentType);
    }


    /**
     * 封装请求参数,做URL编码
     *
     * @param params 参数
     * @return 编码好的参数字符串
     */
    public final String encodeParams(Object params) {
        // Turns a JSONObject into "key=value" pairs joined by "&", with values URL-encoded as
        // UTF-8 and keys left as they are; for example {"a":"x y","b":1} gives "a=x+y&b=1", in the
        // order of the JSONObject's iterator. A key whose value cannot be read or encoded is
        // skipped. Any other object is sent as its toString(), so params must not be null.
        String data = "";
        if (params instanceof JSONObject) {
            Iterator<?> iterator = ((JSONObject) params).keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    data += String.format("%s=%s&", key, URLEncoder.encode(((JSONObject) params).get(key).toString(), "utf-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (data.length() > 0) {
                data = data.substring(0, data.length() - 1);
            }
        } else {
            data = params.toString();
        }
        return data;
    }

    /**
     * The hostname verifier reads this on every HTTPS handshake.
     */
    public static String[] getBlockedHosts() {
        return blockedHosts;
    }

}

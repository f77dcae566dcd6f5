/*
 * Posts a request over HttpURLConnection, making up to retryTimes attempts that alternate between
 * the main and backup base URLs. Each attempt opens a fresh connection with openConnection2,
 * streams req into the body through the IDataParse, and on HTTP 200 parses the reply with the same
 * parser. A non-null reply goes to onSuccess and ends the loop. A null reply or another status
 * goes to onFail and the loop continues, so a caller may see several onFail calls before one
 * onSuccess. A thrown exception is reported through reportError only on the last attempt, and
 * every report shares one start time.
 */
package net.evvato;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.network.sender.IDataParse;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendRequest;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendResult;
import app.log3.Logger2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.UUID;

public class UrlConnectionSender<T, P> implements ISendRequest<T, P> {

    @Override
    public void sendReq(T req, SendParams params, IDataParse<T, P> iDataParse, ISendResult<P> iSendResult) {
        long start = System.currentTimeMillis();
        // This is the total number of attempts, not extra retries; with 0 or less the loop never
        // runs and no callback is made.
        int retryTimes = params.getRetryTimes();
        for (int i = 0; i < retryTimes; i++) {
            String traceId = UUID.randomUUID().toString();
            // odd attempts go to the backup host
            String requestUrl = i % 2 != 0 ? params.getBackupUrl() : params.getMainUrl();
            // A mainUrl of "base/" with service "svc" and function "fn" gives "base/svc/fn".
            String url = requestUrl + params.getServiceName() + "/" + params.getFuncName();
            Logger2.info(params.getLogTag(), "<Anti> yyuid:" + params.getUid() + ", traceId: " + traceId + ", url: " + url);
            HttpURLConnection httpURLConnection = null;
            try {
                requestUrl += "";
                httpURLConnection = openConnection2(url, params);
                iDataParse.onWriteDataStream(req, httpURLConnection.getOutputStream());
                // getOutputStream has already opened the connection, so this call has no further
                // effect.
                httpURLConnection.connect();
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Logger2.info(params.getLogTag(), "<Anti> http:" + responseCode);
                    P res = iDataParse.onParseDataStream(httpURLConnection.getInputStream());
                    if (res != null) {
                        Logger2.info(params.getLogTag(), "<Anti> response success");
                        // The base URL, not the full one, is passed as the message; break stops
                        // any further attempts.
                        iSendResult.onSuccess(responseCode, requestUrl, res, start);
                        break;
                    } else {
                        Logger2.info(params.getLogTag(), "<Anti> response fail");
                        // Reported with code 200, and the next attempt still runs.
                        iSendResult.onFail(responseCode, "res is empty!", start);
                    }
                } else {
                    iSendResult.onFail(responseCode, "http error: " + requestUrl, start);
                }
            } catch (UninitializedMessageException uninitializedMessageException) {
                // Only the last attempt reports; an earlier failure is silent, and the loop moves
                // on to the other base URL.
                if (i == retryTimes - 1) {
                    reportError(uninitializedMessageException, params.getLogTag(), 20100, start, iSendResult);
                }
            } catch (SocketTimeoutException socketTimeoutException) {
                // SocketTimeoutException and UnknownHostException extend IOException, so their
                // catches must stay above the IOException one.
                if (i == retryTimes - 1) {
                    reportError(socketTimeoutException, params.getLogTag(), 20001, start, iSendResult);
                }
            } catch (UnknownHostException unknownHostException) {
                if (i == retryTimes - 1) {
                    reportError(unknownHostException, params.getLogTag(), 20002, start, iSendResult);
                }
            } catch (IOException ioException) {
                if (i == retryTimes - 1) {
                    reportError(ioException, params.getLogTag(), 20050, start, iSendResult);
                }
            } catch (Exception exception) {
                if (i == retryTimes - 1) {
                    reportError(exception, params.getLogTag(), 20901, start, iSendResult);
                }
            } finally {
                if (null != httpURLConnection) {
                    // Also runs after break, so every opened connection is disconnected.
                    httpURLConnection.disconnect();
                }
            }
        }
    }

    public final void reportError(Exception e, String logTag, int code, long start, ISendResult<P> iSendResult) {
        String msg = e.getMessage();
        // A start of 0 is replaced by the current time; sendReq always passes a real timestamp.
        iSendResult.onFail(code, msg, start == 0 ? System.currentTimeMillis() : start);
        e.printStackTrace();
        Logger2.error(logTag, msg);
    }

    public final HttpURLConnection openConnection2(String address, SendParams params) throws IOException {
        // This UUID is separate from the one sendReq logs, so the logged and sent trace IDs
        // differ.
        String traceId = UUID.randomUUID().toString();
        URL url = new URL(address);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        // For HttpURLConnection, a timeout of 0 means waiting without limit.
        conn.setConnectTimeout(params.getTimeout());
        conn.setReadTimeout(params.getTimeout());
        conn.addRequestProperty("Context", params.getFuncName());
        conn.addRequestProperty("AppId", params.getAppId());
        conn.addRequestProperty("Uid", String.valueOf(params.getUid()));
        conn.addRequestProperty("ServiceName", params.getServiceName());
        conn.addRequestProperty("FunctionName", params.getFuncName());
        conn.addRequestProperty("TraceId", traceId);
        conn.addRequestProperty("ProtoType", "http");
        // The function name is sent in four headers: Context, FunctionName, InstId and ServerId.
        conn.addRequestProperty("InstId", params.getFuncName());
        conn.addRequestProperty("ServerId", params.getFuncName());
        return conn;
    }
}

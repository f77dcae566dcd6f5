// Stand-in for the IRPC SDK's link to its server (native part not available): sends one call by HTTP to the backend at the address the system property backend.url names (default http://127.0.0.1:18765).
package com.irpcservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The client end used by the Hydra stand-in (com.renvaza._internal.HydraJNIProxy) and the login
 * SDK's HTTP channel (com.yy.platform.http.InitHttp). The server end is
 * com.irpcservice.server.BackendServer, which answers from the handlers of {@link LocalServer}.
 */
public final class RemoteLink {
    /** System property with the backend's base URL. */
    public static final String URL_PROPERTY = "backend.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:18765";
    /** Path of the call endpoint under the base URL. */
    public static final String CALL_PATH = "/call";
    /** The backend was not reached or gave no answer: a link error (not positive, as the callers tell them). */
    public static final int CODE_UNREACHABLE = -1;

    private RemoteLink() {
    }

    public static String baseUrl() {
        return System.getProperty(URL_PROPERTY, DEFAULT_URL);
    }

    /**
     * Sends the call and waits for the reply.
     *
     * @param uid       the signed-in user of this client, 0 when none (for a login: the uid signing in)
     * @param timeoutMs connect and read timeout
     * @throws LocalServer.Failure with the backend's code, or {@link #CODE_UNREACHABLE}
     */
    public static Message call(long uid, ServiceId serviceId, Message request, long timeoutMs) throws LocalServer.Failure {
        String url = baseUrl() + CALL_PATH;
        int timeout = (int) Math.max(1000L, Math.min(timeoutMs, 60000L));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                Wire.writeCall(out, uid, serviceId, request);
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                return Wire.readReply(in);
            }
        } catch (IOException e) {
            throw new LocalServer.Failure(new Code("backend " + url + " not reached: " + e, CODE_UNREACHABLE));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

/*
 * Decides per host whether to switch a URL's scheme between http and https. It reads a
 * process-wide map from host to flag, which callers fill through getHostMap. A flag of 1 for the
 * URL's host enables the switch. A host absent from the map falls back to the entry under the key
 * "force". No URL is changed until the map exists and holds entries.
 */
package tv.athena.live.component.business.activitybar.webview.util;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HttpsParser {
    /**
     * Created lazily by getHostMap; needsConvert treats a null or empty map as no conversion.
     */
    private static ConcurrentMap<String, Integer> hostMap;

    private static final String HTTP = "http:";
    private static final String HTTPS = "https:";
    private static final String FORCE = "force";

    private HttpsParser() {
    }


    public static String getHost(String url) {
        if (url != null && url.startsWith("http")) {
            String host = url;
            try {
                URI uri = new URI(url);
                if (uri != null && uri.getHost() != null) {
                    host = uri.getHost();
                }
            } catch (Throwable e) {
                // unparsable url: fall back to the url itself
            }
            return host;
        } else {
            return null;
        }
    }

    /**
     * A listed host decides by its own flag, so a 0 overrides force. For example, with the map
     * {force:1, a.b:0}, "a.b" gives false and "c.d" gives true.
     */
    public static boolean needsConvert(String host) {
        boolean ret = false;
        if (hostMap != null && hostMap.size() > 0) {
            if (hostMap.containsKey(host)) {
                Integer flag = hostMap.get(host);
                ret = (flag == 1);
            } else if (hostMap.containsKey(FORCE) && hostMap.get(FORCE) == 1) {
                ret = true;
            }
        }
        return ret;
    }

    // 把http格式url转成https格式，文本形式替换 "http:" -> "https"
    public static String convertToHttps(String url) {
        if (url != null && !url.isEmpty()) {
            if (url.startsWith(HTTP)) {
                String host = getHost(url);
                if (host != null && !host.isEmpty()) {
                    if (!host.startsWith(HTTPS)) {
                        if (needsConvert(host)) {
                            url = url.replaceFirst(HTTP, HTTPS);
                        }
                    }
                }
            }
        }
        return url;
    }

    // 把https格式url转成http格式，文本形式替换 "https:" -> "http"
    public static String convertToHttp(String url) {
        if (url != null && !url.isEmpty()) {
            if (url.startsWith(HTTPS)) {
                String host = getHost(url);
                if (host != null && !host.isEmpty()) {
                    if (!host.startsWith(HTTP)) {
                        if (needsConvert(host)) {
                            url = url.replaceFirst(HTTPS, HTTP);
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Returns the live map rather than a copy, so entries put into it take effect for later
     * conversions.
     */
    public static Map<String, Integer> getHostMap() {
        if (hostMap == null) {
            hostMap = new ConcurrentHashMap<>();
        }
        return hostMap;
    }
}

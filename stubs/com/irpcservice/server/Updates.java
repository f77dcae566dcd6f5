// Stand-in for the app update server and its download host (not available): the update check (HTTP GET /api/check/<appId>/check4update), the release's config file and package (GET /update/...) and the result reports (GET /api/result/<appId>/report).
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server keeps one release per app id ({@link #publish}; none until then). The check compares
 * the version the app sends (sourceVersion) with the release's: when the release is newer it
 * answers code 0 with the release (version, rule id, force flag, description, the path of its
 * config file and of its package, the package's md5, and as "cdn" the host:port the app asked),
 * otherwise code 1. The config file names the version and the package with its hash
 * ({md5}...). The package is served whole, or from the offset of a "Range: bytes=N-" request
 * (206). Every check and report is kept with its query ({@link #checks}, {@link #reports}).
 */
public final class Updates {
    public static final String CHECK_PATH = "/api/check/";
    public static final String REPORT_PATH = "/api/result/";
    public static final String RELEASE_PATH = "/update/";

    private static final Pattern CHECK = Pattern.compile("^/api/check/([^/]+)/check4update$");
    private static final Pattern REPORT = Pattern.compile("^/api/result/([^/]+)/report$");
    private static final Pattern CONFIG = Pattern.compile("^/update/([^/]+)/([^/]+)/update\\.xml$");
    private static final Pattern PACKAGE = Pattern.compile("^/update/([^/]+)/([^/]+)/([^/]+\\.apk)$");
    private static final Pattern RANGE = Pattern.compile("^bytes=(\\d+)-$");

    private static final Map<String, Release> RELEASES = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> CHECKS = new CopyOnWriteArrayList<>();
    private static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger RULE_IDS = new AtomicInteger();

    private Updates() {
    }

    /** One release of an app: its version and package. */
    public static final class Release {
        public final String appId;
        public final String version;
        public final byte[] apk;
        public final String md5;
        public final String description;
        public final boolean force;
        public final int ruleId;

        Release(String appId, String version, byte[] apk, String description, boolean force) {
            this.appId = appId;
            this.version = version;
            this.apk = apk;
            this.md5 = md5(apk);
            this.description = description;
            this.force = force;
            this.ruleId = RULE_IDS.incrementAndGet();
        }

        String configPath() {
            return RELEASE_PATH + appId + "/" + version + "/update.xml";
        }

        String packagePath() {
            return RELEASE_PATH + appId + "/" + version + "/" + appId + "-" + version + ".apk";
        }
    }

    static void register(HttpServer server) {
        server.createContext(CHECK_PATH, Updates::api);
        server.createContext(REPORT_PATH, Updates::api);
        server.createContext(RELEASE_PATH, Updates::release);
    }

    /** Makes version the app id's release (replacing the one before); its package is apk. */
    public static Release publish(String appId, String version, byte[] apk, String description, boolean force) {
        Release release = new Release(appId, version, apk, description, force);
        RELEASES.put(appId, release);
        return release;
    }

    public static Release release(String appId) {
        return RELEASES.get(appId);
    }

    /** The queries of the checks received, in arrival order (each with "appId" added). */
    public static List<Map<String, String>> checks() {
        return Collections.unmodifiableList(new ArrayList<>(CHECKS));
    }

    /** The queries of the result reports received, in arrival order (each with "appId" added). */
    public static List<Map<String, String>> reports() {
        return Collections.unmodifiableList(new ArrayList<>(REPORTS));
    }

    /** Compares dotted versions part by part, numbers as numbers ("1.10.0" > "1.9"); "" is the lowest. */
    public static int compareVersions(String a, String b) {
        String[] pa = a == null || a.isEmpty() ? new String[0] : a.split("[.\\-_]");
        String[] pb = b == null || b.isEmpty() ? new String[0] : b.split("[.\\-_]");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new java.math.BigInteger(x).compareTo(new java.math.BigInteger(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher check = CHECK.matcher(path);
        if (check.matches()) {
            query.put("appId", check.group(1));
            CHECKS.add(query);
            answerCheck(exchange, check.group(1), query.getOrDefault("sourceVersion", ""));
            return;
        }
        Matcher report = REPORT.matcher(path);
        if (report.matches()) {
            query.put("appId", report.group(1));
            REPORTS.add(query);
            send(exchange, 200, "application/json", "{\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "application/json", "{\"code\":404,\"message\":\"no such call\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void answerCheck(HttpExchange exchange, String appId, String sourceVersion) throws IOException {
        Release release = RELEASES.get(appId);
        String json;
        if (release == null || compareVersions(release.version, sourceVersion) <= 0) {
            json = "{\"code\":1,\"message\":\"no newer version\"}";
        } else {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
            }
            json = "{\"code\":0,\"message\":\"ok\",\"data\":{"
                    + "\"ruleId\":" + release.ruleId
                    + ",\"force\":" + (release.force ? 1 : 0)
                    + ",\"targetVersion\":" + quote(release.version)
                    + ",\"apkUri\":" + quote(release.packagePath())
                    + ",\"hash\":" + quote(release.md5)
                    + ",\"diffPkgUri\":\"\",\"diffPkgMd5\":\"\",\"sourceVerMd5\":\"\",\"sourcePkgUri\":\"\""
                    + ",\"isSilentDownload\":0"
                    + ",\"discription\":" + quote(release.description == null ? "" : release.description)
                    + ",\"configPath\":" + quote(release.configPath())
                    + ",\"cdn\":" + quote(host)
                    + "}}";
        }
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void release(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher config = CONFIG.matcher(path);
        if (config.matches()) {
            Release release = RELEASES.get(config.group(1));
            if (release == null || !release.version.equals(config.group(2))) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<update version=\"" + xmlEscape(release.version) + "\">"
                    + "<apk url=\"" + xmlEscape(release.packagePath()) + "\" hash=\"{md5}" + release.md5 + "\"/>"
                    + "</update>\n";
            send(exchange, 200, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher apk = PACKAGE.matcher(path);
        if (apk.matches()) {
            Release release = RELEASES.get(apk.group(1));
            if (release == null || !release.packagePath().equals(path)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            int start = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher r = range == null ? null : RANGE.matcher(range.trim());
            if (r != null && r.matches()) {
                start = (int) Math.min(Long.parseLong(r.group(1)), release.apk.length);
            }
            byte[] body = java.util.Arrays.copyOfRange(release.apk, start, release.apk.length);
            if (r != null && r.matches()) {
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + start + "-" + (release.apk.length - 1) + "/" + release.apk.length);
                send(exchange, 206, "application/vnd.android.package-archive", body);
            } else {
                send(exchange, 200, "application/vnd.android.package-archive", body);
            }
            return;
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}

// Stand-in for the object storage server (not available): the uploads (HTTP PUT /oss/<bucket>/<key>, as the OSS SDK stand-in sends them to the grant's endpoint) and their addresses (GET of the same path), which the group chat's and dynamics' pictures are loaded back from.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A PUT keeps the body as the object of its path (again: replaced); a GET (or HEAD) answers the
 * object kept there, with a picture's content type when its first bytes name one, else 404.
 * Other methods answer 405.
 */
public final class Oss {
    static final String PATH = "/oss/";

    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private Oss() {
    }

    static void register(HttpServer server) {
        server.createContext(PATH, Oss::serve);
    }

    /** The object kept at /oss/bucket/key, or null. */
    public static byte[] object(String bucket, String key) {
        return OBJECTS.get(PATH + bucket + "/" + key);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("PUT")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = exchange.getRequestBody().read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            OBJECTS.put(path, body.toByteArray());
            exchange.sendResponseHeaders(200, -1);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] object = OBJECTS.get(path);
            if (object == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type(object));
                boolean head = method.equals("HEAD");
                exchange.sendResponseHeaders(200, head ? -1 : object.length);
                if (!head) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(object);
                    }
                }
            }
        } else {
            exchange.sendResponseHeaders(405, -1);
        }
        exchange.close();
    }

    private static String type(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 11 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "image/webp";
        }
        return "application/octet-stream";
    }
}

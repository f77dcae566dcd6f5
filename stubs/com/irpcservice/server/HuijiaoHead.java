// Stand-in for huijiao's API server (not available): a user's head picture (modifyHeadUrl.do), kept on the user and answered by queryUserInfo (smallUrl, bigUrl).
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.yycloud.bs2.Bs2Client;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * modifyHeadUrl.do (type, bucket, fileName: a picture uploaded to the picture store, as
 * HuijiaoDynamic's getBs2Token.do named it) makes that picture the head of the user who signed in
 * last (the call carries no user; Err-871 when nobody is); a file the store doesn't hold is
 * refused with 404. queryUserInfo answers the head as the user's smallUrl and bigUrl ({@link #fill}).
 */
public final class HuijiaoHead {
    /** Head picture addresses by user id. */
    private static final Map<Integer, String> HEADS = new ConcurrentHashMap<>();

    private HuijiaoHead() {
    }

    static void register(HttpServer server) {
        server.createContext("/modifyHeadUrl.do", HuijiaoHead::modifyHeadUrl);
    }

    /** A profile completed before (signUp's, with its birthday and head picture), as the older sign-in pages ask. */
    public static void completeProfile(int userId, String birthday, String headUrl) {
        HuijiaoProfile.keep(userId, "birthday", birthday);
        HEADS.put(userId, headUrl);
    }

    /** The user's head picture address, or null. */
    public static String headOf(int userId) {
        return HEADS.get(userId);
    }

    static void fill(int userId, JSONObject user) throws JSONException {
        user.putOpt("smallUrl", HEADS.get(userId)).putOpt("bigUrl", HEADS.get(userId));
    }

    private static void modifyHeadUrl(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = HuijiaoDynamic.client();
        String bucket = p.getOrDefault("bucket", "");
        String name = p.getOrDefault("fileName", "");
        if (user == 0) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}");
        } else if (bucket.isEmpty() || name.isEmpty() || !Bs2Client.getInstance().objectFile(bucket, name).isFile()) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":404,\"errorMsg\":\"no such picture\"}");
        } else {
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/bs2/" + bucket + "/" + name;
            HEADS.put(user, url);
            Huijiao.answer(exchange, 200, "{\"result\":\"success\",\"headUrl\":" + JSONObject.quote(url) + "}");
        }
    }
}

// Stand-in for huijiao's dynamics calls (at the root of backend.url, beside Huijiao's): the picture store's upload token and download address (getBs2Token.do, getDownloadUrl.do), publishing a dynamic (addDynamic.html), one user's dynamics (queryUserDynamicList.html), the latest dynamics (queryLatestDynamicList.html), a dynamic's detail (queryDynamicDetail.html), its praises (addDynamicPraise.html, deleteDynamicPraise.html) and comments (addDynamicComment.html), the notices of both (queryEarlyDynamicMsgList.html), the dynamics of a topic (queryTopicDynamicList.html), the topics in use (querySelectedTopicList.html) and the stored pictures (/bs2/).
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.yycloud.bs2.Bs2Client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The program sends these calls without its user (no userId / accessToken): they are the client's
 * who signed in last (Huijiao's sign-ins); with nobody signed in they get Err-871. A token names a bucket and a new file name for the user; the download address of a file
 * is given only once the picture store holds it (Bs2Client's local store); a dynamic is kept only
 * with at least one picture, each an address given here, and with one size per picture. The
 * lists and the detail name their asker (userId): each dynamic comes with its user and its praise
 * and comment counts, and whether the asker praised or commented on it. A praise carries no user
 * either (the client's who signed in last); a comment names its sender (fromUserId).
 */
public final class HuijiaoDynamic {
    /** Issued file names to "bucket userId". */
    private static final Map<String, String> FILES = new ConcurrentHashMap<>();
    /** Download addresses given (without their token) to the file name. */
    private static final Map<String, String> URLS = new ConcurrentHashMap<>();
    private static final List<JSONObject> DYNAMICS = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(5001);
    /** Praises by dynamic id: the praising users, in order. */
    private static final Map<Long, List<Integer>> PRAISES = new ConcurrentHashMap<>();
    /** Each praise's notice ("dynamicId userId"): its time and its id. */
    private static final Map<String, long[]> PRAISE_NOTICES = new ConcurrentHashMap<>();
    private static final List<JSONObject> COMMENTS = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_COMMENT_ID = new AtomicLong(9001);
    /** Praises of comments by comment id: the praising users, in order. */
    private static final Map<Long, List<Integer>> COMMENT_PRAISES = new ConcurrentHashMap<>();

    private HuijiaoDynamic() {
    }

    static void register(HttpServer server) {
        server.createContext("/getBs2Token.do", HuijiaoDynamic::token);
        server.createContext("/getDownloadUrl.do", HuijiaoDynamic::downloadUrl);
        server.createContext("/addDynamic.html", HuijiaoDynamic::addDynamic);
        server.createContext("/queryUserDynamicList.html", HuijiaoDynamic::userDynamics);
        server.createContext("/bs2/", HuijiaoDynamic::picture);
        server.createContext("/queryLatestDynamicList.html", HuijiaoDynamic::latest);
        server.createContext("/queryDynamicDetail.html", HuijiaoDynamic::detail);
        server.createContext("/addDynamicPraise.html", exchange -> praise(exchange, true));
        server.createContext("/deleteDynamicPraise.html", exchange -> praise(exchange, false));
        server.createContext("/addDynamicComment.html", HuijiaoDynamic::comment);
        server.createContext("/queryEarlyDynamicMsgList.html", HuijiaoDynamic::notices);
        server.createContext("/queryTopicDynamicList.html", HuijiaoDynamic::topic);
        server.createContext("/querySelectedTopicList.html", HuijiaoDynamic::topics);
        server.createContext("/deleteDynamic.html", HuijiaoDynamic::delete);
        server.createContext("/deleteDynamicComment.html", HuijiaoDynamic::delete);
        server.createContext("/addDynamicCommentPraise.html", exchange -> praiseComment(exchange, true));
        server.createContext("/deleteDynamicCommentPraise.html", exchange -> praiseComment(exchange, false));
    }

    /**
     * deleteDynamic.html (dynamicId, dynamicUserId): the client's own dynamic goes, with its comments
     * and praises; deleteDynamicComment.html (also dynamicCommentId): a comment goes, by its sender or
     * the dynamic's owner. Err-808 for no such dynamic or comment, or one not the client's to delete.
     */
    private static void delete(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = client();
        if (refused(exchange, user)) {
            return;
        }
        JSONObject d = dynamicOf(num(p.get("dynamicId")));
        JSONObject c = commentOf(num(p.get("dynamicCommentId")));
        boolean comment = exchange.getRequestURI().getPath().endsWith("Comment.html");
        boolean owner = d != null && String.valueOf(d.optInt("dynamicUserId")).equals(p.get("dynamicUserId")) && d.optInt("dynamicUserId") == user;
        if (comment ? c == null || d == null || c.optLong("dynamicId") != d.optLong("dynamicId") || !owner && c.optInt("fromUserId") != user : !owner) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-808\",\"errorMsg\":\"no such dynamic or comment of yours\"}");
            return;
        }
        if (comment) {
            COMMENTS.remove(c);
        } else {
            DYNAMICS.remove(d);
            COMMENTS.removeIf(x -> x.optLong("dynamicId") == d.optLong("dynamicId"));
            PRAISES.remove(d.optLong("dynamicId"));
        }
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }

    /**
     * addDynamicCommentPraise.html / deleteDynamicCommentPraise.html (dynamicCommentId, dynamicId):
     * the client's praise of a comment is kept or taken back (the comment's praiseNum, isPraise for
     * its asker); Err-808 for no such comment.
     */
    private static void praiseComment(HttpExchange exchange, boolean add) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = client();
        if (refused(exchange, user)) {
            return;
        }
        JSONObject c = commentOf(num(p.get("dynamicCommentId")));
        if (c == null || c.optLong("dynamicId") != num(p.get("dynamicId"))) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-808\",\"errorMsg\":\"no such comment\"}");
            return;
        }
        List<Integer> praised = COMMENT_PRAISES.computeIfAbsent(c.optLong("msgId"), k -> new CopyOnWriteArrayList<>());
        praised.remove((Integer) user);
        if (add) {
            praised.add(user);
        }
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }

    /** The users who praise the comment, in order. */
    public static List<Integer> commentPraises(long commentId) {
        return new ArrayList<>(COMMENT_PRAISES.getOrDefault(commentId, new ArrayList<>()));
    }

    private static JSONObject commentOf(long id) {
        for (JSONObject c : COMMENTS) {
            if (c.optLong("msgId") == id) {
                return c;
            }
        }
        return null;
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * querySelectedTopicList.html (userId): as dynamicTopics the topics the kept dynamics lead with
     * ("#text#", its id the text), most used first, each with its number of dynamics; all in one
     * page (exhausted 1).
     */
    private static void topics(HttpExchange exchange) throws IOException {
        Huijiao.params(exchange);
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JSONObject d : DYNAMICS) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^#[^#]+#").matcher(d.optString("content"));
            if (m.find()) {
                counts.merge(m.group(), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> byUse = new ArrayList<>(counts.entrySet());
        byUse.sort((a, b) -> b.getValue() - a.getValue());
        try {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : byUse) {
                list.put(new JSONObject().put("dynamicTopicId", e.getKey().replace("#", ""))
                        .put("dynamicTopicContent", e.getKey()).put("dynamicCount", e.getValue()));
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("dynamicTopics", list)
                    .put("exhausted", 1).toString());
        } catch (JSONException e) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400}");
        }
    }

    /**
     * queryTopicDynamicList.html (userId, dynamicTopicContent: the topic as "#text#", timestamp:
     * older than, 0 newest): the dynamics whose text starts with the topic, newest first, 20 a page,
     * the topic as DynamicTopic with their number, and topicTotal; an empty topic is refused.
     */
    private static void topic(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        String topic = p.getOrDefault("dynamicTopicContent", "").trim();
        try {
            if (topic.replace("#", "").isEmpty()) {
                Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"no topic\"}");
                return;
            }
            String tag = "#" + topic.replaceAll("^#|#$", "") + "#";
            int asker = Integer.parseInt(p.getOrDefault("userId", "0"));
            long olderThan = Long.parseLong(p.getOrDefault("timestamp", "0"));
            JSONArray list = new JSONArray();
            int total = 0;
            for (int i = DYNAMICS.size() - 1; i >= 0; i--) {
                JSONObject d = DYNAMICS.get(i);
                if (d.optString("content").startsWith(tag)) {
                    total++;
                    if (list.length() < 20 && (olderThan <= 0 || d.getLong("dynamicCreateOn") < olderThan)) {
                        list.put(shown(d, asker));
                    }
                }
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("DynamicList", list)
                    .put("DynamicTopic", new JSONObject().put("dynamicTopicContent", tag).put("dynamicCount", total).toString())
                    .put("topicTotal", total).toString());
        } catch (NumberFormatException | JSONException e) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400}");
        }
    }

    /** /bs2/<bucket>/<file name>: a stored picture's bytes (the download address given). */
    private static void picture(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        java.io.File file = parts.length == 4 && FILES.containsKey(parts[3])
                ? Bs2Client.getInstance().objectFile(parts[2], parts[3]) : null;
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = java.nio.file.Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The dynamics a user published, newest first: content and the big picture addresses, space-separated. */
    public static List<String> dynamicsOf(int userId) {
        List<String> out = new ArrayList<>();
        for (JSONObject d : listOf(userId, 0)) {
            StringBuilder urls = new StringBuilder();
            JSONArray imgs = d.optJSONArray("imgList");
            for (int i = 0; imgs != null && i < imgs.length(); i++) {
                urls.append(' ').append(imgs.optJSONObject(i).optString("bigUrl"));
            }
            out.add(d.optString("content") + " |" + urls);
        }
        return out;
    }

    private static List<JSONObject> listOf(int userId, long olderThan) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : DYNAMICS) {
            if (d.optInt("dynamicUserId") == userId && (olderThan <= 0 || d.optLong("dynamicCreateOn") < olderThan)) {
                out.add(0, d);
            }
        }
        return out;
    }

    /** The user signed in last (0: none). */
    static int client() {
        synchronized (Huijiao.ACCESS_TOKENS) {
            int last = 0;
            for (int id : Huijiao.ACCESS_TOKENS.values()) {
                last = id;
            }
            return last;
        }
    }

    private static boolean refused(HttpExchange exchange, int user) throws IOException {
        if (user == 0) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}");
        }
        return user == 0;
    }

    private static String random() {
        return Long.toHexString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
    }

    /** getBs2Token.do (type, sufix): a token, the bucket of the type and a new file name. */
    private static void token(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = client();
        if (refused(exchange, user)) {
            return;
        }
        String bucket = "huijiao" + p.getOrDefault("type", "0");
        String suffix = p.getOrDefault("sufix", "");
        String name = random() + (suffix.isEmpty() ? "" : "." + suffix);
        FILES.put(name, bucket + " " + user);
        Huijiao.answer(exchange, 200, "{\"result\":\"success\",\"token\":\"" + random() + "\",\"bucketName\":\""
                + bucket + "\",\"fileName\":\"" + name + "\"}");
    }

    /** getDownloadUrl.do (bs2FileName): the file's address (with a token), once the store holds it. */
    private static void downloadUrl(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = client();
        if (refused(exchange, user)) {
            return;
        }
        String name = String.valueOf(p.get("bs2FileName"));
        String owner = FILES.get(name);
        String bucket = owner == null ? null : owner.split(" ")[0];
        if (bucket == null || !Bs2Client.getInstance().objectFile(bucket, name).isFile()) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":404,\"errorMsg\":\"no such file\"}");
            return;
        }
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/bs2/" + bucket + "/" + name;
        URLS.put(url, name);
        Huijiao.answer(exchange, 200, "{\"result\":\"success\",\"downloadUrl\":\"" + url + "?token=" + random() + "\"}");
    }

    /** addDynamic.html (content, urls, sizes: space-separated): keeps the dynamic; answers its id, time and pictures. */
    private static void addDynamic(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = client();
        if (refused(exchange, user)) {
            return;
        }
        String urlText = p.getOrDefault("urls", "").trim();
        String[] urls = urlText.isEmpty() ? new String[0] : urlText.split(" ");
        String[] sizes = p.getOrDefault("sizes", "").trim().split(" ");
        for (String url : urls) {
            String owner = URLS.containsKey(url) ? FILES.get(URLS.get(url)) : null;
            if (owner == null || !owner.endsWith(" " + user)) {
                urls = new String[0];
            }
        }
        if (urls.length == 0 || sizes.length != urls.length) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"pictures missing\"}");
            return;
        }
        try {
            JSONObject dynamic = keep(user, p.getOrDefault("content", ""), urls, sizes);
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("dynamicId", dynamic.get("dynamicId"))
                    .put("dynamicCreateOn", dynamic.get("dynamicCreateOn")).put("imgList", dynamic.get("imgList")).toString());
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\",\"code\":500}");
        }
    }

    private static JSONObject keep(int user, String content, String[] urls, String[] sizes) throws JSONException {
        long id = NEXT_ID.getAndIncrement();
        long createOn = System.currentTimeMillis();
        JSONArray imgs = new JSONArray();
        for (int i = 0; i < urls.length; i++) {
            imgs.put(new JSONObject().put("dynamicId", id).put("userId", user).put("smallUrl", urls[i])
                    .put("bigUrl", urls[i]).put("size", sizes[i]));
        }
        JSONObject dynamic = new JSONObject().put("dynamicId", id).put("dynamicUserId", user)
                .put("content", content).put("dynamicCreateOn", createOn).put("imgList", imgs);
        DYNAMICS.add(dynamic);
        return dynamic;
    }

    /** The user publishes a dynamic with one picture of those bytes (stored as an upload stores it); returns its id. */
    public static long publish(int user, String content, byte[] picture) throws IOException {
        String bucket = "huijiao1";
        String name = random() + ".png";
        java.io.File file = Bs2Client.getInstance().objectFile(bucket, name);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), picture);
        FILES.put(name, bucket + " " + user);
        String url = com.irpcservice.RemoteLink.baseUrl() + "/bs2/" + bucket + "/" + name;
        URLS.put(url, name);
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
            String size = image == null ? "0*0" : image.getWidth() + "*" + image.getHeight(); // as the client sends it
            return keep(user, content, new String[]{url}, new String[]{size}).getLong("dynamicId");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The users who praised a dynamic, in order. */
    public static List<Integer> praisesOf(long dynamicId) {
        return new ArrayList<>(PRAISES.getOrDefault(dynamicId, new ArrayList<>()));
    }

    /** The comments on a dynamic, oldest first: "fromUserId: content". */
    public static List<String> commentsOf(long dynamicId) {
        List<String> out = new ArrayList<>();
        for (JSONObject c : COMMENTS) {
            if (c.optLong("dynamicId") == dynamicId) {
                out.add(c.optInt("fromUserId") + ": " + c.optString("content"));
            }
        }
        return out;
    }

    private static JSONObject dynamicOf(long id) {
        for (JSONObject d : DYNAMICS) {
            if (d.optLong("dynamicId") == id) {
                return d;
            }
        }
        return null;
    }

    /** The dynamic as the asker sees it: its user (with memberInfo), the praise and comment counts and his own. */
    private static JSONObject shown(JSONObject d, int asker) throws JSONException {
        long id = d.getLong("dynamicId");
        int owner = d.getInt("dynamicUserId");
        List<Integer> praised = praisesOf(id);
        int comments = 0;
        int mine = 0;
        for (JSONObject c : COMMENTS) {
            if (c.optLong("dynamicId") == id) {
                comments++;
                mine += c.optInt("fromUserId") == asker ? 1 : 0;
            }
        }
        JSONObject user = new JSONObject().put("userId", owner).put("nickname", Huijiao.nicknames().getOrDefault(owner, ""))
                .put("sex", Huijiao.sexOf(owner)).put("memberInfo", new JSONObject().put("memberType", 0));
        return new JSONObject(d.toString()).put("dynamicUser", user).put("totalPraiseNum", praised.size())
                .put("isPraise", praised.contains(asker) ? 1 : 0).put("totalCommentNum", comments).put("isComment", mine > 0 ? 1 : 0);
    }

    /** queryLatestDynamicList.html (userId, timestamp: older than, 0 newest): everyone's dynamics, newest first, 20 a page. */
    private static void latest(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        try {
            int asker = Integer.parseInt(p.getOrDefault("userId", "0"));
            long olderThan = Long.parseLong(p.getOrDefault("timestamp", "0"));
            JSONArray list = new JSONArray();
            for (int i = DYNAMICS.size() - 1; i >= 0 && list.length() < 20; i--) {
                JSONObject d = DYNAMICS.get(i);
                if (olderThan <= 0 || d.getLong("dynamicCreateOn") < olderThan) {
                    list.put(shown(d, asker));
                }
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("DynamicList", list).toString());
        } catch (NumberFormatException | JSONException e) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400}");
        }
    }

    /**
     * queryDynamicDetail.html (userId, dynamicUserId, dynamicId, timestamp: comments older than, 0
     * newest): the Dynamic, its comments newest first (ReactionList; ReactionToMeList the replies to
     * the asker, ReactionToMeNotPraiseList the others), each with its praiseNum and the asker's isPraise, and its PraiseList. Err-808 for no such dynamic.
     */
    private static void detail(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        try {
            int asker = Integer.parseInt(p.getOrDefault("userId", "0"));
            JSONObject d = dynamicOf(Long.parseLong(p.getOrDefault("dynamicId", "0")));
            if (d == null || !String.valueOf(d.getInt("dynamicUserId")).equals(p.get("dynamicUserId"))) {
                Huijiao.answer(exchange, 200, "{\"result\":\"Err-808\",\"errorMsg\":\"no such dynamic\"}");
                return;
            }
            long olderThan = Long.parseLong(p.getOrDefault("timestamp", "0"));
            JSONArray all = new JSONArray();
            JSONArray toMe = new JSONArray();
            JSONArray others = new JSONArray();
            for (int i = COMMENTS.size() - 1; i >= 0; i--) {
                JSONObject c = COMMENTS.get(i);
                if (c.getLong("dynamicId") == d.getLong("dynamicId") && (olderThan <= 0 || c.getLong("createOn") < olderThan)) {
                    List<Integer> praising = commentPraises(c.getLong("msgId"));
                    JSONObject shown = new JSONObject(c.toString()).put("praiseNum", praising.size()).put("isPraise", praising.contains(asker) ? 1 : 0);
                    all.put(shown);
                    (c.getInt("isReply") == 1 && c.getInt("toUserId") == asker ? toMe : others).put(shown);
                }
            }
            JSONArray praises = new JSONArray();
            for (int user : praisesOf(d.getLong("dynamicId"))) {
                praises.put(new JSONObject().put("userId", user).put("nickname", Huijiao.nicknames().getOrDefault(user, ""))
                        .put("sex", Huijiao.sexOf(user)));
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("Dynamic", shown(d, asker))
                    .put("ReactionList", all).put("ReactionToMeList", toMe).put("ReactionToMeNotPraiseList", others)
                    .put("PraiseList", praises).toString());
        } catch (NumberFormatException | JSONException e) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400}");
        }
    }

    /** addDynamicPraise.html / deleteDynamicPraise.html (dynamicId, dynamicUserId): the client's praise is kept or taken back; Err-808 for no such dynamic. */
    private static void praise(HttpExchange exchange, boolean add) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = client();
        if (refused(exchange, user)) {
            return;
        }
        JSONObject d;
        try {
            d = dynamicOf(Long.parseLong(p.getOrDefault("dynamicId", "0")));
        } catch (NumberFormatException e) {
            d = null;
        }
        if (d == null || !String.valueOf(d.optInt("dynamicUserId")).equals(p.get("dynamicUserId"))) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-808\",\"errorMsg\":\"no such dynamic\"}");
            return;
        }
        List<Integer> praised = PRAISES.computeIfAbsent(d.optLong("dynamicId"), k -> new CopyOnWriteArrayList<>());
        synchronized (praised) {
            praised.remove((Integer) user);
            PRAISE_NOTICES.remove(d.optLong("dynamicId") + " " + user);
            if (add) {
                praised.add(user);
                PRAISE_NOTICES.put(d.optLong("dynamicId") + " " + user, new long[]{System.currentTimeMillis(), NEXT_COMMENT_ID.getAndIncrement()});
            }
        }
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }

    /**
     * addDynamicComment.html (fromUserId, toUserId, content, dynamicId, dynamicUserId, isReply,
     * sequence, fileName, duration, bs2FileType): keeps the comment and answers its
     * dynamicCommentId (a retry of the same sequence gets the same one). A comment with neither
     * text nor voice gets 400, no such dynamic Err-808.
     */
    private static void comment(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        try {
            int from = Integer.parseInt(p.getOrDefault("fromUserId", "0"));
            int to = Integer.parseInt(p.getOrDefault("toUserId", "0"));
            JSONObject d = dynamicOf(Long.parseLong(p.getOrDefault("dynamicId", "0")));
            if (d == null || !String.valueOf(d.getInt("dynamicUserId")).equals(p.get("dynamicUserId"))) {
                Huijiao.answer(exchange, 200, "{\"result\":\"Err-808\",\"errorMsg\":\"no such dynamic\"}");
                return;
            }
            String content = p.getOrDefault("content", "").trim();
            String fileName = p.getOrDefault("fileName", "");
            if (from == 0 || (content.isEmpty() && (fileName.isEmpty() || "null".equals(fileName)))) {
                Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"empty comment\"}");
                return;
            }
            for (JSONObject c : COMMENTS) {
                if (c.getInt("fromUserId") == from && c.getString("sequence").equals(p.getOrDefault("sequence", ""))) {
                    Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("dynamicCommentId", c.get("msgId")).toString());
                    return;
                }
            }
            JSONObject c = keepComment(from, to, d, content, Integer.parseInt(p.getOrDefault("isReply", "0")), p.getOrDefault("sequence", ""));
            long id = c.getLong("msgId");
            if (!fileName.isEmpty() && !"null".equals(fileName)) {
                c.put("fileName", fileName).put("duration", Integer.parseInt(p.getOrDefault("duration", "0")))
                        .put("type", Integer.parseInt(p.getOrDefault("bs2FileType", "0")));
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("dynamicCommentId", id).toString());
        } catch (NumberFormatException | JSONException e) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400}");
        }
    }

    /** queryUserDynamicList.html (targetUserId, timestamp: older than, 0 newest): DynamicList and DynamicUser. */
    private static void userDynamics(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        if (refused(exchange, client())) {
            return;
        }
        try {
            int target = Integer.parseInt(p.getOrDefault("targetUserId", "0"));
            JSONArray list = new JSONArray(listOf(target, Long.parseLong(p.getOrDefault("timestamp", "0"))));
            JSONObject user = new JSONObject().put("userId", target).put("memberInfo", new JSONObject().put("memberType", 0));
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("DynamicList", list)
                    .put("DynamicUser", user).toString());
        } catch (NumberFormatException | JSONException e) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400}");
        }
    }

    /** Keeps a comment of from on dynamic d (to: the user answered), as addDynamicComment.html does; returns it. */
    private static JSONObject keepComment(int from, int to, JSONObject d, String content, int isReply, String sequence) throws JSONException {
        JSONObject c = new JSONObject().put("msgId", NEXT_COMMENT_ID.getAndIncrement()).put("dynamicId", d.getLong("dynamicId"))
                .put("dynamicCreateOn", d.getLong("dynamicCreateOn")).put("userId", d.getInt("dynamicUserId"))
                .put("fromUserId", from).put("fromNickname", Huijiao.nicknames().getOrDefault(from, ""))
                .put("toUserId", to).put("toNickname", Huijiao.nicknames().getOrDefault(to, ""))
                .put("content", content).put("isReply", isReply)
                .put("createOn", System.currentTimeMillis()).put("sequence", sequence);
        COMMENTS.add(c);
        return c;
    }

    /**
     * queryEarlyDynamicMsgList.html (userId, type 1: comments, 2: praises; timestamp: older than, 0
     * newest): DynamicNoticeList, 20 a page, newest first: the others' comments on the user's
     * dynamics and their answers to him, or their praises of his dynamics.
     */
    private static void notices(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        try {
            int me = Integer.parseInt(p.getOrDefault("userId", "0"));
            if (refused(exchange, me)) {
                return;
            }
            long olderThan = Long.parseLong(p.getOrDefault("timestamp", "0"));
            List<JSONObject> found = new ArrayList<>();
            if ("2".equals(p.get("type"))) {
                for (JSONObject d : DYNAMICS) {
                    for (int from : d.getInt("dynamicUserId") == me ? praisesOf(d.getLong("dynamicId")) : new ArrayList<Integer>()) {
                        long[] praise = PRAISE_NOTICES.getOrDefault(d.getLong("dynamicId") + " " + from, new long[2]);
                        found.add(new JSONObject().put("msgId", praise[1]).put("fromUserId", from)
                                .put("fromNickname", Huijiao.nicknames().getOrDefault(from, "")).put("isPraise", 1)
                                .put("createOn", praise[0]).put("dynamicId", d.getLong("dynamicId")).put("dynamicUserId", me)
                                .put("dynamicCreateOn", d.getLong("dynamicCreateOn")));
                    }
                }
            } else {
                for (JSONObject c : COMMENTS) {
                    if (c.getInt("fromUserId") != me && (c.getInt("userId") == me || c.getInt("toUserId") == me)) {
                        found.add(new JSONObject(c.toString()).put("dynamicUserId", c.getInt("userId")).put("isPraise", 0));
                    }
                }
            }
            found.removeIf(n -> (olderThan > 0 && n.optLong("createOn") >= olderThan) || n.optInt("fromUserId") == me);
            found.sort((a, b) -> Long.compare(b.optLong("createOn"), a.optLong("createOn")));
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success")
                    .put("DynamicNoticeList", new JSONArray(found.subList(0, Math.min(20, found.size())))).toString());
        } catch (NumberFormatException | JSONException e) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400}");
        }
    }
}

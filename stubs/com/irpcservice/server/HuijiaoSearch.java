// Stand-in for huijiao's search server (not available): bilin.searchserver.SearchServantObj's Search over the RPC channel, for its user and room search.
package com.irpcservice.server;

import com.irpcservice.Code;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import bilin.HeaderOuterClass;
import bilin.searchserver.Searchserver;

/**
 * Search (q, typ, start, rows) looks among the users with a profile ({@link Huijiao#signUp}, as a
 * sign-in leaves them), in id order: those whose nickname holds q (case aside) or whose id, their
 * public number, holds it; an empty q finds nobody. Types USER and USER_ROOM answer them under
 * "user": rows of them from start on, one JSON document each (id, name, bilinId, sex), numFound all
 * of them, more when some follow. USER_ROOM also answers under "room" the open rooms ({@link HuijiaoRoom}) whose title
 * (set in the room, else its owner's opening, {@link HuijiaoHotline}) holds q (case aside) or whose sid, the owner's
 * number, does: id and displayId the sid, name its title, avatar the owner's head, userNum the users in it, startAt
 * its opening (s), streamType 1 (audio). Type SONG answers the karaoke songs ({@link HuijiaoKaraoke}); other types are refused. Every request is kept as "typ q"
 * ({@link #queries}).
 */
public final class HuijiaoSearch {
    static final String SERVANT = "bilin.searchserver.SearchServantObj";

    private static final List<String> QUERIES = new ArrayList<>();

    private HuijiaoSearch() {
    }

    static void register() {
        LocalServer.register(SERVANT, "Search", HuijiaoSearch::search);
    }

    /** The requests received so far, in order, as "typ q" (typ its number). */
    public static List<String> queries() {
        synchronized (QUERIES) {
            return new ArrayList<>(QUERIES);
        }
    }

    private static Message search(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Searchserver.SearchReq req = Accounts.parse(() -> Searchserver.SearchReq.parseFrom(request.getBody().getData()));
        int typ = req.getTypValue();
        synchronized (QUERIES) {
            QUERIES.add(typ + " " + req.getQ());
        }
        if (typ == Searchserver.SearchType.SONG_VALUE) {
            return Accounts.reply(request, HuijiaoKaraoke.search(req.getQ(), req.getStart(), req.getRows()).toByteArray());
        }
        if (typ != Searchserver.SearchType.USER_VALUE && typ != Searchserver.SearchType.USER_ROOM_VALUE) {
            throw new LocalServer.Failure(new Code("search type " + typ + " not kept here", LocalServer.CODE_NO_HANDLER));
        }
        Searchserver.SearchRsp.SearchRspBuilder rsp = Searchserver.SearchRsp.newBuilder()
                .setCret(HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(0).build())
                .putData("user", users(req.getQ(), req.getStart(), req.getRows()));
        if (typ == Searchserver.SearchType.USER_ROOM_VALUE) {
            rsp.putData("room", rooms(req.getQ(), req.getStart(), req.getRows()));
        }
        return Accounts.reply(request, rsp.build().toByteArray());
    }

    private static Searchserver.SearchRspDataItem rooms(String q, int start, int rows) {
        String key = q.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (Map.Entry<Long, Object[]> room : HuijiaoRoom.openRooms().entrySet()) {
            String sid = String.valueOf(room.getKey());
            String title = String.valueOf(room.getValue()[0]);
            title = title.isEmpty() && HuijiaoHotline.ownRoomTitle(room.getKey()) != null ? HuijiaoHotline.ownRoomTitle(room.getKey()) : title;
            if (!key.isEmpty() && (title.toLowerCase(Locale.ROOT).contains(key) || sid.contains(key))) {
                String head = HuijiaoHead.headOf(room.getKey().intValue());
                found.add("{\"id\":\"" + sid + "\",\"displayId\":\"" + sid + "\",\"name\":" + JSONObject.quote(title)
                        + ",\"avatar\":" + JSONObject.quote(head == null ? "" : head) + ",\"userNum\":\"" + room.getValue()[1]
                        + "\",\"startAt\":\"" + room.getValue()[2] + "\",\"streamType\":\"1\"}");
            }
        }
        List<String> page = Handlers.page(found, start, rows);
        return Searchserver.SearchRspDataItem.newBuilder().setNumFound(found.size()).setStart(start)
                .addAllDocs(page).setMore(start + page.size() < found.size()).build();
    }

    private static Searchserver.SearchRspDataItem users(String q, int start, int rows) {
        String key = q.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (Map.Entry<Integer, String> user : Huijiao.nicknames().entrySet()) {
            String number = String.valueOf(user.getKey());
            if (!key.isEmpty() && (user.getValue().toLowerCase(Locale.ROOT).contains(key) || number.contains(key))) {
                found.add("{\"id\":\"" + number + "\",\"name\":" + JSONObject.quote(user.getValue())
                        + ",\"bilinId\":\"" + number + "\",\"sex\":\"" + Huijiao.sexOf(user.getKey()) + "\"}");
            }
        }
        List<String> page = Handlers.page(found, start, rows);
        return Searchserver.SearchRspDataItem.newBuilder().setNumFound(found.size()).setStart(start)
                .addAllDocs(page).setMore(start + page.size() < found.size()).build();
    }
}

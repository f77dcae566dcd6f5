// Stand-in for huijiao's search server (not available), its karaoke part: bilin.searchserver.SearchServantObj's GetHotSongs and GetRelatedHotSearches over the RPC channel, and the songs of its Search of type SONG.
package com.irpcservice.server;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import bilin.HeaderOuterClass;
import bilin.searchserver.Searchserver;

/**
 * The karaoke songs are the songs {@link HuijiaoRoom#putSong} keeps, in the order kept, song i
 * having the id i + 1. GetHotSongs (start, rows) answers them all under "song": rows of them from
 * start on, one JSON document each (id, name, artist), numFound all of them, more when some follow.
 * A Search of type SONG ({@link HuijiaoSearch}) answers the same way those whose name or artist
 * holds q (case aside); an empty q finds none. GetRelatedHotSearches (q, typ, start, rows) answers
 * as hot searches the keys searched before ({@link HuijiaoSearch#queries}) with the same type that
 * hold q (case aside), most often searched first (then first searched first), rows of them from start. Every request is kept as "function start q"
 * ({@link #requests}).
 */
public final class HuijiaoKaraoke {
    private static final List<String> REQUESTS = new ArrayList<>();

    private HuijiaoKaraoke() {
    }

    static void register() {
        LocalServer.register(HuijiaoSearch.SERVANT, "GetHotSongs", HuijiaoKaraoke::hotSongs);
        LocalServer.register(HuijiaoSearch.SERVANT, "GetRelatedHotSearches", HuijiaoKaraoke::relatedHotSearches);
    }

    /** The requests received so far, in order, as "function start q" (q for a search only). */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static Message hotSongs(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Searchserver.GetHotSongsReq req = Accounts.parse(() -> Searchserver.GetHotSongsReq.parseFrom(request.getBody().getData()));
        keep("GetHotSongs " + req.getStart());
        Searchserver.GetHotSongsRsp rsp = Searchserver.GetHotSongsRsp.newBuilder()
                .setCret(HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(0).build())
                .putData("song", songs(null, req.getStart(), req.getRows())).build();
        return Accounts.reply(request, rsp.toByteArray());
    }

    private static Message relatedHotSearches(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Searchserver.GetRelatedHotSearchesReq req = Accounts.parse(() -> Searchserver.GetRelatedHotSearchesReq.parseFrom(request.getBody().getData()));
        keep("GetRelatedHotSearches " + req.getStart() + " " + req.getQ());
        String key = req.getQ().trim().toLowerCase(Locale.ROOT);
        Map<String, Integer> asked = new LinkedHashMap<>(); // first asked first among equals
        for (String query : HuijiaoSearch.queries()) { // "typ q"
            String[] typAndQ = query.split(" ", 2);
            String q = typAndQ.length < 2 ? "" : typAndQ[1].trim();
            if (typAndQ[0].equals(String.valueOf(req.getTypValue())) && !key.isEmpty() && q.toLowerCase(Locale.ROOT).contains(key)) {
                asked.merge(q, 1, Integer::sum);
            }
        }
        List<String> hot = new ArrayList<>(asked.keySet());
        hot.sort((a, b) -> asked.get(b) - asked.get(a));
        return Accounts.reply(request, Searchserver.GetRelatedHotSearchesRsp.newBuilder()
                .setCret(HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(0).build())
                .addAllHotSearches(Handlers.page(hot, req.getStart(), req.getRows())).build().toByteArray());
    }

    /** The songs of a Search of type SONG for q, under "song". */
    static Searchserver.SearchRsp search(String q, int start, int rows) {
        keep("Search " + start + " " + q);
        return Searchserver.SearchRsp.newBuilder()
                .setCret(HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(0).build())
                .putData("song", songs(q.trim().toLowerCase(Locale.ROOT), start, rows)).build();
    }

    /** The kept songs (those matching key, all of them for null), rows of them from start. */
    private static Searchserver.SearchRspDataItem songs(String key, int start, int rows) {
        List<String[]> kept = HuijiaoRoom.songs();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < kept.size(); i++) {
            String[] song = kept.get(i);
            if (key == null || !key.isEmpty() && (song[0].toLowerCase(Locale.ROOT).contains(key)
                    || song[1].toLowerCase(Locale.ROOT).contains(key))) {
                found.add("{\"id\":" + (i + 1) + ",\"name\":" + JSONObject.quote(song[0])
                        + ",\"artist\":" + JSONObject.quote(song[1]) + "}");
            }
        }
        List<String> page = Handlers.page(found, start, rows);
        return Searchserver.SearchRspDataItem.newBuilder().setNumFound(found.size()).setStart(start)
                .addAllDocs(page).setMore(start + page.size() < found.size()).build();
    }

    private static void keep(String request) {
        synchronized (REQUESTS) {
            REQUESTS.add(request);
        }
    }
}

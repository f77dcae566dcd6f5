// Stand-in for the live play server's room music library (not available): velsanorLivePlay's getHotRoomMusic (the hot songs), searchMusic (songs by part of their name), getMyLoveMusic (the caller's collected songs) and addOrCancelMyLoveMusic (collects a song, or drops a collected one), and the song files over HTTP.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.sun.net.httpserver.HttpExchange;
import com.velsanor.proto.nano.RoomPlayCenter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The songs a test adds ({@link #addSong}; none at first) are the hot list, in the order added, paged
 * by PAGE_SIZE. A song's url is this server's /roommusic/{id}, which answers the song's file (404 for
 * an unknown id). Each user's collected songs are kept, the last collected first; a song shows
 * favoriteStatus true to the user who collected it. addOrCancelMyLoveMusic answers 404 for an unknown
 * song. Every call needs a signed-in caller.
 */
public final class RoomMusic {
    static final String PATH = "/roommusic/";
    static final int PAGE_SIZE = 20;

    /** id -> name, uploader's name. */
    private static final Map<Long, String[]> SONGS = new ConcurrentHashMap<>();
    private static final Map<Long, byte[]> FILES = new ConcurrentHashMap<>();
    private static final List<Long> ORDER = new CopyOnWriteArrayList<>();
    /** uid -> the ids of the songs collected, the last first. */
    private static final Map<Long, List<Long>> LOVED = new ConcurrentHashMap<>();

    private RoomMusic() {
    }

    /** A hot song: its id, name, the uploader's name and its file. */
    public static void addSong(long id, String name, String uploader, byte[] file) {
        SONGS.put(id, new String[]{name, uploader});
        FILES.put(id, file);
        if (!ORDER.contains(id)) {
            ORDER.add(id);
        }
    }

    /** The ids of the songs the user collected, the last first. */
    public static List<Long> loved(long uid) {
        return new ArrayList<>(LOVED.getOrDefault(uid, new CopyOnWriteArrayList<>()));
    }

    static void register(com.sun.net.httpserver.HttpServer http) {
        String service = Games.LIVE_PLAY;
        LocalServer.register(service, "getHotRoomMusic", RoomMusic::hot);
        LocalServer.register(service, "searchMusic", RoomMusic::search);
        LocalServer.register(service, "getMyLoveMusic", RoomMusic::myLove);
        LocalServer.register(service, "addOrCancelMyLoveMusic", RoomMusic::addOrCancel);
        http.createContext(PATH, RoomMusic::file);
    }

    private static Message hot(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RoomPlayCenter.GetHotRoomMusicReq req = Users.parse(new RoomPlayCenter.GetHotRoomMusicReq(), request);
        RoomPlayCenter.GetHotRoomMusicResp resp = new RoomPlayCenter.GetHotRoomMusicResp();
        resp.pageSize = PAGE_SIZE;
        resp.infos = infos(uid, page(ORDER, req.pageNum));
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message search(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RoomPlayCenter.SearchMusicReq req = Users.parse(new RoomPlayCenter.SearchMusicReq(), request);
        String word = req.keyWord.trim().toLowerCase(Locale.ROOT);
        List<Long> found = new ArrayList<>();
        for (Long id : ORDER) {
            if (!word.isEmpty() && SONGS.get(id)[0].toLowerCase(Locale.ROOT).contains(word)) {
                found.add(id);
            }
        }
        RoomPlayCenter.SearchMusicResp resp = new RoomPlayCenter.SearchMusicResp();
        resp.pageSize = PAGE_SIZE;
        resp.infos = infos(uid, page(found, req.pageNum));
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message myLove(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RoomPlayCenter.GetMyLoveMusicReq req = Users.parse(new RoomPlayCenter.GetMyLoveMusicReq(), request);
        RoomPlayCenter.GetMyLoveMusicResp resp = new RoomPlayCenter.GetMyLoveMusicResp();
        resp.pageSize = PAGE_SIZE;
        resp.infos = infos(uid, page(loved(uid), req.pageNum));
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message addOrCancel(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RoomPlayCenter.AddOrCancelMyLoveMusicReq req = Users.parse(new RoomPlayCenter.AddOrCancelMyLoveMusicReq(), request);
        RoomPlayCenter.AddOrCancelMyLoveMusicResp resp = new RoomPlayCenter.AddOrCancelMyLoveMusicResp();
        if (!SONGS.containsKey(req.id)) {
            resp.code = Games.CODE_NOT_FOUND;
            resp.message = "no such song";
        } else {
            List<Long> loved = LOVED.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
            resp.favoriteStatus = !loved.remove(req.id);
            if (resp.favoriteStatus) {
                loved.add(0, req.id);
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Page 1 (or 0) is the first. */
    private static List<Long> page(List<Long> ids, int pageNum) {
        int from = Math.max(pageNum - 1, 0) * PAGE_SIZE;
        return from >= ids.size() ? new ArrayList<>() : new ArrayList<>(ids.subList(from, Math.min(from + PAGE_SIZE, ids.size())));
    }

    private static RoomPlayCenter.RoomMusicInfo[] infos(long uid, List<Long> ids) {
        Set<Long> loved = new java.util.HashSet<>(LOVED.getOrDefault(uid, new ArrayList<>()));
        RoomPlayCenter.RoomMusicInfo[] infos = new RoomPlayCenter.RoomMusicInfo[ids.size()];
        for (int i = 0; i < infos.length; i++) {
            long id = ids.get(i);
            infos[i] = new RoomPlayCenter.RoomMusicInfo();
            infos[i].id = id;
            infos[i].name = SONGS.get(id)[0];
            infos[i].uploadUserName = SONGS.get(id)[1];
            infos[i].length = FILES.get(id).length / 1024; // kilobytes: the song lists show length / 1024 as megabytes
            infos[i].url = System.getProperty(RemoteLink.URL_PROPERTY) + PATH + id;
            infos[i].favoriteStatus = loved.contains(id);
        }
        return infos;
    }

    private static void file(HttpExchange exchange) throws IOException {
        byte[] file = null;
        try {
            file = FILES.get(Long.parseLong(exchange.getRequestURI().getPath().substring(PATH.length())));
        } catch (NumberFormatException ignored) {
            // not a song id: answered 404 below
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }
}

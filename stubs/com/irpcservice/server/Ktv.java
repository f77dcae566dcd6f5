// Stand-in for the KTV song server (not available): ktvPlayCenter's queryKtvMusicList and searchMusic (the song catalogue), getTokenInfo (a song's play token), getKtvLicence (the copyrighted-media licence), BuySongMain and setMusicTop (ordering a song, putting it on top: paid from the caller's diamonds Revenue keeps), delOnDemandMusic, checkUserHasOnDemandingMusic and getOnDemandMusicList (the songs ordered in a room), getRoomCurMusicInfo and switchNextMusic (the song sung: the first ordered).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.renlera.proto.nano.KtvPlayCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The catalogue holds the songs added by {@link #addSong} (none at first), in the order added,
 * and the categories {@link #addToCategory} puts them in (the song list's tabs); pages are
 * numbered from 1. A room (its sid) keeps the songs ordered in it, with who ordered them.
 * Ordering a song and putting one's own ordered song on top (next after the one sung) are paid from
 * the caller's diamonds (Revenue) at the prices {@link #setPrices} keeps (0 until set); too few
 * diamonds answer "not enough balance" (1001); songs ordered by others come in through {@link #order}. No
 * copyrighted-media licence can be issued here: getKtvLicence answers that there is none. Every
 * call needs a signed-in caller.
 */
public final class Ktv {
    static final String SERVICE = "ktvPlayCenter";
    static final int CODE_OK = 0;
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_NO_LICENCE = 403;
    /** Not enough balance: the client opens the charge dialog. */
    static final int CODE_UNPAID = 1001;
    static final String DEFINITION = "standard";
    /** No song is sung in the room: the client's player goes idle. */
    static final int CODE_NO_SONG = 1005;

    static final class Song {
        final String musicId;
        final String name;
        final int duration;
        final String[] singers;

        Song(String musicId, String name, int duration, String[] singers) {
            this.musicId = musicId;
            this.name = name == null ? "" : name;
            this.duration = duration;
            this.singers = singers == null ? new String[0] : singers;
        }
    }

    static final class Order {
        final String musicId;
        final long uid;

        Order(String musicId, long uid) {
            this.musicId = musicId;
            this.uid = uid;
        }
    }

    private static final Map<String, Song> CATALOGUE = new ConcurrentHashMap<>();
    private static final List<String> CATALOGUE_ORDER = new CopyOnWriteArrayList<>();
    private static final Map<Long, List<Order>> ORDERS = new ConcurrentHashMap<>();
    /** The catalogue's categories (the song list's tabs), in the order added: name to its songs' ids. */
    private static final Map<String, List<String>> CATEGORIES = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** The diamonds ordering a song costs and putting an ordered song on top costs. */
    private static volatile long songPrice;
    private static volatile long topPrice;

    private Ktv() {
    }

    static void register() {
        LocalServer.register(SERVICE, "queryKtvMusicList", Ktv::musicList);
        LocalServer.register(SERVICE, "searchMusic", Ktv::searchMusic);
        LocalServer.register(SERVICE, "getTokenInfo", Ktv::tokenInfo);
        LocalServer.register(SERVICE, "getKtvLicence", Ktv::licence);
        LocalServer.register(SERVICE, "BuySongMain", Ktv::buySong);
        LocalServer.register(SERVICE, "setMusicTop", Ktv::setTop);
        LocalServer.register(SERVICE, "delOnDemandMusic", Ktv::deleteOrder);
        LocalServer.register(SERVICE, "checkUserHasOnDemandingMusic", Ktv::hasOrder);
        LocalServer.register(SERVICE, "getOnDemandMusicList", Ktv::orderList);
        LocalServer.register(SERVICE, "getRoomCurMusicInfo", Ktv::currentSong);
        LocalServer.register(SERVICE, "switchNextMusic", Ktv::nextSong);
    }

    /** Adds a song to the catalogue (or replaces the one with the same id). */
    public static void addSong(String musicId, String name, int durationSeconds, String... singers) {
        if (CATALOGUE.put(musicId, new Song(musicId, name, durationSeconds, singers)) == null) {
            CATALOGUE_ORDER.add(musicId);
        }
    }

    /** Sets the diamonds ordering a song and putting an ordered song on top cost. */
    public static void setPrices(long song, long top) {
        songPrice = song;
        topPrice = top;
    }

    /** Puts catalogue songs into category name (a tab of the song list). */
    public static void addToCategory(String name, String... musicIds) {
        CATEGORIES.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).addAll(java.util.Arrays.asList(musicIds));
    }

    /** Another user (uid) orders catalogue song musicId in room sid; returns whether the song exists. */
    public static boolean order(long sid, long uid, String musicId) {
        if (musicId == null || !CATALOGUE.containsKey(musicId)) {
            return false;
        }
        ORDERS.computeIfAbsent(sid, key -> new CopyOnWriteArrayList<>()).add(new Order(musicId, uid));
        return true;
    }

    /** The ids of the songs ordered in room sid, in order. */
    public static List<String> orders(long sid) {
        List<String> ids = new ArrayList<>();
        List<Order> orders = ORDERS.get(sid);
        if (orders != null) {
            for (Order order : orders) {
                ids.add(order.musicId);
            }
        }
        return ids;
    }

    private static KtvPlayCenter.Track track(Song song, int index) {
        KtvPlayCenter.PlaybackInfo info = new KtvPlayCenter.PlaybackInfo();
        info.title = song.musicId;
        info.subtitle = song.name;
        info.duration = song.duration;
        info.tags = song.singers.clone();
        KtvPlayCenter.Track track = new KtvPlayCenter.Track();
        track.info = info;
        track.index = index;
        return track;
    }

    /** The songs matching (all when query is empty) in category ("" or null: all), page from 1 of size (all when 0). */
    private static KtvPlayCenter.Track[] page(String query, String category, int page, int size) {
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Song> matching = new ArrayList<>();
        for (String id : category == null || category.isEmpty() ? CATALOGUE_ORDER : CATEGORIES.getOrDefault(category, new ArrayList<>())) {
            Song song = CATALOGUE.get(id);
            if (song == null) {
                continue;
            }
            boolean match = needle.isEmpty() || song.name.toLowerCase(Locale.ROOT).contains(needle);
            for (String singer : song.singers) {
                match = match || singer.toLowerCase(Locale.ROOT).contains(needle);
            }
            if (match) {
                matching.add(song);
            }
        }
        int from = size <= 0 ? 0 : Math.max(0, page - 1) * size;
        List<KtvPlayCenter.Track> tracks = new ArrayList<>();
        for (Song song : Handlers.page(matching, from, size)) {
            tracks.add(track(song, from + tracks.size()));
        }
        return tracks.toArray(new KtvPlayCenter.Track[0]);
    }

    private static Message musicList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.SeatInfo req = Users.parse(new KtvPlayCenter.SeatInfo(), request);
        KtvPlayCenter.PlaylistSummary resp = new KtvPlayCenter.PlaylistSummary();
        resp.code = CODE_OK;
        resp.message = "";
        resp.title = req.label == null ? "" : req.label;
        resp.tracks = page("", req.label, req.row, req.column);
        List<KtvPlayCenter.Tag> tags = new ArrayList<>();
        for (String name : new ArrayList<>(CATEGORIES.keySet())) {
            KtvPlayCenter.Tag tag = new KtvPlayCenter.Tag();
            tag.name = name;
            tag.value = name;
            tags.add(tag);
        }
        resp.tags = tags.toArray(new KtvPlayCenter.Tag[0]);
        resp.isPublic = true;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message searchMusic(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.VersionInfo req = Users.parse(new KtvPlayCenter.VersionInfo(), request);
        KtvPlayCenter.TrackListPage resp = new KtvPlayCenter.TrackListPage();
        resp.code = CODE_OK;
        resp.message = "";
        resp.tracks = page(req.name, "", req.major, req.minor);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message tokenInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.TimedLabel req = Users.parse(new KtvPlayCenter.TimedLabel(), request);
        KtvPlayCenter.MemberListPage resp = new KtvPlayCenter.MemberListPage();
        Song song = req.label == null ? null : CATALOGUE.get(req.label);
        if (song == null) {
            resp.code = CODE_NOT_FOUND;
            resp.message = "no such song";
        } else {
            resp.code = CODE_OK;
            resp.message = "";
            resp.title = song.musicId;
            KtvPlayCenter.Member definition = new KtvPlayCenter.Member();
            definition.name = DEFINITION;
            definition.userId = uid;
            definition.joinTime = System.currentTimeMillis();
            resp.members = new KtvPlayCenter.Member[]{definition};
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message licence(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.KeyValueResponse resp = new KtvPlayCenter.KeyValueResponse();
        resp.code = CODE_NO_LICENCE;
        resp.message = "no licence";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message buySong(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.TimedText req = Users.parse(new KtvPlayCenter.TimedText(), request);
        KtvPlayCenter.ResultInfo resp = new KtvPlayCenter.ResultInfo();
        if (req.text == null || !CATALOGUE.containsKey(req.text)) {
            resp.resultCode = CODE_NOT_FOUND;
            resp.resultMessage = "no such song";
        } else if (!Revenue.spend(uid, songPrice)) {
            resp.resultCode = CODE_UNPAID;
            resp.resultMessage = "not enough balance";
        } else {
            ORDERS.computeIfAbsent(req.time, key -> new CopyOnWriteArrayList<>()).add(new Order(req.text, uid));
            resp.resultCode = CODE_OK;
            resp.resultMessage = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message setTop(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.NotifyEvent req = Users.parse(new KtvPlayCenter.NotifyEvent(), request);
        KtvPlayCenter.ErrorInfo resp = new KtvPlayCenter.ErrorInfo();
        List<Order> orders = ORDERS.getOrDefault(req.eventTime, new ArrayList<>());
        Order own = null;
        for (int i = 1; i < orders.size() && own == null; i++) { // the first is sung
            own = orders.get(i).uid == uid && orders.get(i).musicId.equals(req.eventName) ? orders.get(i) : null;
        }
        if (own == null) {
            resp.errorCode = CODE_NOT_FOUND;
            resp.errorMessage = "no such ordered song of yours";
        } else if (!Revenue.spend(uid, topPrice)) {
            resp.errorCode = CODE_UNPAID;
            resp.errorMessage = "not enough balance";
        } else {
            synchronized (orders) {
                orders.remove(own);
                orders.add(Math.min(1, orders.size()), own);
            }
            resp.errorCode = CODE_OK;
            resp.errorMessage = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message deleteOrder(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.NamedTimestamp req = Users.parse(new KtvPlayCenter.NamedTimestamp(), request);
        KtvPlayCenter.ActionResult resp = new KtvPlayCenter.ActionResult();
        Order removed = null;
        List<Order> orders = ORDERS.get(req.time);
        if (orders != null) {
            for (Order order : orders) {
                if (order.uid == uid && order.musicId.equals(req.name)) {
                    removed = order;
                    break;
                }
            }
            if (removed != null) {
                orders.remove(removed);
            }
        }
        resp.actionCode = removed == null ? CODE_NOT_FOUND : CODE_OK;
        resp.actionDesc = removed == null ? "no such ordered song of yours" : "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Whether the user (endTime) has a song ordered in room startTime. */
    private static Message hasOrder(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.TimeRange2 req = Users.parse(new KtvPlayCenter.TimeRange2(), request);
        KtvPlayCenter.StatusReport resp = new KtvPlayCenter.StatusReport();
        boolean has = false;
        List<Order> orders = ORDERS.get(req.startTime);
        if (orders != null) {
            for (Order order : orders) {
                has = has || order.uid == req.endTime;
            }
        }
        resp.code = CODE_OK;
        resp.message = "";
        resp.success = has;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static KtvPlayCenter.UserInfo user(long uid) {
        KtvPlayCenter.UserInfo user = new KtvPlayCenter.UserInfo();
        user.userId = uid;
        com.velsanor.proto.nano.VelsanorUser.UserInfo info = Users.profile(uid);
        if (info != null) {
            user.nickname = info.nickName == null ? "" : info.nickName;
            user.avatar = info.avatarUrl == null ? "" : info.avatarUrl;
        }
        return user;
    }

    /**
     * getOnDemandMusicList (PagedCounter{cursor sid, page from 1, pageSize}): the songs ordered in
     * the room, in order, each with who ordered it (artist); isLive: the caller's own order, which
     * he may delete. total: the price of putting a song on top.
     */
    private static Message orderList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.PagedCounter req = Users.parse(new KtvPlayCenter.PagedCounter(), request);
        List<Order> orders = new ArrayList<>(ORDERS.getOrDefault(req.cursor, new ArrayList<>()));
        List<KtvPlayCenter.SongInfo> songs = new ArrayList<>();
        for (Order order : Handlers.pageOf(orders, req.page, req.pageSize)) {
            Song song = CATALOGUE.get(order.musicId);
            KtvPlayCenter.SongInfo info = new KtvPlayCenter.SongInfo();
            info.songId = order.musicId;
            info.songName = song == null ? "" : song.name;
            info.artist = user(order.uid);
            info.tags = song == null ? new String[0] : song.singers.clone();
            info.isLive = order.uid == uid;
            songs.add(info);
        }
        KtvPlayCenter.SongListPage resp = new KtvPlayCenter.SongListPage();
        resp.code = CODE_OK;
        resp.message = "";
        resp.songs = songs.toArray(new KtvPlayCenter.SongInfo[0]);
        resp.total = (int) topPrice;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * getRoomCurMusicInfo (SequenceMessage{sequence sid}): the song sung in the room, the first
     * ordered (RoomDetail: roomId its id, roomName its name, capacity its length, owner the one who
     * ordered it and sings it, members[0] its definition, level the songs ordered); none ordered:
     * {@link #CODE_NO_SONG}.
     */
    private static Message currentSong(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.SequenceMessage req = Users.parse(new KtvPlayCenter.SequenceMessage(), request);
        List<Order> orders = new ArrayList<>(ORDERS.getOrDefault(req.sequence, new ArrayList<>()));
        KtvPlayCenter.RoomResponse resp = new KtvPlayCenter.RoomResponse();
        Song song = orders.isEmpty() ? null : CATALOGUE.get(orders.get(0).musicId);
        if (song == null) {
            resp.code = CODE_NO_SONG;
            resp.message = "no song ordered";
        } else {
            resp.code = CODE_OK;
            resp.message = "";
            KtvPlayCenter.RoomDetail room = new KtvPlayCenter.RoomDetail();
            room.roomId = song.musicId;
            room.roomName = song.name;
            room.capacity = song.duration;
            room.owner = user(orders.get(0).uid);
            KtvPlayCenter.Member definition = new KtvPlayCenter.Member();
            definition.name = DEFINITION;
            definition.userId = orders.get(0).uid;
            room.members = new KtvPlayCenter.Member[]{definition};
            room.level = orders.size();
            resp.room = room;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * switchNextMusic (TimestampMessage{timestamp sid}): the singer of the song sung, or the room's
     * owner or a manager, ends it; the next ordered song is sung. count: the songs left ordered.
     * 404 when none is sung, 403 for anyone else.
     */
    private static Message nextSong(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        KtvPlayCenter.TimestampMessage req = Users.parse(new KtvPlayCenter.TimestampMessage(), request);
        List<Order> orders = ORDERS.get(req.timestamp);
        Order sung = orders == null || orders.isEmpty() ? null : orders.get(0);
        Room.State room = Handlers.room(req.timestamp);
        KtvPlayCenter.Counter resp = new KtvPlayCenter.Counter();
        if (sung == null) {
            resp.label = "no song sung";
        } else if (sung.uid != uid && (room == null || !room.canManage(uid))) {
            resp.label = "not the singer";
        } else {
            orders.remove(sung);
        }
        resp.count = orders == null ? 0 : orders.size();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}

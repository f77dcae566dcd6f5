// Stand-in for huijiao's room server, random-call server (not available): bilin.bcserver2.BCServantObj's EnterBroRoom, ExitBroRoom, GetScreenNotice, SendRoomMsg, AudienceLinkOperation, GetBroRoomPreparedAudience, ClearRoomPreparedAudience, MikeOperation, KickUser, GetInviteList, AnchorInvite, AnchorBatchInvite, ReplyInvite, MuteUser, MuteResult, GetRoomNotice, SetRoomNotice, SetRoomInfo, SetScreenNotice, IsRoomManager, GetManagedRooms, GetRoomPrivilegeInfo, SwitchPublicMsgAuth and QueryStar, bilin.userinfogateway.UserInfoGatewayObj's GetRoomOnlineUsers, bilin.bigexpression.BigExpressionObj's GetEmotionConfig, bilin.roomrevenue.RoomRevenueObj's CheckPayOnMike and OnMikePayData, bilin.quickchat.QuickChatServantObj's QueryQuickChatInfo and SwitchChange, and bilin.rcserver.RCServantObj's StartRandomCall, over the RPC channel; and over HTTP its turnover (purse) server: renlera/account_info, api/31/1021 (recharge products), api/31/1022 (recharge order), query/31/1010 (props for sale), api/31/1009 (a gift sent), and the daily sign-in: getSignInWords.do, getSignInStatus.do, getSignInHistoryByMonth.do, userSignIn.do, the accompaniment search music/searchMusic.do, a user's own songs music/uploadMusic.do and a user's room card queryRoomUserDetail.do.
package com.irpcservice.server;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import bilin.bcserver.Bcserver;
import bilin.rcserver.Rcserver;
import bilin.HeaderOuterClass;
import bilin.Quickchat;

/**
 * A room is known by its sid (the request header's roomid) and exists once {@link #openRoom} made
 * it, with its public-screen notice. EnterBroRoom answers result 0 and puts the caller (the
 * header's userid) into the room, 1 when he is in it already, 3 for an unknown room, and pushes him the room's stage
 * (SendRoomTransMsg of type 2, its seats as JSON: the owner, the user of its sid, on the host seat); ExitBroRoom
 * takes him out (and off its stage and queue); GetScreenNotice answers the room's notice; SendRoomMsg keeps the message JSON of a
 * caller who is in the room (ret 1 otherwise) and pushes it, as SendRoomMsg of the room servant, to
 * the others in it ({@link #send}; {@link #enter} lets another user in), unless the caller is banned from
 * the room's chat. The room's stage: seats 1..{@link #SEATS} and a mic queue. AudienceLinkOperation (also {@link #linkMic},
 * another user's) by a user in the room, off its stage and not its owner, joins the queue (opt 0) or leaves it (1);
 * GetBroRoomPreparedAudience pushes the caller the queue; by a manager, ClearRoomPreparedAudience empties it,
 * MikeOperation seats a user of the room (opt 1, on mikeidx or the first free seat; he leaves the queue) or takes him
 * off (opt 0), KickUser puts a user (not the owner) out of the room, its stage and queue; GetInviteList answers the
 * room's users off its stage (not its owner), 20 a page, each marked invited or not; AnchorInvite ({@link #invite})
 * invites one to a seat and AnchorBatchInvite the next users of the queue not invited yet, each told by the push
 * AnchorInviteNotify; MuteUser ({@link #mute}) forbids a user on the stage to speak (opt 1) or lets him (0), his seat
 * marked isGag and he told by the pass-through push type 4 (content: the opt); ret 1 otherwise. By the invited user,
 * ReplyInvite ({@link #replyInvite}) takes the seat offered (opt 0) or declines; by a user on the stage, MuteResult
 * answers 0 when its operation is his order. Each change of the stage or queue
 * pushes everyone in the room the stage (type 2) and the queue (type 3: its users as JSON). queryRoomUserDetail.do
 * (HTTP, targetUserId) answers a user's room card, his number (bilinId) the user id. The room's managers are the users {@link #addManager} named (the owner's choice,
 * made outside the app): IsRoomManager answers whether the caller is one, GetManagedRooms the rooms
 * (sid, title) he manages; SetRoomNotice, SetRoomInfo (title) and SetScreenNotice by a manager
 * change the room's notice, title and public-screen notice (ret 1 for anyone else or no room),
 * which GetRoomNotice and GetScreenNotice answer; SwitchPublicMsgAuth by a manager bans (opt 1) or
 * lets (opt 0) the user write on the room's public screen. GetRoomOnlineUsers answers the users in
 * the caller's room, 20 a page from page 1, with nickname, sex and ban (for a couple choice
 * without the caller). GetRoomPrivilegeInfo answers no privileges (none are kept), QueryStar no
 * stars among the users asked (none are kept) and
 * GetEmotionConfig no expressions (none are configured); OnMikePayData answers the seats unpaid
 * (isOpenPay false: no room's paid seats are kept) and CheckPayOnMike, so, nothing to pay (ret 0).
 * SwitchChange by a manager opens (opt OPEN) or closes the room's 60 s quick chat (ret 1 for
 * others); QueryQuickChatInfo answers its switch, with no chat started (nothing here starts one). Every call is kept as "function room user"
 * ({@link #awaitCall}, room 0 for the random-call server). StartRandomCall answers the greeting kept for
 * the caller's sex ({@link #putGreet}, "" when
 * none).
 * <p>The turnover server (form parameter "data": the request JSON, "uid": the caller) keeps each
 * user's balance of currency 50 ({@link #putBalance}) and the recharge products ({@link #putProduct}:
 * cid, price in yuan, coins). account_info answers the caller's balance; 1021 the products; 1022
 * makes an order of the product (chargeCurrencyConfigId) and answers its pay url (an address on this
 * server); the order stays unpaid and the balance unchanged ({@link #orders}), as no payment is
 * made here. query/31/1010 answers the props (gifts) for sale, those {@link #addProps} put in the catalogue (id, name,
 * price in coins); api/31/1009 pays one from the sender's coins to the receiver's ({@link #sendProps}).
 * <p>Daily sign-in (parameter userId): the days each user signed in on (this machine's time zone).
 * userSignIn.do signs today in (again: the same day) and answers signInTime and the
 * run of consecutive days up to today (consecutiveTimes); getSignInStatus.do answers signInStatus 2
 * when signed today, else 1; getSignInHistoryByMonth.do (year, month 1-12) the month's sign-ins and
 * currentTime; getSignInWords.do answers the page's words word1..word4 kept by {@link #putSignWords}.
 * <p>music/searchMusic.do (key) answers as musicList the songs kept ({@link #putSong}) whose title
 * or artist holds the key.
 * <p>music/uploadMusic.do (userId, title, artist, duration, size, bs2Url: where the file was
 * stored) keeps the song in that user's own library ({@link #uploadedSongs}) and answers it as
 * music (id, title, artist); a song without title or address is refused.
 */
public final class HuijiaoRoom {
    static final String SERVANT = "bilin.bcserver2.BCServantObj";
    static final String RANDOM_CALL = "bilin.rcserver.RCServantObj";
    static final String ACCOUNT_INFO = "/renlera/account_info";
    static final String TURNOVER_API = "/api/31/";
    static final int SEATS = 8;

    static final class State {
        volatile String notice;
        volatile String roomNotice = "";
        volatile String title = "";
        volatile boolean quickChatOpen;
        final long opened = System.currentTimeMillis() / 1000; // when it was opened, in seconds
        final Set<Long> users = ConcurrentHashMap.newKeySet();
        final Set<Long> managers = ConcurrentHashMap.newKeySet();
        final Set<Long> banned = ConcurrentHashMap.newKeySet();
        final List<String> messages = Collections.synchronizedList(new ArrayList<>());
        final List<Long> queue = new java.util.concurrent.CopyOnWriteArrayList<>(); // the mic queue, in order of application
        final Map<Integer, Long> seats = new ConcurrentHashMap<>(); // seat 1..SEATS -> the user on it
        final Map<Long, Integer> invited = new ConcurrentHashMap<>(); // a user invited on stage -> the seat offered (0: any)
        final Set<Long> gagged = ConcurrentHashMap.newKeySet(); // users on its stage forbidden to speak
        volatile boolean autoToMike; // its owner's automatic mic ({@link HuijiaoRoomPlay})
        final Map<Long, Long> praises = new ConcurrentHashMap<>(); // user -> praises he gave ({@link HuijiaoRoomPlay})

        State(String notice) {
            this.notice = notice;
        }
    }

    private static final Map<Long, State> ROOMS = new ConcurrentHashMap<>();
    private static volatile long clientUid;
    private static final List<String> CALLS = new ArrayList<>();
    private static final Map<Integer, String> GREETS = new ConcurrentHashMap<>();
    private static final Map<Long, Long> BALANCES = new ConcurrentHashMap<>();
    private static final Map<Integer, int[]> PRODUCTS = new java.util.concurrent.ConcurrentSkipListMap<>();
    private static final List<String> ORDERS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<Integer, Object[]> PROPS = new java.util.concurrent.ConcurrentSkipListMap<>(); // id -> {name, price}
    static final List<Long> ORDER_TIMES = Collections.synchronizedList(new ArrayList<>()); // each order's time, as ORDERS
    private static final java.util.concurrent.atomic.AtomicInteger MUSIC_SEARCHES = new java.util.concurrent.atomic.AtomicInteger();
    private static final List<String[]> SONGS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> SIGN_WORDS = new ConcurrentHashMap<>();
    private static final Map<Long, Set<java.time.LocalDate>> SIGNED = new ConcurrentHashMap<>();

    private HuijiaoRoom() {
    }

    static void register(HttpServer server) {
        server.createContext(ACCOUNT_INFO, HuijiaoRoom::accountInfo);
        server.createContext(TURNOVER_API, HuijiaoRoom::turnoverApi);
        server.createContext("/query/31/", HuijiaoRoom::turnoverApi);
        for (String path : new String[]{"/getSignInWords.do", "/getSignInStatus.do", "/getSignInHistoryByMonth.do", "/userSignIn.do"}) {
            server.createContext(path, HuijiaoRoom::signIn);
        }
        server.createContext("/music/searchMusic.do", HuijiaoRoom::searchMusic);
        server.createContext("/music/uploadMusic.do", HuijiaoRoom::uploadMusic);
        server.createContext("/queryRoomUserDetail.do", HuijiaoRoom::userDetail);
        LocalServer.register(SERVANT, "EnterBroRoom", HuijiaoRoom::enter);
        LocalServer.register(SERVANT, "ExitBroRoom", HuijiaoRoom::exit);
        LocalServer.register(SERVANT, "GetScreenNotice", HuijiaoRoom::screenNotice);
        LocalServer.register(SERVANT, "SendRoomMsg", HuijiaoRoom::sendMsg);
        for (String f : new String[]{"AudienceLinkOperation", "GetBroRoomPreparedAudience", "ClearRoomPreparedAudience",
                "MikeOperation", "KickUser", "GetInviteList", "AnchorInvite", "AnchorBatchInvite", "ReplyInvite", "MuteUser", "MuteResult"}) {
            LocalServer.register(SERVANT, f, HuijiaoRoom::stageOp);
        }
        for (String f : new String[]{"GetRoomNotice", "SetRoomNotice", "SetRoomInfo", "SetScreenNotice", "IsRoomManager",
                "GetManagedRooms", "GetRoomPrivilegeInfo", "SwitchPublicMsgAuth", "QueryStar"}) {
            LocalServer.register(SERVANT, f, HuijiaoRoom::manage);
        }
        LocalServer.register("bilin.userinfogateway.UserInfoGatewayObj", "GetRoomOnlineUsers", HuijiaoRoom::onlineUsers);
        LocalServer.register("bilin.bigexpression.BigExpressionObj", "GetEmotionConfig", (u, i, request) -> Accounts.reply(request,
                bilin.bigexpression.Bigexpression.GetEmotionConfigRes.newBuilder().build().toByteArray()));
        LocalServer.register("bilin.quickchat.QuickChatServantObj", "QueryQuickChatInfo", HuijiaoRoom::quickChat);
        LocalServer.register("bilin.quickchat.QuickChatServantObj", "SwitchChange", HuijiaoRoom::quickChat);
        LocalServer.register("bilin.roomrevenue.RoomRevenueObj", "CheckPayOnMike", (u, i, request) -> Accounts.reply(request,
                bilin.roomrevenue.Roomrevenue.CheckPayOnMikeResp.newBuilder().setResp(ret(0)).build().toByteArray()));
        LocalServer.register("bilin.roomrevenue.RoomRevenueObj", "OnMikePayData", (u, i, request) -> Accounts.reply(request,
                bilin.roomrevenue.Roomrevenue.OnMikePayDataResp.newBuilder().setResp(ret(0))
                        .setData(bilin.roomrevenue.Roomrevenue.OnMikePayData.newBuilder().build()).build().toByteArray()));
        LocalServer.register(RANDOM_CALL, "StartRandomCall", HuijiaoRoom::startRandomCall);
        HuijiaoRoomPlay.register(); // the room's settings and plays
    }

    /** Opens (or reopens, empty) the room sid with its public-screen notice. */
    public static void openRoom(long sid, String screenNotice) {
        ROOMS.put(sid, new State(screenNotice == null ? "" : screenNotice));
    }

    /** The user becomes a manager of room sid (as its owner names one). */
    public static void addManager(long sid, long userId) {
        ROOMS.get(sid).managers.add(userId);
    }

    /** The owner of room sid names it (his SetRoomInfo; another user's, not this process's). */
    public static void setTitle(long sid, String title) {
        ROOMS.get(sid).title = title;
    }

    /** The open room sid's state, or null for no room. */
    static State state(long sid) {
        return ROOMS.get(sid);
    }

    /** The open rooms by sid, each as {title set in the room ("" for none), users in it, opening time in s}. */
    static Map<Long, Object[]> openRooms() {
        Map<Long, Object[]> open = new java.util.TreeMap<>();
        for (Map.Entry<Long, State> room : ROOMS.entrySet()) {
            open.put(room.getKey(), new Object[]{room.getValue().title, room.getValue().users.size(), room.getValue().opened});
        }
        return open;
    }

    /** The room's notice and title, as "notice|title", or null for no room. */
    public static String roomInfo(long sid) {
        State room = ROOMS.get(sid);
        return room == null ? null : room.roomNotice + "|" + room.title;
    }

    /** Sets the user's balance of currency 50. */
    public static void putBalance(long userId, long amount) {
        BALANCES.put(userId, amount);
    }

    /** Offers a recharge product: cid, its price in yuan and the coins it gives. */
    public static void putProduct(int cid, int yuan, int coins) {
        PRODUCTS.put(cid, new int[]{yuan, coins});
    }

    /** Puts a prop (gift) on sale: its id, name and price in coins (currency 50). */
    public static void addProps(int propsId, String name, int price) {
        PROPS.put(propsId, new Object[]{name, price});
    }

    /** The orders made so far, as "user cid channel paid|unpaid". */
    public static List<String> orders() {
        return new ArrayList<>(ORDERS);
    }

    /** Keeps the random-call greeting for callers of the sex (the request's SEX number). */
    public static void putGreet(int sex, String greet) {
        GREETS.put(sex, greet);
    }

    /** Whether the user is in the room now. */
    public static boolean isIn(long sid, long userId) {
        State room = ROOMS.get(sid);
        return room != null && room.users.contains(userId);
    }

    /** The room the user is in now (the lowest sid when several), or 0. */
    static long roomOf(long userId) {
        for (Map.Entry<Long, State> room : new java.util.TreeMap<>(ROOMS).entrySet()) {
            if (room.getValue().users.contains(userId)) {
                return room.getKey();
            }
        }
        return 0;
    }

    /** The message JSONs sent into the room, in order. */
    public static List<String> messages(long sid) {
        State room = ROOMS.get(sid);
        return room == null ? Collections.emptyList() : new ArrayList<>(room.messages);
    }

    /** Waits up to timeoutMillis for a call "function room user"; true when it came. */
    public static boolean awaitCall(String function, long sid, long userId, long timeoutMillis)
            throws InterruptedException {
        String key = function + " " + sid + " " + userId;
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (CALLS) {
            while (!CALLS.contains(key)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                CALLS.wait(left);
            }
            return true;
        }
    }

    private static HeaderOuterClass.Header seen(String function, HeaderOuterClass.Header header) {
        clientUid = header.getUserid(); // the user of this process's calls
        synchronized (CALLS) {
            CALLS.add(function + " " + header.getRoomid() + " " + header.getUserid());
            CALLS.notifyAll();
        }
        return header;
    }

    private static HeaderOuterClass.CommonRetInfo ret(int value) {
        return HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(value).build();
    }

    private static Message enter(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        HeaderOuterClass.Header h = seen("EnterBroRoom",
                Accounts.parse(() -> Bcserver.EnterBroRoomReq.parseFrom(request.getBody().getData())).getHeader());
        int result = enter(h.getRoomid(), h.getUserid());
        if (result != 3) {
            Handlers.toClient(SERVANT, h.getUserid(), h.getUserid(), "SendRoomTransMsg", stage(h));
        }
        return Accounts.reply(request, Bcserver.EnterBroRoomResp.newBuilder().setCommonret(ret(0))
                .setResult(result).setDesc(result == 3 ? "room not found" : "").build().toByteArray());
    }

    /**
     * The room's stage as its pass-through push (type 2): its owner (the user of its sid) on the host seat, then seats
     * 1..SEATS, each empty (mikestatus 0) or with the user on it (mikestatus 1, role 2).
     */
    private static byte[] stage(HeaderOuterClass.Header h) {
        State room = ROOMS.get(h.getRoomid());
        JSONArray seats = new JSONArray();
        try {
            seats.put(user(h.getRoomid()).put("mikestatus", 1).put("role", 3));
            for (int i = 1; i <= SEATS; i++) {
                Long user = room == null ? null : room.seats.get(i);
                seats.put((user == null ? new JSONObject().put("mikestatus", 0) : user(user).put("mikestatus", 1).put("role", 2)
                        .put("isGag", room.gagged.contains(user))).put("mikeIndex", i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Bcserver.SendRoomTransMsgReq.newBuilder().setHeader(h).setType(2).setContent(seats.toString()).build().toByteArray();
    }

    /** The mic queue as its pass-through push (type 3): the users in it, in order. */
    private static byte[] queue(HeaderOuterClass.Header h, State room) {
        JSONArray users = new JSONArray();
        for (long user : room.queue) {
            users.put(user(user));
        }
        return Bcserver.SendRoomTransMsgReq.newBuilder().setHeader(h).setType(3).setContent(users.toString()).build().toByteArray();
    }

    private static JSONObject user(long userId) {
        try {
            return new JSONObject().put("userId", userId).put("nickname", Huijiao.NICKNAMES.getOrDefault((int) userId, ""))
                    .put("sex", Huijiao.sexOf((int) userId)).putOpt("smallHeadUrl", HuijiaoHead.headOf((int) userId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pushes the room's stage and mic queue to everyone in it. */
    private static void pushStage(long sid, State room) {
        HeaderOuterClass.Header h = HeaderOuterClass.Header.newBuilder().setRoomid(sid).build();
        for (long user : room.users) {
            Handlers.toClient(SERVANT, clientUid, user, "SendRoomTransMsg", stage(h));
            Handlers.toClient(SERVANT, clientUid, user, "SendRoomTransMsg", queue(h, room));
        }
    }

    private static Message stageOp(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        String f = id.getFunctionName();
        byte[] data = request.getBody().getData();
        HeaderOuterClass.Header h = seen(f, Accounts.parse(() -> Bcserver.KickUserReq.parseFrom(data)).getHeader()); // header = 1 in each
        State room = ROOMS.get(h.getRoomid());
        int ret;
        if (f.equals("AudienceLinkOperation")) {
            ret = linkMic(h.getRoomid(), h.getUserid(), Accounts.parse(() -> Bcserver.AudienceLinkOperationReq.parseFrom(data)).getOpt());
        } else if (f.equals("ReplyInvite")) {
            Bcserver.ReplyInviteReq req = Accounts.parse(() -> Bcserver.ReplyInviteReq.parseFrom(data));
            return Accounts.reply(request, Bcserver.ReplyInviteResp.newBuilder()
                    .setCommonret(ret(replyInvite(h.getRoomid(), h.getUserid(), req.getOpt()))).build().toByteArray());
        } else if (f.equals("MuteResult")) { // his client carried out the order it names: 0, else 1
            int operation = Accounts.parse(() -> Bcserver.MuteResultReq.parseFrom(data)).getOperation();
            ret = room != null && room.seats.containsValue(h.getUserid()) && room.gagged.contains(h.getUserid()) == (operation == 1) ? 0 : 1;
            return Accounts.reply(request, Bcserver.BroRoomOpResp.newBuilder().setCommonret(ret(ret)).build().toByteArray());
        } else if (f.equals("GetBroRoomPreparedAudience")) {
            ret = room == null ? 1 : 0;
            if (room != null) {
                Handlers.toClient(SERVANT, clientUid, h.getUserid(), "SendRoomTransMsg", queue(h, room));
            }
        } else if (room == null || !room.managers.contains(h.getUserid())) {
            ret = 1; // the owner's and managers' controls
        } else if (f.equals("ClearRoomPreparedAudience")) {
            room.queue.clear();
            ret = 0;
        } else if (f.equals("GetInviteList")) { // the users he may invite, 20 a page from page 1, each with its invitation
            int page = Math.max(Accounts.parse(() -> Bcserver.GetInviteListReq.parseFrom(data)).getPage(), 1);
            List<Long> users = new ArrayList<>(new java.util.TreeSet<>(room.users));
            users.removeIf(u -> u == h.getRoomid() || room.seats.containsValue(u));
            Bcserver.GetInviteListResp.Builder list = Bcserver.GetInviteListResp.newBuilder().setCommonret(ret(0));
            for (long user : users.subList(Math.min((page - 1) * 20, users.size()), Math.min(page * 20, users.size()))) {
                list.addInviteUsers(Bcserver.InviteUser.newBuilder().setUser(bilin.Push.UserInfo.newBuilder().setUserid(user)
                        .setNick(Huijiao.NICKNAMES.getOrDefault((int) user, "")).setSex(Huijiao.sexOf((int) user)))
                        .setState(room.invited.containsKey(user) ? Bcserver.InviteUser.INVITESTATE.INVITING
                                : Bcserver.InviteUser.INVITESTATE.INVITESTATE_NONE));
            }
            return Accounts.reply(request, list.build().toByteArray());
        } else if (f.equals("AnchorInvite")) {
            Bcserver.AnchorInviteReq req = Accounts.parse(() -> Bcserver.AnchorInviteReq.parseFrom(data));
            ret = invite(h.getRoomid(), req.getUserid(), req.getMikeidx());
        } else if (f.equals("AnchorBatchInvite")) { // the next count users of its queue not invited yet, each to any seat
            int count = Accounts.parse(() -> Bcserver.AnchorBatchInviteReq.parseFrom(data)).getCount();
            for (long user : room.queue) {
                if (count > 0 && !room.invited.containsKey(user) && invite(h.getRoomid(), user, 0) == 0) {
                    count--;
                }
            }
            ret = 0;
        } else if (f.equals("MuteUser")) {
            Bcserver.MuteUserReq req = Accounts.parse(() -> Bcserver.MuteUserReq.parseFrom(data));
            return Accounts.reply(request, Bcserver.BroRoomOpResp.newBuilder()
                    .setCommonret(ret(mute(h.getRoomid(), req.getUserid(), req.getOpt()))).build().toByteArray());
        } else if (f.equals("MikeOperation")) {
            Bcserver.MikeOperationReq req = Accounts.parse(() -> Bcserver.MikeOperationReq.parseFrom(data));
            ret = req.getOpt() == 0 ? (room.seats.values().remove(req.getUserid()) ? 0 : 1)
                    : req.getOpt() == 1 ? seat(h.getRoomid(), room, req.getUserid(), req.getMikeidx()) : 1;
        } else { // KickUser: out of the room, its stage and its queue; not its owner
            long user = Accounts.parse(() -> Bcserver.KickUserReq.parseFrom(data)).getUserid();
            ret = user != h.getRoomid() && room.users.remove(user) ? 0 : 1;
            room.seats.values().remove(user);
            room.queue.remove(user);
        }
        if (ret == 0 && room != null && !f.equals("GetBroRoomPreparedAudience") && !f.startsWith("Anchor")) {
            pushStage(h.getRoomid(), room);
        }
        return Accounts.reply(request, Bcserver.BroRoomOpResp.newBuilder().setCommonret(ret(ret)).build().toByteArray());
    }

    /** A user in the room, not on its stage, takes seat index (-1 or 0: the first free one); 0, or 1 when he can't. */
    private static int seat(long sid, State room, long user, int index) {
        synchronized (room) {
            for (int i = index > 0 ? index : 1; i <= (index > 0 ? index : SEATS); i++) {
                if (room.users.contains(user) && user != sid && !room.seats.containsValue(user) && !room.seats.containsKey(i)) {
                    room.seats.put(i, user);
                    room.queue.remove(user);
                    room.gagged.remove(user); // a new seat, speaking
                    return 0;
                }
            }
            return 1;
        }
    }

    /**
     * A user in room sid applies for its mic (opt 0: he joins the end of its queue) or withdraws (opt 1), as his
     * AudienceLinkOperation does (another user's, not this process's, when called directly); 0, or 1 when he is
     * not in the room, on its stage, or its owner.
     */
    public static int linkMic(long sid, long userId, int opt) {
        State room = ROOMS.get(sid);
        if (room == null || !room.users.contains(userId) || userId == sid || room.seats.containsValue(userId)) {
            return 1;
        }
        if (opt == 0 && !room.queue.contains(userId)) {
            room.queue.add(userId);
        } else if (opt == 1) {
            room.queue.remove(userId);
        }
        if (opt == 0 && room.autoToMike) seat(sid, room, userId, -1); // the owner's automatic mic
        pushStage(sid, room);
        return 0;
    }

    /**
     * The owner or a manager of room sid invites a user of the room, off its stage and not its owner, to seat mikeidx
     * (0: any free one), as his AnchorInvite does (another user's, when called directly): kept, and the user is told
     * (AnchorInviteNotify); 0, or 1 when he can't be invited.
     */
    public static int invite(long sid, long userId, int mikeidx) {
        State room = ROOMS.get(sid);
        if (room == null || !room.users.contains(userId) || userId == sid || room.seats.containsValue(userId)) {
            return 1;
        }
        room.invited.put(userId, mikeidx);
        Handlers.toClient(SERVANT, clientUid, userId, "AnchorInviteNotify",
                bilin.Push.AnchorInviteNotify.newBuilder().setMikeidx(mikeidx).build().toByteArray());
        return 0;
    }

    /**
     * The invited user accepts (opt 0: he takes the seat offered, or the first free one) or declines the invitation of
     * room sid, as his ReplyInvite does (another user's, when called directly); 0, or 1 when he was not invited or
     * no seat is free.
     */
    public static int replyInvite(long sid, long userId, int opt) {
        State room = ROOMS.get(sid);
        Integer seat = room == null ? null : room.invited.remove(userId);
        if (seat == null || opt != 0) {
            return seat == null ? 1 : 0;
        }
        int ret = seat(sid, room, userId, seat);
        if (ret == 0) {
            pushStage(sid, room);
        }
        return ret;
    }

    /**
     * The owner or a manager of room sid forbids a user on its stage to speak (opt 1) or lets him again (0), as his
     * MuteUser does (another user's, when called directly): the user is told (pass-through type 4, the opt) and the
     * room gets its stage; 0, or 1 when he is not on it or is so already.
     */
    public static int mute(long sid, long userId, int opt) {
        State room = ROOMS.get(sid);
        int ret = room == null || !room.seats.containsValue(userId) ? 1
                : (opt == 1 ? room.gagged.add(userId) : room.gagged.remove(userId)) ? 0 : 1;
        if (ret == 0) {
            Handlers.toClient(SERVANT, clientUid, userId, "SendRoomTransMsg", Bcserver.SendRoomTransMsgReq.newBuilder()
                    .setHeader(HeaderOuterClass.Header.newBuilder().setRoomid(sid)).setType(4).setContent(String.valueOf(opt))
                    .build().toByteArray());
            pushStage(sid, room);
        }
        return ret;
    }

    /** Whether the user on room sid's stage is forbidden to speak. */
    public static boolean isGagged(long sid, long userId) {
        State room = ROOMS.get(sid);
        return room != null && room.gagged.contains(userId);
    }

    /** The users on room sid's seats, by seat (none for no room). */
    public static List<Long> stageOf(long sid) {
        State room = ROOMS.get(sid);
        return room == null ? Collections.emptyList() : new ArrayList<>(new java.util.TreeMap<>(room.seats).values());
    }

    /** Another user (not this process's) enters room sid: EnterBroRoom's result (0, 1 already in, 3 no room). */
    public static int enter(long sid, long userId) {
        State room = ROOMS.get(sid);
        return room == null ? 3 : room.users.add(userId) ? 0 : 1;
    }

    private static Message exit(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        HeaderOuterClass.Header h = seen("ExitBroRoom",
                Accounts.parse(() -> Bcserver.ExitBroRoomReq.parseFrom(request.getBody().getData())).getHeader());
        State room = ROOMS.get(h.getRoomid());
        boolean was = room != null && room.users.remove(h.getUserid());
        if (was && (room.seats.values().remove(h.getUserid()) | room.queue.remove(h.getUserid()))) {
            pushStage(h.getRoomid(), room); // he left its stage or queue too
        }
        return Accounts.reply(request, Bcserver.BroRoomOpResp.newBuilder().setCommonret(ret(was ? 0 : 1))
                .build().toByteArray());
    }

    private static Message screenNotice(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        HeaderOuterClass.Header h = seen("GetScreenNotice",
                Accounts.parse(() -> Bcserver.GetScreenNoticeReq.parseFrom(request.getBody().getData())).getHeader());
        State room = ROOMS.get(h.getRoomid());
        return Accounts.reply(request, Bcserver.GetScreenNoticeResp.newBuilder().setCommonret(ret(room == null ? 1 : 0))
                .setNotice(room == null ? "" : room.notice).build().toByteArray());
    }

    private static Message sendMsg(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Bcserver.SendRoomMsgReq req = Accounts.parse(() -> Bcserver.SendRoomMsgReq.parseFrom(request.getBody().getData()));
        HeaderOuterClass.Header h = req.getHeader();
        seen("SendRoomMsg", h);
        boolean in = send(req);
        return Accounts.reply(request, Bcserver.BroRoomOpResp.newBuilder().setCommonret(ret(in ? 0 : 1))
                .build().toByteArray());
    }

    /**
     * A SendRoomMsg of the header's user into the header's room (another user's, not this
     * process's, when called directly): kept and pushed as it came to the others in the room;
     * false when he is not in it.
     */
    public static boolean send(Bcserver.SendRoomMsgReq req) {
        State room = ROOMS.get(req.getHeader().getRoomid());
        boolean in = room != null && room.users.contains(req.getHeader().getUserid())
                && !room.banned.contains(req.getHeader().getUserid());
        if (in) {
            room.messages.add(req.getMsgJson());
            for (long other : room.users) {
                if (other != req.getHeader().getUserid()) {
                    Handlers.toClient(SERVANT, clientUid, other, "SendRoomMsg", req.toByteArray());
                }
            }
        }
        return in;
    }

    private static Message manage(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        String f = id.getFunctionName();
        byte[] data = request.getBody().getData();
        HeaderOuterClass.Header h = seen(f, Accounts.parse(() -> Bcserver.IsRoomManagerReq.parseFrom(data)).getHeader()); // header = 1 in each
        State room = ROOMS.get(h.getRoomid());
        boolean manager = room != null && room.managers.contains(h.getUserid());
        byte[] answer;
        switch (f) {
            case "GetRoomNotice":
                answer = Bcserver.GetRoomNoticeResp.newBuilder().setCommonret(ret(room == null ? 1 : 0))
                        .setNotice(room == null ? "" : room.roomNotice).build().toByteArray();
                break;
            case "SetRoomNotice":
                if (manager) {
                    room.roomNotice = Accounts.parse(() -> Bcserver.SetRoomNoticeReq.parseFrom(data)).getNotice();
                }
                answer = Bcserver.SetRoomNoticeResp.newBuilder().setCommonret(ret(manager ? 0 : 1)).build().toByteArray();
                break;
            case "SetRoomInfo":
                if (manager) {
                    room.title = Accounts.parse(() -> Bcserver.SetRoomInfoReq.parseFrom(data)).getTitle();
                }
                answer = Bcserver.SetRoomInfoResp.newBuilder().setCommonret(ret(manager ? 0 : 1)).build().toByteArray();
                break;
            case "SetScreenNotice":
                if (manager) {
                    room.notice = Accounts.parse(() -> Bcserver.SetScreenNoticeReq.parseFrom(data)).getNotice();
                }
                answer = Bcserver.SetScreenNoticeResp.newBuilder().setCommonret(ret(manager ? 0 : 1)).build().toByteArray();
                break;
            case "IsRoomManager":
                answer = Bcserver.IsRoomManagerResp.newBuilder().setCommonret(ret(0)).setIsManager(manager).build().toByteArray();
                break;
            case "GetManagedRooms":
                Bcserver.GetManagedRoomsResp.Builder rooms = Bcserver.GetManagedRoomsResp.newBuilder().setCommonret(ret(0));
                for (Map.Entry<Long, State> r : new java.util.TreeMap<>(ROOMS).entrySet()) {
                    if (r.getValue().managers.contains(h.getUserid())) {
                        rooms.addRooms(Bcserver.ManagedRoom.newBuilder().setRoomid(r.getKey()).setTitle(r.getValue().title));
                    }
                }
                answer = rooms.build().toByteArray();
                break;
            case "QueryStar":
                answer = Bcserver.QueryStarResp.newBuilder().setCommonret(ret(0)).build().toByteArray();
                break;
            case "GetRoomPrivilegeInfo":
                answer = Bcserver.GetRoomPrivilegeInfoResp.newBuilder().setCommonret(ret(0)).build().toByteArray();
                break;
            default: // SwitchPublicMsgAuth
                Bcserver.SwitchPublicMsgAuthReq req = Accounts.parse(() -> Bcserver.SwitchPublicMsgAuthReq.parseFrom(data));
                if (manager) {
                    if (req.getOpt() == 1) {
                        room.banned.add(req.getUserid());
                    } else {
                        room.banned.remove(req.getUserid());
                    }
                }
                answer = Bcserver.BroRoomOpResp.newBuilder().setCommonret(ret(manager ? 0 : 1)).build().toByteArray();
                break;
        }
        return Accounts.reply(request, answer);
    }

    private static Message quickChat(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        byte[] data = request.getBody().getData();
        HeaderOuterClass.Header h = seen(id.getFunctionName(),
                Accounts.parse(() -> Quickchat.QueryQuickChatInfoReq.parseFrom(data)).getHeader()); // header = 1 in both
        State room = ROOMS.get(h.getRoomid());
        if (id.getFunctionName().equals("SwitchChange")) {
            boolean manager = room != null && room.managers.contains(h.getUserid());
            if (manager) {
                room.quickChatOpen = Accounts.parse(() -> Quickchat.QuickChatInfoOptReq.parseFrom(data)).getOpt()
                        == Quickchat.QuickChatInfoOptReq.OPT_TYPE.OPEN;
            }
            return Accounts.reply(request, Quickchat.QuickChatInfoOptResp.newBuilder().setCommonRet(ret(manager ? 0 : 1))
                    .build().toByteArray());
        }
        return Accounts.reply(request, Quickchat.QueryQuickChatInfoResp.newBuilder().setCommonRet(ret(room == null ? 1 : 0))
                .setQuickChatInfo(Quickchat.QuickChatInfo.newBuilder().setSwitchState(room != null && room.quickChatOpen
                        ? Quickchat.QuickChatInfo.SWITCH_STATE.OPEN : Quickchat.QuickChatInfo.SWITCH_STATE.CLOSE)
                        .setStepType(Quickchat.QuickChatInfo.STEP_TYPE.NO_START)
                        .setServertime(System.currentTimeMillis() / 1000)).build().toByteArray());
    }

    private static Message onlineUsers(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        bilin.userinfogateway.Userinfogateway.GetRoomOnlineUsersReq req = Accounts.parse(() ->
                bilin.userinfogateway.Userinfogateway.GetRoomOnlineUsersReq.parseFrom(request.getBody().getData()));
        HeaderOuterClass.Header h = seen("GetRoomOnlineUsers", req.getHeader());
        State room = ROOMS.get(h.getRoomid());
        List<Long> users = new ArrayList<>(room == null ? Collections.emptySet() : new java.util.TreeSet<>(room.users));
        if (req.getCoupleSelect()) {
            users.remove(h.getUserid());
        }
        int page = Math.max(req.getPage(), 1);
        bilin.userinfogateway.Userinfogateway.GetRoomOnlineUsersResp.Builder resp =
                bilin.userinfogateway.Userinfogateway.GetRoomOnlineUsersResp.newBuilder().setCommonret(ret(room == null ? 1 : 0))
                        .setHasMore(page * 20 < users.size());
        for (long user : users.subList(Math.min((page - 1) * 20, users.size()), Math.min(page * 20, users.size()))) {
            resp.addUsers(bilin.userinfogateway.Userinfogateway.OnlineUserInfo.newBuilder().setUserid(user)
                    .setNick(Huijiao.nicknames().getOrDefault((int) user, "")).setSex(Huijiao.sexOf((int) user))
                    .setMute(room.banned.contains(user)));
        }
        return Accounts.reply(request, resp.build().toByteArray());
    }

    private static Message startRandomCall(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Rcserver.StartRandomCallReq req = Accounts.parse(() -> Rcserver.StartRandomCallReq.parseFrom(request.getBody().getData()));
        seen("StartRandomCall", HeaderOuterClass.Header.newBuilder().setUserid(req.getHeader().getUserid()).build());
        String greet = GREETS.get(req.getSexValue());
        return Accounts.reply(request, Rcserver.StartRandomCallResp.newBuilder().setGreet(greet == null ? "" : greet)
                .build().toByteArray());
    }

    private static void accountInfo(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        long uid = number(form.get("uid"));
        try {
            JSONObject account = new JSONObject().put("currencyType", 50)
                    .put("amount", BALANCES.getOrDefault(uid, 0L));
            answer(exchange, 200, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("accountList", new JSONArray().put(account)).put("todayIncome", 0)).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{\"result\":-1}");
        }
    }

    private static void turnoverApi(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String path = exchange.getRequestURI().getPath();
        long uid = number(form.get("uid"));
        try {
            JSONObject data = new JSONObject(form.getOrDefault("data", "{}"));
            JSONObject msg = data.optJSONObject("jsonMsg");
            if (path.equals("/query/31/1010")) { // the props (gifts) sold
                JSONArray props = new JSONArray();
                for (Map.Entry<Integer, Object[]> p : PROPS.entrySet()) {
                    props.put(new JSONObject().put("propsId", p.getKey()).put("name", p.getValue()[0]).put("visible", true)
                            .put("usable", true).put("pricingList", new JSONArray().put(new JSONObject()
                                    .put("currencyType", 50).put("currencyAmount", p.getValue()[1]))));
                }
                answer(exchange, 200, new JSONObject().put("result", 0).put("cmd", 1010)
                        .put("jsonMsg", new JSONObject().put("propsList", props)).toString());
            } else if (path.equals(TURNOVER_API + "1009") && msg != null) {
                answer(exchange, 200, sendProps(msg.optLong("senderuid", uid), msg).toString()); // the form's uid is the room's here
            } else if (path.equals(TURNOVER_API + "1021")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<Integer, int[]> p : PRODUCTS.entrySet()) {
                    list.put(new JSONObject().put("cid", p.getKey()).put("srcAmount", p.getValue()[0])
                            .put("destAmount", p.getValue()[1]));
                }
                answer(exchange, 200, new JSONObject().put("result", 0).put("cmd", 1021)
                        .put("jsonMsg", new JSONObject().put("currencyType", 50).put("confList", list)).toString());
            } else if (path.equals(TURNOVER_API + "1022") && msg != null
                    && PRODUCTS.containsKey((int) number(msg.optString("chargeCurrencyConfigId")))) {
                int order;
                synchronized (ORDERS) {
                    order = ORDERS.size() + 1;
                    ORDERS.add(uid + " " + msg.optString("chargeCurrencyConfigId") + " "
                            + msg.optString("payChannel") + " unpaid");
                    ORDER_TIMES.add(System.currentTimeMillis());
                }
                String payUrl = System.getProperty(RemoteLink.URL_PROPERTY) + "/pay/order/" + order;
                answer(exchange, 200, new JSONObject().put("result", 0).put("cmd", 1022)
                        .put("jsonMsg", new JSONObject().put("payUrl", payUrl)).toString());
            } else {
                answer(exchange, 200, "{\"result\":-1}");
            }
        } catch (JSONException e) {
            answer(exchange, 400, "{\"result\":-1}");
        }
    }

    /**
     * api/31/1009: the sender (senderuid) pays count of prop propsId from his coins, the receiver (realRecveruid, else recveruid)
     * gets them, and the gift's message goes to everyone in room ssid (a SendRoomMsg of type 1); result 1 for an
     * unknown prop, a count below 1 or no such receiver, 2 when his coins don't cover it.
     */
    private static JSONObject sendProps(long uid, JSONObject msg) throws JSONException {
        Object[] props = PROPS.get(msg.optInt("propsId"));
        int count = msg.optInt("count");
        long to = msg.optLong("realRecveruid") != 0 ? msg.optLong("realRecveruid") : msg.optLong("recveruid");
        if (props == null || count < 1 || !Huijiao.NICKNAMES.containsKey((int) to)) {
            return new JSONObject().put("result", 1).put("cmd", 1009);
        }
        long cost = (long) (Integer) props[1] * count;
        if (!addBalance(uid, -cost)) {
            return new JSONObject().put("result", 2).put("cmd", 1009);
        }
        addBalance(to, cost);
        State room = ROOMS.get(msg.optLong("ssid"));
        if (room != null) {
            String said = new JSONObject().put("type", 1).put("userId", uid).put("nickname", Huijiao.NICKNAMES.getOrDefault((int) uid, ""))
                    .put("content", "送给 " + Huijiao.NICKNAMES.get((int) to) + " " + props[0] + " x" + count).toString();
            room.messages.add(said);
            byte[] push = Bcserver.SendRoomMsgReq.newBuilder().setMsgJson(said).setHeader(HeaderOuterClass.Header.newBuilder()
                    .setUserid(uid).setRoomid(msg.optLong("ssid"))).build().toByteArray();
            for (long user : room.users) {
                Handlers.toClient(SERVANT, clientUid, user, "SendRoomMsg", push);
            }
        }
        return new JSONObject().put("result", 0).put("cmd", 1009).put("jsonMsg", new JSONObject().put("senderuid", uid)
                .put("recveruid", to).put("propsId", msg.optInt("propsId")).put("count", count).put("buyCount", count)
                .put("expand", msg.optString("expand")));
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        raw = (raw == null ? "" : raw + "&") + body.toString("UTF-8");
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** queryRoomUserDetail.do (targetUserId): his card in a room, his User (userId, nickname, sex, head) as JSON text. */
    private static void userDetail(HttpExchange exchange) throws IOException {
        int target = (int) number(form(exchange).get("targetUserId"));
        try {
            if (!Huijiao.NICKNAMES.containsKey(target)) {
                answer(exchange, 200, "{\"result\":\"fail\",\"code\":404,\"errorMsg\":\"no such user\"}");
                return;
            }
            JSONObject user = user(target).put("bilinId", String.valueOf(target)); // his number: the user id, as search has it
            answer(exchange, 200, new JSONObject().put("result", "success").put("user", user.toString())
                    .put("totalDynamicNum", 0).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{\"result\":\"fail\"}");
        }
    }

    /** Adds a song to the accompaniment library. */
    public static void putSong(String title, String artist) {
        SONGS.add(new String[]{title, artist});
    }

    static List<String[]> songs() { synchronized (SONGS) { return new ArrayList<>(SONGS); } } // the kept songs, for HuijiaoKaraoke

    /** The number of music searches received. */
    public static int musicSearches() {
        return MUSIC_SEARCHES.get();
    }

    private static void searchMusic(HttpExchange exchange) throws IOException {
        MUSIC_SEARCHES.incrementAndGet();
        String key = form(exchange).getOrDefault("key", "");
        try {
            JSONArray list = new JSONArray();
            synchronized (SONGS) {
                for (int i = 0; i < SONGS.size(); i++) {
                    String[] song = SONGS.get(i);
                    if (!key.isEmpty() && (song[0].contains(key) || song[1].contains(key))) {
                        list.put(new JSONObject().put("id", i + 1).put("title", song[0]).put("artist", song[1]));
                    }
                }
            }
            answer(exchange, 200, new JSONObject().put("result", "success").put("musicList", list).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{\"result\":\"fail\"}");
        }
    }

    /** Each user's own songs: "title|artist|bs2Url", in upload order. */
    private static final Map<String, List<String>> UPLOADED = new java.util.concurrent.ConcurrentHashMap<>();

    /** The songs the user added to his own library, as "title|artist|address". */
    public static List<String> uploadedSongs(int userId) {
        return new ArrayList<>(UPLOADED.getOrDefault(String.valueOf(userId), Collections.emptyList()));
    }

    private static void uploadMusic(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange);
        String title = p.getOrDefault("title", "").trim();
        String url = p.getOrDefault("bs2Url", "").trim();
        if (title.isEmpty() || url.isEmpty() || !p.getOrDefault("userId", "").matches("[1-9]\\d*")) {
            answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"refused\"}");
            return;
        }
        List<String> mine = UPLOADED.computeIfAbsent(p.get("userId"), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        mine.add(title + "|" + p.getOrDefault("artist", "") + "|" + url);
        try {
            answer(exchange, 200, new JSONObject().put("result", "success").put("music", new JSONObject()
                    .put("id", 900000 + mine.size()).put("title", title).put("artist", p.getOrDefault("artist", ""))).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{\"result\":\"fail\"}");
        }
    }

    /** Keeps the sign-in page's words (word1..word4). */
    public static void putSignWords(String... words) {
        for (int i = 0; i < words.length; i++) {
            SIGN_WORDS.put("word" + (i + 1), words[i]);
        }
    }

    /** Whether the user signed in today. */
    public static boolean signedToday(long userId) {
        return SIGNED.getOrDefault(userId, Collections.emptySet()).contains(java.time.LocalDate.now());
    }

    private static void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        long uid = number(form.get("userId"));
        String path = exchange.getRequestURI().getPath();
        Set<java.time.LocalDate> days = SIGNED.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        try {
            JSONObject data = new JSONObject();
            if (path.equals("/userSignIn.do")) {
                days.add(today); // signing in again the same day answers the same day
                int run = 0;
                while (days.contains(today.minusDays(run))) {
                    run++;
                }
                data.put("signInTime", System.currentTimeMillis()).put("consecutiveTimes", run);
            } else if (path.equals("/getSignInWords.do")) {
                for (Map.Entry<String, String> word : SIGN_WORDS.entrySet()) {
                    data.put(word.getKey(), word.getValue());
                }
            } else if (path.equals("/getSignInStatus.do")) {
                data.put("signInStatus", days.contains(today) ? 2 : 1);
            } else if (path.equals("/getSignInHistoryByMonth.do")) {
                JSONArray list = new JSONArray();
                for (java.time.LocalDate day : new java.util.TreeSet<>(days)) {
                    if (day.getYear() == number(form.get("year")) && day.getMonthValue() == number(form.get("month"))) {
                        list.put(new JSONObject().put("signInTime", day.atStartOfDay(zone).toInstant().toEpochMilli()));
                    }
                }
                data.put("currentTime", System.currentTimeMillis()).put("signInHistory", list);
            }
            answer(exchange, 200, new JSONObject().put("result", "success").put("data", data).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{\"result\":\"fail\"}");
        }
    }

    /** The price in yuan of recharge product cid, 0 for none. */
    static int priceOf(int cid) {
        int[] product = PRODUCTS.get(cid);
        return product == null ? 0 : product[0];
    }

    /** The days the user signed in on. */
    static Set<java.time.LocalDate> signedDays(long userId) {
        return new java.util.HashSet<>(SIGNED.getOrDefault(userId, Collections.emptySet()));
    }

    /** The user's balance of currency 50. */
    public static long balanceOf(long userId) {
        return BALANCES.getOrDefault(userId, 0L);
    }

    /** Adds delta to the user's balance unless it would fall below 0; whether it did. */
    static synchronized boolean addBalance(long userId, long delta) {
        long now = BALANCES.getOrDefault(userId, 0L) + delta;
        if (now < 0) {
            return false;
        }
        BALANCES.put(userId, now);
        return true;
    }
}

// Stand-in for the small games server (not available): renleRaYrpcNotice's sendDiceAndMoraGameContent (a dice or rock-paper-scissors result one user sends another, in a chat or a room), with the unicast the receiver gets for it (diceAndMoraGameContentUniCast); velsanorLivePlay's hat game of a room's seats (hatGameOperationV2 starts and ends it, queryGameInfo answers it, hatGameInfoBroadcast tells the room).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.RenleRaHatGame;
import com.velsanor.proto.nano.RenleRaYrpcNotice;

/**
 * A game result is sent by its sender to a receiver who has a profile; game types are 1 (dice)
 * and 2 (rock-paper-scissors), and the result is the sender's (the client draws it). The receiver
 * gets the result as a unicast when it is the client of this process (the uid that last called
 * this server; before any call, a signed-in user). Every call needs a signed-in caller, who must be the sender.
 * <p>
 * Hat game: a room's owner or manager starts one (operation 1; 404 no such room, 403 not owner or
 * manager, 409 one is playing) and ends it (operation 0; 404 when none plays); each change is
 * broadcast to the room as hatGameInfoBroadcast. queryGameInfo answers the room's game: status 1
 * while one plays, 0 (no game) otherwise.
 */
public final class Games {
    static final String SERVICE = "renleRaYrpcNotice";
    static final String UNICAST = "diceAndMoraGameContentUniCast";
    static final int CODE_OK = 0;
    static final int CODE_BAD_REQUEST = 400;
    static final int CODE_FORBIDDEN = 403;
    static final int CODE_NOT_FOUND = 404;
    static final int TYPE_DICE = 1;
    static final int TYPE_MORA = 2;

    private static volatile long clientUid;
    static final String LIVE_PLAY = "velsanorLivePlay";
    static final int CODE_CONFLICT = 409;
    static final int HAT_PLAYING = 1;
    /** sid -> the game type of the hat game playing in the room. */
    private static final java.util.Map<Long, Integer> HAT_GAMES = new java.util.concurrent.ConcurrentHashMap<>();

    private Games() {
    }

    static void register() {
        LocalServer.register(SERVICE, "sendDiceAndMoraGameContent", Games::sendGameContent);
        LocalServer.register(LIVE_PLAY, "hatGameOperationV2", Games::hatGameOperation);
        LocalServer.register(LIVE_PLAY, "queryGameInfo", Games::hatGameInfo);
    }

    /**
     * Another user (sender) sends receiver a game result; returns the answer code
     * sendDiceAndMoraGameContent would give.
     */
    public static int send(long sender, long receiver, int gameType, int gameEntrance, String content) {
        int code = check(sender, receiver, gameType, content);
        if (code == CODE_OK) {
            deliver(sender, receiver, gameType, gameEntrance, content);
        }
        return code;
    }

    private static int check(long sender, long receiver, int gameType, String content) {
        if (gameType != TYPE_DICE && gameType != TYPE_MORA) {
            return CODE_BAD_REQUEST;
        }
        if (content == null || content.isEmpty()) {
            return CODE_BAD_REQUEST;
        }
        if (receiver == 0L || receiver == sender || Users.profile(receiver) == null) {
            return CODE_NOT_FOUND;
        }
        return CODE_OK;
    }

    private static void deliver(long sender, long receiver, int gameType, int gameEntrance, String content) {
        RenleRaYrpcNotice.DiceAndMoraGameContentUniCast unicast = new RenleRaYrpcNotice.DiceAndMoraGameContentUniCast();
        unicast.sendUid = sender;
        unicast.recvUid = receiver;
        unicast.gameType = gameType;
        unicast.gameEntrance = gameEntrance;
        unicast.gameContent = content;
        unicast.gameExtend = "";
        Handlers.toClient(SERVICE, clientUid, receiver, UNICAST, MessageNano.toByteArray(unicast));
    }

    private static Message sendGameContent(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        RenleRaYrpcNotice.SendDiceAndMoraGameContentReq req = Users.parse(new RenleRaYrpcNotice.SendDiceAndMoraGameContentReq(), request);
        RenleRaYrpcNotice.SendDiceAndMoraGameContentResp resp = new RenleRaYrpcNotice.SendDiceAndMoraGameContentResp();
        int code = req.sendUid != uid ? CODE_FORBIDDEN : check(uid, req.recvUid, req.gameType, req.gameContent);
        if (code == CODE_OK) {
            deliver(uid, req.recvUid, req.gameType, req.gameEntrance, req.gameContent);
        }
        resp.code = code;
        resp.message = code == CODE_OK ? "" : code == CODE_FORBIDDEN ? "not the sender" : code == CODE_NOT_FOUND ? "no such user" : "bad request";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The hat game of room sid: its type and status 1 while one plays, else status 0. */
    private static RenleRaHatGame.HatGameInfo hatGame(long sid) {
        Integer type = HAT_GAMES.get(sid);
        RenleRaHatGame.HatGameInfo info = new RenleRaHatGame.HatGameInfo();
        info.sid = sid;
        info.gameType = type == null ? 0 : type;
        info.status = type == null ? 0 : HAT_PLAYING;
        return info;
    }

    /** Operation 1 starts a hat game of gameType in the room, 0 ends it; the owner's or a manager's. */
    private static Message hatGameOperation(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaHatGame.HatGameOperationReq req = Users.parse(new RenleRaHatGame.HatGameOperationReq(), request);
        Room.State room = Handlers.room(req.sid);
        int code;
        if (room == null) {
            code = CODE_NOT_FOUND;
        } else if (!room.canManage(uid)) {
            code = CODE_FORBIDDEN;
        } else if (req.operation == 1) {
            code = HAT_GAMES.putIfAbsent(req.sid, req.gameType) == null ? CODE_OK : CODE_CONFLICT;
        } else {
            code = HAT_GAMES.remove(req.sid) != null ? CODE_OK : CODE_NOT_FOUND;
        }
        if (code == CODE_OK) {
            RoomExtras.pushToRoom(new ServiceId(LIVE_PLAY, "hatGameInfoBroadcast"), req.sid, hatGame(req.sid));
        }
        RenleRaHatGame.HatGameOperationResp resp = new RenleRaHatGame.HatGameOperationResp();
        resp.code = code;
        resp.message = code == CODE_OK ? "" : code == CODE_NOT_FOUND ? (room == null ? "no such room" : "no game playing")
                : code == CODE_FORBIDDEN ? "not the owner or a manager" : "a game is playing";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message hatGameInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaHatGame.QueryGameInfoReq req = Users.parse(new RenleRaHatGame.QueryGameInfoReq(), request);
        RenleRaHatGame.QueryGameInfoResp resp = new RenleRaHatGame.QueryGameInfoResp();
        resp.message = "";
        resp.hatGameInfo = hatGame(req.sid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}

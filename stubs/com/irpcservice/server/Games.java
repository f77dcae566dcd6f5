// Stand-in for the small games server (not available): renleRaYrpcNotice's sendDiceAndMoraGameContent (a dice or rock-paper-scissors result one user sends another, in a chat or a room), with the unicast the receiver gets for it (diceAndMoraGameContentUniCast).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.RenleRaYrpcNotice;

/**
 * A game result is sent by its sender to a receiver who has a profile; game types are 1 (dice)
 * and 2 (rock-paper-scissors), and the result is the sender's (the client draws it). The receiver
 * gets the result as a unicast when it is the client of this process (the uid that last called
 * this server; before any call, a signed-in user). Every call needs a signed-in caller, who must be the sender.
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

    private Games() {
    }

    static void register() {
        LocalServer.register(SERVICE, "sendDiceAndMoraGameContent", Games::sendGameContent);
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
}

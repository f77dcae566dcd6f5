// Stand-in for huijiao's room server, its room settings and plays (not available): bilin.bcserver2.BCServantObj's ChangeBroRoomAutoToMikeStatus and BroRoomPraise, over the RPC channel.
package com.irpcservice.server;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import bilin.HeaderOuterClass;
import bilin.Push;
import bilin.bcserver.Bcserver;

/**
 * Each open room of {@link HuijiaoRoom} (its sid, its owner's userId) keeps, from its opening on, whether its
 * owner set automatic taking of the mic and the praises given in it. ChangeBroRoomAutoToMikeStatus by the
 * owner (the header's user is the room's sid) sets it (OPENAUTOTOMIKE) or clears it (CLOSEAUTOTOMIKE); while
 * it is set, a user who applies for the mic (AudienceLinkOperation, {@link HuijiaoRoom#linkMic}) takes the
 * first free seat at once instead of waiting in the queue, and the room's stage push tells everyone in it.
 * BroRoomPraise by a user in the room, not its owner, adds count (at least 1) to the room's praises
 * ({@link #praises}). Others, or no such room: ret 1.
 */
public final class HuijiaoRoomPlay {
    private static final class Play {
        final long opened; // the room's opening time, as HuijiaoRoom keeps it: a room opened again starts anew
        volatile boolean autoToMike;
        final Map<Long, Long> praises = new ConcurrentHashMap<>(); // user -> praises he gave

        Play(long opened) {
            this.opened = opened;
        }
    }

    private static final Map<Long, Play> PLAYS = new ConcurrentHashMap<>();

    private HuijiaoRoomPlay() {
    }

    static void register() {
        LocalServer.register(HuijiaoRoom.SERVANT, "ChangeBroRoomAutoToMikeStatus", HuijiaoRoomPlay::autoToMike);
        LocalServer.register(HuijiaoRoom.SERVANT, "BroRoomPraise", HuijiaoRoomPlay::praise);
    }

    /** The open room sid's play state, or null for no room. */
    private static Play play(long sid) {
        Object[] room = HuijiaoRoom.openRooms().get(sid);
        if (room == null) {
            return null;
        }
        return PLAYS.compute(sid, (k, p) -> p != null && p.opened == (long) room[2] ? p : new Play((long) room[2]));
    }

    /** Whether room sid's owner set automatic taking of the mic. */
    public static boolean autoToMike(long sid) {
        Play play = play(sid);
        return play != null && play.autoToMike;
    }

    /** The praises given in room sid since it opened. */
    public static long praises(long sid) {
        Play play = play(sid);
        return play == null ? 0 : play.praises.values().stream().mapToLong(Long::longValue).sum();
    }

    private static Message autoToMike(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Bcserver.ChangeBroRoomAutoToMikeStatusReq req = Accounts.parse(() ->
                Bcserver.ChangeBroRoomAutoToMikeStatusReq.parseFrom(request.getBody().getData()));
        HeaderOuterClass.Header h = req.getHeader();
        Play play = play(h.getRoomid());
        boolean owner = play != null && h.getUserid() == h.getRoomid();
        if (owner) {
            play.autoToMike = req.getAutolink() == Push.BaseRoomInfo.AUTOLINK.OPENAUTOTOMIKE;
        }
        return answer(request, owner ? 0 : 1);
    }

    private static Message praise(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Bcserver.BroRoomPraiseReq req = Accounts.parse(() -> Bcserver.BroRoomPraiseReq.parseFrom(request.getBody().getData()));
        HeaderOuterClass.Header h = req.getHeader();
        Play play = play(h.getRoomid());
        boolean taken = play != null && req.getCount() > 0 && h.getUserid() != h.getRoomid()
                && HuijiaoRoom.isIn(h.getRoomid(), h.getUserid());
        if (taken) {
            play.praises.merge(h.getUserid(), (long) req.getCount(), Long::sum);
        }
        return answer(request, taken ? 0 : 1);
    }

    private static Message answer(Message request, int ret) {
        return Accounts.reply(request, Bcserver.BroRoomOpResp.newBuilder()
                .setCommonret(HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(ret)).build().toByteArray());
    }
}

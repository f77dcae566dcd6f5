// Stand-in for huijiao's room server, its room settings and plays (not available): bilin.bcserver2.BCServantObj's ChangeBroRoomAutoToMikeStatus and BroRoomPraise, over the RPC channel.
package com.irpcservice.server;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

import bilin.HeaderOuterClass;
import bilin.Push;
import bilin.bcserver.Bcserver;

/**
 * Each open room of {@link HuijiaoRoom} (its sid, its owner's userId) keeps in its state, from its opening on,
 * whether its owner set automatic taking of the mic and the praises given in it. ChangeBroRoomAutoToMikeStatus by
 * the owner (the header's user is the room's sid) sets it (OPENAUTOTOMIKE) or clears it (CLOSEAUTOTOMIKE); while
 * it is set, a user who applies for the mic (AudienceLinkOperation, {@link HuijiaoRoom#linkMic}) takes the
 * first free seat at once instead of waiting in the queue, and the room's stage push tells everyone in it.
 * BroRoomPraise by a user in the room, not its owner, adds count (at least 1) to the room's praises
 * ({@link #praises}). Others, or no such room: ret 1.
 */
public final class HuijiaoRoomPlay {
    private HuijiaoRoomPlay() {
    }

    static void register() {
        LocalServer.register(HuijiaoRoom.SERVANT, "ChangeBroRoomAutoToMikeStatus", HuijiaoRoomPlay::autoToMike);
        LocalServer.register(HuijiaoRoom.SERVANT, "BroRoomPraise", HuijiaoRoomPlay::praise);
    }

    /** Whether room sid's owner set automatic taking of the mic. */
    public static boolean autoToMike(long sid) {
        HuijiaoRoom.State room = HuijiaoRoom.state(sid);
        return room != null && room.autoToMike;
    }

    /** The praises given in room sid since it opened. */
    public static long praises(long sid) {
        HuijiaoRoom.State room = HuijiaoRoom.state(sid);
        return room == null ? 0 : room.praises.values().stream().mapToLong(Long::longValue).sum();
    }

    private static Message autoToMike(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Bcserver.ChangeBroRoomAutoToMikeStatusReq req = Accounts.parse(() ->
                Bcserver.ChangeBroRoomAutoToMikeStatusReq.parseFrom(request.getBody().getData()));
        HeaderOuterClass.Header h = req.getHeader();
        HuijiaoRoom.State room = HuijiaoRoom.state(h.getRoomid());
        boolean owner = room != null && h.getUserid() == h.getRoomid();
        if (owner) {
            room.autoToMike = req.getAutolink() == Push.BaseRoomInfo.AUTOLINK.OPENAUTOTOMIKE;
        }
        return answer(request, owner ? 0 : 1);
    }

    private static Message praise(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Bcserver.BroRoomPraiseReq req = Accounts.parse(() -> Bcserver.BroRoomPraiseReq.parseFrom(request.getBody().getData()));
        HeaderOuterClass.Header h = req.getHeader();
        HuijiaoRoom.State room = HuijiaoRoom.state(h.getRoomid());
        boolean taken = room != null && req.getCount() > 0 && h.getUserid() != h.getRoomid()
                && HuijiaoRoom.isIn(h.getRoomid(), h.getUserid());
        if (taken) {
            room.praises.merge(h.getUserid(), (long) req.getCount(), Long::sum);
        }
        return answer(request, taken ? 0 : 1);
    }

    private static Message answer(Message request, int ret) {
        return Accounts.reply(request, Bcserver.BroRoomOpResp.newBuilder()
                .setCommonret(HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(ret)).build().toByteArray());
    }
}

// Stand-in for the live play server's room settings (not available): velsanorLivePlay's insertOrUpdateRoomDivisionMode and queryRoomDivisionModeInfo (a room's revenue sharing mode, with roomDivisionModeBroadcast to the room) and queryMicroInfo (whether taking a seat of a room is free).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorLiveplay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A room's revenue sharing mode is 0 until its owner sets it (0 or 1; 404 no such room, 403 not the
 * owner, 400 another value); each change is broadcast to the room as roomDivisionModeBroadcast. No
 * free seat is offered in any room: queryMicroInfo answers free false (404 for an unknown room).
 * Every call needs a signed-in caller.
 */
public final class RoomPlay {
    static final String SERVICE = "velsanorLivePlay";

    /** sid -> the room's revenue sharing mode (absent: 0). */
    private static final Map<Long, Integer> DIVISION_MODES = new ConcurrentHashMap<>();

    private RoomPlay() {
    }

    static void register() {
        LocalServer.register(SERVICE, "insertOrUpdateRoomDivisionMode", RoomPlay::setDivisionMode);
        LocalServer.register(SERVICE, "queryRoomDivisionModeInfo", RoomPlay::divisionMode);
        LocalServer.register(SERVICE, "queryMicroInfo", RoomPlay::microInfo);
    }

    private static Message setDivisionMode(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.RoomDivisionModeReq req = Users.parse(new VelsanorLiveplay.RoomDivisionModeReq(), request);
        Room.State room = Handlers.room(req.sid);
        VelsanorLiveplay.RoomDivisionModeResp resp = new VelsanorLiveplay.RoomDivisionModeResp();
        if (room == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "no such room";
        } else if (room.owner != uid) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not the owner";
        } else if (req.divisionMode != 0 && req.divisionMode != 1) {
            resp.code = Room.CODE_BAD_SEAT;
            resp.message = "no such mode";
        } else {
            DIVISION_MODES.put(req.sid, req.divisionMode);
            VelsanorLiveplay.RoomDivisionModeBroadcast broadcast = new VelsanorLiveplay.RoomDivisionModeBroadcast();
            broadcast.sid = req.sid;
            broadcast.divisionMode = req.divisionMode;
            RoomExtras.pushToRoom(new ServiceId(SERVICE, "roomDivisionModeBroadcast"), req.sid, broadcast);
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message divisionMode(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.QueryRoomDivisionModeReq req = Users.parse(new VelsanorLiveplay.QueryRoomDivisionModeReq(), request);
        VelsanorLiveplay.QueryRoomDivisionModeResp resp = new VelsanorLiveplay.QueryRoomDivisionModeResp();
        if (Handlers.room(req.sid) == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "no such room";
        } else {
            resp.message = "";
            resp.divisionMode = DIVISION_MODES.getOrDefault(req.sid, 0);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message microInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.QueryMicroInfoReq req = Users.parse(new VelsanorLiveplay.QueryMicroInfoReq(), request);
        VelsanorLiveplay.QueryMicroInfoResp resp = new VelsanorLiveplay.QueryMicroInfoResp();
        if (Handlers.room(req.sid) == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "no such room";
        } else {
            resp.message = "";
            resp.free = false;
            resp.subTitle = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}

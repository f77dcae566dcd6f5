// Stand-in for huijiao's one-to-one call server (not available): bilin.ccserver.CCServantObj's ApplyTalking, StartTalking and TalkingHeartBeat over the RPC channel, and over HTTP the peer's detail queryFriendDetail.html and the label status after a talk, v1/rc/chattag/tagstatus.
package com.irpcservice.server;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import bilin.HeaderOuterClass;
import bilin.ccserver.Cctalking;

/**
 * A call is an application, known by its applyid. ApplyTalking opt 0 from a user with no
 * application of that id keeps one (caller userid, callee targetuid), which reaches the callee as
 * the call's notice does ({@link #applicationTo}); the callee's opt 0 accepts it, opt 1 of either
 * side refuses or withdraws it (the application is dropped); each answer is pushed, as the
 * answering request, to the other side. An answer to no kept application of these two users is
 * refused (ret 1). StartTalking operation 0 of
 * a side of an accepted application starts their talk in a new channel, operation 1 ends it; both
 * sides are pushed the request, the channel as its header's roomid (ret 1 for no accepted
 * application). TalkingHeartBeat answers ret 0. A push reaches this process's client when it is
 * the user: the one whose calls come without another client's uid (uid 0, as huijiao's own calls
 * come).
 * <p>queryFriendDetail.html (friendUserId; a signed-in caller) answers that user (User: userId,
 * bilinId, nickname, sex, his profile and head as queryUserInfo.html gives them) and our
 * relation: FRIEND when each likes the other, else NONE.
 * <p>v1/rc/chattag/tagstatus (to_userid) answers status 0, the peer may be labelled, with no
 * labels set (none are kept here).
 */
public final class HuijiaoCall {
    static final String SERVANT = "bilin.ccserver.CCServantObj";

    /** applyid -> {caller, callee, accepted 0/1, channel}. */
    private static final Map<Long, long[]> CALLS = new ConcurrentHashMap<>();
    private static final AtomicLong CHANNELS = new AtomicLong(9000);
    private static volatile long clientUid;

    private HuijiaoCall() {
    }

    static void register(com.sun.net.httpserver.HttpServer server) {
        server.createContext("/queryFriendDetail.html", HuijiaoCall::friendDetail);
        server.createContext("/v1/rc/chattag/tagstatus", exchange -> Huijiao.answer(exchange, 200, "{\"status\":0,\"setTags\":[]}"));
        LocalServer.register(SERVANT, "ApplyTalking", HuijiaoCall::apply);
        LocalServer.register(SERVANT, "StartTalking", HuijiaoCall::start);
        LocalServer.register(SERVANT, "TalkingHeartBeat", (uid, id, request) -> Accounts.reply(request,
                Cctalking.TalkingHeartBeatResp.newBuilder().setCret(ret(0)).build().toByteArray()));
    }

    private static Message apply(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Cctalking.ApplyTalkingReq req = Accounts.parse(() -> Cctalking.ApplyTalkingReq.parseFrom(request.getBody().getData()));
        seen(uid, req.getUserid());
        long[] call = CALLS.get(req.getApplyid());
        boolean ok;
        if (call == null) {
            ok = req.getOpt() == 0;
            if (ok) {
                CALLS.put(req.getApplyid(), new long[]{req.getUserid(), req.getTargetuid(), 0, 0});
            }
        } else {
            boolean caller = call[0] == req.getUserid() && call[1] == req.getTargetuid();
            boolean callee = call[1] == req.getUserid() && call[0] == req.getTargetuid();
            ok = (caller && req.getOpt() == 1) || callee;
            if (ok && req.getOpt() == 0) {
                call[2] = 1;
            } else if (ok) {
                CALLS.remove(req.getApplyid());
            }
        }
        if (ok && call != null) {
            push(req.getTargetuid(), "ApplyTalking", req.toByteArray());
        }
        return Accounts.reply(request, Cctalking.ApplyTalkingResp.newBuilder().setCret(ret(ok ? 0 : 1)).build().toByteArray());
    }

    /** The applyid of the latest application kept for callee (as the call's notice brings it to his phone), 0 for none. */
    public static long applicationTo(long callee) {
        long applyId = 0;
        for (Map.Entry<Long, long[]> call : CALLS.entrySet()) {
            if (call.getValue()[1] == callee && call.getValue()[2] == 0) {
                applyId = Math.max(applyId, call.getKey());
            }
        }
        return applyId;
    }

    private static Message start(long uid, ServiceId id, Message request) throws LocalServer.Failure {
        Cctalking.StartTalkingReq req = Accounts.parse(() -> Cctalking.StartTalkingReq.parseFrom(request.getBody().getData()));
        seen(uid, req.getUserid());
        long[] call = null;
        for (long[] c : CALLS.values()) {
            if (c[2] == 1 && (c[0] == req.getUserid() && c[1] == req.getTargetuid() || c[1] == req.getUserid() && c[0] == req.getTargetuid())) {
                call = c;
            }
        }
        if (call != null) {
            if (req.getOperation() == 0 && call[3] == 0) {
                call[3] = CHANNELS.incrementAndGet();
            }
            byte[] push = req.toBuilder().setHeader(req.getHeader().toBuilder().setRoomid(call[3])).build().toByteArray();
            if (req.getOperation() == 1) {
                CALLS.values().remove(call);
            }
            push(call[0], "StartTalking", push);
            push(call[1], "StartTalking", push);
        }
        return Accounts.reply(request, Cctalking.StartTalkingResp.newBuilder().setCret(ret(call == null ? 1 : 0)).build().toByteArray());
    }

    private static void friendDetail(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int me = Huijiao.signedIn(p);
        String friend = p.getOrDefault("friendUserId", "");
        if (me == 0 || !friend.matches("\\d+") || !Huijiao.NICKNAMES.containsKey(Integer.valueOf(friend))) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"errorMsg\":\"no such user\"}");
            return;
        }
        int id = Integer.parseInt(friend);
        boolean friends = HuijiaoHome.likers(id).contains((long) me) && HuijiaoHome.likers(me).contains((long) id);
        try {
            org.json.JSONObject user = new org.json.JSONObject().put("userId", id).put("bilinId", String.valueOf(id))
                    .put("nickname", Huijiao.NICKNAMES.get(id)).put("sex", Huijiao.SEXES.getOrDefault(id, 0));
            org.json.JSONObject answer = new org.json.JSONObject().put("result", "success").put("User", user)
                    .put("relation", new org.json.JSONObject().put("relation", friends ? "FRIEND" : "NONE"));
            HuijiaoProfile.fill(id, user, answer);
            HuijiaoHead.fill(id, user);
            Huijiao.answer(exchange, 200, answer.toString());
        } catch (org.json.JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
        }
    }

    private static void seen(long uid, long user) {
        if (uid == 0L) {
            clientUid = user;
        }
    }

    private static void push(long user, String function, byte[] body) {
        if (user != 0L && user == clientUid) {
            LocalServer.push(new ServiceId(SERVANT, function), new Message.Builder().setProtoData(body).build());
        }
    }

    private static HeaderOuterClass.CommonRetInfo ret(int value) {
        return HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(value).build();
    }
}

/*
 * Builds request messages for the remote channel service "lpfChannel" and sends each one through
 * ServiceUtils.send with the caller's callback. Every method fills an LpfChannel request proto,
 * wraps it in a ServiceUtils.ServiceReq together with the service name and one function-name
 * constant, and then sends it. The methods return nothing, so the only way a caller sees a result
 * is the callback it hands to send. Some methods quietly skip sending when sid, uid or the uid
 * list fails a check. In that case the callback is never invoked, and callers must not wait on it.
 * The class keeps no state, and its private constructor leaves only the static calls.
 */
package tv.athena.live.component.business.channel.repository;

import android.text.TextUtils;

import com.yy.liveplatform.proto.nano.LpfChannel;

import app.log3.Logger2;
import tv.athena.live.utils.ServiceUtils;

/**
 * 频道Model
 */
public class ChannelModel {
    /**
     * Tag used by the Logger2 calls in both entranceChannel overloads.
     */
    private static final String TAG = "ChannelModel";

    //============================================前端接口============================================
    public static final String CHANNEL_SERVICE_NAME = "lpfChannel";

    //接口------禁止游戏语音用户列表接口（直播）
    static final String FUN_GET_DISABLE_TEXT_USER = "getDisableTextUsers";
    //接口------屏蔽用户(直播）
    static final String FUN_GET_DISABLE_SIGNAL_USER = "disableUser";
    //接口------根据mTopSid，uid查看能否发送信令
    static final String FUN_GET_ISDISABLE_CHAT_USER = "isDisableTextUser";
    //接口------踢出频道接口
    static final String FUN_GET_KICK_USER = "kickUser";
    //接口------栏目房间
    static final String FUN_GET_ENTRANCE_CHANNEL = "entranceChannel";
    //接口------设置房间管理员
    static final String FUN_SET_CHANNEL_MANAGER = "editChannelManager";
    //接口------获取房间管理员
    static final String FUN_GET_CHANNEL_MANAGER = "getChannelManagers";
    //接口------是否禁止语音用户
    static final String FUN_IS_DISABLE_TEXT_USER = "isDisableTextUser";
    //接口-----黑名单
    static final String FUN_GET_BAN_USER = "banUser";
    //接口-----获取频道用户信息
    static final String FUN_GET_CHANNEL_USER = "getChannelUsers";
    //接口-----发送心跳
    static final String FUN_GET_LIVEROOM_HEARTBEAT = "heartbeat";
    //接口-----设置频道密码
    static final String FUN_SET_CHANNEL_PASSWORD = "editChannelPassword";

    /**
     * Function name that only inviteUserToChannelReq uses.
     */
    static final String FUN_INVITE_USER_T0_CHANNEL = "inviteUserToChannel";


    //============================================前端接口============================================
    private ChannelModel() {

    }

    /**
     * 从频道服务器获取禁言/禁公屏列表
     *
     * @param callback
     */
    public static void getDisableUsers(long sid, ServiceUtils.CallBack<LpfChannel.GetDisableTextUsersResp> callback) {
        // A sid of zero or less sends nothing, so the callback never fires.
        if (sid > 0) {
            // The request carries only the sid.
            LpfChannel.GetDisableTextUsersReq req = new LpfChannel.GetDisableTextUsersReq();
            req.sid = sid;
            ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
            serviceReq.mFunctionName = FUN_GET_DISABLE_TEXT_USER;
            serviceReq.mServerName = CHANNEL_SERVICE_NAME;
            serviceReq.mReqParam = req;
            ServiceUtils.send(serviceReq, callback);
        }
    }

    /**
     * 屏蔽用户发言
     * 禁言和取消
     * 添加原因
     */
    public static void blockUser(long sid, long[] uids, boolean op, String reason, ServiceUtils.CallBack<LpfChannel.DisableUserResp> callback) {
        // Both checks must pass: sid must be positive, and uids must be non-null and non-empty.
        // For example, sid 10 with an empty array sends nothing.
        if (sid > 0 && uids != null && uids.length > 0) {
            LpfChannel.DisableUserReq req = new LpfChannel.DisableUserReq();
            req.sid = sid;
            req.uids = uids;
            // The method's doc says op chooses between muting and un-muting. It is passed through
            // unchanged, and reason is not checked for null or empty.
            req.op = op;
            req.reason = reason;
            ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
            serviceReq.mFunctionName = FUN_GET_DISABLE_SIGNAL_USER;
            serviceReq.mServerName = CHANNEL_SERVICE_NAME;
            serviceReq.mReqParam = req;
            ServiceUtils.send(serviceReq, callback);
        }
    }

    /**
     * uid是否已禁言不能发送信令
     *
     * @param sid
     * @param uid
     * @param callback
     */
    public static void isDisable(long sid, long uid, ServiceUtils.CallBack<LpfChannel.IsDisableTextUserResp> callback) {
        // Both sid and uid must be positive, or nothing is sent.
        if (sid > 0 && uid > 0) {
            LpfChannel.IsDisableTextUserReq req = new LpfChannel.IsDisableTextUserReq();
            req.sid = sid;
            req.uid = uid;
            ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
            serviceReq.mFunctionName = FUN_GET_ISDISABLE_CHAT_USER;
            serviceReq.mServerName = CHANNEL_SERVICE_NAME;
            serviceReq.mReqParam = req;
            ServiceUtils.send(serviceReq, callback);
        }
    }

    /**
     * 将用户踢出频道
     *
     * @param sid
     * @param seconds
     * @param reason
     * @param callback
     */
    public static void kickOutUser(long sid, long[] uids, int seconds, String reason, ServiceUtils.CallBack<LpfChannel.KickUserResp> callback) {
        // Same check as blockUser. The seconds value goes into the request with no range check
        // here.
        if (sid > 0 && uids != null && uids.length > 0) {
            LpfChannel.KickUserReq req = new LpfChannel.KickUserReq();
            req.sid = sid;
            req.uids = uids;
            req.seconds = seconds;
            req.reason = reason;
            ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
            serviceReq.mFunctionName = FUN_GET_KICK_USER;
            serviceReq.mServerName = CHANNEL_SERVICE_NAME;
            serviceReq.mReqParam = req;
            ServiceUtils.send(serviceReq, callback);
        }
    }

    /**
     * 发送进入频道接口
     *
     * @param uid
     * @param sid         mSid
     * @param channelName 频道名称
     * @param anchorUid   频道主播UID
     * @param callback    回调
     */
    public static void entranceChannel(long uid, final String nickname, long sid, String channelName, long anchorUid, String anchorNickName
            , boolean isAnchor, final ServiceUtils.CallBack<LpfChannel.EntranceChannelResp> callback) {
        // The check runs before the log line, so a rejected call leaves no trace in the log.
        if (sid > 0 && uid > 0) {
            Logger2.i(TAG, "channelModel.entranceChannel***less   sid: " + sid + ",uid: " + uid + ", streamerId: " + anchorUid + ", username: " + nickname);
            // TextUtils.isEmpty treats null and "" alike, so a missing nickname becomes the uid as
            // text. For example, uid 12345 with nickname null gives userName "12345".
            String userName = nickname;
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(uid);
                Logger2.infoFormat(TAG, "entranceChannel userName = %s", userName);
            }
            // The anchor name falls back to anchorUid in the same way. anchorUid is never checked,
            // so an empty name with anchorUid 0 becomes "0".
            if (TextUtils.isEmpty(anchorNickName)) {
                anchorNickName = String.valueOf(anchorUid);
                Logger2.infoFormat(TAG, "entranceChannel streameNickName = %s", anchorNickName);
            }
            LpfChannel.EntranceChannelReq req = new LpfChannel.EntranceChannelReq();
            req.sid = sid;
            // channelName gets no default and may reach the request as null.
            req.channelName = channelName;
            req.uid = uid;
            // The isAnchor flag travels in the request's op field.
            req.op = isAnchor;
            req.userName = userName;
            req.anchorUid = anchorUid;
            req.anchorName = anchorNickName;
            ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
            serviceReq.mFunctionName = FUN_GET_ENTRANCE_CHANNEL;
            serviceReq.mServerName = CHANNEL_SERVICE_NAME;
            serviceReq.mReqParam = req;
            ServiceUtils.send(serviceReq, callback);
        }
    }

    /**
     * 获取直播间管理员列表
     *
     * @param callback callback
     */
    public static void getLiveRoomManagerList(long sid, ServiceUtils.CallBack<LpfChannel.GetChannelManagersResp> callback) {


        // This method has no sid check, unlike getDisableUsers, so any sid, including 0, is sent.
        LpfChannel.GetChannelManagersReq req = new LpfChannel.GetChannelManagersReq();
        req.sid = sid;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_GET_CHANNEL_MANAGER;
        serviceReq.mServerName = CHANNEL_SERVICE_NAME;
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);

    }

    /**
     * 设置频道管理员
     *
     * @param sid         sid
     * @param targetUid   targetUid
     * @param op          true:添加，false:删除
     * @param channelRole channelRole
     * @param callback    回调
     */
    public static void editChannelManager(final long sid, long targetUid, boolean op, int channelRole, ServiceUtils.CallBack<LpfChannel.EditChannelManagerResp> callback) {

        // Nothing is checked here. The doc says op true adds a manager and false removes one, and
        // channelRole is passed through as given.
        LpfChannel.EditChannelManagerReq req = new LpfChannel.EditChannelManagerReq();
        req.sid = sid;
        req.targetUid = targetUid;
        req.op = op;
        req.channelRole = channelRole;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_SET_CHANNEL_MANAGER;
        serviceReq.mServerName = CHANNEL_SERVICE_NAME;
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);

    }


    /**
     * Asks for the channel's user list for sid, with no check on sid.
     */
    public static void queryChannelUsers(long sid, ServiceUtils.CallBack<LpfChannel.GetChannelUsersResp> callback) {

        LpfChannel.GetChannelUsersReq req = new LpfChannel.GetChannelUsersReq();
        req.sid = sid;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_GET_CHANNEL_USER;
        serviceReq.mServerName = CHANNEL_SERVICE_NAME;
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);
    }

    public static void editChannelPassword(long sid, String password, ServiceUtils.CallBack<LpfChannel.EditChannelPasswordResp> callback) {

        // The password is sent as given, and null or empty values are not filtered.
        LpfChannel.EditChannelPasswordReq req = new LpfChannel.EditChannelPasswordReq();
        req.sid = sid;
        req.password = password;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_SET_CHANNEL_PASSWORD;
        serviceReq.mServerName = CHANNEL_SERVICE_NAME;
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);


    }

    /**
     * 请求服务器，加入频道心跳
     */
    public static void sendJoinChannelHeartBeat(long anchorId, long sid, long uid, ServiceUtils.CallBack<LpfChannel.HeartbeatResp> callback) {
        // The heartbeat carries anchor uid, sid and uid, none of them checked. Each call sends
        // exactly one request.
        LpfChannel.HeartbeatReq req = new LpfChannel.HeartbeatReq();
        req.anchorUid = anchorId;
        req.sid = sid;
        req.uid = uid;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_GET_LIVEROOM_HEARTBEAT;
        serviceReq.mServerName = CHANNEL_SERVICE_NAME;
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);

    }

    /**
     * A second entry-request builder. Unlike the overload above, it fills password, token,
     * position token and extend, but sets no channel name or anchor fields. It uses the same
     * function name and the same sid/uid check.
     */
    public static void entranceChannel(long uid, String userName, long sid, boolean op, String password, String vt,String lbs,
                                       String extend, final ServiceUtils.CallBack<LpfChannel.EntranceChannelResp> callback) {
        if (sid > 0 && uid > 0) {
            Logger2.i(TAG, "channelModel.entranceChannel()  sid: " + sid + ",uid: " + uid + ", username: " + userName + ", extend: " + extend);
            // Same empty-name rule as the other overload: an empty name becomes the uid as text.
            if(TextUtils.isEmpty(userName)){
                userName = String.valueOf(uid);
                Logger2.infoFormat(TAG, "entranceChannel userName = %s", userName);
            }
            LpfChannel.EntranceChannelReq req = new LpfChannel.EntranceChannelReq();
            req.sid = sid;
            req.uid = uid;
            req.op = op;
            req.userName = userName;
            req.password = password;
            // vt goes into token, and lbs goes into positionToken. Neither gets a default.
            req.token = vt;
            req.positionToken = lbs;
            // A null extend becomes "", but any other value, including "", is sent unchanged.
            req.extend = extend == null?"":extend;
            ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
            serviceReq.mFunctionName = FUN_GET_ENTRANCE_CHANNEL;
            serviceReq.mServerName = CHANNEL_SERVICE_NAME;
            serviceReq.mReqParam = req;
            ServiceUtils.send(serviceReq, callback);
        }
    }

    /**
     * No check on sid or toUids, and extendInfo is not turned from null into "" as the entry
     * request does.
     */
    public static void inviteUserToChannelReq(long anchorUid, long sid, long[] toUids,String extendInfo, ServiceUtils.CallBack<LpfChannel.InviteUserToChannelResp> callback) {
        LpfChannel.InviteUserToChannelReq req = new LpfChannel.InviteUserToChannelReq();
        req.anchorUid = anchorUid;
        req.sid = sid;
        req.toUids = toUids;
        req.extend = extendInfo;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_INVITE_USER_T0_CHANNEL;
        serviceReq.mServerName = CHANNEL_SERVICE_NAME;
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);

    }

    /**
     * This sends the same function string as isDisable, because both constants hold
     * "isDisableTextUser". Here uid comes first in the parameter list, and there is no check on
     * sid or uid.
     */
    public static void isChatDisableUser(long uid,long sid, ServiceUtils.CallBack<LpfChannel.IsDisableTextUserResp> callback) {
        LpfChannel.IsDisableTextUserReq req = new LpfChannel.IsDisableTextUserReq();
        req.sid = sid;
        req.uid = uid;
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_IS_DISABLE_TEXT_USER;
        serviceReq.mServerName = CHANNEL_SERVICE_NAME;
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);
    }
}

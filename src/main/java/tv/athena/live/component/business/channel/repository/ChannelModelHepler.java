/*
 * Thin static helpers over ChannelModel for entering a channel and editing its password, plus one
 * method that posts the configured system notice as a ChatSystemMessageEvent through Sly.
 * sendEntranceWater supplies its own callback. That callback only logs a failure, and on success
 * it calls IKickOff.onKickOff when the response code equals 1. entranceChannelReq forwards to the
 * eight-argument entranceChannel overload with extend set to "".
 */
package tv.athena.live.component.business.channel.repository;

import android.text.TextUtils;

import com.yy.liveplatform.proto.nano.LpfChannel;

import tv.athena.core.sly.Sly;
import tv.athena.live.basesdk.channel.IKickOff;
import tv.athena.live.basesdk.config.BaseDataConfig;
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent;
import app.log3.Logger2;
import tv.athena.live.utils.ServiceUtils;
import service.ProtoResponse;
import tv.athena.service.api.ServiceFailResult;

/**
 * 频道帮助类
 */
public class ChannelModelHepler{
    private static final String TAG = "ChannelModelHepler";

    private ChannelModelHepler(){

    }


    /**
     * 获取系统通知
     */
    public static void requestCommonInfo(){
        // The notice is posted only when the configured text is non-empty, but it is logged either
        // way, even when null.
        String systemCommonInfo = BaseDataConfig.getSystemCommonInfo();
                if(!TextUtils.isEmpty(systemCommonInfo)) {
                    Sly.Companion.post(new ChatSystemMessageEvent(systemCommonInfo));
                }
        Logger2.i(TAG,"systemNotice = "+systemCommonInfo);

    }

    /**
     * Passes straight through to ChannelModel with no extra checks.
     */
    public static void editChannelPassword(long sid, String password, ServiceUtils.CallBack<LpfChannel.EditChannelPasswordResp> callback) {
        ChannelModel.editChannelPassword(sid, password, callback);
    }

    /**
     * 直播间流水:进入房间请求接口(没有返回)
     *
     * @param myUid 用户UID
     * @param sid   房间id
     */
    public static void sendEntranceWater(long myUid, String userName, long sid, String channelName, long streamerId, String streamerNickName, boolean isAnchor, final IKickOff param) {
        Logger2.d(TAG, "channelmodelhelper.sendEntranceWater() myUid=" + myUid + ", topId=" + sid + ",channeName=" + channelName + ",streamerId=" + streamerId + ",streamerNickName=" + streamerNickName);
        // Catches exceptions raised by the entranceChannel call itself. They are logged and not
        // rethrown, so the caller never sees them.
        try {
            ChannelModel.entranceChannel(myUid, userName, sid, channelName, streamerId, streamerNickName, isAnchor, new ServiceUtils.CallBack<LpfChannel.EntranceChannelResp>() {
                @Override
                public LpfChannel.EntranceChannelResp get() {
                    // Returns a new, empty response object on each call.
                    return new LpfChannel.EntranceChannelResp();
                }

                @Override
                public void onMessageFail(ServiceFailResult failResult, Exception e) {
                    Logger2.infoFormat(TAG, "entranceChannelfail %s", "failed");
                }

                @Override
                public void onMessageSuccess(ProtoResponse<LpfChannel.EntranceChannelResp> data) {
                    Logger2.i(TAG, "entrance water");
                    // Only code 1 kicks the user out. Any other code just leaves the log line
                    // above. param is not checked for null.
                    if (data.getData().code == 1) {
                        //踢人
                        param.onKickOff();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.i(TAG, "entranceChannelResp error");
        }
    }

    public static void entranceChannelReq(long myUid, String userName, long sid, boolean isAnchor, String password,String vt,String lbs,ServiceUtils.CallBack<LpfChannel.EntranceChannelResp> callback) {
        // Sends "" as extend, which ChannelModel keeps as "".
        ChannelModel.entranceChannel(myUid, userName, sid, isAnchor, password,vt,lbs,"", callback);
    }
}

/*
 * Builds the command 1010 request that fetches the props list. Its payload carries the current
 * user's id and an empty expand string, and for video rooms it uses the video room channel instead
 * of the default.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props;

import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;
import com.zennorix.huijiao.utils.UserUtil;

public class PropsListReq extends TurnoverProtocolBase.ApiReq {
    private static final int CMD = 1010;

    public PropsListReq(boolean isVideoRoom) {
        this.cmd = CMD;
        this.jsonMsg = new TurnoverProtocolBase.ApiReqData( this.cmd, "", UserUtil.getMyUserIdInt() );
        if(isVideoRoom){
            this.jsonMsg.usedChannel=TurnoverProtocolBase.VIDEO_ROOM_USED_CHANNEL;
        }
    }
    public TurnoverProtocolBase.ApiReqData jsonMsg;
}

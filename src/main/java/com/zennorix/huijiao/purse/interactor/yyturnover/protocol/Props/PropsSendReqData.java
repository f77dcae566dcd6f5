/*
 * Payload for sending props. The constructor records the item, count, receiver and real receiver,
 * copies the session id into both ssid and sid, and takes the sender id from the current user.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props;

import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;
import com.zennorix.huijiao.utils.UserUtil;

public class PropsSendReqData extends TurnoverProtocolBase.ApiReqData {
    public int senderuid = 0;
    public int senderimid = 0;
    public String sendernickname = "";
    public int recveruid = 0;
    public String recvernickname = "";
    public int propsId;
    public int count;
    public int ssid;
    public int sid;
    public int realRecveruid=0;
    public String realRecvernickname="";
    public int senderExternUid=0;
    public int payWay=0;
    public String payAdditionInfo;


    public PropsSendReqData(int cmd, int ssid, int propsId, int count, int recveruid, String recvernickname,int realRecveruid,String realRecvernickname,String expand) {
        super( cmd, expand );
        this.propsId = propsId;
        this.count = count;
        this.recveruid = recveruid;
        this.recvernickname = recvernickname;
        this.realRecveruid = realRecveruid;
        this.realRecvernickname = realRecvernickname;
        this.ssid = ssid;
        this.sid = ssid;
        this.senderuid = UserUtil.getMyUserIdInt();
        // super(cmd, expand) left uid at 0, so it is set here to the sender's id, making both
        // fields hold the same value.
        this.uid = this.senderuid;
        // The room type is read from the RoomData singleton at construction time, so the channel
        // reflects the room that is active when the request is built.
        if(RoomData.getInstance().isVideoRoom()){
            this.usedChannel=TurnoverProtocolBase.VIDEO_ROOM_USED_CHANNEL;
        }
    }
}

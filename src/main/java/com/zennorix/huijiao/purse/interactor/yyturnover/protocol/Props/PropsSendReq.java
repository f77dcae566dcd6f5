/*
 * Builds the command 1009 request that sends props to a receiver. The constructor stores the
 * command code and forwards every argument unchanged to PropsSendReqData, which fills in the
 * sender.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props;

import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;

public class PropsSendReq extends TurnoverProtocolBase.ApiReq {
    private static final int CMD = 1009;
    public PropsSendReqData jsonMsg;

    public PropsSendReq(int ssid, int propsId, int count, int recveruid, String recvernickname,int realRecveruid,String realRecvernickname,String expand) {
        this.cmd = CMD;
        jsonMsg = new PropsSendReqData( cmd, ssid, propsId, count, recveruid, recvernickname,realRecveruid,realRecvernickname,expand );
    }
}

/*
 * Builds the command 1001 request. The outer object carries the command code, and its nested data
 * object carries the session id, the current user's id and an empty expand string.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;
import com.zennorix.huijiao.utils.UserUtil;

/**
 * 1001 的请求
 */
@Keep
public class ToInfoReq extends TurnoverProtocolBase.ApiReq {
    private static final int CMD = 1001;
    public ToInfoReqData jsonMsg;

    public ToInfoReq(int sid) {
        super( CMD );
        this.jsonMsg = new ToInfoReqData( sid, UserUtil.getMyUserIdInt(), "" );
    }

    public static class ToInfoReqData extends TurnoverProtocolBase.ApiReqData {
        public int sid;

        public ToInfoReqData(int sid, int uid, String expand) {
            // Passing CMD keeps the payload's cmd equal to the outer request's cmd.
            super( CMD, expand, uid );
            this.sid = sid;
        }

        public String toString() {
            return JSON.toJSONString( this );
        }
    }
}

/*
 * Defines an empty request, which serializes itself with fastjson, and a response carrying code,
 * msg and a data block of four strings: consumeRatio, consumeName, rateName and anchorRate.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;

public class ToParam {

    public static class ToParamReq extends TurnoverProtocolBase.Req {
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class ToParamResp extends TurnoverProtocolBase.Resp {
        public ToParamRespData data;
        public int code;
        public String msg;

        public static class ToParamRespData {
            public String consumeRatio;
            public String consumeName;
            public String rateName;
            public String anchorRate;
        }
    }

}

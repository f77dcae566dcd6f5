/*
 * Defines the recharge order request and its response. RECHARGE_CHANNEL pairs each payment channel
 * with the channel and method strings sent to the server. RechargeReq wraps a RechargeReqData
 * under jsonMsg, and both pass the same command number 1022 to their TurnoverProtocolBase parents.
 * RechargeResp returns the payUrl inside its jsonMsg.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;

public class Recharge {

    /**
     * Each constant carries a channel code and a method string. UNION_PAY is the only one that
     * uses "wap".
     */
    public static enum RECHARGE_CHANNEL {
        ALI_PAY("Zfb", "wapApp")
        , WECHAT_PAY("Weixin" , "wapApp")
        , UNION_PAY("Unionpay" , "wap");

        String payChannel;
        String payMethod;

        RECHARGE_CHANNEL(String channel, String method) {
            this.payChannel = channel;
            this.payMethod = method;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getPayMethod() {
            return payMethod;
        }
    };

    public static class RechargeReq extends TurnoverProtocolBase.ApiReq {

        /**
         * Shared by the request and its data so that both carry the same command.
         */
        static final int RECHARGE_CMD = 1022;

        public RechargeReq(RechargeReqData reqData) {
            super(RECHARGE_CMD);
            jsonMsg = reqData;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        public RechargeReqData jsonMsg;

        public static class RechargeReqData extends TurnoverProtocolBase.ApiReqData {

            public RechargeReqData(int yyuid,
                                       RECHARGE_CHANNEL channel,
                                       String configId,
                                       float amount,
                                       long cid,
                                       String adpos){
                super(RECHARGE_CMD,adpos,yyuid);
                // The cid argument is sent under the name sid.
                this.sid = cid;
                // Sent as text, so 6.0f becomes "6.0" and 0.5f becomes "0.5".
                this.amount = Float.toString(amount);
                // channel must not be null, since both strings are read from it.
                payChannel = channel.getPayChannel();
                payMethod = channel.getPayMethod();
                chargeCurrencyConfigId = configId;
            }

            public long sid;
            public String amount;
            public String payChannel;
            public String payMethod;
            /**
             * This is a string rather than a boolean, so the JSON carries "true" in quotes.
             */
            public String needUnicast = "true";
            public String chargeCurrencyConfigId;

            public int usedChannel = 10002;

            @Override
            public String toString() {
                return JSON.toJSONString(this);
            }
        }
    }

    public static class RechargeResp extends TurnoverProtocolBase.ApiResp {
        public RechargeRespData jsonMsg;

        public static class RechargeRespData extends TurnoverProtocolBase.ApiRespData {
            public String payUrl;
        }
    }

}

/*
 * Defines the paged request for recharge records and the response that lists them.
 * RechargeRecordReq sends a page number and a page size. Each RespData in the response converts
 * itself into a PurseRechargeRecordData for PursePayHistoryAdapter, translating amount, time,
 * channel and numeric status on the way.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.purse.PurseRecordUtil;
import com.zennorix.huijiao.purse.bean.PurseRechargeRecordData;

import java.util.ArrayList;

public class RechargeRecord {

    public static class RechargeRecordReq extends TurnoverProtocolBase.Req {

        public RechargeRecordReq(int pageN,int pageS){
                this.page  = pageN;
                this.pageSize = pageS;
        }

        public int page;
        public int pageSize;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class RechargeRecordResp extends TurnoverProtocolBase.Resp {

        public int code;
        public String msg;

        public ArrayList<RespData> data;

        public static class RespData{
            public int status;

            public long id;
            public int currencyType ;
            public int amount;// in cents
            public String chargeTime ;
            public String payChannel;

            public PurseRechargeRecordData toRecordInformation() {
                PurseRechargeRecordData recordData = new PurseRechargeRecordData();
                // Integer division drops the cents, so 1999 becomes 19.
                recordData.rmb = amount / 100;
                // chargeTime must be a numeric string, or Long.parseLong throws.
                recordData.time = PurseRecordUtil.formatDataFromPayRecord(Long.parseLong(chargeTime));
                recordData.channel = channelName();
                recordData.status = payStatus();
                recordData.id = id;
                return recordData;
            }

            String channelName(){
                // A payChannel that contains neither code yields null.
                return payChannel.indexOf("Zfb") >= 0 ? "支付宝" : payChannel.indexOf("Weixin") >= 0 ? "微信支付" : null;
            }

            /**
             * 0 and 3 map to PAYING and 1 maps to SUCCEED. -1, 2, 4, 5 and any unlisted value stay
             * FAILED, the starting value.
             */
            PurseRechargeRecordData.Status payStatus() {
                PurseRechargeRecordData.Status returnStatus = PurseRechargeRecordData.Status.FAILED;
                switch (status) {
                    case 0:
                        returnStatus = PurseRechargeRecordData.Status.PAYING;
                        break;
                    case 1:
                        returnStatus = PurseRechargeRecordData.Status.SUCCEED;
                        break;
                    case 3:
                        returnStatus = PurseRechargeRecordData.Status.PAYING;
                        break;
                    case -1:
                    case 2:
                    case 4:
                    case 5:
                        returnStatus = PurseRechargeRecordData.Status.FAILED;
                        break;
                    default:
                }
                return returnStatus;
            }

        }

    }
}

/*
 * Defines the request for the list of recharge packages and the response that carries it.
 * RechargeListReq wraps a RechargeListReqData under jsonMsg, and both are built with command 1021.
 * The response's jsonMsg holds confList, a list of PayItem entries. Each PayItem converts itself
 * into the PurseIconAmount that ChoosePayAmountAdapter displays.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.utils.config.Constant;

import java.util.List;

public class RechargeList {

    public static class RechargeListReq extends TurnoverProtocolBase.ApiReq {

        static final int RECHARGE_LIST_CMD = 1021;

        public RechargeListReq(RechargeListReqData reqData){
            super(RECHARGE_LIST_CMD);
            jsonMsg = reqData;
        }
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        public RechargeListReqData jsonMsg;

        public static class RechargeListReqData extends TurnoverProtocolBase.ApiReqData{

            public RechargeListReqData(int yyuid,String adpos){
                super(RECHARGE_LIST_CMD,adpos,yyuid);
            }

            @Override
            public String toString() {
                return JSON.toJSONString(this);
            }
        }
    }

    public static class RechargeListResp extends TurnoverProtocolBase.ApiResp {
        public RechargeListRespData jsonMsg;

        public static class RechargeListRespData extends TurnoverProtocolBase.ApiRespData{
            public List<PayItem> confList;
            public int currencyType;
        }

        public static class PayItem {
            public int cid;
            public String name;
            public boolean hasAct;
            public String offersTips;
            public int offersType;
            public int destAmount;
            public float srcAmount;
            public int level;
            public int offersRate;
            public String productId;
            public boolean offersCurrencySame;

            public int chargeRate;

            /**
             * The casts truncate: srcAmount 6.5 gives rmb 6. virtualCoin is destAmount times
             * Constant.RevenueConfig.NORMAL_RATE with the fraction dropped. The selected flag
             * stays false.
             */
            public PurseIconAmount toPurseIconAmount() {
                PurseIconAmount iconAmount = new PurseIconAmount();
                iconAmount.cid = this.cid;
                iconAmount.offers = countOffers();
                iconAmount.rmb = (int)srcAmount;
                iconAmount.virtualCoin = (int) (destAmount * Constant.RevenueConfig.NORMAL_RATE);
                return iconAmount;
            }

            /**
             * Only offersType 2 yields a bonus, equal to offersRate; for example, offersRate 500
             * gives offers 500. Every other type gives 0, and the adapter then hides the bonus
             * text.
             */
            private int countOffers() {
                int offers = 0;
                switch (offersType) {
                    case 2:
                        offers = offersRate;
                        break;
                    default:
                        break;
                }
                return offers;
            }
        }


        static final int PAY_CMD = 2021;

        public String spTips;
        public int currencyType;

    }
}

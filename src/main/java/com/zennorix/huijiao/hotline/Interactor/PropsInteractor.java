/*
 * Talks to the turnover service through TurnoverHttpClient to load the props list, send a paid
 * prop and fetch a recipient's props. Each method wraps its typed callback in a ResponseCallback
 * that parses the JSON reply with fastjson and routes parse errors into the failure path. The
 * props list keeps the last raw list text in mLastPropsList, so an unchanged list skips parsing
 * and triggers sameResponseWithLast. Send and recipient results are posted to the main thread via
 * TaskExecutor, while list results are called directly on the thread that runs the
 * ResponseCallback.
 */
package com.zennorix.huijiao.hotline.Interactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.purse.interactor.TurnoverHttpClient;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.Props;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.PropsListReq;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.PropsListRespData;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.PropsSendReq;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.PropsSendResp;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.PropsSendRespData;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.ToInfoReq;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.ToInfoResp;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.ToInfoRespData;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.callback.ResponseCallback;

import java.util.List;

public class PropsInteractor {
    public interface PropsListCallback {
        void loadFail(String json);
        void loadSuccess(List<Props> list);
        void sameResponseWithLast();
    }

    public interface UserPropsListCallback {
        void loadFail(String json);
        void loadSuccess(List<ToInfoRespData.UserProps> list);
    }

    public interface PropsSendFreeCallback {
        void onSuccess(int code);
        void onFail(String json);
    }

    public interface PropsSendPayCallback {
        void sendSuccess(PropsSendRespData jsonMsg);
        void sendFail(int code);
    }

    /**
     * Raw propsList JSON from the last successful parse, compared as plain text. It is held per
     * instance, so a new PropsInteractor always parses its first list.
     */
    private String mLastPropsList;

    // 获取道具列表
    public void asyncGetPropsList(@NonNull final PropsListCallback callback,boolean isHotLine) {
        final ResponseCallback httpCallback = new ResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                PropsListRespData respData = null;
                try {
                    long s = System.currentTimeMillis();
                    // jsonMsg is read as a string and parsed again, so the list sits two levels
                    // deep: reply, then jsonMsg, then propsList.
                    String propsBoStr = JSON.parseObject(response).getString("jsonMsg");
                    JSONObject jsonObject = JSON.parseObject(propsBoStr);
                    response = jsonObject.getString("propsList");
                    String lastPropsList = mLastPropsList;
                    // The match is exact text equality, so the same content with different
                    // ordering or spacing still goes through full parsing.
                    if (lastPropsList != null && response.equals(lastPropsList)) {
                        LogUtil.i("PropsInteractor",
                                "same props list with last request (" + (System.currentTimeMillis() - s) + "ms)");
                        if (callback != null) {
                            callback.sameResponseWithLast();
                        }
                        return true;
                    }
                    // This is stored only after object parsing succeeds, so a list that failed to
                    // parse is parsed again when it comes back.
                    String propsList = response;
                    // 添加一个array字符串
                    response = "{propsList:" + jsonObject.getString("propsList") + "}";
                    respData = JSON.parseObject(response, PropsListRespData.class);
                    if (respData != null) {
                        mLastPropsList = propsList;
                    }
                    LogUtil.i("PropsInteractor", "json parse time: " + (System.currentTimeMillis() - s));
                } catch (Exception e) {
                    // response may already hold the extracted or wrapped list here, so the log
                    // shows the text that was being parsed when the error occurred.
                    LogUtil.e("PropsInteractor", response + " -- parse props response error ", e);
                }
                if (respData != null) {
                    List<Props> giftList = respData.getPropsList();
                    if (callback != null) {
                        callback.loadSuccess(giftList);
                    }
                } else {
                    // Any parse failure, including a missing jsonMsg or propsList, goes to the
                    // same loadFail as a network failure, with the text "parse json failed".
                    onFail("parse json failed");
                }
                return true;
            }

            @Override
            public boolean onFail(String response) {
                if (callback != null) {
                    callback.loadFail(response);
                }
                return true;
            }
        };
        TurnoverHttpClient.post("query", new PropsListReq(isHotLine), httpCallback, 0, false);
    }

    // 调用赠送道具接口
    public void postPayProps(int srcUserId, int targetToId, int uid, int giftServiceId, String giftPrice,
                             int giftPriceToWindowCoinRate, String crc, String priceType, PropsSendPayCallback callback) {
        // start is taken before the request, so the reported duration covers the whole round trip
        // up to the main-thread callback.
        long start = System.currentTimeMillis();
        final PropsSendPayCallback callback1 = callback;
        ResponseCallback httpCallback = new ResponseCallback() {

            @Override
            public boolean onSuccess(String response) {
                // With no callback the reply is not parsed and no success rate is reported.
                if (callback1 != null) {
                    PropsSendResp propsSendResp = null;
                    try {
                        propsSendResp = JSON.parseObject(response, PropsSendResp.class);
                    } catch (Exception e) {
                        LogUtil.e("PropsInteractor", "parse props response error ", e);
                    }
                    // A reply that fails to parse or lacks jsonMsg is turned into a failure, which
                    // then reports getErrCode() and calls sendFail(0).
                    if (propsSendResp == null || propsSendResp.getJsonMsg() == null) {
                        onFail("-1");
                        return false;
                    }
                    final PropsSendRespData jsonMsg = propsSendResp.getJsonMsg();
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success reports the elapsed time with code "0"; failures report
                            // getErrCode() instead.
                            NewWellatoSDKUtil.reportSendGiftSuccessRate(System.currentTimeMillis() - start, "0");
                            callback1.sendSuccess(jsonMsg);
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean onFail(final String response) {
                LogUtil.i("PropsInteractor", "postPayProps onFail, response:" + response);
                if (callback1 != null) {
                    TaskExecutor.postToMainThread(() -> {
                        // sendFail always receives 0; the error code only reaches the success-rate
                        // report.
                        callback1.sendFail(0);
                        NewWellatoSDKUtil.reportSendGiftSuccessRate(System.currentTimeMillis() - start,
                                getErrCode() + "");
                    });
                    return false;
                }
                return true;
            }
        };
        // The sender id is passed as the fourth argument, where the list and recipient requests
        // pass 0.
        TurnoverHttpClient.post("api",
                new PropsSendReq(srcUserId, targetToId, uid,
                        giftServiceId, giftPrice, giftPriceToWindowCoinRate, crc, priceType),
                httpCallback, srcUserId, false);
    }

    // 获取收礼人信息
    public void getToInfo(int fromId, @Nullable final UserPropsListCallback callback) {
        LogUtil.d("PropsInteractor", "getToInfo");
        ResponseCallback httpCallback = new ResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                ToInfoResp respData = null;
                try {
                    respData = JSON.parseObject(response, ToInfoResp.class);
                } catch (Exception e) {
                    LogUtil.e("PropsInteractor", response + " -- parse props response error ", e);
                }
                // A missing jsonMsg is treated like a parse error and ends in loadFail("parse json
                // failed") on the main thread.
                if (respData != null && respData.getJsonMsg() != null) {
                    List<ToInfoRespData.UserProps> list = respData.getJsonMsg().getBilinPropsList();
                    if (callback != null) {
                        TaskExecutor.postToMainThread(() -> callback.loadSuccess(list));
                    }
                } else {
                    onFail("parse json failed");
                }
                return true;
            }

            @Override
            public boolean onFail(String response) {
                if (callback != null) {
                    TaskExecutor.postToMainThread(() -> callback.loadFail(response));
                }
                return true;
            }
        };
        TurnoverHttpClient.post("api", new ToInfoReq(fromId), httpCallback, 0, false);
    }
}

/*
 * Queries the server for the current user's zmxy binding state, saves the result through
 * ZmxyBindInfoManager and posts a ZmxyBindEvent on the UI thread. A separate call binds an account
 * and hands the parsed reply to a caller callback. The static querying flag keeps queryBindState
 * from starting a second request while one is pending. A failed query is retried once after two
 * seconds.
 */
package com.zennorix.huijiao.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.bean.ZmxyBindInfo;
import com.zennorix.huijiao.hotline.eventbus.ZmxyBindEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.purse.interactor.TurnoverHttpClient;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.BindAlipayAccount;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.BindInfo;
import com.zennorix.network.loopj.callback.ResponseCallback;

/**
 * 提供芝麻信用是否授权及查询等方法
 */
public class ZmxyHelper {

    /**
     * Set by queryBindState and cleared at the end of either callback; while it is true, further
     * queryBindState calls do nothing.
     */
    private static boolean querying = false;

    static boolean isQuerying() {
        return querying;
    }

    /**
     * Calls queryBindInfo directly without setting querying. The retried request therefore runs
     * with the flag false, and its own failure schedules no further retry, so each queryBindState
     * gets at most one retry.
     */
    static void retryQueryBindState() {
        queryBindInfo();
    }

    private static final ZmxyBindInfoManager bindInfoManager = ZmxyBindInfoManager.getInstance();

    public static void queryBindState() {
        if (!querying) {
            querying = true;
            queryBindInfo();
        }
    }

    /**
     * 查询绑定信息
     */
    private static void queryBindInfo() {

        BindInfo.BindInfoReq req = new BindInfo.BindInfoReq(UserUtil.getMyUserIdInt());
        // On success, the "data" object is stored with zmxyBinded 0 and the event is posted even
        // if parsing or saving threw. A reply without "data" saves and posts nothing, and the flag
        // is still cleared.
        TurnoverHttpClient.post("zmxy/secure/bindInfo", req, new ResponseCallback<String>() {
            @Override
            protected boolean onSuccess(String responseString) {
                LogUtil.i("ZmxyHelper", "auth succeed");
                JSONObject jsonObject = JsonUtil.toObject(responseString);

                if (jsonObject != null) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject != null) {
                        try {
                            ZmxyBindInfo bindInfo = JSON.parseObject(dataObject.toString(),ZmxyBindInfo.class);
                            bindInfo.setUserId(UserUtil.getMyUserIdInt());
                            bindInfo.setZmxyBinded(0);
                            bindInfoManager.saveZmxyBindInfo(bindInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleTimer.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBusHelper.post(new ZmxyBindEvent());
                            }
                        });
                    }
                }

                querying = false;
                return true;
            }

            @Override
            protected boolean onFail(String errorString) {
                BindInfo.BindInfoResp bindInfoResp = JsonUtil.toObject(errorString, BindInfo.BindInfoResp.class);
                if(bindInfoResp!=null){
                    // Code −404 stores a record holding only the user id with zmxyBinded 1 and
                    // posts the event; −400 and −500 are only logged, and other codes do nothing
                    // here.
                    if (bindInfoResp.getCode() == -404) {
                        ZmxyBindInfo bindInfo = new ZmxyBindInfo();
                        bindInfo.setUserId(UserUtil.getMyUserIdInt());
                        bindInfo.setZmxyBinded(1);
                        bindInfoManager.saveZmxyBindInfo(bindInfo);
                        SimpleTimer.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBusHelper.post(new ZmxyBindEvent());
                            }
                        });
                        LogUtil.i("ZmxyHelper", "isCreditAuth is false");
                    } else if (bindInfoResp.getCode() == -400) {
                        LogUtil.i("ZmxyHelper", "获取用户支付宝绑定信息，参数错误！");
                    } else if (bindInfoResp.getCode() == -500) {
                        LogUtil.i("ZmxyHelper", "获取用户支付宝绑定信息，服务器出错！");
                    }
                }

                // 查询中失败时，2 秒后重试
                if (ZmxyHelper.isQuerying()) {
                    SimpleTimer.runOnWorkerThread(new Runnable() {
                        @Override
                        public void run() {
                            ZmxyHelper.retryQueryBindState();
                        }
                    },2000);
                }

                querying = false;
                return false;
            }
        },0,false);

    }

    /**
     * Success and failure bodies are both parsed into BindAlipayAccountResp and passed to the
     * callback. If parsing throws, the exception is printed and the callback is not called.
     */
    public static void bindAlipayAccount(BindAlipayAccount.BindAlipayAccountReq req, final  IbindAlipayAccountCallBack callBack){
        TurnoverHttpClient.post("zmxy/secure/bindAlipayAccount", req, new ResponseCallback<String>() {
            @Override
            protected boolean onSuccess(String responseString) {
                LogUtil.i("ZmxyHelper", "bindAlipayAccount succeed");

                try {
                    BindAlipayAccount.BindAlipayAccountResp resp= JSON.parseObject(responseString,BindAlipayAccount.BindAlipayAccountResp.class);
                    callBack.getAlipayAccountResponse(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            protected boolean onFail(String errorString) {
                try {
                    BindAlipayAccount.BindAlipayAccountResp resp= JSON.parseObject(errorString,BindAlipayAccount.BindAlipayAccountResp.class);
                    callBack.getAlipayAccountResponse(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        },0,false);
    }



    /**
     * Receives the parsed reply for both outcomes, so implementations must read the response
     * itself to tell success from failure.
     */
    public interface IbindAlipayAccountCallBack{
        void getAlipayAccountResponse(BindAlipayAccount.BindAlipayAccountResp response);
    }

}

/*
 * Sends add-praise and cancel-praise requests for dynamics and keeps the server in step with the
 * state DynamicManager holds. A synchronized in-flight list stops a second request for the same
 * dynamic while one is pending. When a request succeeds, the stored isPraise is checked, and the
 * opposite request is sent if it no longer matches. praise and cancelPraise call
 * dynamicManager.praiseDynamic and then send the request inside a TaskExecutor task.
 * rePublishPraise resends what getFailPraise returns, and results go back through
 * dynamicManager.praiseResult.
 */
package com.zennorix.huijiao.service;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PraiseManager {

    /**
     * Identifies a dynamic by user id, dynamic id and creation time. It doesn't override equals,
     * so List.remove finds only the very object that was added; the callbacks rely on this by
     * removing the same reference.
     */
    public static class MyDynamic{
        int dynamicUserId;
        long dynamicId;
        long dynamicCreateOn;

        @Override
        public String toString() {
            return "MyDynamic [dynamicUserId=" + dynamicUserId + ", dynamicId=" + dynamicId + ", dynamicCreateOn=" + dynamicCreateOn + "]";
        }

        public MyDynamic(int dynamicUserId, long dynamicId, long dynamicCreateOn) {
            this.dynamicCreateOn = dynamicCreateOn;
            this.dynamicId = dynamicId;
            this.dynamicUserId = dynamicUserId;
        }
    }
    private static final String TAG = "PraiseManager";
    private static PraiseManager praiseManager = new PraiseManager();
    /**
     * Holds dynamics with a request in flight. Iterating a synchronized list needs its lock held,
     * so isRequestNet is only called inside synchronized (myDynamics).
     */
    private final List<MyDynamic> myDynamics = Collections.synchronizedList(new ArrayList<MyDynamic>());
    private DynamicManager dynamicManager;
    private PraiseManager() {
        dynamicManager = DynamicManager.getInstance();
    }

    public static PraiseManager getInstance() {
        return praiseManager;
    }
    public void praise(final MyDynamic myDynamic) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // praiseDynamic runs before the request step. If a request for this dynamic is
                // already in flight, addPraise drops the request, but this call has already run.
                dynamicManager.praiseDynamic(myDynamic.dynamicUserId, myDynamic.dynamicId, true);
                addPraise(myDynamic);
            }
        });
    }

    public void cancelPraise(final MyDynamic myDynamic) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "cancelPraise");
                dynamicManager.praiseDynamic(myDynamic.dynamicUserId,myDynamic.dynamicId,false);
                cancelPraiseImpl(myDynamic);
            }
        });
    }

    private boolean isRequestNet(MyDynamic myDynamic){
        boolean result = false;
        // A match needs all three fields equal; the same dynamicId with a different
        // dynamicCreateOn doesn't count.
        for(MyDynamic my : myDynamics){
            if(my != null && myDynamic != null){
                if(my.dynamicCreateOn == myDynamic.dynamicCreateOn && my.dynamicId == myDynamic.dynamicId && my.dynamicUserId == myDynamic.dynamicUserId){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    protected void cancelPraiseImpl(final MyDynamic myDynamic) {
        // Checking and adding under one lock means two quick taps can't both pass: the first adds
        // the entry and sends, and the second finds it and returns without a request.
        synchronized (myDynamics) {
            if (isRequestNet(myDynamic))  {
                LogUtil.i(TAG,"正在请求网络中，此次点击不请求网路");
                return;
            }
            LogUtil.i(TAG,"发送取消赞的请求，当前动态为：" + myDynamic.toString());
            myDynamics.add(myDynamic);
        }
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("deleteDynamicPraise.html"), null, true, false, new NetworkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtil.i(TAG, "取消赞成功");
                // Removed before the state check so the follow-up request below isn't dropped by
                // isRequestNet.
                myDynamics.remove(myDynamic);
                Dynamic dy = dynamicManager.getDynamicById(myDynamic.dynamicUserId, myDynamic.dynamicId);
                // If the stored dynamic is back to isPraise 1 when the cancel succeeds, the add is
                // sent now. A missing dynamic or any other value counts as done.
                if (dy == null || dy.getIsPraise() != 1)
                    dynamicManager.praiseResult(myDynamic.dynamicUserId,myDynamic.dynamicId, true);
                else {
                    addPraise(myDynamic);
                }
            }
            @Override
            public boolean onFail(JSONObject object) {
                myDynamics.remove(myDynamic);
                dynamicManager.praiseResult(myDynamic.dynamicUserId,myDynamic.dynamicId, false);
                LogUtil.i(TAG, "取消赞失败");
                if (object != null) {
                    String result = object.getString("result");
                    if ("Err-807".equals(result)) {
                        showToast("对方已对你进行了权限设置");
                    }else if ("Err-808".equals(result)) {
                        showToast("此动态已删除");
                        // For Err-808, a true result follows the false one sent above.
                        dynamicManager.praiseResult(myDynamic.dynamicUserId,myDynamic.dynamicId, true);
                    }
                }
                return true;
            }

        }, "dynamicId", myDynamic.dynamicId + "", "dynamicUserId", myDynamic.dynamicUserId + "",
                "dynamicCreateOn", myDynamic.dynamicCreateOn + "");
    }


    protected void showToast(String string) {
        ToastUtil.showToast(string);
    }


    protected void addPraise(final MyDynamic myDynamic) {
        synchronized (myDynamics) {
            if (isRequestNet(myDynamic))  {
                LogUtil.i(TAG,"正在请求网络中，此次点击不请求网路");
                return;
            }
            LogUtil.i(TAG,"发送赞的请求，当前动态为：" + myDynamic.toString());
            myDynamics.add(myDynamic);
        }
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("addDynamicPraise.html"), null, true, false, new NetworkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtil.i(TAG, "赞成功");
                myDynamics.remove(myDynamic);
                Dynamic dy = dynamicManager.getDynamicById(myDynamic.dynamicUserId,myDynamic.dynamicId);
                // Mirrors the cancel case: a stored isPraise of 0 after the add succeeds sends the
                // cancel. Any other value or a missing dynamic reports success.
                if (dy == null || dy.getIsPraise() != 0)
                    dynamicManager.praiseResult(myDynamic.dynamicUserId,myDynamic.dynamicId, true);
                else {
                    cancelPraiseImpl(myDynamic);
                }
            }
            @Override
            public boolean onFail(JSONObject object) {
                dynamicManager.praiseResult(myDynamic.dynamicUserId,myDynamic.dynamicId, false);
                LogUtil.i(TAG, "赞失败");
                myDynamics.remove(myDynamic);
                if (object != null) {
                    String result = object.getString("result");
                    if ("Err-807".equals(result)) {
                        showToast("对方已对你进行了权限设置");
                    } else if ("Err-808".equals(result)) {
                        showToast("此动态已删除");
                        dynamicManager.praiseResult(myDynamic.dynamicUserId,myDynamic.dynamicId, true);
                    }
                }
                return true;
            }
        }, "dynamicId", myDynamic.dynamicId + "", "dynamicUserId", myDynamic.dynamicUserId + "",
                "dynamicCreateOn", myDynamic.dynamicCreateOn + "");
    }

    /**
     * Resends each praise that getFailPraise returns, choosing add or cancel from the stored
     * isPraise (1 adds). A null or empty list does nothing.
     */
    public void rePublishPraise() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<Dynamic> failPraises = dynamicManager.getFailPraise();
                LogUtil.i(TAG,"rePublishPraise...");
                if (failPraises == null || failPraises.size() <= 0) {
                    return;
                }
                LogUtil.i(TAG,"rePublishPraise---failPairses size:" + failPraises.size());
                for (Dynamic dynamic : failPraises) {
                    // updateDynamicPraiseResending is called for each dynamic before its request
                    // is sent.
                    dynamicManager.updateDynamicPraiseResending(dynamic);
                    MyDynamic myDynamic = new MyDynamic(dynamic.getDynamicUserId(),dynamic.getDynamicId(),dynamic.getDynamicCreateOn());
                    // Any isPraise other than 1 cancels. These calls go straight to addPraise and
                    // cancelPraiseImpl, so praiseDynamic isn't called again, and a dynamic already
                    // in flight is skipped.
                    if (dynamic.getIsPraise() == 1) {
                        addPraise(myDynamic);
                    }else {
                        cancelPraiseImpl(myDynamic);
                    }
                }
            }
        });

    }
}

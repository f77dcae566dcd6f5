/*
 * Fetches greeting messages and tracks the highest greeting message id seen, in a long config
 * entry keyed "GREET_MAX_ID_" plus the current user id. preLoad and relLoad both read that stored
 * id and call query, and they differ only in the preLoad flag they send, 1 or 0. On success, the
 * reply's greetMessages array is parsed into Greet objects, the stored maximum is moved forward,
 * and the listener receives the whole parsed list.
 */
package com.zennorix.huijiao.service.pushinteractor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QueryGreetInteractor {

    private static final String TAG = "QueryGreetInteractor";

    public void preLoad(final OnQueryGreetListener l) {
        long maxId = ContextUtil.getLongConfig("GREET_MAX_ID_" + UserUtil.getMyUserId());
        query(maxId, 1, l);
    }

    public void relLoad(final OnQueryGreetListener l) {
        long maxId = ContextUtil.getLongConfig("GREET_MAX_ID_" + UserUtil.getMyUserId());
        query(maxId, 0, l);
    }

    /**
     * preLoad is posted as the string "1" or "0", next to the stored maxId.
     */
    private void query(final long maxId, int preLoad, final OnQueryGreetListener l) {
        final String url =
                ContextUtil.makeUrlAfterLogin("3980/queryGreetMessageList.html");
        EasyApi.Companion
                                   .post("maxId", "" + maxId, "preLoad", "" + preLoad)
                                   .setUrl(url)
                                   .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {

                                       @Override
                                       protected void onSuccess(@NotNull JSONObject jsonObject) {
                                           List<Greet> greetList = JSON.parseArray(
                                                   jsonObject.getJSONArray("greetMessages")
                                                                    .toJSONString(),
                                                   Greet.class);
                                           // The saved maximum is read again when the reply
                                           // arrives instead of reusing the maxId that was sent.
                                           // This way a larger value stored by another request
                                           // that finished first is not lowered.
                                           String myUserId = UserUtil.getMyUserId();
                                           long savedMaxId = ContextUtil.getLongConfig("GREET_MAX_ID_" + myUserId);
                                           long greetMaxId = savedMaxId;
                                           // For example, with a saved value of 50 and greeting
                                           // ids 48, 62 and 55, greetMaxId ends at 62. If every id
                                           // is 50 or below, or the list is empty, it stays at 50.
                                           for (Greet greet : greetList) {
                                               greetMaxId = greet.getChatMsgId() > greetMaxId
                                                                    ? greet.getChatMsgId()
                                                                    : greetMaxId;
                                           }
                                           // Writing only a larger value means the stored id never
                                           // decreases. The listener still gets every parsed
                                           // greeting, including those at or below the old
                                           // maximum.
                                           if (greetMaxId > savedMaxId) {
                                               ContextUtil.setLongConfig("GREET_MAX_ID_" + myUserId,
                                                       greetMaxId);
                                           }
                                           if (l != null) l.onSuccess(greetList);
                                       }

                                       @Override
                                       protected void onFail(int code, @Nullable String msg) {
                                           LogUtil.i(TAG, "queryGreetMessageList onFail " + msg);
                                           if (l != null) l.onFail();
                                       }
                                   });
    }

    public interface OnQueryGreetListener {
        void onSuccess(List<Greet> greets);

        void onFail();
    }
}

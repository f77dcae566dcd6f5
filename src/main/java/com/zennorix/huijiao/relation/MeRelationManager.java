/*
 * Lazily created singleton that cancels the current user's attention to another user.
 * cancelAttention posts to the server, then on success broadcasts the new attention count. It
 * converts the server relation to the local form with FriendManager, stores it, and passes the
 * updated response to the caller's listener.
 */
package com.zennorix.huijiao.relation;

import android.content.Intent;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.RelationResponse;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我和别人的关系
 */
public class MeRelationManager {

    public interface OperaListener {

        void onSuccess(RelationResponse relationResponse);

        void onFail();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static MeRelationManager instance = null;

    private MeRelationManager() {
    }

    public static MeRelationManager getInstance() {
        if (instance == null) {
            synchronized (MeRelationManager.class) {
                if (instance == null) {
                    instance = new MeRelationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is called only on success. When the network check fails nothing is sent, and
     * onFail below does nothing, so OperaListener.onFail is never invoked from here.
     */
    public void cancelAttention(final int targetUserId, final OperaListener listener) {
        if (ContextUtil.checkNetworkConnection(true)) {
            String attentionUrl = ContextUtil.makeUrlAfterLogin("cancelAttentionUser.html");

            // Sends type 1 in addition to the ids, unlike RelationPost.cancelAttentionTo, which
            // posts only userId and targetUserId.
            EasyApi.Companion.post(
                    "userId", UserUtil.getMyUserId(),
                    "targetUserId", String.valueOf(targetUserId),
                    "type", "1")
                    .setUrl(attentionUrl)
                    .enqueue(new HttpCallback<RelationResponse>(RelationResponse.class,true) {
                        @Override
                        protected void onSuccess(@NotNull RelationResponse relationResponseObj) {
                            Intent intent = new Intent("com.zennorix.ation.UPDATE_MY_ATTENTION_NUM");
                            intent.putExtra("data", relationResponseObj.getCountOfMyAttention());
                            BLHJApplication.app.sendBroadcast(intent);
                            // The response's relation is overwritten in place, so the listener
                            // receives the local form, not the server value.
                            relationResponseObj.relation = FriendManager.serverRelation2localRelation(relationResponseObj.relation);
                            FriendManager.updateRelationFromCancelAttentionResponse(targetUserId, relationResponseObj.relation);
                            listener.onSuccess(relationResponseObj);
                        }

                        @Override
                        protected void onFail(final int errorCode, @Nullable final String error) {

                        }
                    });
        }
    }
}

/*
 * Static helpers that send attention, cancel-attention, blacklist and relation-query requests for
 * the current user against a target user, each posting userId and targetUserId through EasyApi. On
 * success, the attention and query calls save user info from the RelationResponse. They then
 * convert the server relation with FriendManager.serverRelation2localRelation and update
 * FriendManager's local relation before calling back. pushToBlackList instead moves its local
 * write to an IO thread and returns to the main thread.
 */
package com.zennorix.huijiao.relation;

import android.content.Intent;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.RelationResponse;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 关注、喜欢、好友关系发送请求处理
 */
public class RelationPost {

    public interface OnRelationPostFail {
        void onFail(String error);
    }

    /**
     * Does nothing, and calls neither callback, when the network check fails. viewFrom is sent as
     * the from field.
     */
    public static void payAttentionTo(final int targetUserId, int viewFrom, final boolean showHint, final Runnable successCallback, final OnRelationPostFail failCallback) {
        LogUtil.i("RelationPost", "payAttentionTo targetUserId:" + targetUserId);
        if (ContextUtil.checkNetworkConnection(true)) {
            final String attentionUrl = ContextUtil.makeUrlAfterLogin("addAttentionUser.html");

            EasyApi.Companion.post(
                    "userId", UserUtil.getMyUserId(),
                    "targetUserId", String.valueOf(targetUserId),
                    "from", String.valueOf(viewFrom)
            ).setUrl(attentionUrl).enqueue(new HttpCallback<RelationResponse>(RelationResponse.class) {
                @Override
                protected void onSuccess(@NotNull RelationResponse relationResponse) {
                    UserManager.getInstance().saveUserInfo(relationResponse);

                    final int rawRelation = relationResponse.getRelation();
                    // FriendManager is passed a second conversion of the same raw value, so it
                    // receives the same number as newRelation.
                    final int newRelation = FriendManager.serverRelation2localRelation(rawRelation);
                    FriendManager.updateRelationFromAddAttentionResponse(targetUserId
                            , FriendManager.serverRelation2localRelation(rawRelation)
                            , relationResponse.getAttentionTimeStamp());
                    // Toasts appear only when showHint is true and no successCallback is supplied;
                    // when a callback is given, no toast is shown. For relation 1 the chat hint is
                    // saved regardless of showHint.
                    if (newRelation == 5) {
                        if (showHint && successCallback == null) {
                            ToastUtil.showToast("喜欢成功，现在可以多次申请通话了，快去和TA打电话吧！", 1);
                        }
                    } else if (newRelation == 1) {
                        if (showHint && successCallback == null) {
                            ToastUtil.showToast("互相喜欢成功，现在你们已是好友，可以免费电话和文字聊天了哦！", 1);
                        }
                        ChatRecordManager.getInstance().saveAttentionEachOtherSuccessHint(targetUserId);
                    }

                    // Runs after the local relation and chat hint are updated, so the callback
                    // sees the new state.
                    if (successCallback != null) {
                        successCallback.run();
                    }
                }

                @Override
                protected void onFail(final int errorCode, @Nullable final String error) {
                    // Error code 821 gets its own toast, and every other code gets the generic
                    // one. Either way failCallback receives the code as text, e.g. 821 becomes
                    // "821".
                    if (errorCode == 821) {
                        ToastUtil.showToast("对方已被禁用，暂时无法喜欢哦", 1);
                    } else {
                        LogUtil.e("RelationPost", "payAttention response error, respObj is empty");
                        ToastUtil.showToast("无法喜欢TA呢", 1);
                    }
                    if (failCallback != null) {
                        failCallback.onFail(errorCode + "");
                    }
                }
            });
        }
    }

    /**
     * Same network guard as payAttentionTo. Unlike MeRelationManager.cancelAttention, no type
     * field is sent and failures reach failCallback.
     */
    public static void cancelAttentionTo(final int targetUserId, final Runnable successCallback, final Runnable failCallback) {
        LogUtil.i("RelationPost", "cancelAttentionTo targetUserId:" + targetUserId);
        if (ContextUtil.checkNetworkConnection(true)) {
            final String attentionUrl = ContextUtil.makeUrlAfterLogin("cancelAttentionUser.html");

            EasyApi.Companion.post(
                    "userId", UserUtil.getMyUserId(),
                    "targetUserId", String.valueOf(targetUserId)
            ).setUrl(attentionUrl)
                    .enqueue(new HttpCallback<RelationResponse>(RelationResponse.class) {
                        @Override
                        protected void onSuccess(@NotNull RelationResponse relationResponse) {
                            LogUtil.i("RelationPost", "cancelAttentionTo onSuccess:" + relationResponse);
                            UserManager.getInstance().saveUserInfo(relationResponse);

                            final int rawRelation = relationResponse.getRelation();
                            final int newRelation = FriendManager.serverRelation2localRelation(rawRelation);
                            FriendManager.updateRelationFromCancelAttentionResponse(targetUserId, newRelation);

                            // successCallback runs before the attention-count broadcast is sent.
                            if (successCallback != null) {
                                successCallback.run();
                            }

                            Intent intent = new Intent("com.zennorix.ation.UPDATE_MY_ATTENTION_NUM");
                            intent.putExtra("data", relationResponse.getCountOfMyAttention());
                            BLHJApplication.app.sendBroadcast(intent);
                        }

                        @Override
                        protected void onFail(final int errorCode, @Nullable final String error) {
                            LogUtil.i("RelationPost", "cancelAttentionTo onFail:" + error);
                            if (failCallback != null) {
                                failCallback.run();
                            }
                        }
                    });
        }
    }

    /**
     * Blacklisting is two steps: the server request, then FriendManager.addBlackList for the local
     * copy. successCallback runs only after both succeed.
     */
    public static void pushToBlackList(final int targetUserId, @NotNull final Runnable successCallback, @NotNull final OnRelationPostFail failCallback) {
        if (ContextUtil.checkNetworkConnection(true)) {
            String blackUrl = ContextUtil.makeUrlAfterLogin("addBlacker.html");

            EasyApi.Companion.post(
                    "userId", UserUtil.getMyUserId(),
                    "targetUserId", String.valueOf(targetUserId)
            ).setUrl(blackUrl)
                    .enqueue(new HttpCallback<String>(String.class) {
                        @Override
                        protected void onSuccess(@NotNull String s) {
                            // The local write runs on an IO scheduler and results are observed on
                            // the main thread. The emitted value is ignored, and an exception from
                            // addBlackList reaches failCallback with a fixed message instead of an
                            // error code.
                            Observable.create(emitter -> emitter.onNext(FriendManager.getInstance().addBlackList(targetUserId)))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(it -> successCallback.run(), error -> failCallback.onFail("addBlack fial"));
                        }

                        @Override
                        protected void onFail(final int errorCode, @Nullable final String error) {
                            if (failCallback != null) {
                                failCallback.onFail(errorCode + "");
                            }
                        }
                    });
        }
    }

    /**
     * Has no network check and no callbacks: it only refreshes the saved user info and local
     * relation, and failures are ignored.
     */
    public static void getAttentionRelation(final int targetUserId) {
        final String attentionUrl = ContextUtil.makeUrlAfterLogin("getAttentionRelation.html");

        EasyApi.Companion.post(
                "userId", UserUtil.getMyUserId(),
                "targetUserId", String.valueOf(targetUserId)
        ).setUrl(attentionUrl)
                .enqueue(new HttpCallback<RelationResponse>(RelationResponse.class) {
                    @Override
                    protected void onSuccess(@NotNull RelationResponse relationResponse) {
                        UserManager.getInstance().saveUserInfo(relationResponse);
                        final int relation = FriendManager.serverRelation2localRelation(relationResponse.getRelation());
                        FriendManager.updateRelationFromGetRelationResponse(targetUserId, relation);
                    }

                    @Override
                    protected void onFail(final int errorCode, @Nullable final String error) {

                    }
                });
    }
}

/*
 * Coalesces repeated like and unlike actions on a comment so that each comment has at most one add
 * or delete request in flight. Each public call runs on TaskExecutor: postAction finds or creates
 * the PraiseState for the comment and asks it to post, then DynamicManager updates local praise
 * state. A PraiseState keeps the value last confirmed and the value last requested; when a request
 * succeeds and the two differ, it sends again. States live in a per-instance list that is only
 * ever added to.
 */
package com.zennorix.huijiao.service;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DynamicCommentPraiseManager {
    private List<PraiseState> list = new ArrayList<>();

    public void praiseForComment(final Dynamic dynamic, final DynamicReaction comment) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                postAction(dynamic, comment, 1);
                // Local state is updated right after the request is queued, without waiting for
                // the server.
                DynamicManager.getInstance().praiseDynamicComment(dynamic, comment, true);
            }
        });
    }

    public void cancelPraiseForComment(final Dynamic dynamic, final DynamicReaction comment) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                postAction(dynamic, comment, 0);
                DynamicManager.getInstance().praiseDynamicComment(dynamic, comment, false);
            }
        });
    }

    private void postAction(Dynamic mDynamic, DynamicReaction comment, int isPraise) {
        // Zero means "not praised" and is the assumed starting value when the first action is a
        // praise.
        int initPraiseState = 0;
        boolean find = false;
        for (PraiseState task : list) {
            // A state matches only when all five keys are equal: dynamic owner, dynamic id, create
            // time, commenter and comment id. A new state is added only when none matches, so each
            // key has at most one state.
            if (task.dynamicUserId == mDynamic.getDynamicUserId()
                    && task.dynamicId == mDynamic.getDynamicId()
                    && task.dynamicCreateOn == mDynamic.getDynamicCreateOn()
                    && task.commentUserId == comment.getFromUserId()
                    && task.commentId == comment.getMsgId()) {
                task.post(isPraise);
                find = true;
            }
        }
        if (!find) {
            PraiseState task = new PraiseState(mDynamic.getDynamicUserId(), mDynamic.getDynamicId(),
                    mDynamic.getDynamicCreateOn(), comment.getFromUserId(), comment.getMsgId(),
                    isPraise == 0 ? 1 : initPraiseState);
            list.add(task);
            task.post(isPraise);
        }
    }

    /**
     * Tracks one comment's praise: realIsPraise is the value last confirmed by the server (or
     * assumed at creation), reqIsPraise is the latest wanted value, and state is STATE_POST while
     * a request is in flight.
     */
    private static class PraiseState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_POST = 1;
        public static final int STATE_CANCEL = -1;
        public final int commentUserId;
        public final int dynamicUserId;
        public final long dynamicId;
        public final long dynamicCreateOn;
        public final long commentId;
        public int state;
        public final int initIsPraise;
        public int reqIsPraise;
        public int realIsPraise;

        PraiseState(int dynamicUserId, long dynamicId, long dynamicCreateOn,
                int commentUserId, long commentId, int initIsPraise) {
            this.dynamicUserId = dynamicUserId;
            this.dynamicId = dynamicId;
            this.dynamicCreateOn = dynamicCreateOn;
            this.commentUserId = commentUserId;
            this.commentId = commentId;
            this.initIsPraise = initIsPraise;
            this.reqIsPraise = initIsPraise;
            this.realIsPraise = initIsPraise;
            state = STATE_IDLE;
        }

        public void post(int isPraise) {
            // 与当前实际状态相同则无需请求
            if (realIsPraise == isPraise) {
                return;
            }
            reqIsPraise = isPraise;
            // 如果有在发起的请求，等待请求完成后，尝试发起新状态的请求
            if (state != STATE_IDLE) {
                return;
            }
            state = STATE_POST;

            // Any value above zero sends an add request; zero or below sends a delete.
            if (isPraise > STATE_IDLE) {
                String url = ContextUtil.makeUrlAfterLogin(
                        "addDynamicCommentPraise.html");
                String[] params = {
                        "commentUserId", "" + this.commentUserId,
                        "dynamicCommentId", "" + this.commentId,
                        "dynamicId", "" + this.dynamicId,
                        "dynamicUserId", "" + this.dynamicUserId,
                        "dynamicCreateOn", "" + this.dynamicCreateOn};
                EasyApi.Companion.post(params).setUrl(url).enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull String msg) {
                        // On success, the confirmed value is set and the state returns to idle
                        // before reconciling, so the recursive post is not blocked by the
                        // in-flight guard.
                        realIsPraise = 1;
                        state = STATE_IDLE;
                        if (reqIsPraise == 0) {
                            post(reqIsPraise);
                        }
                    }

                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        // On failure the state only returns to idle: realIsPraise is kept and
                        // nothing is re-sent, so a later action with the same value posts again.
                        state = STATE_IDLE;
                    }
                });
            } else {
                String url = ContextUtil.makeUrlAfterLogin(
                        "deleteDynamicCommentPraise.html");
                String[] params = {
                        "commentUserId", "" + this.commentUserId,
                        "dynamicCommentId", "" + this.commentId,
                        "dynamicId", "" + this.dynamicId,
                        "dynamicUserId", "" + this.dynamicUserId,
                        "dynamicCreateOn", "" + this.dynamicCreateOn};
                EasyApi.Companion.post(params).setUrl(url).enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull String response) {
                        realIsPraise = 0;
                        state = STATE_IDLE;
                        // A praise requested during the delete is sent now that the delete is
                        // confirmed.
                        if (reqIsPraise > 0) {
                            post(reqIsPraise);
                        }
                    }

                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        state = STATE_IDLE;
                    }
                });
            }

        }
    }
}

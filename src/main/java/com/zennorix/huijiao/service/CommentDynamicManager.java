/*
 * Sends comments and replies on dynamics and reconciles the locally stored copy with the server
 * result. commentAndReply stamps a sequence, stores the comment through DynamicManager, then calls
 * requestNet, which posts to addDynamicComment.html. The success and failure callbacks update or
 * delete the stored comment by its msgId and tell CommentSendObservers the outcome.
 * rePublishComment reposts each comment that DynamicManager returns as failed, with isRetry set.
 */
package com.zennorix.huijiao.service;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.observer.CommentSendObservers;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;

public class CommentDynamicManager {
    /**
     * Eagerly created single instance, returned by getInstance; its private constructor prevents
     * others.
     */
    private static CommentDynamicManager commentDynamicManager = new CommentDynamicManager();
    public static String TAG = "CommentDynamicManager";

    private CommentDynamicManager() {

    }

    public static CommentDynamicManager getInstance() {
        return commentDynamicManager;

    }

    private DynamicManager dynamicManager = DynamicManager.getInstance();

    public void commentAndReply(final DynamicReaction comment, final boolean delay) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The sequence is the current time in milliseconds as a string. Only this method
                // sets it, and requestNet sends whatever sequence the comment holds, so a repost
                // through rePublishComment carries the same value.
                comment.setSequence(String.valueOf(System.currentTimeMillis()));
                // The comment is stored locally before the request so the callbacks in requestNet
                // can update or delete it by userId, dynamicId and msgId.
                dynamicManager.commentDynamic(comment);
                // With delay set, the request is queued on TaskExecutor 500 ms later instead of
                // running at once. Both paths send isRetry false.
                if (delay) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            requestNet(comment, false);
                        }
                    }, 500L);
                } else {
                    requestNet(comment, false);
                }
            }
        });
    }

    /**
     * Posts the comment fields as name/value string pairs, with isRetry sent as "1" or "0". The
     * outcome is applied only through the callbacks below.
     */
    public void requestNet(final DynamicReaction comment, final boolean isRetry) {
        BLHJApplication.post(ContextUtil
                .makeUrlAfterLogin("addDynamicComment.html"), null, true, false,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtil.i(TAG, "addDynamicComment success..");
                        // getLongValue yields 0 when dynamicCommentId is absent, so such a success
                        // response leaves the stored comment and the observers untouched.
                        long newCommentId = response.getLongValue("dynamicCommentId");
                        if (newCommentId != 0) {
                            // The stored comment is marked as sent (true) and given the server's
                            // id; observers then get status 0 with the same new id.
                            dynamicManager.commonDynamicResult(comment.getUserId(),
                                    comment.getDynamicId(), comment.getMsgId(), true, newCommentId);
                            CommentSendObservers.onCommentSendChanged(comment.getUserId(),
                                    comment.getDynamicId(), comment.getDynamicCreateOn(), false,
                                    comment.getMsgId(), 0, newCommentId);
                            int type = PreferenceUtil.getInstance().getInt(
                                    "DYNAMIC_VOICE_SHOW_TYPE");

                            // Report fields are: dynamic id; "2" if the comment has audio with a
                            // non-empty file name, else "1"; "1" if the detail page is active,
                            // else "2"; "2" if DYNAMIC_VOICE_SHOW_TYPE is 1, else "1"; "2" for a
                            // reply, else "1". Example: a text reply sent from the detail page
                            // with type 0 reports [id, "1", "1", "1", "2"].
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060003,
                                    new String[] {
                                            comment.getDynamicId() + "",
                                            (comment.getAudio() != null && !StringUtil.isEmpty(
                                                    comment.getAudio().getFileName())) ? "2" : "1",
                                            DynamicDetailActivity.sIsActive ? "1" : "2",
                                            type == 1 ? "2" : "1",
                                            comment.getIsReply() == 1 ? "2" : "1"});
                        }
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        LogUtil.i(TAG, "addDynamicComment onFail.." + response);
                        // A non-null response is a server rejection: the local comment is deleted
                        // and observers get status 2 with the delete flag true. A null response
                        // (logged as a timeout) keeps the comment, marks it unsuccessful, and
                        // reports status 3 with its own msgId as the id.
                        if (response != null) {
                            LogUtil.i(TAG,
                                    "addDynamicComment response != null.." + response.toString());
                            dynamicManager
                                    .deleteComment(comment.getUserId(), comment.getDynamicId(),
                                            comment.getMsgId());
                            // The observer call is guarded so that an exception thrown there still
                            // lets the error-code toasts below run.
                            try {
                                CommentSendObservers.onCommentSendChanged(comment.getUserId(),
                                        comment.getDynamicId(), comment.getDynamicCreateOn(), true,
                                        comment.getMsgId(), 2,
                                        comment.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.i(TAG, "评论提交服务,返回错误...." + response.toJSONString());
                            // The error code is read from "result". Err-807 and Err-808 show fixed
                            // messages, and Err-817 shows the server's errorMsg. Err-703 and any
                            // other code show nothing.
                            String errCode = response.getString("result");
                            /**
                             * 统一处理
                             * Err-807 动态拥有者的权限
                             * Err-808 动态已经被删除
                             */
                            if ("Err-807".equals(errCode)) {
                                showToast("对方已对你进行了权限设置");
                            } else if ("Err-808".equals(errCode)) {
                                showToast("此动态已删除");
                            } else if ("Err-817".equals(errCode)) {
                                LogUtil.i(TAG, "Err-817");
                                showToast(response.getString("errorMsg"));
                            } else if ("Err-703".equals(errCode)) {

                            }
                        } else {
                            LogUtil.i(TAG, "评论提交服务器超时....");
                            dynamicManager.commonDynamicResult(comment.getUserId(),
                                    comment.getDynamicId(), comment.getMsgId(), false,
                                    comment.getMsgId());
                            CommentSendObservers.onCommentSendChanged(
                                    comment.getUserId(),
                                    comment.getDynamicId(),
                                    comment.getDynamicCreateOn(), false,
                                    comment.getMsgId(), 3,
                                    comment.getMsgId());
                        }
                        return true;
                    }
                }, "fromUserId", comment.getFromUserId() + "", "toUserId",
                comment.getToUserId() + "", "content",
                comment.getContent(), "dynamicId", comment.getDynamicId() + "",
                "dynamicUserId", comment.getUserId() + "", "dynamicCreateOn",
                comment.getDynamicCreateOn() + "", "isReply",
                comment.getIsReply() + "", "isRetry", isRetry
                        ? "1"
                        : "0", "sequence", comment.getSequence(),
                "fileName", comment
                        .getFileName(), "duration", comment.getDuration()
                        + "", "bs2FileType", comment.getType() + "");
    }

    /**
     * For each failed comment, the comment is first marked as resending and then posted with
     * isRetry true. Requests are issued back to back, without waiting for earlier ones to finish.
     */
    public void rePublishComment() {
        TaskExecutor.execute(new Runnable() {
            /**
             * 查询所有发送失败的评论并重新提交。
             */
            @Override
            public void run() {
                List<DynamicReaction> comments = dynamicManager.getFailComment();
                if (comments != null && comments.size() > 0) {
                    for (DynamicReaction comment : comments) {
                        dynamicManager.updateCommentResending(comment);
                        requestNet(comment, true);
                    }
                }
            }
        });
    }

    /**
     * Every error toast in the failure callback goes through this method.
     */
    protected void showToast(String info) {
        ToastUtil.showToast(info);
    }
}

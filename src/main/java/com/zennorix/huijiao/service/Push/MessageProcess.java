/*
 * Refreshes the user's notification data from the server. pullDynamicMessage and pullFriend queue
 * HTTP requests on one shared TaskQueue, while pullMessage hands off to MessageHandler. Every pull
 * does nothing unless AccountManager reports a valid current account. A request queued while the
 * queue is idle starts a new batch with a fresh NoticeCount. The dynamic-notice callback adds
 * entries to that count, and when the queue completes, the listener calls notice on it once and
 * clears it. Read timestamps and counts live in config keys that have the user id appended, so
 * each account keeps its own values.
 */
package com.zennorix.huijiao.service.Push;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.DynamicNotice;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.observer.FriendChangeNotifier;
import com.zennorix.huijiao.service.NoticeCount;
import com.zennorix.huijiao.service.pushpresenter.MessageHandler;
import com.zennorix.huijiao.ui.activity.attention.AttentionViewModel;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.TaskSet.ITaskListener;
import com.zennorix.huijiao.utils.TaskSet.RequestBuilder;
import com.zennorix.huijiao.utils.TaskSet.RequestTask;
import com.zennorix.huijiao.utils.TaskSet.ResponseCallback;
import com.zennorix.huijiao.utils.TaskSet.TaskQueue;
import com.zennorix.huijiao.utils.UserUtil;

import java.util.List;

import tv.athena.http.api.IRequest;

public class MessageProcess {

    private TaskQueue taskSet = new TaskQueue();


    /**
     * The holder class creates the single instance the first time getInstance is called. The
     * private constructor keeps other code from making more.
     */
    public static class MessageProcessHolder {
        static final MessageProcess instance = new MessageProcess();
    }

    public static MessageProcess getInstance() {
        return MessageProcessHolder.instance;
    }

    /**
     * Notices collected for the current batch. It is null between batches and is replaced only
     * when a pull finds the queue idle.
     */
    private NoticeCount count;


    private MessageProcess() {
        // Ignores the failed flag and result: any completion delivers the gathered notices and
        // clears count. The null check makes a second completion without a new batch do nothing.
        taskSet.setTaskListener(new ITaskListener() {
            @Override
            public void onComplete(boolean failed, String result) {
                if (count != null) {
                    count.notice();
                    count = null;
                }
            }
        });
    }



    public void pullAll() {
        // The dynamic request goes first and starts a batch. Whether the friend request joins that
        // batch or starts a new one depends on whether the queue reports running after execute.
        // pullMessage runs outside the queue.
        pullDynamicMessage();
        pullFriend();
        pullMessage();
        if (AccountManager.getInstance().isCurrentAccountValid()) {
            new AttentionViewModel().queryILikeFromDatabase(0); // 关注
        }
    }

    /**
     * 动态消息
     */
    public void pullDynamicMessage() {
        if (AccountManager.getInstance().isCurrentAccountValid()) {
            // Only an idle queue is reset: a new NoticeCount replaces the old one and earlier
            // tasks are cleared. A pull that arrives mid-batch just appends its task, and its
            // results join the running count.
            if (!taskSet.isRunning()) {
                count = new NoticeCount();
                taskSet.clear();
            }
            taskSet.addTask(new RequestTask(getDynamicMessageReqBuilder()));
            if (!taskSet.isRunning()) {
                taskSet.execute();
            }

        }
    }

    /**
     * Friend
     */
    public void pullFriend() {
        if (AccountManager.getInstance().isCurrentAccountValid()) {
            // Follows the same batching rule as pullDynamicMessage; both methods share taskSet and
            // count.
            if (!taskSet.isRunning()) {
                count = new NoticeCount();
                taskSet.clear();
            }
            taskSet.addTask(new RequestTask(getFriendReqBuilder()));
            if (!taskSet.isRunning()) {
                taskSet.execute();
            }

        }
    }

    /**
     * 拉取消息(我的通知)
     */
    public void pullMessage() {
        if (AccountManager.getInstance().isCurrentAccountValid()) {
            new MessageHandler().comeOn();
        }
    }

    private RequestBuilder<JSONObject> getDynamicMessageReqBuilder() {

        ResponseCallback<JSONObject> requestCallBack = new ResponseCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(final JSONObject onlineStatus) {
                long lastCmtReadTimestamp = ContextUtil.getLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId(), 0L);
                long lastPraiseReadTimestamp = ContextUtil.getLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId(), 0L);
                // These two result values end the callback before any count, timestamp or notice
                // is touched.
                if ("Err-901".equals(onlineStatus.getString("result")) || "Err-701".equals(onlineStatus.getString("result"))) {
                    return;
                }
                if (onlineStatus != null) {
                    final int cmtCount = onlineStatus.getInteger("DynamicCmtNoticeCnt") != null ? onlineStatus.getInteger("DynamicCmtNoticeCnt") : 0;
                    final int praiseCount = onlineStatus.getInteger("DynamicPraiseNoticeCnt") != null ? onlineStatus.getInteger("DynamicPraiseNoticeCnt") : 0;
                    // A server read time is stored only while the local value is still the default
                    // 0. After that, the stored value is sent unchanged in later requests and is
                    // not overwritten by this callback.
                    if (lastCmtReadTimestamp == 0 && onlineStatus.getInteger("lastCmtReadTime") != null) {
                        ContextUtil.setLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId(), onlineStatus.getLong("lastCmtReadTime"));
                    }
                    if (lastPraiseReadTimestamp == 0 && onlineStatus.getInteger("lastPraiseReadTime") != null) {
                        ContextUtil.setLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId(), onlineStatus.getLong("lastPraiseReadTime"));
                    }
                    // This must run before the setIntConfig calls below, because the process
                    // methods read the counts stored by the previous response. For example, if the
                    // previous notice_comment_count and bar count were both 5 and the server now
                    // reports 8, pendingCmtCount is 3. If the stored comment count was 0, the bar
                    // count is reset and pending is the full 8.
                    final int pendingCmtCount = cmtCount - processCommentCount();
                    final int pendingPraiseCount = praiseCount - processPraiseCount();

                    ContextUtil.setIntConfig("notice_bar_comment_count" + UserUtil.getMyUserId(), cmtCount);
                    ContextUtil.setIntConfig("notice_bar_praise_count" + UserUtil.getMyUserId(), praiseCount);

                    final List<DynamicNotice> praiseItems = JSON.parseArray(onlineStatus.getJSONArray("DynamicPraiseNoticeList").toJSONString(), DynamicNotice.class);
                    final List<DynamicNotice> cmtItems = JSON.parseArray(onlineStatus.getJSONArray("DynamicCmtNoticeList").toJSONString(), DynamicNotice.class);
                    long currTime = onlineStatus.getLongValue("currTime");

                    DynamicManager dynamicManager = DynamicManager.getInstance();

                    ContextUtil.setIntConfig("notice_comment_count" + UserUtil.getMyUserId(), cmtCount);
                    ContextUtil.setIntConfig("notice_praise_count" + UserUtil.getMyUserId(), praiseCount);

                    if (cmtItems != null && cmtItems.size() > 0) {
                        // Takes the first min(pending, list size) comments; for example, pending 3
                        // with 10 items adds 3 notices. A pending count of 0 or below adds none.
                        int size = pendingCmtCount > cmtItems.size() ? cmtItems.size() : pendingCmtCount;
                        for (int i = 0; i < size; i++) {
                            DynamicNotice notice = cmtItems.get(i);
                            count.addMyDynamicNotice(notice.getFromUserId(), notice.getFromNickname(), notice.getContent(), notice.getIsPraise(), notice.getIsReply(), notice.getCreateOn(), notice.getMsgId());
                        }
                    }
                    if (praiseItems != null && praiseItems.size() > 0) {
                        int size = pendingPraiseCount > praiseItems.size() ? praiseItems.size() : pendingPraiseCount;
                        for (int i = 0; i < size; i++) {
                            DynamicNotice notice = praiseItems.get(i);
                            count.addMyDynamicNotice(notice.getFromUserId(), notice.getFromNickname(), notice.getContent(), notice.getIsPraise(), notice.getIsReply(), notice.getCreateOn(), notice.getMsgId());
                        }
                    }

                    // DynamicManager receives the full lists, not just the pending part: comments
                    // with type argument 0, praises with 1, and the server's currTime, which is 0
                    // when absent.
                    if (cmtItems != null && cmtItems.size() > 0)
                        dynamicManager.setMyDynamicNotice(cmtItems, 0, currTime);
                    if (praiseItems != null && praiseItems.size() > 0)
                        dynamicManager.setMyDynamicNotice(praiseItems, 1, currTime);
                    UserUtil.updateCommentAndPraiseNum();
                    // The broadcast is sent after all counts and lists are saved, so receivers
                    // read the updated values.
                    Intent intent = new Intent("com.zennorix.action.DYNAMIC_NOTICE");
                    BLHJApplication.app.sendBroadcast(intent);

                }
            }

            /**
             * 返回上次记录的通知栏评论数；已记录的评论数为0时，同时把通知栏评论数清零
             */
            private int processCommentCount() {
                int result = 0;
                if (ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0) == 0) {
                    ContextUtil.setIntConfig("notice_bar_comment_count" + UserUtil.getMyUserId(), 0);
                } else {
                    result = ContextUtil.getIntConfig("notice_bar_comment_count" + UserUtil.getMyUserId(), 0);
                }
                return result;
            }

            /**
             * 同上，针对点赞数
             */
            private int processPraiseCount() {
                int result = 0;
                if (ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0) == 0) {
                    ContextUtil.setIntConfig("notice_bar_praise_count" + UserUtil.getMyUserId(), 0);
                } else {
                    result = ContextUtil.getIntConfig("notice_bar_praise_count" + UserUtil.getMyUserId(), 0);
                }
                return result;
            }
        };

        // The request sends the locally stored read timestamps as strings, which are 0 when never
        // set.
        String url = ContextUtil.makeUrlAfterLogin("queryNewestDynamicMsgList3950.html");

        IRequest request = EasyApi.Companion.post(
                "userId", UserUtil.getMyUserId()
                , "lastCmtReadTime", ContextUtil.getLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId(), 0L) + ""
                , "lastPraiseReadTime", ContextUtil.getLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId(), 0L) + ""
        ).setUrl(url);

        return new RequestBuilder<>(request, requestCallBack);
    }


    private RequestBuilder<JSONObject> getFriendReqBuilder() {
        ResponseCallback<JSONObject> requestCallBack = new ResponseCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(final JSONObject entity) {


                // memberIcon and memberType are copied from each friend's nested memberInfo onto
                // the Friend itself before saving, so the saved objects carry them directly.
                List<Friend> friendList = JSON.parseArray(entity.getJSONArray("friend").toJSONString(), Friend.class);
                for (Friend friend : friendList) {
                    friend.setMemberIcon(friend.getMemberInfo().getMemberIcon());
                    friend.setMemberType(friend.getMemberInfo().getMemberType());
                }
                FriendManager.getInstance();
                FriendManager.saveFriends(friendList, 1);
                // Listeners are notified only after saveFriends returns.
                FriendChangeNotifier.onFriendChanged();
            }
        };
        String url = ContextUtil.makeUrlAfterLogin("queryFriendList.html");
        IRequest request = EasyApi.Companion.post()
                .addHttpParam("userId", UserUtil.getMyUserId())
                .setUrl(url);
        return new RequestBuilder<>(request, requestCallBack);
    }

}

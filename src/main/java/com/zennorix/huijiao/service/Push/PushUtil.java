/*
 * Handles server push payloads for the messaging app by fetching the new chat and system messages
 * they announce, storing them through MessageManager and notifying ChatListObserver and
 * ObserverRegistry, or by raising system or in-app notifications. Pending chat targets sit in the
 * static newMsgUseridMap, guarded by messageLock; getMsgTargets takes a batch, and
 * newqueryChatByMaxId requests it and calls itself again after each reply until the map is
 * drained. The notice-list pull uses two static flags so that a request arriving mid-pull triggers
 * one more pull rather than a parallel one. Push handlers for lives, voice cards and invites check
 * the room, call and foreground state, then hand off to NotificationCenter, EventBusHelper or
 * dialogs. showInnerPushNotification and showMentorPushNotification draw a top banner that slides
 * in, stays a while, slides out, and on touch reports, routes and cancels the matching system
 * notification.
 */
package com.zennorix.huijiao.service.Push;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.action.FriendUserInfoAction;
import com.zennorix.huijiao.action.UserDetailParser;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.ChatStamp;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.bean.NotificationInRecordPageBean;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.bean.VisitorRecord;
import com.zennorix.huijiao.call.CallSession;
import com.zennorix.huijiao.call.manager.CallManager;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.chat.event.VisitorRecordEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.bean.ChatBroadcastInfo;
import com.zennorix.huijiao.hotline.room.bean.OneKeyInviteBean;
import com.zennorix.huijiao.hotline.room.event.ChatBroadcastEvent;
import com.zennorix.huijiao.hotline.room.event.RoomRefreshEvent;
import com.zennorix.huijiao.hotline.room.view.OneKeyInviteDialog;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.networkold.FFActivity;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.observer.ChatListObserver;
import com.zennorix.huijiao.observer.FriendChangeNotifier;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.service.BLTopCast;
import com.zennorix.huijiao.service.NoticeCount;
import com.zennorix.huijiao.service.Push.message.AccountDisableMsg;
import com.zennorix.huijiao.service.Push.message.InvalidateMessage;
import com.zennorix.huijiao.service.notification.NotificationCenter;
import com.zennorix.huijiao.service.pushpresenter.ChatHandler;
import com.zennorix.huijiao.service.pushpresenter.MessageHandler;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.accessor.AccessorError;
import com.zennorix.network.accessor.AttentionNoticeAccessor;
import com.zennorix.network.accessor.IAccessorCallback;
import com.zennorix.network.accessor.NoticeCountAccessor;
import com.lorranex.renlera.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PushUtil {
    /**
     * The folder ids below are negative, and getMsgTargets skips every key at or below zero, so
     * none of them is ever sent as a chat target in a batch request.
     */
    public static final int RANDOM_CALL_FOLDER_USERID = -1002; // 随即通话消息文件夹userid
    public static final int JUST_ONLINE_FOLDER_USERID = -1003; // 刚刚在线消息文件夹userid
    public static final int DISCUSSION_GROUP_USERID = -1004;
    public static final int GREET_USERID = -1005;// 打招呼消息文件夹userid
    public static final int DISCUSSION_GROUP_HIT_NUMBER = 1;// 群助手新消息提示个数阈值
    public static final int DISCUSSION_GROUP_ZEAO_NUMBER = 0;// 群助手空消息提示个数阈值
    /**
     * Both keys are SharedPreferences entries owned by openStrategy4. The first holds the chosen
     * second of the day, with 0 meaning not chosen yet, and the second counts how many times the
     * counter has been raised today.
     */
    public static final String EXEC_PLUS_UMENG_DATA = "execAddUmengAtTime";
    public static final String PLUSUMENGTIME_DATA = "addUMengTime";
    /**
     * 日志tag
     */
    private static final String TAG = "PushUtil";

    /**
     * 判断是否在同一天
     *
     * @param mills1 毫秒数1
     * @param mills2 毫秒数2
     * @return 是否在同一天
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDayOfMillis(final long mills1, final long mills2) { // 判断是否在同一天
        // Compares calendar dates formatted in the device's default time zone rather than a
        // 24-hour gap, so 23:59:59 and 00:00:00 of the next local day give false. A new formatter
        // on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 创建基本时间显示格式对象，具体见api
        String d1 = sdf.format(new Date(mills1));
        String d2 = sdf.format(new Date(mills2));
        return d1.equals(d2);
    }

    /**
     * 拉取与指定用户（0 为系统消息）的最新聊天消息
     *
     * @param n        通知计数
     * @param toUserId 对方userid
     */
    public static void newGetChatMsgByMaxId(final NoticeCount n, final int toUserId, final boolean runOnNewChat) {
        // The cursors stay 0 when no ChatStamp is stored for this target, so the request then
        // carries zero for both maxId and timestamp.
        long maxid = 0;
        long timestamp = 0L;
        String url = "";

        ChatStamp lastChatStamp = MessageManager.getInstance().getLastChatStamp(toUserId);
        if (null != lastChatStamp) {
            maxid = lastChatStamp.getMaxId();
            timestamp = lastChatStamp.getLastTimestamp();
        }
        // Target 0 selects the system-message endpoint and any other id the per-user chat
        // endpoint. Both receive the same trailing key/value parameters built at the end of the
        // call.
        if (toUserId == 0) {
            url = ContextUtil.makeUrlAfterLogin("querySystemMsgList.html");
        } else {
            url = ContextUtil.makeUrlAfterLogin("getChatMsgByMaxId.html");
        }
        BLHJApplication.post(url, null, true, false, new NetworkCallback() {
            @Override
            public void onSuccess(JSONObject t) {
                List<ChatNote> chatList = new ArrayList<>();
                try {
                    JSONArray chats_json = t.getJSONArray("chat");
                    // A missing or empty "chat" array saves nothing and never calls n.notice, so
                    // no notification is raised for an empty reply.
                    if (chats_json == null || chats_json.size() == 0) {

                    } else {
                        for (JSONObject msg_json : (Iterable<JSONObject>) (Iterable) chats_json) {
                            ChatNote cn = new ChatNote();
                            // Every note is stored as received by the current user: the owner and
                            // recipient are our own id, and the sender is the reply's
                            // targetUserId.
                            cn.setBelongUserId(UserUtil.getMyUserIdInt());
                            cn.setState(3);
                            cn.setFromUserId(msg_json.getIntValue("targetUserId"));
                            // chatMsgId and type are read from the JSON only for non-system
                            // senders. Notes from id 0 keep whatever defaults ChatNote gives them.
                            if (cn.getFromUserId() != 0) {
                                cn.setChatMsgId(msg_json.getLongValue("chatMsgId"));
                                cn.setType(msg_json.getIntValue("type"));
                            }
                            cn.setNickName(msg_json.getString("nickname"));
                            cn.setSmallUrl(msg_json.getString("smallUrl"));
                            cn.setContent(msg_json.getString("content"));
                            cn.setToUserId(UserUtil.getMyUserIdInt());
                            cn.setTimestamp(msg_json.getLongValue("timestamp"));
                            cn.setChatMsgType(msg_json.getIntValue("chatMsgType"));
                            cn.setShowType(msg_json.getIntValue("showType"));
                            chatList.add(cn);

                            // Sorts each note into one of three NoticeCount counters: sender 0
                            // goes to system messages, chatMsgType 4 goes to addMissedCall, and
                            // everything else is counted as an ordinary chat.
                            if (cn.getFromUserId() == 0) {
                                n.addSystemMessage(cn.getNickName(), cn.getContent(), cn.getChatMsgType(),
                                        cn.getShowType(), cn.getTimestamp(), cn.getChatMsgId());
                                String content = cn.getContent();
                                if (null != content) {
                                    // The content of a system message is tried as JSON to look for
                                    // a shareContent block. A parse failure is caught here per
                                    // message, so one malformed body does not stop the loop.
                                    try {
                                        final JSONObject c = JSONObject.parseObject(content);
                                        JSONObject shareContent = c.getJSONObject("shareContent");
                                        if (null != shareContent && shareContent.containsKey("shareable") && shareContent.containsKey("systemNoticeId")) {

                                            shareContent.getLongValue("systemNoticeId");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (cn.getChatMsgType() == 4) {
                                n.addMissedCall(cn.getFromUserId(), cn.getNickName(), cn.getContent(),
                                        cn.getTimestamp(), cn.getChatMsgId());

                            } else {// 如果是普通聊天消息

                                n.addChat(cn.getFromUserId(), cn.getNickName(), cn.getContent(), cn.getChatMsgType(),
                                            cn.getTimestamp(), 1, cn.getChatMsgId());

                            }
                        }
                        // Sorts by ChatNote's natural ordering, saves the whole batch at once, and
                        // passes the sender of the first sorted note as the chat key. n.notice
                        // then runs once per batch, not once per message.
                        if (chatList.size() != 0) {

                            Collections.sort(chatList);
                            MessageManager.getInstance().saveCurrentUserChat(chatList);
                            ChatListObserver.onChatChanged(chatList.get(0).getFromUserId(), chatList);
                            ObserverRegistry.onMessageChanged();

                            n.notice();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }

            }


            @Override
            public boolean onFail(JSONObject error) {
                    // A failed request is only acknowledged. Nothing is retried, and the stored
                    // ChatStamp is left unchanged.
                    return true;
            }

        }, "userId", UserUtil.getMyUserId(), "targetUserId", "" + toUserId, "maxId", "" + maxid, "timestamp", ""
                + timestamp);
    }

    /**
     * Used as a set of user ids with unread server messages, so every value is "". Key 0 stands
     * for system messages. The map is read and written only inside messageLock in insertMsgUid and
     * getMsgTargets.
     */
    @SuppressLint("UseSparseArrays")
    static HashMap<Integer, String> newMsgUseridMap = new HashMap<>();
    private static final Object messageLock = new Object();

    /**
     * 将新消息中的用户添加到map中
     *
     * @param messageList
     */
    private static void insertMsgUid(List<MessageNote> messageList) {
        // put with a constant value makes duplicates collapse: a user who sends ten pushes still
        // appears once and is fetched in a single request.
        synchronized (messageLock) {
            for (MessageNote messageNote : messageList) {
                if (!newMsgUseridMap.containsKey(messageNote.getTargetUserId())) {
                }
                newMsgUseridMap.put(messageNote.getTargetUserId(), "");
            }
        }
    }

    /**
     * Caps how many targets getMsgTargets puts in one request. At 1, every queryChatByMaxId
     * request carries exactly one target user.
     */
    private static int queryMsgBatCnt = 1;

    private static void queryChatBat() {
        newqueryChatByMaxId();
    }

    /**
     * Drains the pending set one batch at a time under messageLock. Key 0 is split off first and
     * fetched on its own through newGetChatMsgByMaxId. Positive ids are then collected up to
     * queryMsgBatCnt, each with the local maxId (0 if there is no MessageNote), and removed only
     * after the iteration, because removing inside the keySet loop would throw
     * ConcurrentModificationException. Example: with pending {0, 12, 34} and a batch size of 1,
     * the system pull starts, one of 12 or 34 is returned (HashMap order is unspecified) and the
     * other stays pending.
     */
    private static JSONArray getMsgTargets() {
        synchronized (messageLock) {
            if (newMsgUseridMap.containsKey(0)) {
                NoticeCount n = new NoticeCount();
                newGetChatMsgByMaxId(n, 0, true);
                newMsgUseridMap.remove(0);
            }
            Iterator<Integer> keyIter = newMsgUseridMap.keySet().iterator();
            List<Integer> userIds = new ArrayList<>();
            JSONArray msgTargets = new JSONArray();
            while (keyIter.hasNext()) {
                int userId = keyIter.next();
                if (userId <= 0) {
                    continue;
                }
                MessageNote messageNote = MessageManager.getInstance().getMessageByTargetUserId(userId);
                long maxid = 0;
                if (null != messageNote) {
                    maxid = messageNote.getMaxid();
                }

                JSONObject jsonObject = new JSONObject();
                // Both fields are sent as strings, for example {"targetUserId":"12","maxId":"0"}
                // for a target with no stored message.
                jsonObject.put("targetUserId", "" + userId);
                jsonObject.put("maxId", "" + maxid);
                msgTargets.add(jsonObject);
                userIds.add(userId);

                if (msgTargets.size() >= queryMsgBatCnt) {
                    break;
                }
            }

            // null is the end-of-loop signal: newqueryChatByMaxId stops re-posting when nothing is
            // left to send.
            if (msgTargets.size() == 0) {
                msgTargets = null;
            } else {
                for (Integer ui : userIds) {
                    newMsgUseridMap.remove(ui);
                }
            }
            return msgTargets;
        }
    }

    /**
     * Callback for getUserInfo. Cached and fetched users arrive through onSuccess, and a failed
     * fetch arrives through onFail.
     */
    public interface IResult {
        void onFail();

        void onSuccess(User user);
    }

    /**
     * Reads the per-user lastReadTime and asks the server for the attention count since then. Only
     * an Integer result is stored, as attentionMeNewNum plus the user id, and it is followed by a
     * friend-change broadcast and a contacts-count refresh. Other result types and failures change
     * nothing.
     */
    public static void getAllKindsOfNoticeCount() {
        long lastTime = ContextUtil.getLongConfig("lastReadTime" + UserUtil.getMyUserId());
        final NoticeCountAccessor accessor = new NoticeCountAccessor();
        accessor.doPost(new IAccessorCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof Integer) {
                    Integer mAllAtme = (Integer) o;
                    if (mAllAtme != null) {
                        ContextUtil.setIntConfig("attentionMeNewNum" + UserUtil.getMyUserId(), mAllAtme);
                        FriendChangeNotifier.onFriendChanged();
                        UserUtil.updateContactsNum();
                    }
                }
            }

            @Override
            public void onFailure(AccessorError error) {

            }

        }, lastTime);
    }

    private static boolean isLoadingData = false;
    /**
     * Set when a pull is requested while one is already running. doPullNewestCallShareNoticeList
     * consumes it and pulls once more.
     */
    private static boolean isHasNew = false;
    private static boolean isDynamic = false;
    private static boolean isHasFriend = false;
    /**
     * True while doPullNewestCallShareNoticeList runs. onPullNewestCallShareNoticeList reads it to
     * decide between starting a pull and only raising isHasNew.
     */
    private static boolean isQueryNewestCallShareNoticeList = false;


    /**
     * Requests notices newer than the stored attentionNoticeLastTime. When the list is non-empty,
     * only its last element is added to the NoticeCount before notice() shows it. An empty list or
     * a failure does nothing.
     */
    private static void queryNewestCallShareNoticeList(final NoticeCount n, int userid) {
        long lastTime = ContextUtil.getLongConfig("attentionNoticeLastTime" + UserUtil.getMyUserId());
        final AttentionNoticeAccessor accessor = new AttentionNoticeAccessor();
        accessor.doPost(new IAccessorCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof List) {
                    List<NotificationInRecordPageBean> notificationList = (List<NotificationInRecordPageBean>) o;
                    if (notificationList != null && notificationList.size() > 0) {
                        n.addAttentionNotify(notificationList.get(notificationList.size() - 1));
                        n.notice();
                    }
                }
            }

            @Override
            public void onFailure(AccessorError error) {

            }

        }, lastTime);
    }

    /**
     * Self-repeating batch loop: each reply, success or failure, calls queryChatBat, which calls
     * this method again until getMsgTargets returns null. Example: pending {12, 34} with a batch
     * of 1 gives a request for one id, then on its reply a request for the other, then a null
     * batch that ends the loop. Ids are removed from the pending set before the request, so a
     * failed batch is not retried here.
     */
    private static void newqueryChatByMaxId() {
        final JSONArray msgTargets = getMsgTargets();// 拿锁：获取需要拉取数据的uid列表。拉了数据，就释放了锁
        if (msgTargets != null) {
            BLHJApplication.post(ContextUtil.makeUrlAfterLogin("queryChatByMaxId.html"), null, true, false, new NetworkCallback() {

                @Override
                public void onSuccess(JSONObject t) {
                    // Each "chats" entry shares its nickname, smallUrl and targetUserId across its
                    // own "msg" list. Entries with an empty list are skipped, which also keeps
                    // chatList.get(0) below from running on an empty list.
                    JSONArray contents = t.getJSONArray("chats");
                    for (JSONObject chat : (Iterable<JSONObject>) (Iterable) contents) {
                        String nickname = chat.getString("nickname");
                        String smallUrl = chat.getString("smallUrl");
                        int targetUserId = chat.getIntValue("targetUserId");
                        JSONArray msgs = chat.getJSONArray("msg");
                        if (msgs == null || msgs.isEmpty()) {
                            continue;
                        }
                        List<ChatNote> chatList = new ArrayList<>();
                        for (JSONObject msg : (Iterable<JSONObject>) (Iterable) msgs) {
                            ChatNote cn = new ChatNote();
                            cn.setBelongUserId(UserUtil.getMyUserIdInt());
                            cn.setState(3);
                            cn.setToUserId(UserUtil.getMyUserIdInt());
                            cn.setNickName(nickname);
                            cn.setSmallUrl(smallUrl);
                            cn.setFromUserId(targetUserId);
                            cn.setChatMsgId(msg.getLongValue("chatMsgId"));
                            cn.setContent(msg.getString("content"));
                            cn.setTimestamp(msg.getLongValue("timestamp"));
                            cn.setChatMsgType(msg.getIntValue("chatMsgType"));
                            cn.setType(msg.getIntValue("type"));
                            chatList.add(cn);
                        }
                        // Unlike newGetChatMsgByMaxId, saving and observer notification happen
                        // once per sender group, so one reply can raise several chat-changed
                        // events.
                        Collections.sort(chatList);
                        MessageManager.getInstance().saveCurrentUserChat(chatList);
                        ChatListObserver.onChatChanged(chatList.get(0).getFromUserId(), chatList);
                        ObserverRegistry.onMessageChanged();
                    }
                    // The next batch is requested only after every group in this reply has been
                    // processed.
                    queryChatBat();
                }

                @Override
                public boolean onFail(JSONObject obj) {
                    queryChatBat();
                    return false;
                }


            }, "msgTargets", msgTargets.toJSONString());
        }
    }

    /**
     * Coalesces overlapping requests: if a pull is running, the request is only remembered in
     * isHasNew and served by the running pull's second pass.
     */
    public static void onPullNewestCallShareNoticeList(final NoticeCount n, final int userid) {
        if (isQueryNewestCallShareNoticeList == true) {
            isHasNew = true;
            return;
        }
        doPullNewestCallShareNoticeList(n, userid);
    }

    /**
     * Synchronized on the PushUtil class, which it shares with doCancelHold, so the two never run
     * at the same time. It sends the notice-list request and the count request, then, if isHasNew
     * was raised in the meantime, clears it and sends both once more before clearing the
     * in-progress flag.
     */
    private static synchronized void doPullNewestCallShareNoticeList(final NoticeCount n, final int userid) {
        isQueryNewestCallShareNoticeList = true;
        queryNewestCallShareNoticeList(n, userid);

        getAllKindsOfNoticeCount();

        //再次确认为true，再次拉取刷新
        if (isHasNew == true) {
            isHasNew = false;
            queryNewestCallShareNoticeList(n, userid);
            getAllKindsOfNoticeCount();
        }
        isQueryNewestCallShareNoticeList = false;
    }


    /**
     * 有呼友的新消息，会清除消息，不需要计数了
     *
     * @param userid
     */
    public static synchronized void doCancelHold(final int userid) {
        // Cancels notification 64 only when the stored attention count is 1 or less. For example,
        // a count of 3 leaves it shown, while 0 or 1 cancels it. The relation with the user is
        // then requested regardless of the count.
        NoticeCount n = new NoticeCount();
        int attentNum = ContextUtil.getIntConfig("attentionMeNewNum" + UserUtil.getMyUserId(), 0);
        //取消红点提示
        if (attentNum > 0) {//如果之前有红点提示了。需要统计个数
            if (attentNum <= 1) {
                n.cancelNotification(64);
            }
        } else {
            n.cancelNotification(64);
        }


        RelationPost.getAttentionRelation(userid);
    }


    @SuppressLint("SimpleDateFormat")
    public static int getTodaySecondTimeStamp(long timeStamp) {
        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String time = sdf.format(new Date(timeStamp));
        String[] realTime = time.split(":");
        ArrayList<Integer> integerTime = new ArrayList<Integer>(3);
        for (int i = 0; i < realTime.length; i++) {
            integerTime.add(Integer.parseInt(realTime[i]));
        }
        int realseconds = integerTime.get(0) * 3600 + integerTime.get(1) * 60 + integerTime.get(2);
        return realseconds;
    }


    /**
     * Daily counter state kept in the default SharedPreferences. The first call of a new local day
     * resets the day start, the chosen second, the run count and plusSuccessAdd. If no second is
     * chosen yet, a random second between now and midnight is picked. Each later call at or past
     * that second raises the run count while it is at most limit - 1, and the first such call of
     * the day sets plusSuccessAdd to 1. With limit 3, the count goes 1, 2, 3 on three calls and
     * then stops.
     */
    public static void openStrategy4(int limit) {
        //  1  初始化时间
        if (ContextUtil.getSP().getLong("begintime", 0) == 0) {
            ContextUtil.getSPEditor().putLong("begintime", System.currentTimeMillis()).commit();
        }
        //2  cache
        boolean isSameDay = isSameDayOfMillis(System.currentTimeMillis(), ContextUtil.getSP().getLong("begintime", 0));
        if (isSameDay == false) {
            ContextUtil.getSPEditor().putLong("begintime", System.currentTimeMillis()).commit();
            ContextUtil.getSPEditor().putInt(EXEC_PLUS_UMENG_DATA, 0).commit();
            ContextUtil.getSPEditor().putLong(PLUSUMENGTIME_DATA, 0).commit();
            ContextUtil.getSPEditor().putInt("plusSuccessAdd", 0).commit();//将当日成功的增加u计数量重新置为0
        }
        //3  运行指定的地点
        if (ContextUtil.getSP().getInt(EXEC_PLUS_UMENG_DATA, 0) == 0) {
            //3.1生成运行的时间地点
            int current = getTodaySecondTimeStamp(System.currentTimeMillis());
            // leftRunnableSeconds is at least 1 because the current second is at most 86399, so
            // nextInt always gets a valid positive bound. Example: at 10:00:00, current is 36000,
            // the bound is 50400, and the chosen second falls between 36000 and 86399.
            int totalOneDaySeconds = 60 * 60 * 24;
            int leftRunnableSeconds = totalOneDaySeconds - current;
            Random random = new Random();
            int addRunTime = random.nextInt(leftRunnableSeconds);
            addRunTime = current + addRunTime;
            // A chosen second of 0, possible only at exactly 00:00:00 with a random draw of 0,
            // counts as unset and is drawn again on the next call.
            ContextUtil.getSPEditor().putInt(EXEC_PLUS_UMENG_DATA, addRunTime).commit();
        }

        //4 可能的运行环境
        String channelName = "";
        try {
            ApplicationInfo appInfo = BLHJApplication.app.getPackageManager().getApplicationInfo(BLHJApplication.app.getPackageName(), PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {

        }
        // All three conditions must hold: a second has been chosen, the clock has reached it, and
        // fewer than limit runs were counted today.
        if (ContextUtil.getSP().getInt(EXEC_PLUS_UMENG_DATA, 0) > 0 && getTodaySecondTimeStamp(System.currentTimeMillis()) >= ContextUtil.getSP().getInt(EXEC_PLUS_UMENG_DATA, 0) && ContextUtil.getSP().getLong(PLUSUMENGTIME_DATA, 0) <= limit - 1) {
            long addTime = ContextUtil.getSP().getLong(PLUSUMENGTIME_DATA, 0);
            addTime++;
            ContextUtil.getSPEditor().putLong(PLUSUMENGTIME_DATA, addTime).commit();
            if (ContextUtil.getSP().getInt("plusSuccessAdd", 0) == 0) {
                ContextUtil.getSPEditor().putInt("plusSuccessAdd", 1).commit();//将当日成功的增加u计数量重新置为1
            }
        }
    }

    /**
     * 呼友开播通知
     *
     * @param pushTypeId 推送类型id
     * @param fromuserId 发起person userid
     * @param para       推送参数
     * @param str        推送内容
     */
    public static void onFriendStartLive(final int pushTypeId, final int fromuserId, final String para, final String str) {
        // Refreshes the incoming-message animation on the open chat with this sender when there is
        // one, and on the message list otherwise. The notification itself runs through a
        // zero-delay SimpleTimer. Any exception here is swallowed.
        try {
            if (ifInCurrentChat(fromuserId)) {
                final ChatHandler chatHandler = new ChatHandler();
                chatHandler.comeOn(fromuserId);// 刷新聊天来信动画

            } else {
                final MessageHandler messageHandler = new MessageHandler();
                messageHandler.comeOn();// 刷新聊天来信动画
            }
            new SimpleTimer(0, new SimpleTimer.SimpleTimerListener() {

                @Override
                public boolean run() {
                    friendStartLiveNotify(pushTypeId, fromuserId, para, str);
                    return false;
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /**
     * Scans FFActivity.activities for a ChatActivity whose uid equals the sender and stops at the
     * first match. It returns false when no such activity is open or the list is empty.
     */
    public static boolean ifInCurrentChat(final int uid) {
        LogUtil.i(TAG, "ifinCurrentChat.. pushMsgFromUid:" + uid);
        boolean ret = false;
        for (Activity a : FFActivity.activities) {
            LogUtil.i(TAG, "allActivities:" + a.getClass().getSimpleName());
            if (a instanceof ChatActivity) {
                ChatActivity ca = (ChatActivity) a;
                LogUtil.i(TAG, "chatActivity uid = " + ca.getUid() + ", pushMsgFromUid:" + uid);
                if (ca.getUid() == uid) {
                    ret = true;
                    break;
                }
            }
        }
        LogUtil.i(TAG, "if in current pushMsg chatwindow " + ret);
        return ret;
    }


    /**
     * 声鉴卡的push
     * @param pushTypeId    推送类型id
     * @param fromuserId    发起person userid
     * @param para          推送参数
     * @param str           推送内容
     */
    public static void onVoiceCard(final int pushTypeId, final int fromuserId, final String para, final String str) {
        // Defers voiceCardNotify through a zero-delay SimpleTimer, as the other live-start
        // handlers do.
        SimpleTimer timer = new SimpleTimer(0, () -> {
            voiceCardNotify(pushTypeId, fromuserId, para, str);
            return false;
        });
        timer.start();
    }

    /**
     *
     * @param pushTypeId    推送类型id
     * @param fromuserId    发起person userid
     * @param para          推送参数
     * @param str           推送内容
     */
    public static void onSTPush(final int pushTypeId, final int fromuserId, final String para, final String str) {
        // The notification and the message-changed broadcast are both posted to the main thread,
        // so this can be called from a push thread.
        TaskExecutor.postToMainThread(() -> {

            NotificationCenter.getInstance().notifySTPush(pushTypeId, fromuserId, para, str);
            ObserverRegistry.onMessageChanged();
        });

    }

    /**
     * 呼友语音开播通知
     *
     * @param pushTypeId 推送类型id
     * @param fromuserId 发起person userid
     * @param para       推送参数
     * @param str        推送内容
     */
    public static void onFriendStartAudioLive(final int pushTypeId, final int fromuserId, final String para, final String str) {
        // Same flow as onFriendStartLive, but without the surrounding try/catch, and it passes the
        // audio flag through friendStartAudioLiveNotify.
        if (ifInCurrentChat(fromuserId)) {
            final ChatHandler chatHandler = new ChatHandler();
            chatHandler.comeOn(fromuserId);// 刷新聊天来信动画
        } else {
            final MessageHandler messageHandler = new MessageHandler();
            messageHandler.comeOn();// 刷新聊天来信动画
        }
        new SimpleTimer(0, new SimpleTimer.SimpleTimerListener() {
            @Override
            public boolean run() {
                friendStartAudioLiveNotify(pushTypeId, fromuserId, para, str);
                return false;
            }
        }).start();
    }

    public static void onMEAnchorStartLive(final String str) {
        new SimpleTimer(0, new SimpleTimer.SimpleTimerListener() {
            @Override
            public boolean run() {
                handleMEStartLive(str);
                return false;
            }

        }).start();
    }

    private static void handleMEStartLive(final String str) {
    }

    private static void chatMessageNotify() {
    }

    private static void voiceCardNotify(final int pushTypeId, final int fromuserId, final String para, final String str) {
        NotificationCenter.getInstance().notifyVoiceCard(pushTypeId, fromuserId, para, str);
        ObserverRegistry.onMessageChanged();
    }

    /**
     * para must be JSON with a channelID. If parsing fails or the result is null, the method
     * returns without notifying. A notification is raised only when that channel is not the
     * current room, the room is not LIVING and no call is active. For example, a user sitting in
     * room 500 gets no notice for a push about channelID 500.
     */
    private static void friendStartLiveNotify(final int pushTypeId, final int fromuserId, final String para, final String str, boolean isAudiolive) {
        JSONObject hotPartyLiveJson = null;
        try {
            hotPartyLiveJson = JSONObject.parseObject(para);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        if (hotPartyLiveJson == null) {
            return;
        }
        int roomIdSid = hotPartyLiveJson.getIntValue("channelID");

        int sid = RoomData.getInstance().getRoomSid();
        if (roomIdSid != sid && RoomData.getInstance().getRoomState() != RoomData.ROOM_STATE.LIVING &&
                !CallManager.ifInCall()) {
            NotificationCenter.getInstance().notifyNewFriendLive(pushTypeId, fromuserId, para, str, isAudiolive, roomIdSid);
            ObserverRegistry.onMessageChanged();
        }
    }

    public static void friendStartLiveNotify(final int pushTypeId, final int fromuserId, final String para, final String str) {
        friendStartLiveNotify(pushTypeId, fromuserId, para, str, false);
    }


    public static void friendStartAudioLiveNotify(final int pushTypeId, final int fromuserId, final String para, final String str) {
        friendStartLiveNotify(pushTypeId, fromuserId, para, str, true);
    }

    /**
     * 应用在前台时，以应用内通知展示新消息
     *
     * @param uid 发起person userid
     * @param str 推送内容
     */
    public static void messageComing(final int uid, final String str) {
        // Runs only when isBackRun2 reports false and either no call is active or CallSession
        // marks one in progress. Nothing is shown over MainActivity on tab 3, RandomCallActivity
        // or ChatActivity.
        if (!BLHJApplication.app.isBackRun2() && (!CallManager.ifInCall() || CallSession.isCallInProgress)) {
            Activity activity = BLHJApplication.app.getForegroundActivity();
            if (null != activity
                && (activity instanceof MainActivity && ((MainActivity) activity).getCurrentTabIndex() == 3
                    || activity instanceof RandomCallActivity
                    || activity instanceof ChatActivity)) {

            } else {
                JSONObject content = null;
                try {
                    content = JSONObject.parseObject(str);
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
                if (null != content) {
                    final InnerNotificationBean.Common common = new InnerNotificationBean.Common();
                    String noticeContent = content.getString("noticeContent");
                    if (!StringUtil.isEmpty(noticeContent)) {
                        // A single part becomes the content with an empty title. Otherwise the
                        // first two parts become the title and content and any further parts are
                        // dropped, so "Ann:hi:there" shows title "Ann" with content "hi". An empty
                        // noticeContent leaves both unset.
                        String[] contents = noticeContent.split(":");
                        if (contents.length == 1) {
                            common.title = "";
                            common.content = contents[0];
                        } else {
                            common.title = contents[0];
                            common.content = contents[1];
                        }
                    }
                    // Type 1 makes a tap on the banner open ChatActivity with the sender. The
                    // notification id is derived from the FRIEND_NEW_VIDEO_LIVE type and our own
                    // id, and the tap handler cancels it.
                    common.type = 1;
                    common.notificationId = NotificationCenter.getNotifyId(NotificationCenter.NotifyType.FRIEND_NEW_VIDEO_LIVE, UserUtil.getMyUserIdInt());

                    final InnerNotificationBean.Chat chat = new InnerNotificationBean.Chat();
                    chat.msgId = content.getString("msgId");//消息id
                    chat.noticeContent = content.getString("noticeContent");
                    chat.showNotice = content.getString("showNotice");
                    chat.fromUid = uid;
                    chat.msgSubType = content.getString("msgSubType");
                    // Only a showNotice of "1" produces a banner. Any other value, or a missing
                    // one, ends the method without showing anything.
                    if ("1".equals(chat.showNotice)) {
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // getUserInfo can answer at once from the cache or later from the
                                // network. Both outcomes build and show the banner, with an empty
                                // avatar on failure.
                                getUserInfo(uid, new IResult() {
                                    @Override
                                    public void onFail() {
                                        common.avatarUrl = "";
                                        InnerNotificationBean innerNotificationBean = new InnerNotificationBean
                                                .Builder()
                                                .setCommon(common)
                                                .setChat(chat)
                                                .build();
                                        showInnerPushNotification(innerNotificationBean);
                                    }

                                    @Override
                                    public void onSuccess(User user) {
                                        common.avatarUrl = user.getSmallUrl();
                                        // msgSubType "3" replaces the split notice text with the
                                        // sender's nickname and a call-invitation line.
                                        if ("3".equals(chat.msgSubType)) {
                                            common.title = user.getNickname();
                                            common.content = "hey，" + user.getNickname() + "向你发起了通话";
                                        }
                                        InnerNotificationBean innerNotificationBean = new InnerNotificationBean
                                                .Builder()
                                                .setCommon(common)
                                                .setChat(chat)
                                                .build();
                                        showInnerPushNotification(innerNotificationBean);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    public static void onAccountDisable(final String str) {
        LogUtil.i(TAG, "push onAccountDisable ");
        // The payload is ignored when it does not parse or is addressed to another user id. Only a
        // match shows the account-disabled notice, on the UI thread.
        final AccountDisableMsg msg = JsonUtil.toObject(str, AccountDisableMsg.class);
        if (msg == null
                || msg.getToUserId() != UserUtil.getMyUserIdInt()) {
            return;
        }
        SimpleTimer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BLTopCast.notifyAccountDisable(msg.getMsg());
            }
        });
    }

    public static void onMessageInvalid(final String str) {
        LogUtil.d(TAG, "push onMessageInvalid :" + str);
        final InvalidateMessage vm = JsonUtil.toObject(str, InvalidateMessage.class);
        if (vm == null) {
            return;
        }
        LogUtil.i(TAG, "push onMessageInvalid " + vm.getMsgId());
        SimpleTimer.runOnUiThread(() -> {
            // cmd 1 clears the whole conversation between the two users and reports it cleared.
            // Any other cmd deletes the single msgId from both the chat record and the message
            // list. Both paths then set has_invalid_message_data and broadcast a message change.
            if (vm.getCmd() == 1) {
                ChatRecordManager.getInstance().clearChatAndMessageRecord(vm.getToUserId(), vm.getFromUserId());
                ChatListObserver.onChatCleared(vm.getFromUserId());

            } else {
                ChatRecordManager.getInstance().deleteChatRecord(vm.getToUserId(), vm.getFromUserId(), vm.getMsgId());
                MessageManager.getInstance().deleteMessageByMessageId(vm.getToUserId(), vm.getFromUserId(), vm.getMsgId());
            }
            ContextUtil.setBooleanConfig("has_invalid_message_data", true);
            ObserverRegistry.onMessageChanged();
        });
    }






    /**
     * Needs a foreground activity and returns silently without one. The banner is a top-gravity
     * dialog whose layout and width follow common.type: type 2 uses the voice-card layout at 90%
     * of the screen width, the others use the standard layout at full width. It slides in from
     * -600 px over 1000 ms, stays 5000 ms, and slides out over 1000 ms, about 7 s in all, then
     * hides and dismisses itself.
     */
    public static void showInnerPushNotification(final InnerNotificationBean innerNotificationBean) {
        final Activity currentActivity = BLHJApplication.app.getForegroundActivity();
        if (currentActivity == null) {
            return;
        }
        final BaseDialog mShareDialog = new BaseDialog(currentActivity, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window win = mShareDialog.getWindow();
        win.setGravity(Gravity.TOP);

        final View view;
        if (innerNotificationBean.common.type == 2) {
            view = View.inflate(currentActivity, R.layout.inner_push_notification_voice_card, null);
        } else {
            view = View.inflate(currentActivity, R.layout.inner_push_notification, null);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView liveHint = view.findViewById(R.id.live_hint);
        title.setText(innerNotificationBean.common.title);
        content.setText(innerNotificationBean.common.content);

        //房间开播，需要在这里多做一步展示处理
        if (innerNotificationBean.common.type == 0) {
            liveHint.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(innerNotificationBean.common.avatarUrl)) {
            ImageLoader2.getInstance().load(innerNotificationBean.common.avatarUrl)
                       .into(view.findViewById(R.id.icon));
        }
        win.setContentView(view);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (innerNotificationBean.common.type == 2) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = (int)(win.getWindowManager().getDefaultDisplay().getWidth()*0.9);
            win.setAttributes(params);
        }
        final ObjectAnimator translationIn = ObjectAnimator
                .ofFloat(view, "translationY", -600, 0);
        translationIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                final ObjectAnimator translationOut = ObjectAnimator
                        .ofFloat(view, "translationY", 0, -600);
                translationOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                        translationOut.cancel();
                        // Skips dismiss when the activity is finishing or the dialog is already
                        // closed, for example after a touch dismissed it earlier.
                        if (!currentActivity.isFinishing() && null != mShareDialog && mShareDialog.isShowing()) {
                            mShareDialog.dismiss();
                        }
                    }
                });
                translationOut.setDuration(1000).setStartDelay(5000);
                translationOut.start();
                translationIn.cancel();
            }
        });
        translationIn.setDuration(1000).start();
        // Any down or move event dismisses the banner, sends a click report when a push bean is
        // attached, and routes by type: 0 opens the live room, 1 opens the chat with the sender, 2
        // calls voiceFindFriend and opens the voice-card page. The matching system notification is
        // then cancelled. Returning true consumes every touch on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        view.setVisibility(View.GONE);
                        if (!currentActivity.isFinishing() && null != mShareDialog && mShareDialog.isShowing()) {
                            mShareDialog.dismiss();
                        }

                        //针对消息通知点击的上报
                        WellatoPushBean pushBean = innerNotificationBean.wellatoPushBean;
                        if (null != pushBean) {
                            NewWellatoSDKUtil.reportTimesEvent("1017-0016", new String[]{
                                pushBean.getTypeId(),
                                pushBean.getMsgId(),
                                pushBean.getChannel(),
                                "1"});//点击
                        }
                        if (innerNotificationBean.common.type == 0) {
                            int roomId = innerNotificationBean.live.liveId;
                            // The room id from the live payload fills the %d of the hotline deep
                            // link.
                            DispatchPage.turnActivityPage(currentActivity, String.format("mevoice://live/hotline?hotlineId=%d", roomId));
                        } else if (innerNotificationBean.common.type == 1) {
                            ChatActivity.skipTo(currentActivity, innerNotificationBean.chat.fromUid,
                                    innerNotificationBean.common.avatarUrl, innerNotificationBean.common.title,
                                    UserUtil.getMyUserId().equals(innerNotificationBean.chat.fromUid),
                                    false, "", false);
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170029, new String[]{innerNotificationBean.chat.msgSubType});
                        } else if (innerNotificationBean.common.type == 2) {
                            voiceFindFriend(innerNotificationBean.common.fromUid);
                            DispatchPage.turnWebPage(currentActivity, innerNotificationBean.voiceCard.url);
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310004, new String[]{"2"});
                        }

                        PushUtil.cancelNotification(innerNotificationBean.common.notificationId);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        mShareDialog.show();

    }

    @SuppressLint("ClickableViewAccessibility")
    public static void showMentorPushNotification(final InnerNotificationBean innerNotificationBean) {
        final Activity currentActivity = BLHJApplication.app.getForegroundActivity();
        if (currentActivity == null) {
            return;
        }
        if (innerNotificationBean.mMentor == null) {
            return;
        }
        final InnerNotificationBean.Mentor mentor = innerNotificationBean.mMentor;
        final BaseDialog mShareDialog = new BaseDialog(currentActivity, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window win = mShareDialog.getWindow();
        win.setGravity(Gravity.TOP);

        final View view = View.inflate(currentActivity, R.layout.inner_push_notification_mentor, null);
        RCImageView icon = view.findViewById(R.id.notify_icon);
        TextView title = view.findViewById(R.id.notify_title);
        TextView btn = view.findViewById(R.id.notify_btn);
        ImageLoader2.getInstance().load(mentor.icon).into(icon);
        title.setText(mentor.text);
        btn.setText(mentor.btnText);
        btn.setOnClickListener(v -> {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10290015, new String[]{});
            DispatchPage.turnWebPage(currentActivity, mentor.skipUrl);
        });
        win.setContentView(view);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (innerNotificationBean.common.type == 2) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = (int)(win.getWindowManager().getDefaultDisplay().getWidth()*0.9);
            win.setAttributes(params);
        }
        final ObjectAnimator translationIn = ObjectAnimator
                .ofFloat(view, "translationY", -600, 0);
        translationIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                final ObjectAnimator translationOut = ObjectAnimator
                        .ofFloat(view, "translationY", 0, -600);
                translationOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                        translationOut.cancel();
                        if (!currentActivity.isFinishing() && null != mShareDialog && mShareDialog.isShowing()) {
                            mShareDialog.dismiss();
                        }
                    }
                });
                translationOut.setDuration(1000).setStartDelay(mentor.showTime);
                translationOut.start();
                translationIn.cancel();
            }
        });
        translationIn.setDuration(1000).start();
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    view.setVisibility(View.GONE);
                    if (!currentActivity.isFinishing() && null != mShareDialog && mShareDialog.isShowing()) {
                        mShareDialog.dismiss();
                    }
                    PushUtil.cancelNotification(innerNotificationBean.common.notificationId);
                    break;
                default:
                    break;
            }
            return true;
        });
        mShareDialog.show();

    }


    /**
     * Cancels a system notification by id, and does nothing when the notification service is
     * unavailable.
     */
    public static void cancelNotification(final int notificationId) {
        final NotificationManager manager = (NotificationManager) BLHJApplication.app
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /**
     * Looks in UserManager's cache first and, on a hit, calls onSuccess synchronously on the
     * caller's thread. On a miss it runs FriendUserInfoAction and reports the parsed user or
     * onFail from the network callback.
     */
    public static void getUserInfo(final int userId, final IResult iResult) {
        User user = UserManager.getInstance().getUserInfo(userId);
        if (user != null) {
            iResult.onSuccess(user);
        } else {
            FriendUserInfoAction action = new FriendUserInfoAction();
            action.setFriendUserId(userId);
            action.setCallBack(new NetworkCallback() {
                @Override
                public void onSuccess(JSONObject t) {
                    LogUtil.i(TAG, "拿到userinfo：" + t.toString());
                    final UserDetail userDetail = UserDetailParser.getUserDetail(t);
                    iResult.onSuccess(userDetail.user);
                }

                @Override
                public boolean onFail(JSONObject error) {
                    LogUtil.i(TAG, "获取用户信息失败");
                    iResult.onFail();
                    return true;
                }
            });
            action.execute();
        }
    }

    public static void onChatInfo(final String str) {
        LogUtil.d(TAG, "push onChatInfo ");
        // Expects a JSON object with a "data" field holding the ChatBroadcastInfo. A missing field
        // returns early, and a result that fails to decode is not posted.
        final JSONObject jsonObject = JSON.parseObject(str);
        if (jsonObject == null
                || !jsonObject.containsKey("data")) {
            return;
        }
        final ChatBroadcastInfo info = JsonUtil.toObject(jsonObject.getString("data"), ChatBroadcastInfo.class);
        if (info != null) {
            EventBusHelper.post(new ChatBroadcastEvent(3000, info));
        }
    }

    public static void dealIMMasterTaskAnim() {
        // Only posts a RoomRefreshEvent. Subscribers decide what to refresh.
        EventBusHelper.post(new RoomRefreshEvent());
    }

    /**
     * Reports the voice-card target user to the server. Both the success and the failure result
     * are only logged.
     */
    private static void voiceFindFriend(long userId) {
        String url = ContextUtil.makeUrlAfterLogin("lovevoice/voiceFindFriendCallback.do");
        EasyApi.Companion
                .post("targetUserId", userId + "")
                .setUrl(url)
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        LogUtil.i(TAG, "findVoice: fail");
                    }

                    @Override
                    protected void onSuccess(@NotNull String result) {
                        LogUtil.i(TAG, "findVoice: success");
                    }
                });
    }

    /**
     * 从后台收到一键邀聊消息展示弹窗
     */
    public static void showOneKeyInviteDialog(
            int pushTypeId,
            int fromuserId,
            String para, String str) {
        // para must hold from, to, roomId, hostUserId and the dialog texts. A missing roomId or
        // hostUserId fails when the null Integer is unboxed, and that exception, like the others
        // here, is caught and printed. The dialog appears only when the invite's room is not the
        // current room, and the report sends the host id, a gender code (1 when getMySex is 1,
        // otherwise 2) and "1".
        try {
            JSONObject jsonObject = JSONObject.parseObject(para);
            OneKeyInviteBean.User from = JSONObject.parseObject(jsonObject.getString("from"), OneKeyInviteBean.User.class);
            OneKeyInviteBean.User to = JSONObject.parseObject(jsonObject.getString("to"), OneKeyInviteBean.User.class);
            int roomId = jsonObject.getInteger("roomId");
            int hostUserId = jsonObject.getInteger("hostUserId");
            String message = jsonObject.getString("message");
            String cancelText = jsonObject.getString("cancelText");
            String confirmText = jsonObject.getString("confirmText");
            String msgId = jsonObject.getString("msgId");
            OneKeyInviteBean bean = new OneKeyInviteBean(cancelText, confirmText, from, message, roomId, to);
            //如果不是同一个房间，才能弹出来邀聊窗口
            if (bean.roomId != RoomData.getInstance().getRoomSid()) {
                BaseActivity currentActivity = (BaseActivity) BLHJApplication.app.getForegroundActivity();
                OneKeyInviteDialog.Companion.newInstance(bean).show(currentActivity);
                //邀聊弹窗出现点击上报
                int gender = UserUtil.getMySex() == 1 ? 1 : 2;
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380007, new String[]{String.valueOf(hostUserId), String.valueOf(gender), "1"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------以下为访客记录部分PUSH-------------------------------------------------------------------
    public static void recordVisitor(String param) {
        String recordVisitor = "recordVisitor's param = " + param;
        LogUtil.d(TAG, recordVisitor);
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            String visitorPushInfoString = jsonObject.getString("visitorPushInfo");

            if (visitorPushInfoString != null) {
                VisitorRecord visitorRecordInfo = JSON.parseObject(visitorPushInfoString, VisitorRecord.class);
                if (visitorRecordInfo != null) {
                    //发送EventBus消息
                    EventBusHelper.post(new VisitorRecordEvent(visitorRecordInfo));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

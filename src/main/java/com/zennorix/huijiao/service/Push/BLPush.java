/*
 * Receives server push messages, either as raw UTF-8 JSON bytes or as fields that are already
 * split, and routes each one by its integer type. The destinations are the chat and greeting
 * handlers, MessageProcess pulls, blacklist and attention queries, PushUtil helpers for live,
 * pop-up and invite pushes, or posts on the event bus. The byte overload only parses its input and
 * forwards it to the four-argument onPush. That method logs the push and then runs the whole
 * switch inside a Runnable given to TaskExecutor.execute. Routing for chat-like and greeting
 * pushes depends on UI state: whether the sender's chat is open, checked by
 * PushUtil.ifInCurrentChat, and which activities are in FFActivity.activities.
 */
package com.zennorix.huijiao.service.Push;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.event.AttentionEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.forbid.ForbidHelper;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.manager.AvatarAuditManager;
import com.zennorix.huijiao.message.greet.GreetActivity;
import com.zennorix.huijiao.networkold.FFActivity;
import com.zennorix.huijiao.popUp.event.CommonPopUpEvent;
import com.zennorix.huijiao.popUp.event.JoinCircleEvent;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.service.NoticeCount;
import com.zennorix.huijiao.service.TaskManager;
import com.zennorix.huijiao.service.notification.NotificationCenter;
import com.zennorix.huijiao.service.pushpresenter.ChatHandler;
import com.zennorix.huijiao.service.pushpresenter.GreetHandler;
import com.zennorix.huijiao.service.pushpresenter.IntimacyHandler;
import com.zennorix.huijiao.service.pushpresenter.MessageHandler;
import com.zennorix.huijiao.utils.CrashTestUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

/**
 * Holds only static members. The int constants are the values of the push type field, and several
 * of them share one branch in onPush.
 */
public class BLPush {

    public static final String TAG = "BLPush";


    /**
     * Constants with no case in onPush, such as this one, TYPE_OTHER_DEVICE_LOGIN and 18 to 21,
     * reach the switch and do nothing beyond the log line.
     */
    public static final int TYPE_FRIEND_REQUEST = 1;
    public static final int TYPE_MISS_CALL = 2;
    public static final int TYPE_APPLY_CALL = 3;
    public static final int TYPE_AGREE_APPLY_CALL = 4;
    public static final int TYPE_DISCUSS = 5;
    public static final int TYPE_ANSWER_DISCUSS = 6;
    public static final int TYPE_PRAISE = 7;
    public static final int TYPE_UPLOAD_IMAGE = 8;
    public static final int TYPE_CHAT = 9;
    public static final int TYPE_SYSTEM_NOTICE = 10;
    public static final int TYPE_FRIEND_DYNAMIC = 11;
    public static final int TYPE_AGREE_FRIEND_REQUEST = 13;
    public static final int TYPE_OTHER_DEVICE_LOGIN = 14;
    public static final int TYPE_OTHER_DELETE_ME = 15;
    public static final int TYPE_UPDATE_MY_BLACK = 16;
    public static final int TYPE_UPDATE_ME_IN_BLACK = 17;
    public static final int TYPE_UPDATE_NEW_TASK_LIST = 18;
    public static final int TYPE_UPDATE_FINISH_TASK = 19;
    public static final int TYPE_UPDATE_TASK_PROGRESS = 20;
    public static final int TYPE_FINISH_NEW_USER_RC_GUIDE = 21;//推送新手随机匹配教程完成给自己

    public static final int PUSH_TYPE_FRIEND_CHAT_MSG = 22;//好友消息
    public static final int PUSH_TYPE_AGREE_CALL_REQ = 23;//同意找人推送
    public static final int PUSH_TYPE_REQ_CALL = 24;//找人推送
    public static final int PUSH_TYPE_RANDOM_CHAT_MSG = 25;//随机匹配消息
    public static final int PUSH_TYPE_STRANGER_CHAT_MSG = 26;//陌生人消息

    public static final int PUSH_TYPE_UNREAD_DISCUSSION_GROUP_MSG = 27;//群消息推送

    public static final int PUSH_TYPE_CALL_SHARE_PRISE = 28;//点赞某个发布的秒间提醒
    public static final int PUSH_TYPE_CALL_SHARE_DISCUSS = 29;//评论某个发布(非评论的评论)的秒间提醒
    public static final int PUSH_TYPE_CALL_SHARE_ANSWER_DISCUSS = 30;//评论某个发布(评论的评论)的秒间提醒
    public static final int TYPE_LATER_EVALUATE_TAG = 31;
    public static final int PUSH_TYPE_HOLD_BY_OTHER = 32;//关注某个用户的发布待编辑秒间提醒
    public static final int PUSH_TYPE_HOLD_CANCEL = 33;//取消关注某个用户的发布待编辑秒间提醒
    public static final int PUSH_TYPE_NEW_MOOD = 34;//发布新动态
    public static final int PUSH_TYPE_GREET = 37;//招呼提醒
    public static final int PUSH_TYPE_MESSAGE = 38;//私信推送
    public static final int PUSH_TYPE_INTIMACY_UP = 39;//亲密度升级推送
    public static final int PUSH_TYPE_INTIMACY_DOWN = 40;//亲密度等级降级推送
    public static final int PUSH_TYPE_FRIEND_START_LIVE = 41;//仅语音直播中好友开播
    public static final int PUSH_TYPE_ME_ANCHOR_START_LIVE = 42;//我收藏的主播开播
    public static final int PUSH_TYPE_FRIEND_START_AUDIO_LIVE = 43;//语音直播好友开播
    public static final int PUSH_TYPE_FRIEND_BOOKING_AUDIO_LIVE = 44;//语音直播好友预约直播开播

    public static final int PUSH_TYPE_ACCOUNT_DISABLE = 45;//账号封号推送
    public static final int PUSH_TYPE_MESSAGE_INVALID = 46;//通用IM错误码推送
    public static final int PUSH_TYPE_UPLOAD_LOG_MSG = 47;//上传日志推送
    public static final int PUSH_TYPE_HONOR_MEDAL_UPGRADE = 56;//荣耀勋章进阶推送
    public static final int PUSH_TYPE_CHAT_INFO = 58;
    public static final int PUSH_TYPE_CHAT_MASTER = 59;//语音小纸条
    public static final int PUSH_TYPE_CHAT_MASTER_ANIM = 60;//语音小纸条任务
    public static final int PUSH_TYPE_VOICE_CARD = 62;//语音名片
    public static final int PUSH_TYPE_COMMON_POP = 63;//运营公共弹窗推送
    public static final int PUSH_TYPE_COMMON_POP_ST = 64;//师徒顶部push
    public static final int PUSH_TYPE_MESSAGE_VISITOR = 65;//查看主播信息(访客，记录访问时间)
    public static final int PUSH_TYPE_INVITE_TO_ENTER_GROUP_MSG = 66;//弹窗邀请入圈推送
    public static final int PUSH_TYPE_INVITE_TO_ENTER_ROOM_MSG = 67;//顶部推送弹窗邀请入房
    public static final int PUSH_TYPE_AVATAR_AUDIT_RESULT = 68;//头像审查push

    public static final int DATA_STRATEGY_TYPE = 999;
    /** A push of the service channel (SignalClient.placeHold): the JSON of its type, fromUid, param and data. */
    public static void onPush(byte[] content) {
        // Decodes the bytes explicitly as UTF-8, so the result does not depend on the platform
        // default charset.
        JSONObject push = JSONObject.parseObject(new String(content, java.nio.charset.StandardCharsets.UTF_8));
        // fastjson's getIntValue returns 0 for a missing key, so a payload without a type reaches
        // the switch as 0 and matches no case. A missing fromUid becomes uid 0.
        onPush(push.getIntValue("type"), push.getIntValue("fromUid"), push.getString("param"), push.getString("data"));
    }

    /**
     * Logs on the caller's thread, then leaves all dispatch to TaskExecutor. The parameters are
     * captured by the anonymous Runnable. Most cases read param, while data is passed on only to
     * the live, honor medal, voice card, mentor and room invite handlers.
     */
    public static void onPush(final int type, final int fromUid, final String param, final String data) {
        LogUtil.d(TAG, "onPush: type=" + type + ", fromUid:" + fromUid + ", param:" + param
                + ", body:" + data);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // There is no default branch, so an unknown type is dropped after the log line
                // above.
                switch (type) {
                    // 来了新消息
                    case PUSH_TYPE_FRIEND_CHAT_MSG:
                    case TYPE_MISS_CALL:
                    case PUSH_TYPE_STRANGER_CHAT_MSG:
                    case PUSH_TYPE_MESSAGE:
                    case TYPE_SYSTEM_NOTICE://系统消息
                    case PUSH_TYPE_CHAT_MASTER:
                        LogUtil.i(TAG, "PUSH_TYPE_FRIEND_CHAT_MSG TYPE_MISS_CALL PUSH_TYPE_STRANGER_CHAT_MSG..");
                        // The forbid check runs first for all six message types, before the choice
                        // between the open chat and the general message path.
                        ForbidHelper.handleOnMessagePushComing(fromUid,param);
                        // If the sender's chat is the one currently open, only ChatHandler is
                        // told. Otherwise MessageHandler refreshes and PushUtil.messageComing gets
                        // the sender and param. The two paths never both run for one push.
                        if (PushUtil.ifInCurrentChat(fromUid)) {
                            new ChatHandler().comeOn(fromUid);
                        } else {
                            new MessageHandler().comeOn();
                            PushUtil.messageComing(fromUid, param);
                        }
                        break;


                    case TYPE_APPLY_CALL:
                    case TYPE_AGREE_APPLY_CALL:
                    case TYPE_CHAT://聊天
                        // These three types only trigger MessageProcess.pullMessage, which reaches
                        // MessageHandler when the account is valid. The push body is not read.
                        MessageProcess.getInstance().pullMessage();
                        break;
                    case TYPE_DISCUSS:
                    case TYPE_ANSWER_DISCUSS:
                    case TYPE_PRAISE://推送赞
                    case TYPE_UPLOAD_IMAGE:
                        // Comment, reply, praise and image pushes queue the dynamic notice request
                        // in MessageProcess. Here param and fromUid are ignored.
                        MessageProcess.getInstance().pullDynamicMessage();
                        break;

                    case TYPE_FRIEND_DYNAMIC://拉取的是朋友们的动态列表
                        // A null result from JsonUtil.toObject is treated as bad data: the error
                        // is logged and no notification is raised. On success, both the raw param
                        // and the parsed object go to NotificationCenter.
                        NotificationCenter.FriendDynamicMessage msg = JsonUtil.toObject(param, NotificationCenter.FriendDynamicMessage.class);
                        if (msg != null) {
                            NotificationCenter.getInstance().notifyNewFriendDynamic(type, param, msg);
                        } else {
                            LogUtil.e(TAG, "error TYPE_FRIEND_DYNAMIC push data");
                        }
                        break;
                    case TYPE_AGREE_FRIEND_REQUEST://同意了好友请求
                    case TYPE_OTHER_DELETE_ME://好友按钮刷新
                        // Refreshes the message path first, then queues the friend-list request.
                        MessageProcess.getInstance().pullMessage();
                        MessageProcess.getInstance().pullFriend();
                        break;
                    //----------------黑名单------------
                    case TYPE_UPDATE_MY_BLACK://我的黑名单有变化
                        // Each blacklist push makes TaskManager query the matching list again;
                        // fromUid and param are not used.
                        TaskManager.queryMineBlackerList();
                        break;
                    case TYPE_UPDATE_ME_IN_BLACK://我在别人黑名单中的状态有变化
                        TaskManager.queryMineInOthersBlackerList();
                        break;
                    case PUSH_TYPE_CALL_SHARE_PRISE:
                    case PUSH_TYPE_CALL_SHARE_DISCUSS:
                    case PUSH_TYPE_CALL_SHARE_ANSWER_DISCUSS:
                    case PUSH_TYPE_HOLD_BY_OTHER://关注推送
                        // Refreshes the relation with fromUid, pulls the newest share notices into
                        // a fresh NoticeCount, and then posts AttentionEvent. The cancel case
                        // below skips the notice pull.
                        RelationPost.getAttentionRelation(fromUid);
                        PushUtil.onPullNewestCallShareNoticeList(new NoticeCount(), fromUid);
                        EventBusHelper.post(new AttentionEvent());
                        break;
                    case PUSH_TYPE_HOLD_CANCEL://取消了关注
                        PushUtil.doCancelHold(fromUid);
                        EventBusHelper.post(new AttentionEvent());
                        break;
                    case PUSH_TYPE_GREET://招呼提醒
                        LogUtil.i(TAG, "PUSH_TYPE_GREET..");
                        // Order matters here. An open GreetActivity anywhere in the activity list
                        // takes precedence over an open chat with the sender. Only when neither
                        // applies does the push go to MessageHandler and PushUtil.messageComing.
                        if (ifInSpecialAct(GreetActivity.class.getSimpleName())) {
                            new GreetHandler().comeOn();
                        } else if (PushUtil.ifInCurrentChat(fromUid)) {
                            new ChatHandler().comeOn(fromUid);
                        } else {
                            new MessageHandler().comeOn();
                            PushUtil.messageComing(fromUid, param);
                        }
                        break;
                    case PUSH_TYPE_INTIMACY_UP://亲密度升级
                    case PUSH_TYPE_INTIMACY_DOWN://亲密度降级
                        LogUtil.i(TAG, "PUSH_TYPE_INTIMACY" + type);
                        // Upgrade and downgrade share one handler. IntimacyHandler receives only
                        // fromUid, so which change happened appears only in the log line.
                        new IntimacyHandler().comeOn(fromUid);
                        break;
                    case PUSH_TYPE_FRIEND_START_LIVE://好友开播
                        PushUtil.onFriendStartLive(type, fromUid, param, data);
                        break;
                    case PUSH_TYPE_ME_ANCHOR_START_LIVE:
                        PushUtil.onMEAnchorStartLive(data);
                        break;
                    case PUSH_TYPE_FRIEND_START_AUDIO_LIVE://语音直播间好友开播/预约
                    case PUSH_TYPE_FRIEND_BOOKING_AUDIO_LIVE:
                        PushUtil.onFriendStartAudioLive(type, fromUid, param, data);
                        break;
                    case PUSH_TYPE_ACCOUNT_DISABLE:
                        PushUtil.onAccountDisable(param);
                        break;
                    case PUSH_TYPE_MESSAGE_INVALID:
                        PushUtil.onMessageInvalid(param);
                        break;
                    case PUSH_TYPE_UPLOAD_LOG_MSG:
                        LogUtil.d(TAG, "服务器push上传log");
                        JSONObject jsonObject = JSONObject.parseObject(param);
                        // When parsing yields null, the log is submitted with an empty data string
                        // instead of dataStr.
                        CrashTestUtil.submitBilinLog("服务器push上传log", "", jsonObject == null ? "" : jsonObject.getString("dataStr"), 0L);
                        break;
                    case PUSH_TYPE_HONOR_MEDAL_UPGRADE:
                        LogUtil.d(TAG, "push HonorMedal " + param);
                        HonorMedalAndNewUserMarkManager.onHonorMedalUpgrade(param, data);
                        break;
                    case PUSH_TYPE_CHAT_INFO:
                        LogUtil.i(TAG, "PUSH_TYPE_CHAT_INFO: " + param);
                        PushUtil.onChatInfo(param);
                        break;
                    case DATA_STRATEGY_TYPE:
                        PushUtil.openStrategy4(2);
                        break;
                    case PUSH_TYPE_CHAT_MASTER_ANIM:
                        PushUtil.dealIMMasterTaskAnim();
                        break;
                    case PUSH_TYPE_VOICE_CARD:
                        LogUtil.i(TAG, "PUSH_TYPE_VOICE_CARD: " + param);
                        PushUtil.onVoiceCard(type, fromUid, param, data);
                        break;
                    case PUSH_TYPE_COMMON_POP:
                        LogUtil.i(TAG, "PUSH_TYPE_COMMON_POP: " + param);
                        // Common pop-up and circle-invite pushes are built as event objects
                        // straight from param and posted on the event bus. A param that does not
                        // parse is ignored without a log.
                        CommonPopUpEvent event = JsonUtil.toObject(param, CommonPopUpEvent.class);
                        if (event != null) {
                            EventBusHelper.post(event);
                        }
                        break;
                    case PUSH_TYPE_COMMON_POP_ST:
                        LogUtil.i(TAG, "师徒顶部push: " + param);
                        // The times event is reported for every mentor push, before
                        // PushUtil.onSTPush handles it.
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10290017, new String[0]);
                        PushUtil.onSTPush(type, fromUid, param, data);
                        break;
                    case PUSH_TYPE_MESSAGE_VISITOR:
                        LogUtil.i(TAG, "PUSH_TYPE_MESSAGE_VISITOR: " + param);
                        PushUtil.recordVisitor(param);
                        break;
                    case PUSH_TYPE_INVITE_TO_ENTER_GROUP_MSG:
                        LogUtil.i(TAG, "弹窗邀请入圈: " + param);
                        JoinCircleEvent joinCircleEvent = JsonUtil.toObject(param, JoinCircleEvent.class);
                        if (joinCircleEvent != null) {
                            EventBusHelper.post(joinCircleEvent);
                        }
                        break;
                    case PUSH_TYPE_AVATAR_AUDIT_RESULT://收到头像审查push
                        LogUtil.i(TAG,"收到头像审查push = "+param);

                        AvatarAudit avatarAudit = JsonUtil.toObject(param, AvatarAudit.class);
                        if(avatarAudit!=null){

                            // The statistics event is skipped when aiStatus is 0. Otherwise its
                            // second field is "1" when aiStatus is 1 and "2" for any other nonzero
                            // value; for example, aiStatus 3 reports "2".
                            if(avatarAudit.aiStatus != 0){
                                //统计头像ai审核拉取结果
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10410001,new String[]{
                                        String.valueOf(UserUtil.getMySex()), avatarAudit.aiStatus == 1 ? "1" :"2"
                                });
                            }

                            //保存头像状态
                            PreferenceUtil.getInstance().putInt("KEY_AVATAR_AI_STATUS",avatarAudit.aiStatus);
                            // The status was saved above even when it is 0. The same AvatarAudit
                            // object is then delivered twice: once on the event bus and once
                            // through AvatarAuditManager.postValue.
                            EventBusHelper.post(avatarAudit);
                            AvatarAuditManager.getInstance().postValue(avatarAudit);
                        }
                        break;
                    case PUSH_TYPE_INVITE_TO_ENTER_ROOM_MSG:
                        LogUtil.i(TAG, "顶部push弹窗邀请入房: " + param);
                        PushUtil.showOneKeyInviteDialog(type, fromUid, param, data);
                        break;
                }
            }
        });
    }

    /**
     * Compares only simple class names, not package names. It returns true at the first match in
     * FFActivity.activities, and false when nothing matches or the list is empty.
     */
    private static boolean ifInSpecialAct(String param) {
        LogUtil.i(TAG, "ifInSpecialAct.. param:" + param);
        boolean rs = false;
        for (Activity act : FFActivity.activities) {
            LogUtil.i(TAG, "allActivities:" + act.getClass().getSimpleName());
            if (act.getClass().getSimpleName().equals(param)) {
                rs = true;
                return rs;
            }
        }
        LogUtil.i(TAG, "ifInSpecialAct rs:" + rs);
        return rs;
    }
}

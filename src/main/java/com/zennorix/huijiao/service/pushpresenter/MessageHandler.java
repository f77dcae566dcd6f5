/*
 * Reloads the conversation list, turns each entry into notification counts, stores it, and fans
 * out follow-up loads for system messages, greets and per-user chat history. The same static
 * helpers in Impl also handle chat batches loaded by ChatHandler and GreetHandler. Every path
 * forwards entries of type 7 and type 8 to ApplyCallManager through handleReceiveApplyCallMessage
 * and handleReceiveAgreeCallMessage. The outer class also sends a message as the current user: the
 * chat record is written locally first, then sent over HTTP unless flagged local-only. The
 * record's state is then updated to 2 or 1 and observers are told.
 */
package com.zennorix.huijiao.service.pushpresenter;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.manager.ApplyCallManager;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.message.greet.GreetRepository;
import com.zennorix.huijiao.observer.ChatChangedObserver;
import com.zennorix.huijiao.observer.ChatListObserver;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.service.NoticeCount;
import com.zennorix.huijiao.service.pushinteractor.QueryChatInteractor;
import com.zennorix.huijiao.service.pushinteractor.QueryMessageInteractor;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * comeOn goes through PushHandler.onCome, so list reloads are serialized on the main thread and
 * overlapping requests collapse into one rerun.
 */
public class MessageHandler extends PushHandler<MessageHandler.Impl> {


    private static final String TAG = "MessageHandler";

    public void comeOn() {
        super.onCome(Impl.class);
    }

    public static class Impl extends PushHandler.Impl {

        @Override
        public void run() {
            // super.run() arms the 4-second timer that frees this worker if the callback never
            // arrives; it must come before idle is cleared.
            super.run();
            idle = false;
            QueryMessageInteractor interactor = new QueryMessageInteractor();
            // The listener receives the regular conversation entries plus optional separate system
            // and greet summary entries.
            interactor.relLoad(new QueryMessageInteractor.OnQueryMessageListener() {
                @Override
                public void onSuccess(List<MessageNote> messageNoteList, MessageNote systemMsg, MessageNote greetMsg) {
                    LogUtil.i(TAG, "QueryMessageInteractor relLoad onSuccess");

                    try {
                        // Counts collected in this pass are posted together by
                        // noticeCount.notice() after the list is saved.
                        NoticeCount noticeCount = new NoticeCount();
                        MessageManager manager = MessageManager.getInstance();
                        boolean isPreloadSystemMsg = false;
                        for (MessageNote messageNote : messageNoteList) {
                            // chatMsgType 4 entries are counted only as missed calls, whatever
                            // their target user ID.
                            if (messageNote.getChatMsgType() == 4) {
                                noticeCount.addMissedCall(messageNote.getTargetUserId(),
                                        messageNote.getNickname(), messageNote.getContent(),
                                        messageNote.getTimestamp(), messageNote.getMsgId());
                            } else {
                                //系统消息在preLoadSystemMsg加未读数
                                if (messageNote.getTargetUserId() == 0) {
                                    String content = messageNote.getContent();
                                    if (content != null) {
                                        // Parse errors in the content are caught and printed so
                                        // that one malformed entry cannot abort the loop.
                                        try {
                                            JSONObject extJson = JSONObject.parseObject(content).getJSONObject("shareContent");
                                            if (extJson != null && extJson.containsKey("shareable") && extJson.containsKey("systemNoticeId")) {
                                                extJson.getLongValue("systemNoticeId");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    isPreloadSystemMsg = true;
                                } else if (messageNote.getTargetUserId() == -1002) {
                                    MessageNote messageNote1 = manager.getMessageByTargetUserId(-1002);
                                    // infoNum 有变化时才增加未读数
                                    if (messageNote1 == null || messageNote1.getInfoNum() != messageNote.getInfoNum()) {
                                        noticeCount.addChat(messageNote.getTargetUserId(),
                                                messageNote.getNickname(), messageNote.getContent(),
                                                messageNote.getChatMsgType(), messageNote.getTimestamp(),
                                                messageNote.getInfoNum(), messageNote.getMsgId());
                                    }
                                } else {
                                    noticeCount.addChat(messageNote.getTargetUserId(),
                                            messageNote.getNickname(), messageNote.getContent(),
                                            messageNote.getChatMsgType(), messageNote.getTimestamp(),
                                            messageNote.getInfoNum(), messageNote.getMsgId());
                                }
                            }


                            // Call requests are checked independently of the counting branches
                            // above, so a type 7 or 8 entry is both counted and forwarded.
                            if (messageNote.getType() == 7) {
                                MessageHandler.Impl.handleReceiveApplyCallMessage(messageNote.getTargetUserId(), messageNote.getNickname(), messageNote.getContent(),
                                        messageNote.getTimestamp());
                            } else if (messageNote.getType() == 8) {
                                MessageHandler.Impl.handleReceiveAgreeCallMessage(messageNote.getTargetUserId(), messageNote.getContent());
                            }
                        }

                        // Built before the summary entries are appended, so greet and system
                        // summaries never trigger a chat preload.
                        List<Integer> userIdList = getUserIdList(messageNoteList);
                        // Only one summary is appended: when both exist the greet entry wins and
                        // the system entry is not saved.
                        if (greetMsg != null) {
                            messageNoteList.add(greetMsg);
                        } else if (systemMsg != null) {
                            messageNoteList.add(systemMsg);
                        }

                        // The full list is saved before observers and the notification are fired,
                        // so listeners read the updated data.
                        manager.saveMainMessageList(messageNoteList);
                        ObserverRegistry.onMessageChanged();
                        noticeCount.notice();

                        if (isPreloadSystemMsg) {
                            preLoadSystemMsg();
                        }

                        // A greet reload is started when either summary is present, including when
                        // only the system summary arrived.
                        if (greetMsg != null || systemMsg != null) {
                            GreetRepository greetRepository = new GreetRepository();
                            preLoadGreet(greetRepository);
                        }


                        if (userIdList != null && userIdList.size() > 0) {
                            preLoadChatBat(userIdList);
                        }
                    } finally {
                        idle = true;
                        runIfHasDelayTask();
                    }
                }

                @Override
                public void onFail() {
                    LogUtil.i(TAG, "QueryMessageInteractor relLoad onFail");
                    // Failure discards any queued rerun instead of retrying.
                    idle = true;
                    clearRun();
                }
            });
        }


        /**
         * Only positive target IDs are collected, which excludes 0 and -1002; duplicates are kept
         * and a null or empty input yields an empty list.
         */
        private List<Integer> getUserIdList(List<MessageNote> messageNoteList) {
            List<Integer> userIdList = new ArrayList<>();
            if (messageNoteList != null && messageNoteList.size() > 0) {
                for (MessageNote messageNote : messageNoteList) {
                    if (messageNote.getTargetUserId() > 0) {
                        userIdList.add(messageNote.getTargetUserId());
                    }
                }
            }
            return userIdList;
        }

        /**
         * 拉取招呼消息，并预加载对应用户的聊天记录
         */
        @SuppressLint("CheckResult")
        private void preLoadGreet(GreetRepository greetRepository) {
            LogUtil.i(TAG, "preLoadGreet...");
            // Argument 1 here, while GreetHandler passes 0; an empty or null result maps to an
            // empty ID list, which preLoadChatBat then ignores.
            greetRepository.queryGreetMessageList(1)
                    .map(messageNoteList -> {
                        List<Integer> userIdList = new ArrayList<>();
                        if (messageNoteList == null || messageNoteList.size() <= 0) {
                            return userIdList;
                        }
                        greetRepository.saveOrUpdateList(messageNoteList);
                        NoticeCount noticeCount = new NoticeCount();
                        for (Greet greetMessage : messageNoteList) {
                            // Each greet adds a fixed count of 1 rather than the entry's own info
                            // number.
                            noticeCount.addChat(greetMessage.getTargetUserId(), greetMessage.getNickname(),
                                    greetMessage.getContent(), greetMessage.getChatMsgType(), greetMessage.getTimestamp(),
                                    1, greetMessage.getChatMsgId());
                            userIdList.add(greetMessage.getTargetUserId());

                            if (greetMessage.getType() == 7) {
                                MessageHandler.Impl.handleReceiveApplyCallMessage(greetMessage.getTargetUserId(), greetMessage.getNickname(), greetMessage.getContent(),
                                        greetMessage.getTimestamp());
                            } else if (greetMessage.getType() == 8) {
                                MessageHandler.Impl.handleReceiveAgreeCallMessage(greetMessage.getTargetUserId(), greetMessage.getContent());
                            }
                        }
                        // Posted inside the map step, before the chat preload begins; errors in
                        // this chain are only printed and do not affect idle.
                        noticeCount.notice();
                        return userIdList;
                    })
                    .compose(RxSchedulers.rxSchedulerObservable())
                    .subscribe(unused -> {
                                preLoadChatBat(unused);
                            },
                            throwable -> {
                                throwable.printStackTrace();
                            });
        }

        private void preLoadSystemMsg() {
            LogUtil.i(TAG, "preLoadSystemMsg...");
            // Loads the conversation with user ID 0, which the flagged entries above belong to,
            // and routes it through handlerChatList so it is counted there.
            new QueryChatInteractor().relLoad(0, new QueryChatInteractor.OnQueryChatListener() {
                @Override
                public void onSuccess(List<ChatNote> chatNoteList) {
                    LogUtil.i(TAG, "QueryChatInteractor relLoad onSuccess");
                    MessageHandler.Impl.handlerChatList(chatNoteList);
                }

                @Override
                public void onFail() {
                    LogUtil.i(TAG, "QueryChatInteractor relLoad onFail");
                }
            });
        }


        private void preLoadChatBat(List<Integer> userIdList) {
            LogUtil.i(TAG, "preLoadChatBat...");
            // Empty or null lists return early so no request is made with nothing to load.
            if (userIdList == null || userIdList.size() <= 0) {
                return;
            }
            new QueryChatInteractor().preLoad(userIdList, new QueryChatInteractor.OnPreLoadChatListener() {
                @Override
                public void onSuccess(Map<Integer, List<ChatNote>> stringListMap) {
                    LogUtil.i(TAG, "QueryChatInteractor preLoad onSuccess");
                    MessageHandler.Impl.handlerChatBat(stringListMap);
                }

                @Override
                public void onFail() {
                    LogUtil.i(TAG, "QueryChatInteractor preLoad onFail");
                }
            });
        }

        /**
         * Processes one loaded chat list per user: forwards call requests, saves the list, and
         * notifies that conversation's observers. The global message observer fires once per map
         * entry, so a map of 3 users causes 3 saves and 3 onMessageChanged calls.
         */
        public static void handlerChatBat(Map<Integer, List<ChatNote>> stringListMap) {
            LogUtil.i(TAG, "handlerChatBat");
            if (stringListMap != null && stringListMap.size() > 0) {
                for (List<ChatNote> chatNoteList : stringListMap.values()) {
                    // Type 7/8 dispatch uses the note's sender ID, unlike the list reload, which
                    // uses the target ID.
                    if (chatNoteList != null && chatNoteList.size() > 0) {
                        for (ChatNote chatNote : chatNoteList) {
                            if (chatNote.getType() == 7) {
                                MessageHandler.Impl.handleReceiveApplyCallMessage(chatNote.getFromUserId(), chatNote.getNickName(), chatNote.getContent(),
                                        chatNote.getTimestamp());
                            } else if (chatNote.getType() == 8) {
                                MessageHandler.Impl.handleReceiveAgreeCallMessage(chatNote.getFromUserId(), chatNote.getContent());
                            }
                        }
                    }

                    // Called even for a null or empty list; only the per-conversation notification
                    // below is skipped in that case.
                    MessageManager.getInstance().saveCurrentUserChat(chatNoteList);
                    if (chatNoteList != null && chatNoteList.size() > 0) {
                        LogUtil.i(TAG, "handlerChatBat target user id = " + chatNoteList.get(0).getFromUserId());
                        // The conversation is identified by the sender of the first note, so every
                        // note in one list is expected to share the same conversation.
                        ChatListObserver.onChatChanged(chatNoteList.get(0).getFromUserId(), chatNoteList);
                    }
                    ObserverRegistry.onMessageChanged();
                }
            }
        }

        /**
         * Counts and stores one conversation's notes; used by ChatHandler, by preLoadSystemMsg and
         * by similar callers. Null or empty input returns before anything is saved or notified.
         */
        public static void handlerChatList(List<ChatNote> chatNoteList) {
            LogUtil.i(TAG, "handlerChatList");
            if (chatNoteList == null || chatNoteList.size() == 0) {
                return;
            }
            LogUtil.i(TAG, "handlerChatList:" + chatNoteList.get(0).toString());
            NoticeCount noticeCount = new NoticeCount();
            for (ChatNote chat : chatNoteList) {
                // Only incoming notes from user ID 0 count as system messages; an outgoing note
                // with sender 0 falls to the chat branch below.
                if (chat.getFromUserId() == 0 && !chat.getIsMeUser()) {
                    noticeCount.addSystemMessage(chat.getNickName(), chat.getContent(),
                            chat.getChatMsgType(), chat.getShowType(), chat.getTimestamp(), chat.getChatMsgId());
                    String content = chat.getContent();
                    if (content != null) {
                        // As in the list reload, malformed content is caught and printed so the
                        // remaining notes are still processed.
                        try {
                            LogUtil.i("handlerChatList = " + content);
                            JSONObject extJson = JSONObject.parseObject(content).getJSONObject("shareContent");
                            if (extJson != null && extJson.containsKey("shareable") && extJson.containsKey("systemNoticeId")) {
                                extJson.getLongValue("systemNoticeId");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (chat.getChatMsgType() == 4) {
                        noticeCount.addMissedCall(chat.getFromUserId(), chat.getNickName(), chat.getContent(),
                                chat.getTimestamp(), chat.getChatMsgId());
                    } else {
                        noticeCount.addChat(chat.getFromUserId(), chat.getNickName(), chat.getContent(),
                                chat.getChatMsgType(), chat.getTimestamp(), 1, chat.getChatMsgId());
                    }
                }

                if (chat.getType() == 7) {
                    MessageHandler.Impl.handleReceiveApplyCallMessage(chat.getFromUserId(), chat.getNickName(), chat.getContent(),
                            chat.getTimestamp());
                } else if (chat.getType() == 8) {
                    MessageHandler.Impl.handleReceiveAgreeCallMessage(chat.getFromUserId(), chat.getContent());
                }
            }

            LogUtil.i(TAG, "save and notify");
            // Sorting happens after counting but before saving, and the observer key is taken from
            // the first note after sorting.
            Collections.sort(chatNoteList);
            MessageManager.getInstance().saveCurrentUserChat(chatNoteList);
            ChatListObserver.onChatChanged(chatNoteList.get(0).getFromUserId(), chatNoteList);
            ObserverRegistry.onMessageChanged();
            // The notification is posted last, after the notes are saved and both observer groups
            // have been told.
            noticeCount.notice();
        }

        /**
         * Forwards a type 7 entry to ApplyCallManager; every list and batch path in this class,
         * and GreetHandler, reaches that manager only through this method.
         */
        public static void handleReceiveApplyCallMessage(int fromUserId, String nickName, String message, long timestamp) {
            ApplyCallManager.getInstance().receiveApplyCall(fromUserId, nickName, message, timestamp);

        }

        //receive agree call

        public static void handleReceiveAgreeCallMessage(int fromUserId, String message) {
            // Forwards a type 8 entry; only the sender ID and content are passed, with no nickname
            // or timestamp.
            ApplyCallManager.getInstance().receiverAgreeCall(fromUserId, message);
        }

    }

    /**
     * 便于调试，发送多个标签的私信
     */
    public static void sendTest() {
        // Builds an extension holding a two-element tag array and an isNewUser flag, then sends it
        // with isToNative true, so only a local chat record is written.
        String[] strs = new String[2];
        strs[0]="高兴";
        strs[1]="牛逼";
        JSONObject json=new JSONObject();
        json.put("tagNames",strs);
        json.put("isNewUser",false);
        sendImMsgFromSelf(17797082, "拜师", 1, "测试用户",
                "https://img.example/test_avatar",
                json.toJSONString(), null, true, null);
    }

    /**
     * 以自己的身份发送私信，并写入本地聊天记录
     *
     * @param targetUserId 对方的id
     * @param content 消息内容
     * @param chatMsgType 消息的类型
     * @param nickName 对方的nickName
     * @param avatarUrl 对方的avatarUrl
     * @param extension 消息的扩展字段
     * @param isToNative 为true时不请求服务端
     */
    @SuppressLint("CheckResult")
    public static void sendImMsgFromSelf(int targetUserId, String content, int chatMsgType, String nickName, String avatarUrl,
                                         String extension, @Nullable User user, boolean isToNative,MessageCallBack messageCallBack) {
        // Callbacks and the messageCallBack run on an RxJava io thread, not the main thread,
        // because both subscribeOn and observeOn use Schedulers.io().
        LogUtil.i("MessageHandler", "sendImMsgFromSelf:isNative " + isToNative);
        final int myBilinId = UserUtil.getMyUserIdInt();
        ChatNote chat = new ChatNote();
        chat.setContent(content);
        chat.setChatMsgType(chatMsgType);
        chat.setIsMeUser(false);
        chat.setBelongUserId(myBilinId);
        chat.setFromUserId(myBilinId);
        chat.setToUserId(targetUserId);
        chat.setTimestamp(System.currentTimeMillis());
        chat.setExtension(extension);
        // The record starts in state 2 and is saved that way locally before the network result is
        // known.
        chat.setState(2);
        //发送接口
        String url = ContextUtil.makeUrlAfterLogin("3980/sendMessageToUser.html");
        // The local write runs first; its boolean result is only logged, so the send continues
        // even when it reports false.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            boolean addRet = ChatRecordManager.getInstance().addChatRecord(chat,
                    nickName, avatarUrl, targetUserId,
                    false, user);
            LogUtil.i("MessageHandler", "本地操作结果：" + addRet);
            emitter.onNext(addRet);
        }).flatMap(bResult -> {
            //isToNative 时直接默认成功,否则走http发送
            if (isToNative) {
                // Local-only sends emit an empty JSON object, which takes the success path without
                // a network call.
                return Observable.just(new JSONObject());
            } else {
                String chatContent = content;
                String onlineService = "10";
                // Posts the content with the sender's and target's IDs, the message type, the
                // extension and a fixed type value of 10.
                return HttpApi.rxExecute(url, JSONObject.class, "content", chatContent,
                        "userId", myBilinId + "",
                        "chatMsgType", chatMsgType + "",
                        "targetUserId", targetUserId + "", "type", onlineService,
                        "extension", extension);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(jsonObject -> {
                    LogUtil.i("MessageHandler", "服务器返回成功!");
                    chat.setState(2);
                    // State 2 is written again and observers are told, so the UI refreshes after
                    // the server confirms.
                    updateChatNote(chat, targetUserId);
                    if (messageCallBack!=null){
                        messageCallBack.success();
                    }

                }, throwable -> {
                    LogUtil.e(TAG, "sendImMsgFromSelf");
                    LogUtil.i("MessageHandler", "服务器返回失败!");
                    // Sets state 1 and persists it, refreshing the message list and this
                    // conversation's observers.
                    chat.setState(1);
                    updateChatNote(chat, targetUserId);
                    throwable.printStackTrace();
                    if (messageCallBack!=null){
                        messageCallBack.fail();
                    }
                });
    }

    /**
     * Persists the changed record, then fires the global message observer and the observer keyed
     * by the passed conversation ID.
     */
    private static void updateChatNote(ChatNote chat, int shortCutId) {
        ChatRecordManager.getInstance().updateChatRecord(chat);
        ObserverRegistry.onMessageChanged();
        ChatChangedObserver.onChatChanged(shortCutId);
    }
    /**
     * Both methods are invoked on an io thread, so implementations that touch views must switch
     * threads themselves.
     */
    public interface MessageCallBack{
        //发送成功的回调
        void success();
        //发送失败的回调
        void fail();
    }
}

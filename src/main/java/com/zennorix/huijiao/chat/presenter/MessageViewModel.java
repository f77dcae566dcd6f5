/*
 * Keeps the state behind the chat message list screen and publishes it to the UI through LiveData
 * fields. A reload signalled by ObserverRegistry asks MessageLoader to fill a list, which comes
 * back on the main-thread handler; updateMessageList then filters it, adds any notice note and
 * posts a copied MessageListState, plus a BadgeEvent when the main activity is not in front.
 * Event-bus handlers in EventSubscriber add or update that notice note, react to attention events
 * and track random-call client counts. Both updateMessageList and the notice handler lock the view
 * model, so the shared messageNotes list and lastNote change under one lock. The other public
 * methods each start one HTTP request whose callback publishes the parsed result to its own
 * LiveData.
 */
package com.zennorix.huijiao.chat.presenter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.AttentionMeCountRecord;
import com.zennorix.huijiao.bean.DynamicNotice;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.bean.VisitorRecord;
import com.zennorix.huijiao.call.random.event.RandomCallEvent;
import com.zennorix.huijiao.chat.MessageLoader;
import com.zennorix.huijiao.chat.bean.RecentContact;
import com.zennorix.huijiao.event.AttentionEvent;
import com.zennorix.huijiao.chat.event.NoticeEvent;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.GreetManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.observer.GreetChangeSubject;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.settings.FateConfig;
import com.zennorix.huijiao.settings.UserConfigApi;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.badger.BadgeEvent;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.mars.client.RandomCallClient;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageViewModel extends ViewModel implements GreetChangeSubject.Observer {

    /**
     * The last published message list; updateMessageList clears and refills this one object, and
     * the notice handler appends to it, both while holding the view model's lock.
     */
    private List<MessageNote> messageNotes = new ArrayList<>();

    /**
     * Whether any note in the most recent loaded batch was flagged no-chat-each-other; the notice
     * handler reuses it when it builds its own state.
     */
    private boolean noChatEachOther = false;
    private MutableLiveData<Boolean> isShowTipLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> numberOfClientLiveData = new MutableLiveData<>();
    private MutableLiveData<MessageListState> tempMsgInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<FateConfig> fateConfigLiveData = new MutableLiveData<>();
    private MutableLiveData<List<RecentContact>> recentlyContactLiveData = new MutableLiveData<>();

    private MutableLiveData<VisitorRecord> visitorRecordLiveData = new MutableLiveData<>();

    private MutableLiveData<AttentionMeCountRecord> attentionMeCountRecordLiveData = new MutableLiveData<>();
    private MutableLiveData<AttentionMeCountRecord> likeCountLiveData = new MutableLiveData<>();
    /**
     * The single notice note built from a DynamicNotice. Once set, it is appended after every
     * reload and updated in place on later notice events.
     */
    private MessageNote lastNote;
    private boolean randomCallActive;

    /**
     * Bound to the main looper, so the LiveData setValue calls made from here run on the main
     * thread as LiveData requires.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    List<MessageNote> messageNotes1 = (List<MessageNote>) msg.obj;
                    // Notes with relation 17 have their group id collected here.
                    List<Long> groupList = new ArrayList<>();
                    boolean noChatFlag = false;
                    for (MessageNote m : messageNotes1) {
                        if (m.getRelation() == 17) {
                            groupList.add(m.getGroupId());
                        }
                        // A single flagged note is enough: with notes flagged false, true, false,
                        // noChatFlag ends up true.
                        if (m.isNoChatEachOther()) {
                            noChatFlag = true;
                        }
                    }
                    updateMessageList(messageNotes1, noChatFlag);
                    break;
                case 2:
                    isShowTipLiveData.setValue((Boolean) msg.obj);
                    break;
                default:
            }
        }
    };

    /**
     * Posted reloads run MessageLoader with this view model's handler and message code 1, so the
     * loaded list arrives in case 1 of handleMessage.
     */
    private ObserverRegistry.ChangeCallback loadMessageTask =
            new ObserverRegistry.ChangeCallback("MessageViewModel") {

                @Override
                public void run() {
                    MessageLoader.loadMessage(handler, 1);
                }
            };

    private EventSubscriber eventSubscriber;

    /**
     * Private, so instances come only from ViewModelFactory. onCleared is not overridden, which
     * means these three registrations stay active until onDetach is called.
     */
    private MessageViewModel() {
        ObserverRegistry.addObserver(loadMessageTask);
        GreetChangeSubject.getInstance().addObserver(this);
        eventSubscriber = new EventSubscriber();
        EventBusHelper.register(eventSubscriber);
    }

    public MutableLiveData<Boolean> getIsShowTipLiveData() {
        return isShowTipLiveData;
    }

    public MutableLiveData<Integer> getNumberOfClientLiveData(){
        return numberOfClientLiveData;
    }


    public MutableLiveData<MessageListState> getTempMsgInfoLiveData() {
        return tempMsgInfoLiveData;
    }

    public MutableLiveData<FateConfig> getFateConfigLiveData() {
        return fateConfigLiveData;
    }


    public MutableLiveData<VisitorRecord> getVisitorRecordLiveData() {
        return visitorRecordLiveData;
    }

    public MutableLiveData<List<RecentContact>> getRecentlyContactLiveData() {
        return recentlyContactLiveData;
    }

    public MutableLiveData<AttentionMeCountRecord> getLikeCountLiveData() {
        return likeCountLiveData;
    }


    public MutableLiveData<AttentionMeCountRecord> getAttentionMeCountRecordLiveData() {
        return attentionMeCountRecordLiveData;
    }

    /**
     * Synchronized on the view model, the same lock the notice handler takes, so a reload and a
     * notice update cannot change messageNotes or lastNote at the same time.
     */
    private synchronized void updateMessageList(List<MessageNote> messageNotes, boolean noChatEachOther) {
        this.noChatEachOther = noChatEachOther;

        List<MessageNote> ret = new ArrayList<>();
        for (MessageNote note : messageNotes) {
            // An auto-sent attention message is only kept if its target is already in the list
            boolean autoAttentionFlag = false;
            if ("AttentionAutoSendIm".equals(note.getExtension())) {
                autoAttentionFlag = true;
                // Matches are checked against the previous list, before it is cleared. If that
                // list held target 42, an auto note for 42 is kept and one for 77 is dropped. On
                // the first load the list is empty, so every auto note is dropped.
                for (MessageNote note2 : this.messageNotes) {
                    if (note.getTargetUserId() == note2.getTargetUserId()) {
                        autoAttentionFlag = false;
                        break;
                    }
                }
            }
            if (!autoAttentionFlag) {
                ret.add(note);
            }
        }
        // Clears and refills the same list object rather than replacing it. States posted from the
        // notice handler hold a copy of this object's contents.
        this.messageNotes.clear();
        this.messageNotes.addAll(ret);
        // Adding lastNote again lets the notice entry survive reloads, since the loaded batch does
        // not contain it.
        if (this.lastNote != null) {
            this.messageNotes.add(lastNote);
        }
        // The state holds a copy of messageNotes, so its notes include the auto-attention filter
        // and lastNote.
        MessageListState messageListState =
                new MessageListState(new ArrayList<>(this.messageNotes), noChatEachOther);
        // The badge event is posted only while some activity other than MainActivity is in front.
        // The LiveData is updated in every case.
        if (!(BLHJApplication.app.getForegroundActivity() instanceof MainActivity)) {
            EventBusHelper.post(new BadgeEvent(messageListState));
        }
        this.tempMsgInfoLiveData.setValue(messageListState);
    }

    /**
     * Runs the reload on the calling thread instead of waiting for the registry to signal a
     * change.
     */
    public void requestMessageList() {
        loadMessageTask.run();
    }

    /**
     * Gives the default hint while the call count is 0 or less. Otherwise it fills hint_content
     * with the count and a duration. For example, 45 seconds shows as 1 minute, 3600 seconds gives
     * 60 minutes, and 6,000,000 seconds gives 100000 minutes, which is over 99999, so it becomes
     * 1666 hours after integer division.
     */
    public String getMyRandomCallInfo(){
        String times = BLHJApplication.app.getString(R.string.default_time);
        String info = BLHJApplication.app.getString(R.string.default_hint_content);
        int count = UserUtil.getMyRandomCallCount();
        if (count > 0) {
            long seconds = UserUtil.getMyRandomCallTotalTime();
            if (seconds < 60) {
                times = "1" + BLHJApplication.app.getString(R.string.minute);
            } else {
                long mins = seconds / 60;
                if (mins > 99999) {
                    times = String.valueOf(mins / 60) + BLHJApplication.app.getString(R.string.hour);
                } else {
                    times = String.valueOf(mins) + BLHJApplication.app.getString(R.string.minute);
                }
            }
            info = BLHJApplication.app.getString(R.string.hint_content, String.valueOf(count), times);
        }
        return info;
    }

    /**
     * Reverses the three registrations made in the constructor.
     */
    public void onDetach() {
        ObserverRegistry.removeObserver(loadMessageTask);
        GreetChangeSubject.getInstance().removeObserver(this);
        if(eventSubscriber!=null) {
            EventBusHelper.unregister(eventSubscriber);
        }
    }

    @Override
    public void onGreetAdd(List<Greet> greetList) {

    }

    /**
     * The greet query and any clearing run on TaskExecutor. Messages for target -1005 are removed
     * only when the query returns null or no greets.
     */
    @Override
    public void onGreetDelete(int userId) {
        TaskExecutor.execute(() -> {
            List<Greet> mGreets = GreetManager.getInstance().query();
            if (mGreets == null || mGreets.size() == 0) {
                MessageManager.getInstance().clearMessageByTarget(-1005);
            }
        });
    }

    /**
     * Clears the same target as onGreetDelete, but without a query and on the caller's thread.
     */
    @Override
    public void onGreetDeleteAll() {
        MessageManager.getInstance().clearMessageByTarget(-1005);
    }

    /**
     * Only sends the request. The count comes back through a RandomCallEvent, which
     * EventSubscriber writes into numberOfClientLiveData.
     */
    public void requestOnLineNumber(){
       RandomCallClient.getInstance().getRandomCallNumberClientReq();
    }
    public void requestFateConfig() {
        // Asks for the single key FATE_FLAG. A null response is logged but not published, so
        // observers keep their previous value.
        UserConfigApi.getUserConfigByKeys(
                new String[] {"FATE_FLAG"}, new HttpCallback(FateConfig.class) {
                    @Override
                    protected void onSuccess(Object response) {
                        handleFateConfig((FateConfig) response);
                    }

                    protected void handleFateConfig(FateConfig response) {
                        LogUtil.d("MessageViewModel","requestFateConfig response:"+response);

                        if (response != null) {
                            fateConfigLiveData.setValue(response);
                        }
                    }

                    @Override
                    protected void onFail(int failCode, @Nullable String message) {
                        LogUtil.i("MessageViewModel","requestFateConfig onFail："+message);
                    }
                });
    }


    /**
     * On success the response string is parsed into a VisitorRecord and set on
     * visitorRecordLiveData. Failures are only logged.
     */
    public void getVisitorRecordStatus() {
        String url = ContextUtil.makeUrlAfterLogin("getVisitorRecordStatus.do");
        EasyApi.Companion.post("userId",UserUtil.getMyUserId())
                .setUrl(url)
                .enqueue(new HttpCallback2() {
            @Override
            protected void onSuccess(@NotNull Object response) {
                handleVisitorRecord((String)response);
            }

            protected void handleVisitorRecord(@NotNull String visitorRecordStr) {
                LogUtil.i("MessageViewModel","getVisitorRecordStatus.do: success");
                if(visitorRecordStr!=null) {
                    VisitorRecord item = JSON.parseObject(visitorRecordStr, VisitorRecord.class);
                    visitorRecordLiveData.setValue(item);
                }
            }

            @Override
            protected void onFail(int failCode, @Nullable String message) {
                LogUtil.i("MessageViewModel","getVisitorRecordStatus.do: fail");
            }
        });
    }

    /**
     * Marks visitor records as read on the server. Both outcomes are only logged and no LiveData
     * changes.
     */
    public void setVisitorRecordRead() {
        String url = ContextUtil.makeUrlAfterLogin("setReaded.do");
        EasyApi.Companion.post("userId",UserUtil.getMyUserId())
                .setUrl(url)
                .enqueue(new HttpCallback2() {
            @Override
            public void onSuccess(String response) {
                LogUtil.i("MessageViewModel","setReaded.do: success");
            }

            @Override
            public void onFail(int failCode, @Nullable String message) {
                LogUtil.i("MessageViewModel","setReaded.do: fail");
            }
        });

    }

    /**
     * The request flag decides which observers hear about the result.
     * attentionMeCountRecordLiveData is set on every successful parse, while likeCountLiveData is
     * set only when request is true. The AttentionEvent handler passes false, so a background
     * attention event updates only the first one.
     */
    public void getLikeMeCountList(boolean request) {
        String url = ContextUtil.makeUrlAfterLogin("/v2/relation/likeMeCountList.do");
        EasyApi.Companion.post("userId",UserUtil.getMyUserId())
                .setUrl(url)
                .enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object response) {
                        handleLikeMeCount((String)response);
                    }

                    protected void handleLikeMeCount(@NotNull String likeMeCountStr) {
                        LogUtil.i("MessageViewModel","getLikeMeCountList.do: success"+likeMeCountStr);
                        if(likeMeCountStr!=null) {
                            AttentionMeCountRecord item = JSON.parseObject(likeMeCountStr, AttentionMeCountRecord.class);
                            attentionMeCountRecordLiveData.setValue(item);
                            if(request) {
                                LogUtil.i("MessageViewModel", "item.totalCount = " + item.totalCount);
                                likeCountLiveData.setValue(item);
                            }
                        }

                    }

                    @Override
                    protected void onFail(int failCode, @Nullable String message) {
                        LogUtil.i("MessageViewModel","getLikeMeCountList.do: fail"+":errCode "+failCode+",errStr:"  +message);
                    }
                });

    }

    /**
     * The ids are sent as the request body, and the userInteractMainPage field of the JSON reply
     * is parsed as a list of RecentContact.
     */
    public void getRecentlyContactList(String... ids) {
        EasyApi.Companion.post(ids)
                .setUrl(ContextUtil.makeUrlAfterLogin("getUserInteract.do"))
                .enqueue(new ApiCallback() {
           @Override
           protected void onSuccess(@NotNull Object response) {
               handleRecentContacts((JSONObject)response);
           }

           protected void handleRecentContacts(@NotNull JSONObject jsonObject) {
               try {
                   List<RecentContact> recentContacts = JsonUtil.toArray(
                           jsonObject.getString("userInteractMainPage"),
                           RecentContact.class);
                   recentlyContactLiveData.setValue(recentContacts);
               } catch (Exception e) {
                   LogUtil.e("MessageViewModel",e.getMessage());
               }
           }

           @Override
           protected void onFail(int failCode, @Nullable String message) {
               recentlyContactLiveData.setValue(new ArrayList<>());
               LogUtil.e("MessageViewModel","on Fail:"+message);

           }
       });
    }

    /**
     * Each create call returns a new MessageViewModel whatever class is requested, and the given
     * context is stored but not read.
     */
    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private Context context;

        public ViewModelFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new MessageViewModel();
        }
    }

    /**
     * Holds the given list by reference. The view model passes a copy of messageNotes, so a state
     * does not follow later changes to that list.
     */
    public static class MessageListState {

        /**
         * Shares its MessageNote objects with the view model, because only the list is copied. An
         * in-place change to lastNote is therefore visible through earlier states as well.
         */
        public List<MessageNote> notes;
        /**
         * Copied from the view model's noChatEachOther at the time the state is built.
         */
        public boolean noChatFlag;

        public MessageListState(List<MessageNote> notes, boolean noChatFlag) {
            this.notes = notes;
            this.noChatFlag = noChatFlag;
        }
    }


    public class EventSubscriber { // public: the bus calls its handlers by reflection

        /**
         * ASYNC delivers this on a bus worker thread. All it does is start the request, without
         * the flag that would update likeCountLiveData.
         */
        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onHandleEvent(AttentionEvent attentionEvent) {
            LogUtil.d("MessageViewModel", "OnAttentionByOtherEvent");
            if (attentionEvent != null) {
                getLikeMeCountList(false);
            }
        }

        /**
         * Runs off the main thread, which is why the state is published with postValue and not
         * setValue.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onHandleEvent(NoticeEvent noticeEvent) {
            LogUtil.i("MessageViewModel", "OnUpdateNoticeEvent");
            if (noticeEvent != null) {
                DynamicNotice dynamicNotice = DynamicManager.getInstance()
                        .getLatestDynamicNotice(noticeEvent.commentCount, noticeEvent.praiseCount);
                LogUtil.i("MessageViewModel", "is null:" + (dynamicNotice == null));
                if (dynamicNotice != null) {
                    // Takes the same lock as updateMessageList so a reload cannot clear
                    // messageNotes between this change and the snapshot below.
                    synchronized (MessageViewModel.this) {
                    // The first notice event with a DynamicNotice creates lastNote and appends it
                    // to the current list. Later events rewrite that same object, so the list
                    // never holds more than one notice note.
                    if (lastNote == null) {
                        lastNote = createNoticeNote(dynamicNotice, noticeEvent);

                        messageNotes.add(lastNote);
                        LogUtil.i("MessageViewModel", "add 3");
                    } else {
                        // For a praise notice the content is the sender's nickname plus a fixed
                        // phrase, or a fixed text when there is no nickname. For any other notice
                        // it is the notice's content, or an empty string.
                        if (dynamicNotice.getIsPraise() == 1) {
                            String fromNickname = dynamicNotice.getFromNickname();
                            if (StringUtil.isNotEmpty(fromNickname)) {
                                lastNote.setContent(fromNickname.concat(" 赞了你"));
                            } else {
                                lastNote.setContent("获得点赞");
                            }
                        } else {
                            lastNote.setContent(
                                    StringUtil.isNotEmpty(dynamicNotice.getContent()) ?
                                            dynamicNotice.getContent() : "");
                        }
                        lastNote.setTimestamp(dynamicNotice.getCreateOn());
                        // The count shown is comments plus praises; for example, 2 comments and 3
                        // praises give 5.
                        lastNote.setInfoNum(noticeEvent.commentCount + noticeEvent.praiseCount);
                        LogUtil.i("MessageViewModel", "event timestamp:" + dynamicNotice.getCreateOn());
                        LogUtil.i("MessageViewModel", "update msg note.");
                    }
                    // Posts a copy of the list so later reloads, which clear messageNotes, do not
                    // change the posted state's list.
                    tempMsgInfoLiveData.postValue(
                            new MessageListState(new ArrayList<>(messageNotes), noChatEachOther));
                    }
                }
            }
        }

        /**
         * Uses the same content rules as the update branch, but takes its timestamp from
         * getDynamicCreateOn.
         */
        private MessageNote createNoticeNote(DynamicNotice dynamicNotice, NoticeEvent noticeEvent) {
            MessageNote note = new MessageNote();
            if (dynamicNotice.getIsPraise() == 1) {
                String fromNickname = dynamicNotice.getFromNickname();
                if (StringUtil.isNotEmpty(fromNickname)) {
                    note.setContent(fromNickname.concat(" 赞了你"));
                } else {
                    note.setContent("获得点赞");
                }
            } else {
                note.setContent(
                        StringUtil.isNotEmpty(dynamicNotice.getContent()) ? dynamicNotice.getContent() :
                                "");
            }
            note.setTimestamp(dynamicNotice.getDynamicCreateOn());
            note.setInfoNum(noticeEvent.commentCount + noticeEvent.praiseCount);
            return note;
        }

        /**
         * MAIN delivery lets this handler call setValue directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(RandomCallEvent randomCallEvent) {
            // Status 1 only clears the active flag. Any other status publishes the client number,
            // narrowed to int, and sets the flag.
            if (randomCallEvent.status == 1) {
                randomCallActive = false;
            } else {
                numberOfClientLiveData.setValue((int) randomCallEvent.clientNumber);
                randomCallActive = true;
            }
        }
    }
}

/*
 * Runs a one-to-one chat screen with the user whose id comes in the "uid" intent extra. It loads
 * stored records page by page into a ChatAdapter and sends text, voice, image, GIF and shared-post
 * messages. It keeps the list in step through ChatListObserver and ChatChangedObserver callbacks
 * registered for that uid. onCreate calls initViews, which ends in initData to read the intent and
 * register observers; the user-info and intimacy requests come after because they read uid,
 * isMeUser and userInfoRepository set there. Text and image sends pass checkSendPermission, whose
 * string result names either an API path or a block. Network callbacks then set the note's state,
 * persist it through updateChatNote and set needRefresh so the next refreshRunnable run skips its
 * reload.
 */
package com.zennorix.huijiao.message.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.rxbinding.RxView;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.utils.DipUtil;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.utils.ScreenUtil;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.adapter.ChatAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ChatAttentionTextBean;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.MasterImExtension;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.api.CallApi;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.dynamic.voice.play.DynamicVoicePlayer;
import com.zennorix.huijiao.emojirain.EasterEggManager;
import com.zennorix.huijiao.event.ChatVisibilityEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.bean.PopupBroadcastWeb;
import com.zennorix.huijiao.hotline.room.event.RoomRefreshEvent;
import com.zennorix.huijiao.hotline.room.event.WebViewReleaseEvent;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.httpapi.StringCallback;
import com.zennorix.huijiao.manager.ApplyCallManager;
import com.zennorix.huijiao.manager.AttentionTipManager;
import com.zennorix.huijiao.manager.CallHistoryManager;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.MentorManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.manager.PushPermissionManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.mentoringsystem.MentoringApi;
import com.zennorix.huijiao.mentoringsystem.MentoringDialog;
import com.zennorix.huijiao.message.applycall.presenter.ApplyCallPresenter;
import com.zennorix.huijiao.message.bean.DynamicMessage;
import com.zennorix.huijiao.message.chat.CallRelation;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.observer.ChatChangedObserver;
import com.zennorix.huijiao.observer.ChatListObserver;
import com.zennorix.huijiao.observer.FriendChangeNotifier;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.record.RecordAudioInfo;
import com.zennorix.huijiao.relation.AttentionHelper;
import com.zennorix.huijiao.service.pushpresenter.ChatHandler;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.ResizeLayout;
import com.zennorix.huijiao.ui.activity.ChatSettingActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.UploadManager;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.ListUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.ShineUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.google.gson.Gson;
import com.me.emojilibrary.gifexpression.GifExpInfo;
import com.lorranex.renlera.R;
import com.zzhoujay.richtext.RichText;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatActivity extends BaseActivity
    implements View.OnClickListener, ChatActionBar.SendListener, IChatViewInterface {
  private static String TAG = "ChatActivity";
  /**
   * Rows per page for queryChatRecords; hasMoreRecords and the history loader compare result sizes
   * against this count.
   */
  private static int PAGE_SIZE = 20;
  /**
   * Static, so every chat screen in the process shares it: keyed by target uid, each value is the
   * first send time checkSendRate recorded for that uid. resetSendRate empties it from a timer
   * thread.
   */
  private static final SparseArray<Long> sendTimes = new SparseArray<>();
  /**
   * Last pair of flags from PushPermissionManager.checkPushAndMsgPermission, written by
   * sendOpenPushMsg and handed to jumpPage when the open-push hint row is tapped. Being static, it
   * carries over between chat screens.
   */
  public static Boolean[] pushPermissionState = {Boolean.FALSE, Boolean.FALSE};
  private View dynamicView;
  private View dynamicCloseView;
  private RoundedImageView dynamicPicture;
  private TextView dynamicContent;
  private boolean isOfficialUser;
  private ApplyCallPresenter applyCallPresenter;
  private long chatMsgId;
  private int chatRecordCount;
  private boolean fromRequestCallRecord;
  private EasterEggManager easterEggManager;
  private ChatVoiceModule voiceModule;
  private UserInfoRepository userInfoRepository;
  private ChatEventSubscriber eventSubscriber;
  private Button masterButton;
  private ChatViewModel viewModel;
  private User otherUser;
  private String masterH5Url;
  private int masterStatus;
  private FrameLayout webviewContainer;
  private String outerType;
  private String extension;
  private ResizeLayout actionBarRootView;
  private View attentionTip;
  private View actionViewTip;
  private TextView attentionMainText;
  private TextView attentionSecondText;
  private ImageView attentionCloseImage;
  private ImageView backButton;
  private TextView titleText;
  private TextView attentionButton;
  private ImageView settingButton;
  private Dynamic dynamic;
  private String dynamicInfoJson;
  private TelephonyManager telephonyManager;
  private CallStateListener phoneStateListener;
  private BLWebView popupWebView;
  /**
   * True during the 3-second block started by checkRateLimit; further blocked calls return at once
   * without scheduling another timer.
   */
  boolean msgRateLimited;
  /**
   * Same role as msgRateLimited, but for the block started by checkSendRate.
   */
  boolean sendRateLimited;
  private ChatActionBar chatActionBar;
  private ListView listView;
  private FrameLayout listContainer;
  private RelativeLayout contentView;
  private ChatAdapter chatAdapter;
  private FriendChangeNotifier.FriendChangeListener friendRemarkListener;
  private String smallUrl;
  private String nickName;
  private String photoPath;
  private ChatListObserver.ChatRecordListener chatRecordObserver;
  private Runnable refreshRunnable;
  private Runnable clearRunnable;
  /**
   * Chat partner's id. initData overwrites it from the "uid" extra, which defaults to 0. A value
   * of 0 changes behaviour in several places: the settings button clears history, no follow tip is
   * shown, short numbers get help replies, calls are refused and a different send path is used.
   */
  private int uid = 40;
  /**
   * Set after a send result has been applied to an in-memory note. refreshRunnable consumes it
   * once and skips its database reload, so the adapter keeps the note objects it already shows.
   */
  public boolean needRefresh = false;
  /**
   * Window of up to five recent send times used by checkRateLimit; the oldest entry is at index 0.
   */
  private final ArrayList<Long> sendTimestamps = new ArrayList<>();
  /**
   * Lets only one history load be pending. The adapter's load-more runnable sets it, and
   * ChatHistoryLoader clears it after inserting a page.
   */
  boolean isLoadingMore = false;
  private Boolean isMeUser = false;
  private int entranceType = -1;
  private boolean isGreet = false;
  /**
   * Main-looper handler for posting results from TaskExecutor work and for delayed tasks;
   * onDestroy removes everything still queued on it.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean isSendMsgAuto = false;
  private String autoMsg = "";
  /**
   * Set when the user closes the follow tip; updateAttentionTip then shows the header follow
   * button in place of the tip.
   */
  private boolean attentionDismissed = false;
  private boolean skipFromMessageList = false;
  /**
   * Read once when the activity object is built. While this stored time falls on today,
   * collectionMsgNum does nothing.
   */
  long chatNoticeTime = PreferenceUtil.getInstance().getLong("ChatFragmentNotice", 0L);
  /**
   * Callbacks from adapter rows. Each one acts on the current partner from getUid(), not on the
   * row at the given position.
   */
  private ChatAdapter.ChatInterface chatInterface = new ChatAdapter.ChatInterface() {
    @Override
    @SuppressLint("CheckResult")
    public void clickAgreeCall(int position) {
      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_AGREE_APPLY_CALL, new String[]{"2"});
      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_DIRECT_CALL, new String[]{"3"});
      ChatActivity.this.applyCallPresenter.agreeCall(ChatActivity.this.getUid());
      // The online check decides the next step: online opens a direct call, while offline or an
      // error only shows a toast. The subscription is tied to this activity's lifecycle.
      ChatActivity.this.userInfoRepository.queryUserOnlineInfo(ChatActivity.this.getUid())
          .compose(ChatActivity.this.bindToLifecycle()).compose(RxSchedulers.rxSchedulerObservable()).subscribe(online -> {
        if (online) {
          CallActivity.skipDirectCall(ChatActivity.this, ChatActivity.this.getUid(), 0);
        } else {
          ToastUtil.showToast("该用户当前不在线哟，给他留言吧！");
        }
      }, error -> {
        error.printStackTrace();
        ToastUtil.showToast("网络异常，请稍后重试");
      });
    }

    @Override
    public void clickIgnoreCall(int position) {
      // Marks the pending call request as ignored. It then notifies ChatChangedObserver for this
      // uid so the registered change listeners rebuild the row.
      ApplyCallManager.getInstance().ignoreApplyCall(ChatActivity.this.getUid());
      ChatChangedObserver.onChatChanged(ChatActivity.this.getUid());
    }

    @Override
    public void clickDynamic(Dynamic dynamic) {
      DynamicDetailActivity.skipToSimple(ChatActivity.this, dynamic.getDynamicUserId(), dynamic.getDynamicId(),
          dynamic.getDynamicCreateOn());
    }

    @Override
    public void clickUnMasterAgree(ChatNote note) {
      try {
        // The extension string is parsed with fastjson, serialized again and mapped by Gson into
        // MasterImExtension to get the invite id. Any parse failure is caught, and the note is
        // then left unchanged.
        JSONObject object = JSONObject.parseObject(note.getExtension());
        MasterImExtension extension = new Gson().fromJson(object.toJSONString(), MasterImExtension.class);
        ChatActivity.this.viewModel.relieveAgree(UserUtil.getMyUserIdInt(), UserUtil.getMyUserIdInt(),
            ChatActivity.this.getUid(), extension.getInviteId(), 1);
        // The state is written only after relieveAgree has been requested; updateChatNote then
        // persists it in the background.
        note.setState(99);
        ChatActivity.this.updateChatNote(note);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }

    @Override
    public void clickUnMasterIgnore(ChatNote note) {
      try {
        JSONObject object = JSONObject.parseObject(note.getExtension());
        MasterImExtension extension = new Gson().fromJson(object.toJSONString(), MasterImExtension.class);
        ChatActivity.this.viewModel.relieveAgree(UserUtil.getMyUserIdInt(), UserUtil.getMyUserIdInt(),
            ChatActivity.this.getUid(), extension.getInviteId(), 0);
        // Same flow as clickUnMasterAgree, except relieveAgree gets 0 as its last argument and the
        // note gets state 110.
        note.setState(110);
        ChatActivity.this.updateChatNote(note);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }

    @Override
    public void apprentice(ChatNote note) {
      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.RECRUIT_APPRENTICE,
          new String[]{String.valueOf(ChatActivity.this.getUid()), "2"});
      // Does nothing until requestUserInfo has filled otherUser. A user whose isNewUser is false
      // must first be confirmed in a dialog.
      if (ChatActivity.this.otherUser != null) {
        if (ChatActivity.this.otherUser.isNewUser()) {
          ChatActivity.this.agreeBeMaster(note);
        } else {
          new DialogToast(ChatActivity.this, "", "对方不是新用户，不会增加你的师父等级和出师率，确定要收他为徒吗？", "确定", "取消", null,
              () -> ChatActivity.this.agreeBeMaster(note)).show();
        }
      }
    }

    @Override
    public void onPopupBroadcastWebClickListener(PopupBroadcastWeb.Detail detail) {
      if (detail != null) {
        ChatActivity.this.showPopupWeb(detail);
      }
    }

    @Override
    public void clickUrl(String url) {
      SingleWebPageActivity.skipWithUrl(ChatActivity.this, url, "");
    }
  };
  /**
   * Registered in initData and removed in onDestroy. Events for any other user are ignored by
   * comparing targetUserId with uid.
   */
  RelationStatusObserver.RelationStatusListener relationStatusListener = new RelationStatusObserver.RelationStatusListener() {
    @Override
    public void onStatusChanged(int targetUserId, int status) {
      if (targetUserId == ChatActivity.this.uid) {
        ChatActivity.this.refreshRelationView();
      }
    }

    @Override
    public void onRelationChanged(int targetUserId, int relation) {
      if (targetUserId == ChatActivity.this.uid) {
        ChatActivity.this.updateAttentionTip(relation);
        ChatActivity.this.refreshRelationView();
      }
    }
  };
  /**
   * Value reported with CHAT_SEND_MESSAGE. sendText sets "1", "2" or "3" by input kind, and
   * onActivityResult sets "5" for the album or "4" for the camera. Resends report whatever value
   * was set last.
   */
  private String sendSource = "1";
  /**
   * Starts from the stored config value; saveIntimacyUrl replaces it when an intimacy response
   * carries a different URL.
   */
  private String intimacyH5Url = ContextUtil.getStringConfig("CHAT_INTIMACY_H5_URL");
  /**
   * True outside the onStart/onStop window. While it is true, completed sends play no sound and
   * refreshRunnable discards reloaded rows.
   */
  boolean isStopped = true;

  @Override
  @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lets the window lay out over the full screen; onBackPressed clears window flags again while
    // finishing.
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    View view = this.getLayoutInflater().inflate(R.layout.activity_chat, null);
    this.setContentView(view);
    // The subscriber is kept in a field so onDestroy can unregister the same instance; the null
    // check prevents a second registration.
    if (this.eventSubscriber == null) {
      this.eventSubscriber = new ChatEventSubscriber();
      EventBusHelper.register(this.eventSubscriber);
    }

    // Order matters here. initViews ends with initData, which sets uid, isMeUser and
    // userInfoRepository; requestUserInfo and requestIntimacy read those. initCallListener hands
    // the chatActionBar bound in initViews to the phone listener.
    this.initViews();
    this.initDynamicCard();
    this.requestUserInfo();
    this.requestIntimacy();
    this.voiceModule = new ChatVoiceModule(view, this);
    this.initCallListener();
  }

  @SuppressLint({"CheckResult"})
  private void initViews() {
    // Hides the base activity's action bar, since this layout supplies its own back, title, follow
    // and settings views.
    this.getActionBarView().setVisibility(View.GONE);
    this.backButton = findViewById(R.id.btn_back);
    this.titleText = findViewById(com.yy.pushsvc.R.id.title);
    this.attentionButton = findViewById(R.id.btn_attention);
    this.settingButton = findViewById(R.id.bar_setting);
    this.backButton.setOnClickListener((v) -> this.finish());
    this.actionBarRootView = findViewById(R.id.chat_action_bar_root_view);
    this.contentView = findViewById(R.id.content_view);
    this.webviewContainer = this.findViewById(R.id.webview_container);
    this.masterButton = this.findViewById(R.id.btnMaster);
    this.listContainer = findViewById(R.id.chat_listView_fl);
    this.dynamicView = findViewById(R.id.chat_dynamic_view);
    this.dynamicPicture = findViewById(R.id.chat_activity_dynamic_picture);
    this.dynamicContent = findViewById(R.id.chat_activity_dynamic_content);
    this.dynamicCloseView = findViewById(R.id.chat_dynamic_close_view);
    this.dynamicCloseView.setOnClickListener(this);
    this.attentionTip = findViewById(R.id.chatAttetionTip);
    this.actionViewTip = this.findViewById(R.id.actionViewTip);
    this.attentionMainText = findViewById(R.id.textMain);
    this.attentionSecondText = findViewById(R.id.textSecond);
    this.attentionCloseImage = findViewById(R.id.imgCloseAttetion);
    this.chatActionBar = findViewById(R.id.chat_action_bar);
    this.chatActionBar.setRootView(this.actionBarRootView);
    this.chatActionBar.setContentView(this.contentView);
    this.chatActionBar.setIsMeUser(this.getIsMeUser());
    this.chatActionBar.setSendListener(this);
    this.chatAdapter = new ChatAdapter(this);
    this.chatAdapter.setFromRequestCallRecordActivity(this.fromRequestCallRecord);
    this.chatAdapter.setChatInterface(this.chatInterface);
    this.listView = findViewById(R.id.chat_listView);
    // A touch-down on the list closes open input panels. Returning false leaves the event to the
    // list, so scrolling and row clicks still work.
    this.listView.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        this.chatActionBar.hidAllPanel();
        this.chatActionBar.onBackPressed();
      }

      return false;
    });
    // Starts with no load-more row; initData's first background query sets the real value once it
    // knows the record count.
    this.chatAdapter.setHasMore(false);
    this.listView.setAdapter(this.chatAdapter);
    if (this.chatAdapter.getCount() != 0) {
      this.listView.setSelection(this.chatAdapter.getCount() - 1);
    }

    // The adapter calls this runnable when it needs older records. isLoadingMore allows one
    // ChatHistoryLoader at a time, started 500 ms later on the main handler.
    this.chatAdapter.setRunnable(() -> {
      if (!this.isLoadingMore) {
        this.isLoadingMore = true;
        this.mainHandler.postDelayed(new ChatActivity.ChatHistoryLoader(), 500L);
      }

    });
    this.attentionCloseImage.setAlpha(0.4F);
    // Closing the tip is remembered for the whole screen. updateAttetionView then reapplies the
    // relation so the header follow button appears.
    this.attentionCloseImage.setOnClickListener((v) -> {
      this.attentionDismissed = true;
      this.attentionTip.setVisibility(View.GONE);
      this.updateAttetionView();
    });
    // Called last because initData uses the views bound above.
    this.initData();
  }

  @SuppressLint({"CheckResult"})
  public void initData() {
    this.initEasterEgg();
    this.attentionButton.setOnClickListener((v) -> {
      this.showAddAttention();
    });
    this.actionViewTip.setOnClickListener((v) -> {
      this.showAddAttention();
    });
    // A missing extra gives 0, which updateAttentionTip, openUserProfile, doCall and
    // checkSendPermission treat as a separate case.
    int uid = this.getIntent().getIntExtra("uid", 0);
    this.fromRequestCallRecord = this.getIntent().getBooleanExtra(NewWellatoSDKUtil.FROM_REQUEST_CALL_RECORD, false);
    this.skipFromMessageList = this.getIntent().getBooleanExtra("isSkipFromMessageList", false);
    this.setUid(uid);
    // Clears system notifications for this partner now that the chat is open.
    ContextUtil.cancelNotify(uid);
    this.isOfficialUser = UserUtil.isUserFromOffical(this.uid);
    this.userInfoRepository = new UserInfoRepository();
    this.applyCallPresenter = new ApplyCallPresenter();
    // Runs when new records arrive for this uid. It marks all records read and takes the
    // listener's getChatData() on RxSchedulers' scheduler. It then appends the result to the
    // adapter, scrolls to the last row and runs easter-egg matching on each text row.
    this.chatRecordObserver = new ChatListObserver.ChatRecordListener() {
      @Override
      public void run() {
        Flowable.create((s) -> {
          ChatActivity.this.d("消息回调更新页面");
          ChatRecordManager.getInstance().setAllChatRecordReaded(ChatActivity.this.uid);
          ChatActivity.this.d("更新页面");
          s.onNext(getChatData());
        }, BackpressureStrategy.BUFFER).compose(ChatActivity.this.bindToLifecycle())
            .compose(RxSchedulers.rxSchedulerFlowable()).subscribe(result -> {
          ChatActivity.this.d("更新页面");
          ChatActivity.this.chatAdapter.addChatItem((List) result, false);
          ChatActivity.this.listView.setSelection(ChatActivity.this.chatAdapter.getCount() - 1);
          ChatActivity.this.matchChatEggs((List) result);
        }, Throwable::printStackTrace);
      }
    };
    // Runs on each ChatChangedObserver notification for this uid. It first updates the daily
    // message counters, then reloads the newest size+1 records (20 shown rows ask for 21),
    // reverses them and replaces the adapter data unless the screen is stopped. A pending
    // needRefresh flag, or a null or empty result, ends the run without touching the list.
    this.refreshRunnable = () -> {
      this.collectionMsgNum();
      Flowable.create((s) -> {
        if (this.needRefresh) {
          this.needRefresh = false;
          s.onComplete();
        } else {
          List<ChatNote> chatRecords = ChatRecordManager.getInstance().refreshChatRecords(this.getUid(), this.chatAdapter.getChat_data().size() + 1);
          if (chatRecords == null) {
            s.onComplete();
          } else if (!FP.empty(chatRecords)) {
            Collections.reverse(chatRecords);
            s.onNext(chatRecords);
          } else {
            s.onComplete();
          }
        }

      }, BackpressureStrategy.BUFFER).compose(this.bindToLifecycle())
          .compose(RxSchedulers.rxSchedulerFlowable()).subscribe((result) -> {
        if (!this.isStopped) {
          this.chatAdapter.setChat_data((List) result);
        }

      }, (e) -> {
        e.printStackTrace();
      });
    };
    // Run by ChatListObserver when this uid's history is cleared elsewhere; it empties the adapter
    // and removes the load-more row.
    this.clearRunnable = () -> {
      this.chatAdapter.setHasMore(false);
      this.chatAdapter.setChat_data(new ArrayList());
    };
    // All three are registered under the uid read above. onDestroy removes them under getUid(), so
    // uid has to stay the same for removal to match.
    ChatListObserver.addObserver(this.getUid(), this.chatRecordObserver);
    ChatListObserver.addClearObserver(this.getUid(), this.clearRunnable);
    ChatChangedObserver.addObserver(this.getUid(), this.refreshRunnable);
    this.setSmallUrl(this.getIntent().getStringExtra("smallUrl"));
    this.setNickName(this.getIntent().getStringExtra("nickName"));
    this.setIsMeUser(this.getIntent().getBooleanExtra("isMeUser", false));
    this.isGreet = this.getIntent().getBooleanExtra("isGreet", false);
    this.titleText.setText(this.getNickName());
    this.titleText.setOnClickListener(this);
    // A non-zero uid opens the settings screen with request code 2, and onActivityResult clears
    // the list for that code. A uid of 0 turns the button into a confirmed clear-history action.
    if (this.uid != 0) {
      this.settingButton.setImageResource(R.drawable.ic_btn_bar_setting);
      this.settingButton.setOnClickListener((v) -> {
        ChatSettingActivity.Companion.skipToForResult(this, this.getUid(), this.nickName, this.smallUrl, 2, this.getIsMeUser());
      });
    } else {
      this.settingButton.setImageResource(R.drawable.ic_delete);
      this.settingButton.setOnClickListener((v) -> {
        (new ConfirmDialog(this, "确认清空聊天记录", "确认清空吗？", "取消", "确认", null, (view) -> {
          ChatRecordManager.getInstance().clearChatRecord(this.uid);
          this.chatAdapter.setHasMore(false);
          this.chatAdapter.setChat_data(new ArrayList());
        })).show();
      });
    }

    RelationStatusObserver.registListener(this.relationStatusListener);
    // Follows remark-name changes for this partner and passes the new name to setTitle.
    this.friendRemarkListener = new FriendChangeNotifier.FriendChangeListener() {
      @Override
      public void onFriendRemarkNameChanged(int uid, String newRemarkName) {
        if (uid == ChatActivity.this.uid) {
          ChatActivity.this.setTitle(newRemarkName);
        }

      }
    };
    FriendChangeNotifier.addObserver(this.friendRemarkListener);
    // The first page is loaded off the main thread, and only the adapter work is posted back.
    // hasMoreRecords may run a second query to probe the next page.
    TaskExecutor.execute(() -> {
      List<ChatNote> chatNotes = this.queryChatRecords(0);
      this.chatRecordCount = ListUtil.size(chatNotes);
      LogUtil.e("initChatNum", this.chatRecordCount + "");
      boolean hasMore = this.hasMoreRecords(chatNotes, 0);
      this.mainHandler.post(() -> {
        this.chatAdapter.setHasMore(hasMore);
        // An empty history gets a saved hint note instead. chatRecordCount was computed before
        // that, so it stays 0 for collectionMsgNum and the follow-tip texts.
        if (this.chatRecordCount == 0) {
          ChatNote note = ChatRecordManager.getInstance().saveChatHint(this.uid, "温馨提示：请展现你的文明和素质，共建良好交友环境。如因你的言论给对方造成骚扰，将会受到一定的处罚。");
          this.chatAdapter.addChatItem(note);
        } else {
          this.chatAdapter.addChatItem((List) chatNotes, true);
          // Only the last matching text row triggers an effect, so reopening a long chat plays at
          // most one.
          this.matchLastEgg((List) chatNotes);
        }

        this.listView.setSelection(this.chatAdapter.getCount() - 1);
      });
      (new ChatHandler()).comeOn(this.getUid());
    });
    // Sends autoMsg during setup when isSendMsgAuto is set and autoMsg is not empty. outerType and
    // extension are held in fields only around the sendText calls, because sendText reads those
    // fields to override the note's type and extension.
    this.isSendMsgAuto = this.getIntent().getBooleanExtra("isSendMsgAuto", false);
    if (this.isSendMsgAuto) {
      this.autoMsg = this.getIntent().getStringExtra("autoMsg");
      if (!TextUtils.isEmpty(this.autoMsg)) {
        this.outerType = this.getIntent().getStringExtra("outerType");
        if (!StringUtil.isEmpty(this.outerType)) {
          this.sendText(this.autoMsg, false, false);
          this.outerType = null;
        }

        this.extension = this.getIntent().getStringExtra("extension");
        this.sendText(this.autoMsg, false, false);
        this.extension = null;
      }
    }

    // Tapping the open-push hint row opens the permission page using the flags last saved in
    // pushPermissionState.
    this.chatAdapter.setToOpenPushListener((v) -> {
      PushPermissionManager.jumpPage(this, pushPermissionState);
      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.OPEN_PUSH_HINT_CLICK, new String[0]);
    });
    this.viewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
    // masterStatus picks the button state. Status 1 shows the task entry, and 2 shows a disabled
    // gray label. Any other status shows the recruit label only once otherUser is loaded and is
    // new, or when MentorManager's config allows older users.
    this.viewModel.getIsMasterRelation().observe(this, (bean) -> {
      this.masterStatus = bean.getStatus();
      this.masterH5Url = bean.getH5Url();
      if (this.masterStatus == 1) {
        this.masterButton.setVisibility(View.VISIBLE);
        this.masterButton.setText("出师任务");
      } else if (this.masterStatus != 2) {
        if (this.otherUser == null)
          return;
        if (this.otherUser.isNewUser()) {
          this.masterButton.setVisibility(View.VISIBLE);
          this.masterButton.setText("收TA为徒");
        }else{
          MentorManager.getInstance().observe(this, (mentorConfigBean -> {
            if(mentorConfigBean.isOpenOldUser()){
              this.masterButton.setVisibility(View.VISIBLE);
              this.masterButton.setText("收TA为徒");
            }
          }));
        }
      } else {
        this.masterButton.setVisibility(View.VISIBLE);
        this.masterButton.setEnabled(false);
        this.masterButton.setText("已出师");
        this.masterButton.setTextColor(ContextCompat.getColor(this, R.color.deep_gray));
      }

    });
    // throttleFirst lets through one click per second. Status 1 opens masterH5Url. Status 0
    // recruits, asking for confirmation first when the user is not new. Any other status ignores
    // the click.
    RxView.clicks(this.masterButton).throttleFirst(1L, TimeUnit.SECONDS)
        .compose(this.bindToLifecycle()).subscribe((o) -> {
      if (this.masterStatus == 1) {
        DispatchPage.handlerMentoringWebDialog(getContext(), this.masterH5Url);
      } else if (this.masterStatus == 0 && otherUser != null) {
        if (this.otherUser.isNewUser()) {
          this.apprenticeRequest();
        } else {
          DialogToast dialog = new DialogToast(this, "", "对方不是新用户，不会增加你的师父等级和出师率，确定要收他为徒吗？", "确定", "取消", null, () -> this.apprenticeRequest());
          dialog.show();
        }
      }

    });
    // Popup results from the view model go straight to showPopupWeb, which replaces any popup
    // already shown.
    this.viewModel.getAnim().observe(this, this::showPopupWeb);
    this.updateAttetionView();
  }

  public void updateAttetionView() {
    // Reads the relation from FriendManager on the io scheduler and applies it to the follow views
    // on the main thread.
    Observable.create((x) -> x.onNext(FriendManager.getInstance().getRelation(this.uid))).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((relation) -> this.updateAttentionTip((int) relation));
  }

  /**
   * Counts messages per partner per day in preferences and may queue an open-push hint. If the
   * last counted time for this uid is today, the count is incremented; reaching exactly 10 can
   * trigger the 10 hint. Otherwise the count restarts at 1, and the 1 hint is considered only for
   * a chat with no stored records.
   */
  public void collectionMsgNum() {
    if (this.uid != 0 && !DateUtils.isToday(this.chatNoticeTime)) {
      if (DateUtils.isToday(PreferenceUtil.getInstance().getLong("NewtlyMsgTime" + this.uid, 0L))) {
        int msgCount = PreferenceUtil.getInstance().getInt("MsgNumOfCurrentDay" + this.uid);
        PreferenceUtil.getInstance().putInt("MsgNumOfCurrentDay" + this.uid, ++msgCount);
        long showTime = PreferenceUtil.getInstance().getLong("showPushTimeFor10", 0L);
        // The time gap is counted in whole days by integer division. A hint stored 80 hours ago
        // gives 288000000 / 86400000 = 3 and passes the three-day rule, while 70 hours gives 2 and
        // fails. A never-stored time of 0 always passes.
        if (msgCount == 10 && (System.currentTimeMillis() - showTime) / 86400000L >= 3L
            && !DateUtils.isToday(PreferenceUtil.getInstance().getLong("showPushTimeFor1", 0L))) {
          LogUtil.i(TAG, "当天发送消息累计为10条时检查Push权限，没有权限则发消息提示,提示之后3天提示一次");
          this.sendOpenPushMsg(10);
        }
      } else {
        PreferenceUtil.getInstance().putInt("MsgNumOfCurrentDay" + this.uid, 1);
        long showTime = PreferenceUtil.getInstance().getLong("showPushTimeFor1", 0L);
        // The 1 hint needs an empty history, no 10 hint shown today and at least seven whole days
        // since the last 1 hint.
        if ((long) this.chatRecordCount == 0L &&
            !DateUtils.isToday(PreferenceUtil.getInstance().getLong("showPushTimeFor10", 0L)) &&
            (System.currentTimeMillis() - showTime) / 86400000L >= 7L) {
          this.sendOpenPushMsg(1);
        }
      }

      // Written on every counted call, so the next call on the same day takes the increment
      // branch.
      PreferenceUtil.getInstance().putLong("NewtlyMsgTime" + this.uid, System.currentTimeMillis());
    }

  }

  /**
   * Checks the two permission flags, stores them in pushPermissionState and continues only if
   * either flag is false. The 10 case always saves the hint row and its time. The 1 case does so
   * only when FriendManager's close-star count for this uid is 1, a value requestIntimacy saves.
   * Results are handled on the io scheduler, so no views are touched here.
   */
  @SuppressLint({"CheckResult"})
  public void sendOpenPushMsg(int msgCount) {
    PushPermissionManager.checkPushAndMsgPermission().map((m) -> {
      pushPermissionState = m;
      return m[0] && m[1];
    }).observeOn(Schedulers.io()).subscribe((s) -> {
      if (!s) {
        if (msgCount == 10) {
          PreferenceUtil.getInstance().putLong("showPushTimeFor10", System.currentTimeMillis());
          ChatRecordManager.getInstance().saveOpenPushHint(this.getUid());
          NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.OPEN_PUSH_HINT_SHOW, new String[]{"2"});
        } else if (msgCount == 1 && 1 == FriendManager.getInstance().getCloseStarCount(this.uid)) {
          ChatRecordManager.getInstance().saveOpenPushHint(this.getUid());
          PreferenceUtil.getInstance().putLong("showPushTimeFor1", System.currentTimeMillis());
          NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.OPEN_PUSH_HINT_SHOW, new String[]{"1"});
        }
      }

    }, (e) -> LogUtil.i(TAG, "showPushNotice():" + e.getMessage()));
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.postChatVisibility(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Tells bus listeners the chat is hidden and lets the action bar pause its input.
    this.postChatVisibility(false);
    this.chatActionBar.onPause();
  }

  @Override
  protected void onDestroy() {
    // Posts a one-off bus event only when the screen was opened from the message list.
    if (this.skipFromMessageList) {
      EventBusHelper.post("KEY_SHOW_UPLOAD_HEADER_TIP_DIALOG");
    }

    if (MediaPlayerManager.getInstance().isPlaying()) {
      MediaPlayerManager.getInstance().stop();
    }

    DynamicVoicePlayer.getInstance().startStream();
    this.releaseEasterEgg();
    // Drops queued history loads and the delayed finish so none of them runs on a destroyed
    // screen.
    this.mainHandler.removeCallbacksAndMessages(null);
    if (this.eventSubscriber != null) {
      EventBusHelper.unregister(this.eventSubscriber);
      this.eventSubscriber = null;
    }

    RichText.clear(this);
    this.releaseWebView();
    super.onDestroy();
    this.chatActionBar.onReset();
    RelationStatusObserver.unregistListener(this.relationStatusListener);
    // Removal keys mirror the registrations in initData.
    ChatListObserver.removeObserver(this.getUid(), this.chatRecordObserver);
    ChatListObserver.removeClearObserver(this.getUid(), this.clearRunnable);
    FriendChangeNotifier.removeObserver(this.friendRemarkListener);
    ChatChangedObserver.removeObserver(this.getUid(), this.refreshRunnable);
    if (this.dynamicView != null) {
      this.dynamicView.clearAnimation();
    }

    this.voiceModule.release();
    if (this.phoneStateListener != null) {
      // Passing 0 to listen stops the updates registered in initCallListener.
      this.telephonyManager.listen(this.phoneStateListener, 0);
      this.phoneStateListener = null;
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.chat_dynamic_close_view:
        // Slides the shared-post card out along Y over 200 ms. fillAfter holds the end position
        // until onAnimationEnd sets it to GONE, so sendText no longer finds it visible.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        translateAnimation.setDuration(200L);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            ChatActivity.this.dynamicView.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        this.dynamicView.startAnimation(translateAnimation);
        break;
      // Tapping the header title opens the partner's profile.
      case com.yy.pushsvc.R.id.title:
        this.openUserProfile();
        break;
      default:
        break;
    }

  }

  @SuppressLint({"CheckResult"})
  public void apprenticeRequest() {
    MentoringApi.getInstance().recruit(UserUtil.getMyUserIdInt(), this.getUid(), 2).compose(RxSchedulers.rxSchedulerObservable())
        .compose(this.bindToLifecycle()).subscribe((data) -> {
      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.RECRUIT_APPRENTICE, new String[]{String.valueOf(this.getUid()), "2"});
      ToastUtil.showShort(data.getString("msg"));
      this.sendMsgToStudent();
    }, new NetworkCallbacks.ErrorCallback() {
      @Override
      public void onFail(int errorCode, String message) {
        if(errorCode == 1){
          new MentoringDialog(ChatActivity.this.getContext()).show();
        } else {
          ToastUtil.showShort(message);
        }
      }
    });
  }

  @SuppressLint({"CheckResult"})
  public void sendMsgToStudent() {
    (Observable.create((s) -> {
      s.onNext(ChatRecordManager.sendImMsgFromSelfNotSend(this.getUid(), "我想收你为徒，每天带你玩，愿意成为我的徒弟吗？", 15, this.otherUser.getNickname(),
          this.otherUser.getSmallUrl(), "", null));
    })).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(Schedulers.io())
        .subscribe((result) -> {
          ChatChangedObserver.onChatChanged(this.getUid());
        });
  }

  /**
   * Does nothing for uid 0 or when MessageManager reports relation 31 for this user. A hit on the
   * partner's blacklist shows a toast instead of opening the profile.
   */
  private void openUserProfile() {
    if (this.uid != 0) {
      FriendManager friendManager = FriendManager.getInstance();
      if (friendManager != null && friendManager.isInHisBlacklist(this.uid)) {
        ToastUtil.showToast("对方已对你进行了权限设置");
      } else if (MessageManager.getInstance().getMessageRelationByUser(this.uid) != 31) {
        FriendUserInfoActivity.skipTo(this, this.uid, null,
            ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromChatMsgInterface.value());
      }
    }
  }

  /**
   * Same extension parsing as the adapter's master callbacks, but it accepts the invite from the
   * note's sender. A parse failure is caught and only logged.
   */
  public void agreeBeMaster(ChatNote note) {
    try {
      JSONObject object = JSONObject.parseObject(note.getExtension());
      MasterImExtension extension = (new Gson()).fromJson(object.toJSONString(), MasterImExtension.class);
      this.viewModel.agreeBeMaster(UserUtil.getMyUserIdInt(), note.getFromUserId(), extension.getInviteId(), 2L, 1);
    } catch (Exception exception) {
      exception.printStackTrace();
    }

  }

  /**
   * Writes the note on a worker thread, then notifies ChatChangedObserver, where refreshRunnable
   * is registered for this uid. Callers set needRefresh so that this run skips its reload.
   */
  public void updateChatNote(ChatNote chatNote) {
    TaskExecutor.execute(() -> {
      ChatRecordManager.getInstance().updateChatRecord(chatNote);
      ChatChangedObserver.onChatChanged(this.uid);
    });
  }

  /**
   * Returns either a code or the API path to post to. It gives "2" after a blacklist toast for
   * relation 3 or 4, "1" when checkRateLimit blocks, null when checkSendRate blocks, or the path
   * otherwise. Callers show their own toasts for null and "1" and stop silently on "2". uid 0 and
   * friends never reach checkSendRate.
   */
  private String checkSendPermission() {
    String url;
    int recode = FriendManager.getInstance().getRelation(this.uid);
    if (recode == 3) {
      ToastUtil.showToast(this.getString(R.string.hint_in_target_black_list));
      url = "2";
    } else if (recode == 4) {
      ToastUtil.showToast(this.getString(R.string.hint_in_target_black_list));
      url = "2";
    } else {
      try {
        if (this.checkRateLimit()) {
          return "1";
        }
      } catch (Exception exception) {
        LogUtil.i(TAG, "Exception:" + exception.toString());
        exception.printStackTrace();
      }

      if (this.getUid() == 0) {
        url = "addChatMsgInMainPage307.html";
      } else if (FriendManager.getInstance().isMyFriend(this.getUid())) {
        url = "3980/sendMessageToUser.html";
      } else {
        url = this.checkSendRate();
      }
    }

    return url;
  }

  /**
   * Once three or more uids are recorded, a send is blocked if any of the first three stored times
   * is under 60 s old. The first block starts a 3-second timer that clears every entry. Otherwise
   * the entry with the strictly smallest of those three times is removed, and this uid is added if
   * absent. Example: stored 10 s, 200 s and 300 s at 400 s are all over a minute old, so the 10 s
   * entry is removed.
   */
  private synchronized String checkSendRate() {
    try {
      long curTime = System.currentTimeMillis();
      if (sendTimes.size() > 2) {
        if (curTime - sendTimes.valueAt(0) < 60000L || curTime - sendTimes.valueAt(1) < 60000L ||
            curTime - sendTimes.valueAt(2) < 60000L) {
          if (this.sendRateLimited) {
            return null;
          }

          this.sendRateLimited = true;
          (new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
              ChatActivity.this.resetSendRate();
            }
          }, 3000L);
          return null;
        }

        // SparseArray keeps entries sorted by key, so these are the three lowest uids rather than
        // the three oldest sends. If no single value is strictly smallest, nothing is removed.
        if (sendTimes.valueAt(0) < sendTimes.valueAt(1) && sendTimes.valueAt(0) < sendTimes.valueAt(2)) {
          sendTimes.removeAt(0);
        } else if (sendTimes.valueAt(1) < sendTimes.valueAt(0) && sendTimes.valueAt(1) < sendTimes.valueAt(2)) {
          sendTimes.removeAt(1);
        } else if (sendTimes.valueAt(2) < sendTimes.valueAt(1) && sendTimes.valueAt(2) < sendTimes.valueAt(0)) {
          sendTimes.removeAt(2);
        }
      }

      if (sendTimes.indexOfKey(this.uid) < 0) {
        sendTimes.put(this.uid, curTime);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      LogUtil.i(TAG, "Exception:" + exception.toString());
    }

    return "3980/sendMessageToUser.html";
  }

  /**
   * Synchronized like checkSendRate because the Timer calls it from its own thread.
   */
  private synchronized void resetSendRate() {
    this.sendRateLimited = false;
    sendTimes.clear();
  }

  /**
   * Keeps the five latest send times. With five stored, a send less than 10 s after the oldest is
   * blocked and not stored; otherwise the oldest is dropped and the new time appended. Example:
   * sends at 0, 1, 2, 3 and 4 s fill the list, and a sixth at 5 s sees 5000 < 10000 and is
   * blocked. The timer started then clears the list 3 s later.
   */
  private synchronized boolean checkRateLimit() {
    long curTime = System.currentTimeMillis();
    if (this.sendTimestamps.size() > 4) {
      if (curTime - this.sendTimestamps.get(0) < 10000L) {
        if (this.msgRateLimited) {
          return true;
        }

        this.msgRateLimited = true;
        (new Timer()).schedule(new TimerTask() {
          @Override
          public void run() {
            ChatActivity.this.resetRateLimit();
          }
        }, 3000L);
        return true;
      }

      this.sendTimestamps.remove(0);
    }

    this.sendTimestamps.add(curTime);
    return false;
  }

  /**
   * Called from the Timer thread; clearing the list lets the next five sends through regardless of
   * their timing.
   */
  private synchronized void resetRateLimit() {
    this.msgRateLimited = false;
    this.sendTimestamps.clear();
  }

  /**
   * Shows a shared-post card when a Dynamic extra is present. Type 2 sets isOfficialUser, and the
   * post author's name and avatar replace the title and smallUrl. While the card stays visible,
   * sendText attaches the post to the next plain text message.
   */
  private void initDynamicCard() {
    this.dynamic = (Dynamic) this.getIntent().getSerializableExtra("dynamic");
    if (this.dynamic != null) {
      this.isOfficialUser = this.dynamic.getType() == 2;
      this.setTitle(this.dynamic.getDynamicUser().getNickname());
      this.setSmallUrl(this.dynamic.getDynamicUser().getSmallUrl());
      this.dynamicView.setVisibility(View.VISIBLE);
      this.dynamicContent.setText(StringUtil.isEmpty(this.dynamic.getContent()) ? "分享动态" : this.dynamic.getContent());
      if (this.dynamic.getImgList() != null && this.dynamic.getImgList().size() > 0) {
        // The first image is requested at 90 by 90; a post without images shows the voice
        // placeholder drawable instead.
        String url = ImageUtil.getTrueLoadUrl(this.dynamic.getImgList().get(0).getSmallUrl(), 90.0F, 90.0F);
        ImageLoader2.getInstance().load(url)
            .placeholder(R.color.user_info_movie_default)
            .error(R.color.user_info_movie_default)
            .into(this.dynamicPicture);
      } else {
        this.dynamicPicture.setImageResource(R.drawable.default_dynamic_voice);
      }

      this.dynamicView.setOnClickListener((v) -> {
        DynamicDetailActivity.skipToSimple(this, this.dynamic.getDynamicUserId(), this.dynamic.getDynamicId(), this.dynamic.getDynamicCreateOn());
      });
    } else {
      this.dynamicView.setVisibility(View.GONE);
    }

  }

  private void updateAttentionTip(final int relation) {
    // Only chats with a non-zero uid that are neither isMeUser nor official show follow views.
    // Relations 0 and 6 show the tip unless it was dismissed, relations 1 and 5 hide both views,
    // and any other relation shows the header button and leaves the tip as it is.
    if (this.uid != 0 && !this.isMeUser && !this.isOfficialUser) {
      switch (relation) {
        case 0:
        case 6:
          if (this.attentionDismissed) {
            this.attentionTip.setVisibility(View.GONE);
            this.attentionButton.setVisibility(View.VISIBLE);
          } else {
            // Clears this activity's earlier observers before adding one, so repeated relation
            // updates do not stack callbacks.
            AttentionTipManager.getInstance().removeObservers(this);
            AttentionTipManager.getInstance().observe(this, (bean) -> {
              if (bean != null) {
                this.attentionTip.setVisibility(View.VISIBLE);
                this.attentionButton.setVisibility(View.GONE);
                // The tip text is chosen in order: relation 6 first, then fewer than 10 stored
                // records, then the text for 10 or more.
                if (relation == 6) {
                  this.showAttentionText(bean.getAttetionMe());
                } else if (this.chatRecordCount < 10) {
                  this.showAttentionText(bean.getLessThan10());
                } else {
                  this.showAttentionText(bean.getMoreThan10());
                }
              } else {
                this.attentionTip.setVisibility(View.GONE);
                this.attentionButton.setVisibility(View.VISIBLE);
              }

            });
          }
          break;
        case 1:
        case 5:
          this.attentionTip.setVisibility(View.GONE);
          this.attentionButton.setVisibility(View.GONE);
          break;
        default:
          this.attentionButton.setVisibility(View.VISIBLE);
      }
    } else {
      this.attentionButton.setVisibility(View.GONE);
      this.attentionTip.setVisibility(View.GONE);
    }

  }

  /**
   * The second line is hidden when its text is empty, so the tip shrinks to one line.
   */
  private void showAttentionText(ChatAttentionTextBean.TextBean bean) {
    this.setText(this.attentionMainText, bean.getMainText());
    if (TextUtils.isEmpty(bean.getSecondText())) {
      this.attentionSecondText.setVisibility(View.GONE);
    } else {
      this.attentionSecondText.setVisibility(View.VISIBLE);
      this.setText(this.attentionSecondText, bean.getSecondText());
    }

  }

  private void showAddAttention() {
    // Reports the tap, then hands the follow flow to AttentionHelper for this uid.
    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_ADD_ATTENTION, new String[]{"1"});
    (new AttentionHelper()).showAddAttention(this, this.uid, 3, null, null, false, null);
  }

  private void refreshRelationView() {
    if (this.chatActionBar != null) {

    }

  }

  public void reSend(ChatNote note) {
    // Type 3 notes are images and go through the upload path; every other type is resent as text.
    if (note.getChatMsgType() == 3) {
      this.reSendPic(note);
    } else {
      this.reSendText(note);
    }

  }

  public void reSendPic(final ChatNote note) {
    // On confirmation the image is resent with alreadyUploadImage false, so the local file must
    // still exist or the send stops with a toast.
    new DialogToast(this, "", "重发消息", "重发", "取消", null, () -> {
      this.sendImageNote(note, true, false);
    });
  }

  public void reSendText(final ChatNote note) {
    // The dialog text depends on the sensitive flag that a failed send with code 816 sets.
    new DialogToast(this, "", note.getSensitiveMsg() ? "消息内含敏感词" : "重发消息", "重发", "取消", null, () -> {
      // Type 14 notes are voice: the content goes to uploadRecord first, and the returned url and
      // duration rebuild the JSON content before sending.
      if (note.getChatMsgType() == 14) {
        this.voiceModule.uploadRecord(note.getContent(), new ChatVoiceModule.IResendVoice() {
          @Override
          public void onComplete(RecordAudioInfo audio) {
            note.setContent("{\"audioUrl\":\"" + audio.recordingUrl + "\", \"duration\":" + audio.recordingDuration + "}");
            ChatActivity.this.sendTextNote(note, true);
          }
        });
      } else {
        this.sendTextNote(note, true);
      }

    });
  }

  private List<ChatNote> queryChatRecords(int start) {
    // Reads PAGE_SIZE records for this uid beginning at offset start.
    return ChatRecordManager.getInstance().queryChatRecords(this.getUid(), start, PAGE_SIZE);
  }

  /**
   * A full page of 20 probes the next offset, so a page at 0 queries start 20 and reports more
   * only if that query is not empty. A short page such as 7 gives 7 >= 20, which is false.
   */
  private boolean hasMoreRecords(List<ChatNote> records, int start) {
    boolean hasMore;
    int s = records.size();
    if (s == PAGE_SIZE) {
      hasMore = this.queryChatRecords(start + PAGE_SIZE).size() != 0;
    } else {
      hasMore = s >= PAGE_SIZE;
    }

    return hasMore;
  }

  @Override
  public void onBackPressed() {
    // The action bar gets the back press first, for example to close an open panel. Only when it
    // does not consume it does the screen finish. A window flag is cleared at once, another one
    // 200 ms later, and the window view's margins are reset then.
    if (!this.chatActionBar.onBackPressed()) {
      this.getWindow().clearFlags(1024);
      this.finish();
      this.getWindowView().postDelayed(new Runnable() {
        @Override
        public void run() {
          ChatActivity.this.getWindow().clearFlags(512);
          FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ChatActivity.this.getWindowView().getLayoutParams();
          lp.setMargins(0, 0, 0, 0);
        }
      }, 200L);
    }
  }

  @Override
  public void onBackPressed(View view) {
    // Hides the keyboard first and finishes 100 ms later, giving the keyboard time to go away.
    ContextUtil.hideSoftKeyboard(this, this.chatActionBar.getEditText());
    this.mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ChatActivity.this.finish();
      }
    }, 100L);
  }

  private void clearGreetFlag() {
    if (this.isGreet) {
      this.isGreet = false;
    }

  }

  public static void skipTo(Activity context, int uid, String smallUrl, String nickName, boolean isMeUser, boolean skipFromMessageList) {
    // Convenience overload with no automatic message.
    skipTo(context, uid, smallUrl, nickName, isMeUser, false, "", skipFromMessageList);
  }

  public static void skipTo(Activity context, int uid, String smallUrl, String nickName, boolean isMeUser, boolean isSendMsgAuto,
                            String autoMsg, String extension, String outerType, boolean skipFromMessageList) {
    // uid 0 always opens; any other uid opens only when ClickUtil.isNotAllowOperate returns false.
    // Empty extension and outerType strings leave the note's type unchanged, since sendText skips
    // empty values.
    if (uid == 0 || !ClickUtil.isNotAllowOperate(uid)) {
      skipTo(context, ChatActivity.class,
          (new Intent()).putExtra("outerType", outerType)
              .putExtra("uid", uid).putExtra("smallUrl", smallUrl).
              putExtra("nickName", nickName).putExtra("isMeUser", isMeUser)
              .putExtra("isSendMsgAuto", isSendMsgAuto).putExtra("autoMsg", autoMsg)
              .putExtra("extension", extension).putExtra("isSkipFromMessageList", skipFromMessageList));
    }
  }

  public static void skipTo(Activity context, int uid, String smallUrl, String nickName, boolean isMeUser,
                            boolean isSendMsgAuto, String autoMsg, boolean skipFromMessageList) {
    // Passes empty extension and outerType, so an automatic message, if any, is sent as plain
    // text.
    skipTo(context, uid, smallUrl, nickName, isMeUser, isSendMsgAuto, autoMsg, "", "", skipFromMessageList);
  }

  public static void skipToFromRequestCallRecrodActivity(Activity context, int uid, String smallUrl,
                                                         String nickName, Boolean isMeUser) {
    // Sets the FROM_REQUEST_CALL_RECORD extra that initData reads into fromRequestCallRecord.
    if (uid == 0 || !ClickUtil.isNotAllowOperate(uid)) {
      skipTo(context, ChatActivity.class,
          (new Intent()).putExtra("uid", uid).putExtra("smallUrl", smallUrl).
              putExtra("nickName", nickName).putExtra("isMeUser", isMeUser)
              .putExtra(NewWellatoSDKUtil.FROM_REQUEST_CALL_RECORD, true));
    }
  }

  public static void skipToFromGreet(Activity context, int uid, String smallUrl, String nickName,
                                     boolean isMeUser, long chatMsgId) {
    // Unlike skipTo, there is no bypass for uid 0 here; the isNotAllowOperate check always
    // applies.
    if (!ClickUtil.isNotAllowOperate(uid)) {
      skipTo(context, ChatActivity.class,
          (new Intent()).putExtra("uid", uid).putExtra("smallUrl", smallUrl).
              putExtra("nickName", nickName).putExtra("isGreet", true).putExtra("isMeUser", isMeUser)
              .putExtra("chatMsgId", chatMsgId));
    }
  }

  public static void skipToFromDynamicSayHiToMe(Activity context, int uid, String smallUrl, String nickName,
                                                Dynamic dynamic, boolean isMeUser) {
    if (!ClickUtil.isNotAllowOperate(uid)) {
      // Passes the Dynamic as a serializable extra, which initDynamicCard reads to show the
      // shared-post card.
      skipTo(context, ChatActivity.class, (new Intent()).putExtra("uid", uid).putExtra("else", 1).putExtra("nickName", nickName).
          putExtra("smallUrl", smallUrl).putExtra("dynamic", dynamic).putExtra("isMeUser", isMeUser));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes: 0 is the album picker from sendPic, 1 is the camera from
    // sendPicCamera, and 2 is the settings screen, after which the list is cleared. sendSource is
    // set first because the send reports it.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 0:
          this.sendSource = "5";
          this.sendImage(data.getStringExtra("path"), 0, 0, false);
          break;
        case 1:
          // photoPath survives activity recreation through onSaveInstanceState, so the camera file
          // can still be found after the activity is rebuilt.
          if ((new File(this.photoPath)).exists()) {
            this.sendSource = "4";
            this.sendImage(this.photoPath, 0, 0, false);
          } else {
            this.showToast("保存图片失败！");
          }
          break;
        case 2:
          this.chatAdapter.setHasMore(false);
          this.chatAdapter.setChat_data(new ArrayList());
          break;
        default:
      }

    }
  }

  private void sendImage(String path, int imageWidth, int imageHeight, boolean isGif) {
    // Builds a type 3 note with state 0 and 0 percent whose content is the local path or GIF URL.
    // The note is shown and stored only if sendImageNote accepts it.
    this.photoPath = path;
    final ChatNote note = new ChatNote();
    note.setChatMsgType(3);
    note.setFromUserId(UserUtil.getMyUserIdInt());
    note.setToUserId(this.getUid());
    note.setContent(path);
    note.setUploadPercent(0);
    note.setIsMeUser(this.isMeUser);
    note.setState(0);
    note.setTimestamp(System.currentTimeMillis());
    note.setImageHeight(imageHeight);
    note.setImageWidth(imageWidth);
    if (isGif) {
      note.setExtension("{\"isGifExpression\":true}");
    }

    // isGif is passed as alreadyUploadImage, so GIF expressions skip the file check and upload and
    // post their URL directly.
    boolean send = this.sendImageNote(note, false, isGif);
    if (send) {
      this.chatAdapter.addChatItem(note);
      this.listView.setSelection(this.chatAdapter.getCount() - 1);
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          ChatRecordManager.getInstance().addChatRecord(note, ChatActivity.this.getNickName(), ChatActivity.this.getSmallUrl(),
              ChatActivity.this.getUid(), true, ChatActivity.this.otherUser);
        }
      });
    }

  }

  @SuppressLint("CheckResult")
  private boolean sendImageNote(final ChatNote note, final boolean playSound, final boolean alreadyUploadImage) {
    boolean ret = true;
    int targetUserId = note.getToUserId();
    // entranceType keeps its initial -1 in this screen, so the reported card type is -1 unless
    // entranceType is above 0.
    int cardType = this.entranceType > 0 ? this.entranceType : -1;
    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_SEND_MESSAGE, new String[]{"1", String.valueOf(targetUserId),
        String.valueOf(cardType), this.sendSource});
    final String apiPath = this.checkSendPermission();
    if (apiPath == null) {
      ret = false;
      this.showToast("您打招呼的频率过于频繁 ,请稍后再试！");
    } else if ("1".equals(apiPath)) {
      ret = false;
      this.showToast("您发消息的频率过于频繁 ,请稍后再试！");
    } else if ("2".equals(apiPath)) {
      ret = false;
    } else if (!alreadyUploadImage && !(new File(note.getContent())).exists()) {
      ret = false;
      this.showToast("图片已删除");
    } else {
      this.clearGreetFlag();
      note.setState(0);
      this.chatAdapter.notifyDataSetChanged();
      if (!alreadyUploadImage) {
        UploadManager.getInstance().uploadImage(note.getContent()).setType("5").setOperation("1").setContext(this)
            .uploadListener(new IUploadListener.UploadListenerAdapter() {
              @Override
              public void onFailure(int uType, int errCode, String errMsg) {
                super.onFailure(uType, errCode, errMsg);
                LogUtil.i(ChatActivity.TAG, "上传失败 errorCode = " + errCode + " errorMsg=" + errMsg);
                note.setUploadPercent(100);
                note.setState(1);
                ChatActivity.this.needRefresh = true;
                ChatActivity.this.updateChatNote(note);
                // Upload callbacks may arrive after the screen is gone, so the adapter is
                // refreshed only while the activity is alive.
                if (!ChatActivity.this.getDestroyed()) {
                  ChatActivity.this.chatAdapter.notifyDataSetChanged();
                }

              }

              @Override
              public void onProcess(int uType, long total, long totalSize) {
                super.onProcess(uType, total, totalSize);
                if (!ChatActivity.this.getDestroyed()) {
                  // Percent is total over totalSize scaled to 100, so 512 of 2048 bytes gives 25.
                  note.setUploadPercent((int) ((double) total / totalSize * 100.0D));
                  note.setState(0);
                  ChatActivity.this.chatAdapter.notifyDataSetChanged();
                }

              }

              @Override
              public void onSuccess(int uType, String url, String smallUrl, String originUrl) {
                super.onSuccess(uType, url, smallUrl, originUrl);

                try {
                  File file = new File(note.getContent());
                  // The local file is decoded, downscaled to about 200 dp, only to get the width
                  // and height sent with the uploaded URL.
                  Bitmap saved = ImageUtil.decodeSampledBitmapFromFile(file.getAbsolutePath(),
                      DensityUtil.dp2px(ChatActivity.this.getContext(), 200.0F), DensityUtil.dp2px(ChatActivity.this.getContext(), 200.0F));
                  // When decoding yields no bitmap or a zero size, no message request is made for
                  // this upload.
                  if (saved != null && saved.getHeight() > 0 && saved.getWidth() > 0) {
                    ChatActivity.this.uploadImageMessage(apiPath, url, saved.getWidth(), saved.getHeight(), playSound, note);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  LogUtil.i(ChatActivity.TAG, "上传失败 errorCode = -1 errorMsg=" + e.getMessage());
                  note.setUploadPercent(100);
                  note.setState(1);
                  ChatActivity.this.needRefresh = true;
                  ChatActivity.this.updateChatNote(note);
                  if (!ChatActivity.this.getDestroyed()) {
                    ChatActivity.this.chatAdapter.notifyDataSetChanged();
                  }
                }

              }
            }).go();
      } else {
        // The GIF's own URL and the stored width and height are posted without uploading.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.SEND_GIF_EXPRESSION, new String[]{"2", "0", "0"});
        this.uploadImageMessage(apiPath, note.getContent(), note.getImageWidth(), note.getImageHeight(), playSound, note);
      }
    }
    return ret;
  }

  /**
   * Posts the image as JSON content. For url u at 300 by 200 the content is {"url":"u","width":
   * 300,"height":200}. Both outcomes set the note's state, persist it and set needRefresh.
   */
  private void uploadImageMessage(String apiPath, String url, int width, int height,
                                  final boolean playSound, final ChatNote note) {
    String picJsonData = "{\"url\":\"" + url + "\"," +
        "\"width\": " + width + "," +
        "\"height\":" + height + "}";
    EasyApi.Companion.post("userId", UserUtil.getMyUserId(),
        "targetUserId", "" + this.getUid(),
        "chatMsgType", "3", "type", "10")
        .setUrl(ContextUtil.makeUrlAfterLogin(apiPath))
        .addHttpParams(ChatRecordManager.getContent(picJsonData, apiPath))
        .addHttpParam("chatMsgId", this.chatMsgId + "")
        .addHttpParam("extension", note.getExtension())
        .enqueue(new StringCallback() {
          @Override
          protected void onSuccess(@NotNull Object o) {
            handleSuccess((String) o);
          }

          protected void handleSuccess(@NotNull String s) {
            JSONObject result = JsonUtil.toObject(s);
            if (result != null && !TextUtils.isEmpty(result.getString("notifyMessage"))) {
              NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_NOTIFY_MESSAGE, new String[]{});
              ToastUtil.showToast(result.getString("notifyMessage"));
            }

            if (playSound && !ChatActivity.this.isStopped) {
              CallApi.getInstance().playPopo();
            }

            note.setState(2);
            // The content is swapped to the remote JSON around the updateChatNote call and then
            // restored to the old value, so the in-memory row keeps the content it was shown with.
            String old = note.getContent();
            note.setContent("{\"url\":\"" + url + "\"," +
                "\"width\": " + width + "," +
                "\"height\":" + height + "}");
            ChatActivity.this.updateChatNote(note);
            ChatActivity.this.needRefresh = true;
            note.setContent(old);
            if (!ChatActivity.this.getDestroyed()) {
              ChatActivity.this.chatAdapter.notifyDataSetChanged();
            }
          }

          @Override
          protected void onFail(int code, @Nullable String msg) {
            note.setState(1);
            String old = note.getContent();
            note.setContent("{\"url\":\"" + url + "\"," +
                "\"width\": " + width + "," +
                "\"height\":" + height + "}");
            ChatActivity.this.updateChatNote(note);
            ChatActivity.this.needRefresh = true;
            note.setContent(old);
            if (!ChatActivity.this.getDestroyed()) {
              ChatActivity.this.chatAdapter.notifyDataSetChanged();
            }
            ChatActivity.this.showToast("网络异常了");
          }
        });
  }

  @SuppressLint("CheckResult")
  private boolean sendTextNote(final ChatNote note, final boolean playSound) {
    int targetUserId = note.getToUserId();
    int cardType = this.entranceType > 0 ? this.entranceType : -1;
    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_SEND_MESSAGE, new String[]{"1", String.valueOf(targetUserId),
        String.valueOf(cardType), this.sendSource});
    boolean ret = true;
    final String apiPath = this.checkSendPermission();
    if (apiPath == null) {
      ret = false;
      this.showToast("您打招呼的频率过于频繁 ,请稍后再试！");
    } else if ("1".equals(apiPath)) {
      ret = false;
      this.showToast("您发消息的频率过于频繁 ,请稍后再试！");
    } else if ("2".equals(apiPath)) {
      ret = false;
    } else {
      this.clearGreetFlag();
      // Matches one or two digits. With uid 0, a message of 1 to 98 such as "7" goes to
      // requestUseHelp. "99" and "0" match but fail the range, and "123" does not match.
      Pattern p = Pattern.compile("[0-9]{1,2}");
      String message;
      // Type 10 content is JSON carrying the text in "message" and the post in "dynamicInfo"; only
      // the text is matched and sent as content.
      if (note.getChatMsgType() == 10) {
        JSONObject object = JSON.parseObject(note.getContent());
        message = object.getString("message");
        this.dynamicInfoJson = object.getJSONObject("dynamicInfo").toJSONString();
      } else {
        message = note.getContent();
      }

      Matcher m = p.matcher(message);
      if (this.getUid() == 0 && m.matches() && Integer.parseInt(message) < 99 && Integer.parseInt(message) > 0) {
        this.requestUseHelp(note);
      } else {
        note.setState(0);
        this.chatAdapter.notifyDataSetChanged();
        if (note.getChatMsgType() == 10) {
          // When the parsed dynamicInfo is empty but a post was passed in, its id, creation time
          // and author id are used as the extension.
          if (StringUtil.isEmpty(this.dynamicInfoJson) && this.dynamic != null) {
            JSONObject object = new JSONObject();
            object.put("dynamicId", this.dynamic.getDynamicId());
            object.put("dynamicCreateOn", this.dynamic.getDynamicCreateOn());
            object.put("dynamicUserId", this.dynamic.getDynamicUserId());
            this.dynamicInfoJson = object.toJSONString();
          }

          EasyApi.Companion.post("userId", UserUtil.getMyUserId(),
              "targetUserId", "" + this.getUid(),
              "chatMsgType", "10", "type", "10", "source", "2", "extension", this.dynamicInfoJson)
              .setUrl(ContextUtil.makeUrlAfterLogin(apiPath))
              .addHttpParams(ChatRecordManager.getContent(message, apiPath))
              .addHttpParam("chatMsgId", this.chatMsgId + "")
              .enqueue(new StringCallback() {
                @Override
                protected void onSuccess(@NotNull Object o) {
                  handleSuccess((String) o);
                }

                protected void handleSuccess(@NotNull String s) {
                  LogUtil.i(ChatActivity.TAG, "send text success:" + s);
                  JSONObject result = JsonUtil.toObject(s);
                  if (result != null && !TextUtils.isEmpty(result.getString("notifyMessage"))) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_NOTIFY_MESSAGE, new String[]{});
                    ToastUtil.showToast(result.getString("notifyMessage"));
                  }

                  if (playSound && !ChatActivity.this.isStopped) {
                    CallApi.getInstance().playPopo();
                  }

                  note.setState(2);
                  ChatActivity.this.updateChatNote(note);
                  ChatActivity.this.needRefresh = true;
                  if (!ChatActivity.this.getDestroyed()) {
                    ChatActivity.this.chatAdapter.notifyDataSetChanged();
                  }

                  note.setSensitiveMsg(false);
                }

                @Override
                protected void onFail(int code, @Nullable String msg) {
                  LogUtil.i(ChatActivity.TAG, "send text onFail:" + code + msg);
                  if (816 == code) {
                    note.setSensitiveMsg(true);
                  }

                  note.setState(1);
                  ChatActivity.this.updateChatNote(note);
                  ChatActivity.this.needRefresh = true;
                  if (!ChatActivity.this.getDestroyed()) {
                    ChatActivity.this.chatAdapter.notifyDataSetChanged();
                  }

                }
              });
        } else {
          EasyApi.Companion.post("userId", UserUtil.getMyUserId(),
              "targetUserId", "" + this.getUid(),
              "chatMsgType", "" + note.getChatMsgType(), "type", "10", "extension", note.getExtension())
              .setUrl(ContextUtil.makeUrlAfterLogin(apiPath))
              .addHttpParams(ChatRecordManager.getContent(message, apiPath))
              .addHttpParam("chatMsgId", this.chatMsgId + "")
              .enqueue(new StringCallback() {
                @Override
                protected void onSuccess(@NotNull Object o) {
                  handleSuccess((String) o);
                }

                protected void handleSuccess(@NotNull String s) {
                  LogUtil.i(ChatActivity.TAG, "send text success:" + s);
                  JSONObject result = JsonUtil.toObject(s);
                  if (result != null && !TextUtils.isEmpty(result.getString("notifyMessage"))) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_NOTIFY_MESSAGE, new String[]{});
                    ToastUtil.showToast(result.getString("notifyMessage"));
                  }

                  if (playSound && !ChatActivity.this.isStopped) {
                    CallApi.getInstance().playPopo();
                  }

                  note.setState(2);
                  ChatActivity.this.updateChatNote(note);
                  ChatActivity.this.needRefresh = true;
                  if (!ChatActivity.this.getDestroyed()) {
                    ChatActivity.this.chatAdapter.notifyDataSetChanged();
                  }

                  // Voice sends are reported only when the extension JSON carries a non-empty
                  // audioUrl.
                  if (note.getExtension() != null) {
                    JSONObject extension = JsonUtil.toObject(note.getExtension());
                    if (extension != null && !TextUtils.isEmpty(extension.getString("audioUrl"))) {
                      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.SEND_VOICE_MESSAGE, new String[]{"" + extension.getString("userId")});
                    }
                  }

                }

                @Override
                protected void onFail(int code, @Nullable String msg) {
                  LogUtil.i(ChatActivity.TAG, "send text onFail:" + msg);
                  if (816 == code) {
                    note.setSensitiveMsg(true);
                  }

                  note.setState(1);
                  ChatActivity.this.updateChatNote(note);
                  ChatActivity.this.needRefresh = true;
                  if (!ChatActivity.this.getDestroyed()) {
                    ChatActivity.this.chatAdapter.notifyDataSetChanged();
                  }

                }
              });
        }
      }
    }
    return ret;
  }

  /**
   * On success the note is marked sent, and a reply note from the partner carrying the server's
   * "response" is stored. The reply is then announced through ChatListObserver.onChatChanged, so
   * chatRecordObserver appends it. On failure the note gets state 1.
   */
  private void requestUseHelp(final ChatNote note) {
    this.post(ContextUtil.makeUrlAfterLogin("queryUseHelp.html"), null, true, false, new NetworkCallback() {
      @Override
      public void onSuccess(JSONObject result) {
        note.setState(2);
        ChatActivity.this.updateChatNote(note);
        ChatActivity.this.needRefresh = true;
        ChatNote chatNote = new ChatNote();
        chatNote.setChatMsgType(1);
        chatNote.setFromUserId(ChatActivity.this.getUid());
        chatNote.setToUserId(UserUtil.getMyUserIdInt());
        chatNote.setContent(result.getString("response"));
        chatNote.setTimestamp(System.currentTimeMillis());
        ChatRecordManager.getInstance().addChatRecord(chatNote, ChatActivity.this.getNickName(), ChatActivity.this.getSmallUrl(),
            ChatActivity.this.uid, false, ChatActivity.this.otherUser);
        List<ChatNote> notes = new ArrayList<>();
        notes.add(chatNote);
        ChatListObserver.onChatChanged(ChatActivity.this.uid, notes);
      }

      @Override
      public boolean onFail(JSONObject object) {
        note.setState(1);
        ChatActivity.this.updateChatNote(note);
        ChatActivity.this.needRefresh = true;
        if (!ChatActivity.this.getDestroyed()) {
          ChatActivity.this.chatAdapter.notifyDataSetChanged();
        }

        return true;
      }
    }, "content", note.getContent());
  }

  public void addFriendRequest(String content) {
    // Sends a friend request for this uid with the given text. A toast appears only when the
    // result field is "success", and failures go to ClickUtil's shared error handler.
    String path = ContextUtil.makeUrlAfterLogin("addFriendRequest307.html");
    EasyApi.Companion.post("targetUserId", "" + this.getUid(), "content", content, "entrance", "soso")
        .setUrl(path)
        .enqueue(new NetworkCallback() {
          @Override
          public void onSuccess(JSONObject result) {
            if ("success".equals(result.getString("result"))) {
              ToastUtil.showToast("发送好友申请成功");
            }

          }

          @Override
          public boolean onFail(JSONObject object) {
            return ClickUtil.handleFrequentlyAndSensitiveWordError(object);
          }
        });
  }

  @Override
  public void sendPic(GifExpInfo info) {
    // A null info opens the album picker with request code 0, which onActivityResult answers; a
    // GIF expression is sent at once with its size.
    if (info == null) {
      if (this.checkSendChatEnable()) {
        AllFolderImagesActivity.skipToForResult(this, false, true, 0);
      }
    } else {
      this.sendImage(info.getMain(), info.getWidth(), info.getHeight(), true);
    }

  }

  @Override
  public void sendPicCamera() {
    // getCameraPath stores the target path in photoPath before the camera opens with request code
    // 1.
    if (this.checkSendChatEnable()) {
      PermissionUtils.openCamera(this, this.getCameraPath(), 1);
    }

  }

  @Override
  public boolean sendText(String content, boolean isFromEntrance, boolean isVoice) {
    boolean success = false;
    if (this.checkSendChatEnable()) {
      if (isFromEntrance) {
        this.sendSource = "3";
      }

      if (isVoice) {
        this.sendSource = "2";
      }

      if (!isFromEntrance && !isVoice) {
        this.sendSource = "1";
      }

      final ChatNote note = new ChatNote();
      note.setState(0);
      // The shared-post card is consumed by the first plain text message: the card is hidden, and
      // the note becomes type 10 with the post's id, author, time, text and first image.
      if (this.dynamicView.getVisibility() == View.VISIBLE && !isFromEntrance && !isVoice) {
        this.dynamicView.setVisibility(View.GONE);
        note.setChatMsgType(10);
        DynamicMessage dynamicMessage = new DynamicMessage();
        dynamicMessage.setMessage(content);
        JSONObject dynamicDetailJson = new JSONObject();
        dynamicDetailJson.put("content", this.dynamic.getContent());
        dynamicDetailJson.put("dynamicId", this.dynamic.getDynamicId());
        dynamicDetailJson.put("dynamicUserId", this.dynamic.getDynamicUserId());
        dynamicDetailJson.put("dynamicCreateOn", this.dynamic.getDynamicCreateOn());
        JSONObject imgJson = new JSONObject();
        if (this.dynamic.getImgList() != null && this.dynamic.getImgList().size() > 0) {
          imgJson.put("bigUrl", this.dynamic.getImgList().get(0).getBigUrl());
          imgJson.put("smallUrl", this.dynamic.getImgList().get(0).getSmallUrl());
          imgJson.put("size", "");
          dynamicDetailJson.put("imgList", imgJson);
        }

        dynamicMessage.setDynamicInfo(dynamicDetailJson);
        note.setContent(dynamicMessage.toString());
      } else if (isVoice) {
        note.setChatMsgType(14);
        // Voice content is rebuilt from recordingUrl and recordingDuration. If the JSON cannot be
        // parsed, the content stays unset.
        JSONObject voiceJson = JSON.parseObject(content);
        if (voiceJson != null) {
          note.setContent("{\"audioUrl\":\"" + voiceJson.getString("recordingUrl") + "\", \"duration\":"
              + voiceJson.getLong("recordingDuration").longValue() + "}");
        }
      } else {
        note.setChatMsgType(1);
        note.setContent(content);
      }

      // outerType and then extension's "type" override the type chosen above, in that order. An
      // operatorType replaces any "body" extension, and "content" is stored in preferences.
      if (!StringUtil.isEmpty(this.outerType)) {
        note.setChatMsgType(Integer.valueOf(this.outerType));
      }

      if (!StringUtil.isEmpty(this.extension)) {
        JSONObject extensionJson = JSON.parseObject(this.extension);
        if (extensionJson != null && extensionJson.containsKey("type")) {
          note.setChatMsgType(extensionJson.getInteger("type"));
        }

        if (extensionJson != null && extensionJson.containsKey("body")) {
          note.setExtension(extensionJson.getString("body"));
        }

        if (extensionJson != null && extensionJson.containsKey("content")) {
          String extensionContent = extensionJson.getString("content");
          PreferenceUtil.getInstance().putString("IM_EXTENSION_CONTENT", extensionContent);
        }

        if (extensionJson != null && extensionJson.containsKey("operatorType")) {
          note.setExtension("{\"operatorType\":" + extensionJson.getString("operatorType") + "}");
        }
      }

      note.setFromUserId(UserUtil.getMyUserIdInt());
      note.setToUserId(this.getUid());
      note.setTimestamp(System.currentTimeMillis());
      // For isMeUser chats the note is marked sent and persisted locally, and no network request
      // is made.
      if (this.isMeUser) {
        note.setIsMeUser(this.isMeUser);
        note.setState(2);
        this.updateChatNote(note);
        this.needRefresh = true;
        if (!this.getDestroyed()) {
          this.chatAdapter.notifyDataSetChanged();
        }
      } else {
        // Nothing is added when sendTextNote declines, so blocked messages never appear in the
        // list.
        boolean send = this.sendTextNote(note, false);
        if (!send) {
          return false;
        }
      }

      this.chatAdapter.addChatItem(note);
      this.listView.setSelection(this.chatAdapter.getCount() - 1);
      // The row is added before the database write finishes; the write runs on a worker with the
      // current name, avatar and otherUser.
      TaskExecutor.execute(() -> {
        ChatRecordManager.getInstance().addChatRecord(note, this.getNickName(), this.getSmallUrl(), this.getUid(), true, this.otherUser);
      });
      if (!StringUtil.isEmpty(content)) {
        this.matchEasterEgg(content);
      }

      success = true;
    }

    return success;
  }

  @Override
  public void doCall() {
    // uid 0 and official chats only get a toast. Otherwise CallHistoryManager's relation picks the
    // action: direct call when the network is up, accept a request, apply for a call, a waiting
    // hint that flashes the follow button, or a blacklist hint.
    CallRelation relation = this.getCallStatus();
    if (this.uid != 0 && !this.isOfficialUser) {
      if (relation == CallRelation.PHONE) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_DIRECT_CALL, new String[]{"2"});
        if (ContextUtil.checkNetworkConnection(true)) {
          CallActivity.skipDirectCall(this, this.getUid(), 0);
        }
      } else if (relation == CallRelation.RECEIVE_REQ) {
        this.acceptCall();
      } else if (relation == CallRelation.REQUEST) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHAT_APPLY_CALL, new String[]{"2"});
        if (this.isMeUser) {
          ToastUtil.showToast("对方暂未开放此功能");
        } else {
          this.showApplyCallDialog();
        }
      } else if (relation == CallRelation.LIMITED) {
        ToastUtil.showToast("已申请，请耐心等待对方回应");
        ShineUtil.shineView(this.attentionButton);
      } else if (relation == CallRelation.IN_MY_BLACK_LIST) {
        ToastUtil.showToast(R.string.hint_in_my_black_list);
      } else {
        ToastUtil.showToast(R.string.hint_in_target_black_list);
      }
    } else {
      this.showToast((this.isOfficialUser ? "官方账户" : "") + "暂不提供语音客服！");
    }

  }

  @Override
  public CallRelation getCallStatus() {
    return CallHistoryManager.getInstance().getCallRelation(this.uid);
  }

  @Override
  public void startRecordVoice() {
    this.voiceModule.startRecord();
  }

  @Override
  public void stopRecordVoice(boolean sendVoice) {
    this.voiceModule.stopRecord(sendVoice);
  }

  @Override
  public void playVoice(String path) {
    this.voiceModule.playRecord(path);
  }

  public String getSmallUrl() {
    return this.smallUrl;
  }

  public void setSmallUrl(String smallUrl) {
    this.smallUrl = smallUrl;
  }

  public String getNickName() {
    return this.nickName;
  }

  private void setIsMeUser(Boolean isMeUser) {
    this.isMeUser = isMeUser;
  }

  public Boolean getIsMeUser() {
    return this.isMeUser;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public int getUid() {
    return this.uid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  /**
   * Side effect: stores the new cache path in photoPath, which onActivityResult later checks for
   * the camera result.
   */
  private String getCameraPath() {
    this.photoPath = ContextUtil.getCameraCache();
    return this.photoPath;
  }

  @SuppressLint("CheckResult")
  private void requestUserInfo() {
    NetworkCallbacks.ErrorCallback errorCallback = new NetworkCallbacks.ErrorCallback() {
      @Override
      public void onFail(int code, String message) {
        try {
          // Error code -1 is skipped. Otherwise a JSON message whose result is "Err-625" clears
          // every stored message type for this uid, and unparsable messages are only logged.
          if (code != -1 && "Err-625".equals(JSON.parseObject(message).getString("result"))) {
            MessageManager.getInstance().clearAllTypeMessages(ChatActivity.this.uid);
          }
        } catch (Exception exception) {
          LogUtil.i(ChatActivity.TAG, "parse json error");
        }
      }
    };
    // On success this stores otherUser, which the master and apprentice paths need. It sets the
    // live hotline status for status 1 or 2 and updates the user cache, name style and headgear.
    // Only then does it ask the view model for the popup and master relation.
    this.userInfoRepository.requestUserInfo(false, this.uid)
        .compose(this.bindToLifecycle()).compose(RxSchedulers.rxSchedulerObservable())
        .subscribe((response) -> {
          this.otherUser = response.user;
          if (this.otherUser.getHotLineInfo().getStatus() == 1 || this.otherUser.getHotLineInfo().getStatus() == 2) {
            this.chatActionBar.setIMUserStatus(this.otherUser.getHotLineInfo().getHotlineLiveId());
          }
          UserManager.getInstance().updateUser(this.otherUser);
          VipNameUtil.updateVipUserName(this.titleTV, this.otherUser.getMemberType());
          this.chatAdapter.setOtherHeadgearUrl(this.otherUser.getHeadgearUrl());
          this.viewModel.getAnim(UserUtil.getMyUserIdInt(), this.getUid());
          this.viewModel.getMasterRelation(UserUtil.getMyUserIdInt(), this.getUid());
        }, errorCallback);
  }

  private void requestIntimacy() {
    // Sends type "1" for isMeUser chats and "0" otherwise. On a "success" result it saves the
    // intimacy picture list and close-star count when intimacy is present, then passes the H5 URL
    // to saveIntimacyUrl. Failures are ignored.
    EasyApi.Companion.post("userId", UserUtil.getMyUserId(),
        "friendUserId", "" + this.uid, "type", this.isMeUser ? "1" : "0")
        .setUrl(ContextUtil.makeUrlAfterLogin("3980/getUserIntimacy.html"))
        .enqueue(new HttpCallback(JSONObject.class) {
          @Override
          protected void onSuccess(@NotNull Object o) {
            handleIntimacy((JSONObject) o);
          }

          @Override
          protected void onFail(int code, @Nullable String msg) {

          }

          protected void handleIntimacy(@NotNull JSONObject result) {
            if (result != null && result != null && result.containsKey("result") &&
                "success".equals(result.getString("result"))) {
              if (result.getInteger("intimacy") != null) {
                JSONArray pictureUrl = result.getJSONArray("intimacyPic");
                if (pictureUrl != null && pictureUrl.size() > 0) {
                  int len = pictureUrl.size();
                  List<String> temp = new ArrayList<>();

                  // Copies the JSON array into a list of strings for FriendManager.setIntimacyPic.
                  for (int i = 0; i < len; ++i) {
                    temp.add(pictureUrl.getString(i));
                  }

                  FriendManager.getInstance().setIntimacyPic(temp);
                }

                FriendManager.getInstance().saveCloseStarCount(ChatActivity.this.uid, result.getIntValue("intimacy"));
              }

              ChatActivity.this.saveIntimacyUrl(result.getString("intimacyH5url"));
            }

          }
        });
  }

  private void saveIntimacyUrl(String intimacyUrl) {
    // Empty values and unchanged URLs are ignored, so the config is written only when the server
    // sends a new address.
    if (!StringUtil.isEmpty(intimacyUrl) && !this.intimacyH5Url.equals(intimacyUrl)) {
      this.intimacyH5Url = intimacyUrl;
      ContextUtil.setStringConfig("CHAT_INTIMACY_H5_URL", intimacyUrl);
    }

  }

  private void acceptCall() {
    this.applyCallPresenter.agreeCall(this.uid);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with onStop; isStopped gates send sounds and refreshRunnable's list replacement.
    this.isStopped = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    this.isStopped = true;
  }

  @Override
  public void showApplyCallDialog() {
    this.applyCallPresenter.showApplyCallDialog(this, this.uid, "58");
  }

  @Override
  public void showToastText(String text) {
    ToastUtil.showToast(text);
  }

  @Override
  public void recordSend(RecordAudioInfo audio) {
    // Voice recordings go through sendText as JSON with isVoice true; sendText reads recordingUrl
    // and recordingDuration from that JSON.
    this.sendText(JsonUtil.toJsonString(audio), false, true);
  }

  @Override
  public boolean checkSendChatEnable() {
    // Relations 2 and 4 show the hint_in_my_black_list string and relation 3 shows
    // hint_in_target_black_list; any other relation allows sending.
    boolean canSend = false;
    int relation = FriendManager.getInstance().getRelation(this.uid);
    if (relation != 2 && relation != 4) {
      if (relation == 3) {
        ToastUtil.showToast(R.string.hint_in_target_black_list);
      } else {
        canSend = true;
      }
    } else {
      ToastUtil.showToast(R.string.hint_in_my_black_list);
    }

    return canSend;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves the pending camera path so a recreated activity can still find the photo in
    // onActivityResult.
    outState.putString("path", this.photoPath);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    this.photoPath = savedInstanceState.getString("path");
  }

  /**
   * The manager draws its effects inside the list container; releaseEasterEgg must run in
   * onDestroy to stop it.
   */
  private void initEasterEgg() {
    EasterEggManager.reqEasterEgg();
    this.easterEggManager = new EasterEggManager(this, this.listContainer);
  }

  private void matchEasterEgg(String content) {
    this.easterEggManager.match(content);
  }

  private void releaseEasterEgg() {
    this.easterEggManager.onDestory();
  }

  /**
   * Only type 1 text rows are matched; each match call may start an effect.
   */
  private void matchChatEggs(List<ChatNote> content) {
    if (content != null && !content.isEmpty()) {
      for (ChatNote note : content) {
        if (note.getChatMsgType() == 1) {
          this.easterEggManager.match(note.getContent());
        }
      }
    }

  }

  /**
   * Collects the text rows that isMatch accepts and plays only the last one, so a loaded history
   * triggers at most one effect.
   */
  private void matchLastEgg(List<ChatNote> content) {
    if (content != null && !content.isEmpty()) {
      List<ChatNote> supportContent = new ArrayList<>();
      for (ChatNote note : content) {
        if (note.getChatMsgType() == 1 && this.easterEggManager.isMatch(note.getContent())) {
          supportContent.add(note);
        }
      }

      if (!supportContent.isEmpty()) {
        int lastIndex = supportContent.size() - 1;
        this.easterEggManager.match(supportContent.get(lastIndex).getContent());
      }
    }

  }

  private void postChatVisibility(boolean isShow) {
    // Tells bus listeners whether this chat is on screen; onResume posts true and onPause posts
    // false.
    EventBusHelper.post(new ChatVisibilityEvent(isShow));
  }

  private void initCallListener() {
    // Registers once per screen. The listener holds the action bar only through a WeakReference,
    // and onDestroy unregisters it.
    this.telephonyManager = (TelephonyManager) this.getApplicationContext().getSystemService("phone");
    if (this.phoneStateListener == null) {
      this.phoneStateListener = new ChatActivity.CallStateListener(this.chatActionBar);
      this.telephonyManager.listen(this.phoneStateListener, 32);
    }

  }

  /**
   * Clears the container and releases the popup. Calling it when no popup exists only empties the
   * container.
   */
  public void releaseWebView() {
    this.webviewContainer.removeAllViews();
    if (this.popupWebView != null) {
      this.popupWebView.release();
      this.popupWebView = null;
    }

  }

  @SuppressLint({"ClickableViewAccessibility"})
  private void showPopupWeb(PopupBroadcastWeb.Detail detail) {
    // Nothing is shown without a URL. Every call replaces the previous web view in the container.
    if (detail != null && !StringUtil.isEmpty(detail.getRenleraUrl())) {
      this.releaseWebView();
      this.popupWebView = BLWebView.with(this).create();
      this.popupWebView.setTag(detail);
      this.popupWebView.setBackgroundColor(0);
      // A connected device uses one cache mode and an offline device another.
      if (NetworkUtil.isNetworkOn()) {
        this.popupWebView.getSettings().setCacheMode(2);
      } else {
        this.popupWebView.getSettings().setCacheMode(3);
      }

      this.webviewContainer.addView(this.popupWebView);
      // Without scrolling, move events are consumed while taps still reach the page; the
      // non-clickable listener below replaces this one.
      if (!detail.isScrollEnabled()) {
        this.popupWebView.setOnTouchListener((v, event) -> {
          return event.getAction() == MotionEvent.ACTION_MOVE;
        });
      }

      this.popupWebView.setHorizontalScrollBarEnabled(detail.isScrollEnabled());
      this.popupWebView.setVerticalScrollBarEnabled(detail.isScrollEnabled());

      try {
        this.popupWebView.loadUrl(URLDecoder.decode(detail.getRenleraUrl(), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }

      int screenHeight = ScreenUtil.getScreenHeight(this);
      int screenWidth = ScreenUtil.getScreenWidth(this);
      // x, y, width and height are fractions of the screen, so x 0.1 on a 1080-pixel-wide screen
      // gives a left margin of 108.
      int leftMargin = (int) (screenWidth * detail.getX());
      int topMargin = (int) (screenHeight * detail.getY());
      // A non-empty heightValue is taken as dp and replaces the fractional height.
      if (StringUtil.isEmpty(detail.getHeightValue())) {
        this.popupWebView.getLayoutParams().height = (int) (screenHeight * detail.getHeight());
      } else {
        this.popupWebView.getLayoutParams().height = DipUtil.dip2px(this, Integer.valueOf(detail.getHeightValue()));
      }

      // A screen gap in dp replaces the fractional top; the visible frame's top is subtracted so
      // the gap counts from the top of the screen.
      if (!StringUtil.isEmpty(detail.getScreenGap())) {
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        topMargin = DipUtil.dip2px(this, Integer.valueOf(detail.getScreenGap())) - rect.top;
      }

      this.popupWebView.setTopMargin(topMargin);
      this.popupWebView.setLeftMargin(leftMargin);
      this.popupWebView.getLayoutParams().width = (int) (screenWidth * detail.getWidth());
      // New FrameLayout params copy the size and carry the computed margins, because the container
      // is a FrameLayout.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.popupWebView.getLayoutParams());
      layoutParams.setMargins(leftMargin, topMargin, 0, 0);
      this.popupWebView.setLayoutParams(layoutParams);
      // A non-clickable popup consumes every touch.
      if (!detail.isClickable()) {
        this.popupWebView.setOnTouchListener((v, event) -> {
          return true;
        });
      }

      // A timed popup gets its close timer from the detail's timeout.
      if (detail.isTimeOutClose()) {
        this.popupWebView.startTimer(detail.getTimeOut());
      }

    }
  }

  /**
   * Registered in onCreate and unregistered in onDestroy; each handler runs on the main thread.
   */
  public class ChatEventSubscriber { // public: the bus calls its handlers by reflection
    private ChatEventSubscriber() {
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onHandleEvent(RoomRefreshEvent event) {
      // Requests the popup and master relation again; the view model's observers in initData
      // update the popup and the master button.
      ChatActivity.this.viewModel.getAnim(UserUtil.getMyUserIdInt(), ChatActivity.this.getUid());
      ChatActivity.this.viewModel.getMasterRelation(UserUtil.getMyUserIdInt(), ChatActivity.this.getUid());
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onHandleEvent(WebViewReleaseEvent event) {
      // Releases the popup only when the event names this screen's own web view.
      if (event != null && event.getBLWebView().equals(ChatActivity.this.popupWebView)) {
        ChatActivity.this.releaseWebView();
      }

    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onResourcesReadyHandlerEvent(String event) {
      // Any other string posted on the bus is ignored here.
      if ("ResourcesReadyHandler_Dismiss_dialog".equals(event)) {
        ChatActivity.this.releaseWebView();
      }

    }
  }

  /**
   * Static with a weak reference to the action bar, so the listener keeps no strong reference to
   * the screen's views.
   */
  private static class CallStateListener extends PhoneStateListener {
    WeakReference<ChatActionBar> actionBarRef;

    CallStateListener(ChatActionBar bar) {
      this.actionBarRef = new WeakReference<>(bar);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);
      LogUtil.i(ChatActivity.TAG, "onCallStateChanged...state:" + state + ", incomingNumber:" + incomingNumber);
      // Any call-state change pauses the action bar; nothing happens once the bar has been
      // collected.
      if (this.actionBarRef.get() != null) {
        this.actionBarRef.get().onPause();
      }

    }
  }

  /**
   * Loads the page older than what the adapter holds and prepends it while keeping the viewport in
   * place. The query runs in AsyncTask's background step, and the list work in onPostExecute on
   * the main thread.
   */
  class ChatHistoryLoader implements Runnable {
    ChatHistoryLoader() {
    }

    @Override
    @SuppressLint({"StaticFieldLeak"})
    public void run() {
      (new AsyncTask<Integer, Void, List<ChatNote>>() {
        private boolean hasMore = false;

        @Override
        protected List<ChatNote> doInBackground(Integer... args) {
          return this.loadRecords(args);
        }

        @Override
        protected void onPostExecute(List<ChatNote> records) {
          this.showRecords(records);
        }

        protected List<ChatNote> loadRecords(Object... args) {
          // The offset is the adapter's current row count, so each load asks for the next 20
          // records after those shown.
          int start = ChatActivity.this.chatAdapter.getChat_data().size();
          List<ChatNote> records = ChatActivity.this.queryChatRecords(start);
          this.hasMore = ChatActivity.this.hasMoreRecords(records, start);
          return records;
        }

        protected void showRecords(List<ChatNote> records) {
          int size = records.size();
          if (size != 0) {
            ChatActivity.this.chatAdapter.setHasMore(this.hasMore);
            int firstVisible = ChatActivity.this.listView.getFirstVisiblePosition();
            // If fewer than two child views are laid out, this page is dropped and a fresh loader
            // retries in 500 ms; isLoadingMore stays set meanwhile.
            if (ChatActivity.this.listView.getChildAt(1) == null) {
              ChatActivity.this.mainHandler.postDelayed(ChatActivity.this.new ChatHistoryLoader(), 500L);
            } else {
              View chat_tv_time = ChatActivity.this.listView.getChildAt(1).findViewById(R.id.chat_tv_time);
              int timeOffset = 0;
              int first;
              int top;
              // When no time string comes from pairing the first visible row with the row before
              // it (for position 0, the last loaded record), the second child's visible time label
              // height plus 8 converted to pixels is added to the target offset.
              if (firstVisible == 0) {
                if (ChatActivity.this.chatAdapter.getChat_data().get(0)
                    .getTimeString(records.get(records.size() - 1).getTimestamp()) == null) {
                  timeOffset = chat_tv_time.getVisibility() == View.VISIBLE ? chat_tv_time.getHeight() + DisplayUtil.getPx(8.0F) : 0;
                }
              } else if (ChatActivity.this.chatAdapter.getChat_data().get(firstVisible)
                  .getTimeString(ChatActivity.this.chatAdapter.getChat_data().get(firstVisible - 1).getTimestamp()) == null) {
                timeOffset = chat_tv_time.getVisibility() == View.VISIBLE ? chat_tv_time.getHeight() + DisplayUtil.getPx(8.0F) : 0;
              }

              // Records the pixel offset to restore, taken before the insert changes the list.
              first = ChatActivity.this.listView.getChildAt(0).getBottom() + timeOffset;
              ChatActivity.this.chatAdapter.addChatItem(records, true);
              // Moves past the inserted rows and the load-more row. With firstVisible 0, 20
              // records and more history, the target is 0 + 20 + 1 = 21.
              top = firstVisible + (size + (ChatActivity.this.chatAdapter.isHasMore() ? 1 : 0));
              ChatActivity.this.listView.setSelectionFromTop(top, first);
              ChatActivity.this.isLoadingMore = false;
            }
          }

        }
      }).execute(0);
    }
  }
}

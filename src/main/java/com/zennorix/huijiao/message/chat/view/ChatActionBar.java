/*
 * Bottom input bar of a chat screen that switches between the soft keyboard, an emoji/GIF panel, a
 * hold-to-talk voice panel and a GIF search view, and forwards each send, call, picture and
 * recording action to a SendListener the host supplies. The host supplies the listener, the
 * message area through setContentView and the window root through setRootView, which registers a
 * global-layout listener that measures the keyboard height from the visible window frame. The
 * emoji and voice panels are sized to that height, so swapping a panel for the keyboard keeps the
 * bar in place. panelState and inputSource are updated by clicks, touches and that listener, and
 * together decide which transition each button performs. Voice recording is driven by press, move
 * and release events plus a one-second timer, and GIF search is a debounced RxJava stream built
 * once in bindListeners. onPause ends a recording in progress and onReset removes the layout
 * listener.
 */
package com.zennorix.huijiao.message.chat.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.publish.RippleView;
import com.zennorix.huijiao.hotline.room.presenter.GifExpressionPresenter;
import com.zennorix.huijiao.interf.TextWatcherAdapter;
import com.zennorix.huijiao.message.chat.CallRelation;
import com.zennorix.huijiao.support.widget.ResizeLayout;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.me.emojilibrary.EmotionLayout;
import com.me.emojilibrary.adapter.GifExpAdapter;
import com.me.emojilibrary.emoji.EmojiInputHelper;
import com.me.emojilibrary.emoji.Emojicon;
import com.me.emojilibrary.emoji.OnEmojiClickListener;
import com.me.emojilibrary.gifexpression.GifExpInfo;
import com.lorranex.renlera.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * A LinearLayout whose children come from inflated XML; every view field is looked up in
 * onFinishInflate, so none is usable before inflation finishes. It is its own click listener for
 * the function buttons and its own touch listener for the hold-to-talk area.
 */
public class ChatActionBar extends LinearLayout
        implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "ChatActionBar";
    /**
     * Visual states of the hold-to-talk area applied by setVoiceState: idle, finger down while
     * recording, and finger dragged above the area so that releasing cancels.
     */
    private static final int TOUCH_MODE_NORMAL = 1;
    private static final int TOUCH_MODE_PRESSED = 2;
    private static final int TOUCH_MODE_SCROLL = 3;
    /**
     * Static, so shared by every instance; initData overwrites all three from PreferenceUtil each
     * time a bar is constructed. voiceRecordEnable 0 hides the voice entry, and recordSeconds is
     * compared against the min and max values.
     */
    private static int voiceRecordEnable = 0;
    private static int voiceRecordTimeMin = 1 * 1000;
    private static int voiceRecordTimeMax = 60 * 1000;
    /**
     * Read by onBackPressed; a nonzero value means the back press is consumed.
     */
    private int selectedState;
    private View voiceContainerView;
    private LinearLayout voiceTouchLayout;
    private ImageView voiceButton;
    private ImageView voiceLockIcon;
    private ImageView gifButton;
    private ImageView gifLockIcon;
    private ImageView callButton;
    private ImageView callLockIcon;
    private ImageView pictureButton;
    private ImageView pictureLockIcon;
    private ImageView cameraButton;
    private ImageView cameraLockIcon;
    private EditText contentEditText;
    private ImageView sendButton;
    private View voiceContainer;
    private View contentView;
    private RippleView voiceRippleView;
    private TextView scrollHintView;
    private TextView durationView;
    /**
     * Keyboard height in pixels as last measured by globalLayoutListener, 0 while the keyboard is
     * hidden; showEmotionPanel and showVoicePanel also fill it with a fallback so panels open at
     * keyboard size.
     */
    private int keyboardHeight;
    // 最大的窗口底层值
    private int maxWindowBottom;
    private RelativeLayout searchResultLayout;
    private LinearLayout editContentLayout;
    private LinearLayout functionLayout;
    private ResizeLayout rootLayout;
    /**
     * Floating status badge; its tag holds the status from setIMUserStatus, and a non-null tag is
     * what lets the layout listener hide and re-show it with the keyboard.
     */
    private LinearLayout imUserStatusLayout;
    /**
     * Set by setIMUserStatus; the layout listener re-shows the badge only when this is true.
     */
    private boolean imUserStatusVisible;
    private EmotionLayout emotionLayout;
    private EditText searchEditText;
    private ImageView searchBackButton;
    private RecyclerView searchResultView;
    /**
     * Receives text, emoji, GIF, picture, call and recording actions; most call sites skip the
     * action when it is null.
     */
    private SendListener sendListener;
    private ArrayList<View> pendingViews = new ArrayList<>();
    /**
     * Whole seconds of the current recording, incremented on the main thread by
     * VoiceRecordTimerTask and reset to 0 by stopVoiceTimer.
     */
    private int recordSeconds = 0;
    /**
     * Created anew by each startVoiceTimer call, since a cancelled java.util.Timer cannot schedule
     * further tasks.
     */
    private Timer recordTimer;
    /**
     * Last mode passed to updateActionBar; onClick reads it to block picture, camera and call in
     * mode 1.
     */
    private int actionBarMode;
    /**
     * Supplies the search observables used by the debounced GIF search stream.
     */
    private GifExpressionPresenter gifPresenter;
    private TextView searchTipView;
    /**
     * Created by the first search result, then reused through setGifExpInfos for later results and
     * emptied by hideSearchLayout.
     */
    private GifExpAdapter gifExpAdapter;

    /**
     * 当前输入面板状态
     * state = -1：初始状态
     * state = 0：显示表情面板
     * state = 1：显示键盘
     * state = 2：显示语音面板
     * state = 3：显示表情搜索
     */
    private int panelState = -1;
    /**
     * 当前输入来源
     * source = 0：纯表情面板
     * source = 1：键盘
     * source = 2：语音面板
     */
    private int inputSource = 0;
    /**
     * Stored and returned through getIsMeUser and setIsMeUser; nothing else in this class reads
     * it.
     */
    private boolean isMeUser=false;
    /**
     * Runs on every layout pass of rootLayout once setRootView registers it. It derives the
     * keyboard height from how far the visible frame bottom sits above the largest bottom seen,
     * saves positive heights through UserUtil for later panel sizing, toggles the badge and gif
     * highlight with the keyboard, and returns panelState to -1 when the keyboard has closed and
     * nothing else is showing. It is skipped while panelState is -1 and a panel is visible.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> {
        // 仅在面板状态不是初始状态或者面板都没有弹出时才生效
        if (panelState != -1 || isPanelsHidden()) {
            Rect r = new Rect();
            // The visible frame loses its lower part while the keyboard is open, so its bottom
            // edge moves up.
            rootLayout.getWindowVisibleDisplayFrame(r);
            // 记录最大的底层位置值
            if (r.bottom > maxWindowBottom) {
                // maxWindowBottom only grows, so it keeps the bottom seen with no keyboard; a
                // frame bottom of 1920 recorded with the keyboard closed stays the reference when
                // the keyboard later lifts it to 1100.
                maxWindowBottom = r.bottom;
            }
            // With those numbers keyboardHeight becomes 1920 - 1100 = 820 and is saved; when the
            // keyboard closes the difference is 0, so only the field is reset and nothing is
            // saved.
            if (maxWindowBottom - r.bottom != keyboardHeight) {
                keyboardHeight = maxWindowBottom - r.bottom;
                if (keyboardHeight > 0) {
                    UserUtil.setSoptInputHight(keyboardHeight);
                }
            }
            if (keyboardHeight == 0) {
                // With the keyboard closed, the gif highlight mirrors whether the emoji panel is
                // on screen.
                gifButton.setSelected(emotionLayout.isShown());
                // 键盘隐藏时，显示im小浮标
                if (imUserStatusLayout.getTag() != null && imUserStatusVisible) {
                    imUserStatusLayout.setVisibility(VISIBLE);
                }
                // Keyboard closed during GIF search: search is left and the emoji panel shown
                // instead of dropping to the bare bar.
                if (panelState == 3 && isShowSearchLayout()) {
                    hideSearchLayout();
                    showEmotionPanel();
                    panelState = 0;
                } else if (inputSource == 1) {
                    // The keyboard was the last input source, so its closing returns to the
                    // initial state.
                    panelState = -1;
                } else if (isPanelsHidden()) {
                    // Any other source returns to the initial state only when neither panel is
                    // visible.
                    panelState = -1;
                }
            } else {
                // While the keyboard is up the emoji panel is not the active input, so the gif
                // highlight is cleared.
                gifButton.setSelected(false);
                // 键盘弹起时，隐藏im小浮标
                if (imUserStatusLayout.getTag() != null) {
                    imUserStatusLayout.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * Both constructors prepare only non-view state; child views are bound later in
     * onFinishInflate.
     */
    public ChatActionBar(Context context) {
        super(context);
        initData();
    }

    public ChatActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public boolean getIsMeUser() {
        return isMeUser;
    }

    public void setIsMeUser(boolean isMeUser) {
        this.isMeUser = isMeUser;
    }

    /**
     * Child views do not exist yet when the constructors run, so only tasks, the presenter and
     * preference limits are set here.
     */
    private void initData() {
        gifPresenter = GifExpressionPresenter.inject();

        // Both tasks are built here, so they are non-null once construction finishes.
        hideVoicePanelTask = () -> scheduleVoicePanel(true);

        // Opens the keyboard on the text field and clears the voice and gif highlights.
        showKeyboardTask = () -> {
            ContextUtil.showSoftKeyboard(getContext(), contentEditText);
            clearButtonSelection();
        };

        // These overwrite the static values for every instance, so the most recently constructed
        // bar sets the limits all bars use.
        voiceRecordTimeMin = PreferenceUtil.getInstance().getInt("CHAT_VOICE_RECORD_TIME_MIN");
        voiceRecordTimeMax = PreferenceUtil.getInstance().getInt("CHAT_VOICE_RECORD_TIME_MAX");
        voiceRecordEnable = PreferenceUtil.getInstance().getInt("CHAT_VOICE_RECORD_ENABLE");

    }

    /**
     * 发送消息时的回调
     */
    public void setSendListener(SendListener listener) {
        // Replaces any previous listener; only one host receives the callbacks.
        sendListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        // In the layout editor preview no child view is bound.
        if (isInEditMode()) {
            return;
        }

        super.onFinishInflate();

        voiceContainerView = findViewById(R.id.container_voice);
        // voiceRecordEnable 0 hides the voice entry; any other value shows it.
        if (voiceRecordEnable == 0) {
            voiceContainerView.setVisibility(GONE);
        } else {
            voiceContainerView.setVisibility(VISIBLE);
        }

        emotionLayout = (EmotionLayout) findViewById(R.id.emotion_layout);

        searchBackButton = (ImageView) findViewById(R.id.btn_search_back);
        searchEditText = (EditText) findViewById(R.id.search_edit);

        searchResultView = (RecyclerView) findViewById(R.id.search_result_view);
        searchResultLayout = (RelativeLayout) findViewById(R.id.search_result_layout);

        imUserStatusLayout = (LinearLayout) findViewById(R.id.ll_im_user_status);
        imUserStatusLayout.setOnClickListener(this);
        searchTipView = (TextView) findViewById(R.id.search_tip);

        editContentLayout = (LinearLayout) findViewById(R.id.faces_ll_edit_content);
        functionLayout = (LinearLayout) findViewById(R.id.function_layout);
        voiceButton = (ImageView) findViewById(R.id.iv_chat_voice);
        voiceButton.setOnClickListener(this);
        voiceLockIcon = (ImageView) findViewById(R.id.iv_chat_voice_lock);
        gifButton = (ImageView) findViewById(R.id.iv_chat_gif);
        gifButton.setOnClickListener(this);
        gifLockIcon = (ImageView) findViewById(R.id.iv_chat_gif_lock);
        callButton = (ImageView) findViewById(R.id.iv_chat_call);
        if (sendListener != null) {
        }
        callButton.setOnClickListener(this);
        callLockIcon = (ImageView) findViewById(R.id.iv_chat_call_lock);
        pictureButton = (ImageView) findViewById(R.id.iv_chat_picture);
        pictureButton.setOnClickListener(this);
        pictureLockIcon = (ImageView) findViewById(R.id.iv_chat_picture_lock);
        cameraButton = (ImageView) findViewById(R.id.iv_chat_camera);
        cameraButton.setOnClickListener(this);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        sendButton.setOnClickListener(this);
        cameraLockIcon = (ImageView) findViewById(R.id.iv_chat_camera_lock);
        contentEditText = (EditText) findViewById(R.id.faces_et_content);

        voiceContainer = findViewById(R.id.voice_container_layout);

        // Initial height only; showVoicePanel sets it to the keyboard height each time the panel
        // opens.
        voiceContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.voice_bottom_height);
        voiceRippleView = (RippleView) findViewById(R.id.rv_voice);
        voiceTouchLayout = (LinearLayout) findViewById(R.id.ll_chat_record);
        // A touch listener is used because recording needs separate down, move and release events.
        voiceTouchLayout.setOnTouchListener(this); // 注意：这里没有用onclick
        scrollHintView = (TextView) findViewById(R.id.tv_chat_scroll_hint);
        durationView = (TextView) findViewById(R.id.tv_chat_duration);

        // Starts at 0, so onBackPressed returns false until this changes.
        selectedState = 0;

        // GIF search results are laid out four per row.
        searchResultView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Listeners are attached only after every view above is found, since their handlers
        // reference those views.
        bindListeners();

    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void bindListeners() {
        // The send button is enabled whenever the field has at least one character; the send paths
        // still reject blank text through StringUtil.isBlank.
        contentEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() == 0) {
                    sendButton.setImageResource(R.drawable.chat_actionbar_send_unavailable);
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setImageResource(R.drawable.chat_actionbar_send_available);
                    sendButton.setEnabled(true);
                }
            }
        });

        // Tapping the text field while a panel is open swaps that panel for the keyboard: the
        // message area is pinned at its current height, the emoji panel closes and requests the
        // keyboard, the voice panel closes, and the area's weight comes back after 200 ms.
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        contentEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (emotionLayout.isShown() || voiceContainer.isShown()) {
                    collapseContentLayout();
                    hideEmotionPanel(true);
                    hideVoicePanel();
                    restoreContentWeight();
                    // State is committed after 200 ms, so layout callbacks fired during the swap
                    // still see the previous panelState.
                    emotionLayout.postDelayed(() -> {
                        panelState = 1;
                        inputSource = 1;
                    }, 200);
                    // Typing uses resize mode so the window shrinks above the keyboard; the panel
                    // buttons switch to adjust-nothing instead.
                    setSoftInputMode((BaseActivity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
            return false;
        });

        // The IME send action sends non-blank text and clears the field; returning true consumes
        // the action even when nothing was sent.
        contentEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!StringUtil.isBlank(contentEditText.getText().toString())) {
                    if (sendListener != null) {
                        sendListener.sendText(contentEditText.getText().toString(), false, false);
                        // The field is cleared only when a listener took the text; with no
                        // listener the text stays.
                        contentEditText.setText("");
                    }
                }
                return true;
            }
            return false;
        });
        // 点击表情发送imEmoji
        emotionLayout.setOnImExpClickListener(emoji -> {
            // Double taps are dropped so one emoji is not sent twice; the payload is the
            // "[emoji]_" prefix followed by the emoji index, with isEmoji true.
            if (!ClickUtil.isFastDoubleClick()) {
                if (sendListener != null) {
                    sendListener.sendText("[emoji]_" + emoji.index,true, false);
                }
            }
        });

        emotionLayout.setEmojiClickListener(new OnEmojiClickListener() {
            @Override
            public void onSelect(Emojicon emoji) {
                // Emoji picked from the grid are typed into the text field rather than sent;
                // delete removes backwards through EmojiInputHelper.
                EmojiInputHelper.input(contentEditText, emoji);
            }

            @Override
            public void onDelete() {
                EmojiInputHelper.backspace(contentEditText);
            }
        });
        // 点击和发送搜索gif
        emotionLayout.setGifExpClickListener(gifInfo -> {
            // A GIF picked in the panel is sent straight away as a picture.
            if (sendListener != null) {
                sendListener.sendPic(gifInfo);
            }
        });

        // Opening search replaces the input row and function buttons with the search layout and
        // focuses the search field; panelState becomes 3 after 200 ms, which lets the layout
        // listener fall back to the emoji panel when the keyboard closes.
        emotionLayout.getSearchView().setOnClickListener(v -> {
            hideEmotionPanel(true);
            searchResultLayout.setVisibility(VISIBLE);
            editContentLayout.setVisibility(GONE);
            functionLayout.setVisibility(GONE);
            searchEditText.requestFocus();
            emotionLayout.postDelayed(() -> panelState = 3, 200);
        });

        // 监听动态 搜索节点
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // 监听文本输入框文字变化事件，将改变的内容以事件的方式进行发射
            searchEditText.addTextChangedListener(
                    new TextWatcherAdapter() {

                        @Override
                        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                            super.onTextChanged(arg0, arg1, arg2, arg3);
                            // Typing hides the hint; clearing the text does not bring it back
                            // here.
                            if (arg0.toString().length() > 0) {
                                searchTipView.setVisibility(GONE);
                            }
                            // Every change is emitted, the empty string included; the stream drops
                            // empty values before searching.
                            emitter.onNext(arg0.toString());
                        }
                    });
        })
                .debounce(500, TimeUnit.MILLISECONDS)  // 过滤掉小于时间间隔的事件
                .subscribeOn(AndroidSchedulers.mainThread())  // 切换到主线程进行订阅
                .filter(s -> !TextUtils.isEmpty(s))
                .observeOn(Schedulers.io())  // 切换到子线程进行执行
                .switchMap(s -> gifPresenter.searchGifExpression(s)
                        .doOnError(t -> LogUtil.i("gifExpInfos = " + t.getMessage()))
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gifExpInfos -> {
                    // Results arrive on the main thread after typing pauses for 500 ms; switchMap
                    // drops an earlier search once a newer query starts, and a failed search is
                    // logged and emits nothing, so the stream keeps running. Because empty text is
                    // filtered out, clearing the field never produces a result here.
                    LogUtil.i("搜索表情结果 = " + gifExpInfos.size());
                    // An empty result list shows the no-results hint.
                    if (gifExpInfos.size() == 0) {
                        searchTipView.setVisibility(VISIBLE);
                        searchTipView.setText("未搜索到相关表情包");
                    } else {
                        // If the field has been emptied by the time results arrive, the prompt
                        // hint is shown instead of being hidden.
                        if (searchEditText.getText().toString().length() == 0) {
                            searchTipView.setVisibility(VISIBLE);
                            searchTipView.setText("输入关键词即可搜索表情包哟～\n输入666试试看吧");
                        } else {
                            searchTipView.setVisibility(GONE);
                        }
                    }
                    // The first result creates the adapter and its click handler; choosing a
                    // result sends it as a picture and then closes every panel.
                    if(gifExpAdapter==null) {
                        gifExpAdapter = new GifExpAdapter(getContext(), gifExpInfos);
                        searchResultView.setAdapter(gifExpAdapter);
                        searchResultView.post(()-> gifExpAdapter.notifyDataSetChanged());
                        gifExpAdapter.setOnGifExpClickListener(gifExpInfo -> {
                            if (sendListener != null) {
                                sendListener.sendPic(gifExpInfo);
                            }
                            hidAllPanel();
                        });
                    }else{
                        // Later results replace the adapter's list.
                        gifExpAdapter.setGifExpInfos(gifExpInfos);
                    }

                }, throwable -> {
                    // Reached only if the stream itself fails, since search errors become an empty
                    // stream above; after an error the subscription has ended.
                    throwable.printStackTrace();
                    LogUtil.i("gifExpInfos = " + throwable.getMessage());
                });

        // Back from search closes everything rather than returning to the emoji panel.
        searchBackButton.setOnClickListener(v -> hidAllPanel());
    }

    /**
     * Restores the input row, empties the search text and results, and resets the hint; the empty
     * text it emits is filtered by the search stream, so no search runs.
     */
    public void hideSearchLayout() {
        searchResultLayout.setVisibility(GONE);
        editContentLayout.setVisibility(VISIBLE);
        functionLayout.setVisibility(VISIBLE);
        searchEditText.setText("");
        if (gifExpAdapter != null) {
            gifExpAdapter.setGifExpInfos(new ArrayList<>());
        }
        searchTipView.setVisibility(VISIBLE);
        searchTipView.setText("输入关键词即可搜索表情包哟～\n输入666试试看吧");
    }

    /**
     * True while the search layout is the visible state.
     */
    public boolean isShowSearchLayout() {
        return searchResultLayout.getVisibility() == VISIBLE;
    }

    /**
     * The message area above the bar; collapseContentLayout and restoreContentWeight cast its
     * params to LinearLayout params, so it must be a direct child of a LinearLayout.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * 设置软键盘显示结构根布局
     *
     * @param rootLayout
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setRootView(ResizeLayout rootLayout) {
        // Registers globalLayoutListener on the given root; onReset removes it again.
        this.rootLayout = rootLayout;
        this.rootLayout.getViewTreeObserver()
            .addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Closes search, the emoji panel, the voice panel and the keyboard, then returns to the
     * initial state. The keyboard is hidden explicitly only when no panel was showing, and the
     * emoji panel is hidden with showKeyboard false so closing it does not reopen the keyboard.
     */
    public void hidAllPanel() {
        hideSearchLayout();
        if (emotionLayout.isShown()) {
            hideEmotionPanel(false);
        } else if (isPanelsHidden()) {
            hideKeyboard();
        }
        hideVoicePanel();
        panelState = -1;

        // The context is cast to BaseActivity, so the bar must be hosted in one.
        setSoftInputMode((BaseActivity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * 取消监听
     */
    public void onReset() {
        // Dereferences rootLayout, so setRootView must have been called first.
        rootLayout.getViewTreeObserver()
            .removeOnGlobalLayoutListener(globalLayoutListener);
        emotionLayout.onReset();
    }

    /**
     * Clicks pass two gates: in mode 1 picture, camera and call only show a lock toast, and every
     * click then needs checkSendChatEnable to return true before any action runs.
     */
    @Override
    public void onClick(View v) {
        switch (actionBarMode) {
            case 1:
                // 普通用户互动项
                // 图片点击
                if (v.getId() == R.id.iv_chat_picture || v.getId() == R.id.iv_chat_camera) {
                    ToastUtil.showToast("互相喜欢或者多聊聊便能解锁该功能啦~");
                    return;
                }
                // 普通用户的通话点击
                if (v.getId() == R.id.iv_chat_call) {
                    ToastUtil.showToast("对方回应打招呼才能向Ta申请通话哟");
                    return;
                }
                break;
            default:
                break;
        }

        // This gate applies to all buttons, panel toggles and the status badge included.
        if (!sendListener.checkSendChatEnable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_chat_camera:
                if (sendListener != null) {
                    sendListener.sendPicCamera();
                }
                break;
            case R.id.iv_chat_call:
                if (sendListener != null) {
                    sendListener.doCall();
                }
                break;
            case R.id.iv_chat_gif:
                // Panel switches use adjust-nothing so the window does not resize while the
                // keyboard and a panel trade places.
                setSoftInputMode((BaseActivity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // inputSource 0 tells the layout listener that the emoji panel, not the keyboard,
                // was the last input source.
                inputSource = 0;
                // Transitions by state: 0 goes from emoji to keyboard, 1 from keyboard to emoji, 2
                // from voice to emoji, and the initial state (or keyboard down with the gif button
                // unselected) opens emoji. Example: from state 1, a tap pins the message area,
                // opens the panel at the measured keyboard height while hiding the keyboard, and
                // sets panelState to 0 after 200 ms.
                if (panelState == 0) {
                    // 当前是表情面板状态的情况下切换到键盘
                    collapseContentLayout();
                    hideEmotionPanel(true);
                    restoreContentWeight();
                    emotionLayout.postDelayed(() -> panelState = 1, 200);
                } else if (panelState == 1) {
                    // 当前是键盘状态下直接切换到表情面板
                    collapseContentLayout();
                    showEmotionPanel();
                    restoreContentWeight();
                    emotionLayout.postDelayed(() -> panelState = 0, 200);
                } else if (panelState == 2) {
                    // 当前是语音面板状态下直接切换到表情面板
                    hideVoicePanel();
                    showEmotionPanel();
                    emotionLayout.postDelayed(() -> panelState = 0, 200);
                } else if (panelState == -1 || (keyboardHeight == 0 && !gifButton.isSelected())) {
                    // 当前是初始状态直接显示表情面板
                    showEmotionPanel();
                    emotionLayout.postDelayed(() -> panelState = 0, 200);
                }
                // The voice highlight is cleared whichever branch ran.
                voiceButton.setSelected(false);
                break;
            case R.id.iv_chat_picture:
                if (sendListener != null) {
                    // Null tells the listener this is the picture picker rather than a chosen GIF.
                    sendListener.sendPic(null);
                }
                break;
            case R.id.iv_chat_voice:
                setSoftInputMode((BaseActivity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // inputSource 2 marks the voice panel as the last input source for the layout
                // listener.
                inputSource = 2;
                if (panelState == 2) {
                    // 当前是语音面板状态下收起
                    hideVoicePanel();
                    // Voice transitions set panelState at once, unlike the delayed emoji
                    // transitions.
                    panelState = -1;
                } else if (panelState == 0) {
                    // 当前是表情面板状态下直接切换到语音面板
                    hideEmotionPanel(false);
                    showVoicePanel();
                    panelState = 2;
                } else if (panelState == 1) {
                    // 当前是键盘状态下切换到语音面板
                    showVoicePanel();
                    // showVoicePanel hides the keyboard only when a height was measured; this call
                    // also covers a keyboard that is open while keyboardHeight is still 0.
                    hideKeyboard();
                    panelState = 2;
                } else if (panelState == -1 || (keyboardHeight == 0 && !voiceButton.isSelected())) {
                    // 当前是初始状态直接显示语音面板
                    showVoicePanel();
                    panelState = 2;
                }
                // The gif highlight is cleared for every voice branch.
                gifButton.setSelected(false);
                break;
            case R.id.iv_send:
                // Blank text is ignored; the field is cleared only after a listener took the
                // message.
                if (!StringUtil.isBlank(contentEditText.getText().toString())) {
                    if (sendListener != null) {
                        sendListener.sendText(contentEditText.getText().toString(), false, false);
                        contentEditText.setText("");
                        v.setSelected(false);
                    }
                }
                break;
            case R.id.ll_im_user_status:
                // The badge tag holds the Integer stored by setIMUserStatus and is passed on when
                // opening the video room.
                UiNavigator.enterVideoRoom(getContext(), false, (Integer) imUserStatusLayout.getTag());
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110025, null);
                break;
            default:
                break;
        }
    }

    /**
     * 输入框模式
     *
     * @param mode
     */
    private void setSoftInputMode(Activity activity, int mode) {
        // Nothing changes once the activity is finishing, and the window is not updated when the
        // mode already matches.
        if (activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.softInputMode == mode) {
            return;
        }
        params.softInputMode = mode;
        activity.getWindow().setAttributes(params);
    }

    private void showEmotionPanel() {
        // Height rule, first that applies: a measured keyboard (which is then hidden), the height
        // saved through UserUtil, the face_botton_hight dimension, and finally 895 px. The chosen
        // value is stored in keyboardHeight and stays there until the layout listener measures
        // again.
        if (keyboardHeight > 0) {
            hideKeyboard();
        } else {
            keyboardHeight = UserUtil.getSoptInputHight();
        }
        if (keyboardHeight <= 0) {
            keyboardHeight = getResources().getDimensionPixelSize(R.dimen.face_botton_hight);
        }
        if (keyboardHeight <= 0) {
            keyboardHeight = 895;
        }

        // Sized to match the keyboard so swapping the two keeps the bar at the same position.
        emotionLayout.getLayoutParams().height = keyboardHeight;
        emotionLayout.requestLayout();
        emotionLayout.setVisibility(VISIBLE);
        selectGifButton();
    }

    private void selectGifButton() {
        gifButton.setSelected(true);
    }

    private void hideEmotionPanel(boolean showKeyboard) {
        // isShown also requires every ancestor to be visible; when the panel is not shown nothing
        // happens, so the keyboard is requested only when a visible panel was closed.
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(GONE);
            if (showKeyboard) {
                showKeyboard();
            }
            deselectGifButton();
        }
    }

    private void deselectGifButton() {
        gifButton.setSelected(false);
    }

    private Runnable hideVoicePanelTask;

    /**
     * Same height rule as showEmotionPanel, applied to the voice container.
     */
    private void showVoicePanel() {
        if (keyboardHeight > 0) {
            hideKeyboard();
        } else {
            keyboardHeight = UserUtil.getSoptInputHight();
        }
        if (keyboardHeight <= 0) {
            keyboardHeight = getResources().getDimensionPixelSize(R.dimen.face_botton_hight);
        }
        if (keyboardHeight <= 0) {
            keyboardHeight = 895;
        }
        voiceContainer.getLayoutParams().height = keyboardHeight;
        voiceContainer.requestLayout();
        voiceContainer.setVisibility(VISIBLE);
        selectVoiceButton();
    }

    private void selectVoiceButton() {
        voiceButton.setSelected(true);
    }

    private void hideVoicePanel() {
        // isShown also needs every ancestor visible, so nothing changes while the bar itself is
        // not shown.
        if (voiceContainer.isShown()) {
            voiceContainer.setVisibility(GONE);
            deselectVoiceButton();
        }
    }

    private void deselectVoiceButton() {
        voiceButton.setSelected(false);
    }

    /**
     * Freezes the message area at its current pixel height with weight 0 so it does not stretch or
     * shrink while the keyboard and a panel swap; the new params take effect on the next layout
     * pass.
     */
    private void collapseContentLayout() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = contentView.getHeight();
        layoutParams.weight = 0f;
    }

    private void restoreContentWeight() {
        // After 200 ms, once the swap has settled, the weight goes back to 1 so the area again
        // shares the leftover space.
        contentView.postDelayed(() -> {
            LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
            layoutParams.weight = 1;
        }, 200);
    }

    /**
     * Uses getVisibility rather than isShown, so it reflects the panels' own flags even when the
     * bar is hidden.
     */
    private boolean isPanelsHidden() {
        return emotionLayout.getVisibility() == GONE
                && voiceContainer.getVisibility() == GONE;
    }

    private Runnable showKeyboardTask;

    private void showKeyboard() {
        // Focus comes first because showSoftInput acts on the view that has focus.
        contentEditText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEditText, 0);

    }

    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns true when the back press is consumed by clearing the button highlights, and false
     * while selectedState is 0 so the host handles it.
     */
    public boolean onBackPressed() {
        LogUtil.i(TAG, "onBackPressed");
        if (selectedState == 0) {
            return false;
        }

        clearButtonSelection();
        return true;
    }

    private void clearButtonSelection() {
        voiceButton.setSelected(false);
        gifButton.setSelected(false);

    }

    public EditText getEditText() {
        return contentEditText;
    }

    /**
     * Applies lock styling per mode: -100 and 0 dim and lock all five buttons (0 also stops the
     * text field taking focus and hides the keyboard, -100 keeps it editable); 1 unlocks voice and
     * gif only; 2, 3 and 4 unlock everything; other values change only actionBarMode. Styling is
     * alpha and lock icons; only mode 1 has click-time checks in onClick.
     */
    public void updateActionBar(int mode) {
        actionBarMode = mode;
        switch (mode) {
            case -100:
                contentEditText.setFocusableInTouchMode(true);
                contentEditText.setFocusable(true);

                voiceButton.setAlpha(0.2f);
                voiceLockIcon.setVisibility(VISIBLE);
                gifButton.setAlpha(0.2f);
                gifLockIcon.setVisibility(VISIBLE);
                callButton.setAlpha(0.2f);
                callLockIcon.setVisibility(VISIBLE);
                pictureButton.setAlpha(0.2f);
                pictureLockIcon.setVisibility(VISIBLE);
                cameraButton.setAlpha(0.2f);
                cameraLockIcon.setVisibility(VISIBLE);
                break;
            case 0:
                contentEditText.setFocusableInTouchMode(false);
                contentEditText.setFocusable(false);
                hideKeyboard();

                voiceButton.setAlpha(0.2f);
                voiceLockIcon.setVisibility(VISIBLE);
                gifButton.setAlpha(0.2f);
                gifLockIcon.setVisibility(VISIBLE);
                callButton.setAlpha(0.2f);
                callLockIcon.setVisibility(VISIBLE);
                pictureButton.setAlpha(0.2f);
                pictureLockIcon.setVisibility(VISIBLE);
                cameraButton.setAlpha(0.2f);
                cameraLockIcon.setVisibility(VISIBLE);
                break;
            case 1:
                // 普通未解锁
                contentEditText.setFocusableInTouchMode(true);
                contentEditText.setFocusable(true);

                voiceButton.setAlpha(1f);
                voiceLockIcon.setVisibility(GONE);
                gifButton.setAlpha(1f);
                gifLockIcon.setVisibility(GONE);
                callButton.setAlpha(0.2f);
                callLockIcon.setVisibility(VISIBLE);
                pictureButton.setAlpha(0.2f);
                pictureLockIcon.setVisibility(VISIBLE);
                cameraButton.setAlpha(0.2f);
                cameraLockIcon.setVisibility(VISIBLE);
                break;
            // 2 falls through to the shared full-unlock branch of 3 and 4.
            case 2:

            case 3:
            case 4:
                contentEditText.setFocusableInTouchMode(true);
                contentEditText.setFocusable(true);

                voiceButton.setAlpha(1f);
                voiceLockIcon.setVisibility(GONE);
                gifButton.setAlpha(1f);
                gifLockIcon.setVisibility(GONE);
                callButton.setAlpha(1f);
                callLockIcon.setVisibility(GONE);
                pictureButton.setAlpha(1f);
                pictureLockIcon.setVisibility(GONE);
                cameraButton.setAlpha(1f);
                cameraLockIcon.setVisibility(GONE);
                break;
            default:
                break;

        }
    }


    /**
     * Removes any pending hide task first: false posts it again with a 350 ms delay, true shows
     * the voice container at once. The task itself calls this method with true.
     */
    private void scheduleVoicePanel(boolean immediate) {
        removeCallbacks(hideVoicePanelTask);
        if (!immediate) {
            postDelayed(hideVoicePanelTask, 350);
        } else {
            voiceContainer.setVisibility(VISIBLE);
        }
    }
    /**
     * True from press until the permission check or dialog settles; while true, release and move
     * events are swallowed so no recording is stopped or restyled during the request.
     */
    boolean permissionRequesting = false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // y is relative to the touch area, so a negative value means the finger is above its top
        // edge, which is the cancel gesture.
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set before the check so the flag also covers the asynchronous permission dialog.
                permissionRequesting = true;
                if (PermissionHelper.hasPermission((BaseActivity) getContext(), Manifest.permission.RECORD_AUDIO)){
                    permissionRequesting = false;
                }else {
                    PermissionHelper.showPermission((BaseActivity) getContext(), Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            permissionRequesting = false;
                        }

                        @Override
                        public void permissionDenied() {
                            permissionRequesting = false;
                            PermissionUtils.showMissingPermissionDialog(getContext(), Manifest.permission.RECORD_AUDIO);
                        }

                        @Override
                        public void permissionNeverAsked() {
                            permissionRequesting = false;
                            PermissionUtils.showMissingPermissionDialog(getContext(), Manifest.permission.RECORD_AUDIO);
                        }
                    });
                    // The touch is consumed and no recording starts; the user presses again after
                    // granting.
                    return  true;
                }

                // Each early return below consumes the press without setting recording, so the
                // matching release does nothing.
                if (AppPrefs.isFastClick()){
                    LogUtil.i(TAG, "Quick Click");
                    return true;
                }
                // -2 and -1 each stop the recording with their own toast; other values continue.
                int audioState = com.zennorix.huijiao.record.RecordStateHelper.getRecordState();
                if (audioState == -2){
                    ToastUtil.showToast(R.string.record_toast_no_permission);
                    return true;
                }
                if (audioState == -1){
                    ToastUtil.showToast(R.string.record_toast_others_used_mic);
                    return true;
                }

                // No recording starts while another audio session is active.
                if (CallCategory.isAudioUsing()){
                    return true;
                }

                // recording true is what later move, release, pause and timer ticks check.
                recording = true;
                LogUtil.i(TAG, "down->y:" + y);

                setVoiceState(TOUCH_MODE_PRESSED);
                startVoiceTimer();
                if (sendListener != null) {
                    sendListener.startRecordVoice();
                }
                result = true;
                break;
            // Release ends the recording: above the area (y < 0) cancels; otherwise a recording
            // whose recordSeconds is below voiceRecordTimeMin is cancelled with a toast, and
            // anything longer is sent. Example: release at y = 40 with recordSeconds 3 sends when
            // voiceRecordTimeMin is 1 and cancels when it is 5.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (permissionRequesting){
                    return true;
                }
                LogUtil.i(TAG, "OnTouch Up");
                // Ignored when the press did not start a recording, such as after a fast click or
                // a refused microphone.
                if (!recording) {
                    return true;
                }

                LogUtil.i(TAG, "up->y:" + y);
                if (sendListener != null) {
                    if (y < 0) {
                        sendListener.stopRecordVoice(true);
                    } else {
                        if (recordSeconds < voiceRecordTimeMin) {
                            ToastUtil.showToast("说话时间过短");
                            sendListener.stopRecordVoice(true);
                        } else {
                            sendListener.stopRecordVoice(false);
                        }
                    }
                }
                // Reset runs even with no listener, so the area never stays in recording mode.
                recording = false;
                stopVoiceTimer();
                setVoiceState(TOUCH_MODE_NORMAL);
                result = true;
                break;
            // Move only switches the hint between the slide-up and release-to-cancel styles; it
            // never stops the recording.
            case MotionEvent.ACTION_MOVE:
                if (permissionRequesting){
                    return true;
                }
                if (recording) {
                    LogUtil.i(TAG, "move->y:" + y);
                    if (y < 0) {
                        setVoiceState(TOUCH_MODE_SCROLL);
                    } else {
                        setVoiceState(TOUCH_MODE_PRESSED);
                    }
                }
                result = true;
                break;
            default:
                // Other actions reset the visuals without touching recording or the timer.
                setVoiceState(TOUCH_MODE_NORMAL);
                break;
        }
        return result;
    }


    /**
     * Starts idle; setVoiceState compares against it, so repeated calls with the same state do
     * nothing.
     */
    private int touchState = TOUCH_MODE_NORMAL;

    /**
     * Normal hides the ripple and clears both texts, pressed shows the ripple with a black hint,
     * and scroll turns the hint red; the duration text is otherwise updated by the timer.
     */
    private void setVoiceState(int state) {
        if (touchState != state) {
            touchState = state;
            switch (state) {
                case TOUCH_MODE_NORMAL:
                    voiceRippleView.setVisibility(GONE);
                    scrollHintView.setText("");
                    durationView.setText("");
                    break;
                case TOUCH_MODE_PRESSED:
                    voiceRippleView.setVisibility(VISIBLE);
                    scrollHintView.setText("上滑取消");
                    scrollHintView.setTextColor(getContext().getResources().getColor(R.color.black));
                    break;
                case TOUCH_MODE_SCROLL:
                    scrollHintView.setText("松开取消");
                    scrollHintView.setTextColor(getContext().getResources().getColor(R.color.redbtn_normal));
                    break;
            }
        }
    }

    private boolean recording;

    private void startVoiceTimer() {
        recordTimer = new Timer();
        // First tick after one second, then one per second.
        recordTimer.schedule(new VoiceRecordTimerTask(), 1000, 1000);
        // Shows recordSeconds right away, which is 0 after the previous stop.
        durationView.setText(String.format("%ds'", recordSeconds));
    }

    private void stopVoiceTimer() {
        // A cancelled timer schedules no more ticks; a tick already posted to the main thread does
        // nothing because recording is false by then.
        recordTimer.cancel();
        recordSeconds = 0;
    }

    /**
     * Finishes a recording in progress when the host pauses, using the same minimum-length rule as
     * releasing the finger; without a recording it returns at once.
     */
    public void onPause() {
        LogUtil.i(TAG, "OnTouch onPause");
        if (!recording) {
            return;
        }
        if (sendListener != null) {
            if (recordSeconds < voiceRecordTimeMin) {
                ToastUtil.showToast("说话时间过短");
                sendListener.stopRecordVoice(true);
            } else {
                sendListener.stopRecordVoice(false);
            }
        }

        recording = false;
        stopVoiceTimer();
        setVoiceState(TOUCH_MODE_NORMAL);
    }

    /**
     * 接口回调
     */
    public interface SendListener {
        /**
         * Implemented by the host: sendText gets plain text with isEmoji false or the "[emoji]_"
         * index form with isEmoji true; sendPic gets a GIF or null for the picture picker;
         * stopRecordVoice(true) discards and false sends; checkSendChatEnable gates every click.
         */
        boolean sendText(String msg, boolean isEmoji, boolean isShowTip);

        void doCall();

        void sendPicCamera();

        void sendPic(GifExpInfo gifInfo);

        boolean checkSendChatEnable();

        void startRecordVoice();

        CallRelation getCallStatus();

        void stopRecordVoice(boolean cancel);

        void playVoice(String url);
    }

    /**
     * Runs on the Timer's own thread and only posts to the main thread, so recordSeconds and the
     * views are changed on the main thread.
     */
    class VoiceRecordTimerTask extends TimerTask {
        @Override
        public void run() {
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Ticks that arrive after a stop are ignored by this check.
                    if (recording) {
                        recordSeconds++;
                        durationView.setText(String.format("%ds'", recordSeconds));
                        LogUtil.i(TAG, "chat voice timer(ChatActionBar):" + recordSeconds);
                        // The check is strict: with voiceRecordTimeMax 60, the tick that makes
                        // recordSeconds 61 sends the recording and resets the visuals even if the
                        // finger is still down; the later release finds recording false and
                        // returns.
                        if (recordSeconds > voiceRecordTimeMax) {
                            setVoiceState(TOUCH_MODE_NORMAL);
                            stopVoiceTimer();
                            sendListener.stopRecordVoice(false);
                            recording = false;
                        }
                    }
                }
            });
        }

    }

    /**
     * Sends an emoji whose index is the clicked view's Integer tag, through the listener of the
     * bar held in actionBar; fast double clicks are ignored.
     */
    private class EmojiTagClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            if (!ClickUtil.isFastDoubleClick()) {
                if (actionBar.sendListener != null) {
                    actionBar.sendListener.sendText("[emoji]_" + ((Integer) v.getTag()).intValue(), true,false);
                }
            }
        }
        ChatActionBar actionBar;
    }

    /**
     * Shows the badge at once and stores status as its tag; the tag marks the badge for hiding and
     * re-showing with the keyboard and is passed to the video room on click.
     */
    public void setIMUserStatus(int status) {
        imUserStatusVisible = true;
        imUserStatusLayout.setVisibility(VISIBLE);
        imUserStatusLayout.setTag(status);
    }
}

/*
 * Base for the call screens. It keeps a static pointer to the live call activity and records
 * screen metrics. It builds one cached page controller per page class and asks subclasses for each
 * page's view. Proximity, headset and manual speaker events become speakerphone and lock-view
 * changes keyed on CallStatusHolder's status. Its static skip methods let a direct or random call
 * start only after live-category, forbid, audio-permission, phone-state and network checks. It
 * also handles reporting, doodle sharing and picture picking, flower animations, a microphone
 * check prompt, blurred backgrounds and game activities, and cancels notification id 10 on start,
 * finish and destroy.
 */
package com.zennorix.huijiao.call;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.NewStatReceiver;
import com.zennorix.huijiao.action.ModifyRandomCallSettingAction;
import com.zennorix.huijiao.bean.ChatTag;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.call.status.CallStatusHolder;
import com.zennorix.huijiao.hotline.forbid.ForbidHelper;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.TagManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.widget.ActionSheetDialog;
import com.zennorix.huijiao.support.widget.CallCommentTitle;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.support.widget.MyRadioCheckAndBottomBtnDialog;
import com.zennorix.huijiao.ui.activity.SoundDebugActivity;
import com.zennorix.huijiao.ui.activity.SuggestActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.ImageUtils;
import com.zennorix.huijiao.utils.LabelDialogPrefs;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.pingtai.SharePopup;
import com.zennorix.network.accessor.ReportAccessor;
import com.zennorix.support.stackblur.ImageBlur;
import com.inbilin.ndk.dto.GameUserInfo;
import com.lorranex.renlera.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses must implement setSpeakerLocked, and override the create*PageView hooks for each page
 * they show. As a ViewSwitcher.ViewFactory, this activity builds the switcher's children through
 * makeView.
 */
public abstract class CallActivity extends BaseCallActivity implements ViewSwitcher.ViewFactory {
    private SharePopup sharePopup;
    private UserDetail userDetail;
    /**
     * Speaker-routing inputs. wiredOn is set by onWiredHeadsetOn, and speakerLocked by
     * lockSpeakerMode. onProximityChange sets earProximity and earListening to the same value.
     * autoChangeSpeaker reads wiredOn, speakerLocked and earListening.
     */
    private boolean wiredOn = false;
    private boolean earProximity = false;
    private boolean speakerLocked = false;
    private boolean earListening = false;
    /**
     * firstStart makes the first onStart skip restoring the speaker. speakerOnBeforeStop is
     * captured in onStop and reapplied on later starts when no wired headset is on.
     */
    private boolean firstStart = true;
    private boolean speakerOnBeforeStop = false;
    /**
     * Starts at 180000. onCreate replaces it with the config value in seconds times 1000, so a
     * config of 180 gives 180000 again.
     */
    public static long callAttentionTimeLimit = 180000;
    /**
     * Set in onCreate and setInstance. onDestroy clears it only while it still points at the
     * activity being destroyed.
     */
    private static CallActivity instance = null;
    /**
     * Public mutable defaults shared by every call activity. Going by their names, the three
     * timeouts are 20 s, 50 s and 60 s in milliseconds.
     */
    public static int maxCallCount = 7;
    public static long sendTimeoutMs = 20000;
    public static long ringTimeoutMs = 50000;
    public static long callTimeoutMs = 60000;
    /**
     * Static, so it is shared across call activities. destoryGameAc finishes every entry and
     * empties it.
     */
    public static SparseArray<Activity> gameActivities = new SparseArray<>();
    private String backgroundUrl = "";
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    /**
     * May stay null. The background setters then skip updating the view but still record the URL
     * or bitmap.
     */
    public CallBgSwitcher backgroundSwitcher;
    /**
     * A soft reference lets the blurred background be reclaimed under memory pressure, so
     * getBackgroundBitmap can return null even after a bitmap was set.
     */
    private SoftReference<Bitmap> backgroundBitmap;
    private int callReportType;
    private int backgroundType;
    private int userId;
    private String path;
    private FlowerAnimator flowerAnimator;
    protected boolean callPaused = false;
    private BaseCallPage currentPage;
    /**
     * Maps a controller class name to its single BaseCallPage instance. It is filled lazily by
     * getPageController.
     */
    private HashMap pageControllers = new HashMap();
    protected String currentItemId;
    /**
     * isReporting stays true while the report dialog is open. reportTargetUserId freezes the call
     * target at doReport time, so the dialog can tell whether the call moved on.
     */
    protected boolean isReporting = false;
    private int reportTargetUserId = 0;
    ConfirmDialog soundCheckDialog;
    /**
     * Built when the activity is constructed, so it posts to that thread's looper. postCheckSound
     * and cancelCheckSound both use it for the delayed sound check.
     */
    protected Handler uiHandler = new Handler();
    /**
     * Posted after 15 s by postCheckSound and removed by cancelCheckSound. Running it only logs
     * the time.
     */
    Runnable soundCheckRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i("CallActivity", "检测binder开始：" + System.currentTimeMillis());
        }
    };

    public static void setInstance(CallActivity ac) {
        instance = ac;
    }

    /**
     * Returns null before any call activity is created and after the current one is destroyed.
     */
    @Nullable
    public static CallActivity getCallActInstance() {
        return instance;
    }

    public void setUserDetail(UserDetail detail) {
        userDetail = detail;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public int getCallReportType() {
        return callReportType;
    }

    public void setCallReportType(int callReportType) {
        this.callReportType = callReportType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the full display size. setBackgroundBitmap later subtracts statusBarHeight from
        // the height.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        try {
            // The status bar height is only available through the internal dimension resource
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            // Reads the field value as an integer resource id and resolves it to pixels. If the
            // class or field lookup fails in any way, the catch falls back to 36 px.
            statusBarHeight = getResources().getDimensionPixelSize(Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString()));
        } catch (Exception e) {
            LogUtil.e("CallActivity", "get statusbarHeight error, ",e);
            statusBarHeight = 36;
        }
        // Set before the config read, so getCallActInstance sees this activity as soon as onCreate
        // has got this far.
        instance = this;
        // The int product is computed first and then widened to long.
        callAttentionTimeLimit = ContextUtil.getIntConfig("AttentionableTimeLimitWhenCall", 180) * 1000;
        WindowViewManager.getInstance().setDrawOverlays(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("CallActivity", "onStart");
        // In this class registerReceivers only returns the current page under the activity lock,
        // so this forwards onStart to whichever page is showing.
        BaseCallPage currentPage = registerReceivers();
        if (currentPage != null) {
            currentPage.onStart();
        }
        // Only restarts after a stop restore the speaker state saved in onStop. A wired headset
        // keeps the audio off the speaker.
        if (this.firstStart) {
            this.firstStart = false;
        } else if (!this.audioManager.isWiredHeadsetOn()) {
            setSpeaker(this.speakerOnBeforeStop);
        }
        WindowViewManager.getInstance().onStartOfCallPage(this);
        // The manager is created lazily. Both branches cancel notification id 10, so returning to
        // the call screen clears the call notification.
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService("notification");
            this.notificationManager.cancel(10);
            return;
        }
        this.notificationManager.cancel(10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("CallActivity", "onResume");
    }

    public boolean isRandomCall() {
        return this instanceof RandomCallActivity;
    }

    public boolean isDirectCall() {
        return this instanceof DirectCallActivity;
    }

    /**
     * No-op default for subclasses that report call events.
     */
    public void reportToWellato(String event, int connectRet, boolean isCallee) {
    }

    /**
     * Default of zero delay. Subclasses may return a longer delay before hangup completes.
     */
    public long getHangupDelayTime() {
        return 0;
    }

    /**
     * Synchronized on the activity, like getCurrentPage and setCurrentPage, so reading and
     * swapping the current page are serialized.
     */
    protected synchronized BaseCallPage registerReceivers() {
        return this.currentPage;
    }

    public synchronized BaseCallPage getCurrentPage() {
        return this.currentPage;
    }

    /**
     * The outgoing page is hidden, then moved out unless it already is. Only after that does
     * newPage become current; null is accepted and clears the current page.
     */
    public synchronized void setCurrentPage(BaseCallPage newPage) {
        if (this.currentPage != null) {
            this.currentPage.hidden();
            if (!this.currentPage.isOut()) {
                this.currentPage.out();
            }
        }
        this.currentPage = newPage;
    }

    /**
     * Linear scan by tag id over the user's superPowerTags. A null tag, a null detail or a null
     * list gives false.
     */
    protected boolean hasSuperPowerTag(ChatTag tag, UserDetail info) {
        boolean b = false;
        if (tag == null || info == null || info.superPowerTags == null) {
            return b;
        }
        for (int i = 0; i < info.superPowerTags.size(); i++) {
            if (tag.getTagId() == info.superPowerTags.get(i).getTagId()) {
                return true;
            }
        }
        return b;
    }

    /**
     * Looks the tags up through TagManager by user id. A userId of 0, a null tag or a null list
     * gives false.
     */
    protected boolean hasUserSuperPowerTag(ChatTag tag, int userId) {
        boolean b = false;
        if (tag == null || userId == 0) {
            return b;
        }
        List<SuperPowerTag> superPowerTags = TagManager.getInstance().getUserTagsByUserId(userId);
        if (superPowerTags == null) {
            return b;
        }
        for (int i = 0; i < superPowerTags.size(); i++) {
            if (tag.getTagId() == superPowerTags.get(i).getTagId()) {
                return true;
            }
        }
        return b;
    }

    protected boolean hasSuperPowerTagWithMe(ChatTag tag, UserDetail info) {
        // Short-circuit: TagManager is asked about the local user only when the other user already
        // has the tag.
        return hasSuperPowerTag(tag, info) && hasUserSuperPowerTag(tag, UserUtil.getMyUserIdInt());
    }

    /**
     * The controller class needs a constructor taking a CallActivity, which gets this activity.
     * Any reflection failure is logged and yields null.
     */
    private BaseCallPage createPageController(Class<?> currentPage) {
        BaseCallPage baseCallPage = null;
        try {
            baseCallPage = (BaseCallPage) Class.forName(currentPage.getName()).getDeclaredConstructor(new Class[]{CallActivity.class}).newInstance(new Object[]{this});
        } catch (Exception e) {
            LogUtil.e("CallActivity", e);
        }
        return baseCallPage;
    }

    /**
     * The first call for a class creates the controller, gets its view from createPageView,
     * attaches it and caches it by class name. Later calls return the cached instance. For
     * example, the first getPageController(TalkPageController.class) calls createTalkPageView; if
     * the subclass does not override it, the null view raises the RuntimeException.
     */
    public <T extends BaseCallPage> T getPageController(Class<T> currentPage) {
        String pageClzName = currentPage.getName();
        BaseCallPage baseCallPage;
        if (this.pageControllers == null || !this.pageControllers.containsKey(pageClzName)) {
            baseCallPage = createPageController(currentPage);
            View view = createPageView(baseCallPage);
            if (view == null) {
                throw new RuntimeException("没有初始化页面view,please override onCreatePage()");
            }
            baseCallPage.setContentView(view);
            this.pageControllers.put(pageClzName, baseCallPage);
        } else {
            baseCallPage = (BaseCallPage) this.pageControllers.get(pageClzName);
        }
        return (T) baseCallPage;
    }

    /**
     * Checks the cache without creating anything, so callers can test for a page without forcing
     * its view to be built.
     */
    public <T extends BaseCallPage> boolean isPageControllerExist(Class<T> controllerClz) {
        String clsName = controllerClz.getName();
        return this.pageControllers != null && this.pageControllers.containsKey(clsName);
    }

    /**
     * Matches the page's class name against six controller types, each routed to its own hook. A
     * page of any other class gets null, which makes getPageController throw.
     */
    protected View createPageView(BaseCallPage page) {
        String pageClass = page.getClass().getName();
        LogUtil.i("CallActivity", "onCreatePage:" + pageClass);
        View view = null;
        if (pageClass.equals(DialPageController.class.getName())) {
            view = createDialPageView();
        }
        if (pageClass.equals(TalkPageController.class.getName())) {
            view = createTalkPageView();
        }
        if (pageClass.equals(WaitPageController.class.getName())) {
            view = createWaitPageView();
        }
        if (pageClass.equals(IncomingPageController.class.getName())) {
            view = createIncomingPageView();
        }
        if (pageClass.equals(MatchPageController.class.getName())) {
            view = createMatchPageView();
        }
        if (pageClass.equals(CommentPageController.class.getName())) {
            // The comment page takes its view from unregisterReceivers, which returns null by
            // default.
            return unregisterReceivers();
        }
        return view;
    }

    /**
     * Default view for the comment page. Returning null here makes getPageController throw for
     * that page.
     */
    protected View unregisterReceivers() {
        return null;
    }

    /**
     * Default null for the five page-view hooks; a subclass overrides the ones for pages it
     * actually shows.
     */
    protected View createMatchPageView() {
        return null;
    }

    protected View createIncomingPageView() {
        return null;
    }

    protected View createDialPageView() {
        return null;
    }

    protected View createWaitPageView() {
        return null;
    }

    protected View createTalkPageView() {
        return null;
    }

    /**
     * Click and navigation hooks that do nothing here. Page controllers call them and subclasses
     * supply the behaviour.
     */
    public void onClickCancel() {
    }

    public void onClickRefuse() {
    }

    public void onClickAccept() {
    }

    public void onClickHangup() {
    }

    public void onMultiClickHangup() {
    }

    public void onGotoPage(int position) {
    }

    public void onRandomQuit() {
    }

    public void onRandomRequestPair() {
    }

    public void onRandomInputTopic() {
    }

    /**
     * No-op by default. The proximity, doodle-close and report paths call it to cover or uncover
     * the screen.
     */
    public void showLockView(boolean show) {
    }

    public CallCommentTitle getCommonTitle() {
        return null;
    }

    public Bitmap getBackgroundBitmap() {
        // Null when no background was set or the soft reference was cleared.
        return this.backgroundBitmap != null ? this.backgroundBitmap.get() : null;
    }

    public void setCallTitleContent(String title) {
    }

    public void setCallTitleLeftFunction(int icId, String text, View.OnClickListener listener) {
    }

    public void setCallTitleRightFunction(int icId, View.OnClickListener listener) {
    }

    public View getCallTitleRightFunctionView() {
        return null;
    }

    public void showCallTitle(boolean isShow, boolean isAnim) {
    }

    public void startGameView(int gameid, String gameUrl) {
        LogUtil.i("CallActivity", "startGameView...gameType:" + gameid + " ,gameUrl:" + gameUrl);
        // Delegates to openOrResumeGameView, which starts the Intent from getIntentByGameid.
        openOrResumeGameView(gameid, gameUrl);
    }

    public void onRandomTopicChanged(String topic, ModifyRandomCallSettingAction.IChangedResult changedResult) {
        LogUtil.i("CallActivity", "话题编辑结束 /" + topic);
        // The topic is stored in the account first, then sent by ModifyRandomCallSettingAction,
        // which reports the outcome through changedResult.
        AccountManager.getInstance().setRandomTopic(topic);
        ModifyRandomCallSettingAction action = new ModifyRandomCallSettingAction(changedResult);
        action.setTopic(topic);
        action.execute();
    }

    @Override
    public void onProximityChange(boolean isApproach) {
        this.earProximity = isApproach;
        LogUtil.i("CallActivity", "是否接近感应区:" + this.earProximity + ", callServiceStatus:" + CallStatusHolder.getStatus());
        // Read once into status, and the branches below test only that snapshot.
        int status = CallStatusHolder.getStatus();
        this.earListening = isApproach;
        // In the first two status groups the lock view simply follows the sensor.
        if (status == 55300 || status == 50200) {
            showLockView(isApproach);
        } else if (status == 41300) {
            showLockView(isApproach);
        } else if (status == 40400 || status == 20300 || status == 30300) {
            if (getPageController(TalkPageController.class).getTuyaManager() == null || !getPageController(TalkPageController.class).getTuyaManager().isShown()) {
                showLockView(isApproach);
            } else if (!isApproach) {
                showLockView(isApproach);
            }
        }
        // A speaker mode chosen by hand locks routing, and proximity then stops changing it.
        if (!this.speakerLocked) {
            autoChangeSpeaker();
        }
    }

    @Override
    public void onWiredHeadsetOn(boolean isOn) {
        // Unlike proximity, a headset event re-evaluates the speaker even while it is locked.
        LogUtil.i("CallActivity", "耳机事件:" + isOn);
        this.wiredOn = isOn;
        // Unplugging may show a toast suggesting a headset. hintWiredOn decides from the call
        // status.
        if(!isOn)
        {
            hintWiredOn();
        }
        autoChangeSpeaker();
    }

    public void lockSpeakerMode(boolean lock) {
        this.speakerLocked = lock;
    }

    public boolean isEarListening() {
        return this.earListening;
    }

    public boolean isWiredOn() {
        return this.wiredOn;
    }

    /**
     * Speakerphone comes on only with no headset, no manual lock and the phone away from the ear.
     * Any one of these forces it off. For example, wiredOn false, speakerLocked false and
     * earListening true gives setSpeaker(false). setSpeakerLocked always gets the same value as
     * setSpeaker.
     */
    private void autoChangeSpeaker() {
        LogUtil.i("CallActivity", "autoChangeSpeaker, wiredOn:" + this.wiredOn + ", lock:" + this.speakerLocked + ", earListen:" + this.earListening);
        if (this.wiredOn || this.speakerLocked || this.earListening) {
            setSpeaker(false);
            setSpeakerLocked(false);
            return;
        }
        setSpeaker(true);
        setSpeakerLocked(true);
    }

    /**
     * Same speaker and setSpeakerLocked pairing as autoChangeSpeaker, but driven by the argument
     * alone.
     */
    private void changeSpeakerMode(boolean enable) {
        LogUtil.i("CallActivity", "change speaker, open:" + enable + ", wiredOn:" + this.wiredOn);
        if (enable) {
            setSpeaker(true);
            setSpeakerLocked(true);
            return;
        }
        setSpeaker(false);
        setSpeakerLocked(false);
    }

    public void setSpeaker(boolean isSpeakOn) {
        // Speaker routing is switched through the audio SDK. The AudioManager reading is only
        // logged here, though isSpeakerOpen and onStop read it.
        LogUtil.i("CallActivity", "设置扬声器:" + isSpeakOn + "/当前值:" + this.audioManager.isSpeakerphoneOn());
        AudioEffectHelper.getAudioSDKInstance().setEnableSpeakerphone(isSpeakOn);
    }

    public boolean isSpeakerOpen() {
        return this.audioManager.isSpeakerphoneOn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored and home is consumed while a call page is shown
        if (4 == keyCode) {
            return false;
        }
        if (3 == keyCode) {
            LogUtil.i("CallActivity", "home键");
            return true;
        }
        // Keys other than back and home get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void doClickMin() {
        LogUtil.i("CallActivity", "doClickMin 点击收起。。");
        // notifyCall does nothing unless the activity is finishing.
        notifyCall();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity forward
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // Closes every other activity except the main and call ones, so the call keeps running
        // behind the main screen.
        BLHJApplication.app.finishActivityButMainAndCall();
    }

    /**
     * Opening the speaker unlocks routing, and closing it locks routing. With isOpen false,
     * lockSpeakerMode(true) runs and the speaker turns off; later proximity events skip
     * autoChangeSpeaker until the lock is cleared.
     */
    public void doClickSpeaker(boolean isOpen) {
        LogUtil.i("CallActivity", "手动设置免提:" + isOpen);
        lockSpeakerMode(!isOpen);
        changeSpeakerMode(isOpen);
    }

    public void doShareTuya(String path) {
        showSharePanel(path);
    }

    /**
     * The lock view is held back while the doodle view is shown, so it is re-shown on close if the
     * phone is still at the ear and the talk page is visible.
     */
    public void onTuyaClosed() {
        // A share panel opened from the doodle view is dismissed along with it.
        if (this.sharePopup != null && this.sharePopup.isShowing()) {
            this.sharePopup.dismiss();
        }
        if (this.earProximity && getPageController(TalkPageController.class).getVisibility() == View.VISIBLE) {
            showLockView(this.earProximity);
        }
    }

    public void onCallTalkPageClosed() {
    }

    public void doReport() {
        this.isReporting = true;
        // The target is captured before the dialog opens. The dialog listeners compare it with the
        // live target to see whether the call changed meanwhile.
        this.reportTargetUserId = CallSession.currentCallTargetUserId();
        showReportDialog();
    }

    private void showSharePanel(String path) {
        View parent = findViewById(R.id.call_page_root);
        // The popup is built once with the first path passed in. Later calls show that same
        // instance again.
        if (this.sharePopup == null) {
            this.sharePopup = new SharePopup(this, path, null, null, "分享到");
        }
        // The panel appears at the bottom of the call root view.
        this.sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The dialog can't be dismissed by back or an outside touch, so one of its two listeners ends
     * the reporting state.
     */
    private void showReportDialog() {
        MyRadioCheckAndBottomBtnDialog dialog = new MyRadioCheckAndBottomBtnDialog(this, getResources().getStringArray(R.array.str_report), "举报", 0, new MyRadioCheckAndBottomBtnDialog.MyListener() {
            @Override
            public void onClick(int position) {
                CallActivity.this.isReporting = false;
                // Nothing is reported here. onReportDone runs only if the call target changed or
                // the talk page is no longer visible.
                if (CallActivity.this.reportTargetUserId != CallSession.currentCallTargetUserId() || CallActivity.this.getPageController(TalkPageController.class).getVisibility() != View.VISIBLE) {
                    CallActivity.this.onReportDone();
                }
            }
        }, new MyRadioCheckAndBottomBtnDialog.MyListener() {
            @Override
            public void onClick(int position) {
                CallActivity.this.isReporting = false;
                // The position indexes two parallel resource arrays: report_id gives the server id
                // and str_report gives the text used for the analytics event.
                int id = CallActivity.this.getResources().getIntArray(R.array.report_id)[position];
                new ReportAccessor().doPost(CallActivity.this.reportTargetUserId, id, ReportAccessor.REPORT_TYPE_CALL);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.callReportEventId, new String[]{CallActivity.this.reportTargetUserId + "", "2", NewWellatoSDKUtil.getReportIdByContent(CallActivity.this.getResources().getStringArray(R.array.str_report)[position]) + ""});
                // Reporting the user still being talked to ends the call. Otherwise the subclass
                // is told the report finished.
                if (CallActivity.this.reportTargetUserId == CallSession.currentCallTargetUserId() && CallActivity.this.getPageController(TalkPageController.class).getVisibility() == View.VISIBLE) {
                    CallActivity.this.onClickHangup();
                } else {
                    CallActivity.this.onReportDone();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Hook run when a report ends without hanging up a call.
     */
    protected void onReportDone() {
    }

    /**
     * No-op hook for call state events.
     */
    protected void onCallStateEvent(int event, long duration, String otherPhoneNumber, String callType) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("CallActivity", "onStop " + this.callPaused);
        // Saved here so the next onStart can restore the speaker state the user left.
        this.speakerOnBeforeStop = this.audioManager.isSpeakerphoneOn();
        int serverStatus = CallStatusHolder.getStatus();
        // notifyCall is reached only when the call is not paused and the activity is not
        // finishing. The status must also be 40400 or 41300, or the call must not be random. A
        // random call in status 41300 qualifies; a random call in any other status does not.
        if (!(this.callPaused || isFinishing() || (serverStatus != 40400 && isRandomCall() && 41300 != serverStatus))) {
            notifyCall();
        }
        // The same WindowViewManager call with true is repeated in onDestroy.
        WindowViewManager.getInstance().onStopOfCallPage(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the notification and the window-view state before releasing resources.
        cancelCallNotification();
        // released is a flag kept by the base class. Checking it stops release2 from running twice
        // when it already ran.
        if (!released) {
            release2();
        }
        // The background is recycled only if it is still held and not yet recycled, and then the
        // reference is dropped.
        if (!(this.backgroundBitmap == null || this.backgroundBitmap.get() == null)) {
            if (!this.backgroundBitmap.get().isRecycled()) {
                this.backgroundBitmap.get().recycle();
            }
            this.backgroundBitmap.clear();
        }
        WindowViewManager.getInstance().onStopOfCallPage(this, true);
        this.backgroundBitmap = null;
        // A newer call activity may already have replaced instance, so only this activity's own
        // entry is cleared.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void release2() {
        LogUtil.i("CallActivity", "release..");
        // Game activities opened from the call are finished before the base class releases the
        // call.
        destoryGameAc();
        super.release2();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so isFinishing() is already true here.
        cancelCallNotification();
    }

    /**
     * Each switcher child is a full-size (MATCH_PARENT), center-cropped ImageView.
     */
    @Override
    public View makeView() {
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    public void notifyCall() {
        // Acts only while finishing, and then just cancels notification id 10. For a live activity
        // it does nothing.
        if (isFinishing()) {
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) getSystemService("notification");
                this.notificationManager.cancel(10);
                return;
            }
            this.notificationManager.cancel(10);
        }
    }

    private void cancelCallNotification() {
        // Tears down the window-view state for the call page and then cancels notification id 10,
        // creating the manager on first use.
        WindowViewManager.getInstance().onDestroyCallPage();
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService("notification");
            this.notificationManager.cancel(10);
            return;
        }
        this.notificationManager.cancel(10);
    }

    public static void skipDirectCall(Activity from, int targetUserId, int platform) {
        LogUtil.i("CallActivity", "skipDirectCall...");
        // Proceeds only if a direct call is already the app's category or a positive target id is
        // given. Otherwise it returns silently.
        if (BLHJApplication.app.getCallCategory() == CallCategory.DIRECT || targetUserId > 0) {
            if (CallCategory.inLiveCategory()) {
                ToastUtil.showToast(String.format("请先结束或退出当前%s", new Object[]{CallCategory.getCurrentCategoryText()}));
                return;
            }
            // The caller is marked as placing the call before the audio-permission and network
            // checks run.
            CallSession.isCallee = false;
            LabelDialogPrefs.setQueryLabelActivityForCurrent(from);
            Intent intent = new Intent();
            intent.putExtra("TARGET_USER_ID", targetUserId);
            intent.putExtra("CALL_MODE", "OUT");
            intent.putExtra("KEY_CALL_TYPE", platform);
            intent.setClass(from, DirectCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            skipWithPermissionCheck(from, intent);
        }
    }

    /**
     * Unlike the shorter overload, this one has no category or target-id gate and leaves
     * CallSession.isCallee untouched. The call content is added only when it is non-empty.
     */
    public static void skipDirectCall(Activity from, int targetUserId, int platform, String callContent, String callKey, int sourceType) {
        LogUtil.i("CallActivity", "------skipDirectCall...------");
        if (CallCategory.inLiveCategory()) {
            ToastUtil.showToast(String.format("请先结束或退出当前%s", new Object[]{CallCategory.getCurrentCategoryText()}));
            return;
        }
        LabelDialogPrefs.setQueryLabelActivityForCurrent(from);
        Intent intent = new Intent();
        intent.putExtra("TARGET_USER_ID", targetUserId);
        intent.putExtra("CALL_MODE", "OUT");
        intent.putExtra("KEY_CALL_TYPE", platform);
        if (!StringUtil.isEmpty(callContent)) {
            intent.putExtra("KEY_CALL_CONTENT", callContent);
        }
        intent.putExtra("KEY_CALL_CALLKEY", callKey);
        intent.setClass(from, DirectCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("reportsource", sourceType);
        skipWithPermissionCheck(from, intent);
    }

    public static void skipRandomCall(Activity from, String entryCode) {
        // A forbidden account gets the forbid dialog. Otherwise ClickUtil.isNotAllowOperate can
        // drop the request with no feedback.
        if (ForbidHelper.isForbid()) {
            ForbidHelper.showForbidDialog(from);
        } else if (!ClickUtil.isNotAllowOperate()) {
            if (CallCategory.inLiveCategory()) {
                ToastUtil.showToast(String.format("请先结束或退出当前%s", new Object[]{CallCategory.getCurrentCategoryText()}));
                return;
            }
            CallSession.isCallee = false;
            LogUtil.i("CallActivity", "------skipRandomCall...------");
            Intent intent = new Intent();
            intent.setClass(from, RandomCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(NewWellatoSDKUtil.bilinTabRcallMatchEntryCode, entryCode);
            // Random calls skip the audio-permission prompt and go straight to the network check.
            skipWithNetworkCheck(from, intent);
        }
    }

    /**
     * Same gates as the entry-code overload, without an entry code and without resetting
     * CallSession.isCallee.
     */
    public static void skipRandomCall(Activity from) {
        if (ForbidHelper.isForbid()) {
            ForbidHelper.showForbidDialog(from);
        } else if (!ClickUtil.isNotAllowOperate()) {
            if (CallCategory.inLiveCategory()) {
                ToastUtil.showToast(String.format("请先结束或退出当前%s", new Object[]{CallCategory.getCurrentCategoryText()}));
                return;
            }
            LogUtil.i("CallActivity", "------skipRandomCall...------");
            Intent intent = new Intent();
            intent.setClass(from, RandomCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            skipWithNetworkCheck(from, intent);
        }
    }

    /**
     * Reuses the caller's intent and its extras. setClass retargets it, and setFlags replaces any
     * flags it already had.
     */
    public static void skipRandomCall(final Activity from, final Intent intent) {
        if (ForbidHelper.isForbid()) {
            ForbidHelper.showForbidDialog(from);
        } else if (!ClickUtil.isNotAllowOperate()) {
            if (CallCategory.inLiveCategory()) {
                ToastUtil.showToast(String.format("请先结束或退出当前%s", new Object[]{CallCategory.getCurrentCategoryText()}));
                return;
            }
            LogUtil.i("CallActivity", "------skipRandomCall...------");
            intent.setClass(from, RandomCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            skipWithNetworkCheck(from, intent);
        }
    }

    /**
     * A non-FragmentActivity caller skips the permission check. A denied or never-asked permission
     * shows the missing-permission dialog and starts nothing.
     */
    private static void skipWithPermissionCheck(final Activity from, final Intent intent) {
        if (!(from instanceof FragmentActivity) || PermissionHelper.hasPermission((FragmentActivity) from, "android.permission.RECORD_AUDIO")) {
            skipWithNetworkCheck(from, intent);
        } else {
            PermissionHelper.showPermission((FragmentActivity) from, "android.permission.RECORD_AUDIO", new PermissionListener() {
                @Override
                public void permissionGranted() {
                    CallActivity.skipWithNetworkCheck(from, intent);
                }

                @Override
                public void permissionDenied() {
                    PermissionUtils.showMissingPermissionDialog(from, "android.permission.RECORD_AUDIO");
                }

                @Override
                public void permissionNeverAsked() {
                    PermissionUtils.showMissingPermissionDialog(from, "android.permission.RECORD_AUDIO");
                }
            });
        }
    }

    /**
     * Only shows the live-category toast. Nothing is started here.
     */
    public static void skipRoomCall(Activity from, int targetUserId) {
        if (CallCategory.inLiveCategory()) {
            ToastUtil.showToast(String.format("请先结束或退出当前%s", new Object[]{CallCategory.getCurrentCategoryText()}));
        }
    }

    /**
     * True for the hotline and both video-live categories. skipWithNetworkCheck treats these as an
     * illegal state.
     */
    private static boolean isHotlineCategory(CallCategory category) {
        return category == CallCategory.HOTLINE || category == CallCategory.GUESTVIDEOLIVE || category == CallCategory.HOSTVIDEOLIVE;
    }

    /**
     * Checks run in a fixed order. An ongoing random or direct call is reopened instead of the
     * passed intent. The room category does nothing, and hotline categories throw. A system phone
     * call, no network or a 2G network blocks the start, the first and last with a toast. For
     * example, tapping random during a direct call just brings DirectCallActivity forward.
     */
    private static void skipWithNetworkCheck(Activity from, Intent intent) {
        LogUtil.i("CallActivity", "skipTo" + from.getLocalClassName());
        if (BLHJApplication.app.getCallCategory() == CallCategory.RANDOM) {
            LogUtil.i("CallActivity", "skip.isRandomCall..");
            startCallActivity(from, RandomCallActivity.class);
        } else if (BLHJApplication.app.getCallCategory() == CallCategory.DIRECT) {
            LogUtil.i("CallActivity", "skip.isDirectCall..");
            LabelDialogPrefs.setQueryLabelActivityForCurrent(from);
            startCallActivity(from, DirectCallActivity.class);
        } else if (BLHJApplication.app.getCallCategory() == CallCategory.ROOM) {
            LogUtil.i("CallActivity", "skip.isRoomCall..");
        } else if (isHotlineCategory(BLHJApplication.app.getCallCategory())) {
            String error = "category error: category " + BLHJApplication.app.getCallCategory();
            LogUtil.e("CallActivity", error);
            throw new IllegalStateException(error);
        } else if (NewStatReceiver.getInstance().getPhoneCallState() != 0) {
            LogUtil.i("CallActivity", "系统电话使用中...");
            ToastUtil.showToast("在使用系统电话时无法使用寻你通话", 1);
        } else if (ContextUtil.checkNetworkConnection(true)) {
            LogUtil.i("CallActivity", "skip.checkNetworkConnection ok..");
            if (ContextUtil.checkWifiOr3GOr2G().equals("2G")) {
                LogUtil.i("CallActivity", "skip.checkNetworkConnection 2G..");
                ToastUtil.showToast("请在WiFi或3G/4G环境下进行通话和麦上语音", 1);
                return;
            }
            LogUtil.i("CallActivity", "skip.startActivity.." + intent.getClass().getName());
            // FLAG_ACTIVITY_NEW_TASK replaces the reorder flag the callers set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The caller's class name goes along so the call screen knows where it was opened
            // from.
            intent.putExtra("ACTIVITY_NAME_KEY", from.getLocalClassName());
            from.startActivity(intent);
            from.overridePendingTransition(17432576, 17432577);
        }
    }

    /**
     * Brings the existing call activity to the front with only the caller's class name, and the
     * new request's extras are not passed on.
     */
    private static void startCallActivity(Activity from, Class<?> targetClass) {
        Intent intent = new Intent();
        LogUtil.i("CallActivity", "startCallActivity:" + from.getLocalClassName());
        intent.setClass(from, targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("ACTIVITY_NAME_KEY", from.getLocalClassName());
        from.startActivity(intent);
        from.overridePendingTransition(17432576, 17432577);
    }

    public void doSuggest() {
        SuggestActivity.skipTo(this);
    }

    public static Intent getIntentByGameid(int gameId, String gameUrl) {
        LogUtil.i("CallActivity", "getIntentByGameid....start Activity...gameId:" + gameId);
        // Returns a new Intent with no component, action or extras set.
        return new Intent();
    }

    public void openOrResumeGameView(int gameid, String gameUrl) {
        LogUtil.i("CallActivity", "openOrResumeGameView...gameType:" + gameid + " ,gameUrl:" + gameUrl);
        startActivity(getIntentByGameid(gameid, gameUrl));
        overridePendingTransition(17432576, 17432577);
    }

    /**
     * Repeatedly removes index 0 until the static array is empty. A null entry is removed without
     * a finish call.
     */
    public void destoryGameAc() {
        LogUtil.i("CallActivity", "destoryGameAc...");
        while (gameActivities.size() > 0) {
            if (gameActivities.valueAt(0) != null) {
                gameActivities.valueAt(0).finish();
            }
            gameActivities.removeAt(0);
        }
        gameActivities.clear();
    }

    /**
     * Returns null unless the peer detail, its user and the logged-in user all exist. Otherwise it
     * returns a members array with the local user first, ifSelf "1", and the peer second, ifSelf
     * "2". Ids and sex are written as strings.
     */
    public String setGameUserInfoJson(int gameType, int callType) {
        UserDetail userDetail = getUserDetail();
        User curUser = UserManager.getInstance().getCurrentLoginUser();
        JSONObject parmObj = null;
        if (!(userDetail == null || userDetail.user == null || curUser == null)) {
            parmObj = new JSONObject();
            parmObj.put("cc_call_id", "0");
            parmObj.put("game_type", "" + gameType);
            parmObj.put("game_msg_type", Integer.valueOf(500111));
            parmObj.put("call_type", Integer.valueOf(callType));
            JSONArray jSONArray = new JSONArray();
            GameUserInfo gameUserInfoRight = new GameUserInfo();
            gameUserInfoRight.setIfSelf("1");
            gameUserInfoRight.setBilinId("" + curUser.getBilinId());
            gameUserInfoRight.setUserId("" + curUser.getUserId());
            gameUserInfoRight.setBirthday(curUser.getBirthday());
            gameUserInfoRight.setCity(curUser.getCity());
            gameUserInfoRight.setHeadUrl(curUser.getSmallUrl());
            gameUserInfoRight.setNickName(curUser.getNickname());
            gameUserInfoRight.setSex("" + curUser.getSex());
            User targetUser = userDetail.user;
            GameUserInfo gameUserInfoLeft = new GameUserInfo();
            gameUserInfoLeft.setIfSelf("2");
            gameUserInfoLeft.setBilinId("" + targetUser.getBilinId());
            gameUserInfoLeft.setUserId("" + targetUser.getUserId());
            gameUserInfoLeft.setBirthday(targetUser.getBirthday());
            gameUserInfoLeft.setCity(targetUser.getCity());
            // In a random call the peer's head URL is rcurl unless that is empty, and then the
            // small avatar URL is used.
            if (callType == CallType.RANDOM_CALL.getValue()) {
                if (targetUser.getRcurl().equals("")) {
                    gameUserInfoLeft.setHeadUrl(targetUser.getSmallUrl());
                } else {
                    gameUserInfoLeft.setHeadUrl(targetUser.getRcurl());
                }
            } else {
                gameUserInfoLeft.setHeadUrl(targetUser.getSmallUrl());
            }
            gameUserInfoLeft.setNickName(targetUser.getNickname());
            gameUserInfoLeft.setSex("" + targetUser.getSex());
            jSONArray.add(gameUserInfoRight);
            jSONArray.add(gameUserInfoLeft);
            parmObj.put("members", jSONArray);
            LogUtil.i("CallActivity", "gameUserInfo:" + parmObj.toJSONString());
        }
        return parmObj != null ? parmObj.toJSONString() : null;
    }

    public boolean isTargetFriend(boolean isRandom) {
        boolean isTargetFriend = false;
        // Only a random-call activity asked with isRandom true gets the fallback. If the friend
        // list says no, it matches the talk page's friend-state label against "已喜欢".
        if (!isRandomCall() || !isRandom) {
            return FriendManager.getInstance().isMyFriend(CallSession.currentCallTargetUserId());
        }
        isTargetFriend = FriendManager.getInstance().isMyFriend(CallSession.currentCallTargetUserId());
        if (!isTargetFriend) {
            return getPageController(TalkPageController.class).getFriendState().equals("已喜欢");
        }
        return isTargetFriend;
    }

    public boolean isMeAttention(int uid) {
        int relation = FriendManager.getInstance().getRelation(uid);
        // Only relation values 5 and 1 count as the local user following uid.
        return relation == 5 || relation == 1;
    }

    public void showPictureSelectDialog() {
        new ActionSheetDialog(this, new String[]{getString(R.string.edit_my_info_camera), getString(R.string.edit_my_info_album)}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Camera capture uses request code 0. The target path is stored in this.path
                    // first, because onActivityResult reads it from there.
                    PermissionUtils.openCamera(CallActivity.this, createCameraPath(), 0);
                } else {
                    // Album selection uses request code 1. The chosen path comes back in the
                    // result's "path" extra.
                    AllFolderImagesActivity.skipToForResult(CallActivity.this, false, true, 1);
                }
            }

            private String createCameraPath() {
                CallActivity.this.path = ContextUtil.getCameraCache();
                return CallActivity.this.path;
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick leaves the doodle image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The camera result carries no path, so the path stored before launch is used.
                    // A missing file means the capture was not saved.
                    if (this.path != null) {
                        if (new File(this.path).exists()) {
                            getPageController(TalkPageController.class).getTuyaManager().setPath(this.path);
                            return;
                        } else {
                            showToast("保存图片失败！");
                            return;
                        }
                    }
                    return;
                case 1:
                    if (data != null) {
                        // The album result's path overwrites this.path before the file check.
                        this.path = data.getStringExtra("path");
                        if (StringUtil.isNotEmpty(this.path) && new File(this.path).exists()) {
                            getPageController(TalkPageController.class).getTuyaManager().setPath(this.path);
                            return;
                        } else {
                            showToast("保存图片失败！");
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public int getMyUserId() {
        // Holds whatever setMyUserId stored, and 0 until then.
        return this.userId;
    }

    public void setMyUserId(int uid) {
        this.userId = uid;
    }

    public void animSendFlower() {
        // The animator is created on first use. Any running animation is stopped before a new one
        // starts, so send and receive animations never overlap.
        if (this.flowerAnimator == null) {
            this.flowerAnimator = new FlowerAnimator(this, findViewById(R.id.anim_flower_layout));
        }
        // The send animation is given the account's current getFlowerLessNum value.
        int flower = AccountManager.getInstance().getCurrentAccount().getFlowerLessNum();
        this.flowerAnimator.stopAnim();
        this.flowerAnimator.sendFlowerAnim(flower);
    }

    public void animReceiveFlower(String nickname) {
        if (this.flowerAnimator == null) {
            this.flowerAnimator = new FlowerAnimator(this, findViewById(R.id.anim_flower_layout));
        }
        this.flowerAnimator.stopAnim();
        this.flowerAnimator.receiveFlowerAnim(nickname);
        LogUtil.i("CallActivity", "播放收花动画");
    }

    public void hintWiredOn() {
        int serverStatus = CallStatusHolder.getStatus();
        LogUtil.i("CallActivity", "hintWiredOn " + serverStatus);
        // The headset hint appears only in statuses 40400 and 41300.
        if (serverStatus == 40400 || serverStatus == 41300) {
            ToastUtil.showToast(getString(R.string.talk_hint_wired_better), 1);
        }
    }

    /**
     * Once a check has succeeded, IS_CHECK_MEDIA_SOUND stays true and no check is scheduled again.
     */
    public void postCheckSound() {
        boolean isChecked = ContextUtil.getSP().getBoolean("IS_CHECK_MEDIA_SOUND", false);
        LogUtil.i("CallActivity", "是否检测过声音 " + isChecked);
        // Removing the pending runnable first keeps at most one check queued, and a repeat call
        // restarts the 15 s delay.
        uiHandler.removeCallbacks(this.soundCheckRunnable);
        if (!isChecked) {
            LogUtil.i("CallActivity", "post检测声音:" + System.currentTimeMillis());
            uiHandler.postDelayed(this.soundCheckRunnable, 15000);
        }
    }

    public void cancelCheckSound() {
        uiHandler.removeCallbacks(this.soundCheckRunnable);
    }

    /**
     * A positive result is stored for good. The first silent result only clears
     * IS_FIRST_CHECK_MEDIA_SOUND. Each later silent result shows the dialog. So silent, then
     * silent again, prompts on the second call.
     */
    public void checkSoundResult(final boolean hasSound) {
        LogUtil.i("CallActivity", "onCheckMicResult--" + hasSound + "Time:" + System.currentTimeMillis());
        if (hasSound) {
            ContextUtil.getSP().edit().putBoolean("IS_CHECK_MEDIA_SOUND", hasSound).commit();
            return;
        }
        boolean isFistCheck = ContextUtil.getSP().getBoolean("IS_FIRST_CHECK_MEDIA_SOUND", true);
        LogUtil.i("CallActivity", "First Check Sound:" + isFistCheck);
        if (isFistCheck) {
            ContextUtil.getSP().edit().putBoolean("IS_FIRST_CHECK_MEDIA_SOUND", false).commit();
            return;
        }
        this.soundCheckDialog = new ConfirmDialog(this, "开启录音权限", "系统检测到麦克风没有声音，退出通话去打开录音权限吧", "算了", "去调试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallActivity.this.soundCheckDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before opening the sound debug screen, a random call is quit and any other call
                // is hung up.
                if (CallActivity.this.isRandomCall()) {
                    CallActivity.this.onRandomQuit();
                } else {
                    CallActivity.this.onClickHangup();
                }
                SoundDebugActivity.skipTo(CallActivity.this);
            }
        });
        this.soundCheckDialog.setCancelable(false);
        this.soundCheckDialog.show();
    }

    public void showRandomMatchTab(boolean show) {
    }

    /**
     * An empty URL changes nothing. The avatar view gets a 55 by 55 load, and the switcher's next
     * view gets a blurred 256 by 256 thumbnail. showNext is not called and backgroundType is left
     * unchanged.
     */
    public void setBlurBGWithUserAvatar(int type, String avatarurl, ImageView userAvatarView, int defaultDrawable) {
        LogUtil.i("CallActivity", "setBlurBGWithUserAvatar, pageType:" + type + ", url:" + avatarurl + ", hasIV:" + (userAvatarView != null));
        if (!StringUtil.isEmpty(avatarurl)) {
            this.backgroundUrl = avatarurl;
            String trueAvatarUrl = ImageLoader2.getTrueLoadUrl(avatarurl, 55.0f, 55.0f);
            ImageLoader2.loadBitmapWithSubImageView(trueAvatarUrl, userAvatarView);
            if (this.backgroundSwitcher != null) {
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(ImageLoader2.toThumbnail(trueAvatarUrl, 256, 256)).placeholder(R.drawable.img_default).loadBlurImage().into(this.backgroundSwitcher.getNextView());
            }
        }
    }

    public void setBlurBGWithLocalBitmap(int bgType, Bitmap localBitmap) {
        LogUtil.i("CallActivity", "setBlurBGWithLocalBitmap, pageType:" + bgType);
        this.backgroundType = bgType;
        setBackgroundBitmap(localBitmap);
        // Cleared after the bitmap is set, so the local bitmap takes over from any avatar URL.
        this.backgroundUrl = "";
    }

    private void setBackgroundBitmap(Bitmap localBitmap) {
        LogUtil.i("CallActivity", "setBackgroundBitmap");
        if (localBitmap != null) {
            Bitmap bitmap = null;
            try {
                // The bitmap is scaled to the screen minus the status bar and then blurred. An
                // OutOfMemoryError leaves bitmap null, and the current background is kept.
                bitmap = ImageBlur.doBlurJniArray(ImageUtils.getScaledBitmap(localBitmap, this.screenWidth, this.screenHeight - this.statusBarHeight, 0.6f, false), 60, true);
            } catch (OutOfMemoryError e) {
               LogUtil.e("CallActivity", "get bgBitmap error, oom");
            }
            if (bitmap != null) {
                if (!(this.backgroundBitmap == null || this.backgroundBitmap.get() == null)) {
                    // The old reference is cleared but not recycled, and the new blurred bitmap
                    // replaces it.
                    this.backgroundBitmap.clear();
                }
                this.backgroundBitmap = new SoftReference<>(bitmap);
                if (this.backgroundSwitcher != null) {
                    ImageView nextView = this.backgroundSwitcher.getNextView();
                    try {
                        nextView.setImageDrawable(new BitmapDrawable(getResources(), this.backgroundBitmap.get()));
                        // The new bitmap goes into the next view and the switcher flips to it. An
                        // OutOfMemoryError here is logged and the switcher stays on its current
                        // view.
                        this.backgroundSwitcher.showNext();
                    } catch (OutOfMemoryError e2) {
                        LogUtil.e("CallActivity", "set bg imageDrawable error, oom");
                    }
                }
            }
        }
    }

    public String getCurrentItemId() {
        return this.currentItemId;
    }

    @Override
    public void onPhoneStateChanged(int callState) {
        super.onPhoneStateChanged(callState);
        LogUtil.i("CallActivity", "onPhoneStateChanged " + callState);
        int status = CallStatusHolder.getStatus();
        // onPhoneIdleChanged runs only for a non-zero phone state while the call status is outside
        // the six statuses listed.
        if (status != 40400 && status != 41300 && status != 20300 && status != 30300 && status != 50200 && status != 55300 && callState != 0) {
            onPhoneIdleChanged();
        }
    }

    /**
     * Hook for subclasses, empty here.
     */
    public void onPhoneIdleChanged() {
    }

    /**
     * autoChangeSpeaker and changeSpeakerMode call it with the same value they pass to setSpeaker.
     */
    protected abstract void setSpeakerLocked(boolean locked);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera output path must survive recreation while the camera app is in front, or a
        // result for request code 0 would find this.path null.
        outState.putString("path", this.path);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending camera or album path so onActivityResult can still read it.
        this.path = savedInstanceState.getString("path");
    }
}

/*
 * Runs the sign-in calendar screen. It binds the layout's views and passes user actions (sign in,
 * record, re-record, send, play, view profile) to a SignInPresenter, then renders the presenter's
 * SignInView callbacks. updateSignStatus switches between the unsigned panel and three
 * signed-panel variants, chosen by an integer status code. Month history from the presenter fills
 * signDayMap, a cache keyed by date string that the date picker decor reads on every draw to paint
 * day circles and white day numbers. One-shot tip bubbles and a reward dialog are posted to the
 * main thread through TaskExecutor, and onDestroy cancels them before the presenter is detached.
 */
package com.zennorix.huijiao.signin;

import android.Manifest;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.views.MonthView;

import com.zennelia.baseall.utils.ActivityUtil;
import com.zennelia.baseall.utils.DateUtil;
import com.zennelia.baseall.utils.DipUtil;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.profit.widget.CircleProgressView;
import com.zennorix.huijiao.record.RecordAudioInfo;
import com.zennorix.huijiao.signin.model.AddSignInRecordingRes;
import com.zennorix.huijiao.signin.model.SignInHistoryRes;
import com.zennorix.huijiao.signin.model.SignInMonthHistory;
import com.zennorix.huijiao.signin.model.SignTextRes;
import com.zennorix.huijiao.signin.model.SignUIStatus;
import com.zennorix.huijiao.signin.view.SignAudioPlayView;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版日期签到界面
 */
public class NewSignInActivity extends BaseActivity implements View.OnClickListener, SignInView {

    TextView monthText;
    SignInDatePicker datePicker;

    // 签到未开始UI区域
    View unsignedLayout;

    // 签到已开始UI区域
    View signedLayout;
    Button commitButton;

    // 语音签到区提示文案
    TextView unsignText;

    // 录制进度
    CircleProgressView recordProgress;

    // 录制操作按钮
    CircleImageView recordButton;

    // 语音操作区域
    View audioRecordLayout;

    // 播放语音操作区域
    SignAudioPlayView audioPlayView;

    // 语音播放行为按钮区域
    View audioResendLayout;

    // 重录按钮
    View rerecordLayout;

    // 发送按钮
    View sendLayout;

    // 查看主页
    View viewProfileLayout;

    // 详细说明提示文字
    TextView bottomText;

    /**
     * Created and attached in onCreate and detached in onDestroy. Every user action, month load
     * and status text read goes through it, so no view callback may use it before onCreate assigns
     * it.
     */
    private SignInPresenter presenter;
    /**
     * Keys are dates formatted with the pattern "yyyy-M-d", which has no zero padding. The decor
     * callbacks look up the picker's own date strings directly, so an entry is only drawn when its
     * key is built with this same pattern.
     */
    private Map<String, SignDayInfo> signDayMap = new HashMap<>();
    /**
     * Set true in onCreate and cleared on the first onResume, so the help tip is attempted once
     * per activity instance rather than on every return to the screen.
     */
    private boolean isFirstResume = false;

    /**
     * Holds the payload of the last status-4 update; the view-profile click reads its user to open
     * that user's profile.
     */
    private AddSignInRecordingRes recordingRes;

    /**
     * Built lazily on the first reward of type 2 and reused afterwards; onDestroy dismisses it if
     * it is still showing.
     */
    private @Nullable RewardDialog rewardDialog;

    /**
     * These four fields keep references to runnables posted with a delay, so clearPendingTasks can
     * remove them from TaskExecutor when the activity is destroyed.
     */
    private @Nullable Runnable helpDescTipsRunnable;
    private @Nullable Runnable dismissTipsRunnable;
    private @Nullable SignTipsRunnable signTipsRunnable;
    private @Nullable Runnable rewardDismissRunnable;

    // handle the case that:
    // on permission granted, audio record already triggers release key.
    // so we need this handling.
    // use a flag to mark it permission granting in process.
    // and only oper the record button if record button is NOT releasing before permission granted
    boolean recordStartPending = false;

    /**
     * One calendar day's draw state. signed selects an orange circle and white text. An unsigned
     * today gets no circle. rewardNum is kept with the day but is not read by the drawing code.
     */
    private class SignDayInfo {
        final String date;
        final boolean signed;
        final int rewardNum;
        final boolean isToday;

        SignDayInfo(String date, boolean signed, int rewardNum, boolean isToday) {
            this.date = date;
            this.signed = signed;
            this.rewardNum = rewardNum;
            this.isToday = isToday;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstResume = true;
        setContentView(R.layout.activity_new_sign_in);
        monthText = (TextView) findViewById(R.id.month_text);
        datePicker = (SignInDatePicker) findViewById(R.id.sign_date_picker);
        unsignedLayout = findViewById(R.id.layout_status_unsigned);


        signedLayout = findViewById(R.id.layout_status_signed);
        commitButton = (Button) findViewById(R.id.btn_commit_sign_in);
        unsignText = (TextView) findViewById(R.id.unsign_text);
        recordProgress = (CircleProgressView) findViewById(R.id.btn_record_progress);
        recordButton = (CircleImageView) findViewById(R.id.btn_record);
        audioRecordLayout = findViewById(R.id.audio_record_btn_layout);
        audioPlayView = (SignAudioPlayView) findViewById(R.id.audio_play_view);
        audioResendLayout = findViewById(R.id.audio_record_btn_resend_layout);
        rerecordLayout = findViewById(R.id.btn_sign_rerecord);
        sendLayout = findViewById(R.id.btn_sign_send);
        viewProfileLayout = findViewById(R.id.btn_sign_view_profile);
        bottomText = (TextView) findViewById(R.id.sign_bottom_tv);
        setTitleBackEnableNoFinish(true, false);
        setTitle(getString(R.string.my_sign_in));
        // The title's function button reports an analytics event and opens the sign-in rules page
        // in a single web page activity.
        setTitleFunction(R.drawable.icon_sign_help_desc_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10160008, null);
                SingleWebPageActivity.skipWithUrl(NewSignInActivity.this,
                        "https://web.example/signin-announcement","签到规则");
            }
        });
        // The presenter must exist before setupRecordViews runs, because that method ends with
        // updateSignStatus, whose default branch calls presenter.getSignWords().
        presenter = new SignInPresenterImpl();
        presenter.attachView(this);
        setupRecordViews();
        bindClickListeners();
        setupDatePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the help tip only on the first resume, anchored to the title function view, which
        // is laid out by then.
        if (isFirstResume) {
            isFirstResume = false;
            showHelpDescTips(getFunctionView());
        }
    }

    @Override
    public void onBackPressed() {
        // Only asks for confirmation when the presenter holds a recording; otherwise the activity
        // closes normally.
        if (!presenter.hasRecord()) {
            // 没有录制内容，正常返回
            super.onBackPressed();
            return;
        }
        new DialogToast(
                NewSignInActivity.this,
                "提示", "放弃已录制的语音吗？", "确定", "取消", null, new DialogToast.OnClickDialogToastListener() {
            @Override
            public void onPositiveClick() {
                // Calls the superclass directly so the confirmed back press skips this override's
                // hasRecord check and does not open the dialog again.
                NewSignInActivity.super.onBackPressed();
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        // Posted runnables are removed first so none fire against a dismissed dialog or torn-down
        // views. DPCManager is reached through getInstance, so clearSignDays also resets its decor
        // data, which would otherwise outlive this activity. The presenter is detached last,
        // before super.
        clearPendingTasks();
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }

        dismissProgressDialog();
        clearSignDays();
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Removes each scheduled runnable from TaskExecutor and nulls its field; any field that is
     * still null is skipped, so repeated calls do nothing extra.
     */
    private void clearPendingTasks() {
        if (signTipsRunnable != null) {
            TaskExecutor.removeTask(signTipsRunnable);
            signTipsRunnable = null;
        }

        if (rewardDismissRunnable != null) {
            TaskExecutor.removeTask(rewardDismissRunnable);
            rewardDismissRunnable = null;
        }

        if (helpDescTipsRunnable != null) {
            TaskExecutor.removeTask(helpDescTipsRunnable);
            helpDescTipsRunnable = null;
        }

        if (dismissTipsRunnable != null) {
            TaskExecutor.removeTask(dismissTipsRunnable);
            dismissTipsRunnable = null;
        }
    }

    @Override
    public void setDate(int year, int month) {
        datePicker.setDate(year, month);
    }

    @Override
    public void updateSignMonthView(SignInMonthHistory history) {
        fillSignInDateCache(history);
    }

    @Override
    public <T> void updateSignStatus(SignUIStatus<T> status) {
        // The send click shows a progress dialog, and it is closed here on whatever status comes
        // back next.
        dismissProgressDialog();
        // Codes 2, 3 and 4 each select a signed-panel variant; any other value, including the 1
        // used during setup, shows the unsigned panel.
        switch (status.getStatus()) {
            // Code 2 shows the record button and progress ring and hides playback. The bottom text
            // is the presenter's word2, or empty when no sign words are loaded.
            case 2:
                // show signed layout
                signedLayout.setVisibility(View.VISIBLE);
                // hidden common signed layout
                unsignedLayout.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                recordProgress.setVisibility(View.VISIBLE);
                audioPlayView.setVisibility(View.GONE);
                audioRecordLayout.setVisibility(View.GONE);
                bottomText.setText(presenter.getSignWords() != null ?
                        presenter.getSignWords().getWord2() : "");
                // With a sign-in record attached, the day is marked signed and as today, the
                // picker jumps to that record's month, the streak is reported and a reward may be
                // shown.
                if (status.getAttachInfo() != null && status.getAttachInfo() instanceof SignInHistoryRes) {
                    final SignInHistoryRes signInHistoryRes = (SignInHistoryRes) status.getAttachInfo();
                    // Must use the same "yyyy-M-d" pattern as the map keys, or the decor will not
                    // find this day.
                    String date = DateUtil.getStrFromStamp("yyyy-M-d", signInHistoryRes.getSignInTime());
                    signDayMap.put(date, new SignDayInfo(date, true, signInHistoryRes.getRewardNum(), true));
                    Pair<Integer, Integer> pair = DateUtil.getYearMonth(signInHistoryRes.getSignInTime());
                    datePicker.setDate(pair.first, pair.second);
                    reportConsecutiveSignIn(signInHistoryRes);
                    showRewardDialog(signInHistoryRes);
                }
                // Points a one-time tip bubble at the record button after each code-2 update.
                showSignTipsCalendar(recordButton);
                break;
            // Code 3 swaps recording for playback of the user's own clip, with re-record and send
            // shown and view-profile hidden.
            case 3:
                // show signed layout
                signedLayout.setVisibility(View.VISIBLE);
                // hidden common signed layout
                unsignedLayout.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                recordProgress.setVisibility(View.GONE);
                audioPlayView.setVisibility(View.VISIBLE);
                audioPlayView.setEnable(true);
                audioRecordLayout.setVisibility(View.VISIBLE);

                audioResendLayout.setVisibility(View.VISIBLE);
                viewProfileLayout.setVisibility(View.GONE);

                bottomText.setText(getString(R.string.sign_in_tips_receive_voice));

                if (status.getAttachInfo() != null && status.getAttachInfo() instanceof RecordAudioInfo) {
                    RecordAudioInfo info = (RecordAudioInfo) status.getAttachInfo();
                    User user = UserManager.getInstance().getCurrentLoginUser();
                    if (user != null && info != null) {
                        String url = user.getSmallUrl();
                        // The duration is in milliseconds and truncated to whole seconds: for
                        // example, 4500 ms gives 4.
                        audioPlayView.setData(url, (int) (info.recordingDuration / 1000));
                    }
                }
                break;
            // Code 4 shows a received recording with a view-profile action. Without a usable
            // payload (missing attach info, user or audio), the player is shown disabled and the
            // no-data text replaces word3.
            case 4:
                // audioPlayView 隐藏发送动作，显示查看主页
                signedLayout.setVisibility(View.VISIBLE);
                // hidden common signed layout
                unsignedLayout.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                recordProgress.setVisibility(View.GONE);
                audioPlayView.setVisibility(View.VISIBLE);
                audioPlayView.setEnable(true);
                audioRecordLayout.setVisibility(View.VISIBLE);

                audioResendLayout.setVisibility(View.GONE);
                viewProfileLayout.setVisibility(View.VISIBLE);

                if (status.getAttachInfo() != null && status.getAttachInfo() instanceof AddSignInRecordingRes) {
                    // Stored even when its user or audio is null; the view-profile click checks
                    // the user again before using it.
                    recordingRes = (AddSignInRecordingRes) status.getAttachInfo();
                    if (recordingRes.getUser() != null && recordingRes.getAudio() != null) {
                        String url = recordingRes.getUser().getSmallUrl();
                        // Uses the same millisecond-to-whole-second truncation as code 3.
                        audioPlayView.setData(url, (int) (recordingRes.getAudio().getDuration() / 1000));
                        bottomText.setText(presenter.getSignWords() != null ?
                                presenter.getSignWords().getWord3() : "");
                    } else {
                        audioPlayView.setVisibility(View.VISIBLE);
                        audioPlayView.setEnable(false);
                        viewProfileLayout.setVisibility(View.GONE);
                        bottomText.setText(getString(R.string.sign_word3_no_data));
                    }
                } else {
                    audioPlayView.setVisibility(View.VISIBLE);
                    audioPlayView.setEnable(false);
                    viewProfileLayout.setVisibility(View.GONE);
                    bottomText.setText(getString(R.string.sign_word3_no_data));
                }
                break;
            default:
                // hidden signed layout
                signedLayout.setVisibility(View.GONE);
                // default action, show unsigned layout, and update button and tips text.
                unsignedLayout.setVisibility(View.VISIBLE);
                // Only non-empty words replace the texts, so the layout's default strings stay
                // when the presenter has nothing.
                SignTextRes res = presenter.getSignWords();
                if (res != null) {
                    if (!StringUtil.isEmpty(res.getWord1())) {
                        unsignText.setText(res.getWord1());
                    }
                    if (!StringUtil.isEmpty(res.getWord4())) {
                        commitButton.setText(res.getWord4());
                    }
                }
                break;
        }
    }

    /**
     * Caps the reported streak at 5. For example, 12 consecutive days is reported as "5", and 3 is
     * reported as "3".
     */
    private void reportConsecutiveSignIn(SignInHistoryRes signInHistoryRes) {
        int signNum = signInHistoryRes.getConsecutiveTimes();
        if (signInHistoryRes.getConsecutiveTimes() > 5) {
            signNum = 5;
        }
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10160004, new String[]{String.valueOf(signNum)});
    }

    @Override
    public void onPlayInfoListener(boolean playing, int progress, int total) {
        // Mirrors the presenter's playing flag on the play view's animation state.
        if (playing) {
            audioPlayView.startPlay();
        } else {
            audioPlayView.stopPlay();
        }
        // progress is a percentage of total milliseconds, converted to elapsed seconds. For
        // example, 50 with total 8000 gives 400000/100/1000 = 4. Early values floor to 0 and are
        // raised to 1, as with 5 and 8000, which gives 0.4. Values of 0 or above 100 leave the
        // shown progress unchanged.
        if (progress > 0 && progress <= 100) {
            progress = (int) Math.floor(progress * total / (float) 100 / 1000);
            progress = Math.max(progress, 1);
            audioPlayView.setPlayProgress(progress);
        }
    }

    @Override
    public void onRecordStateChanged(boolean state, long progress) {
        // Each state change resets the ring: the new total comes from progress and the current
        // value goes back to 0.
        recordProgress.setTotalProgress((int) progress);
        recordProgress.setProgress(0);

        // While recording, the button shows the recording image at 65dp; when idle it shows the
        // record image at 71dp.
        if (state) {
            recordButton.setImageResource(R.drawable.ic_signin_recording_btn);
            ViewGroup.LayoutParams params = recordButton.getLayoutParams();
            // The existing layout params object is changed in place, so requestLayout is needed
            // for the new size to take effect.
            params.width = params.height = DipUtil.dip2px(this,65);
            recordButton.requestLayout();
        } else {
            recordButton.setImageResource(R.drawable.ic_signin_record);
            ViewGroup.LayoutParams params = recordButton.getLayoutParams();
            params.width = params.height = DipUtil.dip2px(this,71);
            recordButton.requestLayout();
        }
    }

    @Override
    public void onRecordProgress(long progress) {
        // The value is drawn against the total set in onRecordStateChanged, so both must use the
        // same unit.
        recordProgress.setProgress((int) progress);
    }

    @Override
    public void toastMessage(String msg) {
        this.showToast(msg);
    }

    private void bindClickListeners() {
        rerecordLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        viewProfileLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; the four ids match the views registered in bindClickListeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sign_rerecord) { // 重录
            if (presenter != null) {
                presenter.reRecord();
            }
        } else if (v.getId() == R.id.btn_sign_send) { // 发送
            if (presenter != null) {
                // The progress dialog stays up until the next updateSignStatus call dismisses it.
                showProgressDialog("上传中");
                presenter.sendRecord();
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10160006,null);
            }
        } else if (v.getId() == R.id.btn_sign_view_profile) { // 查看主页
            if (recordingRes != null && recordingRes.getUser() != null) {
                // Reports the target user's id and "4" as event parameters before opening the
                // profile.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{recordingRes.getUser().getUserId() + "", "4"});//点击主页按钮
                FriendUserInfoActivity.skipTo(this, recordingRes.getUser().getUserId(), "");
            }
        } else if (v.getId() == R.id.btn_commit_sign_in) { // 按钮签到,开始签到
            if (presenter != null) {
                presenter.signIn();
            }
        }
    }

    private void setupDatePicker() {
        // Year changes are ignored. A month change loads that month using the picker's current
        // year.
        datePicker.setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            @Override
            public void onYearChange(int newYear) {
            }
            @Override
            public void onMonthChange(int newMonth) {
                presenter.loadSignMonthList(datePicker.getCurrentYear(), newMonth);
            }
        });
        datePicker.setDPDecor(new cn.aigestudio.datepicker.bizs.decors.DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String date) {
                super.drawDecorBG(canvas, rect, paint, date);
                if (signDayMap.containsKey(date)) {
                    SignDayInfo signDayInfo = signDayMap.get(date);
                    if (!signDayInfo.isToday || signDayInfo.signed) {
                        int color = paint.getColor();
                        if (signDayInfo.signed) {
                            paint.setColor(0xFFFF6E4E); // 签到色
                        } else {
                            paint.setColor(0xFFE6E3E3);
                        }

                        // The radius is half the cell width, so the circle fills the cell
                        // horizontally.
                        canvas.drawCircle(rect.centerX(), rect.centerY(),rect.width()/2, paint);
                        paint.setColor(color); // restore original color
                    }
                }
            }

            @Override
            public void drawDecorText(Canvas canvas, float x, float y, Paint paint, String currentDate, String text) {
                super.drawDecorText(canvas, x, y, paint, currentDate, text);
                // 修改已签到日期的文字颜色为白色
                if (signDayMap.containsKey(currentDate)) {
                    SignDayInfo signDayInfo = signDayMap.get(currentDate);
                    if (signDayInfo.signed) {
                        int color1 = paint.getColor();
                        paint.setColor(Color.WHITE);
                        canvas.drawText(text, x, y, paint);
                        paint.setColor(color1);
                    }
                }
            }
        });
    }

    /**
     * Builds the month's draw state in two passes. First, every day from the first sign-in day
     * through today is entered as unsigned. Then each day in the returned history is overwritten
     * as signed. The picker is redrawn only after both passes.
     */
    private void fillSignInDateCache(SignInMonthHistory monthHistory) {
        Pair<Integer, Integer> pair = DateUtil.getYearMonth(monthHistory.getCurrentTime());
        // When presenter.cacheThisMonth returns true, neither the map nor the picker is touched.
        if (presenter.cacheThisMonth(pair.first, pair.second)) {
            // hit cache.
            LogUtil.i("NewSignInActivity", "fillInSignInDateCache hit cache, so does not invalidate month view.");
            return;
        }

        List<String> days = DateUtil.getAllDaysMonthByDate(new Date(monthHistory.getCurrentTime()));
        if (FP.empty(days)) {
            return;
        }

        long todayTimeStamp = presenter.getTodayTimeStamp();
        // Formatting the first sign-in time as "yyyy-M-d" and parsing it back drops the time of
        // day, so that day's midnight passes the lower-bound check below.
        long firstTimeStamp = DateUtil.getDateByPattern(
                DateUtil.getStrFromStamp("yyyy-M-d",
                        presenter.getFirstSignTimeStamp()), "yyyy-M-d").getTime();
        List<String> signInDays = new ArrayList<>();
        for (String day : days) {
            long timestamp = DateUtil.getDateByPattern(day, "yyyy-M-d").getTime();
            // Both bounds are inclusive. Days before the first sign-in day or after todayTimeStamp
            // get no map entry and no grey circle.
            if (timestamp <= todayTimeStamp && timestamp >= firstTimeStamp) {
                // Marks today so the decor leaves it uncircled until a signed entry replaces it.
                boolean isToday = ContextUtil.isSameDay(todayTimeStamp, timestamp);
                signDayMap.put(day, new SignDayInfo(day, false, 0, isToday));
                signInDays.add(day);
            }
        }

        // The decor day list is set before the month is invalidated, so the rebuilt month info
        // includes these days.
        cn.aigestudio.datepicker.bizs.calendars.DPCManager.getInstance().setDecorBG(signInDays);
        cn.aigestudio.datepicker.bizs.calendars.DPCManager.getInstance().invalidateDPInfo(pair.first, pair.second);

        if (!FP.empty(monthHistory.getSignInHistory())) {
            for (SignInHistoryRes signHistory : monthHistory.getSignInHistory()) {
                String date = DateUtil.getStrFromStamp("yyyy-M-d", signHistory.getSignInTime());
                // A reward type of 0 is stored as 0 whatever rewardNum holds. History entries are
                // stored with isToday false; the signed flag alone decides how they are drawn.
                int rewardNum = signHistory.getRewardType() == 0 ? 0 : signHistory.getRewardNum();
                signDayMap.put(date, new SignDayInfo(date, true, rewardNum, false));
            }
        }
        // invoke in memory add finish, then we can invalidate the view.
        datePicker.invalidateView();
    }

    private void clearSignDays() {
        signDayMap.clear();
        cn.aigestudio.datepicker.bizs.calendars.DPCManager.getInstance().clearAll();
    }

    private void setupRecordViews() {
        // 设置手指按下时的长按事件
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("NewSignInActivity", "onTouch evt:"+event.getAction());
                // On press, recording starts only if RECORD_AUDIO is already granted. Otherwise
                // the permission request is shown and this press records nothing, and every
                // listener callback clears the pending flag.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // if de permission is granting need to use this flag
                    recordStartPending = true;
                    if (PermissionHelper.hasPermission(NewSignInActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        recordStartPending = false;
                        presenter.startRecord();
                    } else {
                        PermissionHelper.showPermission(NewSignInActivity.this, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                            @Override
                            public void permissionGranted() {
                                // permission granting is done
                                recordStartPending = false;
                            }

                            @Override
                            public void permissionDenied() {
                                recordStartPending = false;
                                // Denial and never-ask both show the same missing-permission
                                // dialog.
                                PermissionUtils.showMissingPermissionDialog(NewSignInActivity.this, Manifest.permission.RECORD_AUDIO);
                            }

                            @Override
                            public void permissionNeverAsked() {
                                recordStartPending = false;
                                PermissionUtils.showMissingPermissionDialog(NewSignInActivity.this, Manifest.permission.RECORD_AUDIO);
                            }
                        });
                    }
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    // only stop recording when no permission request is pending
                    if (!recordStartPending) {
                        // Stop and its analytics event happen only when no permission request was
                        // pending at press time, so a release during the request does not stop a
                        // recording that never began.
                        presenter.stopRecord();
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10160005,null);
                    }
                }
                // Consuming every event, including ACTION_DOWN, is what keeps ACTION_UP coming to
                // this listener.
                return true;
            }
        });

        audioPlayView.setPlayBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles playback, and only starting playback is reported.
                if (presenter.isPlaying()) {
                    presenter.stopPlay();
                } else {
                    presenter.playRecord();
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10160007,null);
                }
            }
        });
        // 语音交互默认是隐藏区域, 不过还是初始化一下布局
        updateSignStatus(new SignUIStatus<>(1, null));
    }

    // 展示签到提示气泡
    private void showSignTipsCalendar(View view) {
        // When UserUtil reports the tip status, that status is set and the tip is posted 500 ms
        // later. A single SignTipsRunnable is reused across calls.
        if (UserUtil.getSignTipsCalendarShowStatus()) {
            UserUtil.setSignTipsCalendarShowStatus();
            if (signTipsRunnable == null) {
                signTipsRunnable = new SignTipsRunnable(new WeakReference<>(view), new WeakReference<>(this));
            }
            TaskExecutor.postToMainThread(signTipsRunnable, 500);
        }
    }

    /**
     * Static and holding only weak references, so a queued post does not keep the activity or view
     * in memory; run returns if either has been collected.
     */
    private static class SignTipsRunnable implements Runnable {
        private WeakReference<View> viewRef;
        private WeakReference<Activity> activityRef;
        SignTipsRunnable(WeakReference<View> viewRef, WeakReference<Activity> activityRef) {
            this.viewRef = viewRef;
            this.activityRef = activityRef;
        }
        @Override
        public void run() {
            final View view = viewRef.get();
            final Activity activity =activityRef.get();
            if (view == null || activity == null) {
                return;
            }
            RelativeLayout layout = new RelativeLayout(view.getContext());
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            BubbleRelativeLayout guide = (BubbleRelativeLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.layout_sign_in_tips_bubbleview, layout, false);
            layout.addView(guide);
            BubblePopupWindow bubbleDialog = new BubblePopupWindow(layout, guide);
            bubbleDialog.setCancelOnTouch(true);
            bubbleDialog.setCancelOnTouchOutside(true);
            bubbleDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1F);
                }
            });
            // Dims the window to half alpha while the bubble is up, and the dismiss listener
            // restores it to 1. The bubble is not shown if the activity is finishing.
            setWindowAlpha(activity, 0.5F);
            if (!activity.isFinishing()) {
                bubbleDialog.showArrowTo(view, BubbleStyle.ArrowDirection.Up, DipUtil.dip2px(activity,10));
            }
        }

        /**
         * Changes the attributes object returned by the window and sets it back, which applies the
         * new alpha.
         */
        private void setWindowAlpha(Activity activity, float alpha) {
            final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    // 展示签到帮助说明提示
    private void showHelpDescTips(final View anchor) {
        // When the status allows, the tip is posted 500 ms later and shown only if the activity is
        // still alive; a second runnable then closes it 3000 ms after it appears.
        if (UserUtil.getSignTipsHelpDescStatus()) {
            UserUtil.setSignTipsHelpDescStatus();
            helpDescTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("NewSignInActivity", "mShowHelpDescTipsRunnable");
                    if (ActivityUtil.activityIsAlive(NewSignInActivity.this)) {
                        RelativeLayout layout = new RelativeLayout(anchor.getContext());
                        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));

                        BubbleRelativeLayout guide = (BubbleRelativeLayout) LayoutInflater.from(anchor.getContext()).inflate(R.layout.layout_sign_in_help_desc_tips_bubbleview, layout, false);
                        layout.addView(guide);
                        final BubblePopupWindow bubbleDialog = new BubblePopupWindow(layout, guide);
                        bubbleDialog.setCancelOnTouch(true);
                        bubbleDialog.setCancelOnTouchOutside(true);
                        bubbleDialog.showArrowTo(anchor, BubbleStyle.ArrowDirection.Up);

                        dismissTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Dismissal runs only if the bubble is still showing, and any
                                // exception is logged rather than thrown out of the posted task.
                                if (bubbleDialog.isShowing()) {
                                    try {
                                        bubbleDialog.dismiss();
                                    } catch (Exception e) {
                                        LogUtil.e("NewSignInActivity", "dismiss:"+e.getMessage());
                                    }

                                }
                            }
                        };
                        TaskExecutor.postToMainThread(dismissTipsRunnable, 3000);
                    }
                }
            };
            TaskExecutor.postToMainThread(helpDescTipsRunnable, 500);
        }
    }

    // 展示签到守护翅膀的动画框
    private void showRewardDialog(SignInHistoryRes signInHistoryRes) {
        // Only reward type 2 opens the dialog. An already showing dialog is dismissed and shown
        // again, and each call posts a new 2000 ms auto-dismiss.
        if (signInHistoryRes.getRewardType() == 2) {
            if (rewardDialog == null) {
               rewardDialog = new RewardDialog(this, "获得守护翅膀 x" + signInHistoryRes.getRewardNum());
            }
            if (rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
            rewardDialog.show();
            rewardDismissRunnable = new Runnable() {
                @Override
                public void run() {
                    // Checks both null and showing, because onDestroy may have dismissed the
                    // dialog and nulled the field before this runs.
                    if (rewardDialog != null && rewardDialog.isShowing()) {
                        rewardDialog.dismiss();
                    }
                }
            };
            TaskExecutor.postToMainThread(rewardDismissRunnable, 2000);
        }
    }

}

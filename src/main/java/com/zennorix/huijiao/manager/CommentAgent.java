/*
 * Runs a comment input bar: a text box, an emoji panel, the soft keyboard and an optional voice
 * clip, all found under the root view given to the constructor. updataUiByStatus switches between
 * three screen states: 0 closes everything, 1 is keyboard-up and 2 shows the emoji panel. Height
 * changes of the ResizeLayout are posted to ResizeHandler, which picks the state; emojiPending
 * opens the emoji panel only after the keyboard has gone. The record button starts
 * AudioRecordManager and a one-second Timer, and a kept clip turns sending into mix, then
 * startUpload, then SendListener.sendText with a DynamicVoice.
 */
package com.zennorix.huijiao.manager;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.dynamic.voice.view.CountDownTextView;
import com.zennorix.huijiao.dynamic.voice.view.DynamicVoiceRecorderLayout;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.record.AudioRecordManager;
import com.zennorix.huijiao.service.DynamicWithVoicePublishManager;
import com.zennorix.huijiao.support.widget.ResizeLayout;
import com.zennorix.huijiao.upload.Bs2Manager;
import com.zennorix.huijiao.utils.ConditionSimpleTimer;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.support.emojikeyboard.EmojiKeyboardFragment;
import com.zennorix.support.emojikeyboard.EmojiKeyboardGridFragment;
import com.zennorix.support.mlistview.MListView;
import com.zennorix.support.pullrefresh.ui.PullToRefreshMListView;
import com.me.emojilibrary.emoji.EmojiInputHelper;
import com.me.emojilibrary.emoji.Emojicon;
import com.lorranex.renlera.R;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The class is its own click listener, so every view given `this` in bindViews or setListeners
 * comes to the one onClick, which dispatches on the view id.
 */
public class CommentAgent implements View.OnClickListener {
    /**
     * Used as the log tag and also as the tag passed to Bs2Manager.uploadAudio.
     */
    static String TAG = "CommentAgent";
    private View voiceRoot;
    private DynamicVoiceRecorderLayout voiceRecorderLayout;
    private ImageView recordButton;
    private TextView recordHintText;
    private CountDownTextView durationText;
    private ImageView playWaveImage;
    private AnimationDrawable waveAnimation;
    private ImageView closeVoiceButton;
    private ImageView redDot;
    private View recordingLayout;
    private View publishVoiceLayout;
    private ImageView voiceButton;
    /**
     * True while the kept clip plays back. togglePlayback and playBackEnd flip it, and the close
     * branch of onClick clears it.
     */
    private boolean playing;
    /**
     * Ten volume frames filled by loadRecordConfig. startMicWave uses its argument as the index,
     * so volume must lie in 0..9.
     */
    private Drawable[] waveDrawables;

    /**
     * The activity from the constructor is cast to this interface on send, on praise and on upload
     * completion, so an activity that does not implement it throws ClassCastException at those
     * points.
     */
    public interface SendListener {
        void sendText(String text, DynamicVoice dynamicVoice);

        void sendPraise(View view);
    }
    /**
     * mode 0 treats listId as a RecyclerView; mode 1 treats it as a PullToRefreshMListView, uses
     * its inner list and hides the praise button. Any other mode leaves both lists null, and the
     * touch and scroll code skips them.
     */
    public CommentAgent(BaseActivity activity, View rootview, int resizeLayoutId,
            int listId, int mode) {
        this.activity = activity;
        listEditMode = mode;
        // listEditMode == 0 is RecyclerView; == 1 is ListView
        resizeLayout = (ResizeLayout) rootview.findViewById(resizeLayoutId);
        if (listEditMode == 0) {
            recyclerView = (RecyclerView) rootview.findViewById(listId);
        } else if (listEditMode == 1) {
            PullToRefreshMListView lv = (PullToRefreshMListView) rootview.findViewById(listId);
            listView = lv.getRefreshableView();
            rootview.findViewById(R.id.faces_btn_call).setVisibility(View.GONE);
        }
        // Views are bound before setListeners runs, because the listeners are attached to these
        // fields.
        bindViews(rootview);
        setListeners();
        // A keyboard height saved by an earlier resize sizes the emoji panel like the keyboard.
        // When none is saved (0), only keyboardHeight takes the dimension default, and the panel's
        // layout height is left as it is.
        keyboardHeight = UserUtil.getSoptInputHight();
        if (keyboardHeight != 0) {
            facesContainer.getLayoutParams().height = keyboardHeight;
        } else {
            keyboardHeight = activity.getResources().getDimensionPixelSize(R.dimen.face_botton_hight);
        }
        uploadingLayout =  rootview.findViewById(R.id.fl_dynamic_loading);
        // Needs activity to be set already, because it reads drawables from the activity's
        // resources.
        loadRecordConfig();
    }

    /**
     * 加载录音配置
     */
    private void loadRecordConfig() {
        // These limits are in seconds and are compared against elapsedSeconds in stopRecording and
        // RecordTimerTask.
        maxRecordTime = PreferenceUtil.getInstance().getInt("DYNAMIC_VOICE_RECORD_TIME_MAX");
        minRecordTime = PreferenceUtil.getInstance().getInt("DYNAMIC_VOICE_RECORD_TIME_MIN");
        // The order matters: frame i is shown for volume i in startMicWave.
        waveDrawables = new Drawable[]{
                activity.getResources().getDrawable(R.drawable.record_animate_01),
                activity.getResources().getDrawable(R.drawable.record_animate_02),
                activity.getResources().getDrawable(R.drawable.record_animate_03),
                activity.getResources().getDrawable(R.drawable.record_animate_04),
                activity.getResources().getDrawable(R.drawable.record_animate_05),
                activity.getResources().getDrawable(R.drawable.record_animate_06),
                activity.getResources().getDrawable(R.drawable.record_animate_07),
                activity.getResources().getDrawable(R.drawable.record_animate_08),
                activity.getResources().getDrawable(R.drawable.record_animate_09),
                activity.getResources().getDrawable(R.drawable.record_animate_10)
        };
    }

    // arg1 == 1: soft keyboard shown; arg1 == 0: soft keyboard hidden
    class ResizeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is posted, from onResize. On hide, keyboardVisible is cleared first,
            // then emojiPending chooses emoji state 2 over normal state 0. On show,
            // keyboardVisible is set only after state 1 is applied.
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        keyboardVisible = false;
                        if (emojiPending) {
                            updataUiByStatus(2);
                            emojiPending = false;
                        } else {
                            updataUiByStatus(0);
                        }
                    } else {
                        updataUiByStatus(1);
                        keyboardVisible = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setListeners() {
        sendView.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        // Filters height changes so only keyboard-sized ones count. On a 2000px-high display a
        // change above 1400 is ignored, and so is one below DisplayUtil.getPx(80). A change of 700
        // passes both checks.
        ResizeLayout.OnResizeListener onResizeListener = new ResizeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                int change = Math.abs(oldh - h);
                if (change > DisplayUtil.getDisHight()*0.7) {
                    return;
                }
                if (change < DisplayUtil.getPx(80)) {
                    return;
                }
                // A new keyboard height is saved and applied to the emoji panel, so the panel
                // covers the same area as the keyboard.
                if (change != keyboardHeight) {
                    keyboardHeight = change;
                    UserUtil.setSoptInputHight(keyboardHeight);
                    facesContainer.getLayoutParams().height = keyboardHeight;
                }
                Message msg = Message.obtain();
                msg.what = 0;
                // A shrinking height means the keyboard appeared (arg1 1), and a growing one means
                // it went away (arg1 0). The handler does not read arg2.
                msg.arg1 = h < oldh ? 1 : 0;
                msg.arg2 = oldh;
                // The message is queued rather than handled in place, so the state change runs
                // after this resize callback returns.
                handler.sendMessage(msg);
            }
        };
        resizeLayout.setOnResizeListener(onResizeListener);

        facesContentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                updataUiByStatus(1);
                facesContentEdit.requestFocus();
                return false;
            }
        });
        if (listEditMode == 0) {
            // A touch on the list closes the panels and the keyboard. Returning false still lets
            // the list scroll and handle its own clicks.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        updataUiByStatus(0);
                        invisSoftinput();
                    }
                    return false;
                }
            });
        } else if (listEditMode == 1) {
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        updataUiByStatus(0);
                        invisSoftinput();
                    }
                    return false;
                }
            });
        }
        facesContentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        facesContentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    private void bindViews(View rootview) {
        // 表情状态布局
        facesContainer = rootview.findViewById(R.id.faces_container_layout);
        // 编辑框部分
        facesContentEdit = (EditText) rootview.findViewById(R.id.faces_et_content);
        addImageButton = (ImageButton) rootview.findViewById(R.id.faces_btn_addImage);
        // 编辑状态布局
        editContentLayout = rootview.findViewById(R.id.faces_ll_edit_content);
        sendView = rootview.findViewById(R.id.faces_tv_send);
        callButton = (ImageButton) rootview.findViewById(R.id.faces_btn_call);

        //动态语音评论
        voiceButton = rootview.findViewById(R.id.iv_dynamic_voice);
        voiceButton.setOnClickListener(this);
        voiceRoot = rootview.findViewById(R.id.dynamic_voice_root);
        voiceRecorderLayout = rootview.findViewById(R.id.voice_recorder);
        recordingLayout = rootview.findViewById(R.id.ll_dynamic_comment_recording);
        publishVoiceLayout = rootview.findViewById(R.id.ll_dynamic_publish_voice);
        publishVoiceLayout.setOnClickListener(this);
        recordHintText = rootview.findViewById(R.id.tv_dynamic_voice_record_hint);
        recordButton = rootview.findViewById(R.id.iv_dynamic_voice_record);
        recordButton.setOnClickListener(this);
        durationText = rootview.findViewById(R.id.tv_dynamic_voice_duration);
        playWaveImage = rootview.findViewById(R.id.iv_dynamic_voice_play_wave);
        // This cast requires the background of playWaveImage to be an AnimationDrawable; any other
        // background throws ClassCastException here.
        waveAnimation = (AnimationDrawable) playWaveImage.getBackground();
        closeVoiceButton = rootview.findViewById(R.id.iv_dynamic_publish_voice_close);
        closeVoiceButton.setOnClickListener(this);
        redDot = rootview.findViewById(R.id.right_red_dot);
    }

    @Override
    public void onClick(View v) {
        //用户点击表情按钮
        if (v.getId() == R.id.faces_btn_addImage) {
            // If the keyboard is up, it is hidden first and emojiPending is set. ResizeHandler
            // then opens the emoji panel once the keyboard has gone, so the two never show
            // together. If the panel is already shown, the tap returns to keyboard input.
            if (facesContainer.getVisibility() == View.GONE) {//表情布局隐藏
                if (keyboardVisible) {//当前键盘显示
                    invisSoftinput();
                    emojiPending = true;
                } else {
                    updataUiByStatus(2);
                }
            } else {
                updataUiByStatus(1);
                visSoftinpu();
            }
        } else if (v.getId() == R.id.faces_tv_send) { //发送处理
            // The text is trimmed before checking. More than 500 characters is refused; an empty
            // result shows a prompt and clears any whitespace left in the box. The network is
            // checked only after both checks pass.
            String s = facesContentEdit.getText().toString().trim();
            LogUtil.i(TAG, "mFacesContentEditt text:" + s);
            if (s.length() > 500) {
                ToastUtil.showToast("单次评论字数不能超过500");
            } else {
                if (s.length() == 0) {
                    ToastUtil.showToast("请输入评论内容");
                    facesContentEdit.setText("");
                } else {
                    if (NetworkUtil.isNetworkOn()) {
                        // With a kept clip the text is not sent here. It is read again from the
                        // box in startUpload's onComplete, after mixing and upload.
                        if (hasVoiceRecorded) {
                            AudioRecordManager.getInstance().stopPlayRecorder();
                            mixRecordingAndSend();
                        } else {
                            ((SendListener) this.activity).sendText(s, null);
                            facesContentEdit.setText("");
                        }
                    } else {
                        ToastUtil.showToast("网络不可用");
                    }
                }
            }
        } else if (v.getId() == R.id.faces_btn_call) {
            ((SendListener) this.activity).sendPraise(v);
        } else if (v.getId() == R.id.iv_dynamic_voice) {
            // 动态语音切换
            voiceButton.setSelected(!voiceButton.isSelected());
            addImageButton.setSelected(false);
            // The voice panel appears after 200 ms, through showVoiceRecorderDelayed, while the
            // keyboard and the emoji panel close at once. Deselecting the button simply hides the
            // panel.
            if (voiceButton.isSelected()) {
                showVoiceRecorderDelayed(200);
                hideKeyboard();
                hideEmojiFragment();
            } else {
                hideVoiceRoot();
            }
        } else if (v.getId() == R.id.iv_dynamic_voice_record) {
            // 启动录制
            if (CallCategory.isAudioUsing()) {
                // Record taps are ignored while CallCategory reports that audio is in use.
                return;
            }
            // Media playback is stopped first, so it does not run during the recording.
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().stop();
            }
            // The recording flag decides whether this tap starts or stops recording.
            if (!recording) {
                PermissionHelper.showPermission(activity, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        startRecording();
                        // startRecording can return early when there is no cache directory,
                        // leaving recording false. The recording UI is confirmed only when it
                        // really started.
                        if (recording) {
                            showRecordingUi();
                        }
                    }

                    @Override
                    public void permissionDenied() {
                        // A denied permission and a never-asked permission both lead to the same
                        // missing-permission dialog.
                        PermissionUtils.showMissingPermissionDialog(CommentAgent.this.activity,
                                Manifest.permission.RECORD_AUDIO);
                    }

                    @Override
                    public void permissionNeverAsked() {
                        PermissionUtils.showMissingPermissionDialog(CommentAgent.this.activity,
                                Manifest.permission.RECORD_AUDIO);
                    }
                });
            } else {
                // 停止录制
                stopRecording();
            }
        } else if (v.getId() == R.id.iv_dynamic_publish_voice_close) {
            // Closing discards the clip. cancelRecording restores the recording layout, the wave
            // animation resets to its first frame, and hasVoiceRecorded is cleared, so the next
            // send is text only.
            cancelRecording();
            if (playing) {
                waveAnimation.selectDrawable(0);
                waveAnimation.stop();
            }
            playing = false;
            publishVoiceLayout.setVisibility(View.GONE);
            hasVoiceRecorded = false;
            redDot.setVisibility(View.GONE);
            resetRecordUi();
        } else if (v.getId() == R.id.ll_dynamic_publish_voice) {
            togglePlayback();
        }
    }

    /**
     * Shows the uploading overlay and asks AudioRecordManager to mix. The upload is done by
     * startUpload, which reads getMixSavePath, so it must run after the mixed file exists.
     */
    private void mixRecordingAndSend() {
        uploadingLayout.setVisibility(View.VISIBLE);
        AudioRecordManager.getInstance().stopPlayRecorder();
        AudioRecordManager.getInstance().mixRecord();
    }

    /**
     * Set by the onGetFileName upload callback and read in onComplete to name the DynamicVoice.
     */
    private String uploadFileName;

    /**
     * Uploads the mixed file. onComplete builds the voice from uploadFileName, from
     * recordedSeconds in milliseconds (12 s gives 12000) and from dynamicType 9, then sends it
     * with the box text. onError only hides the overlay, so the text and the clip remain.
     */
    public void startUpload() {
        Bs2Manager.getInstance().uploadAudio(TAG,
                AudioRecordManager.getInstance().getMixSavePath(),
                new DynamicWithVoicePublishManager.IUploaderEventListener() {
            @Override
            public void onGetFileName(String uploadFileName) {
                CommentAgent.this.uploadFileName = uploadFileName;
            }

            @Override
            public void onStart(IUploader uploader) {
            }

            @Override
            public void onComplete(IUploader uploader, String result) {
                pendingVoice = new DynamicVoice();
                pendingVoice.setFileName(uploadFileName);
                pendingVoice.setDuration(recordedSeconds * 1000);
                pendingVoice.setType(dynamicType);
                ((SendListener) activity)
                        .sendText(facesContentEdit.getText().toString(), pendingVoice);
                facesContentEdit.setText("");
                uploadingLayout.setVisibility(View.GONE);
            }
            @Override
            public void onProcess(IUploader uploader, float progress, long current, long total) {

            }
            @Override
            public void onError(IUploader uploader, int errorCode) {
                uploadingLayout.setVisibility(View.GONE);
            }
        });
    }

    // ---------------------------------------
    private BaseActivity activity;
    // 0 is RecyclerView; 1 is listview
    private int listEditMode;

    // 在layout最外层，用于判断表情显示、隐藏
    private ResizeLayout resizeLayout;
    // 表情根部局
    private View facesContainer;

    private final int STATE_HIDDEN = 0;
    private final int STATE_NONE = 0;
    private final int STATE_SHOWN = 1;
    /**
     * 判断 要不要 唤出表情键盘
     * 即调用完软键盘隐藏的API后，检测到软键盘收起时，是否要显示表情
     */
    private boolean emojiPending = false;

    /**
     * 软键盘是否显示
     */
    public boolean keyboardVisible = false;

    /**
     * 表情页面编辑框
     **/
    private EditText facesContentEdit;

    /**
     * 表情开关框
     **/
    private ImageButton addImageButton;
    /**
     * 点赞按钮
     **/
    private ImageButton callButton;
    // 编辑跟布局
    private View editContentLayout;
    // 发表按钮
    private View sendView;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a Looper thread such as the main thread.
     */
    private ResizeHandler handler = new ResizeHandler();
    // 表情页面控制
    private EmojiKeyboardFragment emojiFragment;

    // 软键盘高度
    private int keyboardHeight = 0;

    // 录制时长
    private int recordedSeconds = 0;
    // 正在录制标记
    private boolean recording;
    // 录制定时器
    private Timer recordTimer;
    // 已经录制时长
    private int elapsedSeconds = 0;
    /**
     * Both limits are in whole seconds, loaded from preferences by loadRecordConfig.
     */
    private int minRecordTime;
    private int maxRecordTime;
    // 上传动态参数
    private int dynamicType = 9;
    // 列表滚动位置，-1 表示不滚动
    private int listSelection = -1;

    /**
     * Built only in startUpload's onComplete and passed straight to sendText.
     */
    private DynamicVoice pendingVoice;
    /**
     * True once a clip of at least minRecordTime is kept. It switches sending to the
     * mix-and-upload path, and the red dot follows it.
     */
    private boolean hasVoiceRecorded = false;

    private RecyclerView recyclerView;
    private MListView listView;
    private View uploadingLayout;

    /**
     * Sends emoji-grid taps and deletes to the same edit box that the keyboard types into.
     */
    private class EmojiGridListener implements EmojiKeyboardGridFragment.OnGridListener {

        @Override
        public void onDelete() {
            EmojiInputHelper.backspace(facesContentEdit);
        }

        @Override
        public void onClickEmoji(Emojicon emojicon) {
            EmojiInputHelper.input(facesContentEdit, emojicon);
        }
    }

    private void hideKeyboard() {
        ContextUtil.hideSoftKeyboard(activity, facesContentEdit);
    }

    /**
     * shouldRun gates the action on the activity being non-null and in the foreground.
     * performAction only makes the voice panel visible.
     */
    private void showVoiceRecorderDelayed(long delay) {
        TaskExecutor.postToMainThread(new ConditionSimpleTimer.ConditionalRunnable() {
            @Override
            protected boolean shouldRun() {
                boolean canRun = activity != null && activity.isForeground();
                LogUtil.i(TAG, "canRun(), foreground = " + canRun);
                return canRun;
            }

            @Override
            protected void performAction() {
                LogUtil.i(TAG, "realRun()");
                voiceRoot.setVisibility(View.VISIBLE);
            }
        }, delay);
    }

    /**
     * Also deselects the voice button, so the toggle's state matches the panel's visibility.
     */
    private void hideVoiceRoot() {
        voiceRoot.setVisibility(View.GONE);
        voiceButton.setSelected(false);
    }

    /**
     * The first tick comes after 1 s, then every 1 s. The label starts at 0 of the maximum, for
     * example "0s/60s". A new Timer is made each time, because a cancelled Timer cannot be reused.
     */
    private void startRecordTimer() {
        recordTimer = new Timer();
        recordTimer.schedule(new RecordTimerTask(), 1000, 1000);
        voiceRecorderLayout.setText(String.format("%ds/%ds", 0, maxRecordTime));
    }

    /**
     * elapsedSeconds is reset here, so callers must read it first; stopRecording copies it into
     * recordedSeconds before calling this.
     */
    private void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        elapsedSeconds = 0;
    }

    /**
     * With no external cache directory it returns after a toast and leaves recording false.
     * Otherwise it starts the recorder and the timer and shows the volume overlay.
     */
    private void startRecording() {
        if (BLHJApplication.app.getExternalCacheDir() == null) {
            ToastUtil.showToast("录音失败，保存文件失败");
            return;
        }
        AudioRecordManager.getInstance().startRecord(false);
        startRecordTimer();
        voiceRecorderLayout.setVisibility(View.VISIBLE);
        showRecordingUi();
    }

    /**
     * With min 3, a stop at 2 s discards the clip and resets the button. A stop at 5 s keeps it:
     * recordedSeconds becomes 5 and the publish layout shows "5s". Both paths stop the recorder
     * and reset the timer.
     */
    private void stopRecording() {
        if (elapsedSeconds < minRecordTime) {
            ToastUtil.showToast("录制时间低于" + minRecordTime + "s");
            recordButton.setImageResource(R.drawable.icon_dynamic_record_normal);
            recordHintText.setText(R.string.dynamic_voice_record_start);
            recording = false;
            hasVoiceRecorded = false;
            redDot.setVisibility(View.GONE);
        } else {
            recordedSeconds = elapsedSeconds;
            recordingLayout.setVisibility(View.GONE);
            publishVoiceLayout.setVisibility(View.VISIBLE);

            recording = false;
            hasVoiceRecorded = true;
            redDot.setVisibility(View.VISIBLE);
            durationText.setText(recordedSeconds + "s");
        }
        AudioRecordManager.getInstance().stopRecord();
        stopRecordTimer();
        voiceRecorderLayout.setVisibility(View.GONE);
    }

    /**
     * Stops playback and recording and swaps the layouts back. It leaves hasVoiceRecorded and the
     * red dot unchanged; the close branch of onClick clears those itself.
     */
    public void cancelRecording() {
        AudioRecordManager.getInstance().stopPlayRecorder();
        AudioRecordManager.getInstance().stopRecord();
        recordingLayout.setVisibility(View.VISIBLE);
        publishVoiceLayout.setVisibility(View.GONE);
    }

    /**
     * resetRecordUi and showRecordingUi each set the button image, the hint text and the recording
     * flag together, so the three stay in step.
     */
    private void resetRecordUi() {
        recordButton.setImageResource(R.drawable.icon_dynamic_record_normal);
        recordHintText.setText(R.string.dynamic_voice_record_start);
        recording = false;
    }

    private void showRecordingUi() {
        recordButton.setImageResource(R.drawable.icon_dynamic_record_recording);
        recordHintText.setText(R.string.dynamic_voice_record_stop);
        recording = true;
    }

    /**
     * Stopping resets the animation to frame 0, stops the player and restores the full duration
     * label. Starting runs the animation and the player and times durationText from
     * recordedSeconds.
     */
    private void togglePlayback() {
        if (playing) {
            if (waveAnimation.isRunning()) {
                waveAnimation.selectDrawable(0);
                waveAnimation.stop();
            }
            AudioRecordManager.getInstance().stopPlayRecorder();
            playing = false;
            durationText.setText(recordedSeconds + "s");
            durationText.stopTiming();
        } else {
            if (!waveAnimation.isRunning()) {
                waveAnimation.start();
            }
            AudioRecordManager.getInstance().playRecorder();// 放录音
            playing = true;
            durationText.setTime(recordedSeconds);
            durationText.startTiming();
        }
    }

    /**
     * toggleSoftInput would open a hidden keyboard, so it is called only while keyboardVisible is
     * true.
     */
    public void invisSoftinput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                BLHJApplication.INPUT_METHOD_SERVICE);
        if (keyboardVisible) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void visSoftinpu() {
        visSoftinpuWithListSelection(-1);
    }

    /**
     * The value is stored for updataUiByStatus(1): -1 means no scroll.
     */
    public void visSoftinpuWithListSelection(int listSelection) {
        this.listSelection = listSelection;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                BLHJApplication.INPUT_METHOD_SERVICE);
        updataUiByStatus(1);
        facesContentEdit.requestFocus();
        // The keyboard is requested only when it is not already shown.
        if (!keyboardVisible && imm != null) {
            imm.showSoftInput(facesContentEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Acts only when a clip is kept. It stops the recorder, hides the publish layout and the red
     * dot, and returns the record button to its start state.
     */
    public void clearVoice() {
        if (hasVoiceRecorded) {
            AudioRecordManager.getInstance().stopRecord();
            redDot.setVisibility(View.GONE);
            publishVoiceLayout.setVisibility(View.GONE);
            recordingLayout.setVisibility(View.VISIBLE);
            resetRecordUi();
            hasVoiceRecorded = false;
        }
    }

    /**
     * volume is used directly as the index into the ten frames; a value outside 0..9 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void startMicWave(int volume) {
        voiceRecorderLayout.setImageDrawable(waveDrawables[volume]);
    }

    /**
     * Stops the timer and asks AudioRecordManager to release its recorder and its player/mixer.
     */
    public void release() {
        stopRecordTimer();
        AudioRecordManager.getInstance().releaseRecord();
        AudioRecordManager.getInstance().releasePlayAndMix();
    }

    /**
     * Runs on the Timer thread and posts each tick to the UI thread, so counters and views change
     * only there. With max 60, the 60th tick keeps the clip at 60 s, shows the publish layout, and
     * stops the recorder and the timer.
     */
    class RecordTimerTask extends TimerTask {

        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;

                    voiceRecorderLayout.setText(String.format("%ds/%ds", elapsedSeconds, maxRecordTime));

                    if (elapsedSeconds >= maxRecordTime) {
                        LogUtil.d(TAG, "Maximum Duration Reached");
                        ToastUtil.showToast("超过录制时间上限哦！");
                        recordedSeconds = maxRecordTime;
                        voiceRecorderLayout.setVisibility(View.GONE);
                        recordingLayout.setVisibility(View.GONE);
                        publishVoiceLayout.setVisibility(View.VISIBLE);
                        hasVoiceRecorded = true;
                        redDot.setVisibility(View.VISIBLE);
                        durationText.setText(recordedSeconds + "s");
                        AudioRecordManager.getInstance().stopRecord();
                        stopRecordTimer();
                        recording = false;
                    }
                }
            });
        }

    }


    /**
     * Does the same as the stop branch of togglePlayback: the animation returns to frame 0 and the
     * label shows the full duration again.
     */
    public void playBackEnd() {
        if (waveAnimation.isRunning()) {
            waveAnimation.selectDrawable(0);
            waveAnimation.stop();
        }
        AudioRecordManager.getInstance().stopPlayRecorder();// 不放录音
        playing = false;

        durationText.setText(recordedSeconds + "s");
        durationText.stopTiming();
    }

    /**
     * Both the voice panel and the emoji panel close in state 0 and state 1; state 2 closes only
     * the voice panel. State 0 also clears listSelection, so later keyboard shows do not scroll
     * unless asked again.
     */
    public void updataUiByStatus(int status) {

        switch (status) {
            case 0: // 一般状态
                listSelection = -1;
                facesContainer.setVisibility(View.GONE);
                hideEmojiFragment();
                addImageButton.setSelected(false);
                hideVoiceRoot();
                voiceButton.setSelected(false);
                break;
            case 1: // 键盘弹起状态
                if (listEditMode == 0
                        && listSelection != -1) // set table listitem selection
                {
                    // -1 means no scroll. Any value 0 or above scrolls to that position, and
                    // another negative value, such as -2, scrolls to the last item. In ListView
                    // mode any value other than -1 jumps to the last row.
                    recyclerView.scrollToPosition(listSelection >= 0 ? listSelection : recyclerView.getAdapter().getItemCount() - 1);
                } else if (listEditMode == 1 && listSelection != -1) {
                    listView.setSelection(listView.getCount() - 1);
                }

                facesContainer.setVisibility(View.GONE);
                hideEmojiFragment();
                addImageButton.setSelected(false);
                hideVoiceRoot();
                voiceButton.setSelected(false);

                // Focus moves to the box, so keys typed go into the comment.
                facesContentEdit.requestFocus();
                break;
            case 2: // 表情状态
                if (listEditMode == 0
                        && listSelection != -1) // set table listitem selection
                {
                    recyclerView.scrollToPosition(listSelection >= 0 ? listSelection : recyclerView.getAdapter().getItemCount() - 1);
                } else if (listEditMode == 1 && listSelection != -1) {
                    listView.setSelection(listView.getCount() - 1);
                }
                facesContainer.setVisibility(View.VISIBLE);
                // showEmojiFragment also makes the container visible and creates the fragment on
                // first use.
                showEmojiFragment();
                addImageButton.setSelected(true);
                hideVoiceRoot();
                voiceButton.setSelected(false);
                break;
        }
    }

    /**
     * Returns true (back consumed) only when the emoji panel is showing, and closes it.
     */
    public boolean onBackPressed() {
        if (facesContainer.getVisibility() == View.VISIBLE) {
            updataUiByStatus(0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The fragment is created and added once, with an EmojiGridListener; later calls only show it.
     * Nothing happens unless the activity is a FragmentActivity. Errors thrown during the
     * transaction, such as a commit after state was saved, are caught and logged.
     */
    public void showEmojiFragment() {
        try {
            if (activity instanceof FragmentActivity) {
                FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager()
                        .beginTransaction();

                if (emojiFragment == null) {
                    emojiFragment = EmojiKeyboardFragment.newInstance(new EmojiGridListener());
                    ft.add(R.id.faces_container_layout, emojiFragment);
                }
                facesContainer.setVisibility(View.VISIBLE);
                ft.show(emojiFragment);
                ft.commit();
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, "", t);
        }
    }

    public void hideEmojiFragment() {
        hideFragment(emojiFragment);
        facesContainer.setVisibility(View.GONE);
    }

    /**
     * A transaction is made only when the fragment is added and not already hidden.
     */
    private void hideFragment(Fragment fragment) {
        if (null == fragment) {
            return;
        }

        if (fragment.isAdded() && !fragment.isHidden()) {
            try {
                if (activity instanceof FragmentActivity) {
                    FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager()
                            .beginTransaction();
                    ft.hide(fragment);
                    ft.commit();
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "", t);
            }
        }
    }

    /**
     * Exposes the edit box.
     */
    public EditText getFaces_et_content() {
        return facesContentEdit;
    }
}

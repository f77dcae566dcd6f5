/*
 * Runs a voice-recording panel in which one button steps through record, stop, play and pause,
 * while confirm and revert buttons publish or discard the take. recordState selects what each
 * click on that button does; elapsedSeconds and recordDuration link the recording timer to the
 * playback and duration labels. Two java.util.Timer objects tick once a second and hand each tick
 * to the UI thread, so counters and views change only there. An event-bus subscriber reports
 * accompaniment status, playback completion and microphone volume. release() unregisters that
 * subscriber, cancels the timers and frees the recorder and the player.
 */
package com.zennorix.huijiao.dynamic.module;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.event.AccompanyPlayingEvent;
import com.zennorix.huijiao.dynamic.event.MicVolumeEvent;
import com.zennorix.huijiao.dynamic.event.PlayCompleteEvent;
import com.zennorix.huijiao.dynamic.event.RecordResetEvent;
import com.zennorix.huijiao.dynamic.publish.IDynamicCallback;
import com.zennorix.huijiao.dynamic.publish.RippleView;
import com.zennorix.huijiao.dynamic.voice.view.DynamicVoiceRecorderLayout;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.record.AudioRecordManager;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicRecordModule extends DynamicModuleBase implements View.OnClickListener {
    private ImageView recordButton;
    private TextView recordHint;
    private DynamicVoiceRecorderLayout voiceRecorderLayout;
    private ImageView revertButton;
    private ImageView confirmButton;
    private View functionLayout;
    /**
     * 播放或录音时长
     */
    private TextView recordTime;
    private TextView musicName;
    /**
     * Seconds counted during the current recording; RecordTimerTask raises it and stopRecordTimer
     * resets it to 0.
     */
    private int elapsedSeconds = 0;
    /**
     * Length of the kept take, used for the playback labels and as the stop point of the playback
     * counter.
     */
    private int recordDuration;
    /**
     * Set from AccompanyPlayingEvent and passed to startRecord; confirm and cancel clear it.
     */
    private boolean playingAccompany;
    private Timer recordTimer;
    private Timer playTimer;
    private RECORD recordState = RECORD.NORMAL;
    /**
     * Both limits are read from preferences once, in the constructor.
     */
    private int maxRecordSeconds;
    private int minRecordSeconds;
    /**
     * Ten volume frames, indexed 0 to 9 by onPlayingVolumeEvent.
     */
    private Drawable[] animationDrawables;
    private RippleView rippleView;
    private BaseActivity activity;
    /**
     * Non-null only while registered on the bus, which keeps initViews from registering a second
     * subscriber.
     */
    private EventSubscriber eventSubscriber;
    private IDynamicCallback callback;

    /**
     * 录音按钮状态
     * 若无播放录音，为正常、录音中；
     * 若开始播放录音，为播放、暂停中。
     * 在关闭音频资源后，重置为正常状态
     */
    protected enum RECORD {
        NORMAL, RECORDING, PLAY, PAUSE
    }

    public DynamicRecordModule(View layoutView, BaseActivity activity, IDynamicCallback callback) {
        super(layoutView);
        this.activity = activity;
        this.callback = callback;
        // activity is assigned first, because the drawables are loaded through its resources.
        loadConfigAndAnimations();
    }

    @Override
    protected void initViews(View layoutView) {
        recordButton = layoutView.findViewById(R.id.iv_dynamic_voice_record);
        recordHint = layoutView.findViewById(R.id.tv_dynamic_voice_record_hint);
        recordButton.setOnClickListener(this);

        voiceRecorderLayout = layoutView.findViewById(R.id.voice_recorder);
        revertButton = layoutView.findViewById(R.id.iv_dynamic_voice_record_revert);
        revertButton.setOnClickListener(this);
        confirmButton = layoutView.findViewById(R.id.iv_dynamic_voice_record_confirm);
        confirmButton.setOnClickListener(this);
        musicName = layoutView.findViewById(R.id.tv_dynamic_music_name);
        functionLayout = layoutView.findViewById(R.id.ll_dynamic_voice_function);
        recordTime = layoutView.findViewById(R.id.tv_dynamic_voice_record_time);
        if (eventSubscriber == null) {
            eventSubscriber = new EventSubscriber();
            EventBusHelper.register(eventSubscriber);
        }
        rippleView = layoutView.findViewById(R.id.rv_voice);
    }

    @Override
    public void release() {
        if (eventSubscriber != null) {
            EventBusHelper.unregister(eventSubscriber);
            eventSubscriber = null;
        }

        // recordTimer exists only once a recording has started, hence the null check.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        stopPlayTimer();
        AudioRecordManager.getInstance().releaseRecord();
        AudioRecordManager.getInstance().releasePlayAndMix();
        // Returns the button logic to its first state, so the next click asks for permission
        // again.
        recordState = RECORD.NORMAL;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dynamic_voice_record:
                // In NORMAL a click needs the microphone permission; only a grant starts
                // recording, shows the recorder overlay and moves to RECORDING. Denial and
                // never-asked show the same dialog and leave the state at NORMAL.
                if (recordState == RECORD.NORMAL) {
                    PermissionHelper.showPermission(activity, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            AudioRecordManager.getInstance().startRecord(playingAccompany);
                            startRecordTimer();
                            voiceRecorderLayout.setVisibility(View.VISIBLE);
                            showRecordingState();
                        }

                        @Override
                        public void permissionDenied() {
                            PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.RECORD_AUDIO);
                        }

                        @Override
                        public void permissionNeverAsked() {
                            PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.RECORD_AUDIO);
                        }
                    });
                } else if (recordState == RECORD.RECORDING) {
                    finishRecording();
                } else if (recordState == RECORD.PLAY) {
                    AudioRecordManager.getInstance().playRecorder();
                    startPlayTimer();
                    showPauseState();
                    rippleView.setVisibility(View.VISIBLE);
                    callback.playCompleted();
                } else if (recordState == RECORD.PAUSE) {
                    pauseRecord();
                }
                break;
            // Confirm stops any playback, mixes the take, shows the play controls again and asks
            // the callback to publish.
            case R.id.iv_dynamic_voice_record_confirm:
                playingAccompany = false;
                AudioRecordManager.getInstance().stopPlayRecorder();
                AudioRecordManager.getInstance().mixRecord();
                showPlayState();
                rippleView.setVisibility(View.GONE);
                callback.publishVoice();
                stopPlayTimer();
                break;
            // Revert drops the take; showRecordUI then moves the state back to NORMAL, which
            // cancelRecording does not do.
            case R.id.iv_dynamic_voice_record_revert:
                cancelRecording();
                showRecordUI();
                rippleView.setVisibility(View.GONE);
                callback.cancelPublishVoice();
                stopPlayTimer();
                break;
            default:
                break;
        }
    }


    /**
     * Stops playback and its counter and returns to PLAY, so the next click plays again.
     */
    public void pauseRecord() {
        AudioRecordManager.getInstance().stopPlayRecorder();
        stopPlayTimer();
        showPlayState();
        rippleView.setVisibility(View.GONE);
    }



    /**
     * Restores the idle panel, announces a reset on the bus and sets NORMAL.
     */
    public void showRecordUI() {
        recordButton.setImageResource(R.drawable.icon_dynamic_record_normal);
        recordHint.setText(R.string.dynamic_voice_record_start);
        revertButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        functionLayout.setVisibility(View.VISIBLE);
        musicName.setText("当前无音乐");
        EventBusHelper.post(new RecordResetEvent());

        recordTime.setVisibility(View.GONE);
        recordState = RECORD.NORMAL;
    }

    private void showRecordingState() {
        recordButton.setImageResource(R.drawable.icon_dynamic_record_recording);
        recordHint.setText(R.string.dynamic_voice_record_stop);
        recordState = RECORD.RECORDING;
    }

    /**
     * Shows the kept length as, for example, "12s" when recordDuration is 12, and sets PLAY.
     */
    private void showPlayState() {
        recordButton.setImageResource(R.drawable.icon_dynamic_record_play);
        recordHint.setText(R.string.dynamic_voice_record_play);
        revertButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.GONE);
        musicName.setText(R.string.dynamic_voice_record_tips);
        recordTime.setVisibility(View.VISIBLE);
        recordTime.setText(recordDuration + "s");
        recordState = RECORD.PLAY;
    }

    private void showPauseState() {
        recordButton.setImageResource(R.drawable.icon_dynamic_record_normal);
        recordHint.setText(R.string.dynamic_voice_record_pause);
        recordState = RECORD.PAUSE;
    }

    public int getRecordFileDuration() {
        return recordDuration;
    }

    private void loadConfigAndAnimations() {
        minRecordSeconds = PreferenceUtil.getInstance().getInt("DYNAMIC_VOICE_RECORD_TIME_MIN");
        maxRecordSeconds = PreferenceUtil.getInstance().getInt("DYNAMIC_VOICE_RECORD_TIME_MAX");
        animationDrawables = new Drawable[]{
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

    /**
     * With a minimum of 3, a take stopped at 2 seconds gets a warning and goes back to NORMAL,
     * leaving recordDuration unchanged; a take stopped at 5 keeps recordDuration 5 and moves to
     * PLAY. Either way the recorder stops and the counter is cleared.
     */
    private void finishRecording() {
        EventBusHelper.post(new RecordResetEvent());
        if (elapsedSeconds < minRecordSeconds) {
            ToastUtil.showToast("录制时间低于" + minRecordSeconds + "s");
            recordButton.setImageResource(R.drawable.icon_dynamic_record_normal);
            recordHint.setText(R.string.dynamic_voice_record_start);
            recordState = RECORD.NORMAL;
        } else {
            recordDuration = elapsedSeconds;
            showPlayState();
        }
        AudioRecordManager.getInstance().stopRecord();
        stopRecordTimer();
        voiceRecorderLayout.setVisibility(View.GONE);
    }

    public void cancelRecording() {
        playingAccompany = false;
        AudioRecordManager.getInstance().stopPlayRecorder();
        AudioRecordManager.getInstance().stopRecord();
        voiceRecorderLayout.setVisibility(View.GONE);
    }

    /**
     * The first tick comes after one second and the next ones every second; the label starts at
     * "0s/60s" when the maximum is 60.
     */
    private void startRecordTimer() {
        recordTimer = new Timer();
        recordTimer.schedule(new RecordTimerTask(), 1000, 1000);
        voiceRecorderLayout.setText(String.format("%ds/%ds", 0, maxRecordSeconds));
    }

    private void stopRecordTimer() {
        // Reached only from finishRecording in the RECORDING state or from a recording tick, so
        // startRecordTimer has already set recordTimer.
        recordTimer.cancel();
        elapsedSeconds = 0;
    }

    private void startPlayTimer() {
        playTimer = new Timer();
        playTimer.schedule(new PlayTimerTask(), 1000, 1000);
        recordTime.setText(String.format("%ds/%ds", 0, recordDuration));
    }

    /**
     * Null-safe, because release, confirm and revert may run before anything has been played.
     */
    private void stopPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * MAIN thread mode delivers every handler on the UI thread, so the handlers can change views
     * directly.
     */
    public class EventSubscriber { // public: the bus calls its handlers by reflection
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPlayingAccompanyEvent(AccompanyPlayingEvent playingEvent) {
            playingAccompany = playingEvent.isPlayingAccompany();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPlayingCompleteEvent(PlayCompleteEvent playingEvent) {
            stopPlayTimer();
            showPlayState();
            callback.playCompleted();
            rippleView.setVisibility(View.GONE);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPlayingVolumeEvent(MicVolumeEvent playingEvent) {
            // The cast applies to the volume before the integer division, which makes the frame
            // index volume divided by 9, capped at 9: a volume of 40 gives frame 4, and 100 gives
            // 11, capped to 9.
            int volumeLevel = (int) playingEvent.getVolume() / 9;
            int index = volumeLevel < 9 ? volumeLevel : 9;
            voiceRecorderLayout.setImageDrawable(animationDrawables[index]);
        }
    }

    /**
     * Runs on the Timer thread and only posts to the UI thread, where the count and the label
     * change. With a maximum of 60, the sixtieth tick shows "60s/60s", stops the recorder and the
     * timer, keeps recordDuration 60 and moves to PLAY without another click.
     */
    class RecordTimerTask extends TimerTask {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    voiceRecorderLayout.setText(String.format("%ds/%ds", elapsedSeconds, maxRecordSeconds));
                    if (elapsedSeconds >= maxRecordSeconds) {
                        ToastUtil.showToast("超过录制时间上限哦！");
                        AudioRecordManager.getInstance().stopRecord();
                        stopRecordTimer();
                        voiceRecorderLayout.setVisibility(View.GONE);

                        recordDuration = maxRecordSeconds;
                        showPlayState();
                    }
                }
            });
        }
    }

    class PlayTimerTask extends TimerTask {
        /**
         * Hides the outer counter and starts at 0 for each task, so every playback counts on its
         * own.
         */
        int elapsedSeconds;

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    recordTime.setText(String.format("%ds/%ds", elapsedSeconds, recordDuration));
                    // With recordDuration 5, the fifth tick shows "5s/5s" and cancels the timer;
                    // PlayCompleteEvent then resets the controls.
                    if (elapsedSeconds >= recordDuration) {
                        stopPlayTimer();
                    }
                }
            });
        }
    }
}

/*
 * Runs a guided loopback test that tries fixed combinations of recording source, playback stream
 * type and audio mode, and saves the combination under which the user hears their own voice.
 * loadConfig finds which candidate matches the stored settings so that runStep can skip it. The
 * start button asks for record permission, then startTest shows a countdown, starts the next
 * combination and posts countdownTask once a second. When the countdown ends, showFailedState
 * stops playback and asks whether the voice was heard: continue tries the next combination and the
 * success view saves the current one. RecordPlayTask runs on a background executor and stops when
 * the shared stopped flag is set or the loop generation changes. onDestroy restores the audio mode
 * and speakerphone state saved in onCreate.
 */
package com.zennorix.huijiao.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

public class SoundDebugActivity extends BaseActivity implements View.OnClickListener {

    //source - play - mode
    private static final int[][] PARAM_TABLE =
            new int[][]{{0, 0, 0}, {7, 0, 1}, {7, 3, 1}, {0, 3, 2}, {1, 3, 2}};
    /**
     * Each string is the hyphen-joined row of PARAM_TABLE at the same index, so loadConfig can
     * match stored values by comparing strings. For example, stored values 7, 3 and 1 give
     * "7-3-1", which is index 2. Both arrays must keep the same order and length.
     */
    private static final String[] CONFIG_CANDIDATES =
            new String[]{"0-0-0", "7-0-1", "7-3-1", "0-3-2", "1-3-2"};
    private View callDebugLayout, actionBg, startButton, contentView, successView;
    private TextView hintView, continueButton, countdownAnimView, countdownView;
    /**
     * matchedIndex stays -1 when the stored settings match no candidate, and then no step is
     * skipped. stepIndex starts at -1 so that the first advanceStep lands on 0.
     */
    private int matchedIndex = -1, stepIndex = -1, countdown = 10;
    /**
     * Written on the UI thread and read by the worker thread, always through the synchronized
     * accessors below.
     */
    private boolean stopped = false;
    private AudioManager audioManager;
    private Handler handler = new Handler();
    /**
     * Shows 10 down to 0, which is eleven ticks one second apart. On the next run countdown is -1,
     * so it switches to the failure prompt instead of posting itself again.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown >= 0) {
                showCountdown(countdown);
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                showFailedState();
            }
        }
    };

    /**
     * Captured in onCreate before any test changes the audio routing, so that onDestroy can put
     * the device back as it was.
     */
    private int savedMode;
    private boolean savedSpeakerphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            savedMode = audioManager.getMode();
            savedSpeakerphone = audioManager.isSpeakerphoneOn();
        }
        // Runs before any view exists so that matchedIndex is set before the first tap can reach
        // runStep.
        loadConfig();
        setContentView(R.layout.activity_call_debug);
        initViews();
        showInitialState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from the audio service are only logged, so the rest of onDestroy still runs.
        if (audioManager != null) {
            try {
                audioManager.setMode(savedMode);
                audioManager.setSpeakerphoneOn(savedSpeakerphone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removing the tick stops the UI countdown. stopLoop lets the worker thread leave its loop
        // at its next check of isStopped.
        handler.removeCallbacks(countdownTask);
        stopLoop();
    }

    /**
     * Each stored value defaults to 0, so with nothing stored the key is "0-0-0" and matchedIndex
     * becomes 0.
     */
    private void loadConfig() {
        int inp, out, mode;
        inp = ContextUtil.getIntConfig("config_sip_param_mic", 0);
        out = ContextUtil.getIntConfig("config_sip_param_play", 0);
        mode = ContextUtil.getIntConfig("config_sip_param_mode", 0);
        String cof = inp + "-" + out + "-" + mode;
        for (int i = 0; i < CONFIG_CANDIDATES.length; i++) {
            if (CONFIG_CANDIDATES[i].equals(cof.trim())) {
                matchedIndex = i;
                break;
            }
        }
    }

    private void initViews() {
        callDebugLayout = findViewById(R.id.call_debug_layout);
        hintView = (TextView) findViewById(R.id.debug_hint);
        actionBg = findViewById(R.id.debug_action_bg);
        startButton = findViewById(R.id.debug_action_start);
        countdownAnimView = (TextView) findViewById(R.id.debug_action_time_down_anim);
        countdownView = (TextView) findViewById(R.id.debug_action_time_down_now);
        continueButton = (TextView) findViewById(R.id.debug_action_continue);
        contentView = findViewById(R.id.debug_content);
        successView = findViewById(R.id.debug_success);
        startButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        successView.setOnClickListener(this);
        // Makes the action background a square of half the screen width, clamped between 256dp and
        // 400dp. A narrow screen keeps 256dp and a very wide one gets 400dp. The params object is
        // changed in place before the first layout pass.
        int width = DisplayUtil.getDisWidth();
        int min = DipUtil.dip2px(this, 256f);
        if (width / 2 > min) {
            if (width / 2 < DipUtil.dip2px(this, 400f)) {
                min = width / 2;
            } else {
                min = DipUtil.dip2px(this, 400f);
            }

        }
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) actionBg.getLayoutParams();
        params.height = min;
        params.width = min;
    }

    /**
     * For 10, the first tick, the number is only shown. For lower counts the animated copy grows
     * from 1x to 3x about its centre while fading out over 800 ms, which ends before the next
     * one-second tick; the static view updates at once.
     */
    private void showCountdown(final int count) {
        if (count < 10) {
            AnimationSet animationSet = new AnimationSet(true);
            ScaleAnimation scaleAnimation;
            scaleAnimation = new ScaleAnimation(1, 3, 1, 3, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setDuration(800);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(800);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            // The scale and alpha animations last the same time, so the end callback fires when
            // both are done and leaves the new number on the animated view.
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    countdownAnimView.setText(String.valueOf(count));
                }
            });
            countdownAnimView.startAnimation(animationSet);
            countdownView.setText(String.valueOf(count));
        } else {
            countdownAnimView.setVisibility(View.VISIBLE);
            countdownAnimView.setText(String.valueOf(count));
            countdownView.setText(String.valueOf(count));
        }
    }

    private void showInitialState() {
        callDebugLayout.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText("请点击下方按钮对着麦克风说话");
        startButton.setVisibility(View.VISIBLE);
        countdownAnimView.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.INVISIBLE);
    }

    /**
     * Resetting countdown before posting gives every retry the full ten seconds. advanceStep
     * starts the audio before the first tick appears.
     */
    private void startTest() {
        hintView.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.GONE);
        countdownAnimView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.INVISIBLE);
        advanceStep();
        countdown = 10;
        handler.post(countdownTask);
    }

    private void showFailedState() {
        // Stopping the loop first makes the worker release the recorder and track while the user
        // answers.
        stopLoop();
        hintView.setVisibility(View.VISIBLE);
        hintView.setText("刚才调试中能听到自己的声音吗？");
        startButton.setVisibility(View.GONE);
        countdownAnimView.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        handler.removeCallbacks(countdownTask);
        contentView.setVisibility(View.INVISIBLE);
        successView.setVisibility(View.VISIBLE);
        // Only on the last candidate played does the continue button get a new listener for good.
        // That listener sends the user to feedback instead of retrying. stepIndex can reach the last
        // index through the skip in runStep as well as through advanceStep.
        if (stepIndex == CONFIG_CANDIDATES.length - 1
                || (matchedIndex == CONFIG_CANDIDATES.length - 1
                && stepIndex == CONFIG_CANDIDATES.length - 2)) {
            continueButton.setText("不能");
            // Replacing the listener takes the continue button out of onClick, so no further retry
            // is started from it.
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new OneButtonConfirmDialog(SoundDebugActivity.this, "提示",
                            "您可以把问题反馈到寻你，我们将尽快解决.", "确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Opens the feedback page and closes this one.
                            SuggestActivity.skipTo(SoundDebugActivity.this);
                            finish();
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Records microphone audio and plays it straight back on the chosen stream type until it is
     * stopped or replaced by a newer step.
     */
    class RecordPlayTask implements Runnable {
        int source, play;
        int sampleRate = 16000;
        /**
         * This initializer runs on the UI thread inside startAudioTest, after runStep's resumeLoop
         * has raised the generation. A task from an earlier step therefore sees a mismatch and
         * exits.
         */
        int generation = currentGeneration();

        RecordPlayTask(int source, int play) {
            this.source = source;
            this.play = play;
        }

        @Override
        public void run() {
            AudioRecord audioRecord = null;
            AudioTrack audioTrack = null;
            try {
                int frequency = sampleRate;
                int channelInConfiguration = AudioFormat.CHANNEL_IN_MONO;
                int channelOutConfiguration = AudioFormat.CHANNEL_OUT_MONO;
                int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

                // Both buffers use the smallest sizes the platform reports for 16 kHz mono 16-bit
                // PCM.
                int minBufferSize =
                        AudioRecord.getMinBufferSize(frequency, channelInConfiguration,
                                audioEncoding);

                audioRecord =
                        new AudioRecord(source, frequency, channelInConfiguration, audioEncoding,
                                minBufferSize);

                int playBufferSize =
                        AudioTrack.getMinBufferSize(sampleRate, channelOutConfiguration,
                                AudioFormat.ENCODING_PCM_16BIT);
                LogUtil.i("SoundDebugActivity", "播放的buff:" + playBufferSize);
                audioTrack =
                        new AudioTrack(play, sampleRate, channelOutConfiguration,
                                audioEncoding, playBufferSize, AudioTrack.MODE_STREAM);

                audioRecord.startRecording();
                audioTrack.play();

                // len is 16000*2*20/1000 = 640 samples, which is 40 ms at 16 kHz. With k = 50 the
                // buffer holds 32000 samples, about two seconds, so each pass records two seconds
                // and then plays them back as a delayed echo.
                int len = sampleRate * 2 * 20 / 1000;
                int k = 50;
                short[] buffer = new short[len * k];
                while (true) {
                    // The stop and generation checks happen once per pass, so the loop only ends
                    // after the current record-and-play cycle finishes.
                    if (isStopped() || generation != currentGeneration()) {
                        break;
                    }
                    for (int i = 0; i < k; i++) {
                        audioRecord.read(buffer, i * len, len);
                    }
                    for (int i = 0; i < k; i++) {
                        audioTrack.write(buffer, i * len, len);
                    }
                }
                audioRecord.stop();
                audioTrack.stop();

                audioRecord.release();
                audioTrack.release();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (audioRecord != null) {
                    audioRecord.release();
                }
                if (audioTrack != null) {
                    audioTrack.release();
                }
            }
        }
    }

    /**
     * Changes the shared audio mode and turns the speakerphone on before streaming. The volume
     * keys are tied to the playback stream type. The worker then runs on the task executor rather
     * than the UI thread.
     */
    private void startAudioTest(int resource, int play, int mode) {
        AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
            audioManager.setMode(mode);
            audioManager.setSpeakerphoneOn(true);
        }
        setVolumeControlStream(play);
        LogUtil.i("SoundDebugActivity", "开始语音 参数:" + resource + "/" + play + "/" + mode);
        TaskExecutor.execute(new RecordPlayTask(resource, play));
    }

    /**
     * These accessors share the activity's lock with stopLoop, resumeLoop and currentGeneration,
     * so the worker sees updates made on the UI thread.
     */
    private synchronized boolean isStopped() {
        return stopped;
    }

    private synchronized void stopLoop() {
        stopped = true;
    }

    /**
     * Clears the stop flag and bumps the generation in one locked step. A new task can then run
     * while any older task sees the changed generation and quits.
     */
    private synchronized void resumeLoop() {
        stopped = false;
        loopGeneration++;
    }

    private int loopGeneration = 0;

    private synchronized int currentGeneration() {
        return loopGeneration;
    }

    /**
     * Wraps back to index 0 after the last candidate, so the steps cycle 0 to 4 and then repeat.
     */
    private void advanceStep() {
        stepIndex++;
        if (stepIndex >= CONFIG_CANDIDATES.length)
            stepIndex = 0;
        runStep();
    }

    /**
     * If the step equals the stored configuration, it moves one further, wrapping, so the current
     * settings are not retested. For example, with matchedIndex 0 the first step becomes 1.
     * stepIndex is updated in place so that saveParams and showFailedState see the combination
     * actually played.
     */
    private void runStep() {
        if (stepIndex < CONFIG_CANDIDATES.length) {
            try {
                resumeLoop();
                if (stepIndex != matchedIndex) {
                    int[] param = PARAM_TABLE[stepIndex];
                    startAudioTest(param[0], param[1], param[2]);
                } else {
                    stepIndex++;
                    if (stepIndex >= CONFIG_CANDIDATES.length)
                        stepIndex = 0;
                    int[] param = PARAM_TABLE[stepIndex];
                    startAudioTest(param[0], param[1], param[2]);
                }
            } catch (Exception e) {
                LogUtil.e("SoundDebugActivity", "step", e);
            }
        }
    }

    /**
     * Saves the PARAM_TABLE row for the last combination played under the same keys that
     * loadConfig reads. It also sets a flag to use the local values, and commit writes
     * synchronously.
     */
    private void saveParams() {
        int[] param = PARAM_TABLE[stepIndex];
        SharedPreferences.Editor e = ContextUtil.getSPEditor();
        e.putInt("config_sip_param_mic", param[0]);
        e.putInt("config_sip_param_play", param[1]);
        e.putInt("config_sip_param_mode", param[2]);
        e.putBoolean("Config_sip_param_USE_LOACL_PARAM", true);
        e.commit();
    }

    /**
     * Start and continue share one path. While the start button is visible, record permission is
     * requested before startTest; otherwise a visible continue button retries directly with the
     * next combination.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.debug_action_start
                || view.getId() == R.id.debug_action_continue) {
            if (startButton.getVisibility() == View.VISIBLE) {
                PermissionHelper.showPermission(this, Manifest.permission.RECORD_AUDIO,
                        new PermissionListener() {
                            @Override
                            public void permissionGranted() {
                                startTest();
                            }

                            @Override
                            public void permissionDenied() {
                                PermissionUtils.showMissingPermissionDialog(
                                        SoundDebugActivity.this, Manifest.permission.RECORD_AUDIO);
                            }

                            @Override
                            public void permissionNeverAsked() {
                                PermissionUtils.showMissingPermissionDialog(
                                        SoundDebugActivity.this, Manifest.permission.RECORD_AUDIO);
                            }
                        });
            } else {
                if (continueButton.getVisibility() == View.VISIBLE) {
                    startTest();
                }
            }
        } else if (view.getId() == R.id.debug_success) {//成功
            // Saving happens before the dialog. The dialog cannot be cancelled, and both of its
            // buttons finish the activity, the second also opening a random call.
            saveParams();
            ConfirmDialog confirmDialog =
                    new ConfirmDialog(this, "提示", "调试成功", "确定", "进入随机呼",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                            CallActivity.skipRandomCall(SoundDebugActivity.this);
                        }
                    });
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    public static void skipTo(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SoundDebugActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Bottom bar that records a voice clip while its record button is held, then swaps to a play bar
 * showing the clip length. Tapping the clip area starts or stops playback through the shared
 * MediaPlayerManager, whose events this view receives as its listener. The send button uploads the
 * clip through Bs2Manager and reports start and finish to the Callback. The remove button returns
 * the bar to recording mode. Detaching from the window stops playback, unregisters the listener
 * and cancels any recording in progress.
 */
package com.zennorix.huijiao.webview.ui.voicestory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseView;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.player.YMediaPlayerListener;
import com.zennorix.huijiao.record.BLAudioRecorder;
import com.zennorix.huijiao.record.RecordAudioInfo;
import com.zennorix.huijiao.record.RecordManager;
import com.zennorix.huijiao.upload.Bs2Manager;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.File;

public class VoiceRecordBar extends FrameLayout implements BaseView, YMediaPlayerListener {

    View recordButton;
    View playBar;
    ProgressBar progressBar;
    ImageView playButton;
    TextView durationText;

    /**
     * Last finished recording; null until the first recordEnd, and sendRecord does nothing before
     * that.
     */
    @Nullable
    private RecordAudioInfo recordInfo;
    @Nullable
    private Callback callback;

    public VoiceRecordBar(@NonNull Context context) {
        this(context, null);
    }

    public VoiceRecordBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    /**
     * Called from the hosting activity's onPause.
     */
    public void stop(){
        stopRecording();
        stopPlaying();
    }

    private void initView() {
        // Inflated with this view as parent and attached, so the findViewById calls below search
        // the bar's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_webview_record_bar, this, true);
        recordButton = findViewById(R.id.btn_record);

        playBar = findViewById(R.id.layout_play_bar);
        progressBar = (ProgressBar)findViewById(R.id.pb_record);
        playButton = (ImageView) findViewById(R.id.iv_play_btn);
        durationText = (TextView) findViewById(com.zennelia.baseall.R.id.tv_duration);

        playButton.setVisibility(View.VISIBLE);

        // Registered here and again in onAttachedToWindow, cleared to null in onDetachedFromWindow.
        MediaPlayerManager.getInstance().setYMediaPlayerListener(this);

        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("VoiceRecordBar", "mBtnRecord onTouch evt:" + event.getAction());
                // Pressing starts recording and releasing or ACTION_CANCEL stops it. Other actions
                // are ignored. Returning true consumes every touch on the button.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Dimmed while pressed; the alpha is restored in recordEnd, in recordCancel,
                    // or when no cache directory exists.
                    recordButton.setAlpha(0.7f);
                    startRecording();
                } else if(event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL){
                    stopRecording();
                }
                return true;
            }
        });

        // Starts in recording mode, with the play bar hidden.
        setUiState(false);
        bindClickListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again so that a bar reattached after onDetachedFromWindow cleared the listener
        // still gets playback events.
        MediaPlayerManager.getInstance().setYMediaPlayerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("VoiceRecordBar", "onDetachedFromWindow");
        MediaPlayerManager.getInstance().stop();
        MediaPlayerManager.getInstance().setYMediaPlayerListener(null);

        // Cancels rather than stops, so a clip cut off by detaching is never turned into
        // recordInfo.
        RecordManager.getRecorder().cancelRecord();
    }

    private void bindClickListeners() {
        findViewById(R.id.layout_record).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any recording are ignored. Otherwise a tap stops the current
                // playback, or plays the recorded file when nothing is playing and its path is not
                // empty.
                if(recordInfo != null) {
                    if(MediaPlayerManager.getInstance().isPlaying()){
                        MediaPlayerManager.getInstance().stop();
                    } else {
                        if(!StringUtil.isEmpty(recordInfo.recordingUrl)) {
                            MediaPlayerManager.getInstance().playUrl(recordInfo.recordingUrl);
                        }
                    }
                }
            }
        });

        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRecord();
            }
        });

        findViewById(R.id.iv_remove_record).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to recording mode without clearing recordInfo; the next recordEnd
                // replaces it.
                MediaPlayerManager.getInstance().stop();
                setUiState(false);
            }
        });
    }

    private void setUiState(boolean recorded) {
        if(recorded){
            recordButton.setVisibility(View.GONE);
            playBar.setVisibility(View.VISIBLE);
        } else {
            recordButton.setVisibility(View.VISIBLE);
            playBar.setVisibility(View.GONE);
        }
    }

    private void showDuration(RecordAudioInfo recordInfo) {
        // Integer division drops the fraction, so a 4500 ms clip shows as "4s".
        long duration = recordInfo.recordingDuration / 1000;
        durationText.setText(duration+"s");
    }


    private void startRecording() {
        // Recording needs the application's external cache directory. When there is none, a toast
        // is shown, the button is restored and no callback fires.
        final File filedir = BLHJApplication.app.getExternalCacheDir();
        if (filedir == null) {
            ToastUtil.showToast("录音失败，保存文件失败");
            recordButton.setAlpha(1.0f);
            return;
        }

        if(callback != null){
            callback.onRecordStart();
        }

        RecordManager.getRecorder().startRecord(filedir.getPath(), 2000, 60000,
                100, new BLAudioRecorder.RecordListener() {
                    @Override
                    public void recordBegin(boolean b, String s) {

                    }

                    @Override
                    public void recordProcess(long l) {

                    }

                    @Override
                    public void recordEnd(String s, long l) {
                        recordButton.setAlpha(1.0f);
                        // The file path and duration in milliseconds reported here are kept for
                        // playback, showDuration and sendRecord.
                        recordInfo = new RecordAudioInfo(s, l);
                        setUiState(true);
                        showDuration(recordInfo);
                    }

                    @Override
                    public void recordCancel() {
                        recordButton.setAlpha(1.0f);
                        ToastUtil.showToast("录音时间过短，录制取消");
                    }

                    @Override
                    public void recordLevel(int i) {

                    }
                });
    }

    private void stopRecording(){
        RecordManager.getRecorder().stopRecord();
    }

    private void sendRecord(){
        LogUtil.i("VoiceRecordBar", "sendRecord");
        if(recordInfo == null){
            return;
        }
        Bs2Manager.getInstance().uploadAudio2("VoiceRecordBar", recordInfo.recordingUrl, new IUploader.IUploaderEventListener() {
            @Override
            public void onStart(IUploader iUploader) {
                LogUtil.i("VoiceRecordBar", "record upload onStart");

                if(callback != null) {
                    callback.onSendStart();
                }
            }

            @Override
            public void onProcess(IUploader uploader, float percent, long uploaded, long total) {

            }

            @Override
            public void onComplete(IUploader iUploader, String s) {
                // When there is no callback or the result string is empty, the bar stays in play
                // mode and nothing is reported.
                if (callback != null && !TextUtils.isEmpty(s)) {
                    // the uploaded URL ends with the file name
                    String fileName = s.substring(s.lastIndexOf("/") + 1);
                    LogUtil.i("VoiceRecordBar", "record upload complete fileName:" + fileName);
                    setUiState(false);
                    callback.onSendFinish(fileName, recordInfo.recordingDuration);
                }
            }

            @Override
            public void onError(IUploader iUploader, int i) {
                LogUtil.e("VoiceRecordBar", "record upload error:" + i);
                ToastUtil.showToast("录音上传失败");
            }
        });
    }

    private void stopPlaying() {
        // Checks isPlaying first, so stop() is only called while audio is playing.
        if(MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
    }

    @Override
    public void onPlayStart() {
        playButton.setImageResource(R.drawable.ic_music_pause);
    }

    @Override
    public void onPlayStop() {
        // onPlayStop, onCompletion and onError all reset the play icon and the progress bar, so
        // the bar looks idle after any kind of end.
        playButton.setImageResource(R.drawable.ic_music_play);
        progressBar.setProgress(0);
    }

    @Override
    public void onCompletion() {
        playButton.setImageResource(R.drawable.ic_music_play);
        progressBar.setProgress(0);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onError(int what, int extra) {
        ToastUtil.showToast("播放错误:" + what);
        playButton.setImageResource(R.drawable.ic_music_play);
        progressBar.setProgress(0);
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onProgress(String url, boolean isPrepared, int total, int rest, int percentage) {
        // The progress bar shows the percentage value it receives directly.
        progressBar.setProgress(percentage);
    }

    /**
     * Implemented by the hosting activity. onSendStart and onSendFinish frame one upload, and
     * onRecordStart fires before each recording begins.
     */
    interface Callback {
        void onRecordStart();

        void onSendStart();

        /**
         * 发送结束
         * @param fileName 文件名
         * @param duration 时长，毫秒
         */
        void onSendFinish(String fileName, long duration);
    }
}

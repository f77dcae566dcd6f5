/*
 * A singleton that records microphone audio to one fixed AAC file, plays it back and uploads it,
 * while moving the app's live-room or chat audio out of the way. While recording or playing, it
 * mutes remote streams and may close the mic through AudioEffectHelper. Stopping, failing,
 * completing or leaving the playing state restores them. It is the PlaybackInfoListener for its
 * MediaPlayerPlayback and passes every event on to listeners added with addPlaybackInfoListener.
 * prepareRecordDir fixes the output path before each recording, playback, path query and upload,
 * so all of them use the same file.
 */
package com.zennorix.huijiao.utils.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.call.CallSession;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.service.DynamicWithVoicePublishManager;
import com.zennorix.huijiao.upload.Bs2Manager;
import com.zennorix.huijiao.webview.config.WebDirConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordUtils implements MediaPlayerPlayback.PlaybackInfoListener {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RecordUtils instance;

    private File recordDir;

    private Context context;
    private MediaRecorder recorder;

    /**
     * Joined directly onto the directory path, so it keeps its leading slash; every recording uses
     * this same name.
     */
    private String fileName = "/record_file.acc";

    private String recordFilePath;
    private boolean recording = false;
    private MediaPlayerPlayback playback;

    private List<MediaPlayerPlayback.PlaybackInfoListener> playbackListenerList;
    private String destFileDir;

    private RecordUtils() {
        playbackListenerList = new ArrayList<>();
        context = BLHJApplication.getContextObject();
        setDestFileDir(WebDirConfig.DEFAULT_DIR);
    }

    public static RecordUtils getInstance() {
        if (instance == null) {
            synchronized (RecordUtils.class) {
                if (instance == null) {
                    instance = new RecordUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 设置录音文件的存放目录
     */
    public void setDestFileDir(String destFileDir) {
        this.destFileDir = destFileDir;
    }

    /**
     * 获取录音文件的存放目录
     */
    public String getDestFileDir() {
        return destFileDir;
    }

    public void addPlaybackInfoListener(MediaPlayerPlayback.PlaybackInfoListener listener) {
        // Listeners already in the list, by equals, are not added a second time.
        if (!playbackListenerList.contains(listener))
            playbackListenerList.add(listener);
    }

    public void removePlaybackInfoListener(MediaPlayerPlayback.PlaybackInfoListener listener) {
        playbackListenerList.remove(listener);
    }

    public void clearPlaybackInfoListener() {
        playbackListenerList.clear();
    }

    /**
     * destFileDir is used when it is non-empty and is created if missing. When it is empty and no
     * directory was chosen before, the app's external files directory is used, then the internal
     * one. recordDir is kept between calls, so after an empty destFileDir the last directory is
     * reused.
     */
    private File prepareRecordDir() {
        if (!TextUtils.isEmpty(destFileDir)) {
            recordDir = new File(destFileDir);
            if (!recordDir.exists()) {
                recordDir.mkdirs();
            }
        }
        if (recordDir == null) {
            recordDir = context.getExternalFilesDir(null);
            if (recordDir == null) {
                recordDir = context.getFilesDir();
            }
        }
        // Example: a destFileDir of /x/dir gives /x/dir/record_file.acc.
        recordFilePath = recordDir.getAbsoluteFile() + fileName;
        return recordDir;
    }


    public MediaPlayerPlayback getPlayback() {
        // Returns the stored playback, or a new one reporting to this object when none is stored.
        // The new one is not saved here, so playRecord and pauseRecord assign the result to
        // playback themselves.
        return playback == null ? new MediaPlayerPlayback(context, this) : playback;
    }

    public void stopStream() {
        // Acts only in the live or chat category. Remote audio is muted in both, and the mic is
        // closed only when the live room publishes audio or the chat call state is 1.
        if (CallCategory.inLiveCategory() || CallCategory.inChatCategory()) {
            AudioEffectHelper.getAudioSDKInstance().muteAllRemoteAudioStreams(true);
            if (CallCategory.inLiveCategory() && RoomData.getInstance().getEnablePublishAudio() || CallCategory.inChatCategory() && CallSession.callState == 1) {
                AudioEffectHelper.getAudioSDKInstance().closeMic();
            }
        }
    }

    public void startStream() {
        //重新播放yy流
        if (CallCategory.inLiveCategory() || CallCategory.inChatCategory()) {
            // This mirrors stopStream under the same conditions: remote audio is unmuted and the
            // mic is reopened.
            AudioEffectHelper.getAudioSDKInstance().muteAllRemoteAudioStreams(false);
            if (CallCategory.inLiveCategory() && RoomData.getInstance().getEnablePublishAudio() || CallCategory.inChatCategory() && CallSession.callState == 1) {
                AudioEffectHelper.getAudioSDKInstance().openMic(null);
            }
        }
    }

    /**
     * 开始录制
     */
    public void startRecord(OnResultListener listener) {
        //停止yy流
        stopStream();
        //停止播放器
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
        //先停止上次的录制
        if (recording) {
            stopRecord(null);
            stopStream();
        }
        recordDir = prepareRecordDir();

        recorder = new MediaRecorder();
        try {
            // The setters follow the order MediaRecorder requires: audio source, output format,
            // output file and encoder settings, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setOutputFile(recordFilePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(44100);
            recorder.setAudioSamplingRate(44100);
            recorder.prepare();
            recorder.start();
            recording = true;
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure releases the half-configured recorder, restores the streams and reports
            // onFail. recording stays false here.
            recorder.release();
            recorder = null;
            startStream();
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord(OnResultListener listener) {
        // Does nothing, and calls no callback, when no recorder exists. MediaRecorder.stop throws
        // if no valid audio was captured, for example when it is called right after start. The
        // catch then releases the recorder, clears recording, restores the streams and reports
        // onFail.
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
                recording = false;
                //停止录制重新播放yy流
                startStream();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recording = false;
            //重新播放yy流
            startStream();
            if (listener != null) {
                listener.onFail();
            }
        }

    }

    /**
     * The path is recomputed, so a change made with setDestFileDir takes effect on the next call.
     */
    public String getRecordPath() {
        recordDir = prepareRecordDir();
        return recordFilePath;
    }

    /**
     * 上传Record
     */
    public void uploadRecord(DynamicWithVoicePublishManager.IUploaderEventListener uploaderEventListener) {
        recordDir = prepareRecordDir();
        Bs2Manager.getInstance().upload(true, "uploadRecord", 9, recordFilePath, uploaderEventListener);
    }

    /**
     * 删除Record
     */
    public boolean deleteRecord(String path) {
        // Returns false for an empty path or a missing file; otherwise returns the result of
        // delete.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 播放Record
     */
    public void playRecord() {
        if (!TextUtils.isEmpty(getRecordPath())) {
            playback = getPlayback();
            // Stopping sets ignoreNextLoad, so a playing recording starts again on a new player. A
            // paused one has the same file name and only resumes.
            if (playback.isPlaying()) {
                playback.onStop();
            }
            playback.playFromMedia(getRecordPath());
        }
    }

    /**
     * 暂停播放
     */
    public void pauseRecord() {
        playback = getPlayback();
        if (playback.isPlaying()) {
            playback.stop();
        }
    }

    public void onDestroy() {

        if (playback != null && playback.isPlaying()) {
            playback.stop();
        }
        // Only the reference is dropped; registered listeners stay in the list.
        playback = null;
    }

    @Override
    public void onPlaybackStateChange(int state, long position) {
        // 3: playing
        if (state == 3) {
            //停止yy流
            stopStream();
        } else {
            //重新播放yy流
            startStream();
        }

        // Events are passed on after the streams are switched, in the order the listeners were
        // registered.
        for (MediaPlayerPlayback.PlaybackInfoListener listener : playbackListenerList) {
            listener.onPlaybackStateChange(state, position);
        }
    }

    @Override
    public void onPlaybackCompleted() {
        //重新播放yy流
        startStream();

        for (MediaPlayerPlayback.PlaybackInfoListener listener : playbackListenerList) {
            listener.onPlaybackCompleted();
        }
    }

    public interface OnResultListener {
        void onSuccess();

        void onFail();
    }
}

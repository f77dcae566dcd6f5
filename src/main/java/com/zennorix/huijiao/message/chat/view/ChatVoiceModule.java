/*
 * Records, uploads and plays chat voice clips. startRecord starts the shared recorder with length
 * limits read from preferences. When a recording ends and was not discarded, its path and duration
 * in whole seconds become a RecordAudioInfo, which sendRecord uploads and hands to the chat view.
 * The discard flag passed to stopRecord decides whether the clip being stopped is sent; release
 * clears the view references and discards any clip in progress. uploadRecord re-uploads a clip
 * described by JSON for resending, and playRecord plays a URL through the shared player.
 */
package com.zennorix.huijiao.message.chat.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.record.BLAudioRecorder;
import com.zennorix.huijiao.record.RecordAudioInfo;
import com.zennorix.huijiao.record.RecordManager;
import com.zennorix.huijiao.service.DynamicWithVoicePublishManager;
import com.zennorix.huijiao.upload.Bs2Manager;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.File;

public class ChatVoiceModule {
    private static String TAG = "ChatVoiceModule";
    private View view;
    private IChatViewInterface chatViewInterface;

    /**
     * Static, so the values written by initView in one instance apply to every instance; these
     * initial values hold only until initView runs.
     */
    private static int recordMinDurationMs = 1000;
    private static int recordMaxDurationMs = 60000;
    private RecordAudioInfo recordAudioInfo;
    /**
     * Read in recordEnd to decide whether the finished clip is sent; true means the clip is
     * dropped.
     */
    private boolean discardRecord;

    public ChatVoiceModule(View rootView, IChatViewInterface iChatViewInterface){
        view=rootView;
        chatViewInterface = iChatViewInterface;
        initView();
    }

    public void initView() {
        // The preferences hold seconds, so each value is multiplied by 1000; for example, a stored
        // 60 gives 60000 ms.
        recordMinDurationMs = PreferenceUtil.getInstance().getInt("CHAT_VOICE_RECORD_TIME_MIN") * 1000;
        recordMaxDurationMs = PreferenceUtil.getInstance().getInt("CHAT_VOICE_RECORD_TIME_MAX") * 1000;
    }

    /**
     * The references are cleared before stopRecord(true), so a recordEnd that arrives late neither
     * sends a clip nor reaches the view.
     */
    public void release(){
        recordAudioInfo = null;
        chatViewInterface = null;
        view = null;
        stopRecord(true);
    }

    public void startRecord() {
        // A second start while the shared recorder is busy is ignored, so the recording in
        // progress and its discard flag are left unchanged.
        if (RecordManager.getRecorder().isRecording()) {
            return;
        }

        discardRecord = false;
        File extDir = BLHJApplication.app.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and there is then
        // no directory to write the recording to.
        if (extDir == null) {
            tv.athena.util.toast.ToastUtil.showToast("录音失败，保存文件失败");
            return;
        }
        RecordManager.getRecorder().startRecord(extDir.getPath(), recordMinDurationMs, recordMaxDurationMs, 1000, new BLAudioRecorder.RecordListener() {
            @Override
            public void recordBegin(boolean resumed, String outputPath) {

            }

            @Override
            public void recordProcess(long currentDurationMs) {
                LogUtil.i(getTag(), "chat voice timer(BLAudioRecorderFactory):" + currentDurationMs);
            }

            @Override
            public void recordEnd(String outputPath, long durationMs) {
                LogUtil.i(getTag(), "[recordEnd]->outputPath:" + outputPath + ", durationMs:" + durationMs);
                // startRecord resets this flag. stopRecord sets it for the clip being stopped.
                if (!discardRecord) {
                    // Integer division truncates to whole seconds; for example, 1999 ms becomes 1
                    // and 60000 ms becomes 60.
                    recordAudioInfo = new RecordAudioInfo(outputPath, durationMs / 1000);
                    sendRecord();
                }
            }

            @Override
            public void recordCancel() {

            }

            @Override
            public void recordLevel(int level) {

            }
        });
    }

    public void stopRecord(boolean discardRecord) {
        // The flag is stored even when nothing is recording, but startRecord resets it to false
        // before the next clip.
        this.discardRecord = discardRecord;
        if (!RecordManager.getRecorder().isRecording()) {
            return;
        }
        RecordManager.getRecorder().stopRecord();
    }

    private void sendRecord() {
        LogUtil.i(TAG, "sendRecord");
        if (null != recordAudioInfo) {
            // The clip is captured here, so the view receives this clip even if a later recording
            // replaces the field before the upload finishes.
            final RecordAudioInfo sentInfo = recordAudioInfo;
            Bs2Manager.getInstance().uploadAudio(TAG, recordAudioInfo.recordingUrl, new DynamicWithVoicePublishManager.IUploaderEventListener() {
                @Override
                public void onStart(IUploader iUploader) {

                }

                @Override
                public void onGetFileName(String s) {

                }

                @Override
                public void onProcess(IUploader uploader, float percent, long uploaded, long total) {

                }

                @Override
                public void onComplete(IUploader iUploader, String s) {
                    LogUtil.i(getTag(), "onComplete");
                    // The field is checked because release sets it to null; after release, a late
                    // completion is dropped.
                    if (null != recordAudioInfo) {
                        // The local file path is replaced with the name returned by the upload
                        // before the clip is handed to the view.
                        sentInfo.recordingUrl = s;
                        if (chatViewInterface!=null)
                            chatViewInterface.recordSend(sentInfo);
                    }
                }

                @Override
                public void onError(IUploader iUploader, int i) {
                    // The view still receives the clip, with the local file path left in
                    // recordingUrl.
                    tv.athena.util.toast.ToastUtil.showToast("录音上传失败");
                    if (chatViewInterface!=null)
                        chatViewInterface.recordSend(sentInfo);
                }
            });
        }
    }

    public void uploadRecord(String content, final IResendVoice resendVoice) {
        LogUtil.i(TAG, "uploadRecord for resend");
        // content is JSON with an "audioUrl" to upload and a "duration" that is handed on with the
        // result.
        if (!StringUtil.isEmpty(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (jsonObject != null) {
                String url = jsonObject.getString("audioUrl");
                final String duration = jsonObject.getString("duration");
                Bs2Manager.getInstance().uploadAudio(TAG, url, new DynamicWithVoicePublishManager.IUploaderEventListener() {
                    @Override
                    public void onStart(IUploader iUploader) {

                    }

                    @Override
                    public void onGetFileName(String s) {

                    }

                    @Override
                    public void onProcess(IUploader uploader, float percent, long uploaded, long total) {

                    }

                    @Override
                    public void onComplete(IUploader iUploader, String s) {
                        LogUtil.i(getTag(), "onComplete");

                        // Long.valueOf throws NumberFormatException if "duration" is missing or
                        // not numeric text.
                        RecordAudioInfo recordAudioInfo = new RecordAudioInfo(s, Long.valueOf(duration));
                        resendVoice.onComplete(recordAudioInfo);
                    }

                    @Override
                    public void onError(IUploader iUploader, int i) {
                        // On error resendVoice is never called, so the caller gets only this
                        // toast.
                        tv.athena.util.toast.ToastUtil.showToast("录音上传失败");
                    }
                });
            }
        }
    }

    public void playRecord(String url) {
        LogUtil.i(TAG, "playRecord");
        // Null or empty URLs are ignored, so the player is never asked to play one.
        if (!StringUtil.isEmpty(url)) {
            MediaPlayerManager.getInstance().playUrl(url);
        }
    }

    /**
     * Used by the anonymous listeners to get the shared log tag.
     */
    static String getTag() {
        return TAG;
    }

    public interface IResendVoice{
        void onComplete(RecordAudioInfo recordAudioInfo);
    }
}

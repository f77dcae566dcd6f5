/*
 * Captures played-back audio per speaker into the shared cache and sends user reports to the audit
 * repository. init registers this listener and enables audio data indication; after that, each
 * onAudioPlayData call stores a frame under the current room id and speaker uid. For voice
 * reports, report takes the reported user's last 20 seconds of audio, writes it to external
 * storage, uploads the file and sends the resulting URL with the report. auditType 2, and reports
 * with no cached audio, are sent without audio. close unregisters this listener and clears this
 * room's cache.
 */
package tv.athena.live.component.business.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.yy.liveplatform.proto.nano.LpfAudit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.api.report.ReportApi;
import tv.athena.live.base.arch.IComponentViewModel;
import tv.athena.live.base.manager.ComponentContext;
import tv.athena.live.basesdk.liveroom.LivePlatformSdk;
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener;
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle;
import tv.athena.live.component.business.report.cache.AudioCacheService;
import tv.athena.live.component.business.report.repository.ReportRepository;
import app.log3.Logger2;
import tv.athena.live.utils.UploadUtil;
import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.ServiceFailResult;
import tv.athena.service.api.ua34a;
import tv.athena.util.common.FileUtils;

public class ReportService extends AbscThunderEventListener implements IComponentViewModel {
    private final static String DIR_NAME = ".audioOutput";
    private final static String TAG = "ReportService";

    private final ComponentContext mComponentContext;
    private final ReportRepository mRepository = new ReportRepository();
    private final ThunderHandle mThunderHandle;

    public ReportService(ComponentContext componentContext) {
        mComponentContext = componentContext;
        mThunderHandle = componentContext.getThunderHandle();
    }

    /**
     * The room id is the sid as a string, or empty when there is no common view model. sendReport
     * reports a failure to the listener when the id is empty.
     */
    private String getRoomId() {
        if (mComponentContext != null && mComponentContext.getCommonViewModel() != null) {
            return mComponentContext.getCommonViewModel().getSid() + "";
        }
        return "";
    }

    public void init() {
        Logger2.i(TAG, "init");
        mThunderHandle.registerThunderEventListener(this);
        mThunderHandle.enableAudioDataIndication(true);
    }

    @Override
    public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
        Logger2.i(TAG, "onJoinRoomSuccess");
        super.onJoinRoomSuccess(channel, uid, elapsed);
    }

    @Override
    public void onAudioPlayData(byte[] audioData, long totalVolume, long nSampleRate, String uid, long nSamples) {
        super.onAudioPlayData(audioData, totalVolume, nSampleRate, uid, nSamples);
        // Frames are dropped until a sid is known, because the cache is keyed by room id.
        if (TextUtils.isEmpty(getRoomId())) {
            Logger2.i(TAG, "onAudioPlayData roomId is empty! ");
            return;
        }
        // uid arrives as a string and is parsed into the long key. nSamples becomes the frame
        // length, which the cache sums and requires to reach 1000 before it serves any audio.
        AudioCacheService.INSTANCE.cacheAudioData(getRoomId(),
                Long.parseLong(uid), audioData, nSamples);

    }

    /**
     * auditType 2 sends the report at once without audio; any other value is treated as a voice
     * report. Results reach listener, which may be null, through onSuccess or onFailed.
     */
    public void report(Context context, final long reportedUid, final int illegalType, final int auditType,
                       final ReportApi.OnReportListener listener, final String ext) {
        if (2 == auditType) {//视频审核
            sendReport("", reportedUid, illegalType, auditType, listener, ext);

        } else {//语音审核
            // The cutoff is now minus 20 s: at a clock of 100000 ms, only frames ending after
            // 80000 ms are returned. The result is null when the room holds no cache for this uid,
            // hence the null check.
            byte[] audioData = AudioCacheService.INSTANCE.getCachedUserAudio(getRoomId(), reportedUid, System.currentTimeMillis() - 20 * 1000L);
            if (audioData != null && audioData.length > 0) {
                final String savePath = writeAudioToFile(audioData);
                if (savePath == null) {
                    Logger2.i(TAG, "failed to save audio file");
                    if (listener != null) {
                        listener.onFailed(-1, "failed to save audio file");
                    }
                    return;
                }
                // On success the URL becomes the report's image. After either outcome FileUtils.橫
                // is called with the saved path, and the report is never sent when the upload
                // fails.
                UploadUtil.getInstance().upload(context, savePath, new UploadUtil.UploadCallBack() {
                    @Override
                    public void onSuccess(String url) {
                        Logger2.i(TAG, "upload success url = " + url);
                        sendReport(url, reportedUid, illegalType, auditType, listener, ext);
                        FileUtils.橫(savePath);
                    }

                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onFailed(-1, "failed to upload");
                        }
                        Logger2.i(TAG, "upload failed url");
                        FileUtils.橫(savePath);
                    }
                });
            } else {
                Logger2.w(TAG, "audioData is empty");
                // The report still goes out with an empty image, but auditType is forced to 2, so
                // the flag passed to reportContent (auditType != 2) is false.
                sendReport("", reportedUid, illegalType, 2, listener, ext);
            }

        }

    }

    /**
     * Returns the written path, or null when the data is empty, write permission is missing or
     * writing throws. Once the stream is opened, it is closed in finally.
     */
    private String writeAudioToFile(byte[] audioData) {
        FileOutputStream outputStream = null;
        if (audioData == null || audioData.length == 0 || !hasWriteExternalStoragePermission()) {
            return null;
        }
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DIR_NAME;
        FileUtils.忆(dirPath);
        try {
            // Each report gets its own file inside the hidden .audioOutput directory, named by the
            // current millisecond time.
            String audioPath = dirPath + File.separator + "report_" + System.currentTimeMillis();
            outputStream = new FileOutputStream(audioPath);
            outputStream.write(audioData);
            outputStream.flush();
            return audioPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The check runs against the SDK's application context, so no caller context is needed.
     */
    private boolean hasWriteExternalStoragePermission() {
        return ContextCompat.checkSelfPermission(LivePlatformSdk.getInstance().getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * image holds the uploaded URL or is empty, and description holds the caller's ext. Without a
     * room id it fails with -1, because reportContent needs the id as a long.
     */
    private void sendReport(String image, long reportedUid, int illegalType, int auditType,
                            final ReportApi.OnReportListener listener, String description) {
        String roomId = getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            Logger2.i(TAG, "sendReport roomId is empty");
            if (listener != null) {
                listener.onFailed(-1, "roomId is empty");
            }
            return;
        }
        // The boolean argument is true for every auditType except 2.
        mRepository.reportContent(Long.parseLong(roomId), reportedUid, mComponentContext.getCommonViewModel().getMyUid(), 8, auditType,
                image, illegalType, auditType != 2, description, new IMessageCallback<LpfAudit.AuditReportResp>() {
                    @Override
                    public void onMessageSuccess(ua34a<LpfAudit.AuditReportResp> result) {
                        // code starts at -1, so a missing result or body counts as failure; only
                        // code 0 leads to onSuccess.
                        int code = -1;
                        if (result != null && result.忆() != null) {
                            code = result.忆().code;
                        }
                        Logger2.i(TAG, "senReport success reason code = " + code);
                        if (0 != code) {
                            if (listener != null) {
                                listener.onFailed(code, result != null && result.忆() != null ? result.忆().message : "");
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(result != null ? result.忆().data : "");
                            }
                        }
                    }

                    @Override
                    public void onMessageFail(ServiceFailResult result, Exception cause) {
                        Logger2.i(TAG, "senReport failed reason = " + (result != null ? result.toString() : ""));
                        if (listener != null) {
                            // Falls back to -1 and an empty message when no fail result is given.
                            listener.onFailed(result != null ? result.Ϡ() : -1, result != null ? result.橫() : "");
                        }
                    }

                    @NotNull
                    @Override
                    public LpfAudit.AuditReportResp get() {
                        return new LpfAudit.AuditReportResp();
                    }
                });
    }

    public void close() {
        Logger2.i(TAG, "close");
        mThunderHandle.unRegisterRtcEventListener(this);
        // Uses the room id as it is at close time. An empty id matches nothing, because
        // cacheAudioData never stores one.
        AudioCacheService.INSTANCE.clearRoomCache(getRoomId());
    }
}

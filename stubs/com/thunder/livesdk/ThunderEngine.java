// Stand-in for the Thunder live media engine (vendor SDK with native code, not served): keeps the settings it is given, plays and captures nothing, and answers as an engine alone in its room (join and leave callbacks, no remote users or streams).
package com.thunder.livesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.thunder.livesdk.video.IVideoCaptureObserver;
import com.yy.mediaframework.gpuimage.custom.IGPUProcess;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ThunderEngine {

    private static ThunderEngine sInstance;
    private static IThunderLogCallback sLogCallback;
    private static int sLogLevel;
    private static String sLogFilePath;

    private final Context mContext;
    private final String mAppId;
    private long mSceneId;
    private final ThunderEventHandler mHandler;
    private final Handler mCallbackHandler;

    private String mRoom;
    private String mUid;
    private long mJoinTime;
    private int mRoomMode;
    private int mMediaMode;
    private int mArea;
    private int mRemotePlayType;
    private boolean mUse64bitUid;
    private boolean mAudioEngineEnabled;
    private boolean mVideoEngineEnabled;
    private boolean mLocalAudioStopped = true;
    private boolean mLocalVideoStopped = true;
    private boolean mLocalVideoCapture;
    private boolean mPreviewing;
    private boolean mFrontCamera = true;
    private boolean mLoudspeakerEnabled;
    private int mLoudSpeakerVolume = 100;
    private int mMicVolume = 100;
    private int mAudioSourceType;
    private int mMirrorMode;
    private int mLocalScaleMode;
    private int mVoiceChanger;
    private boolean mAudioSaving;
    private ThunderVideoCanvas mLocalCanvas;
    private ThunderVideoEncoderConfiguration mEncoderConfig;
    private ThunderMultiVideoViewParam mMultiVideoViewParam;
    private IThunderMediaExtraInfoCallback mMediaExtraInfoCallback;
    private IVideoCaptureObserver mCaptureFrameObserver;
    private IGPUProcess mCaptureTextureObserver;
    private final Map<String, ThunderVideoCanvas> mRemoteCanvases = new HashMap<>();
    private final Set<String> mSubscribed = new HashSet<>();
    private final Set<String> mPublishUrls = new HashSet<>();
    private final Map<String, LiveTranscoding> mTranscodingTasks = new HashMap<>();

    private ThunderEngine(Context context, String appId, long sceneId, ThunderEventHandler handler, Looper looper) {
        mContext = context;
        mAppId = appId;
        mSceneId = sceneId;
        mHandler = handler;
        mCallbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static synchronized ThunderEngine createEngine(Context context, String appId, long sceneId, ThunderEventHandler handler) {
        return createWithLoop(context, appId, sceneId, handler, null);
    }

    public static synchronized ThunderEngine createEngine(ThunderEngineConfig config) {
        return createWithLoop(config, null);
    }

    public static synchronized ThunderEngine createWithLoop(Context context, String appId, long sceneId, ThunderEventHandler handler, Looper looper) {
        if (sInstance == null) {
            sInstance = new ThunderEngine(context, appId, sceneId, handler, looper);
            log(2, "createEngine appId=" + appId + " sceneId=" + sceneId);
        }
        return sInstance;
    }

    public static synchronized ThunderEngine createWithLoop(ThunderEngineConfig config, Looper looper) {
        return createWithLoop(config.context, config.appId, config.sceneId, config.handler, looper);
    }

    public static synchronized void destroyEngine() {
        if (sInstance != null) {
            sInstance.mCallbackHandler.removeCallbacksAndMessages(null);
            sInstance = null;
            log(2, "destroyEngine");
        }
    }

    public static void setLogCallback(IThunderLogCallback callback) {
        sLogCallback = callback;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void setLogFilePath(String path) {
        sLogFilePath = path;
    }

    private static void log(int level, String msg) {
        IThunderLogCallback callback = sLogCallback;
        if (callback != null && level >= sLogLevel) {
            callback.onThunderLogWithLevel(level, "ThunderEngine", msg);
        }
    }

    private void post(Runnable r) {
        if (mHandler != null) {
            mCallbackHandler.post(r);
        }
    }

    // ---- room ----

    public int setRoomConfig(int profile, int channelProfile) {
        mMediaMode = profile;
        mRoomMode = channelProfile;
        return 0;
    }

    public int setMediaMode(int mode) {
        mMediaMode = mode;
        return 0;
    }

    public int setRoomMode(int mode) {
        mRoomMode = mode;
        return 0;
    }

    public int setArea(int area) {
        mArea = area;
        return 0;
    }

    public int setUse64bitUid(boolean is64bitUid) {
        mUse64bitUid = is64bitUid;
        return 0;
    }

    public void setSceneId(long sceneId) {
        mSceneId = sceneId;
    }

    public int joinRoom(byte[] token, final String roomName, final String uid) {
        if (roomName == null || uid == null) {
            return -1;
        }
        mRoom = roomName;
        mUid = uid;
        mJoinTime = SystemClock.elapsedRealtime();
        log(2, "joinRoom room=" + roomName + " uid=" + uid);
        post(new Runnable() {
            @Override
            public void run() {
                if (roomName.equals(mRoom)) {
                    mHandler.onJoinRoomSuccess(roomName, uid, (int) (SystemClock.elapsedRealtime() - mJoinTime));
                }
            }
        });
        return 0;
    }

    public int leaveRoom() {
        if (mRoom == null) {
            return 0;
        }
        final ThunderEventHandler.RoomStats stats = new ThunderEventHandler.RoomStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinTime) / 1000);
        log(2, "leaveRoom room=" + mRoom);
        mRoom = null;
        mSubscribed.clear();
        mRemoteCanvases.clear();
        post(new Runnable() {
            @Override
            public void run() {
                mHandler.onLeaveRoom(stats);
            }
        });
        return 0;
    }

    public int updateToken(byte[] token) {
        return 0;
    }

    public int addSubscribe(String roomId, String uid) {
        mSubscribed.add(roomId + "/" + uid);
        return 0;
    }

    public int removeSubscribe(String roomId, String uid) {
        mSubscribed.remove(roomId + "/" + uid);
        return 0;
    }

    public int sendUserAppMsgData(byte[] msgData) {
        return mRoom == null ? -1 : 0;
    }

    public int sendMediaExtraInfo(ByteBuffer data, int dataLen) {
        return mRoom == null ? -1 : 0;
    }

    public int setMediaExtraInfoCallback(IThunderMediaExtraInfoCallback callback) {
        mMediaExtraInfoCallback = callback;
        return 0;
    }

    public int setParameters(String options) {
        return 0;
    }

    // ---- audio ----

    public int enableAudioEngine() {
        mAudioEngineEnabled = true;
        return 0;
    }

    public int disableAudioEngine() {
        mAudioEngineEnabled = false;
        return 0;
    }

    public int setAudioConfig(int profile, int commutMode, int scenarioMode) {
        return 0;
    }

    public int setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return 0;
    }

    public int enableCaptureVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return 0;
    }

    public int stopLocalAudioStream(boolean stop) {
        mLocalAudioStopped = stop;
        return 0;
    }

    public int stopAllRemoteAudioStreams(boolean stop) {
        return 0;
    }

    public int stopRemoteAudioStream(String uid, boolean stop) {
        return 0;
    }

    public void setAudioSourceType(int mode) {
        mAudioSourceType = mode;
    }

    public ThunderAudioFilePlayer createAudioFilePlayer() {
        return new ThunderAudioFilePlayer();
    }

    public void destroyAudioFilePlayer(ThunderAudioFilePlayer player) {
        if (player != null) {
            player.close();
        }
    }

    public ThunderAudioPcmPlayer createAudioPcmPlayer() {
        return new ThunderAudioPcmPlayer();
    }

    public void destroyAudioPcmPlayer(ThunderAudioPcmPlayer player) {
        if (player != null) {
            player.close();
        }
    }

    public void enableAudioDataIndication(boolean enablePlay) {
    }

    public int enableRenderPcmDataCallBack(boolean enable, int sampleRate, int channel) {
        return 0;
    }

    public int enableCapturePcmDataCallBack(boolean enable, int sampleRate, int channel) {
        return 0;
    }

    public void enableAudioPlaySpectrum(boolean enable) {
    }

    public int setEnableReverb(boolean enabled) {
        return 0;
    }

    public int setReverbExParameter(ThunderRtcConstant.ReverbExParameter param) {
        return 0;
    }

    public int setEnableEqualizer(boolean enabled) {
        return 0;
    }

    public int setEqGains(int[] gains) {
        return 0;
    }

    public int setEnableCompressor(boolean enabled) {
        return 0;
    }

    public int setCompressorParam(ThunderRtcConstant.CompressorParam param) {
        return 0;
    }

    public int setEnableLimiter(boolean enabled) {
        return 0;
    }

    public int setLimiterParam(ThunderRtcConstant.LimterParam param) {
        return 0;
    }

    public int setVoiceChanger(int mode) {
        mVoiceChanger = mode;
        return 0;
    }

    public void setExternalAudioProcessor(long eap) {
    }

    /** Nothing is captured, so no file is written and the saver does not start. */
    public boolean startAudioSaver(String fileName, int saverMode, int fileMode) {
        return false;
    }

    public boolean stopAudioSaver() {
        return false;
    }

    public int setMicVolume(int volume) {
        mMicVolume = volume;
        return 0;
    }

    public int enableLoudspeaker(boolean enabled) {
        mLoudspeakerEnabled = enabled;
        return 0;
    }

    public boolean isLoudspeakerEnabled() {
        return mLoudspeakerEnabled;
    }

    public int setLoudSpeakerVolume(int volume) {
        mLoudSpeakerVolume = volume;
        return 0;
    }

    public int setRemotePlayType(int playType) {
        mRemotePlayType = playType;
        return 0;
    }

    // ---- video ----

    public int enableVideoEngine() {
        mVideoEngineEnabled = true;
        return 0;
    }

    public int disableVideoEngine() {
        mVideoEngineEnabled = false;
        return 0;
    }

    public int setVideoEncoderConfig(ThunderVideoEncoderConfiguration config) {
        mEncoderConfig = config;
        return 0;
    }

    public int setLocalVideoCanvas(ThunderVideoCanvas canvas) {
        mLocalCanvas = canvas;
        return 0;
    }

    public int setRemoteVideoCanvas(ThunderVideoCanvas canvas) {
        if (canvas == null || canvas.mUid == null) {
            return -1;
        }
        mRemoteCanvases.put(canvas.mUid, canvas);
        return 0;
    }

    public int setLocalCanvasScaleMode(int mode) {
        mLocalScaleMode = mode;
        return 0;
    }

    public int setRemoteCanvasScaleMode(String uid, int mode) {
        return 0;
    }

    public int setMultiVideoViewLayout(ThunderMultiVideoViewParam params) {
        mMultiVideoViewParam = params;
        return 0;
    }

    public int enableLocalVideoCapture(boolean enable) {
        mLocalVideoCapture = enable;
        return 0;
    }

    public int startVideoPreview() {
        mPreviewing = true;
        return 0;
    }

    public int stopVideoPreview() {
        mPreviewing = false;
        return 0;
    }

    public int stopLocalVideoStream(boolean stop) {
        mLocalVideoStopped = stop;
        return 0;
    }

    public int stopRemoteVideoStream(String uid, boolean stop) {
        return 0;
    }

    public int stopAllRemoteVideoStreams(boolean stop) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        mMirrorMode = mode;
        return 0;
    }

    public int switchFrontCamera(boolean front) {
        mFrontCamera = front;
        return 0;
    }

    public int setVideoCaptureOrientation(int orientation) {
        return 0;
    }

    public int registerVideoCaptureFrameObserver(IVideoCaptureObserver observer) {
        mCaptureFrameObserver = observer;
        return 0;
    }

    public int registerVideoCaptureTextureObserver(IGPUProcess observer) {
        mCaptureTextureObserver = observer;
        return 0;
    }

    // ---- publishing ----

    public int addPublishOriginStreamUrl(String url) {
        mPublishUrls.add(url);
        return 0;
    }

    public int removePublishOriginStreamUrl(String url) {
        mPublishUrls.remove(url);
        return 0;
    }

    public int setLiveTranscodingTask(String taskId, LiveTranscoding transcoding) {
        mTranscodingTasks.put(taskId, transcoding);
        return 0;
    }

    public int removeLiveTranscodingTask(String taskId) {
        mTranscodingTasks.remove(taskId);
        return 0;
    }

    public int addPublishTranscodingStreamUrl(String taskId, String url) {
        return mTranscodingTasks.containsKey(taskId) ? 0 : -1;
    }
}

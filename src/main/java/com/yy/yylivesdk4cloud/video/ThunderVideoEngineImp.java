/*
 * Bridges the native layer to the media libraries for both sending and receiving video. On the
 * publish side, startPreview configures capture from VideoConfigManager. startEncodeVideo,
 * updatePublishVideoConfig and stopEncodeVideo switch mVideoPublishState between NONE and ENCODE
 * and cache the chosen encoder settings in mCurrentVideoConfig, which attachVideoCapture and
 * setOrientation reuse when they restart publishing. On the play side, each stream key maps to a
 * VideoStreamInfo holding its view, stream id and decode choices, plus flags saying whether the
 * view is prepared and linked. The play methods and the stream arrive/stop callbacks drive those
 * flags. init must run before most methods because it creates the maps and obtains the publisher.
 */
package com.yy.yylivesdk4cloud.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.yy.mediaframework.CameraPreviewConfig;
import com.yy.mediaframework.IPublishListener;
import com.yy.mediaframework.ITextureListener;
import com.yy.mediaframework.PublishVideoConfig;
import com.yy.mediaframework.VideoPublish;
import com.yy.mediaframework.YYVideoCodec;
import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;
import com.yy.mediaframework.stat.VideoDataStat;
import com.yy.videoplayer.VideoPlayer;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.videoplayer.stat.VideoPlayerDataStat;
import com.yy.yylivesdk4cloud.ExternalVideoSource;
import com.yy.yylivesdk4cloud.ThunderAPI;
import com.yy.yylivesdk4cloud.ThunderConstant;
import com.yy.yylivesdk4cloud.ThunderDefaultCamera;
import com.yy.yylivesdk4cloud.ThunderPlayerView;
import com.yy.yylivesdk4cloud.ThunderPreviewConfig;
import com.yy.yylivesdk4cloud.ThunderPreviewView;
import com.yy.yylivesdk4cloud.ThunderPublisher;
import com.yy.yylivesdk4cloud.ThunderScreenCapture;
import com.yy.yylivesdk4cloud.ThunderVideoCapture;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;
import com.yy.yylivesdk4cloud.helper.UidMap;
import com.yy.yylivesdk4cloud.video.serviceConfig.VideoConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Implements IPublishListener so encoded frames arrive in onEncodeFrameData, and ITextureListener
 * so preview textures can be handed to the application's camera data callback in
 * onTextureCallback.
 */
public class ThunderVideoEngineImp  implements IPublishListener, ITextureListener {

    /**
     * Keys accepted by getPublishRuntimeInfo and getPlayRuntimeInfo; any other key falls through
     * the switch and yields 0.
     */
    private static final int VIDEO_STAT_FPS = 0;
    private static final int VIDEO_STAT_BITRATE = 1;
    private static final int VIDEO_STATE_RESOLUTION = 2;

    private VideoConfigManager mVideoConfigManager;
    /**
     * Sentinel -1, used both as an error return and as the "not set yet" marker in
     * VideoStreamInfo, where it is also compared against long stream ids.
     */
    public final int INVALID_VALUE = -1;
    private VideoPublish mPublisher = null;
    /**
     * Native handle supplied by setVideoEngineCallBack; while it is 0, onEncodeFrameData and
     * onVideoRenderNotify drop their data instead of calling into native code.
     */
    private long mCallBackPtr = 0;
    /**
     * Capture source set by attachVideoCapture; several branches treat a null value the same as
     * the default camera.
     */
    private ThunderVideoCapture mCapture;

    /**
     * Read only by isUsingDefaultCamera, which requires it to be false before textures are routed
     * to the camera callback.
     */
    private boolean bMixMode = false;

    /**
     * Values for mVideoPublishState and mVideoPreviewState; ENCODE is set by startEncodeVideo and
     * updatePublishVideoConfig, NONE by stopEncodeVideo, and PREVIEW by startPreview for the
     * preview state.
     */
    final static public int YYPUBLISH_VIDEO_STATE_NONE = 0;
    final static public int YYPUBLISH_VIDEO_STATE_PREVIEW = 1;
    final static public int YYPUBLISH_VIDEO_STATE_ENCODE = 2;

    private int mVideoPublishState = YYPUBLISH_VIDEO_STATE_NONE;
    private int mVideoPreviewState = YYPUBLISH_VIDEO_STATE_NONE;

    /**
     * Created on the first successful startEncodeVideo or updatePublishVideoConfig and never set
     * back to null here, so later restarts reuse its mirror, latency, playType and mode values.
     */
    private YVideoPublishVideoConfig mCurrentVideoConfig = null;
    private ThunderVideoWellatoUtil mThunderVideoWellatoUtil;

    private Handler mUiHandler = null;

    /**
     * Per-stream play state keyed by stream key; the two observer maps are plain HashMaps keyed by
     * the uid string produced by UidMap.getStringUid.
     */
    ConcurrentHashMap<String, VideoStreamInfo> mVideoStreamInfoMap;
    HashMap<String, IVideoDecodeObserver> mVideoFrameObserverMap;
    /**
     * Delivery switch per uid: onDecodedFrameData forwards frames only when this holds true, and
     * onVideoStreamArrive / onVideoStreamStop set it to true or false.
     */
    HashMap<String, Boolean> mVideoFrameObserverEnableMap;
    private Map<String, WeakReference> mPlayViewAndStreamKeyMap = new  HashMap<String, WeakReference>();
    private OrangeFilterWrapper mOrangeFilterWrapper;
    /**
     * Singleton told the capture width and height whenever startPreview or setOrientation changes
     * the preview resolution.
     */
    private VideoFrameYuvCapture mVideoFrameCapture = VideoFrameYuvCapture.getInstance();
    private ThunderVideoPlayListener mThunderVideoPlayListener = null;
    private boolean mIsEnableWebSdkCompatibility = false;

    /**
     * Runs YYVideoCodec.testVideoEncoderCrash on a new thread and blocks the constructor for at
     * most 500 ms. If the probe takes longer, construction continues while the probe thread keeps
     * running.
     */
    public ThunderVideoEngineImp() {

        //Probe the native encoder on a separate thread, waiting at most 500 ms
        final CountDownLatch waitSync = new CountDownLatch(1);
        Runnable encoderCrashTest = new Runnable() {
            @Override
            public void run() {
                try {
                    YYVideoCodec.testVideoEncoderCrash();
                } catch (Exception e) {
                    ThunderLog.error("ThunderVideoEngineImp", "testVideoEncoderCrash crash "+e.toString());
                }
                // Counted down after the try block so the latch is released even when the probe
                // throws an Exception; a thrown Error would skip this and the constructor would
                // then wait the full 500 ms.
                waitSync.countDown();
            }
        };
        new Thread(encoderCrashTest).start();

        try {

            // The boolean result is ignored, so a timeout and a finished probe look the same to
            // the caller.
            waitSync.await(500, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            ThunderLog.error("ThunderVideoEngineImp", "testVideoEncoderCrash waitSync crash "+e.toString());
        }
    }

    /**
     * Must be called before the play and publish methods, because the maps, mPublisher and
     * mUiHandler stay null until here. Registers the play listener with YYVideoLibMgr and binds
     * mUiHandler to the main looper, which later code uses to run view work on the UI thread.
     */
    public void init()
    {
        mVideoStreamInfoMap = new ConcurrentHashMap<String, VideoStreamInfo>();
        mVideoFrameObserverMap = new HashMap<String, IVideoDecodeObserver>();
        mVideoFrameObserverEnableMap = new HashMap<String, Boolean>();

        mPublisher = VideoPublish.getInstance();
        mVideoConfigManager = VideoConfigManager.instance();
        mThunderVideoWellatoUtil= new ThunderVideoWellatoUtil(YYVideoLibMgr.instance().getAppContext());
        mThunderVideoPlayListener = new ThunderVideoPlayListener(YYVideoLibMgr.instance().getAppContext(),this);
        YYVideoLibMgr.instance().setVideoInfoListener(mThunderVideoPlayListener);
        mUiHandler = new Handler(Looper.getMainLooper());
        ThunderVideoConfig config = new ThunderVideoConfig();
        config.AsyncLoad();
    }

    public void setPreviewScaleMode(int scaleMode)
    {
        if (mPublisher != null) {
            mPublisher.setScaleMode(scaleMode);
        }
    }

    public static String getVideoEngineVersion() {
        return "Android: 200.0.19.16&200.0.16.3";
    }

    /**
     * Rebinds an already attached view to a possibly new stream id, codec or decoder, creating the
     * entry if it is absent. Returns -1 when no view is bound. Otherwise it returns 1 when the
     * view reports type 1 and 0 for any other type. The id, type and soft flag are stored in every
     * case.
     */
    public int updatePlayVideoStream(String streamKey,
                                     long streamId,
                                     int encodeType,
                                     boolean bSoftDecode) {
        int ret = INVALID_VALUE;


        boolean bEligible = mVideoStreamInfoMap.containsKey(streamKey);
        ThunderLog.info("ThunderVideoEngineImp", "updatePlayVideoStream streamKey = "+streamKey+" streamId = "+streamId+" encodeType="+encodeType+" bSoftDecode =="+Boolean.toString(bSoftDecode));
        VideoStreamInfo streamInfo;
        if (!bEligible) {
            streamInfo = new VideoStreamInfo();
            mVideoStreamInfoMap.put(streamKey, streamInfo);
        } else {
            streamInfo = mVideoStreamInfoMap.get(streamKey);
        }

        final ThunderPlayerView finalView = streamInfo.getThunderPlayerView();
        if (finalView != null) {
            long oldStreamId = streamInfo.getStreamId();
            Boolean bOld = false;

            //0:hard decode, 1:soft decode
            if ((streamInfo.getIsSoftDecodeFlag() != INVALID_VALUE) && (streamInfo.getIsSoftDecodeFlag() == 1)) {
                bOld = true;
            }

            Boolean bIsUpdateStreamTypeInfo = false;
            Boolean bIsUpdateIsSoftDecodeFlag = false;

            // A codec change is detected only when a type was stored before. A fresh
            // VideoStreamInfo starts at 1 rather than -1, so a new entry is compared against 1.
            if ((streamInfo.getEncodeType() != INVALID_VALUE) && (streamInfo.getEncodeType() != encodeType)){
                bIsUpdateStreamTypeInfo = true;
            }

            if ( bSoftDecode != bOld){
                bIsUpdateIsSoftDecodeFlag = true;
            }

            // When the stream id changed, the view is unlinked from the old id specifically.
            // Example: stored 5, new 7, linked: unlinks 5 here, and the link step below links 7.
            if ( (oldStreamId != INVALID_VALUE) && (oldStreamId != streamId)){
                if (streamInfo.isLinkedToStream()) {
                    finalView.unLinkFromStream(oldStreamId);
                    streamInfo.setLinkedToStream(false);
                }
            }

            // A codec or decoder change needs the view rebuilt, so it is unlinked and unprepared.
            // The flags are cleared so the prepare and link steps below run again.
            if (bIsUpdateStreamTypeInfo || bIsUpdateIsSoftDecodeFlag){
                if (streamInfo.isLinkedToStream()) {
                    finalView.unLinkFromStream();
                    streamInfo.setLinkedToStream(false);
                }
                if (streamInfo.isViewPrepared()) {

                    // Off the UI thread the unprepare is only posted, not awaited. The flag is
                    // cleared at once, but the main looper runs posts in order, so the prepare
                    // posted by preparePlayerView still runs after this unprepare.
                    if( Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId() ){
                        //ui thread
                        finalView.unPrepareView();
                    }else{
                        //call the UI thread
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalView.unPrepareView();

                            }
                        });
                    }
                    streamInfo.setViewPrepared(false);
                }
            }
            ThunderLog.release("ThunderVideoEngineImp", "updatePlayVideoStream isUpdateStreamType:%b, isUpdateHwOrSoftDecode:%b",bIsUpdateStreamTypeInfo,bIsUpdateIsSoftDecodeFlag);

            // preparePlayerView blocks until the view is prepared, so linking afterwards always
            // sees a prepared view.
            if (!streamInfo.isViewPrepared()) {
                preparePlayerView(finalView, encodeType, bSoftDecode);
                streamInfo.setViewPrepared(true);
            }
            if (!streamInfo.isLinkedToStream()) {

                    finalView.linkToStream(streamId);
                    streamInfo.setLinkedToStream(true);
            }
            // Reapplies the scale mode stored by startPlayVideoStream, setPlayVideoViewScaleMode
            // or updatePlayVideoView; -1 means none has been stored yet.
            if (streamInfo.getScaleMode() != INVALID_VALUE){
                finalView.setScaleMode(streamInfo.getScaleMode());
            }
            ret = finalView.getViewType() == 1 ? 1 : 0;
        }

        // Stored even when no view is bound, so a later startPlayVideoStream can link to this id
        // without waiting for another arrival.
        streamInfo.setStreamId(streamId);
        streamInfo.setEncodeType(encodeType);
        streamInfo.setIsSoftDecodeFlag(bSoftDecode?1:0);

        return ret;
    }

    /**
     * Takes effect only once a publish config exists and the value differs from the cached one.
     * Before the first encode the request is not remembered, apart from the log.
     */
    public void setLowDelayMode(boolean bLowLatency)
    {
        if(mCurrentVideoConfig != null){
            if (mCurrentVideoConfig.bLowLatency != bLowLatency) {
                mPublisher.setLowDelayMode(bLowLatency);
                mCurrentVideoConfig.bLowLatency = bLowLatency;
            }
        }

        ThunderLog.info("ThunderVideoEngineImp", "setLowDelayMode new mode "+bLowLatency+
                " old :"+(mCurrentVideoConfig!=null? mCurrentVideoConfig.bLowLatency:"null"));
    }



    /**
     * Prepares the bound view for the view type that VideoConfigManager maps from streamType, then
     * reapplies the stored scale mode. Needs an entry that already has both a scale mode and a
     * view, i.e. a prior startPlayVideoStream. Returns 1 when the mapped type is 1, otherwise 0.
     * The entry's prepared flag and encode type are not touched.
     */
    public int setDecodeType(String streamKey, int streamType) {

        if (!mVideoStreamInfoMap.containsKey(streamKey)) {
            ThunderLog.release("ThunderVideoEngineImp", "setDecodeType invalid key:%s", streamKey);
            return INVALID_VALUE;
        }

        VideoStreamInfo streamInfo = mVideoStreamInfoMap.get(streamKey);
        if (streamInfo == null) {
            ThunderLog.release("ThunderVideoEngineImp", "setDecodeType key:%s haven't streamInfo", streamKey);
            return INVALID_VALUE;
        }

        final int finalDecodeType = mVideoConfigManager.getPlayViewTypeFromStream(streamType);
        ThunderLog.info("ThunderVideoEngineImp", "setDecodeType streamKey " + streamKey + " type:" + streamType);

        if (mVideoConfigManager == null) {
            ThunderLog.error("ThunderVideoEngineImp", "setDecodeType mVideoConfigManager == null!");
            return INVALID_VALUE;
        }

        final int scaleMode = streamInfo.getScaleMode();
        if (scaleMode == INVALID_VALUE) {
            ThunderLog.error("ThunderVideoEngineImp", "setDecodeType mVideoScaleModeMap can't find scaleMode in map :" + mVideoStreamInfoMap.size());
            return INVALID_VALUE;
        }

        final ThunderPlayerView view = streamInfo.getThunderPlayerView();
        if (view == null) {
            ThunderLog.error("ThunderVideoEngineImp", "setDecodeType mVideoScaleModeMap can't find view in map :" + mVideoStreamInfoMap.size());
            return INVALID_VALUE;
        }

        // On the UI thread prepareView runs directly. Otherwise it is posted and the caller blocks
        // on the latch until the main thread has run it.
        if( Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId() ) {

            view.prepareView(finalDecodeType);

        } else {

            final CountDownLatch _barrier = new CountDownLatch(1);

            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.prepareView(finalDecodeType);
                    _barrier.countDown();
                }
            });

            try {
                // An interrupt is only logged; execution continues to setScaleMode even if the
                // posted prepare has not run yet.
                _barrier.await();
            } catch (InterruptedException e) {
                ThunderLog.error("ThunderVideoEngineImp", "setDecodeType .barrier.await" + e.toString());
            }
        }

        view.setScaleMode(scaleMode);
        ThunderLog.info("ThunderVideoEngineImp", streamKey + " setDecodeType success : scaleMode" + scaleMode + ", decodeType: " + finalDecodeType);

        return finalDecodeType == 1 ? 1 : 0;
    }

    /**
     * Returns false before init has set the config manager.
     */
    public boolean H265PlaySupport()  {
        if (null == mVideoConfigManager)
            return false;
         ThunderLog.info("ThunderVideoEngineImp", "H265PlaySupport " +mVideoConfigManager.H265PlaySupport());
        return mVideoConfigManager.H265PlaySupport();
    }

    /**
     * Registers the Wellato utility if init created it; the return value is true in every case.
     */
    public boolean startVideoEngine(){
        if(mThunderVideoWellatoUtil != null) {
            mThunderVideoWellatoUtil.register();
        }
            return true;
    }

    /**
     * Without a config manager the input stream type is returned unchanged.
     */
    public int getVideoDecodeTranscoding(int streamType)
    {
        return  (mVideoConfigManager != null) ?  mVideoConfigManager.getVideoDecodeTranscoding(streamType) : streamType;
    }

    /**
     * Without a config manager the resolutionType argument is returned, not streamType.
     */
    public int getVideoEncodeTranscoding(int streamType, int resolutionType)
    {
        return (mVideoConfigManager != null) ? mVideoConfigManager.getVideoEncodeTranscoding(streamType,resolutionType) : resolutionType;
    }

    /**
     * Counterpart of startVideoEngine; unregisters the Wellato utility and returns true.
     */
    public boolean stopVideoEngine(){
        if(mThunderVideoWellatoUtil != null) {
            mThunderVideoWellatoUtil.unRegister();
        }
        return true;
    }

    public void setVideoEngineCallBack(long callback)
    {
        mCallBackPtr = callback;
    }

    /**
     * True only when not in mix mode and the capture is a ThunderDefaultCamera or a subclass of
     * it. A null capture gives false, so textures pass through unchanged until a camera is
     * attached.
     */
    private boolean isUsingDefaultCamera() {
        return bMixMode == false && mCapture!= null && mCapture instanceof ThunderDefaultCamera;
    }

    /**
     * While encoding, stops the current source's publish, swaps in the new capture and restarts
     * publishing using the cached playType and mode. When not encoding, only the field changes and
     * the next startEncodeVideo picks the new source up.
     */
    public void attachVideoCapture(Object capture) {

        if (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE) {
            // Screen captures are matched with instanceof and external sources by exact class. A
            // null capture or a default camera stops live publishing. Any other capture class
            // leaves publishing as it is before the swap.
            if (mCapture != null && mCapture instanceof ThunderScreenCapture) {
                mPublisher.stopPublishScreenVideo();
            } else if (mCapture != null && mCapture.getClass() == ExternalVideoSource.class) {
                mPublisher.stopPublishLiveVideo();
            }
            else if (mCapture == null || mCapture instanceof ThunderDefaultCamera) {
                mPublisher.stopPublishLiveVideo();
            }
        }

        ThunderLog.info("ThunderVideoEngineImp", "detach capture: " + (mCapture==null ? "ThunderDefaultCamera":mCapture.toString()) + " mVideoPublishState"+ mVideoPublishState);

        // The argument must be a non-null ThunderVideoCapture: the cast rejects other types, and
        // the following log calls toString on it.
        mCapture = (ThunderVideoCapture)capture;

        ThunderLog.info("ThunderVideoEngineImp", "attach capture: " +mCapture.toString());

        if (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE) {
            // mCurrentVideoConfig.mode holds the profile level written by startEncodeVideo, so
            // that value is what is passed here as the mode.
            VideoEncoderConfig encodeConfig = getVideoEncoderConfigByType(mCurrentVideoConfig.playType, mCurrentVideoConfig.mode);

            List<ResolutionModifyConfig> cfgs = new ArrayList<ResolutionModifyConfig>();
            // A landscape screen capture swaps the encoder size and uses width/height-swapped
            // modify configs. Example: a 640x360 config becomes 360x640 here.
            if (mCapture.getClass() == ThunderScreenCapture.class && ((ThunderScreenCapture) mCapture).isLandscap() ) {
                int temp = encodeConfig.mEncodeWidth;
                encodeConfig.mEncodeWidth = encodeConfig.mEncodeHeight;
                encodeConfig.mEncodeHeight = temp;
                copyResolutionModifyConfigReverse(cfgs);
            } else if (mCapture != null && mCapture.getClass() != ThunderDefaultCamera.class || ((ThunderPreviewConfig)mCapture.getCaptureConfig()).captureOrientation != 1) {

                copyResolutionModifyConfig(cfgs);

            } else {
                int temp = encodeConfig.mEncodeWidth;
                encodeConfig.mEncodeWidth = encodeConfig.mEncodeHeight;
                encodeConfig.mEncodeHeight = temp;
                copyResolutionModifyConfigReverse(cfgs);
            }

            // Latency comes from the cached config rather than from the per-type lookup that
            // startEncodeVideo uses.
            encodeConfig.mLowDelay = mCurrentVideoConfig.bLowLatency;

            // Modify configs are handed to the publisher before publishing starts, using the
            // interval reported by the config manager.
            mPublisher.setResolutionModifyConfigs(cfgs,mVideoConfigManager.getCurrentIntervalSecs());

            if (mCapture instanceof ThunderScreenCapture) {
                // The screen session is created at most once per encode session; stopEncodeVideo
                // clears the flag and deinitializes the session.
                if (!mScreenCaptureInited) {
                    ThunderScreenCapture future_capture = (ThunderScreenCapture)mCapture;

                    mPublisher.initScreenLiveSession(future_capture.getMediaProjection(), this,
                                future_capture.isLandscap());
                    mScreenCaptureInited = true;
                }
                mPublisher.startPublishScreenVideo("general", null, encodeConfig);

                ThunderLog.info("ThunderVideoEngineImp", "startPublishScreenVideo %dx%d %d %d %s %b %b"
                        ,encodeConfig.mEncodeWidth,encodeConfig.mEncodeHeight,encodeConfig.mFrameRate,encodeConfig.mBitRate,encodeConfig.mEncodeType.name()
                        ,mCurrentVideoConfig.bMirrorFrontCamera,encodeConfig.mLowDelay);

            } else if (mCapture != null && mCapture.getClass() == ExternalVideoSource.class) {
                // The external source's origin-data path is set up once per encode session. The
                // publisher created here forwards each raw frame to setOriginFrameToEncode, while
                // the already-encoded overload discards its input.
                if (!mOriginYuvCaptureInited) {
                    ThunderLog.warn("ThunderVideoEngineImp", "startOriginDataCapture !");
                    mPublisher.startOriginDataCapture(this);
                    ThunderPublisher.IVideoPublisher publisher = new ThunderPublisher.IVideoPublisher() {

                        @Override
                        public void pushVideoData(byte[] data, int width, int height, int pixelFormat, int rotation, long pts) {
                            setOriginFrameToEncode(data, width, height, pixelFormat, rotation, pts);
                        }

                        @Override
                        public void pushVideoData(byte[] data, ThunderConstant.ThunderVideoEncodeType encodeType, long size, long pts) {

                        }
                    };
                    mCapture.startCapture(publisher);
                    mOriginYuvCaptureInited = true;
                }
                mPublisher.startPublishLiveVideo("general", null, encodeConfig);

                ThunderLog.info("ThunderVideoEngineImp", "startPublishLiveVideo yuv %dx%d %d %d %s %b %b"
                        ,encodeConfig.mEncodeWidth,encodeConfig.mEncodeHeight,encodeConfig.mFrameRate,encodeConfig.mBitRate,encodeConfig.mEncodeType.name()
                        ,mCurrentVideoConfig.bMirrorFrontCamera,encodeConfig.mLowDelay);


            }
            else {
                // Default camera, null capture and other capture classes publish through the
                // live-video path.
                mPublisher.startPublishLiveVideo("general", null, encodeConfig);

                ThunderLog.info("ThunderVideoEngineImp", "startPublishLiveVideo %dx%d %d %d %s %b %b"
                        ,encodeConfig.mEncodeWidth,encodeConfig.mEncodeHeight,encodeConfig.mFrameRate,encodeConfig.mBitRate,encodeConfig.mEncodeType.name()
                        ,mCurrentVideoConfig.bMirrorFrontCamera,encodeConfig.mLowDelay);
            }



        }
    }

    private CameraPreviewConfig getCameraPreviewConfigByType(int type, int mode) {
        CameraPreviewConfig cameraPreviewConfig = mVideoConfigManager.getCameraPreviewConfigByType(type,mode);

        ThunderLog.info("ThunderVideoEngineImp", "getCameraPreviewConfigByType:"+cameraPreviewConfig.toString());

        return cameraPreviewConfig;
    }

    /**
     * Returns 0 when the config manager is absent.
     */
    private int getBeautyLevelInCurrentConfig() {
        int ibeautyLevel = 0;

        if (mVideoConfigManager != null){
            ibeautyLevel = mVideoConfigManager.getCurrentBeautifyLevel();
        }

        ThunderLog.info("ThunderVideoEngineImp", "getBeautyLevelInCurrentConfig:"+ibeautyLevel);

        return ibeautyLevel;
    }

    /**
     * Defaults to true when the config manager is absent.
     */
    private boolean getPreviewShareCtxConfig() {
       boolean bShareCtx = true;

        if (mVideoConfigManager != null){
           bShareCtx = mVideoConfigManager.getPreviewShareCtxSupport();
        }

        ThunderLog.info("ThunderVideoEngineImp", "getPreviewShareCtxConfig:"+bShareCtx);

        return bShareCtx;
    }

    /**
     * Defaults to true when the config manager is absent; startPreview and startPlayVideoStream
     * both pass this value on.
     */
    private boolean getUseClear() {
        boolean bClear = true;

        if (mVideoConfigManager != null){
            bClear = mVideoConfigManager.getUseClear();
        }

        ThunderLog.info("ThunderVideoEngineImp", "getUseClear:"+bClear);

        return bClear;
    }

    private VideoEncoderConfig getVideoEncoderConfigByType(int type, int mode) {
        VideoEncoderConfig videoEncoderConfig = mVideoConfigManager.getVideoEncodeConfigByType(type, mode);

        ThunderLog.info("ThunderVideoEngineImp", "getVideoEncoderConfigByType:"+videoEncoderConfig.toString());

        return videoEncoderConfig;
    }

    private boolean checkLowDelayByType(int type) {
        return mVideoConfigManager.checkLowDelayByType(type);
    }

    /**
     * Copies only resolution, camera position, frame rate and orientation; every other field keeps
     * what the CameraPreviewConfig(0) constructor sets.
     */
    private CameraPreviewConfig toCameraPreviewConfig(ThunderPreviewConfig src) {
        CameraPreviewConfig dst = new CameraPreviewConfig(0);

        dst.mCaptureResolutionWidth = src.captureResolutionWidth;
        dst.mCaptureResolutionHeight = src.captureResolutionHeight;
        dst.mCameraPosition = src.cameraPosition;
        dst.mCaptureFrameRate = src.captureFrameRate;
        dst.mCaptureOrientation = src.captureOrientation;

        return dst;
    }

    /**
     * For screen capture, orientation 1 means landscape and a mismatch restarts encoding with the
     * cached settings. For the camera, a changed orientation swaps the capture size, then either
     * only the preview parameters are updated or encoding is stopped and restarted. Returns the
     * cached config while encoding, otherwise null, except the screen branch, which returns it
     * unconditionally.
     */
    public YVideoPublishVideoConfig setOrientation(int capture_orientation) {

        ThunderLog.info("ThunderVideoEngineImp", " setOrientation "+capture_orientation);
        YVideoPublishVideoConfig ret = null;
        if (mCapture != null && mCapture instanceof ThunderScreenCapture) {
            ThunderScreenCapture future_capture = (ThunderScreenCapture)mCapture;
            // Example: a landscape capture with orientation 0, or a portrait capture with
            // orientation 1, triggers the restart; a matching pair changes nothing.
            if ((future_capture.isLandscap()==true && capture_orientation!=1)
                    || (future_capture.isLandscap()==false && capture_orientation!=0)) {
                // Must stop before flipping the flag, because startEncodeVideo reads isLandscap to
                // decide whether to swap the encoder size.
                stopEncodeVideo();
                future_capture.setIslandScape(capture_orientation == 1);
                if (mCurrentVideoConfig != null) {
                    startEncodeVideo(mCurrentVideoConfig.bMirrorFrontCamera, mCurrentVideoConfig.bLowLatency,mCurrentVideoConfig.playType,mCurrentVideoConfig.mode);
                }
            }
            ret = mCurrentVideoConfig;
        } else {
            ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera();

            ThunderPreviewConfig prevConfig = (ThunderPreviewConfig)camera.getCaptureConfig();

            if (capture_orientation != prevConfig.captureOrientation) {
                prevConfig.captureOrientation = capture_orientation;
                // Swaps width and height without a temporary. Example: 1280x720 gives width 2000,
                // height 1280, then width 720. Java int wraparound keeps this correct even if the
                // sum overflows.
                prevConfig.captureResolutionWidth += prevConfig.captureResolutionHeight;
                prevConfig.captureResolutionHeight = prevConfig.captureResolutionWidth - prevConfig.captureResolutionHeight;
                prevConfig.captureResolutionWidth = prevConfig.captureResolutionWidth - prevConfig.captureResolutionHeight;

                camera.setCaptureConfig(prevConfig);

                if (mVideoFrameCapture != null) {
                    mVideoFrameCapture.updateVideoCaptureFrameInfo(prevConfig.captureResolutionWidth, prevConfig.captureResolutionHeight);
                }
            }

            // The preview-only update is taken when no capture is attached, encoding is off and
            // the preview is running. Otherwise the publisher is stopped, the preview reconfigured
            // and encoding resumed if it had been on.
            if (((mCapture != null && mCapture instanceof ThunderScreenCapture && mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE && mVideoPreviewState == YYPUBLISH_VIDEO_STATE_PREVIEW) || (mCapture == null && mVideoPublishState != YYPUBLISH_VIDEO_STATE_ENCODE && mVideoPreviewState == YYPUBLISH_VIDEO_STATE_PREVIEW))) {
                //only the preview parameters need updating
                mPublisher.updateCameraPreviewParam(toCameraPreviewConfig(prevConfig));
            } else {
                // Captured before stopEncodeVideo resets the state to NONE, so the restart
                // decision reflects the state at entry.
                boolean bPublishing = (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE);

                stopEncodeVideo();
                mPublisher.updateCameraPreviewParam(toCameraPreviewConfig(prevConfig));
                if (mCurrentVideoConfig != null && bPublishing) {
                    //re-startEncodeVideo with old param
                    startEncodeVideo(mCurrentVideoConfig.bMirrorFrontCamera, mCurrentVideoConfig.bLowLatency, mCurrentVideoConfig.playType,mCurrentVideoConfig.mode);
                }
            }

            // Swaps the cached encode width and height with the same add/subtract trick. Example:
            // 640x360 becomes 360x640.
            if (mCurrentVideoConfig != null) {
                mCurrentVideoConfig.orientation = capture_orientation;
                mCurrentVideoConfig.encodeResolutionWidth = mCurrentVideoConfig.encodeResolutionWidth + mCurrentVideoConfig.encodeResolutionHeight;
                mCurrentVideoConfig.encodeResolutionHeight = mCurrentVideoConfig.encodeResolutionWidth - mCurrentVideoConfig.encodeResolutionHeight;
                mCurrentVideoConfig.encodeResolutionWidth = mCurrentVideoConfig.encodeResolutionWidth - mCurrentVideoConfig.encodeResolutionHeight;
            }

            ret = (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE)? mCurrentVideoConfig:null;
        }

        return ret;
    }

    /**
     * The view is applied only while the preview state is PREVIEW; a view passed at another time
     * is not stored for later.
     */
    public void setLocalVideoView(Object localView) {
        ThunderPreviewView view = (ThunderPreviewView)localView;

        ThunderLog.info("ThunderVideoEngineImp", "setLocalVideoView "+mVideoPreviewState + " view "+(localView == null ? "null":((ThunderPreviewView)localView).getSurfaceView()));

        if (mVideoPreviewState == YYPUBLISH_VIDEO_STATE_PREVIEW && view != null) {
            mPublisher.setPreviewSurfaceView(view.getSurfaceView());
        }
    }

    /**
     * Builds the camera preview config from the manager for type and mode, overriding the camera
     * position with the user's setting. The size is swapped when orientation is 1, e.g. 1280x720
     * becomes 720x1280. The final rate and size are written back into the default camera's config,
     * which setOrientation later swaps from. Returns 0 in every case.
     */
    public int startPreview(int type,int mode) {
        ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera();
        ThunderPreviewConfig pref = (ThunderPreviewConfig) camera.getCaptureConfig();

        // Performance level, shared-context and GL-clear settings are set before startPreview so
        // the preview starts with them.
        mPublisher.setPhonePerformanceLevel(getBeautyLevelInCurrentConfig());
        mPublisher.setPreviewShreCtxCfg(getPreviewShareCtxConfig());
        mPublisher.setUseGLClear(getUseClear());

        CameraPreviewConfig cpc = getCameraPreviewConfigByType(type,mode);
        cpc.mCameraPosition=((ThunderPreviewConfig) camera.getCaptureConfig()).cameraPosition;

        if (pref.captureOrientation == 1) {
            int width = cpc.mCaptureResolutionWidth;
            cpc.mCaptureResolutionWidth = cpc.mCaptureResolutionHeight;
            cpc.mCaptureResolutionHeight = width;
        }

        if (mVideoFrameCapture != null) {
            mVideoFrameCapture.updateVideoCaptureFrameInfo(cpc.mCaptureResolutionWidth, cpc.mCaptureResolutionHeight);
        }

        cpc.mCaptureOrientation = pref.captureOrientation;

        mPublisher.startPreview(cpc, this);

        // The texture listener is installed only when the application set a camera data callback;
        // otherwise textures are never routed through onTextureCallback.
        if(camera.getCameraDataCallback() != null) {
            ThunderLog.info("ThunderVideoEngineImp", "setTextureListener %s %s", camera.getCameraDataCallback().toString(), this.toString());
            mPublisher.setTextureListener(this);
        }

        // Fetched after the preview starts; setPubFaceBeautyLevel does nothing until this is
        // non-null.
        mOrangeFilterWrapper = mPublisher.getOrangeFilterWrapperObject();
        pref.captureFrameRate = cpc.mCaptureFrameRate;
        pref.captureResolutionHeight = cpc.mCaptureResolutionHeight;
        pref.captureResolutionWidth = cpc.mCaptureResolutionWidth;

        camera.setCaptureConfig(pref);

        mVideoPreviewState = YYPUBLISH_VIDEO_STATE_PREVIEW;
        // If the default camera is attached and encoding was already on, publishing is restarted
        // with mirror and low latency both false.
        if( mCapture!= null && mCapture.getClass()== ThunderDefaultCamera.class && mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE) {
            ThunderLog.info("ThunderVideoEngineImp", "startPreview attach camera SO publish:" + type+":"+mode);
            startEncodeVideo(false, false,type,mode);
        }

        return 0;
    }

    public void setOriginFrameToEncode(byte[] data, int width, int height, int pixelFormat, int rotation, long pts) {
        if (mPublisher != null) {
            mPublisher.setOriginFrameToEncode(data, width, height, pixelFormat, rotation, pts);
        }
    }

    /**
     * Resets the preview state even when it was not previewing. The log prints the publish state
     * rather than the preview state. Returns the publisher's result.
     */
    public int stopPreview() {
        if (mVideoPreviewState != YYPUBLISH_VIDEO_STATE_PREVIEW) {
            ThunderLog.info("ThunderVideoEngineImp", "stopPreview previewState wrong:" + mVideoPublishState);
        }


        mVideoPreviewState = YYPUBLISH_VIDEO_STATE_NONE;
        return mPublisher.stopPreview();
    }

    /**
     * Resolves encoder settings for type and mode, adjusts them for orientation, picks the
     * low-delay flag, starts screen or live publishing, and on a 0 result refreshes
     * mCurrentVideoConfig. The state becomes ENCODE even if publishing failed. In that case the
     * returned config is the previous one, or null before any success.
     */
    public YVideoPublishVideoConfig startEncodeVideo(final boolean bMirrorFrontCamera,
                                                     final boolean bLowLatency,final int type,final int mode) {
        VideoEncoderConfig encodeConfig = getVideoEncoderConfigByType(type, mode);

        List<ResolutionModifyConfig> cfgs = new ArrayList<ResolutionModifyConfig>();
        if (mCapture != null && mCapture.getClass() == ThunderScreenCapture.class && ((ThunderScreenCapture) mCapture).isLandscap() ) {
            int temp = encodeConfig.mEncodeWidth;
            encodeConfig.mEncodeWidth = encodeConfig.mEncodeHeight;
            encodeConfig.mEncodeHeight = temp;
            copyResolutionModifyConfigReverse(cfgs);
        } else if (mCapture != null && mCapture.getClass() != ThunderDefaultCamera.class || ((ThunderPreviewConfig)((ThunderDefaultCamera)ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera()).getCaptureConfig()).captureOrientation != 1) {

            copyResolutionModifyConfig(cfgs);

        } else {
            int temp = encodeConfig.mEncodeWidth;
            encodeConfig.mEncodeWidth = encodeConfig.mEncodeHeight;
            encodeConfig.mEncodeHeight = temp;
            copyResolutionModifyConfigReverse(cfgs);
        }

        // Web SDK compatibility forces low delay; otherwise the config manager decides per type.
        if(mIsEnableWebSdkCompatibility){
            encodeConfig.mLowDelay = true;
        }else{
            encodeConfig.mLowDelay = checkLowDelayByType(type);
        }

        ThunderLog.info("ThunderVideoEngineImp", "startPublishVideo %dx%d %d %d %s %b %b"
                ,encodeConfig.mEncodeWidth,encodeConfig.mEncodeHeight,encodeConfig.mFrameRate
                ,encodeConfig.mBitRate,encodeConfig.mEncodeType.name()
                ,bMirrorFrontCamera,encodeConfig.mLowDelay);

        if (mCapture != null && mCapture.getClass() == ThunderScreenCapture.class) {
            if  (!mScreenCaptureInited) {
                ThunderScreenCapture future_capture = (ThunderScreenCapture)mCapture;
                mPublisher.initScreenLiveSession(future_capture.getMediaProjection(), this, future_capture.isLandscap());
                mScreenCaptureInited = true;
            }
        }
        mPublisher.setResolutionModifyConfigs(cfgs,mVideoConfigManager.getCurrentIntervalSecs());
        int uErr = -1;
        // Screen capture is matched by instanceof here but by exact class for session init above,
        // so a subclass would publish the screen path without a session created by this method.
        if (mCapture != null && mCapture instanceof ThunderScreenCapture) {
            uErr = mPublisher.startPublishScreenVideo("general", null, encodeConfig);
        }else {
            uErr = mPublisher.startPublishLiveVideo("general", null, encodeConfig);
        }

        // Maps the encoder enum to hardware flag and codec number (0 for H.264, 1 for H.265). Any
        // other enum value leaves false and 0.
        if (0 == uErr) {
            boolean bHardwareEncode = false;
            int nEncodeType = 0;

            if (encodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) {
                bHardwareEncode = true;
                nEncodeType = 0;
            } else if (encodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_X264) {
                bHardwareEncode = false;
                nEncodeType = 0;
            } else if (encodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_H265) {
                bHardwareEncode = false;
                nEncodeType = 1;
            }else if (encodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H265) {
                bHardwareEncode = true;
                nEncodeType = 1;
            }

            // -1 when the config manager has no current live config.
            int profileLevel = (mVideoConfigManager.getCurrentVideoLiveConfig() == null) ? INVALID_VALUE:
                                mVideoConfigManager.getCurrentVideoLiveConfig().videoLevel;

            if (mCurrentVideoConfig == null) {
                // Bitrate is stored divided by 1000, e.g. 1200000 becomes 1200.
                mCurrentVideoConfig = new YVideoPublishVideoConfig(encodeConfig.mFrameRate,
                        encodeConfig.mBitRate / 1000,
                        encodeConfig.mEncodeWidth,
                        encodeConfig.mEncodeHeight, nEncodeType, bHardwareEncode, profileLevel);
            }

            mCurrentVideoConfig.bLowLatency = encodeConfig.mLowDelay;
            mCurrentVideoConfig.bMirrorFrontCamera = bMirrorFrontCamera;
            mCurrentVideoConfig.playType = type;
            // mode is overwritten with the profile level, so updatePublishVideoConfig later
            // compares its mode argument against this level.
            mCurrentVideoConfig.mode = profileLevel;//Use the profile level
            mCurrentVideoConfig.encodeFrameRate = encodeConfig.mFrameRate;
            mCurrentVideoConfig.encodeBitrate = encodeConfig.mBitRate / 1000;
            mCurrentVideoConfig.encodeResolutionWidth = encodeConfig.mEncodeWidth;
            mCurrentVideoConfig.encodeResolutionHeight = encodeConfig.mEncodeHeight;
            mCurrentVideoConfig.bHardwareEncoder = bHardwareEncode;
            mCurrentVideoConfig.encodeType = nEncodeType;
            // Derived from the final size: 1280x720 gives 1, and 720x1280 or a square size gives
            // 0.
            mCurrentVideoConfig.orientation = (mCurrentVideoConfig.encodeResolutionWidth > mCurrentVideoConfig.encodeResolutionHeight) ? 1:0;

        }

        // Only logs; the transition to ENCODE happens from any state.
        if (mVideoPublishState != YYPUBLISH_VIDEO_STATE_PREVIEW) {
            ThunderLog.info("ThunderVideoEngineImp", "startPublishVideo videoState wrong:" + mVideoPublishState);
        }
        mVideoPublishState = YYPUBLISH_VIDEO_STATE_ENCODE;
        return mCurrentVideoConfig;
    }

    /**
     * Resets the manager's live config first, then marks the state NONE and stops publishing. It
     * then tears down the external-source capture and the screen session, so the next start sets
     * them up again. Returns 0 in every case.
     */
    public int stopEncodeVideo() {
        ThunderLog.info("ThunderVideoEngineImp", "stopEncodeVideo ....");

        mVideoConfigManager.resetCurrentVideoLiveConfig();//Reset config

        if (mVideoPublishState != YYPUBLISH_VIDEO_STATE_ENCODE) {
            ThunderLog.info("ThunderVideoEngineImp", "stopEncodeVideo videoState wrong:" + mVideoPublishState);
        }
        mVideoPublishState = YYPUBLISH_VIDEO_STATE_NONE;

        mPublisher.stopPublishVideo();

        if (mOriginYuvCaptureInited){
            mPublisher.stopOriginDataCapture();
            // Stops the external source that attachVideoCapture started with startCapture.
            mCapture.stopCapture();
            mOriginYuvCaptureInited = false;
        }
        if  (mScreenCaptureInited) {
            mPublisher.deInitScreenLiveSession();
            mScreenCaptureInited = false;
        }


        return 0;
    }

    public void changeScreenLiveMode(boolean isMute, Object bitmap) {
        mPublisher.changeScreenLiveMode(isMute, (Bitmap) bitmap);
    }

    /**
     * Binds a view to a stream key, creating the entry if needed. Returns -1 for a null or empty
     * key and 0 otherwise, including when no view ends up bound. The soft-decode flag is recorded
     * only the first time; later decoder changes go through updatePlayVideoStream.
     */
    public int startPlayVideoStream(String streamKey, Object surfaceView, int scaleMode,
                                                        int decodeType, boolean bSoftDecode) {

        if (null == streamKey || streamKey.isEmpty()) {
            ThunderLog.error("ThunderVideoEngineImp", "ERROR startPlayVideoStream without right key:%s, scaleMode:%d, bSofeDecode:%b",
                    streamKey, scaleMode, bSoftDecode);

            return INVALID_VALUE;
        }

        VideoStreamInfo streamInfo;
        boolean bEligible = mVideoStreamInfoMap.containsKey(streamKey);
        if (!bEligible) {
            streamInfo = new VideoStreamInfo();
            mVideoStreamInfoMap.put(streamKey, streamInfo);
        } else {
            streamInfo = mVideoStreamInfoMap.get(streamKey);
        }

        if (streamInfo.getIsSoftDecodeFlag() == INVALID_VALUE) {
            //0:hard decode, 1:soft decode
            streamInfo.setIsSoftDecodeFlag(bSoftDecode ? 1 : 0);
        }

        final ThunderPlayerView finalOldView = streamInfo.getThunderPlayerView();
        if (surfaceView != null) {
            final ThunderPlayerView finalView = (ThunderPlayerView) surfaceView;

            if (finalOldView != null) {
                // Views are compared with equals. A different view means the old one is unlinked
                // and unprepared before the new one is stored.
                if (!finalView.equals(finalOldView)) {
                    //old view is changed to new view, release old view

                    finalOldView.unLinkFromStream();
                    // unLinkFromStream is called on the old view whether or not the entry was
                    // marked linked.
                    streamInfo.setLinkedToStream(false);

                    if (Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId()) {
                        //ui thread
                        finalOldView.unPrepareView();
                    } else {
                        //call the UI thread
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalOldView.unPrepareView();
                            }
                        });
                    }

                    // Cleared so the new view is prepared below; the old view's unprepare may
                    // still be pending on the main thread.
                    streamInfo.setViewPrepared(false);

                    ThunderLog.info("ThunderVideoEngineImp", "startPlayVideoStream changed view old:" + finalOldView + " new:" + finalView);
                } else {
                    //same view as the old one, check whether the decode type has changed

                    if ((streamInfo.getEncodeType() != INVALID_VALUE) && (streamInfo.getEncodeType() != decodeType)) {
                        if (streamInfo.isLinkedToStream()) {
                            finalView.unLinkFromStream();
                            streamInfo.setLinkedToStream(false);
                        }
                        if (streamInfo.isViewPrepared()) {
                            if (Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId()) {
                                //ui thread
                                finalView.unPrepareView();
                            } else {
                                //call the UI thread
                                mUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalView.unPrepareView();
                                    }
                                });
                            }
                            streamInfo.setViewPrepared(false);
                        }

                        ThunderLog.info("ThunderVideoEngineImp", "startPlayVideoStream different decodeType old:" + streamInfo.getEncodeType() + " new:" + decodeType);

                        streamInfo.setEncodeType(decodeType);
                    }

                    ThunderLog.info("ThunderVideoEngineImp", "startPlayVideoStream the same view old:" + finalOldView + " new:" + finalView);
                }
            }

            // A null surfaceView keeps whatever view the entry already has.
            streamInfo.setThunderPlayerView(finalView);
        }

        ThunderPlayerView finalNewView = streamInfo.getThunderPlayerView();
        if (finalNewView != null) {
            // Preparation uses the stored soft flag, not the bSoftDecode argument, once the flag
            // has been set.
            if (!streamInfo.isViewPrepared()) {
                preparePlayerView(finalNewView, decodeType, streamInfo.getIsSoftDecodeFlag() == 1);
                streamInfo.setViewPrepared(true);
            }

            if (!streamInfo.isLinkedToStream()) {
                // Linking waits for a known stream id. If the stream has not arrived yet,
                // onVideoStreamArrive links it later, because the view is now marked prepared.
                if (streamInfo.getStreamId() != INVALID_VALUE) {
                    finalNewView.linkToStream(streamInfo.getStreamId());
                    streamInfo.setLinkedToStream(true);
                    ThunderLog.info("ThunderVideoEngineImp", "startPlayVideoStream linkToStream %d", streamInfo.getStreamId());
                }
            } else {
                ThunderLog.info("ThunderVideoEngineImp", "startPlayVideoStream has linkedToStream %d", streamInfo.getStreamId());
            }
        } else {
            ThunderLog.release("ThunderVideoEngineImp", "ERROR startPlayVideoStream view is null");
        }

        streamInfo.setScaleMode(scaleMode);
        streamInfo.setEncodeType(decodeType);

        ThunderLog.info("ThunderVideoEngineImp", "startPlayVideoStream key:%s, streamType:%d, scaleMode:%d, bSoftDecode:%b",
                streamKey, decodeType, scaleMode, bSoftDecode);
        YYVideoLibMgr.instance().setUseClear(getUseClear());

        return 0;
    }

    /**
     * Unlinks and unprepares the view, then removes the whole entry, so the next start builds a
     * fresh entry with unset id and flags. Frame observers are left registered.
     */
    public int stopPlayVideoStream(String streamKey) {
        VideoStreamInfo streamInfo = mVideoStreamInfoMap.get(streamKey);

        if (streamInfo == null) {
            //error: can't find streamInfo by the streamKey
            ThunderLog.release("ThunderVideoEngineImp", "ERROR stopPlayVideoStream unexsited key:%s", streamKey);
            return INVALID_VALUE;
        }

        ThunderLog.info("ThunderVideoEngineImp", "stopPlayVideoStream %s", streamKey);

        final ThunderPlayerView finalView = streamInfo.getThunderPlayerView();
        if (finalView != null) {
            finalView.unLinkFromStream();
            streamInfo.setLinkedToStream(false);

            if (Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId()) {
                //ui thread
                finalView.unPrepareView();
            } else {
                //call the UI thread
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalView.unPrepareView();
                    }
                });
            }
            streamInfo.setViewPrepared(false);
        } else {
            //error: can't find view by streamInfo
            ThunderLog.release("ThunderVideoEngineImp", "ERROR stopPlayVideoStream unexsited view");
        }

        mVideoStreamInfoMap.remove(streamKey);

        return 0;
    }

    /**
     * Linear search of all entries by view equality; only the first matching entry is updated. An
     * unknown view is logged and ignored.
     */
    public void setPlayVideoViewScaleMode(Object toView, int scaleMode) {
        if (toView == null) return;

        for (Iterator<Map.Entry<String, VideoStreamInfo>> it = mVideoStreamInfoMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, VideoStreamInfo> entry = it.next();
            VideoStreamInfo streamInfo = entry.getValue();
            if (streamInfo == null) {
                continue;
            }
            if (streamInfo.getThunderPlayerView() == null) {
                continue;
            }
            if (toView.equals(streamInfo.getThunderPlayerView())) {
                streamInfo.setScaleMode(scaleMode);
                streamInfo.getThunderPlayerView().setScaleMode(scaleMode);
                return;
            }
        }

        //error: can't find streamInfo by the view
        ThunderLog.warn("ThunderVideoEngineImp", "setPlayVideoViewScaleMode toView is not found! view:" + toView);
    }

    /**
     * A null observer removes both the observer and its enable flag. A non-null observer is only
     * stored: frames reach it once onVideoStreamArrive marks the same uid string enabled.
     */
    public void setVideoFrameObserver(String streamKey, Object pcv) {

        if (pcv == null) {
            ThunderLog.info("ThunderVideoEngineImp", "setVideoFrameObserver remove " + streamKey + " ->" + pcv);

            mVideoFrameObserverMap.remove(streamKey);
            mVideoFrameObserverEnableMap.remove(streamKey);
        }
        else {
            ThunderLog.info("ThunderVideoEngineImp", "setVideoFrameObserver " + streamKey + " ->" + pcv);

            mVideoFrameObserverMap.put(streamKey, ((IVideoDecodeObserver) pcv));
        }
    }

    /**
     * Changes the scale mode only when toView is the view already bound to the key. Returns false
     * for missing input, an unknown key, no view or a different view; otherwise returns
     * setScaleMode's result.
     */
    public boolean updatePlayVideoView(String streamKey, Object toView, int scaleMode) {
        boolean ret = false;

        if (toView == null || streamKey == null|| streamKey.isEmpty()) {
            return ret;
        }

        VideoStreamInfo streamInfo = mVideoStreamInfoMap.get(streamKey);
        if (streamInfo == null) {
            ThunderLog.release("ThunderVideoEngineImp", "updatePlayVideoView unexist info key:" + streamKey);
            return ret;
        }

        ThunderPlayerView finalView = streamInfo.getThunderPlayerView();
        if (finalView == null) {
            return ret;
        }
        if (!finalView.equals(toView)) {
            ThunderLog.warn("ThunderVideoEngineImp", "may toView is change!");
            return ret;
        }
        streamInfo.setScaleMode(scaleMode);
        ThunderLog.debug("ThunderVideoEngineImp", "update play scale mode: " + scaleMode);
        ret = finalView.setScaleMode(scaleMode);
        return ret;
    }

    /**
     * Appends a copy of each current modify config to the list. Nothing is appended when the
     * manager's list is null or empty.
     */
    private void copyResolutionModifyConfig(List<ResolutionModifyConfig> to) {
        if (mVideoConfigManager.getCurrentModifyConfig() != null && mVideoConfigManager.getCurrentModifyConfig().size() > 0)
        {
            for (int i = 0; i < mVideoConfigManager.getCurrentModifyConfig().size(); i++)
            {
                to.add(new ResolutionModifyConfig(((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).width,
                                                    ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).height,
                                                    ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).minCodeRate,
                                                    ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).maxCodeRate,
                                                    ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).minFrameRate,
                                                    ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).maxFrameRate,
                                                    ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).videoEncoderType,
                                                    ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).encoderParams));
            }
        }
    }

    /**
     * Like copyResolutionModifyConfig but with width and height exchanged per entry, e.g. 640x360
     * becomes 360x640. Rate bounds, encoder type and parameters are unchanged.
     */
    private void copyResolutionModifyConfigReverse(List<ResolutionModifyConfig> to) {
        if (mVideoConfigManager.getCurrentModifyConfig() != null && mVideoConfigManager.getCurrentModifyConfig().size() > 0)
        {
            for (int i = 0; i < mVideoConfigManager.getCurrentModifyConfig().size(); i++)
            {
                to.add(new ResolutionModifyConfig(((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).height,
                        ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).width,
                        ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).minCodeRate,
                        ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).maxCodeRate,
                        ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).minFrameRate,
                        ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).maxFrameRate,
                        ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).videoEncoderType,
                        ((ResolutionModifyConfig) mVideoConfigManager.getCurrentModifyConfig().get(i)).encoderParams));
            }
        }
    }

    /**
     * Rebuilds the encoder settings only when there is no cached config, or when type or mode
     * differs from the cached playType and mode. Mode is compared with the stored profile level.
     * Mirror is applied separately. The state is forced to ENCODE, and the cached config is
     * returned.
     */
    public YVideoPublishVideoConfig updatePublishVideoConfig(boolean bMirrorFrontCamera,
                                                             boolean bLowLatency,int type,int mode) {
        if (mCurrentVideoConfig == null || type != mCurrentVideoConfig.playType || mode != mCurrentVideoConfig.mode) {
            VideoEncoderConfig encodeConfig = getVideoEncoderConfigByType(type, mode);

            List<ResolutionModifyConfig> cfgs = new ArrayList<ResolutionModifyConfig>();
            if (mCapture != null && mCapture.getClass() == ThunderScreenCapture.class && ((ThunderScreenCapture) mCapture).isLandscap()) {
                int temp = encodeConfig.mEncodeWidth;
                encodeConfig.mEncodeWidth = encodeConfig.mEncodeHeight;
                encodeConfig.mEncodeHeight = temp;
                copyResolutionModifyConfigReverse(cfgs);
            } else if (mCapture != null && mCapture.getClass() != ThunderDefaultCamera.class || ((ThunderPreviewConfig) ((ThunderDefaultCamera) ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera()).getCaptureConfig()).captureOrientation != 1) {

                copyResolutionModifyConfig(cfgs);

            } else {
                int temp = encodeConfig.mEncodeWidth;
                encodeConfig.mEncodeWidth = encodeConfig.mEncodeHeight;
                encodeConfig.mEncodeHeight = temp;
                copyResolutionModifyConfigReverse(cfgs);
            }
            // PublishVideoConfig receives the values of the orientation-adjusted encoder config.
            PublishVideoConfig pubCfg = new PublishVideoConfig();
            pubCfg.assign(encodeConfig);

            if(mIsEnableWebSdkCompatibility){
                pubCfg.mLowDelay = true;
            }else{
                pubCfg.mLowDelay = checkLowDelayByType(type);
            }

            // A mismatch with the caller's bLowLatency is only logged; the per-type or web-compat
            // value is what gets applied.
            if (pubCfg.mLowDelay != bLowLatency) {
                ThunderLog.info("ThunderVideoEngineImp", "updatePublishVideoConfig %b :%d", bLowLatency, type);
            }

            mPublisher.setResolutionModifyConfigs(cfgs,mVideoConfigManager.getCurrentIntervalSecs());

            // Publishing stops first. Screen capture then restarts fully, while external and
            // camera sources only receive the updated config.
            mPublisher.stopPublishVideo();

            if (mCapture != null && mCapture.getClass() == ThunderScreenCapture.class) {
                mPublisher.startPublishScreenVideo("general", null, pubCfg);
            } else if (mCapture != null && mCapture.getClass() == ExternalVideoSource.class) {
                mPublisher.updateOriginPublishVideoConfig(pubCfg);
            }
            else {
                mPublisher.updateLivePublishVideoConfig(pubCfg);
            }

            boolean bHardwareEncode = false;
            int nEncodeType = 0;

            if (encodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) {
                bHardwareEncode = true;
                nEncodeType = 0;
            } else if (encodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_X264) {
                bHardwareEncode = false;
                nEncodeType = 0;
            } else if (encodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_H265) {
                bHardwareEncode = false;
                nEncodeType = 1;
            } else if (encodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H265) {
                bHardwareEncode = true;
                nEncodeType = 1;
            }

            int profileLevel = (mVideoConfigManager.getCurrentVideoLiveConfig() == null) ? INVALID_VALUE:
                                mVideoConfigManager.getCurrentVideoLiveConfig().videoLevel;

            if (mCurrentVideoConfig == null) {
                mCurrentVideoConfig = new YVideoPublishVideoConfig(encodeConfig.mFrameRate,
                        encodeConfig.mBitRate / 1000,
                        encodeConfig.mEncodeWidth,
                        encodeConfig.mEncodeHeight, nEncodeType, bHardwareEncode, profileLevel);
            }

            mCurrentVideoConfig.playType = type;
            mCurrentVideoConfig.mode = profileLevel;//Use the profile level
            mCurrentVideoConfig.encodeFrameRate = encodeConfig.mFrameRate;
            mCurrentVideoConfig.encodeBitrate = encodeConfig.mBitRate / 1000;
            mCurrentVideoConfig.encodeResolutionWidth = encodeConfig.mEncodeWidth;
            mCurrentVideoConfig.encodeResolutionHeight = encodeConfig.mEncodeHeight;
            mCurrentVideoConfig.bHardwareEncoder = bHardwareEncode;
            mCurrentVideoConfig.encodeType = nEncodeType;


            // Any non-default-camera capture reports orientation 0. Otherwise the default camera's
            // configured orientation is copied.
            if (mCapture != null && mCapture.getClass() != ThunderDefaultCamera.class) {
                mCurrentVideoConfig.orientation = 0;
            } else {
                mCurrentVideoConfig.orientation = ((ThunderPreviewConfig)((ThunderDefaultCamera)ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera()).getCaptureConfig()).captureOrientation;
            }

            mCurrentVideoConfig.bLowLatency = pubCfg.mLowDelay;
        }
        // Mirroring is sent to the publisher only when it differs from the cached value.
        if (bMirrorFrontCamera != mCurrentVideoConfig.bMirrorFrontCamera) {
            mPublisher.enableMirror(bMirrorFrontCamera);
            mCurrentVideoConfig.bMirrorFrontCamera = bMirrorFrontCamera;
        }

        if (YYPUBLISH_VIDEO_STATE_ENCODE != mVideoPublishState){
            mVideoPublishState = YYPUBLISH_VIDEO_STATE_ENCODE;
            ThunderLog.info("ThunderVideoEngineImp", "updatePublishVideoConfig state:" + 2);
        }

        return mCurrentVideoConfig;
    }

    /**
     * Written into the default camera's config first, so the next startPreview uses this position,
     * then applied to the publisher.
     */
    public boolean setCameraPosition(int cameraPosition) {
        ((ThunderPreviewConfig)((ThunderDefaultCamera) ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera()).getCaptureConfig()).cameraPosition=cameraPosition;
        return mPublisher.setCameraPosition(cameraPosition);
    }

    public int setPubWatermark(float x, float y, Object bitmap) {
        // Coordinates are truncated toward zero, e.g. 10.9 becomes 10.
        return  mPublisher.setWatermark((Bitmap)bitmap, (int)x, (int)y);
    }

    /**
     * Does nothing until startPreview has fetched the filter wrapper; returns 0 in every case.
     */
    public int setPubFaceBeautyLevel(float beautyLevel) {
        if (null != mOrangeFilterWrapper)
            mOrangeFilterWrapper.setBeautyParam(beautyLevel);
        return 0;
    }

    /**
     * Handles a stream becoming available, creating the entry if the stream arrives before any
     * play call. A previous different id is unlinked. The view is linked only if it is already
     * prepared, in which case the play listener is attached as its info callback. The id is
     * recorded, and observer delivery is enabled for the uid in the id's high 32 bits.
     */
    public int onVideoStreamArrive(String streamKey, long streamId) {
        VideoStreamInfo streamInfo;
        boolean bEligible = mVideoStreamInfoMap.containsKey(streamKey);
        if (!bEligible) {
            streamInfo = new VideoStreamInfo();
            mVideoStreamInfoMap.put(streamKey, streamInfo);
        } else {
            streamInfo = mVideoStreamInfoMap.get(streamKey);
        }


        ThunderPlayerView finalView = streamInfo.getThunderPlayerView();
        long oldStreamId = streamInfo.getStreamId();
        // Example: stored id 5, arriving 9, linked view: unlinks 5 so the relink below attaches 9.
        if (oldStreamId != INVALID_VALUE && oldStreamId != streamId && finalView != null){
            if (streamInfo.isLinkedToStream()) {
                finalView.unLinkFromStream(oldStreamId);
                streamInfo.setLinkedToStream(false);
            }
        }

        if (!streamInfo.isLinkedToStream()) {
            if (streamInfo.isViewPrepared()) {
                if (finalView != null) {

                    finalView.linkToStream(streamId);
                    streamInfo.setLinkedToStream(true);
                    if(finalView.getYspVideoView() != null) {
                        finalView.getYspVideoView().setVideoInfoCallback(mThunderVideoPlayListener);
                    }

                } else {
                    ThunderLog.warn("ThunderVideoEngineImp", "onVideoStreamArrive: cannot find video view for stream:%s", streamKey);
                }
            }
        }

        streamInfo.setStreamId(streamId);

        // The uid is the upper 32 bits of the stream id. Example: 0x0000002A00000001 shifts to 42,
        // and 42 is what UidMap.getStringUid receives.
        mVideoFrameObserverEnableMap.put(UidMap.getStringUid(streamId >> 32), true);

        ThunderLog.info("ThunderVideoEngineImp", "onVideoStreamArrive key:%s,id:%d,isPrepared:%b,isLinked:%b",
                streamKey, streamId, streamInfo.isViewPrepared(), streamInfo.isLinkedToStream());

        return 0;
    }

    /**
     * Unlinks the given id but leaves the view prepared, the stored id unchanged and the entry in
     * the map, so a later arrival can relink it. Disables observer delivery for that uid and
     * detaches the info callback. Returns -1 when the key or its view is missing.
     */
    public int onVideoStreamStop(String streamKey, long streamId) {
        VideoStreamInfo streamInfo = mVideoStreamInfoMap.get(streamKey);
        if (streamInfo == null) {
            ThunderLog.release("ThunderVideoEngineImp", "onVideoStreamStop key:%s unexisted", streamKey);
            return INVALID_VALUE;
        }

        ThunderPlayerView finalView = streamInfo.getThunderPlayerView();
        if (finalView == null) {
            ThunderLog.warn("ThunderVideoEngineImp", "onVideoStreamStop: cann't find video view for stream:%s", streamKey);
            return INVALID_VALUE;
        }

        ThunderLog.info("ThunderVideoEngineImp", "onVideoStreamStop unlink stream:%s-%d", streamKey, streamId);
        finalView.unLinkFromStream(streamId);
        streamInfo.setLinkedToStream(false);

        mVideoFrameObserverEnableMap.put(UidMap.getStringUid(streamId >> 32), false);

        if(finalView != null && finalView.getYspVideoView() != null) {
            finalView.getYspVideoView().setVideoInfoCallback(null);
        }

        return 0;
    }

    /**
     * Asks the encoder for a key frame; returns 0 in every case.
     */
    public int onRequestIFrame() {
        mPublisher.requestEncodeIFrame();
        return 0;
    }

    public int onDynamicBitrate(long bitrate) {
        // The value is cast to int, then multiplied in int arithmetic, e.g. 800 becomes 800000.
        mPublisher.setNetworkBitrateSuggest((int) ((int)bitrate * 1000));
        return 0;
    }

    /**
     * Concatenates the publisher's per-uid data with the Wellato anchor string. The static Wellato
     * call is made only when init created the utility instance.
     */
    public String getAnchorWellatoStatInfo(long uid) {
        String statStr = "";
        if(mThunderVideoWellatoUtil != null) {
            statStr = ThunderVideoWellatoUtil.getAnchorStatInfo();
        }
        VideoDataStat dataStat = VideoDataStat.getInstance();
        String statStr2 = dataStat.getAnchorVideoData(uid);

        String wellatoStatInfo = statStr2 + statStr;
        return wellatoStatInfo;
    }

    /**
     * Same as the anchor variant but uses player-side data and the audience string.
     */
    public String getAudienceWellatoStatInfo(long uid) {
        String statStr = "";

        if(mThunderVideoWellatoUtil != null) {
            statStr = ThunderVideoWellatoUtil.getAudienceStatInfo();
        }

        VideoPlayerDataStat dataStat = VideoPlayerDataStat.getInstance();
        String statStr2 = dataStat.getAudienceVideoData(uid);

        String wellatoStatInfo = statStr2 + statStr;
        return wellatoStatInfo;
    }

    public int getPublishRuntimeInfo(int key) {
        int nInfo = 0;
        switch(key) {
            case VIDEO_STAT_FPS:
                nInfo = mPublisher.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.FRAME);
                break;
            case VIDEO_STATE_RESOLUTION:
                nInfo = mPublisher.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.RESOLUTION);
                break;
            case VIDEO_STAT_BITRATE:
                nInfo = mPublisher.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.BITRATE);
                break;
        }
        return nInfo;
    }

    /**
     * The bitrate key has no player query and returns 0, as does any unknown key.
     */
    public long getPlayRuntimeInfo(long uid, int key) {
        long nInfo = 0;
        switch(key) {
            case VIDEO_STAT_FPS:
                nInfo = VideoPlayer.getInstance().getPlayerInfo(uid, VideoPlayer.VideoPlayerInfoEnum.FRAME);
                break;
            case VIDEO_STATE_RESOLUTION:
                nInfo = VideoPlayer.getInstance().getPlayerInfo(uid, VideoPlayer.VideoPlayerInfoEnum.RESOLUTION);
                break;
            case VIDEO_STAT_BITRATE:
                break;
        }
        return nInfo;
    }

    /**
     * Forwards the PTS adjustment to the publisher when it exists; returns 0 in every case.
     */
    public int setPublisherPtsAdjustVal(int adjustVal) {
        if (mPublisher != null) {
            ThunderLog.debug("ThunderVideoEngineImp", "setPublisherPtsAdjustVal " + adjustVal );
            mPublisher.setDeltaYYPtsMillions(adjustVal);
        }

        return 0;
    }

    @Override
    public void onEncodeFrameData(byte[] data, int flags, long pts, long dts, int nlength, VideoEncoderType eHardwareEncode) {
        int codeType = 1;
        boolean bHardCode = false;
        switch (eHardwareEncode) {
            case SOFT_ENCODER_X264:
                codeType = 1;
                bHardCode = false;
                break;
            case SOFT_ENCODER_H265:
                codeType = 2;
                bHardCode = false;
                break;
            case HARD_ENCODER_H264:
                codeType = 1;
                bHardCode = true;
                break;
            case HARD_ENCODER_H265:
                codeType = 2;
                bHardCode = true;
                break;
            case DEFAULT:
            case ERROR:
                ThunderLog.warn("yvideo-Java", "unknown encoder type"+eHardwareEncode.toString());
                break;
        }
        if (mCallBackPtr != 0) {
            onVideoEncodedFrame(mCallBackPtr, data, flags, pts, dts, nlength, codeType, bHardCode);
        }
    }

    /**
     * Implemented in native code; receives each encoded frame along with the handle from
     * setVideoEngineCallBack.
     */
    private native  void onVideoEncodedFrame(long callBackPtr, byte[] data,
                                                                          int flags, long pts, long dts,
                                                                          int nlength, int codeType, boolean hardCodeType);

    @Override
    public int onTextureCallback(int textureId, int width, int height) {

        int ret = textureId;
        if (isUsingDefaultCamera()) {
            ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera();
            if (camera.getCameraDataCallback() != null) {
                ret = camera.getCameraDataCallback().onTextureCallback(textureId, width, height);
            }
        }

        return ret;
    }

    /**
     * Forwards render notifications to native code only while a callback handle is set.
     */
    void onVideoRenderNotify(ArrayList<VideoRenderNotify> renderNotifys) {
        if (mCallBackPtr != 0) {
            ThunderNative.onVideoRenderEvent(mCallBackPtr, renderNotifys);
        }
    }

    /**
     * Disables the hardware decoder natively for both arguments 1 and 2, and tells the config
     * manager to disable hard decode. The uid arguments are only received, not used.
     */
    void onHardwareDecodeErrorNotify(long uid_1, long uid_2, int errCode) {
        ThunderLog.info("ThunderVideoEngineImp", "onHardwareDecodeErrorNotify %d", errCode);
        ThunderNative.enableHardwareDecoder(false, 1);
        ThunderNative.enableHardwareDecoder(false, 2);

        if (mVideoConfigManager != null) {
            mVideoConfigManager.disableHardDecode(true);
        }
    }

    /**
     * True when an observer is registered for the uid; the enable flag is not consulted.
     */
    public boolean queryOnlyDecoded(int uid) {
        return mVideoFrameObserverMap.get(UidMap.getStringUid(uid)) != null;
    }

    /**
     * Delivers a decoded frame only when an observer exists and its enable flag is true. A missing
     * observer is logged on every frame.
     */
    public  void onDecodedFrameData(long uid, int width, int height, byte[] data, int length, long timeStamp) {
        IVideoDecodeObserver pcv = mVideoFrameObserverMap.get(UidMap.getStringUid(uid));
        if (pcv == null)
        {
            ThunderLog.info("ThunderVideoEngineImp", "onVideoDecodedFrame not found uid " + uid);
        }
        else {
            if (mVideoFrameObserverEnableMap.get(UidMap.getStringUid(uid)) != null && mVideoFrameObserverEnableMap.get(UidMap.getStringUid(uid)).booleanValue()) {
                pcv.onVideoDecodeFrame(UidMap.getStringUid(uid), width, height, data, length, timeStamp);
            }
        }
    }

    /**
     * Skipped before init and while the publish state is NONE.
     */
    public void stopAndRecoverVideoEncode(boolean bRecover) {
        if (null == mPublisher)
            return;
        if (mVideoPublishState != YYPUBLISH_VIDEO_STATE_NONE)
            mPublisher.stopAndRecoverStream(bRecover);
    }

    public void onFirstFrameRenderNotify(long uid, long cid, long sid, long sizeId, int fps) {
        ThunderNative.onFirstFrameRenderNotify(uid, cid, sid, sizeId, fps);
    }

    public void onUpdateVideoSizeChanged(long uid, int width, int height) {
        ThunderNative.onUpdateVideoSizeChanged(uid, width, height);
    }

    /**
     * Stores the flag, applies it as low delay to the current publish config and native latency.
     * While the flag is true, startEncodeVideo and updatePublishVideoConfig force low delay.
     */
    public void setWebSdkCompatibility(boolean enable){
        mIsEnableWebSdkCompatibility = enable;
        setLowDelayMode(mIsEnableWebSdkCompatibility);
        ThunderNative.enableLowLatency(mIsEnableWebSdkCompatibility);
    }
    public void setPreviewMirror(boolean enable) {
        if(mPublisher != null) {
            mPublisher.enablePreviewMirror(enable);
        }
    }

    public void setMirror(boolean enable) {
        if(mPublisher != null) {
            mPublisher.enableMirror(enable);
        }
    }

    /**
     * Soft decode uses view type 0. Otherwise the type comes from the config manager, or -1
     * without one. prepareView runs on the UI thread, and a caller on another thread blocks until
     * it has finished.
     */
    private void preparePlayerView(final ThunderPlayerView view, int type, boolean bSoftDecodeFlag) {
        ThunderLog.info("ThunderVideoEngineImp", "prepareView view:" + view + " codecType=" + type + " isSoftDecode=" + bSoftDecodeFlag);

        int decodeViewType;
        if (bSoftDecodeFlag) {
            decodeViewType = 0;
        } else {
            decodeViewType = mVideoConfigManager != null ? mVideoConfigManager.getPlayViewTypeFromStream(type) : INVALID_VALUE;
        }

        final int finalDecodeViewType = decodeViewType;

        if( Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId() ) {

            view.prepareView(finalDecodeViewType);

        } else {

            final CountDownLatch _barrier = new CountDownLatch(1);

            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.prepareView(finalDecodeViewType);
                    _barrier.countDown();
                }
            });

            try {
                // An interrupt is only logged, and the caller then marks the view prepared even
                // though prepareView may not have run.
                _barrier.await();
            } catch (InterruptedException e) {
                ThunderLog.error("ThunderVideoEngineImp", "prepareView .barrier.await" + e.toString());
            }
        }
    }

    /**
     * Play state for one stream key. It is an inner class so it can read INVALID_VALUE. Every
     * setter logs the change together with the current stream id.
     */
    private class VideoStreamInfo {
        private long mStreamId = INVALID_VALUE;
        private ThunderPlayerView mThunderPlayerView = null;
        private int mIsSoftDecodeFlag = INVALID_VALUE;
        /**
         * Starts at 1 rather than -1, so checks for an unset encode type never fire for a fresh
         * entry.
         */
        private int mEncodeType = 1;
        private int mScaleMode = INVALID_VALUE;
        private boolean mIsLinkedToStream = false;
        private boolean mIsViewPrepared = false;

        public VideoStreamInfo() {
            ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo construct streamId:%d", mStreamId);
        }

        public long getStreamId() {
            return mStreamId;
        }

        public void setStreamId(long streamId) {
            mStreamId = streamId;
            ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo setStreamId " + streamId);
        }

        public ThunderPlayerView getThunderPlayerView() {
            return mThunderPlayerView;
        }

        /**
         * A null view is logged and ignored, so once a view is set this setter cannot clear it.
         */
        public void setThunderPlayerView(ThunderPlayerView thunderPlayerView) {
            if(thunderPlayerView != null){
                mThunderPlayerView = thunderPlayerView;
                ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo setThunderPlayerView streamId:"+mStreamId+" view:" + thunderPlayerView);
            }else {
                ThunderLog.error("ThunderVideoEngineImp", "VideoStreamInfo setThunderPlayerView null");
            }

        }

        public int getIsSoftDecodeFlag() {
            return mIsSoftDecodeFlag;
        }

        public void setIsSoftDecodeFlag(int isSoftDecodeFlag) {
            mIsSoftDecodeFlag = isSoftDecodeFlag;
            ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo streamId:"+mStreamId+" setIsSoftDecodeFlag " + isSoftDecodeFlag);
        }

        public int getEncodeType() {
            return mEncodeType;
        }

        public void setEncodeType(int encodeType) {
            this.mEncodeType = encodeType;
            ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo streamId:"+mStreamId+" setEncodeType " +mEncodeType);
        }

        public int getScaleMode() {
            return mScaleMode;
        }

        public void setScaleMode(int scaleMode) {
            mScaleMode = scaleMode;
            ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo streamId:"+mStreamId+" setScaleMode " +scaleMode);
        }

        public boolean isLinkedToStream() {
            return mIsLinkedToStream;
        }

        public void setLinkedToStream(boolean isLinkedToStream) {
            mIsLinkedToStream = isLinkedToStream;
            ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo streamId:"+mStreamId+" setLinkedToStream "+isLinkedToStream);
        }

        public boolean isViewPrepared() {
            return mIsViewPrepared;
        }

        public void setViewPrepared(boolean viewPrepared) {
            mIsViewPrepared = viewPrepared;
            ThunderLog.release("ThunderVideoEngineImp", "VideoStreamInfo streamId:"+mStreamId+" setPrepared "+viewPrepared);
        }
    }

    /**
     * Track whether the screen session and the external-source capture were set up in the current
     * encode session; set by the start paths and cleared by stopEncodeVideo.
     */
    private Boolean mScreenCaptureInited = false;
    private Boolean mOriginYuvCaptureInited = false;

    /**
     * Publish settings snapshot returned to callers and reused on restarts. Bitrate is the encoder
     * bitrate divided by 1000, orientation is 1 for landscape, and mode holds the profile level
     * after a successful start.
     */
    private static class YVideoPublishVideoConfig {
        boolean bLowLatency, bMirrorFrontCamera; int encodeFrameRate; int encodeBitrate;
        int encodeResolutionWidth; int encodeResolutionHeight; int encodeType; int playType;
        boolean bHardwareEncoder; int orientation; int mode;

        public YVideoPublishVideoConfig(int encodeFrameRate, int encodeBitrate, int encodeResolutionWidth, int encodeResolutionHeight, int encodeType, boolean bHardwareEncoder, int mode) {
            this.encodeFrameRate = encodeFrameRate;
            this.encodeBitrate = encodeBitrate;
            this.encodeResolutionWidth = encodeResolutionWidth;
            this.encodeResolutionHeight = encodeResolutionHeight;
            this.encodeType = encodeType;
            this.bHardwareEncoder = bHardwareEncoder;
            this.mode = mode;
        }

        @Override
        public String toString() {
            // Formats as size, rate and bitrate, e.g. "640x360@15 800 hard:true mode:-1".
            return encodeResolutionWidth + "x" + encodeResolutionHeight + "@" + encodeFrameRate+" "+encodeBitrate+" hard:"+bHardwareEncoder+" mode:"+mode;
        }
    }
}

/*
 * Detects faces in camera frames on a background thread, then publishes landmark points and
 * per-face gesture results. onCaptureVideoFrame copies each frame into mImageData under
 * mVenusFaceHandleLock and queues one pending process message. The handler thread snapshots that
 * frame, picks a rotation, runs the Venus detector and passes the result to
 * addCurrentFaceDetectionFrameData and handleFaceFrameData. Landmarks move through a small pool of
 * FacePointInfo objects that are swapped in as mLastUpdateFacePointInfo and read by
 * getFacePointInfo. init must run before frames are processed, because the handler exists only
 * after initVenus; deInit tears the handler down and clears the buffers.
 */
package tv.athena.live.component.videoeffect.thunderbolt.face;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.lifecycle.Observer;

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData;
import com.orangefilter.OrangeFilter;
import com.orangefilter.OrangeFilterApi;
import com.thunder.livesdk.video.IVideoCaptureObserver;
import com.venus.Venus;
import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.IFaceDetectCallback;
import tv.athena.live.component.videoeffect.render.FaceDetectionResult;
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;
import tv.athena.livesdk.LiveSdk;

import app.log3.Logger2;

/**
 * Serves both as the capture observer that receives raw frames and as the FaceDetectionProducer
 * that consumers poll for the latest landmarks.
 */
public class VenusMobileFaceDetectionWrapper implements FaceDetectionProducer, IVideoCaptureObserver {

    private static final String                   TAG                                  = "VenusMobileFaceDetectionWrapper";
    /**
     * Message code for "detect on the latest frame"; it is queued by onCaptureVideoFrame, and at
     * most one is pending at a time.
     */
    private static final int                      MESSAGE_PROCESS_IMAGE                = 100;

    /**
     * Message code that makes the handler thread run resetFacePointInfo.
     */
    private static final int                      MESSAGE_RESET_FACE                   = 104;
    /**
     * Pool size: the constructor puts this many FacePointInfo objects in the queue, and the
     * detection path only polls and re-adds them.
     */
    private final        int                      mMaxFace                             = 5;
    /**
     * Divisor for the downsampled buffer size; at 1 the downsample step is skipped and mTmpBuffer
     * is fed to the detector directly.
     */
    private              int                      scaleFactor                          = 1;
    /**
     * Becomes true when createFaceCpu returns a non-negative id; while it is false the handler
     * ignores every message.
     */
    private              boolean                  mIsCreateFaceDetectionHandleSucceeded = false;
    /**
     * While true, the handler ignores messages and processCameraData discards any result it has
     * already computed.
     */
    private              boolean                  mIsPaused                            = false;
    /**
     * While true, results are dropped and processCameraData reallocates mTmpBuffer on every pass.
     */
    private              boolean                  mCameraChanging                      = false;

    /**
     * Frame size is stored in portrait form by updatePreviewCallbackBufferInfo, so mImageWidth is
     * always the smaller side.
     */
    private int mImageHeight;
    private int mImageWidth;
    private int mScaleHeight;
    private int mScaleWidth;
    private Context mContext;
    private HandlerThread                        mProcessImageThread;
    private Handler                              mProcessImageHandler;
    /**
     * Guards the Venus handle id, the frame buffers, the image sizes and the handler, which the
     * capture thread and the handler thread both touch.
     */
    private final Object                         mVenusFaceHandleLock                 = new Object();
    /**
     * Guards only the swap of mLastUpdateFacePointInfo between the detection thread and consumers.
     */
    private final Object                         mLastUpdateLock                      = new Object();
    private ConcurrentLinkedQueue<FacePointInfo> mFacePointInfoQueue                  = null;
    private AtomicBoolean                        mInited                              = new AtomicBoolean(false); // Venus是否初始化完成的标识
    private byte[]                               mImageData; // 图片（YUV数据）
    private byte[]                               mTmpBuffer; // 图片（YUV数据）
    private byte[]                               mScaleBuffer;
    /**
     * The most recently filled pooled object; it is null while a consumer holds it or before the
     * first result.
     */
    private FacePointInfo mLastUpdateFacePointInfo;
    /**
     * Mirror of the first detected face only, refreshed after every processed frame.
     */
    private FacePointInfo mFacePoints = new FacePointInfo(); // 人脸坐标点信息
    /**
     * -1 means no detector handle exists.
     */
    private int                        mFaceID             = -1; // 人脸识别 ID
    private String                     resDir              = Environment.getExternalStorageDirectory().getPath();
    /**
     * Default model files under external storage, used whenever mFaceModelPathOption is null.
     */
    private String[]                   mFaceModelPath      =
            new String[]{
                    resDir + "/venus_face_data/model0.vnmodel",
                    resDir + "/venus_face_data/model1.vnmodel",
                    resDir + "/venus_face_data/model2.vnmodel",
                    resDir + "/venus_face_data/model3.vnmodel",
                    resDir + "/venus_face_data/model4.vnmodel",
                    resDir + "/venus_face_data/model5.vnmodel",
                    resDir + "/venus_face_data/model6.vnmodel"
            };
    /**
     * Replaced by a freshly allocated result after each processed frame, so earlier references are
     * never overwritten in place.
     */
    private Venus.VN_FaceFrameDataArr  mFaceDetectionFrameData      = new Venus.VN_FaceFrameDataArr();
    public  String[]                   mFaceModelPathOption         = null;
    public  AtomicBoolean isNeedFaceDetected                        = new AtomicBoolean(false);
    public  AccDirection mAcc;
    /**
     * Rebuilt on every frame and holds the caller's array itself, not a copy.
     */
    private FrameData                  mCurrentFrameData            = null;
    /**
     * Frames handled since the last publish; handleFaceFrameData publishes when it reaches 10.
     */
    private AtomicInteger faceHandleNums                               = new AtomicInteger(0);
    /**
     * Starts at 499 so the very first frame increments it to 500 and logs; after that, one log
     * line every 500 frames.
     */
    private AtomicInteger logAtomicInteger                             = new AtomicInteger(499);
    private       SafeLiveData<FaceDetectionResult> mFaceFrameLiveData = new SafeLiveData<>();
    /**
     * Running maximum of faces in any single frame; the heartbeat callback reads it and may reset
     * it to 0.
     */
    public        int               maxFaceCount                       = 0;

    /**
     * Open-mouth threshold; it reaches the detector only when initVenus creates the handle.
     */
    private float                              mMouthValue                  = 0.5f;

    /**
     * 把 VN_FaceFrameDataArr 里面的数据承载到从 mFacePointInfoQueue 取出的 FacePointInfo 中。
     */
    private void addCurrentFaceDetectionFrameData(Venus.VN_FaceFrameDataArr vnFaceFrameDataArr) {

        try {
            // Returning before poll means no pool object is taken, so nothing has to be given
            // back.
            if (mCameraChanging || vnFaceFrameDataArr == null) {
                return;
            }

            // The queue can be empty when consumers hold objects; that frame's landmarks are then
            // skipped, but gestures are still handled afterwards.
            FacePointInfo currentFacePointInfo = mFacePointInfoQueue.poll();
            if (currentFacePointInfo == null) {
                LogWrapper.i(TAG, "[face] not point info in queue!!!");
                return;
            }

            if (vnFaceFrameDataArr.faceCount > 0) {//检测到人脸
                // Arrays are reused unless the face count changed or they are missing; e.g. going
                // from 2 faces to 1 allocates a new float[1][212].
                if (vnFaceFrameDataArr.faceCount != currentFacePointInfo.mFaceCount ||
                        null == currentFacePointInfo.mFrameData) {
                    currentFacePointInfo.mFrameData = new OrangeFilter.OF_FrameData();
                }

                if (vnFaceFrameDataArr.faceCount != currentFacePointInfo.mFaceCount ||
                        null == currentFacePointInfo.mFacePoints) {
                    currentFacePointInfo.mFacePoints = new float[vnFaceFrameDataArr.faceCount][212];
                }

                if (vnFaceFrameDataArr.faceCount != currentFacePointInfo.mFaceCount ||
                        null == currentFacePointInfo.mFrameData.faceFrameDataArr) {
                    currentFacePointInfo.mFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[vnFaceFrameDataArr.faceCount];
                    for (int i = 0; i < vnFaceFrameDataArr.faceCount; i++) {
                        currentFacePointInfo.mFrameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                    }
                }

                currentFacePointInfo.mFaceCount = vnFaceFrameDataArr.faceCount;
                float[][] faceModelCoordinates = currentFacePointInfo.mFacePoints;
                for (int i = 0; i < vnFaceFrameDataArr.faceCount; ++i) {
                    // Copies the x,y pairs one pair at a time into this face's row of the pooled
                    // array.
                    int faceModelCoordinateNum = vnFaceFrameDataArr.faceItemArr[i].facePoints.length / 2;
                    float[] faceModelCoordinateData = vnFaceFrameDataArr.faceItemArr[i].facePoints;
                    for (int j = 0; j < faceModelCoordinateNum; j++) {
                        faceModelCoordinates[i][2 * j] = faceModelCoordinateData[2 * j];
                        faceModelCoordinates[i][2 * j + 1] = faceModelCoordinateData[2 * j + 1];
                    }
                    // Points the frame-data entry at the same row, so both views share one array
                    // and no second copy is needed.
                    currentFacePointInfo.mFrameData.faceFrameDataArr[i].facePoints = currentFacePointInfo.mFacePoints[i];
                }
            } else {//未检测到人脸
                // Keeps the point arrays for reuse and clears only the per-face frame data, so
                // readers see no faces.
                currentFacePointInfo.mFaceCount = 0;
                if (null != currentFacePointInfo.mFrameData) {
                    currentFacePointInfo.mFrameData.faceFrameDataArr = null;
                }
            }

            if (mFacePoints != null) {

                // Only the first face is mirrored; its score is taken from faceItemArr[0] when
                // that entry exists.
                if (currentFacePointInfo.mFaceCount > 0) {
                    float currentPointInfoScore = 0;

                    if (vnFaceFrameDataArr.faceItemArr != null && vnFaceFrameDataArr.faceItemArr[0] != null) {
                        currentPointInfoScore = vnFaceFrameDataArr.faceItemArr[0].scores;
                    }

                    // A fresh one-row array is handed over, then the first face's 212 floats are
                    // copied into mFacePoints.mFacePoints[0].
                    float pointInfo[][] = new float[1][212];
                    mFacePoints.updateFacePoints(currentFacePointInfo.mFaceCount, currentPointInfoScore, pointInfo);
                    System.arraycopy(currentFacePointInfo.mFacePoints[0], 0,
                            mFacePoints.mFacePoints[0], 0,
                            212);
                } else {
                    mFacePoints.updateFacePoints(0, 0, null);
                }
            }


            FacePointInfo releaseFacePointInfo;
            // The swap happens under the lock, and the replaced object goes back to the pool
            // outside it. Each pooled object is therefore in the queue, is the latest, or is held
            // by a consumer.
            synchronized (mLastUpdateLock) {
                releaseFacePointInfo = mLastUpdateFacePointInfo;
                mLastUpdateFacePointInfo = currentFacePointInfo;
            }
            if (null != releaseFacePointInfo) {
                mFacePointInfoQueue.add(releaseFacePointInfo);
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, "[face] exception:", e);
        }
    }

    private boolean hasSizeChange(int w1, int h1, int w2, int h2) {
        // Compares areas only, so 1280x720 and 720x1280 count as the same size.
        return !(w1 * h1 == w2 * h2);
    }

    /**
     * Destroys the handle and stops the thread only if initialised, but always clears the buffers
     * and sizes, so the next frame reallocates them through updatePreviewCallbackBufferInfo.
     */
    private void deInitVenus () { //销毁 Venus
        synchronized (mVenusFaceHandleLock) {
            if (mInited.get()) {
                LogWrapper.i(TAG, "[face] VenusMobileWrapper deInitVenus begin");
                Venus.destroyFaceCpu(mFaceID);
                mFaceID = -1;
                if (mProcessImageHandler != null) {
                    // Drops queued frames before the looper is stopped, so no detection pass is
                    // started on the destroyed handle.
                    mProcessImageHandler.removeCallbacksAndMessages(null);
                    mProcessImageThread.quitSafely();
                    mProcessImageHandler = null;
                    mProcessImageThread = null;
                }

                LogWrapper.i(TAG, "[face] VenusMobileWrapper deInitVenus end");
            }

            mImageData = null;
            mTmpBuffer = null;
            mScaleBuffer = null;

            mImageWidth = 0;
            mImageHeight = 0;

            mInited.set(false);
        }
    }

    public VenusMobileFaceDetectionWrapper(Context context) {
        // Only the application context is kept; the sensor helper gets the context as passed.
        mContext = context.getApplicationContext();
        mFacePointInfoQueue = new ConcurrentLinkedQueue<FacePointInfo>();
        mAcc = new AccDirection(context);
        // Pre-fills the pool, each object already holding an OF_FrameData.
        for (int i = 0; i < mMaxFace; i++) {
            FacePointInfo pointInfo = new FacePointInfo();
            pointInfo.mFrameData = new OrangeFilter.OF_FrameData();
            mFacePointInfoQueue.add(pointInfo);
        }
        mInited.set(false);
        LogWrapper.i(TAG, "VenusMobileFaceDetectionWrapper construct");
    }

    private FacePointInfo getCurrentFacePointInfo() {
        // When not initialised, the latest result is emptied first so a stale result reads as no
        // faces.
        if (!mInited.get() && mLastUpdateFacePointInfo != null) {
            mLastUpdateFacePointInfo.mFaceCount = 0;
            mLastUpdateFacePointInfo.mFacePoints = null;
        }

        FacePointInfo releaseFacePointInfo;
        synchronized (mLastUpdateLock) {
            releaseFacePointInfo = mLastUpdateFacePointInfo;
            // Ownership moves to the caller, who must hand the object back through
            // releaseFacePointInfo, or the pool shrinks.
            mLastUpdateFacePointInfo = null;
        }
        return releaseFacePointInfo;
    }

    /**
     * Turns each detected face into a FaceData with its rectangle, yaw and at most one gesture,
     * and publishes the result on a throttle.
     */
    private void handleFaceFrameData(Venus.VN_FaceFrameDataArr vnFaceFrameDataArr) {

        try {
            if (mCameraChanging || vnFaceFrameDataArr == null) {
                return;
            }

            FaceDetectionResult faceDetectionResult = new FaceDetectionResult();
            boolean hasIdentify = false;
            // A missing face array is treated the same as zero faces.
            if (vnFaceFrameDataArr.faceCount <= 0 || vnFaceFrameDataArr.faceItemArr == null) {
                faceDetectionResult.setFaceType(FaceDetectionResult.FaceType.NONE);
                faceDetectionResult.setFaceDatas(null);
            } else {
                ArrayList<FaceDetectionResult.FaceData> faceData = new ArrayList<>();

                for (Venus.VN_FaceFrameData faceFrameData : vnFaceFrameDataArr.faceItemArr) {
                    float[] faceRect = faceFrameData.faceRect;

                    FaceDetectionResult.FaceDetection type = FaceDetectionResult.FaceDetection.NONE;
                    // Gestures are checked in a fixed priority order; a face that blinks its left
                    // eye while opening its mouth is reported only as BLINK_LEFT_EYE.
                    if (faceFrameData.blinkLeftEye) {
                        type = FaceDetectionResult.FaceDetection.BLINK_LEFT_EYE;
                        hasIdentify = true;
                    } else if (faceFrameData.blinkRightEye) {
                        type = FaceDetectionResult.FaceDetection.BLINK_RIGHT_EYE;
                        hasIdentify = true;
                    } else if (faceFrameData.openMouth) {
                        type = FaceDetectionResult.FaceDetection.OPEN_MOUTH;
                        hasIdentify = true;
                    } else if (faceFrameData.shakeHead) {
                        type = FaceDetectionResult.FaceDetection.SHAKE_HEAD;
                        hasIdentify = true;
                    } else if (faceFrameData.nodHead) {
                        type = FaceDetectionResult.FaceDetection.NOD_HEAD;
                        hasIdentify = true;
                    }

                    FaceDetectionResult.FaceData data = new FaceDetectionResult.FaceData(type, faceRect, faceFrameData.faceYaw);
                    faceData.add(data);
                }

                faceDetectionResult.setFaceDatas(faceData);
                // Keeps the largest face count seen since the heartbeat last reset it.
                maxFaceCount = Math.max(maxFaceCount, faceData.size());
                if (faceData.size() == 0) {
                    faceDetectionResult.setFaceType(FaceDetectionResult.FaceType.NONE);
                } else if (faceData.size() == 1) {
                    faceDetectionResult.setFaceType(FaceDetectionResult.FaceType.SINGLE);
                } else {
                    faceDetectionResult.setFaceType(FaceDetectionResult.FaceType.MULTI);
                }
            }

            Logger2.info(TAG, "maxFaceCount:" + maxFaceCount + ",faceHandleNums:" + faceHandleNums.get() +
                    "，hasIdentify:" + hasIdentify);
            // Publishes every tenth frame, or at once when any gesture is seen, and restarts the
            // count either way. With a gesture on frame 4, the next periodic publish comes at
            // frame 14.
            if (faceHandleNums.incrementAndGet() == 10 || hasIdentify) { //每10帧或识别到动作时回调一次
                faceHandleNums.set(0);
                // postValue runs only while an observer is active; results with no observer are
                // dropped, not kept for later.
                if (mFaceFrameLiveData != null && mFaceFrameLiveData.hasActiveObservers()) {
                    mFaceFrameLiveData.postValue(faceDetectionResult);
                }

                // Registers the callback again on each publish; it returns maxFaceCount and zeroes
                // it when willResetTimes is true, so the heartbeat sees the peak since its last
                // reset.
                LiveSdk.instance.getHeartBeatRepo().setFaceDetectCallback(new IFaceDetectCallback() {
                    @Override public int onDetectFaceCount(boolean willResetTimes) {
                        int faceCount = maxFaceCount;
                        if (willResetTimes) {
                            maxFaceCount = 0;
                        }
                        return faceCount;
                    }
                });
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, "[face] handleFaceFrameData error:", e);
        }
    }

    private void initVenus () { //初始化venus，开启线程，初始化 HandlerThread、Handler 等。
        synchronized (mVenusFaceHandleLock) {
            if (!mInited.get()) {
                LogWrapper.i(TAG, "[face] VenusMobileWrapper init venus begin");
                // Explicit model paths set through setFaceModelPathOption take precedence over the
                // defaults.
                if (mFaceModelPathOption != null) {
                    for (int i = 0; i < mFaceModelPathOption.length; i++) {
                        LogWrapper.i(TAG, "mFaceModelPathOption: " + mFaceModelPathOption[i]);
                    }
                    mFaceID = Venus.createFaceCpu(mFaceModelPathOption, 0);
                } else {
                    for (int i = 0; i < mFaceModelPath.length; i++) {
                        LogWrapper.i(TAG, "mFaceModelPath: " + mFaceModelPath[i]);
                    }
                    mFaceID = Venus.createFaceCpu(mFaceModelPath, 0);
                }

                // Gesture detection and the mouth threshold are configured only on a created
                // handle.
                if (mFaceID != -1) {
                    Venus.allowFaceAction(mFaceID, true);
                    Venus.setOpenMouthValue(mFaceID, mMouthValue);
                }

                if (mFaceID >= 0) {
                    LogWrapper.i(TAG, "Venus createFaceCpu success, faceId:" + mFaceID);
                    mIsCreateFaceDetectionHandleSucceeded = true;
                } else {
                    LogWrapper.i(TAG, "Venus createFaceCpu failed");
                }

                // The thread and handler are created even if the handle failed; the handler then
                // drops messages through its mIsCreateFaceDetectionHandleSucceeded check.
                mProcessImageThread = new HandlerThread("venus handle thread");
                mProcessImageThread.start();
                mProcessImageHandler = new Handler(mProcessImageThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (mIsPaused || !mIsCreateFaceDetectionHandleSucceeded) {
                                return;
                            }

                            switch (msg.what) {
                                case MESSAGE_PROCESS_IMAGE:
                                    // The payload is a Boolean; onCaptureVideoFrame always sends
                                    // TRUE.
                                    if ((boolean) msg.obj) {
                                        processCameraData();
                                    }
                                    break;
                                case MESSAGE_RESET_FACE:
                                    resetFacePointInfo();
                                    break;
                            }
                        } catch (Exception e) {
                            LogWrapper.e(TAG, "handleMessage  " + msg.what + " Exception:" + e.getMessage());
                        }

                    }
                };
            }
            // mInited becomes true whether or not the handle was created, so frames keep being
            // posted to the handler.
            mInited.set(true);
        }
    }

    /**
     * 人脸识别处理 运行在人脸识别handle线程
     */
    private void processCameraData() {
        // The first locked section only takes a snapshot of the frame, so the capture thread's
        // later writes to mImageData do not change this pass.
        synchronized (mVenusFaceHandleLock) {
            if (!mInited.get()) {
                return;
            }

            // Frame size uses one luma byte per pixel plus half as much chroma; e.g. 720x1280
            // needs 1,382,400 bytes.
            if (mTmpBuffer == null || mCameraChanging || mTmpBuffer.length != (mImageHeight * mImageWidth * 3 / 2)) {
                mTmpBuffer = new byte[mImageWidth * mImageHeight * 3 / 2];
            }

            // Skips the frame when mImageData was cleared, for example by resetFacePointInfo, or
            // has another size.
            if (mTmpBuffer == null || mImageData == null || mTmpBuffer.length != mImageData.length) {
                LogWrapper.w(TAG, "mTmpBuffer or mImageData null");
                return;
            }

            System.arraycopy(mImageData, 0, mTmpBuffer, 0, mImageData.length);
        }
        // 人脸检测前需要把人脸的朝向纠正为上。
        // 所有的输入图像都需要立起来，因为人脸检测时，默认人脸是向上的。
        boolean isFrontCamera = CameraInterface.getInstance().getCameraFacing() == CameraUtils.CameraFacing.FacingFront;
        // Starts at 2 and keeps it for a back camera at direction 0; a back camera at direction 2
        // gets 0; any other case takes the device direction.
        int faceDetectionRotation = 2;
        int deviceOrientation = AccDirection.getDirection();


            // 竖屏只需要关注摄像头+视图
            if (isFrontCamera || deviceOrientation != 0) {
                if (isFrontCamera || deviceOrientation != 2) {
                    faceDetectionRotation = deviceOrientation;
                } else {
                    faceDetectionRotation = 0;
                }
            }

            // 根据摄像头安装角度调整人脸检测方向
            if ((CameraInterface.getInstance().getCameraInfo().orientation == 270 && (faceDetectionRotation & 1) == 1) ||
                    (CameraInterface.getInstance().getCameraInfo().orientation == 90 && (faceDetectionRotation & 1) == 0)) {
                faceDetectionRotation ^= 2;
            }

        boolean isRotationZero = CameraInterface.getInstance().getDisplayRotation() == 0;// Surface.ROTATION_0：视图旋转角度为0°

        // A new result object per frame keeps mFaceDetectionFrameData from being overwritten while
        // another thread reads it.
        Venus.VN_FaceFrameDataArr vnFaceFrameDataArr = new Venus.VN_FaceFrameDataArr();

        synchronized (mVenusFaceHandleLock) {
            // Rechecked because the handle may have been destroyed or recreated between the two
            // locked sections.
            if (!mIsCreateFaceDetectionHandleSucceeded || !mInited.get()) {
                LogWrapper.w(TAG, "processCameraData while mSTMobileHumanActionNative is null, just return");
                return;
            }

            if (scaleFactor != 1) {
                OrangeFilterApi.nv12DownSample(mTmpBuffer, mScaleBuffer, mImageHeight, mImageWidth, mScaleHeight, mScaleWidth);
            }

            // 进行人脸检测
            if (scaleFactor != 1) {
                Venus.applyFaceCpu2(mFaceID, 8, faceDetectionRotation, mImageHeight, mImageWidth, mScaleBuffer, vnFaceFrameDataArr);
            } else {
                Venus.applyFaceCpu2(mFaceID, 8, faceDetectionRotation, mImageHeight, mImageWidth, mTmpBuffer, vnFaceFrameDataArr);
            }

            // 根据横竖屏状态以及前后置摄像头状态调整。
            if (isRotationZero) {
                Venus.processFaceResult(vnFaceFrameDataArr, isFrontCamera, deviceOrientation);
            } else if (deviceOrientation == 3) {
                Venus.processFaceResult(vnFaceFrameDataArr, isFrontCamera, 0);
            } else {
                Venus.processFaceResult(vnFaceFrameDataArr, isFrontCamera, deviceOrientation + 1);
            }
        }

        // A camera switch or pause during detection discards this result before it touches the
        // pool or observers.
        if (mCameraChanging || mIsPaused) {
            return;
        }

        // Landmarks are stored before gestures are published, and only then is the new result
        // kept.
        addCurrentFaceDetectionFrameData(vnFaceFrameDataArr);

        handleFaceFrameData(vnFaceFrameDataArr);

        mFaceDetectionFrameData = vnFaceFrameDataArr;
    }

    /**
     * Normalises the frame to portrait: 1280x720 becomes width 720 and height 1280. The scaled
     * sizes are floor divisions by scaleFactor.
     */
    private void updatePreviewCallbackBufferInfo(int previewWidth, int previewHeight) {
        LogWrapper.i(TAG, "[dev]setPreviewCallbackWithBuffer,previewWidth: " + previewWidth + " ,previewHeight: " + previewHeight);
        if (previewWidth < previewHeight) {
            mImageWidth = previewWidth;
            mImageHeight = previewHeight;
        } else {
            mImageWidth = previewHeight;
            mImageHeight = previewWidth;
        }

        mScaleWidth = mImageWidth / scaleFactor;
        mScaleHeight = mImageHeight / scaleFactor;
        // Callers such as onCaptureVideoFrame already hold this lock; the monitor is reentrant, so
        // taking it again is allowed.
        synchronized (mVenusFaceHandleLock) {
            mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
            mTmpBuffer = new byte[mImageWidth * mImageHeight * 3 / 2];

            mScaleBuffer = new byte[mScaleWidth * mScaleHeight * 3 / 2];
        }
    }

    /**
     * Stops detection first, then the sensor, then clears the heartbeat callback so it no longer
     * reads maxFaceCount.
     */
    public void deInit() { //销毁 Venus
        LogWrapper.i(TAG, "[face] Venus deInit enter");
        deInitVenus();
        mAcc.stop();
        LiveSdk.instance.getHeartBeatRepo().setFaceDetectCallback(null);
        LogWrapper.i(TAG, "[face] Venus deInit exit");
    }

    public void enableFaceDetected(boolean isNeed) {
        LogWrapper.i(TAG, "setNeedFaceDetected:" + isNeed);
        // Only stores the flag; within this class it is read only by getNeedFaceDetected.
        isNeedFaceDetected.set(isNeed);
    }

    /**
     * Returns a copy of the latest result, with no faces before the first one. The pooled object
     * is put back through releaseFacePointInfo: it becomes the latest result again if no newer one
     * arrived; otherwise it returns to the pool, where the detection thread may refill it.
     */
    @NotNull @Override public FacePointInfo getFacePointInfo() {
        FacePointInfo currentFacePointInfo = getCurrentFacePointInfo();
        FacePointInfo facePointInfo = new FacePointInfo();
        facePointInfo.mFrameData = new OrangeFilter.OF_FrameData();
        // Rows are cloned, so the returned object never shares arrays with the pooled one; with 2
        // faces, two rows are copied.
        if (currentFacePointInfo != null && currentFacePointInfo.mFaceCount > 0 && currentFacePointInfo.mFacePoints != null) {
            float[][] facePoints = new float[currentFacePointInfo.mFaceCount][];
            facePointInfo.mFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[currentFacePointInfo.mFaceCount];
            for (int i = 0; i < currentFacePointInfo.mFaceCount; i++) {
                facePoints[i] = currentFacePointInfo.mFacePoints[i].clone();
                facePointInfo.mFrameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                facePointInfo.mFrameData.faceFrameDataArr[i].facePoints = facePoints[i];
            }
            facePointInfo.updateFacePoints(currentFacePointInfo.mFaceCount, currentFacePointInfo.mFaceScore, facePoints);
        }
        // release the point info object once it is copied, so the pool does not lose it
        releaseFacePointInfo(currentFacePointInfo);
        return facePointInfo;
    }

    public void init() {
        LogWrapper.i(TAG, "Venus init enter");
        // The handler must exist before frames can be posted, so initVenus runs before the sensor
        // is started.
        initVenus();
        mAcc.start();
        LogWrapper.i(TAG, "Venus init exit");
    }

    @Override
    public void onCaptureVideoFrame(int width, int height, byte[] data, int length, int format) {

        // Recorded even for frames that are rejected below.
        mCurrentFrameData = new FrameData(width, height, data);

        if (data != null && width != 0 && height != 0) {
            synchronized (mVenusFaceHandleLock) {
                // Sets the buffers up lazily on the first frame and again after deInitVenus or
                // resetFacePointInfo cleared them.
                if ((mImageWidth == 0 || mImageHeight == 0 || mImageData == null)) {
                    updatePreviewCallbackBufferInfo(width, height);
                    LogWrapper.w(TAG, "onPreviewFrame error mImageWidth or mImageHeight is 0 !!");
                }

                // A frame of another size reallocates; e.g. 640x480 needs 460,800 bytes against
                // 1,382,400 for 720x1280.
                if (mImageData.length != (width * height * 3 / 2)) {
                    updatePreviewCallbackBufferInfo(width, height);
                }

                try {
                    // Copies at most the buffer's length; bytes of a longer frame beyond it are
                    // not used.
                    System.arraycopy(data, 0, mImageData, 0, Math.min(data.length, mImageData.length));
                } catch (Exception e) {
                    LogWrapper.e(TAG, "===> onCaptureVideoFrame error " + e.getMessage());
                }
            }

            if (logAtomicInteger.incrementAndGet() >= 500) {
                logAtomicInteger.set(0);
                LogWrapper.i(TAG, "===> onCaptureVideoFrame, mInited=" + mInited.get());
            }

            synchronized (mVenusFaceHandleLock) {
                if (mProcessImageHandler != null && mInited.get()) {
                    // Replacing any pending message keeps at most one queued, so frames arriving
                    // during detection are dropped and only the newest copy is processed.
                    mProcessImageHandler.removeMessages(MESSAGE_PROCESS_IMAGE);
                    Message message = Message.obtain();
                    message.what = MESSAGE_PROCESS_IMAGE;
                    message.obj = Boolean.TRUE;
                    mProcessImageHandler.sendMessage(message);
                }
            }

        } else {
            LogWrapper.e(TAG, "onPreviewFrame error, data len: " + (data == null ? 0 : data.length) + " w: " + width + " h: " + height);
        }
    }

    /**
     * If no newer result has arrived, the object becomes the latest again, so the next
     * getFacePointInfo sees the same landmarks; otherwise it returns to the pool.
     */
    public void releaseFacePointInfo(FacePointInfo pointInfo) {
        FacePointInfo releasePointInfo = null;
        synchronized (mLastUpdateLock) {
            if (null == mLastUpdateFacePointInfo) {
                mLastUpdateFacePointInfo = pointInfo;
            } else {
                releasePointInfo = pointInfo;
            }

        }

        if (null != releasePointInfo) {
            mFacePointInfoQueue.add(releasePointInfo);
        }
    }

    public void resetFacePointInfo() {
        FacePointInfo releaseFacePointInfo;
        synchronized (mLastUpdateLock) {
            // The latest result goes back to the pool before the handle is rebuilt.
            releaseFacePointInfo = mLastUpdateFacePointInfo;
            mLastUpdateFacePointInfo = null;
        }
        if (null != releaseFacePointInfo) {
            mFacePointInfoQueue.add(releaseFacePointInfo);
        }
        synchronized (mVenusFaceHandleLock) {
            if (!mInited.get()) {
                return;
            }
            // Clearing the frame makes processCameraData skip until onCaptureVideoFrame
            // reallocates it, and dropping pending messages discards frames queued for the old
            // handle.
            mImageData = null;
            mProcessImageHandler.removeMessages(MESSAGE_PROCESS_IMAGE);
            // The handle is destroyed and recreated with the same model choice as initVenus, and
            // the success flag follows the new id.
            Venus.destroyFaceCpu(mFaceID);
            if (mFaceModelPathOption != null) {
                mFaceID = Venus.createFaceCpu(mFaceModelPathOption, 0);
            } else {
                mFaceID = Venus.createFaceCpu(mFaceModelPath, 0);
            }
            if (mFaceID >= 0) {
                mIsCreateFaceDetectionHandleSucceeded = true;
            } else {
                mIsCreateFaceDetectionHandleSucceeded = false;
            }
        }
    }

    /**
     * 从外部设置模型路径
     */
    public void setFaceModelPathOption(String[] modelPath) {
        LogWrapper.i(TAG, "venus setFaceModelPathOption");
        // Takes effect the next time initVenus or resetFacePointInfo creates a handle.
        mFaceModelPathOption = modelPath;
    }

    public void setOpenMouthValue(float value) {
        LogWrapper.i(TAG, "setOpenMouthValue:" + value);
        // Values outside 0 to 1 are ignored, and 0 or 1 are accepted.
        if (value > 1f || value < 0f) {
            return;
        }

        mMouthValue = value;
    }

    public void resetFaceLimit() {
    }

    public void setFaceLimit(int num) {
    }

    /**
     * 是否需要进行人脸检测
     */
    public boolean getNeedFaceDetected() {
        return isNeedFaceDetected.get();
    }

    public boolean isFaceDetectionInitiated() {
        return mInited.get();
    }

    public void observeFaceFrameData(Observer<FaceDetectionResult> observer) {
        // The observer stays registered regardless of any lifecycle until
        // removeObserveFaceFrameData; it counts as active, which handleFaceFrameData needs before
        // it posts.
        mFaceFrameLiveData.observeForever(observer);
    }

    public void removeObserveFaceFrameData(Observer<FaceDetectionResult> observer) {
        mFaceFrameLiveData.removeObserver(observer);
    }

    /**
     * Holds the size and the array reference of the latest captured frame.
     */
    public class FrameData {
        public int width;
        public int height;
        public byte[] data;

        public FrameData(int width, int height, byte[] data) {
            this.width = width;
            this.height = height;
            this.data = data;
        }
    }
}

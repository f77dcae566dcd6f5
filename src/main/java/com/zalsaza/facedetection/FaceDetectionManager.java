/*
 * Receives camera preview frames (NV21, Gray8 or a two-bytes-per-pixel YUV layout) and RGBA video
 * frames. It copies them into shared byte buffers and runs face, hand, object, attribute and
 * gesture detection through an STMobile wrapper and a VenusEngine. onVideoFrame copies a frame
 * into previewData and posts a detect message; the background HandlerThread then runs
 * processFrame, which copies the frame into processedData and calls the detectors, while camera
 * buffers filled by onPreviewFrame are detected only when detectCameraFrame is called. dataLock
 * guards the buffers, stateLock serialises detector access, and frameWaitLock lets mirrored video
 * frames block until they are processed. buildFrameData later gathers the detectors' results into
 * one FaceDataHolder.
 */
package com.zalsaza.facedetection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.orangefilter.OrangeFilter;
import com.venus.Venus;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.api.videorecord.ICameraPreviewCallbackListener;
import com.zalsaza.common.AppContextHolder;
import com.zalsaza.toolbox.camera.core.CameraInfo;
import app.log3.Logger2;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceDetectionManager {
    public static final String TAG = "\u10f7";
    // 相机模式时置true
    public static AtomicBoolean cameraMode = new AtomicBoolean(true);

    public Context appContext;
    /**
     * Set once in the constructor by probing for the STMobile class; getDetector returns null when
     * it is false, so every detector call in this class is guarded by it first.
     */
    public boolean stMobileAvailable;

    /**
     * Two lazily created singletons: the camera one has playerMode false and the preview one has
     * playerMode true, and each owns its own detect thread and buffers.
     */
    public static volatile FaceDetectionManager cameraInstance = null;
    public static volatile FaceDetectionManager previewInstance = null;

    /**
     * Guards cameraConfig between updateCameraConfig and resizeBuffers, which may run on different
     * threads.
     */
    public final Object cameraLock = new Object();
    public HandlerThread detectThread;
    public Handler handler;
    /**
     * Latest incoming frame, written under dataLock; its byte layout depends on whether it came
     * from onPreviewFrame (camera format) or onVideoFrame (RGBA).
     */
    public byte[] previewData;
    public final Object dataLock = new Object();
    /**
     * Working copy handed to the detectors, so the next incoming frame can overwrite previewData
     * while detection runs; in Gray8 mode it holds three copies of the luma plane.
     */
    public byte[] processedData;
    /**
     * Held by the detect thread for every message and by isFrameReady, drawOverlay, applyFrameData
     * and buildFrameData, so those detector calls never overlap with message handling.
     */
    public final Object stateLock = new Object();
    public final Object frameWaitLock = new Object();
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public boolean faceEnabled = false;
    private static final int MSG_INIT_DETECTOR = 99;
    private static final int MSG_DETECT_FRAME = 100;
    private static final int MSG_FLUSH_FRAME = 103;
    private static final int MSG_SET_FACE_LIMIT = 104;
    private static final int MSG_APPLY_FACE_LIMIT = 105;
    private static final int MSG_CLEAR_FACE_HISTORY = 106;
    /**
     * Read once in initDetection. When true, face detection goes to STMobile; when false, it goes
     * to VenusEngine.
     */
    public boolean sdkDetectMode = false;
    public boolean objectEnabled = false;
    public boolean attributeEnabled = false;
    public boolean gestureEnabled = false;
    // 相机参数
    public CameraInfo cameraConfig = null;
    /**
     * Current buffer dimensions. resizeBuffers compares new sizes against them and reallocates
     * only on a change.
     */
    public int imageHeight = 0;
    public int imageWidth = 0;
    /**
     * Replaced on every onPreviewFrame call. It selects the buffer sizes in resizeBuffers and the
     * copy layout and pixel type in detectCameraFrame.
     */
    public CameraDataUtils.CameraDataFormat cameraFormat = CameraDataUtils.CameraDataFormat.CameraDataUnknown;
    /**
     * Set by onVideoFrame for mirrored frames and cleared by whichever side finishes first:
     * processFrame when it notifies, or the waiting caller after its wait ends.
     */
    public AtomicBoolean waitingForFrame = new AtomicBoolean(false);
    public AtomicBoolean frameSyncEnabled = new AtomicBoolean(false);
    public ICameraPreviewCallbackListener externalPreviewListener = null;
    public VenusEngine detectionEngine = null;

    /**
     * Selects the picture detector instead of the video one and image format 1 instead of 0. In
     * this mode processFrame also drops both buffers after each frame.
     */
    public boolean playerMode = false;

    /**
     * Does not start the detect thread. initDetection must run before frames are accepted, because
     * onVideoFrame rejects every frame until initialized is true.
     */
    public FaceDetectionManager(Context context, boolean playerMode) {
        appContext = context.getApplicationContext();
        this.playerMode = playerMode;
        detectionEngine = new VenusEngine(context);
        checkStMobileAvailable();
    }

    /**
     * Double-checked creation on the class monitor. initDetection runs inside the lock, so the
     * camera instance starts its detect thread once.
     */
    public static FaceDetectionManager getCameraInstance(Context context) {
        if(cameraInstance == null) {
            synchronized (FaceDetectionManager.class) {
                if(cameraInstance == null) {
                    cameraInstance = new FaceDetectionManager(context, false);
                    cameraInstance.initDetection();
                }
            }
        }
        return cameraInstance;
    }

    public static void disableCameraMode() {
        cameraMode.set(false);
        Logger2.info(TAG, "enableSTMobilePlayerMode false.");
    }

    public static void enableCameraMode() {
        cameraMode.set(true);
        Logger2.info(TAG, "enableSTMobileCameraMode true.");
    }

    /**
     * Same pattern in player mode. A null context creates nothing, so the method returns null if
     * no instance exists yet.
     */
    public static FaceDetectionManager getPreviewInstance(Context context) {
        if(previewInstance == null) {
            synchronized (FaceDetectionManager.class) {
                if(previewInstance == null && context != null) {
                    previewInstance = new FaceDetectionManager(context, true);
                    previewInstance.initDetection();
                }
            }
        }
        return previewInstance;
    }

    /**
     * Does nothing before initDetection. The queued flush runs on the detect thread after messages
     * already in the queue, but Venus results are cleared immediately on the caller's thread.
     */
    public void flushDetection() {
        if(handler == null) {
            return;
        }
        handler.removeMessages(MSG_DETECT_FRAME);
        Message message = handler.obtainMessage(MSG_FLUSH_FRAME);
        handler.sendMessage(message);
        if (!sdkDetectMode) {
            detectionEngine.resetResults();
        }
    }

    public Venus.VN_ImageData getDetectImage() {
        return detectionEngine.fetchDetectImage();
    }

    public Venus.VN_ImageData getPreviewImage() {
        return detectionEngine.fetchPreviewImage();
    }

    /**
     * Holds dataLock so previewData cannot be replaced or nulled mid-render. Nothing is drawn
     * before the first frame or after reset.
     */
    public void renderFrame(final int width, final int height, FrameRenderer.Nv12Renderer renderer) {
        synchronized (dataLock) {
            if(previewData == null) {
                return;
            }
            renderer.render2(height, width, height, width, ByteBuffer.wrap(previewData));
        }
    }

    public void setExternalPreviewCallbackListener(ICameraPreviewCallbackListener listener) {
        Logger2.info(TAG, "setExternalPreviewCallbackListener " + listener);
        externalPreviewListener = listener;
    }

    /**
     * In Venus mode this always reports ready. In SDK mode it needs STMobile present and its
     * detector ready, and taking stateLock makes it wait for any message being handled.
     */
    public boolean isFrameReady() {
        boolean ready = false;
        synchronized (stateLock) {
            if(!sdkDetectMode) {
                // 非SDKDetectMode时直接返回准备好
                ready = true;
                return ready;
            }
            // SDKDetectMode下需要STMobile准备好才返回准备好
            if (stMobileAvailable && getDetector().isReady()) {
                ready = true;
            }
        }
        return ready;
    }

    /**
     * A missing class is not an error. The flag stays false, every STMobile branch is skipped, and
     * only Venus detection runs.
     */
    public final void checkStMobileAvailable() {
        try {
            Class.forName("com.sensetime.stmobile.STMobileHumanActionNative");
            stMobileAvailable = true;
        } catch (ClassNotFoundException e) {
            Logger2.warn(TAG, "STMobile is invalid. " + e.toString());
            stMobileAvailable = false;
        }
    }

    /**
     * Looked up on every call rather than cached. Callers must check stMobileAvailable first,
     * because the method returns null without STMobile.
     */
    public final StMobileDetectionWrapper getDetector() {
        StMobileDetectionWrapper detector = null;
        if(!stMobileAvailable) {
            return detector;
        }
        if (playerMode) {
            detector = StMobileDetectionWrapper.getPictureInstance(appContext);
        } else {
            detector = StMobileDetectionWrapper.getVideoInstance(appContext);
        }
        return detector;
    }

    /**
     * Copies the given CameraInfo, then resizes the camera singleton's buffers while cameraLock is
     * held; resizeBuffers re-enters the same lock, which Java monitors allow. With cameraMode
     * false the buffers become RGBA at 720x1280, i.e. 3,686,400 bytes each.
     */
    public void updateCameraConfig(CameraInfo cameraInfo) {
        synchronized (cameraLock) {
            cameraConfig = new CameraInfo(cameraInfo);
            // 固定传入 720 1280，相机模式下以 CameraInfo 为准
            cameraInstance.resizeBuffers(cameraMode.get(), 720, 1280);
        }
    }

    /**
     * In camera mode the size comes from cameraConfig when it is set, otherwise from the
     * arguments. The early return means a change of format at the same size does not reallocate,
     * so callers re-check buffer lengths themselves.
     */
    public final void resizeBuffers(boolean bCameraModel, int dataWidth, int dataHeight) {
        if(bCameraModel) {
            synchronized (cameraLock) {
                if (cameraConfig != null) {
                    dataWidth = cameraConfig.width;
                    dataHeight = cameraConfig.height;
                }
            }
        }

        // no need resize
        if (imageWidth == dataWidth && imageHeight == dataHeight) {
            return;
        }

        synchronized (dataLock) {
            imageWidth = dataWidth;
            imageHeight = dataHeight;
            Logger2.info(this, "bCameraModel " + bCameraModel + " [face] mImageWidth: " + imageWidth + " ,mImageHeight: " + imageHeight);
            // Camera buffer sizes per format, for example 1280x720: NV21 gets 1,382,400 bytes for
            // both buffers; Gray8 gets 921,600 for preview and 2,764,800 for processed;
            // YUV_888_Skip1 gets 1,843,200 for both. An unknown format updates the dimensions but
            // keeps the old buffers.
            if (bCameraModel) {
                if(cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataNV21) {
                    previewData = new byte[imageWidth * imageHeight * 3 / 2];
                    processedData = new byte[imageWidth * imageHeight * 3 / 2];
                } else if (cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataGray8) {
                    previewData = new byte[imageWidth * imageHeight];
                    processedData = new byte[imageWidth * imageHeight * 3];
                } else if (cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataYUV_888_Skip1) {
                    previewData = new byte[imageWidth * imageHeight * 2];
                    processedData = new byte[imageWidth * imageHeight * 2];
                }
            } else {
                // Non-camera frames are RGBA at 4 bytes per pixel, so 640x480 gives 1,228,800
                // bytes.
                previewData = new byte[imageWidth * imageHeight * 4];
                processedData = new byte[imageWidth * imageHeight * 4];
            }
        }
    }

    public void setFaceEnabled(boolean enable) {
        faceEnabled = enable;
    }

    // 视频帧数据都会过来这里
    public boolean onVideoFrame(byte[] data, int dataWidth, int dataHeight, boolean bMirror, long pts
            , boolean useDirecton) {
        // Uses an angle of 0, which processFrame maps to rotation 0 when useDirecton is false.
        return onVideoFrame(data, dataWidth, dataHeight, bMirror, pts, useDirecton, 0.0f);
    }

    /**
     * Accepts only RGBA frames whose length is exactly width*height*4; for example, a 640x480
     * frame must be 1,228,800 bytes. It replaces any pending detect message, so under load only
     * the newest frame is detected. Returning true means the frame was queued, not that detection
     * finished.
     */
    public boolean onVideoFrame(byte[] data, int dataWidth, int dataHeight, boolean bMirror, long pts
            , boolean useDirecton, float rotateAngle) {
        if(!initialized.get()) {
            Logger2.error(TAG, "onVideoFrame before STMobile init, just return");
            return false;
        }
        if(data == null) {
            Logger2.error(TAG, "[face] onVideoFrame data=null");
            return false;
        }
        if(data.length != dataWidth * dataHeight * 4) {
            Logger2.error(TAG, "[face] onVideoFrame data.length error! length: " + data.length);
            return false;
        }
        // Uses non-camera mode so the passed size is kept; buffers are reallocated only when the
        // dimensions change.
        resizeBuffers(false, dataWidth, dataHeight);
        synchronized (dataLock) {
            // Re-checks the length because a camera frame of the same dimensions leaves
            // resizeBuffers returning early with a buffer of the wrong size for RGBA.
            if(previewData == null || previewData.length != imageHeight*imageWidth*4) {
                previewData = new byte[imageWidth * imageHeight * 4];
            }
            System.arraycopy(data, 0, previewData, 0, data.length);
        }
        {
            if (handler != null) {
                handler.removeMessages(MSG_DETECT_FRAME);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                message.what = MSG_DETECT_FRAME;
                // These keys must match the ones processMessage reads; a missing key reads back as
                // false or zero.
                bundle.putBoolean("bYUVData", false);
                bundle.putLong("pts", pts);
                bundle.putBoolean("useDirection", useDirecton);
                bundle.putFloat("rotateAngle", rotateAngle);
                message.setData(bundle);
                if (bMirror) {
                    waitingForFrame.set(true);
                }
                handler.sendMessage(message);
            }
        }
        // A mirrored frame blocks the caller until processFrame notifies or 2000 ms pass. The flag
        // is set before the message is sent and checked under frameWaitLock, so a frame already
        // processed skips the wait. The method still returns true when the wait times out.
        if (bMirror) {
            synchronized (frameWaitLock) {
                try {
                    Logger2.info(TAG, "onVideoFrame wait begin");
                    if (waitingForFrame.get()) {
                        frameWaitLock.wait(2000);
                    }
                    waitingForFrame.set(false);
                    Logger2.info(TAG, "onVideoFrame wait end");
                } catch (InterruptedException e) {
                    Logger2.error(TAG, "onVideoFrame:" + e.getMessage());
                }
            }
        }

        return true;
    }

    public boolean isFaceEnabled() {
        return faceEnabled;
    }

    /**
     * Every message is handled under stateLock on the new thread. The detector init message goes
     * to the front of the queue, so it runs before any frame already queued. initialized is set
     * last, after handler exists, so onVideoFrame never sees a null handler once it passes its
     * init check.
     */
    public final void initDetection() {

        sdkDetectMode = AppContextHolder.getInstance().isSdkDetectEnabled();

        detectThread = new HandlerThread("DetectThread");
        detectThread.start();
        handler = new Handler(detectThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (stateLock) {
                    switch (msg.what) {
                        case MSG_DETECT_FRAME:
                            processMessage(msg);
                            break;
                        case MSG_FLUSH_FRAME:
                            if(stMobileAvailable) {
                                getDetector().resetFaceData();
                            }
                            break;
                        case MSG_SET_FACE_LIMIT:
                            // msg.obj must be an Integer, or the unboxing cast throws on the
                            // detect thread.
                            int faceLimit = (Integer) msg.obj;
                            if(stMobileAvailable) {
                                getDetector().setFaceLimit(faceLimit);
                            }
                            break;
                        case MSG_APPLY_FACE_LIMIT:
                            if(stMobileAvailable) {
                                getDetector().applyFaceLimit();
                            }
                            break;
                        case MSG_CLEAR_FACE_HISTORY:
                            if(stMobileAvailable) {
                                getDetector().resetTracking();
                            }
                            break;
                        case MSG_INIT_DETECTOR:
                            if(stMobileAvailable) {
                                getDetector().init();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        if (sdkDetectMode && stMobileAvailable) {
            Message message = handler.obtainMessage(MSG_INIT_DETECTOR);
            handler.sendMessageAtFrontOfQueue(message);
        }
        initialized.set(true);
    }

    /**
     * Drops both buffers under dataLock and swaps any pending detection for a tracking-history
     * clear. A detect message handled afterwards finds previewData null and returns without
     * detecting.
     */
    public void reset() {
        synchronized (dataLock) {
            previewData = null;
            processedData = null;
            if (handler != null) {
                handler.removeMessages(MSG_DETECT_FRAME);
                Message message = handler.obtainMessage(MSG_CLEAR_FACE_HISTORY);
                handler.sendMessage(message);
            }
        }

        if (!sdkDetectMode) {
            detectionEngine.resetResults();
        }
    }

    //处理数据数据
    public final void processMessage(Message msg) {
        // The defaults for missing keys are false, 0 and 0.0f, which processFrame treats as
        // unrotated.
        Bundle data = msg.getData();
        boolean useDirection = data.getBoolean("useDirection");
        long ptsVal = data.getLong("pts");
        float rotateAngle = data.getFloat("rotateAngle");
        processFrame(ptsVal, useDirection, rotateAngle);
    }

    // 处理相机数据，SDK模式由STMobile处理，其余开启的识别交给Venus处理
    public void detectCameraFrame() {
        synchronized (stateLock) {
            // Unlike processFrame, the STMobile branch here also requires isReady in SDK mode, and
            // it reads previewData directly in the camera format.
            if (stMobileAvailable && (!sdkDetectMode || getDetector().isReady())) {
                boolean handInfoEnabled = getDetector().isHandEnabled();
                if ((faceEnabled && sdkDetectMode) || handInfoEnabled) {
                    getDetector().processCameraData(true, 0, cameraConfig, this.previewData, this.imageWidth,
                            this.imageHeight, cameraFormat);
                }
            }
        }
        // The Venus branch copies previewData into processedData in the current format; any length
        // mismatch returns early and skips every Venus detector for this frame. NV21 and
        // YUV_888_Skip1 keep pixel type 7, and Gray8 uses 9.
        if (objectEnabled || attributeEnabled || (faceEnabled && !sdkDetectMode) || gestureEnabled) {
            int pixelType = 7;
            synchronized (dataLock) {
                int pixelCount = imageHeight * imageWidth;
                if (cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataNV21) {
                    if (processedData == null || processedData.length != pixelCount * 3 / 2) {
                        processedData = new byte[pixelCount * 3 / 2];
                    }
                    if (previewData == null || processedData.length != previewData.length) {
                        return;
                    }
                    System.arraycopy(previewData, 0, processedData, 0, previewData.length);
                } else if (cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataGray8) {
                    pixelType = 9;
                    if (processedData == null || processedData.length != pixelCount * 3) {
                        processedData = new byte[pixelCount * 3];
                    }
                    if (previewData == null || processedData.length != previewData.length * 3) {
                        return;
                    }
                    // 灰度数据连续拷贝三份
                    System.arraycopy(previewData, 0, processedData, 0, previewData.length);
                    // For example, a 4x2 Gray8 frame has pixelCount 8: previewData is 8 bytes and
                    // processedData is 24, filled at offsets 0, 8 and 16.
                    System.arraycopy(previewData, 0, processedData, pixelCount, previewData.length);
                    System.arraycopy(previewData, 0, processedData, pixelCount << 1, previewData.length);
                } else if (cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataYUV_888_Skip1) {
                    if (processedData == null || processedData.length != pixelCount * 2) {
                        processedData = new byte[pixelCount * 2];
                    }
                    if (previewData == null || processedData.length != previewData.length) {
                        return;
                    }
                    System.arraycopy(previewData, 0, processedData, 0, previewData.length);
                }
            }
            // The detectors read processedData after dataLock is released, so they see whatever
            // that buffer holds when they run.
            if (faceEnabled) {
                int imageFormat = playerMode ? 1 : 0;
                detectionEngine.detectFaces(this.processedData, imageWidth, imageHeight, cameraConfig,
                        imageFormat, pixelType, 0);
            }
            if (objectEnabled) {
                detectionEngine.detectObjects(this.processedData, imageWidth, imageHeight, pixelType, cameraConfig);
            }
            if (attributeEnabled) {
                detectionEngine.detectAttributes(this.processedData, imageWidth, imageHeight, pixelType, cameraConfig);
            }
            if (gestureEnabled) {
                detectionEngine.detectGestures(this.processedData, imageWidth, imageHeight, pixelType, cameraConfig);
            }
        }
    }

    // 处理每帧数据，SDK模式或开启手部信息时由STMobile处理，人脸识别在非SDK模式下使用Venus处理
    public final void processFrame(long ptsVal, boolean useDirection, float rotateAngle) {
        // not initialized yet
        if (!initialized.get()) {
            return;
        }

        // Copies only when previewData is RGBA-sized for the current dimensions. Otherwise the
        // frame is skipped, including the notify at the end, so a mirrored caller waits out its
        // timeout.
        synchronized (dataLock) {
            if(processedData == null || processedData.length != imageHeight*imageWidth*4) {
                processedData = new byte[imageWidth * imageHeight * 4];
            }
            if(previewData != null && processedData.length == previewData.length) {
                System.arraycopy(previewData, 0, processedData, 0, previewData.length);
            } else {
                return;
            }
        }

        // STMobile 用旋转值做判断【0、1、2、3】
        int rotate = 0;
        // 把加速度计方向换算成检测用的旋转值
        if(useDirection) {
            int val = Accelerometer.getOrientation();
            // The mapping is 1 to 0, 0 to 3, 2 to 1 and 3 to 2; any other value passes through
            // unchanged.
            if(val == 1)
                val = 0;
            else if(val == 0) {
                val = 3;
            } else if(val == 2) {
                val = 1;
            } else if(val == 3) {
                val = 2;
            }

            rotate = val;
        } else {
            // STMobile 按原始度数进行处理
            if(Float.compare(rotateAngle, 0.0f) == 0) {
                // The comparisons are exact, so only 0, 90, 180 and 270 match; any other angle,
                // such as 45 or -90, leaves rotate at 0.
                rotate = 0;
            } else if(Float.compare(rotateAngle, 90.0f) == 0) {
                rotate = 1;
            } else if(Float.compare(rotateAngle, 180.0f) == 0) {
                rotate = 2;
            } else if(Float.compare(rotateAngle, 270.0f) == 0) {
                rotate = 3;
            }
        }

        // STMobile always receives the RGBA copy with rotate 0 to 3. Unlike detectCameraFrame, no
        // isReady check is made here.
        if (stMobileAvailable) {
            boolean handInfoEnabled = getDetector().isHandEnabled();
            if ((faceEnabled && sdkDetectMode) || handInfoEnabled) {

                getDetector().processCameraData(false, rotate, cameraConfig, processedData, this.imageWidth,
                        this.imageHeight, CameraDataUtils.CameraDataFormat.CameraDataRGBA8888);
            }
        }
        // 人脸算法
        if(faceEnabled && !sdkDetectMode) {
            // 根据是播放器还是录制选对应的图片格式
            int imageFormat = playerMode ? 1 : 0;
            // Venus的旋转角度和STMobile不一样
            int venusImageRotate = 0;
            // Venus uses its own values: 0 to 0, 1 to 1, 2 to 4 and 3 to 2. For example, a 180
            // degree frame gives rotate 2 and then Venus value 4. Pixel type 4 is passed for RGBA.
            switch (rotate) {
                case 0:
                    venusImageRotate = 0;
                    break;
                case 3:
                    venusImageRotate = 2;
                    break;
                case 2:
                    venusImageRotate = 4;
                    break;
                case 1:
                    venusImageRotate = 1;
                    break;
            }
            detectionEngine.detectFaces(processedData, imageWidth, imageHeight, cameraConfig,
                    imageFormat, 4, venusImageRotate);
        }
        // 播放器场景，直接清理避免重复、大量的内存占用
        if (playerMode) {
            // After this, resizeBuffers sees unchanged dimensions and returns early, so
            // onVideoFrame and processFrame reallocate both buffers through their own length
            // checks on the next frame.
            synchronized(dataLock) {
                previewData = null;
                processedData = null;
            }
        }
        // Notifies only while a caller is still waiting; a caller that timed out has already
        // cleared the flag, so no late notify is sent. notify wakes a single waiter.
        synchronized(frameWaitLock) {
            if (waitingForFrame.get()) {
                Logger2.info(TAG, "onVideoFrame notify");
                waitingForFrame.set(false);
                frameWaitLock.notify();
            }
        }
    }

    // 叠加物体识别标志
    public void setObjectEnabled(boolean enabled) {
        // The engine is told to disable only on a true-to-false change, so repeated false calls do
        // not call it again.
        if(objectEnabled && !enabled) {
            detectionEngine.disableObject();
        }
        objectEnabled = enabled;
    }

    // 是否启用叠加物体识别标志位
    public boolean isObjectEnabled() {
        return objectEnabled;
    }

    // 叠加属性识别标志位
    public void setAttributeEnabled(boolean enabled) {
        // Same transition rule as object detection: disableAttribute runs only when attribute
        // detection goes from on to off.
        if(attributeEnabled && !enabled) {
            detectionEngine.disableAttribute();
        }
        attributeEnabled = enabled;
    }

    // 是否启用叠加属性识别标志位
    public boolean isAttributeEnabled() {
        return attributeEnabled;
    }

    // 叠加手势识别标志
    public void setGestureEnabled(boolean enabled) {
        // Same transition rule: disableGesture runs only when gesture detection goes from on to
        // off.
        if(gestureEnabled && !enabled) {
            detectionEngine.disableGesture();
        }
        gestureEnabled = enabled;
    }

    // 是否启用叠加手势识别标志位
    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    public void setFrameSyncEnabled(boolean enabled) {
        frameSyncEnabled.set(enabled);
    }

    // 相机获取数据后调用此函数
    // 处理过程：
    // 1、调整内部buffer大小
    // 2、校验并拷贝数据
    public void onPreviewFrame(byte[] data, CameraDataUtils.CameraDataFormat cameraFormat) {
        if (data == null) {
            Logger2.error(TAG, "[face] onPreviewFrame data=null || camera= null");
            return;
        }
        // The format is stored before resizing so resizeBuffers sizes per format. If cameraConfig
        // is null, the size becomes 0x0 and every non-empty frame then fails the length check
        // below.
        this.cameraFormat = cameraFormat;
        resizeBuffers(true, 0, 0);

        // For example, a 1280x720 NV21 frame must be exactly 1,382,400 bytes; frames in any
        // unrecognised format are dropped without logging.
        if(this.cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataNV21) {
            if (data.length != imageWidth * imageHeight * 3 / 2) {
                Logger2.error(TAG, "[face] onPreviewFrame data.length error! length: " + data.length);
                return;
            }
        } else if (this.cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataGray8) {
            if (data.length != imageWidth * imageHeight) {
                Logger2.error(TAG, "[face] onPreviewFrame data.length error! length: " + data.length);
                return;
            }
        } else if (this.cameraFormat == CameraDataUtils.CameraDataFormat.CameraDataYUV_888_Skip1) {
            if (data.length != imageWidth * imageHeight * 2) {
                Logger2.error(TAG, "[face] onPreviewFrame data.length error! length: " + data.length);
                return;
            }
        } else {
            return;
        }


        // Only stores the frame; no detect message is queued, so camera frames are detected only
        // when detectCameraFrame is called.
        synchronized (dataLock) {
            if(previewData == null || previewData.length != data.length) {
                previewData = new byte[data.length];
            }
            if(previewData != null) {
                System.arraycopy(data, 0, previewData, 0, data.length);
            }
        }
    }

    // 绘制检测结果
    public void drawOverlay(int bufferHeight, int bufferWidth, Canvas canvas, Paint paint) {
        // Drawing waits for any message being handled on the detect thread; nothing is drawn
        // without STMobile.
        synchronized (stateLock) {
            // 当前STMobile模块可用，则绘制结果
            if(stMobileAvailable) {
                getDetector().drawResults(bufferHeight, bufferWidth, canvas, paint);
            }
        }
    }

    /**
     * Gives the holder to STMobile to keep as its pending frame, then clears Venus results in
     * Venus mode.
     */
    public void applyFrameData(FaceDetectionData.FaceDataHolder frameData) {
        synchronized (stateLock) {
            if(stMobileAvailable) {
                getDetector().storePendingFrame(frameData);
            }
        }
        if(!sdkDetectMode) {
            detectionEngine.resetResults();
        }
    }

    /**
     * Starts from STMobile's pending holder, if any, then adds Venus faces in Venus mode and Venus
     * gestures when gestures are enabled. It returns null when STMobile gives nothing and neither
     * of those branches runs.
     */
    public FaceDetectionData.FaceDataHolder buildFrameData() {
        FaceDetectionData.FaceDataHolder frameData = null;
        synchronized(stateLock) {
            if(stMobileAvailable) {
                frameData = getDetector().takePendingFrame();
            }
        }
        if(faceEnabled && !sdkDetectMode) {
            if (frameData == null) {
                frameData = new FaceDetectionData.FaceDataHolder();
            }
            if (frameData.frameData == null) {
                frameData.frameData = new OrangeFilter.OF_FrameData();
            }
            Venus.VN_FaceFrameDataArr faceInfo = detectionEngine.fetchFaceData();
            if (faceInfo != null && faceInfo.faceCount > 0) {
                // arraycopy 必须要开辟一个新空间的
                if (faceInfo.faceCount != frameData.faceCount || frameData.facePoints == null) {
                    // The row length is twice the first face's landmark count, so 100 landmarks
                    // give 200 floats per face. Rows are reused while the face count stays the
                    // same.
                    int venusFaceKeyPointCount = faceInfo.faceItemArr[0].faceLandmarksNum * 2;
                    frameData.facePoints = new float[faceInfo.faceCount][venusFaceKeyPointCount];
                }
                if (faceInfo.faceCount != frameData.faceCount || frameData.faceRects == null) {
                    frameData.faceRects = new float[faceInfo.faceCount][4];
                }
                if (faceInfo.faceCount != frameData.faceCount || frameData.frameData.faceFrameDataArr == null) {
                    frameData.frameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[faceInfo.faceCount];
                    for (int i = 0; i< faceInfo.faceCount; i++) {
                        frameData.frameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                    }
                }
                frameData.faceCount = faceInfo.faceCount;
                for (int i = 0 ; i< faceInfo.faceCount; i++) {
                    // Each face's points go into its reused row, and exactly four floats are
                    // copied into each rectangle.
                    System.arraycopy(faceInfo.faceItemArr[i].facePoints, 0, frameData.facePoints[i],
                            0, faceInfo.faceItemArr[i].facePoints.length);
                    System.arraycopy(faceInfo.faceItemArr[i].faceRect, 0, frameData.faceRects[i], 0,
                            frameData.faceRects[i].length);
                }
                for (int i = 0; i<faceInfo.faceCount; i++) {
                    // Each OF_FaceFrameData gets its own clone of the points, so it does not share
                    // an array with the Venus result.
                    frameData.frameData.faceFrameDataArr[i].facePoints = faceInfo.faceItemArr[i].facePoints.clone();
                    frameData.frameData.faceFrameDataArr[i].score = faceInfo.faceItemArr[i].scores;
                }
            } else {
                // With no faces, the count drops to 0 and the face array is removed, while
                // facePoints and faceRects stay allocated for reuse.
                frameData.faceCount = 0;
                if (frameData != null && frameData.frameData != null) {
                    frameData.frameData.faceFrameDataArr = null;
                }
            }
        }
        if(gestureEnabled) {
            if(frameData == null) {
                frameData = new FaceDetectionData.FaceDataHolder();
            }
            if(frameData.frameData == null) {
                frameData.frameData = new OrangeFilter.OF_FrameData();
            }
            Venus.VN_GestureFrameDataArr venusArr = detectionEngine.fetchGestureData();
            if(venusArr != null && venusArr.count > 0) {
                // The gesture array is reallocated only when the count changes. Existing elements
                // are reused and missing ones created; when no gestures come back, gestureCount
                // and the array are left unchanged.
                if(venusArr.count != frameData.gestureCount || frameData.frameData.gestureFrameDataArr == null) {
                    frameData.frameData.gestureFrameDataArr = new OrangeFilter.OF_GestureFrameData[venusArr.count];
                }
                for(int idx = 0; idx < venusArr.count; ++idx) {
                    if(frameData.frameData.gestureFrameDataArr[idx] == null) {
                        frameData.frameData.gestureFrameDataArr[idx] = new OrangeFilter.OF_GestureFrameData();
                    }
                    frameData.frameData.gestureFrameDataArr[idx].type = venusArr.arr[idx].type;
                    frameData.frameData.gestureFrameDataArr[idx].x = venusArr.arr[idx].x;
                    frameData.frameData.gestureFrameDataArr[idx].y = venusArr.arr[idx].y;
                    frameData.frameData.gestureFrameDataArr[idx].width = venusArr.arr[idx].width;
                    frameData.frameData.gestureFrameDataArr[idx].height = venusArr.arr[idx].height;
                    Logger2.info(TAG, "Gesture Rect: (" + frameData.frameData
                            .gestureFrameDataArr[idx].x + ", " + frameData.frameData
                            .gestureFrameDataArr[idx].y + ", " + frameData.frameData
                            .gestureFrameDataArr[idx].width + ", " + frameData.frameData
                            .gestureFrameDataArr[idx].height + ")");
                }
                frameData.gestureCount = venusArr.count;
            }
        }
        return frameData;
    }

}

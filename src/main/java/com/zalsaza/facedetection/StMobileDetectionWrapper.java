/*
 * Runs the STMobile human-action detector on camera frames and turns its face, body and hand
 * results into OrangeFilter frame data and debug overlays. There are two lazily built singletons,
 * one set up for still pictures and one for video. init loads the main model once and starts a
 * handler thread that adds or removes sub models on request. processCameraData runs detection
 * under actionLock and keeps the rotated result in lastAction for drawResults. fillFrameData packs
 * normalized points into a pooled FaceDataHolder and publishes it in the single pendingFrame slot
 * under resultLock, where takePendingFrame hands it out.
 */
package com.zalsaza.facedetection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.orangefilter.OrangeFilter;
import com.sensetime.stmobile.STMobileFaceAttributeNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STFaceAttribute;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STMobileBodyInfo;
import com.sensetime.stmobile.model.STMobileFaceInfo;
import com.sensetime.stmobile.model.STMobileHandInfo;
import com.sensetime.stmobile.model.STPoint;
import com.sensetime.stmobile.utils.STLicenseUtils;
import com.sensetime.stmobile.utils.STUtils;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.common.AppContextHolder;
import com.zalsaza.toolbox.camera.core.CameraInfo;
import app.log3.Logger2;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class StMobileDetectionWrapper
{
    private static final String TAG = "STMobileDetectionWrapper";

    // MARK: - Static
    static {
        // A failed native load is only logged, so class initialization still succeeds and the
        // instances can be created.
        try {
            STMobileHumanActionNative.loadLibrary();
        } catch (Throwable t) {
            Logger2.error(TAG, "STMobileDetectionWrapper.loadLibrary failed");
        }
    }

    // MARK: - Properties
    public STHumanAction lastAction;
    public Context appContext;
    public HandlerThread processThread;
    public Handler handler;

    /**
     * Set to true only when createInstance returns 0 in initStMobile; ready is set after the
     * attempt either way, so this flag is what records that the model was actually created.
     */
    public boolean initialized = false;

    /**
     * When true, processCameraData stops after detection, fillFrameData publishes nothing and
     * drawResults draws nothing.
     */
    public boolean paused = false;
    public boolean featuresEnabled = false;

    /**
     * Bitmask passed to humanActionDetect on every frame. setFeaturesEnabled and a successful
     * addSubModel OR bits in; removeSubModel and setFeaturesEnabled(false) clear them. It starts
     * with bit 0 set.
     */
    public long actionFlags = 1L;

    /**
     * Overwritten by drawResults with the action of the last hand it iterates, so it reflects the
     * most recently drawn frame only.
     */
    public long handAction;

    public boolean expressionEnabled = false;
    public boolean attributeEnabled = false;
    /**
     * Counts sharpen-path frames while attributes are enabled; attribute detection runs when it
     * reaches 20, and then it is reset to 0.
     */
    public int attributeFrameCounter = 0;
    /**
     * Produced by detectAttributes from the first face's attributes and drawn above that face;
     * null means nothing is drawn.
     */
    public String attributeText;

    /**
     * Created by initStMobile or by addSubModel when no handle exists yet; every accessor except
     * initStMobile reaches it under actionLock.
     */
    public STMobileHumanActionNative humanActionHandle = null;
    public STMobileFaceAttributeNative faceAttributeHandle = null;

    // MARK: - Data pool
    public AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Recycling pool of result holders, seeded with five in the constructor; holders come back
     * here when replaced in pendingFrame or dropped by storePendingFrame and resetTracking.
     */
    public ConcurrentLinkedQueue<FaceDetectionData.FaceDataHolder> framePool = null;
    /**
     * Picks the picture or video model path and create config in initStMobile.
     */
    public boolean pictureMode = false;
    // action flags added when the hand model is loaded
    public long handDetectMask = 1099527814656L;

    /**
     * Single-slot mailbox for the newest result; every swap of it goes through resultLock so each
     * holder has one owner at a time.
     */
    public FaceDetectionData.FaceDataHolder pendingFrame;
    public final Object resultLock = new Object();
    public boolean extraFlag = false;
    public boolean lockedFlag = false;
    public boolean initInProgress = false;

    /**
     * Volatile so the double-checked locking in the getters publishes a fully built instance.
     */
    public static volatile StMobileDetectionWrapper sPictureInstance;
    public static volatile StMobileDetectionWrapper sVideoInstance;

    /**
     * Default maximum face count, applied as native parameter 3 after a successful init and by
     * applyFaceLimit.
     */
    public int faceLimit = 5;

    // MARK: - Initialization
    public static StMobileDetectionWrapper getPictureInstance(Context context) {
        // Double-checked lazy creation. A null context while no instance exists yields null rather
        // than an instance.
        if (sPictureInstance == null) {
            synchronized (StMobileDetectionWrapper.class) {
                if (sPictureInstance == null && context != null) {
                    sPictureInstance = new StMobileDetectionWrapper(context, true);
                }
            }
        }
        return sPictureInstance;
    }

    public static StMobileDetectionWrapper getVideoInstance(Context context) {
        if (sVideoInstance == null) {
            synchronized (StMobileDetectionWrapper.class) {
                if (sVideoInstance == null && context != null) {
                    sVideoInstance = new StMobileDetectionWrapper(context, false);
                }
            }
        }
        return sVideoInstance;
    }

    /**
     * context must be non-null, because getApplicationContext is called on it; only the
     * application context is kept.
     */
    public StMobileDetectionWrapper(Context context, boolean picture) {
        appContext = context.getApplicationContext();
        pendingFrame = null;
        framePool = new ConcurrentLinkedQueue<>();
        // Preallocates five holders so the first frames don't allocate; fillFrameData takes one
        // per published result.
        for (int i = 0; (i < 5); i++) {
            FaceDetectionData.FaceDataHolder d = new FaceDetectionData.FaceDataHolder();
            framePool.add(d);
        }
        pictureMode = picture;
    }

    // MARK: - Public APIs
    public void init() {
        Logger2.info(TAG, "STMobileWrapper init begin, mDeviceName " + DeviceInfo.DirUtil.getDeviceName());
        // Any later call does nothing once ready is set, because initStMobile returns early.
        initStMobile(pictureMode);
    }

    public void resetFaceData() {
        Logger2.info(TAG, "initFaceDate");
        this.resetTracking();
    }

    public boolean isReady() {
        return ready.get();
    }

    /**
     * Keeps the frame already waiting and returns the new input to the pool. For example, if
     * pendingFrame is holder A and input is B, A stays and B is recycled. fillFrameData does the
     * opposite and replaces the old frame.
     */
    public void storePendingFrame(FaceDetectionData.FaceDataHolder input) {
        FaceDetectionData.FaceDataHolder recycle = null;
        synchronized (resultLock) {
            if (pendingFrame == null) {
                pendingFrame = input;
            } else {
                recycle = input;
            }
        }
        // The pool add happens outside resultLock to keep the critical section to the single
        // reference swap.
        if (recycle != null) {
            framePool.add(recycle);
        }
    }

    /**
     * Hands the waiting holder to the caller and empties the slot; it returns null when nothing is
     * pending. Before init has finished, the pending holder's face count and points are cleared
     * first, so no face data is handed out.
     */
    public FaceDetectionData.FaceDataHolder takePendingFrame() {
        if (!ready.get() && pendingFrame != null) {
            pendingFrame.faceCount = 0;
            pendingFrame.facePoints = null;
        }
        
        FaceDetectionData.FaceDataHolder result = null;
        // Reading and clearing under one lock ensures the same holder is never given to two
        // callers.
        synchronized (resultLock) {
            result = pendingFrame;
            pendingFrame = null;
        }
        return result;
    }

    /**
     * Recycles any pending frame and then resets the native tracker. The two locks are taken one
     * after the other and never nested.
     */
    public void resetTracking() {
        synchronized (resultLock) {
            if (pendingFrame != null) {
                framePool.add(pendingFrame);
            }
            pendingFrame = null;
        }
        synchronized (actionLock) {
            if (humanActionHandle != null) {
                humanActionHandle.reset();
            }
        }
    }

    public boolean isBodyKeypointsEnabled() {
        // 0x8000000 is 134217728, the body-keypoint action bit that addSubModel sets for the body
        // model and removeSubModel(4096) clears.
        long res = actionFlags & 0x8000000L;
        return (res > 0);
    }

    public boolean isHandEnabled() {
        // True if any bit of handDetectMask is set, which addSubModel ORs in once the hand model
        // loads.
        long res = actionFlags & handDetectMask;
        return res > 0;
    }

    /**
     * Does not store num in faceLimit, so a later applyFaceLimit or re-init pushes the field's
     * value again. Nothing happens if no handle exists.
     */
    public void setFaceLimit(int num) {
         synchronized (actionLock) {
             if (humanActionHandle != null)   {
                 humanActionHandle.setParam(3, num);
                 Logger2.info(TAG,"setFaceLimit" + " num=" + num);
             }
         }
    }

    /**
     * Reapplies the stored faceLimit to the native handle; it is a no-op before a handle exists.
     */
    public void applyFaceLimit() {synchronized (actionLock)    {
        if (humanActionHandle == null)
            return;
        humanActionHandle.setParam(3, faceLimit);
        Logger2.info(TAG,"doSetFaceLimit" + " num=" + faceLimit);
    }
    }

    /**
     * 0x3e is 0b111110, bits 1 to 5 (2, 4, 8, 16 and 32), the same values fillFrameData tests in
     * each face's action mask. The field itself only records the last setting.
     */
    public void setFeaturesEnabled(boolean enable) {
        this.featuresEnabled = enable;
        if (enable) {
            this.actionFlags |= 0x3eL;
        } else {
            // Clears only those five bits; bits added by sub models are kept.
            this.actionFlags &= ~0x3eL;
        }
    }

    /**
     * Runs detection on one frame and stores the result in lastAction and, through fillFrameData,
     * in pendingFrame. All of it runs under actionLock, so it cannot overlap with sub-model
     * changes. The sharpen path derives orientation from the accelerometer and camera, while the
     * other path uses the caller's orient.
     */
    public void processCameraData(boolean isSharpenBeautyEnable, int orient, CameraInfo cameraInfo, byte[] data, int width, int height, CameraDataUtils.CameraDataFormat mFormat) {
        STHumanAction action = null;
        synchronized (actionLock) {
            if (humanActionHandle == null) {
                Logger2.error(TAG, "processCameraData while mSTMobileHumanActionNative is null, just return");
                return;
            }
            int videoDataType;
            // Only Gray8, NV21 and RGBA8888 are handled; any other format returns without touching
            // lastAction or pendingFrame.
            switch (mFormat) {
                case CameraDataGray8: {
                    videoDataType = 0;
                    break;
                }
                case CameraDataNV21: {
                    videoDataType = 3;
                    break;
                }
                case CameraDataRGBA8888: {
                    videoDataType = 6;
                    break;
                }
                default:
                    return;
            }
            if (isSharpenBeautyEnable) {
                boolean isFront = cameraInfo.facing == CameraDataUtils.CameraFacing.FacingFront;
                int sensorOrientation = Accelerometer.getDirection();
                int humanOrientation;
                // The front camera keeps the sensor direction. The back camera maps direction 0 to
                // 2 and 2 to 0, and keeps 1 and 3.
                if (isFront || sensorOrientation != 0) {
                    humanOrientation = sensorOrientation;
                    if (!isFront && sensorOrientation == 2) {
                        humanOrientation = 0;
                    }
                } else {
                    humanOrientation = 2;
                }
                // Flips by 2 for an odd direction on a 270-degree sensor or an even one on a
                // 90-degree sensor. Example: back camera, sensor 90, direction 0 gives 2, which is
                // even, so 2 ^ 2 = 0.
                if ((cameraInfo.orientation == 270 && (humanOrientation & 1) == 1) || (cameraInfo.orientation == 90 && (humanOrientation & 1) == 0)) {
                    humanOrientation ^= 2;
                }
                // Passes height before width, the opposite order of the non-sharpen branch below.
                action = humanActionHandle.humanActionDetect(data, videoDataType, actionFlags, humanOrientation, height, width);
                // If paused during detection, the method leaves before expression or attribute
                // work, and lastAction keeps the previous frame.
                if (paused) {
                    return;
                }
                if (expressionEnabled) {
                    long time = System.currentTimeMillis();
                    humanActionHandle.getExpression(action, humanOrientation, isFront);
                    Logger2.infoFormat(TAG, "face expression cost time: %d",System.currentTimeMillis() - time);
                }
                if (attributeEnabled) {
                    attributeFrameCounter++;
                    if (attributeFrameCounter >= 20) {
                        detectAttributes(data,action,width,height,videoDataType);
                        attributeFrameCounter = 0;
                    }
                }
                // Maps the points into display orientation: rotation by the camera's 90 or 270
                // degrees, plus a mirror for the front camera.
                action = rotateAndMirror(action, isFront, cameraInfo.orientation, true, width, height);
                if (paused) {
                    return;
                }
            } else {
                // This branch always passes data type 6 whatever mFormat was; the switch above
                // still rejects unsupported formats.
                action = humanActionHandle.humanActionDetect(data, 6, actionFlags, orient, width, height);
                if (orient != 0) {
                    action = STHumanAction.humanActionRotate(width, height, orient, true, action);
                }
            }
            if (action != null) {
                // For orient 1 or 3 the frame is transposed, so normalization swaps the sides.
                // Example: width 1280 and height 720 with orient 1 divides x by 720 and y by 1280.
                if (orient == 1 || orient == 3) {
                    fillFrameData(action, height, width);
                    lastAction = action;
                } else {
                    fillFrameData(action, width, height);
                    lastAction = action;
                }
            } else {
                // A null result clears lastAction, so drawResults draws nothing for this frame.
                lastAction = null;
            }
        }
    }

    /**
     * Draws the last detection result onto the canvas. lastAction is read once into a local, so a
     * concurrent replacement can't mix two frames within one draw. paused is rechecked before each
     * draw call because it may change mid-draw.
     */
    public void drawResults(int drawWidth, int drawHeight, Canvas canvas, Paint paint) {
        if (paused) {
            return;
        }
        STHumanAction action = lastAction;
        if (action == null) {
            return;
        }
        if (action.faceCount > 0) {
            for (STMobileFaceInfo faceInfo: action.faces) {
                STPoint[] pointsArray =  faceInfo.getFace().getPointsArray();
                PointF[] facePoints = new PointF[pointsArray.length];
                for (int i = 0; i < pointsArray.length; i++) {
                    facePoints[i] = new PointF(pointsArray[i].getX(), pointsArray[i].getY());
                }
                float[] visibilityArray =  faceInfo.getFace().getVisibilityArray();
                Rect rect = faceInfo.getFace().getRect().convertToRect();
                // draw face key points and rect
                if (!paused) {
                    STUtils.drawFaceKeyPoints(canvas, paint, facePoints, visibilityArray, drawWidth, drawHeight, Color.parseColor("#00ee00"));
                    STUtils.drawFaceRect(canvas, rect, drawWidth, drawHeight);
                }
                // draw attribute text
                if (attributeEnabled && attributeText != null) {
                    // The attribute text belongs to the first face (see detectAttributes), so it
                    // is drawn only on the face whose ID matches faces[0].
                    if (faceInfo.face106.getID() == action.faces[0].face106.getID()) {
                        // Text size is a twelfth of the face width, clamped to 20..60. A 600 px
                        // face gives 50; a 120 px face gives 10, which is raised to 20.
                        int txtSize = rect.width() / 12;
                        if (txtSize < 20) {
                            txtSize = 20;
                        } else if (txtSize > 60) {
                            txtSize = 60;
                        }
                        paint.setTextSize(txtSize);
                        paint.setColor(Color.parseColor("#cd2626"));
                        paint.setTextAlign(Paint.Align.LEFT);
                        // Baseline sits just above the face rect, lifted by 1/40 of its height.
                        canvas.drawText(attributeText, rect.left, rect.top - rect.height() / 40, paint);
                    }
                }
                // draw extra face points
                if (faceInfo.extraFacePointsCount > 0) {
                    STPoint[] extraPoints = faceInfo.getExtraFacePoints();
                    PointF[] facePointsExtra = new PointF[extraPoints.length];
                    for (int i = 0; i < extraPoints.length; i++) {
                        facePointsExtra[i] = new PointF(extraPoints[i].getX(), extraPoints[i].getY());
                    }
                    if (!paused) {
                        STUtils.drawFaceKeyPoints(canvas, paint, facePointsExtra, null, drawWidth, drawHeight, Color.parseColor("#0a8dff"));
                    }
                }
                // draw eyeball center
                if (faceInfo.eyeballCenterPointsCount == 2) {
                    STPoint[] eyeballCenterPoints = faceInfo.getEyeballCenter();
                    PointF[] eyeBalls = new PointF[1];
                    PointF[] eyeBalls2 = new PointF[1];
                    eyeBalls[0] = new PointF(eyeballCenterPoints[0].getX(), eyeballCenterPoints[0].getY());
                    eyeBalls2[0] = new PointF(eyeballCenterPoints[1].getX(), eyeballCenterPoints[1].getY());
                    if (!paused) {
                        if (faceInfo.leftEyeballScore >= 0.4f) {
                            STUtils.drawFaceKeyPoints(canvas, paint, eyeBalls, null, drawWidth, drawHeight, Color.parseColor("#ff00f6"));
                        }
                        if (faceInfo.rightEyeballScore >= 0.4f) {
                            STUtils.drawFaceKeyPoints(canvas, paint, eyeBalls2, null, drawWidth, drawHeight, Color.parseColor("#ff00f6"));
                        }
                    }
                }
                // draw eyeball contour
                if (faceInfo.eyeballContourPointsCount == 38) {
                    STPoint[] eyeballContourPoints = faceInfo.getEyeballContour();
                    PointF[] eyeBallLine = new PointF[eyeballContourPoints.length / 2];
                    PointF[] eyeBallLine2 = new PointF[eyeballContourPoints.length / 2];
                    for (int i = 0; i < eyeballContourPoints.length / 2; i++) {
                        eyeBallLine[i] = new PointF(eyeballContourPoints[i].getX(), eyeballContourPoints[i].getY());
                    }
                    for (int i = eyeballContourPoints.length / 2; i < faceInfo.eyeballContourPointsCount; i++) {
                        eyeBallLine2[i - (eyeballContourPoints.length / 2)] = new PointF(eyeballContourPoints[i].getX(), eyeballContourPoints[i].getY());
                    }
                    if (!paused) {
                        if (faceInfo.leftEyeballScore >= 0.4f) {
                            STUtils.drawFaceKeyPoints(canvas, paint, eyeBallLine, null, drawWidth, drawHeight, Color.parseColor("#ffe763"));
                        }
                        if (faceInfo.rightEyeballScore >= 0.4f) {
                            STUtils.drawFaceKeyPoints(canvas, paint, eyeBallLine2, null, drawWidth, drawHeight, Color.parseColor("#ffe763"));
                        }
                    }
                }
            }
        }
        if (action.handCount > 0) {
            for (STMobileHandInfo handInfo : action.hands) {
                Rect rect = handInfo.handRect.convertToRect();
                if (!paused) {
                    STUtils.drawHandRect(canvas, rect, drawWidth, drawHeight);
                    paint.setStyle(Paint.Style.STROKE);
                    int lineWidth = 5;
                    // Stroke width is 5 up to a 1080 px canvas and scales beyond that: a 2160 px
                    // canvas gives 2160 * 5 / 1080 = 10.
                    if (canvas.getWidth() > 1080) {
                        lineWidth = ((canvas.getWidth() * 5) / 1080);
                    }
                    paint.setStrokeWidth((float) lineWidth);
                    paint.setColor(Color.parseColor("#0a8dff"));
                    // Padding is 10 at 1080 px and scales otherwise, for example 720 gives 6. pd,
                    // four times the padding (24 here), is the arm length of each corner bracket.
                    int padding = canvas.getWidth() == 1080 ? 10 : (canvas.getWidth() * 10) / 1080;
                    int pd = padding * 4;
                    // Draws four L-shaped corner brackets, each offset outward from the hand rect
                    // by padding.
                    Path path = new Path();
                    path.moveTo(rect.left - padding, (rect.top - padding) + pd);
                    path.lineTo(rect.left - padding, rect.top - padding);
                    path.lineTo((rect.left - padding) + pd, rect.top - padding);
                    canvas.drawPath(path, paint);
                    Path path2 = new Path();
                    path2.moveTo(rect.right + padding, (rect.top - padding) + pd);
                    path2.lineTo(rect.right + padding, rect.top - padding);
                    path2.lineTo((rect.right + padding) - pd, rect.top - padding);
                    canvas.drawPath(path2, paint);
                    Path path3 = new Path();
                    path3.moveTo(rect.left - padding, (rect.bottom + padding) - pd);
                    path3.lineTo(rect.left - padding, rect.bottom + padding);
                    path3.lineTo((rect.left - padding) + pd, rect.bottom + padding);
                    canvas.drawPath(path3, paint);
                    Path path4 = new Path();
                    path4.moveTo(rect.right + padding, (rect.bottom + padding) - pd);
                    path4.lineTo(rect.right + padding, rect.bottom + padding);
                    path4.lineTo((rect.right + padding) - pd, rect.bottom + padding);
                    canvas.drawPath(path4, paint);
                }
                handAction = handInfo.handAction;
            }
        }
        if (action.bodyCount > 0) {
            for (STMobileBodyInfo bodyInfo : action.bodys) {
                STPoint[] keyPoints = bodyInfo.getKeyPoints();
                // Key points are copied to PointF and drawn with their per-point scores.
                PointF[] keyPointsF = new PointF[keyPoints.length];
                for (int i = 0; i < keyPoints.length; i++) {
                    keyPointsF[i] = new PointF(keyPoints[i].getX(), keyPoints[i].getY());
                }
                float[] ids = bodyInfo.getKeyPointsScore();
                if (!paused) {
                    STUtils.drawPointsAndLines(canvas, paint, keyPointsF, ids, drawWidth, drawHeight);
                }
            }
        }
    }

    /**
     * Creates the human-action handle from the picture or video model, then starts the handler
     * thread and sets ready. It runs under the class lock, so both singletons initialize one at a
     * time, and it returns early once ready is set.
     */
    public final void initStMobile(boolean isPicture) {
        synchronized (StMobileDetectionWrapper.class)
        {
            if (ready.get()) {
                return;
            }
            // Feature bits are enabled before the license check, so they stay set even if init
            // stops there.
            setFeaturesEnabled(true);
            Logger2.info(TAG, "[Preprocess][face] STMobileWrapper initSTMobile begin");
            // On license failure ready stays false, so a later init call retries.
            if (!STLicenseUtils.checkLicense(appContext)) {
                Logger2.error(TAG, "checkLicense failed.");
                return;
            }
            String modelPath;
            boolean isUseAbsModelPath = false;
            int config;
            // Existing handles are reused, for example one already built by addSubModel.
            if (humanActionHandle == null) {
                humanActionHandle = new STMobileHumanActionNative();
            }
            if (faceAttributeHandle == null) {
                faceAttributeHandle = new STMobileFaceAttributeNative();
            }
            // A path from AppContextHolder is loaded as an absolute file; a null path falls back
            // to the bundled asset of that name.
            if (isPicture) {
                config = 262224;
                String packagePath = AppContextHolder.getInstance().getFacePictureModelPath();
                if (packagePath == null) {
                    packagePath = "M_SenseME_Face_Picture_5.3.3.model";
                } else {
                    isUseAbsModelPath = true;
                }
                modelPath = packagePath;
            } else {
                config = 131152;
                String packagePath = AppContextHolder.getInstance().getFaceVideoModelPath();
                if (packagePath == null) {
                    packagePath = "M_SenseME_Face_Video_5.3.3.model";
                } else {
                    isUseAbsModelPath = true;
                }
                modelPath = packagePath;
            }
            Logger2.info(TAG, "create human action handle with path: " + modelPath);
            int ret;
            if (isUseAbsModelPath) {
                ret = humanActionHandle.createInstance(modelPath, config);
            } else {
                ret = humanActionHandle.createInstanceFromAssetFile(modelPath, config, appContext.getAssets());
            }
            Logger2.infoFormat(TAG, "create human action handle result: %d", ret);
            // On success the native parameters are set, including 3, the face limit also used by
            // setFaceLimit.
            if (ret == 0) {
                initialized = true;
                humanActionHandle.setParam(8, 1.0f);
                humanActionHandle.setParam(9, 3.0f);
                humanActionHandle.setParam(3, faceLimit);
            } else {
                Logger2.error(TAG, "createInstanceFromAssetFile failed ret :" + ret);
            }
            // The thread starts and ready is set whatever ret was, so isReady only means the
            // attempt finished; initialized tells whether it succeeded.
            startProcessThread();
            ready.set(true);
        }
    }

    /**
     * Takes a holder from the pool, fills it with face, body and hand data scaled to 0..1 by width
     * and height, and publishes it as pendingFrame. Arrays are reallocated only when the detected
     * count changes or they are missing. Any exception is logged, and the frame is dropped.
     */
    public final void fillFrameData(STHumanAction action, int width, int height) {
        try {
            if (paused || action == null) {
                return;
            }
            FaceDetectionData.FaceDataHolder thisFd = framePool.poll();
            thisFd.reset();
            if (thisFd.frameData == null) {
                thisFd.frameData = new OrangeFilter.OF_FrameData();
            }
            if (action.faceCount > 0) {
                if (action.faceCount != thisFd.faceCount || thisFd.facePoints == null) {
                    // 212 floats hold 106 points as x,y pairs.
                    thisFd.facePoints = new float[action.faceCount][212];
                }
                if (action.faceCount != thisFd.faceCount || thisFd.frameData.faceFrameDataArr == null) {
                    thisFd.frameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[action.faceCount];
                    for (int i = 0; i < action.faceCount; i++) {
                        thisFd.frameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                    }
                }
                thisFd.faceCount = action.faceCount;
                float[][] points = thisFd.facePoints;
                for (int i = 0; i < action.faceCount; i++) {
                    STPoint[] pointsArray = action.faces[i].getFace().getPointsArray();
                    for (int j = 0; j < 106; j++) {
                        // Normalizes to the frame size: x = 360 in a 720 px wide frame becomes
                        // 0.5.
                        points[i][j * 2] = ((float)pointsArray[j].getX()) / width;
                        points[i][(j * 2) + 1] = ((float)pointsArray[j].getY()) / height;
                    }
                    // The OrangeFilter face entry references the same float row as facePoints;
                    // later writes to one show in the other.
                    thisFd.frameData.faceFrameDataArr[i].facePoints = thisFd.facePoints[i];
                    // Each flag tests one bit of the face's action mask: 2 blink, 4 mouth, 8 yaw,
                    // 16 pitch, 32 brow.
                    thisFd.frameData.faceFrameDataArr[i].isBrowJump = (action.faces[i].getFaceAction() & 0x20L) > 0L;
                    thisFd.frameData.faceFrameDataArr[i].isEyeBlink = (action.faces[i].getFaceAction() & 2L) > 0L;
                    thisFd.frameData.faceFrameDataArr[i].isMouthOpen = (action.faces[i].getFaceAction() & 4L) > 0L;
                    thisFd.frameData.faceFrameDataArr[i].isHeadYaw = (action.faces[i].getFaceAction() & 8L) > 0L;
                    thisFd.frameData.faceFrameDataArr[i].isHeadPitch = (action.faces[i].getFaceAction() & 0x10L) > 0L;
                    thisFd.frameData.faceFrameDataArr[i].score = action.faces[i].getFace().getScore();
                }
            } else {
                thisFd.faceCount = 0;
                if (thisFd.frameData != null) {
                    thisFd.frameData.faceFrameDataArr = null;
                }
            }
            if (action.bodyCount > 0) {
                if (action.bodyCount != thisFd.bodyCount || thisFd.bodyPoints == null) {
                    // 14 body key points, stored as 28 x,y floats plus 14 scores per body.
                    thisFd.bodyPoints = new float[action.bodyCount][28];
                }
                if (action.bodyCount != thisFd.bodyCount || thisFd.bodyPointsScore == null) {
                    thisFd.bodyPointsScore = new float[action.bodyCount][14];
                }
                if (action.bodyCount != thisFd.bodyCount || thisFd.frameData.bodyFrameDataArr == null) {
                    thisFd.frameData.bodyFrameDataArr = new OrangeFilter.OF_BodyFrameData[action.bodyCount];
                    for (int i = 0; i < action.bodyCount; i++) {
                        thisFd.frameData.bodyFrameDataArr[i] = new OrangeFilter.OF_BodyFrameData();
                    }
                }
                thisFd.bodyCount = action.bodyCount;
                float[][] bodyPoints = thisFd.bodyPoints;
                float[][] bodyScores = thisFd.bodyPointsScore;
                for (int i = 0; i < action.bodyCount; i++) {
                    STPoint[] keyPoints = action.bodys[i].getKeyPoints();
                    for (int j = 0; j < 14; j++) {
                        bodyPoints[i][j * 2] = ((float)keyPoints[j].getX()) / width;
                        bodyPoints[i][(j * 2) + 1] = ((float)keyPoints[j].getY()) / height;
                    }
                    thisFd.frameData.bodyFrameDataArr[i].bodyPoints = thisFd.bodyPoints[i];
                    float[] ids = action.bodys[i].getKeyPointsScore();
                    for (int j = 0; j < 14; j++) {
                        bodyScores[i][j] = ids[j];
                    }
                    thisFd.frameData.bodyFrameDataArr[i].bodyPointsScore = thisFd.bodyPointsScore[i];
                }
            } else {
                thisFd.bodyCount = 0;
                if (thisFd.frameData != null) {
                    thisFd.frameData.bodyFrameDataArr = null;
                }
            }
            if (action.handCount > 0) {
                if (action.handCount != thisFd.handCount || thisFd.frameData.gestureFrameDataArr == null) {
                    thisFd.frameData.gestureFrameDataArr = new OrangeFilter.OF_GestureFrameData[action.handCount];
                    for (int i = 0; i < action.handCount; i++) {
                        thisFd.frameData.gestureFrameDataArr[i] = new OrangeFilter.OF_GestureFrameData();
                    }
                }
                for (int i = 0; i < action.handCount; i++) {
                    // Gesture type comes from AuthModel.getGestureType. The rect is stored as a
                    // normalized center and size, so a center at 540 in a 1080 px wide frame
                    // becomes x = 0.5.
                    thisFd.frameData.gestureFrameDataArr[i].type = AuthModel.getGestureType(action.hands[i].handAction);
                    Rect rect = action.hands[i].handRect.convertToRect();
                    thisFd.frameData.gestureFrameDataArr[i].x = ((1.0f * rect.centerX()) / width);
                    thisFd.frameData.gestureFrameDataArr[i].y = ((1.0f * rect.centerY()) / height);
                    thisFd.frameData.gestureFrameDataArr[i].width = (1.0f * rect.width()) / width;
                    thisFd.frameData.gestureFrameDataArr[i].height = (1.0f * rect.height()) / height;
                    Logger2.info(TAG, "Gesture Rect: (" + thisFd.frameData.gestureFrameDataArr[i].x + ", " + thisFd.frameData.gestureFrameDataArr[i].y + ", " + thisFd.frameData.gestureFrameDataArr[i].width + ", " + thisFd.frameData.gestureFrameDataArr[i].height + ")");
                }
                thisFd.handCount = action.handCount;
            } else {
                thisFd.handCount = 0;
                if (thisFd.frameData != null) {
                    thisFd.frameData.gestureFrameDataArr = null;
                }
            }
            // The new holder replaces any unclaimed one, and the displaced holder goes back to the
            // pool outside the lock.
            FaceDetectionData.FaceDataHolder recycleFd = null;
            synchronized (resultLock) {
                recycleFd = pendingFrame;
                pendingFrame = thisFd;
            }
            if (recycleFd != null) {
                framePool.add(recycleFd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(this, "[face] exception:" + e.toString());
        }
    }

    /**
     * Only rotations of 90 and 270 change the action (native rotate codes 1 and 3, passed height
     * before width); any other angle returns it unchanged. When mirroring, the flip runs on the
     * rotated result.
     */
    public final STHumanAction rotateAndMirror(STHumanAction action, boolean isMirror, int rotate, boolean isInputImage, int width, int height) {
        if (action == null)
            return null;
        STHumanAction ret = action;
        if (isMirror && rotate == 90) {
            ret = STHumanAction.humanActionMirror(width, STHumanAction.humanActionRotate(height, width, 1, isInputImage, action));
        } else if (isMirror && rotate == 270) {
            ret = STHumanAction.humanActionMirror(width, STHumanAction.humanActionRotate(height, width, 3, isInputImage, action));
        } else if (!isMirror && rotate == 270) {
            ret = STHumanAction.humanActionRotate(height, width, 3, isInputImage, action);
        } else if (!isMirror && rotate == 90) {
            ret = STHumanAction.humanActionRotate(height, width, 1, isInputImage, action);
        }
        return ret;
    }

    /**
     * Fills attributeText from the first face's attributes. With no faces it clears the text; a
     * non-zero native result leaves the previous text in place.
     */
    public final void detectAttributes(byte[] data, STHumanAction action,int width,int height,int videoDataType) {
        if (action == null || data == null || data.length <= 0)
            return;
        STMobile106[] landmarksArray = action.getMobileFaces();
        if (landmarksArray == null || landmarksArray.length == 0) {
            attributeText = null;
            return;
        }
        if (attributeEnabled) {
            // The native detect call fills this array, one entry per landmark set.
            STFaceAttribute[] attributes = new STFaceAttribute[landmarksArray.length];
            long attributeInterval = System.currentTimeMillis();
            int ret = faceAttributeHandle.detect(data,videoDataType,height,width,landmarksArray,attributes);
            Logger2.infoFormat(TAG, "face attribute cost time: %d",System.currentTimeMillis() - attributeInterval);
            if (ret == 0) {
                if (attributes[0].attribute_count > 0) {
                    attributeText = formatAttributes(attributes[0]);
                } else {
                    attributeText = null;
                }
            }
        } else {
            attributeText = null;
        }
    }

    /**
     * Builds the overlay line from the attractiveness, gender and age labels. A later entry of the
     * same category overwrites an earlier one. Gender defaults to the male label when absent, and
     * a missing attractiveness label prints as "null" through string concatenation.
     */
    public final String formatAttributes(STFaceAttribute attributes) {
        String attractiveCategory = null;
        String genderCategory = "男";
        String ageCategory = "";
        for (int i = 0; i < attributes.arrayAttribute.length; i++) {
            if (attributes.arrayAttribute[i].category.equals("attractive")) {
                attractiveCategory = attributes.arrayAttribute[i].label;
            }
            if (attributes.arrayAttribute[i].category.equals("gender")) {
                genderCategory = attributes.arrayAttribute[i].label.equals("male") ? "男" : "女";
            }
            if (attributes.arrayAttribute[i].category.equals("age")) {
                ageCategory = attributes.arrayAttribute[i].label;
            }
        }
        return "颜值:" + attractiveCategory + "  性别:" + genderCategory + "  年龄:" + ageCategory;
    }

    /**
     * Removes a sub model from the handle and clears its action bit: 4096 clears 0x8000000 (the
     * body bit) and 512 clears 0x1000000 (16777216, the face-extra bit). The bits are cleared even
     * when no handle exists.
     */
    public final void removeSubModel(int config) {
        synchronized (actionLock) {
            if (humanActionHandle != null) {
                int ret = humanActionHandle.removeSubModelByConfig(config);
                Logger2.infoFormat(TAG,"remove sub model :" + config + " result: %d",ret);
            }
            if (config == 4096) {
                actionFlags &= ~0x8000000L;
            } else if (config == 512) {
                actionFlags &= ~0x1000000L;
            }
        }
    }

    /**
     * Maps a model name to its action bits and configured file path, then loads it into the
     * handle. If no handle exists yet, it creates one from this model with config 0 and marks the
     * wrapper ready. A hand model is skipped when the hand bits are already set.
     */
    public final void addSubModel(String config) {
        synchronized (actionLock) {
            long action = 0;
            String modelPath = null;
            boolean isUseAbsModelPath = false;
            switch (config) {
                case "M_SenseME_Face_Extra_5.1.0.model":
                    // 16777216 is 0x1000000, the bit removeSubModel(512) clears.
                    action = 16777216L;
                    modelPath = AppContextHolder.getInstance().getFaceExtraModelPath();
                    break;
                case "M_SenseME_Iris_1.7.0.model":
                    modelPath = AppContextHolder.getInstance().getIrisModelPath();
                    break;
                case "M_SenseME_Hand_5.4.0.model":
                    if (isHandEnabled()) {
                        return;
                    }
                    action = handDetectMask;
                    modelPath = AppContextHolder.getInstance().getHandModelPath();
                    break;
                case "M_SenseME_Segment_1.5.0.model":
                    action = 65536L;
                    modelPath = AppContextHolder.getInstance().getSegmentModelPath();
                    break;
                case "M_SenseME_Body_Fourteen_1.3.1.model":
                    // 134217728 is 0x8000000, the bit isBodyKeypointsEnabled tests.
                    action = 134217728L;
                    modelPath = AppContextHolder.getInstance().getBodyFourteenModelPath();
                    break;
                case "M_SenseME_Face_Video_5.3.3.model":
                    modelPath = AppContextHolder.getInstance().getFaceVideoModelPath();
                    break;
                case "M_SenseME_Face_Picture_5.3.3.model":
                    modelPath = AppContextHolder.getInstance().getFacePictureModelPath();
                    break;
            }
            // Unknown names, and names with no configured path, are loaded as an asset named by
            // the string itself.
            if (modelPath == null) {
                isUseAbsModelPath = false;
                modelPath = config;
            } else {
                isUseAbsModelPath = true;
            }
            if (humanActionHandle != null) {
                int ret;
                if (isUseAbsModelPath) {
                    ret = humanActionHandle.addSubModel(modelPath);
                } else {
                    ret = humanActionHandle.addSubModelFromAssetFile(modelPath, appContext.getAssets());
                }
                if (ret == 0) {
                    // Action bits are added only when loading succeeds, so a failed load never
                    // enables detection for that model.
                    actionFlags |= action;
                }
                Logger2.infoFormat(TAG,"add sub model path:" + config + " result: %d",ret);
            } else {
                if (!STLicenseUtils.checkLicense(appContext)) {
                    Logger2.error(TAG, "checkLicense failed.");
                    return;
                }
                humanActionHandle = new STMobileHumanActionNative();
                int ret2;
                if (isUseAbsModelPath) {
                    ret2 = humanActionHandle.createInstance(modelPath, 0);
                } else {
                    ret2 = humanActionHandle.createInstanceFromAssetFile(modelPath, 0, appContext.getAssets());
                }
                if (ret2 == 0) {
                    actionFlags |= action;
                    ready.set(true);
                    Logger2.info(TAG, "create instance from sub model success.");
                } else {
                    // On failure the handle is dropped, so the next call tries creation again.
                    humanActionHandle = null;
                    Logger2.info(TAG, "create instance from sub model failed. ret: " + ret2);
                }
            }
        }
    }

    /**
     * Static entry used by the handler thread to run removeSubModel on the given wrapper.
     */
    public static void handleRemoveSubModel(StMobileDetectionWrapper wrapper, int config) {
        wrapper.removeSubModel(config);
    }

    public static void handleAddSubModel(StMobileDetectionWrapper wrapper, String config) {
        wrapper.addSubModel(config);
    }

    /**
     * Serializes all use of humanActionHandle and the changes to actionFlags between the frame
     * thread and the handler thread; as a field initializer it is set before any constructor body
     * runs.
     */
    public final Object actionLock = new Object();

    /**
     * Starts a looper thread for sub-model messages. It runs from initStMobile only, which is
     * guarded by ready. Message 1001 carries a model name; 1002 carries an integer config.
     */
    public final void startProcessThread() {
        processThread = new HandlerThread("ProcessImageThread");
        processThread.start();

        handler = new Handler(processThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // add a sub model by its name
                    case 1001:
                        String config = (String) msg.obj;
                        // A null name is ignored.
                        if (config == null) {
                            return;
                        }
                        handleAddSubModel(StMobileDetectionWrapper.this, config);
                        break;
                    // remove a sub model by its config
                    case 1002:
                        // obj must be an Integer, because the cast unboxes it; a config of 0 is
                        // ignored.
                        int c = (int) msg.obj;
                        if (c == 0) {
                            return;
                        }
                        handleRemoveSubModel(StMobileDetectionWrapper.this, c);
                        break;
                    default:
                        break;
                }
            }
        };
    }

}

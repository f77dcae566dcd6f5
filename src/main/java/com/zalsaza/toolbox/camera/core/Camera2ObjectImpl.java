/*
 * Wraps an Android camera2 device so the rest of the app can open a camera by facing, show preview
 * on a SurfaceTexture and receive each frame as a byte array. setExposureTime does the opening
 * work: it picks a camera id, chooses preview and picture sizes, builds a YUV ImageReader, picks
 * an fps range and asks CameraManager to open the device. Opening finishes asynchronously in
 * deviceStateCallback, which calls startPreview2; once setPreviewTexture has also supplied a
 * surface, a capture session is created and sessionStateCallback starts the repeating preview
 * request. The shared requestBuilder carries zoom, focus, flash and white balance settings, and
 * applyRepeatingRequest resends it after each change, with the inherited lock guarding the device,
 * session and builder fields.
 */
package com.zalsaza.toolbox.camera.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.api.videorecord.CameraDataUtils.Size2;
import com.zalsaza.facedetection.FaceDetectionManager;
import com.zalsaza.toolbox.camera.utils.Camera2Utils;
import app.log3.Logger2;
import com.zalsaza.toolbox.statistics.CostTimer;
import com.zalsaza.toolbox.statistics.StatisticsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Frames reach the data callback through imageAvailableListener, while open, failure and release
 * events reach the event callback; both callbacks are read through get() and skipped when that
 * returns null.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2ObjectImpl extends BaseCameraObject {
    private static final String LOG_TAG = "Camera2ObjectImpl";

    public CameraManager cameraManager = null;
    /**
     * Null until onOpened stores the device; isCameraOpen and startPreview2 test it, and release,
     * onDisconnected and onError clear it.
     */
    public CameraDevice cameraDevice = null;
    /**
     * Characteristics of the camera picked by chooseCamera, read later for zoom, metering regions,
     * AF modes, fps ranges and sensor orientation.
     */
    public CameraCharacteristics characteristics = null;
    /**
     * String id from CameraManager's id list that openCamera uses, separate from the int cameraId
     * field.
     */
    public String cameraId2;
    /**
     * Set by configurePreviewSize; sizes both the SurfaceTexture buffer and the ImageReader so
     * displayed and delivered frames match.
     */
    public Size2 previewSize = null;
    /**
     * Chosen by setupFpsRange and written into the request builder in onConfigured.
     */
    public android.util.Range<Integer> fpsRange = null;

    /**
     * Held weakly so this object does not keep the texture alive; setPreviewTexture compares
     * against it to ignore repeated calls with the same texture.
     */
    public WeakReference<SurfaceTexture> surfaceTextureRef = new WeakReference<>(null);
    public Surface previewSurface = null;
    public ImageReader imageReader = null;
    /**
     * Rebuilt for each session in startPreview2; setters that need it return early while it is
     * still null.
     */
    public CaptureRequest.Builder requestBuilder = null;
    public CameraCaptureSession captureSession = null;


    /**
     * Reused frame buffer: passed to readImageBytes for each frame and replaced by what it
     * returns, then handed to the data callback.
     */
    public byte[] frameData = null;

    public final ImageReader.OnImageAvailableListener imageAvailableListener
            = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            // acquireNextImage returns null when no new image is queued, in which case the frame
            // is skipped.
            Image image = imageReader.acquireNextImage();
            if (image == null) {
                return;
            }

            // YUV layout by default; NV21 is produced instead while gestures are enabled in the
            // face detection manager.
            CameraDataUtils.CameraDataFormat dataFormat = CameraDataUtils.CameraDataFormat.CameraDataYUV_888_Skip1;
            if (FaceDetectionManager.getCameraInstance(context).isGestureEnabled()) {
                dataFormat = CameraDataUtils.CameraDataFormat.CameraDataNV21;
            }
            frameData = Camera2Utils.readImageBytes(image, frameData, dataFormat);

            ICameraDataCallback callback = dataCallback.get();
            if (callback != null) {
                callback.onCameraData(frameData, dataFormat);
            }
            // Closing returns the buffer to the reader, which holds at most three images; once
            // three are held, further acquires fail and frames stop.
            image.close();
        }
    };

    /**
     * Both lists are refilled from the stream configuration map on each open.
     */
    public ArrayList<Size2> previewSizes = new ArrayList<>();
    public ArrayList<Size2> pictureSizes = new ArrayList<>();
    /**
     * Only set when face detection is enabled and a take-picture config exists.
     */
    public Size2 pictureSize = null;

    public final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            synchronized (lock) {
                // release may close the device while the session is still being configured; the
                // session is then left unused.
                if (cameraDevice == null) {
                    Logger2.info(LOG_TAG, "Camera2 configured, but camera is closed");
                    return;
                }

                Logger2.info(LOG_TAG, "Camera2.CameraCaptureSession configured");
                captureSession = session;
                // Settings written to the builder before the session existed are applied here so
                // they are part of the first preview request.
                if (fpsRange != null) {
                    requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
                }
                // Refresh AF mode & start preview request
                updateAfMode();
                // flashMode is the inherited current mode, reapplied because each session gets a
                // fresh builder.
                setFlashMode(flashMode);

                try {
                    captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
                } catch (final CameraAccessException ex) {
                    Logger2.error(LOG_TAG, "Failed to start camera preview because it couldn't access camera", ex);
                } catch (final IllegalStateException ex) {
                    Logger2.error(LOG_TAG, "Failed to start camera preview.", ex);
                }
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Logger2.error(LOG_TAG, "Failed to configure capture session.");
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            Logger2.info(LOG_TAG, "Camera2.CameraCaptureSession closed");
            synchronized (lock) {
                // Only clears the field when the closing session is the current one, because
                // creating a new session closes the previous one and its onClosed can arrive after
                // the new session was stored.
                if (captureSession != null && captureSession.equals(session)) {
                    captureSession = null;
                }
            }
        }
    };

    public final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            StatisticsManager.getInstance().recordEvent(0, System.currentTimeMillis());
            Logger2.info(LOG_TAG, "Camera2 open:" + camera.getId());
            synchronized (lock) {
                // isOpening is set by setExposureTime and cleared by release; if release ran while
                // the open was in flight, the device arriving here is closed at once instead of
                // being kept.
                if (!isOpening.getAndSet(false)) {
                    camera.close();
                    return;
                }
                cameraDevice = camera;
                cameraInfo.state = CameraDataUtils.CameraState.CameraStateOpen;
                // Starts a session if setPreviewTexture has already provided a surface; otherwise
                // setPreviewTexture starts it later.
                startPreview2();
            }

            // The event callback is called outside the lock.
            ICameraEventCallback callback = eventCallback.get();
            if (callback != null) {
                callback.onCameraOpenSuccess(cameraInfo.getFacing());
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            Logger2.info(LOG_TAG, "Camera2 disconnect");
            synchronized (lock) {
                // The device is closed and the field cleared; a following release() still closes
                // the session and image reader.
                camera.close();
                cameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            StatisticsManager.getInstance().recordEvent(0, System.currentTimeMillis());
            // The error may arrive before or after the device opened; either way the device is
            // closed, the field cleared and an open failure reported.
            Logger2.error(LOG_TAG, "Camera2 error:" + (camera != null ? camera.getId() : 0) + ", errorCode:" + error);
            synchronized (lock) {
                if (camera != null) {
                    camera.close();
                }
                cameraDevice = null;
            }

            ICameraEventCallback callback = eventCallback.get();
            if (callback != null) {
                callback.onCameraOpenFail(cameraInfo.getFacing(), "errorCode:" + error);
            }
        }

        @Override
        public void onClosed(CameraDevice camera) {
            // Fires after close(), whether from release or from the error paths, and forwards a
            // release event.
            Logger2.info(LOG_TAG, "Camera2 close:" + (camera != null ? camera.getId() : 0));
            ICameraEventCallback callback = eventCallback.get();
            if (callback != null) {
                callback.onCameraRelease(cameraInfo.getFacing());
            }
        }
    };

    /**
     * True only between setExposureTime starting an open and either onOpened consuming it or
     * release cancelling it.
     */
    public AtomicBoolean isOpening = new AtomicBoolean(false);
    /**
     * Last level applied by setZoom, clamped to 0 through the maximum digital zoom times ten;
     * reset to 0 on each open.
     */
    public int zoom = 0;

    public Camera2ObjectImpl(Context context, CameraDataUtils.CameraFacing facing, ICameraEventCallback eventCallback, int cameraIndex) {
        super(context, facing, eventCallback);
        this.cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        // cameraIndex is used later by the hardware-level check in chooseCamera.
        this.cameraIndex = cameraIndex;
    }

    public void startPreview2() {
        // Caller must hold lock, as onOpened and setPreviewTexture do. Nothing happens until the
        // device, the preview surface and the image reader all exist, so whichever of onOpened and
        // setPreviewTexture comes last starts the session.
        if (!isCameraOpen()) {
            return;
        }

        if (previewSurface == null || imageReader == null) {
            return;
        }

        SurfaceTexture surfaceTexture = surfaceTextureRef.get();
        if (surfaceTexture == null) {
            return;
        }

        // Makes the texture produce buffers at the chosen preview size so the surface matches a
        // supported output size.
        surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);

        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            // Both surfaces are targets of one request, so each preview frame goes to the display
            // and to imageAvailableListener.
            requestBuilder.addTarget(imageReader.getSurface());

            // The session is reported asynchronously to sessionStateCallback, which stores it and
            // starts the repeating request built from requestBuilder.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()), sessionStateCallback, null);
        } catch (final CameraAccessException ex) {
            Logger2.error(LOG_TAG, "Failed to start camera session:" + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            Logger2.error(LOG_TAG, "Failed to start camera session:" + ex.getMessage());
        }catch (Exception e) {
            Logger2.error(LOG_TAG, "Failed to start camera session:" + e.getMessage());
        }
    }

    /**
     * Opens the camera described by config2 and returns the new cameraInfo id, or -1 on any
     * failure. The device opens later in deviceStateCallback, so a positive result means the open
     * was requested, not that preview runs. Width, height and rotation are stored in captureState,
     * cameraId and zoomLevel, which the size and orientation helpers read under those names.
     */
    @Override
    public long setExposureTime(CameraDataUtils.CameraConfig2 config2) {

        CostTimer costTimer = new CostTimer();
        Logger2.info(LOG_TAG, "[Camera] open camera, expectWidth=" + config2.width + " expectHeight=" + config2.height + ", displayRotation=" + config2.rotation
                + ", resolutionMode=" + config2.resolutionMode);

        synchronized (lock) {
            if (cameraDevice != null || imageReader != null) {
                // A previous open is released first; the second check catches a release whose own
                // try block failed and left a field set.
                release();
                if (cameraDevice != null || imageReader != null) {
                    Logger2.error(LOG_TAG, "camera already initialized, should release first!");
                    return -1;
                }
            }

            zoom=0;
            // Marks the open as in flight so onOpened keeps the device; release clears it.
            isOpening.set(true);
            try {
                if (!chooseCamera()) {
                    Logger2.error(LOG_TAG, "can not choose camera by facing!");
                    return -1;
                }
                this.captureState = config2.width;
                this.cameraId = config2.height;
                this.zoomLevel = config2.rotation;
                this.resolutionMode = config2.resolutionMode;
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    Logger2.error(LOG_TAG, "Failed to get configuration map: " + cameraId2);
                    return -1;
                }

                configurePreviewSize(map);
                // A zero-sized choice stops the open before the image reader is sized from it.
                if (previewSize.width == 0 || previewSize.height == 0) {
                    Logger2.error(LOG_TAG, "No preview size for facing:" + cameraInfo.getFacing());
                    return -1;
                }
                configurePictureSize(map);
                setupImageReader();
                setupFpsRange();

                if (!openCameraDevice()) {
                    Logger2.error(LOG_TAG, "open camera failed for facing:" + cameraInfo.getFacing());
                    return -1;
                }

                // Runs right after the open is requested, before onOpened, because it needs only
                // characteristics and previewSize.
                setupCameraParameters();
                Logger2.info(LOG_TAG, "openCamera success!!!, " + cameraInfo.toString());
            } catch (Throwable e) {
                Logger2.error(LOG_TAG, "[exception] openCamera error! " + e);
                this.cameraDevice = null;
                cameraInfo.state = CameraDataUtils.CameraState.CameraStateClosed;

                ICameraEventCallback callback = this.eventCallback.get();
                if (callback != null) {
                    callback.onCameraOpenFail(cameraInfo.getFacing(), "Unable to open camera");
                }
                return -1;
            }
        }

        Logger2.debug(this, "[camera] open camera2 cost:  " + costTimer.getCostTime());
        ICameraEventCallback callback = this.eventCallback.get();
        if (callback != null) {
            // The event callback receives the filled cameraInfo outside the lock.
            callback.onCameraPreviewParameter(cameraInfo.getFacing(), cameraInfo);
        }
        return cameraInfo.getId();
    }

    @Override
    public void setDisplayOrientation(int displayOrientation){

    }

    @Override
    public void startPreview() {
        // Only refreshes AF mode; the preview itself starts from startPreview2 once a session is
        // configured.
        updateAfMode();
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            // Calling again with the same texture is ignored.
            if (surfaceTextureRef.get() == surfaceTexture) {
                return;
            }

            if (previewSurface != null) {
                // The old Surface is released before the new one replaces it; startPreview2 then
                // builds a new session, and creating it closes the previous session.
                previewSurface.release();
                previewSurface = null;
            }

            surfaceTextureRef = new WeakReference<>(surfaceTexture);
            previewSurface = new Surface(surfaceTexture);
            startPreview2();
        }
    }

    @Override
    public void setAutoFocusEnabled(boolean enable) {
        synchronized (lock) {
            // Switches CONTROL_AWB_MODE between AUTO and OFF and resends the request; does nothing
            // before the first session builder exists.
            if (requestBuilder == null) {
                return;
            }

            if (enable) {
                requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
            } else {
                requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF);
            }
            applyRepeatingRequest();
        }
    }

    @Override
    public boolean isCameraOpen() {
        return cameraDevice != null;
    }

    @Override
    public int getCameraId() {
        // Returns the maximum digital zoom times ten, truncated: a maximum of 4.0 gives 40 and 2.5
        // gives 25; 0 before a camera is chosen.
        synchronized (lock) {
            if (characteristics != null) {
                Float maxzoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                return (int)(maxzoom * 10);
            }
            return 0;
        }
    }

    @Override
    public int getCameraCount() {
        synchronized (lock) {
            // Counts every camera id the system reports, whatever its facing or hardware level; 0
            // when the list is null or cannot be read.
            try {
                String[] cameraIdList = cameraManager.getCameraIdList();
                if (cameraIdList == null) {
                    return 0;
                }

                return cameraIdList.length;
            } catch (CameraAccessException ex) {
                Logger2.error(LOG_TAG, "getCameraCount error:" + ex.getMessage());
            }
        }

        return 0;
    }

    @Override
    public void setZoom(int zoomlevel) {
        // Crops the active array symmetrically after clamping the level to 0..maxzoom, where
        // maxzoom is the integer part of the max digital zoom times ten. Example: a 4000x3000
        // array with max zoom 4.0 gives maxzoom 40, minW 100 and difW 3900, so level 20 cuts 39*20
        // = 780 from each side, leaving 780..3220 horizontally. Nothing happens until both
        // characteristics and the request builder exist.
        synchronized (lock) {
            if (characteristics != null && requestBuilder != null) {
                final Rect sensorArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                final int maxzoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue() * 10;
                if (zoomlevel > maxzoom) {
                    zoomlevel = maxzoom;
                } else if (zoomlevel < 0) {
                    zoomlevel = 0;
                }

                int minW = (sensorArraySize.width() / maxzoom);
                int minH = (sensorArraySize.height() / maxzoom);
                int difW = sensorArraySize.width() - minW;
                int difH = sensorArraySize.height() - minH;
                // difW/100 is truncated before multiplying, so the crop moves in whole steps of
                // that many pixels per level.
                int cropW = (difW / 100 * zoomlevel);
                int cropH = (difH / 100 * zoomlevel);
                Rect zoom = new Rect(cropW, cropH, sensorArraySize.width() - cropW, sensorArraySize.height() - cropH);
                requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom);
                this.zoom = zoomlevel;
                applyRepeatingRequest();
            }
        }
    }

    @Override
    public int getZoom() {
        synchronized (lock) {
            return this.zoom;
        }
    }


    /**
     * Sets AF and AE regions to a square around the touch point and triggers focus and precapture
     * metering. x/width scales the sensor height and y/height the sensor width: on a 4000x3000
     * array, a touch at (540, 960) in a 1080x1920 view gives centerX 1500 and centerY 2000.
     */
    @Override
    public void focusOnArea(float x, float y, int width, int height, boolean isFrontCamera) {
        Rect activeRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int centerX = (int)((x/width)*activeRegion.height());
        int centerY = (int)((y/height)*activeRegion.width());

        // Half the side of the metering square comes from the inherited timeoutMillis, so the
        // square spans twice that value; its left and top are clamped at 0.
        int halfTouchWidth  = timeoutMillis;
        int halfTouchHeight = timeoutMillis;
        // View coordinates are swapped against the sensor's active array
        MeteringRectangle focusAreaTouch= new MeteringRectangle(Math.max(centerY - halfTouchWidth,  0),
                Math.max(centerX - halfTouchHeight, 0),
                halfTouchWidth  * 2,
                halfTouchHeight * 2,
                MeteringRectangle.METERING_WEIGHT_MAX - 1);

        // Each kind of region is set only when the camera reports at least one supported region of
        // that kind.
        boolean supportsAF = supportsAfRegions();
        if (supportsAF) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS,new MeteringRectangle[]{focusAreaTouch});
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        }

        if (supportsAeRegions()) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS,new MeteringRectangle[]{focusAreaTouch});
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        }


        applyRepeatingRequest();
    }

    public void closeCaptureSession() {
        // Called from release under lock; the field is cleared at once, so the session's later
        // onClosed finds it no longer current.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    @Override
    public void setTorch(boolean bEnabled) {
    }

    /**
     * Writes flash settings into the current builder; returns false before the first session
     * builder exists, and onConfigured reapplies the inherited flashMode to each new builder.
     */
    @Override
    public boolean setFlashMode(CameraDataUtils.FlashMode flashMode) {
        return applyFlashMode(flashMode, requestBuilder);
    }

    @Override
    public void setTakePictureParam(TakePictureParam param) {

    }

    @Override
    public void setAutoFocusCallback(ICameraAutoFocusCallback aFCallback) {
        // Stores the callback in the base class, then reapplies the AF mode and resends the
        // request if a session exists.
        super.setAutoFocusCallback(aFCallback);

        // Refresh AF mode
        updateAfMode();
    }

    @Override
    public void release() {
        // Tears down session, device and reader under the lock; clearing isOpening makes a device
        // that opens afterwards close itself in onOpened. Errors are logged rather than thrown,
        // and the release event is sent afterwards in either case.
        Logger2.info(LOG_TAG, "CameraObject.release. cameraFacing=" + cameraInfo.getFacing());
        synchronized (lock) {
            try {
                closeCaptureSession();
                isOpening.set(false);

                if (cameraDevice != null) {
                    cameraDevice.close();
                    cameraDevice = null;
                }
                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }
                cameraInfo.reset();
                // The executor exists only when configurePictureSize created it, which also
                // requires face detection to be enabled.
                if (faceDetectionEnabled && this.executor != null) {
                    this.executor.shutdown();
                }
                Logger2.info(LOG_TAG, "releaseCamera -- done");
            } catch (Throwable e) {
                Logger2.error(LOG_TAG, "releaseCamera error! " + e);
            }
        }

        ICameraEventCallback callback = eventCallback.get();
        if (callback != null) {
            callback.onCameraRelease(cameraInfo.getFacing());
        }
    }

    public void collectPictureSizes(StreamConfigurationMap map) {
        // JPEG output sizes of the camera serve as picture size candidates.
        pictureSizes.clear();
        for (android.util.Size size: map.getOutputSizes(ImageFormat.JPEG)) {
            pictureSizes.add(new Size2(size.getWidth(), size.getHeight()));
        }
    }

    public final boolean configurePictureSize(StreamConfigurationMap map) {
        // Refreshes the candidates and, only with face detection enabled and a take-picture config
        // set, picks pictureSize with aspect tolerance 0.05: by the config's width and height for
        // SET_RESOLUTION, by its aspect ratio type otherwise. Always returns true; it also creates
        // the single-thread executor that release shuts down.
        collectPictureSizes(map);
        if(!faceDetectionEnabled){
            return true;
        }
        TakePictureConfig config = this.takePictureConfig;
        if (config == null) {
            return true;
        }
        Size2 size = null;
        double wantAspectRatio = 0.05;
        if (config.resolutionSetType == TakePictureConfig.ResolutionSetType.SET_RESOLUTION){
            size = Camera2Utils.chooseThumbnailOrPictureSize(this.zoomLevel, config.width, config.height, this.pictureSizes, wantAspectRatio, false);
        }else{
            size = Camera2Utils.chooseSizeForAspectRatio(this.pictureSizes, config.aspectRatioType, wantAspectRatio);
        }
        pictureSize = new Size2(size);
        Logger2.info(LOG_TAG, "setPictureSize "+size.width+"x"+size.height);

        executor = Executors.newSingleThreadExecutor();

        return true;
    }

    /**
     * Chooses the preview size for the expected size and resolution mode.
     */
    public final boolean configurePreviewSize(StreamConfigurationMap map) {
        // Rotation, expected width and height (stored in zoomLevel, captureState and cameraId), a
        // 0.05 aspect tolerance and the resolution mode select the size; the method always returns
        // true, so the caller tests previewSize for zero instead.
        collectPreviewSizes(map);

        double wantAspectRatio = 0.05;
        Size2 size = Camera2Utils.chooseSizeForMode(this.zoomLevel, captureState, cameraId, wantAspectRatio, this.previewSizes, this.resolutionMode);
        previewSize = new Size2(size);

        return true;
    }

    public void collectPreviewSizes(StreamConfigurationMap map) {
        previewSizes.clear();
        // Sizes the camera can stream into a SurfaceTexture, matching the preview target.
        for (android.util.Size size: map.getOutputSizes(SurfaceTexture.class)) {
            previewSizes.add(new Size2(size.getWidth(), size.getHeight()));
        }
    }

    public final boolean openCameraDevice() {
        try {
            // openCamera only requests the open; success or failure arrives in
            // deviceStateCallback, so false is returned only for CameraAccessException.
            cameraManager.openCamera(cameraId2, deviceStateCallback, null);
        } catch (final CameraAccessException ex) {
            Logger2.error(LOG_TAG, "Failed to open camera:" + cameraId2 + ", ex:" + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Maps the app's facing values to camera2 LENS_FACING constants; chooseCamera looks it up in
     * both directions.
     */
    public static final HashMap<CameraDataUtils.CameraFacing, Integer> facingToCameraId = new HashMap<>();

    static {
        facingToCameraId.put(CameraDataUtils.CameraFacing.FacingBack, CameraCharacteristics.LENS_FACING_BACK);
        facingToCameraId.put(CameraDataUtils.CameraFacing.FacingFront, CameraCharacteristics.LENS_FACING_FRONT);
    }

    public boolean chooseCamera(){
        // Picks the first listed camera that passes the hardware-level check for cameraIndex and
        // faces the requested way, storing its id and characteristics. Otherwise it falls back to
        // the first listed camera and rewrites cameraInfo's facing to match it, or to back when
        // its lens facing has no entry. A checked camera with no LENS_FACING ends the search with
        // false instead of being skipped.
        try {
            int cameraId = facingToCameraId.get(cameraInfo.getFacing());
            String[] cameras = cameraManager.getCameraIdList();
            if (cameras.length == 0) {
                Logger2.error(LOG_TAG, "No camera available");
                return false;
            }

            for (String id : cameras) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                if (!Camera2Utils.isHardwareLevelSupported(characteristics, cameraIndex)) {
                    continue;
                }

                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null) {
                    Logger2.error(LOG_TAG, "Unexpected state: LENS_FACING null");
                    return false;
                }

                if (facing == cameraId) {
                    cameraId2 = id;
                    this.characteristics = characteristics;
                    return true;
                }
            }

            // If we could not find camera facing it's using, default to the first one listed.
            cameraId2 = cameras[0];
            characteristics = cameraManager.getCameraCharacteristics(cameraId2);
            // The fallback camera must pass the same hardware check; other ids are not tried at
            // this point.
            if(!Camera2Utils.isHardwareLevelSupported(characteristics, cameraIndex)){
                return false;
            }
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing == null) {
                Logger2.error(LOG_TAG, "Unexpected state: LENS_FACING null");
                return false;
            }

            for (Map.Entry<CameraDataUtils.CameraFacing, Integer> entry : facingToCameraId.entrySet()) {
                if (entry.getValue() == facing) {
                    cameraInfo.setFacing(entry.getKey());
                    return true;
                }
            }

            // Just use back camera
            cameraInfo.setFacing(CameraDataUtils.CameraFacing.FacingBack);
            return true;

        } catch (final CameraAccessException ex) {
            Logger2.error(LOG_TAG, "Failed to get a list of camera devices ex:" + ex.getMessage());
        }

        return false;
    }
    /**
     * Index given at construction, used as an argument to the hardware-level check.
     */
    public int cameraIndex;

    // Preview frames are read from a YUV_420_888 ImageReader
    public final void setupImageReader()
    {
        final int[] formatList = new int[] {ImageFormat.YUV_420_888};
        // A previous reader is closed so only one reader delivers frames.
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }


            // Sized like the preview and able to hold three images at once; with no handler given,
            // the listener runs on the calling thread's looper.
            imageReader = ImageReader.newInstance(previewSize.width, previewSize.height, formatList[0], 3);
            imageReader.setOnImageAvailableListener(imageAvailableListener, null);


    }

    // Use the last available target fps range
    public final void setupFpsRange() {
        // Example: listed ranges [15,15], [15,30], [30,30] give [30,30]; the result depends on the
        // order the camera reports them. With no ranges, fpsRange keeps its earlier value.
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges.length <= 0) {
            return;
        }

        cameraInfo.fpsRange[0] = ranges[ranges.length - 1].getLower();
        cameraInfo.fpsRange[1] = ranges[ranges.length - 1].getUpper();

        fpsRange = new Range<>(cameraInfo.fpsRange[0], cameraInfo.fpsRange[1]);
    }

    public final boolean applyFlashMode(CameraDataUtils.FlashMode flashMode, CaptureRequest.Builder builder) {
        // Except for torch, flash is left to auto-exposure: AE mode selects always, auto or
        // red-eye flash while FLASH_MODE stays OFF; torch and off both use plain AE ON with
        // FLASH_MODE TORCH or OFF. Returns false only for a null builder, and nothing is resent
        // here, so changes reach the camera with the next repeating request.
        synchronized (lock) {
            if (builder == null) {
                return false;
            }
            switch (flashMode) {
                case FlashOn:
                     builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                     builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;

                case FlashAuto:
                     builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                     builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;

                case FlashRedEye:
                     builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                     builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;

                case FlashTorch:
                     builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                     builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    break;

                case FlashOff:
                     builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                     builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    public final void setupCameraParameters(){
        // Fills cameraInfo from the chosen camera and preview size; a display orientation of -1
        // from Camera2Utils keeps the previous value. At rotation 0 or 180 a landscape size is
        // swapped, so 1280x720 becomes 720x1280, while 90 or 270 keep it. Each successful open
        // takes a new id from the shared nextId counter, which setExposureTime returns.
        this.cameraInfo.sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int mDisplayOrientation = Camera2Utils.getDisplayOrientation(this.zoomLevel, cameraInfo);
        if (mDisplayOrientation != -1) {
            cameraInfo.displayOrientation = mDisplayOrientation;
            Logger2.info(LOG_TAG, "[Camera] mDisplayOrientation=" + cameraInfo.displayOrientation);
        }

        cameraInfo.width = previewSize.width;
        cameraInfo.height = previewSize.height;
        Logger2.info(LOG_TAG, "openCamera width:" + cameraInfo.width + ", height:" + cameraInfo.height + ", displayRotation:" + zoomLevel);

        if (this.zoomLevel == 0 || this.zoomLevel == 180) {
            if (cameraInfo.width > cameraInfo.height) {
                int tmp = cameraInfo.width;
                cameraInfo.width = cameraInfo.height;
                cameraInfo.height = tmp;
                Logger2.info(LOG_TAG, "landscape view, so switch width with width:" + cameraInfo.width + ", height:" + cameraInfo.height + ", displayRotation:" + zoomLevel);
            }
        }
        cameraInfo.displayRotation = this.zoomLevel;
        cameraInfo.resolutionMode = this.resolutionMode;
        cameraInfo.setId(nextId.addAndGet(1));
    }

    public void applyRepeatingRequest() {
        // Stops and restarts the repeating request so builder changes take effect. Before a
        // session exists it does nothing, and onConfigured applies the builder then; access errors
        // are printed, not thrown.
        try {
            if (captureSession == null) {
                return;
            }
            captureSession.stopRepeating();
            captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public final void updateAfMode() {
        // Turns AF off when the camera lists no AF modes or only OFF; otherwise uses
        // continuous-picture focus with face detection enabled and continuous-video focus without.
        // No-op before the first builder exists.
        synchronized (lock) {
            if (requestBuilder == null) {
                return;
            }

            int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            if (afModes == null || afModes.length == 0 || (afModes.length == 1 && afModes[0] == CameraCharacteristics.CONTROL_AF_MODE_OFF)) {
                 requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            } else {
                if (faceDetectionEnabled) {
                     requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                } else {
                    requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                }
            }

            applyRepeatingRequest();
        }
    }

    public final boolean supportsAfRegions() {
        // True when at least one AF metering region is supported; a missing value counts as none,
        // and supportsAeRegions applies the same rule to AE.
        Integer maxRegionsAF = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return maxRegionsAF != null && maxRegionsAF >= 1;
    }

    public final boolean supportsAeRegions() {
        Integer maxRegionsAE = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        return maxRegionsAE != null && maxRegionsAE >= 1;
    }

}

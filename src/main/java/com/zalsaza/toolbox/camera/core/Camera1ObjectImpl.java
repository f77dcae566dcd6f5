/*
 * Drives the legacy android.hardware.Camera API behind the BaseCameraObject interface.
 * setExposureTime opens the camera for the configured facing, builds one Parameters object
 * (preview size, picture settings, focus, stabilization, white balance, frame rate, NV21), writes
 * it in one setParameters call, then fills cameraInfo and reports through the event callback.
 * setCameraDataCallback primes three NV21 buffers, and onPreviewFrame hands each filled buffer to
 * the data callback and queues it again. Touch focus maps a view point into the driver's
 * -1000..1000 area space and starts autoFocus, whose result arrives in onAutoFocus. A capture
 * snapshots settings in PictureSettings, applies JPEG settings, and pictureCallback restores the
 * snapshot before saving.
 */
package com.zalsaza.toolbox.camera.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import com.zalsaza.api.config.RecordConfig;
import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.api.videorecord.CameraDataUtils.CameraFacing;
import com.zalsaza.api.videorecord.CameraDataUtils.CameraState;
import com.zalsaza.toolbox.camera.utils.CameraUtils2;
import app.log3.Logger2;
import com.zalsaza.toolbox.statistics.CostTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own preview-frame and auto-focus listener, so onPreviewFrame and onAutoFocus are
 * invoked by the driver, not by callers.
 */
public class Camera1ObjectImpl extends BaseCameraObject implements Camera.PreviewCallback, Camera.AutoFocusCallback
{
    private static final String TAG = "Camera1ObjectImpl";

    /**
     * Null means closed; most methods check this under the inherited lock and return early or
     * return a default value when it is null.
     */
    public Camera                       camera = null;
	/**
	 * Set by focusOnArea. It is cleared by onAutoFocus, by a failed autoFocus call, by
	 * startPreview, and when focus areas are unsupported. While it is true, further taps are
	 * dropped.
	 */
	public AtomicBoolean                focusInProgress = new AtomicBoolean(false);
    /**
     * Maps driver area coordinates (-1000..1000 on both axes) to view pixels; rebuilt on every tap
     * from the view size passed in.
     */
    public Matrix                       cameraToPreviewMatrix = new Matrix();
    /**
     * Inverse of cameraToPreviewMatrix, used to turn a tapped view point into driver area
     * coordinates.
     */
    public Matrix 		                previewToCameraMatrix = new Matrix();
    /**
     * When true, onAutoFocus calls cancelAutoFocus once the focus run finishes; focusOnArea sets
     * it from its cancelWhenDone argument.
     */
    public boolean                      cancelFocusWhenDone = false;
    /**
     * Non-null after a tap has applied focus areas; focusOnArea uses it as a flag to clear the old
     * areas before it sets new ones.
     */
    public List<Camera.Area> 			focusAreas = null;
    public List<Camera.Area> 			meteringAreas = null;
    /**
     * Snapshot taken by setTakePictureParam before the capture settings are applied;
     * pictureCallback restores it once and then sets it back to null.
     */
    public PictureSettings pictureSettings = null;

    /**
     * Config from the last setExposureTime call; setPreviewFrameRate reads its frameRate, or uses
     * 30 when it is null.
     */
    public CameraDataUtils.CameraConfig2  openParam = null;

    @Override
    public boolean isCameraOpen() {
        // Reads the field without taking the lock, so a release running at the same time can make
        // the answer out of date at once.
        return camera != null;
    }

    /**
     * Returns the driver's maximum zoom index, not a camera index; it returns 0 when the camera is
     * closed, when parameters can't be read, or when zoom is unsupported.
     */
    @Override
    public int getCameraId() {
        synchronized (lock) {
            if (camera != null) {
                // 如果调用方法出现异常，则直接返回默认值
                Camera.Parameters params = fetchParameters();
                if (null == params) {
                    return 0;
                }
                boolean isSupported = params.isZoomSupported();
                if (isSupported) {
                    return params.getMaxZoom();
                } else {
                    Logger2.info(TAG, "camera zoom not Supported");
                }
            }
            return 0;
        }
    }

    /**
     * Only stores the facing and callback; the camera is opened later by setExposureTime.
     */
    public Camera1ObjectImpl(Context context, CameraFacing cameraFacing, ICameraEventCallback cb)
    {
        super(context, cameraFacing, cb);
    }

    // Snapshot of the picture-related parameters, restored after a capture
    public class PictureSettings
    {
        /**
         * -1 and null mark a value that was not captured; applyToCamera skips those fields, so a
         * snapshot taken while the camera was closed restores nothing.
         */
        public Camera.Size pictureSize = null;
        public int rotation = -1;
        public int pictureFormat = -1;
        public int jpegQuality = -1;
        public Camera.Size thumbnailSize = null;
        public int thumbnailQuality = -1;
        public String focusMode = null;

        /**
         * Reads the current driver parameters in the outer instance's context; it must run while
         * the camera is open and before applyPictureConfig changes the parameters.
         */
        public PictureSettings()
        {
            if (camera == null)
                return;

            Camera.Parameters params = fetchParameters();
            if (null == params) {
                Logger2.error(TAG, "takePicture camera parameters is null");
                return;
            }

            // Side effect on the outer object: with faceDetectionEnabled true, the applyFocusMode
            // call that setTakePictureParam makes next picks continuous-picture focus;
            // setTakePictureParam puts the old value back after takePicture.
            Camera1ObjectImpl.this.faceDetectionEnabled = true;

            pictureSize   = params.getPictureSize();
            // Rotation comes from cameraInfo.orientation, which configureCameraInfo copies from
            // the sensor's CameraInfo, not from the current parameters.
            rotation      = cameraInfo == null ? -1 : cameraInfo.orientation;
            pictureFormat = params.getPictureFormat();
            jpegQuality   = params.getJpegQuality();
            thumbnailSize = params.getJpegThumbnailSize();
            thumbnailQuality = params.getJpegThumbnailQuality();
            focusMode = params.getFocusMode();
        }

        /**
         * Reads fresh parameters, overlays each captured value, and writes them all at once
         * through applyParameters; if that write fails, the capture settings stay in place.
         */
        public void applyToCamera()
        {
            Camera.Parameters params = fetchParameters();
            if (null == params) {
                Logger2.error(TAG, "takePicture camera parameters is null");
                return;
            }

            if (pictureSize != null)
                params.setPictureSize(pictureSize.width, pictureSize.height);

            if (rotation != -1)
                params.setRotation(rotation);

            if (pictureFormat != -1)
                params.setPictureFormat(pictureFormat);

            if (thumbnailSize != null)
                params.setJpegThumbnailSize(thumbnailSize.width, thumbnailSize.height);

            if (jpegQuality != -1)
                params.setJpegQuality(jpegQuality);

            if (thumbnailQuality != -1)
                params.setJpegThumbnailQuality(thumbnailQuality);

            if (focusMode != null)
                params.setFocusMode(focusMode);

            applyParameters(params);
        }
    } // class PictureSettings

    /**
     * Must run after the parameters are built; zoomLevel holds the display rotation taken from
     * config.rotation.
     */
    public final void configureCameraInfo(Camera.Parameters params)
    {
        Camera.CameraInfo cameraInfo1 = new Camera.CameraInfo();
        // configure display orientation
        android.hardware.Camera.getCameraInfo(cameraInfo.getFacing().getValue(), cameraInfo1);
        // A result of -1 keeps the previous displayOrientation.
        int orientation = CameraUtils2.getDisplayOrientation(zoomLevel, camera, cameraInfo1);
        if (orientation != -1) {
            cameraInfo.displayOrientation = orientation;
            Logger2.info(TAG, "[Camera] mDisplayOrientation=" + cameraInfo.displayOrientation);
        }

        cameraInfo.updateFromParameters(params);

        cameraInfo.orientation = cameraInfo1.orientation;

        Logger2.info(TAG, "openCamera width:" + cameraInfo.width + ", height:" + cameraInfo.height + ", displayRotation:" + zoomLevel);
        // For portrait rotations the stored size is made tall: a 1280x720 preview at rotation 0
        // becomes width 720, height 1280, and a 720x1280 preview stays as it is.
        if (zoomLevel == 0 || zoomLevel == 180) {
            if (cameraInfo.width > cameraInfo.height) {
                int temp = cameraInfo.width;
                cameraInfo.width = cameraInfo.height;
                cameraInfo.height = temp;
                Logger2.info(TAG, "landscape view, so switch width with width:" + cameraInfo.width + ", height:" + cameraInfo.height + ", displayRotation:" + zoomLevel);
            }
        }
        cameraInfo.displayRotation = zoomLevel;
        cameraInfo.resolutionMode = resolutionMode;
        // Each successful configuration draws the next id from nextId; setExposureTime returns
        // this id to its caller.
        cameraInfo.setId(nextId.addAndGet(1));
    }

    public final void setWhiteBalanceAuto(Camera.Parameters params)
    {
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
    }

    public final void configurePreviewSize(Camera.Parameters params)
    {
        // captureState and cameraId hold the requested width and height (copied from config.width
        // and config.height in setExposureTime), matched with a 0.05 tolerance.
        CameraUtils2.configurePreview(zoomLevel, captureState, cameraId, params, 0.05, resolutionMode);

        // A per-model choice may override the size configurePreview picked; a null result keeps
        // that size.
        CameraDataUtils.Size2 bestPreviewSize = CameraUtils2.chooseBestPreviewSize(Build.MODEL, params.getPreviewSize(), cameraInfo.mirror);
        if (bestPreviewSize != null) {
            params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        }
    }

    public final void applyPictureConfig(Camera.Parameters params)
    {
        // Without a takePictureConfig the picture parameters keep the driver defaults.
        if (takePictureConfig == null)
            return;

        Camera.Size pictureSize = null;

        // SET_RESOLUTION matches the requested width and height; any other type matches only the
        // aspect ratio, each within a 0.05 tolerance.
        if (takePictureConfig.resolutionSetType == TakePictureConfig.ResolutionSetType.SET_RESOLUTION) {
            pictureSize = CameraUtils2.chooseSizeForResolution(zoomLevel,
                    takePictureConfig.width, takePictureConfig.height,
                    params, 0.05, false,
                    takePictureConfig.aspectRatioType);
        }
        else {
            pictureSize = CameraUtils2.chooseSizeByRatio(params, takePictureConfig.aspectRatio, 0.05);
        }

        Logger2.info(TAG, "setPictureSize " + pictureSize.width + "x" + pictureSize.height);
        params.setPictureSize(pictureSize.width, pictureSize.height);

        // 图片编码格式改为jpeg
        params.setPictureFormat(ImageFormat.JPEG);

        // JPEG rotation is fixed by facing: 270 for front, 90 for back; any other facing leaves
        // the rotation untouched.
        if(cameraInfo.getFacing() == CameraFacing.FacingFront){
            params.setRotation(270);
        }else if(cameraInfo.getFacing() == CameraFacing.FacingBack){
            params.setRotation(90);
        }

        params.setJpegQuality(100);

        // The thumbnail uses the same request with the trailing flag set to true; a null result
        // keeps the driver's thumbnail size.
        Camera.Size thumbnailSize = CameraUtils2.chooseSizeForResolution(zoomLevel,
                takePictureConfig.width,takePictureConfig.height,
                params, 0.05, true,
                takePictureConfig.aspectRatioType);

        if (thumbnailSize != null) {
            Logger2.info(TAG, "setJpegThumbnailSize width " + thumbnailSize.width + " height " + thumbnailSize.height );
            params.setJpegThumbnailSize(thumbnailSize.width, thumbnailSize.height);
        }

        params.setJpegThumbnailQuality(100);
    }

    /**
     * Builds the mapping in four steps: mirror x for a mirrored camera, rotate by
     * displayOrientation, scale 2000 units to the view size, and move the origin to the view
     * centre. Example: a 1000x2000 view with no mirror and orientation 0 maps (0,0) to (500,1000)
     * and (1000,1000) to (1000,2000).
     */
    public final void updateCameraToPreviewMatrix(int previewWidth, int previewHeight)
    {
        cameraToPreviewMatrix.reset();

        cameraToPreviewMatrix.setScale(cameraInfo.mirror ? -1.0f : 1.0f, 1.0f);
        cameraToPreviewMatrix.postRotate(cameraInfo.displayOrientation);
        cameraToPreviewMatrix.postScale(previewWidth / 2000.0f, previewHeight / 2000.0f);
        cameraToPreviewMatrix.postTranslate(previewWidth / 2.0f, previewHeight / 2.0f);
    }

    public final void calculatePreviewToCameraMatrix(int previewWidth, int previewHeight)
    {
        updateCameraToPreviewMatrix(previewWidth, previewHeight);
        // If the matrix can't be inverted (for example a zero width or height), Matrix.invert
        // leaves previewToCameraMatrix unchanged, so the previous mapping is used.
        if (!cameraToPreviewMatrix.invert(previewToCameraMatrix))
            Logger2.debug(TAG, "calculatePreviewToCameraMatrix failed to invert matrix!?");
    }

    /**
     * Returns one square area of half-side timeoutMillis around the mapped tap, with weight 1000.
     */
    public final ArrayList<Camera.Area> buildFocusArea(float point_X, float point_Y,int width,int height)
    {

        float previewPoint[] = new float[2];
        previewPoint[0] = point_X;
        previewPoint[1] = point_Y;
        calculatePreviewToCameraMatrix(  width, height);
        previewToCameraMatrix.mapPoints(previewPoint);
        float x = previewPoint[0];
        float y = previewPoint[1];

        Rect rect = new Rect();
        // Example with timeoutMillis at 100: a tap that maps to x=950 gives left 850 and right
        // 1050. Right exceeds 1000, so right becomes 1000 and left becomes 800, and the square
        // keeps its width.
        rect.left  = (int)x - timeoutMillis;
        rect.right = (int)x + timeoutMillis;
        rect.top    = (int)y - timeoutMillis;
        rect.bottom =  (int)y + timeoutMillis;

        // Only one edge per axis is clamped, and the square is shifted rather than shrunk, so its
        // size stays 2*timeoutMillis.
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = timeoutMillis * 2 - 1000;
        }
        else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = 1000 - timeoutMillis * 2;
        }

        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = -1000 + timeoutMillis * 2;
        }
        else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = 1000 - timeoutMillis * 2;
        }

        ArrayList<Camera.Area> exposureAreaList = new ArrayList<Camera.Area>();
        exposureAreaList.add(new Camera.Area(rect, 1000));

        return  exposureAreaList;
    }

    /**
     * Both fields are cleared whether or not the matching flag is set. Only the kinds that are
     * supported get written to params, and both get null, which tells the driver to use its
     * default areas.
     */
    public final void resetFocusAndMeteringAreas(boolean resetFocus,boolean resetMetering,Camera.Parameters params)
    {
        focusAreas = null;
        meteringAreas = null;
        // Reset focus & metering areas
        if(resetFocus)
            params.setFocusAreas(null);

        if(resetMetering)
            params.setMeteringAreas(meteringAreas);
    }

    /**
     * Logs each supported mode first. With faceDetectionEnabled only continuous-picture is tried.
     * Otherwise continuous-video is tried, then auto. If none of these is supported, the current
     * mode stays.
     */
    public final void applyFocusMode(Camera.Parameters params)
    {
        // configure auto-focus mode
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        for (int index = 0; index < supportedFocusModes.size(); ++index)
            Logger2.info(TAG, "focuse mode " + supportedFocusModes.get(index));

        if (faceDetectionEnabled) {
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        else {
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
    }

    public final void enableVideoStabilization(Camera.Parameters params)
    {
        // Stabilization is turned on only when the driver supports it and the RecordConfig
        // singleton does not disable it; otherwise it is left as it is.
        if(params.isVideoStabilizationSupported()&&!RecordConfig.getInstance().isVideoStabilizationDisabled()){
            params.setVideoStabilization(true);
        }
    }

    /**
     * NV21 uses 12 bits per pixel, so a 720x1280 preview needs 720*1280*12/8 = 1382400 bytes; the
     * result is 0 while closed. addPreviewCallbackBuffer uses it to accept only correctly sized
     * arrays.
     */
    public final int getPreviewBufferSize(){
        synchronized (lock){
            if(camera != null){
                int dst_w = cameraInfo.width;
                int dst_h = cameraInfo.height;
                int previewBufferSize = (dst_w * dst_h) * (ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8;
                return previewBufferSize;
            }
            return 0;
        }
    }

    /**
     * Clears focusInProgress first so the next tap is accepted. A failed focus is only logged and
     * is not reported to the auto-focus callback.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Logger2.info(TAG, " onAutoFocus focused " + success);

        focusInProgress.set(false);
        if (cancelFocusWhenDone)
            camera.cancelAutoFocus();

        if (success) {
            ICameraAutoFocusCallback cb = autoFocusCallback.get();
            if (cb != null)
                cb.onAutoFocus(success);
        }
    }

    /**
     * Counts frames only so that a diagnostic line is logged every 300th frame.
     */
    public long previewFrameCount = 0;
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
    	previewFrameCount++;
    	
    	if (previewFrameCount%300 == 0) {
    		Logger2.info(TAG, "onPreviewFrame : dataLen = " + (data!=null?data.length:0)+" camera = "+camera+" mCamera = "+this.camera+" mCameraDataCallbackRef = "+dataCallback.get());
    	}
    	
        // The camera checked here is the parameter, which hides the field; a null field is caught
        // later, in addPreviewCallbackBuffer.
        if (data == null || camera == null) {
        	Logger2.error(TAG, "onPreviewFrame data=null || camera=null");
            return;
        }
        // The callback runs synchronously. The same array then goes back to the driver, so its
        // contents are overwritten by a later frame; a consumer must copy the data if it keeps it.
        ICameraDataCallback cb = dataCallback.get();

        if (cb != null) {
            cb.onCameraData(data, CameraDataUtils.CameraDataFormat.CameraDataNV21);
        }

        // In callback-with-buffer mode no frame is delivered unless a buffer is queued, so
        // skipping this would stop the frames once the pool runs out.
        addPreviewCallbackBuffer(data);
    }

    public final void addPreviewCallbackBuffer(byte[] callbackBuffer) {
        if(callbackBuffer == null) return;
        synchronized (lock) {
            if (camera != null) {
                // An array whose length differs from the current NV21 size, for example one left
                // over from an earlier resolution, is logged and dropped instead of being queued.
                if(callbackBuffer.length != 0 && callbackBuffer.length == getPreviewBufferSize()){
                    camera.addCallbackBuffer(callbackBuffer);
                }else{
                    Logger2.error(TAG, "addCallbackBuffer error : " + " callbackBuffer.length = " + callbackBuffer.length + " mCameraInfo.mPreviewWidth = " + cameraInfo.width + " mCameraInfo.mPreviewHeight = " + cameraInfo.height);
                }
            }
        }
    }


    @Override
    public void release() {
        Logger2.info(TAG, "CameraObject.release. cameraFacing=" + cameraInfo.getFacing() + " mCamera = " + camera);

        // Order matters: the frame callback is detached before stopPreview and release, so no
        // frame reaches a released camera. The capture executor is shut down and set to null, so a
        // later capture creates a new one.
        synchronized (lock) {
            if (camera != null) {
                try {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    cameraInfo.state = CameraState.CameraStateClosed;
                    cameraInfo.reset();

                    if(executor != null){
                        executor.shutdown();
                        executor = null;
                    }
                    Logger2.info(TAG, "releaseCamera -- done");
                } catch (Throwable e) {
                    Logger2.error(TAG,"releaseCamera error! "  + e );
                }
            }
        }

        // The release event fires outside the lock, and it also fires when the camera was already
        // closed.
        ICameraEventCallback cb = eventCallback.get();
        if (cb != null) {
            cb.onCameraRelease(cameraInfo.getFacing());
        }
    }

    /**
     * Does not start the driver preview; setPreviewTexture does that. Here any pending focus is
     * cancelled, the mode is set to continuous-video or auto, and the focus and metering areas are
     * replaced with one empty rectangle before a single write.
     */
    @Override
    public void startPreview() {

    	cancelFocusWhenDone = false;
        focusInProgress.set(false);
        cancelFocus();

        Camera.Parameters params;
        synchronized (lock) {
            if (camera == null) {
                return;
            }

            params = fetchParameters();
        }

        if(params == null){
            Logger2.error(TAG, "get camera param return null, just return!!!");
            return;
        }

        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);


	      // A kind of area is written only if the driver allows at least one area of that kind
	      // (its maximum count is nonzero).
	      ArrayList<Camera.Area> resetRegion = new ArrayList<Camera.Area>();
	      resetRegion.add(new Camera.Area(new Rect(0,0,0,0), 0));
	      if (params.getMaxNumFocusAreas() != 0) {
	    	  params.setFocusAreas(resetRegion);
	    	  if (params.getMaxNumMeteringAreas() != 0) {
	    		  params.setMeteringAreas(resetRegion);
             }
	      } else {
	          if (params.getMaxNumMeteringAreas() != 0) {
	        	  params.setMeteringAreas(resetRegion);
	          }
	      }

	      applyParameters(params);
    }

    /**
     * Returns false, and leaves the driver settings unchanged, when the camera is closed or
     * setParameters throws. The lock is reentrant, so callers that already hold it can call this.
     */
    public final boolean applyParameters(Camera.Parameters params)
    {
        synchronized (lock) {
            if (camera == null) {
            	Logger2.error(TAG, "set Parameters fail, camera is not open");
            	return false;
            }
            try {
                camera.setParameters(params);
                Logger2.info(TAG, "set Parameters success");
                return true;
            } catch (RuntimeException e) {
                Logger2.error(TAG, "failed to set parameters:" + e.getMessage());
                return false;
            }
        }
    }

    @Override
    public void setTorch(boolean enable) {

        synchronized (lock) {
            if (camera == null) {
                return;
            }

            Camera.Parameters params = fetchParameters();
            if (null == params) {
                return;
            }

            if (params.isAutoExposureLockSupported()) {
                params.setAutoExposureLock(enable);
                applyParameters(params);
            }
        }
    }

    @Override
    public void setAutoFocusEnabled(boolean enable) {

        synchronized (lock) {
            if (camera == null) {
                return;
            }

            Camera.Parameters params = fetchParameters();
            if (null == params) {
                return;
            }

            if (params.isAutoWhiteBalanceLockSupported()) {
                params.setAutoWhiteBalanceLock(enable);
                applyParameters(params);
            }
        }
    }
    @Override
    public void setExposureCompensation(int value) {

        synchronized (lock) {
            if (camera == null) {
                return;
            }

            Camera.Parameters params = fetchParameters();
            if (null == params) {
                return;
            }

            params.setExposureCompensation(value);
            applyParameters(params);
        }
    }

    @Override
    public void setPreviewTexture(final SurfaceTexture surfaceTexture) {

        Logger2.info(TAG, "startPreviewWithSurfaceTexture : mCamera = " + camera + " surfaceTexture = " + surfaceTexture);

        synchronized (lock) {
            if (camera == null) {
                Logger2.info(TAG, "startPreview, mCamera == null, should openCamera first!");
                return;
            }

            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (Throwable e) {
            	Logger2.error(TAG,"startPreviewWithSurfaceTexture error! "  + e );
            }
        }
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Registering a callback starts a focus run at once, with whatever focus areas are current.
     */
    @Override
    public void setAutoFocusCallback(ICameraAutoFocusCallback cb) {
        super.setAutoFocusCallback(cb);
        autoFocus();
    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback cb)
    {
        // The callback is stored even while the camera is closed, but no buffers are queued then,
        // so this must be called again after setExposureTime to receive frames.
        super.setCameraDataCallback(cb);

        synchronized (lock) {
            if (camera != null) {
                int dst_w = cameraInfo.width;
                int dst_h = cameraInfo.height;
                int previewBufferSize = (dst_w * dst_h) * (ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8;
                // Queues three buffers of the NV21 size; at 720x1280 that is 3 * 1382400 = 4147200
                // bytes. Each call adds another three buffers.
                for (int i = 0; i < 3; i++) {
                    byte[] previewBuffer = new byte[previewBufferSize];
                    camera.addCallbackBuffer(previewBuffer);
                }

                camera.setPreviewCallbackWithBuffer(this);
                Logger2.info(TAG, "setPreviewCallbackWithBuffer : mCamera = " + camera + " width = " + dst_w + " height = " + dst_h);
            }
        }
    }

    /**
     * Flow: map the tap to an area, clear the areas from any earlier tap, cancel pending focus,
     * set the new areas and mode, write once, then start autoFocus when focus areas are supported.
     */
    @Override
    public void focusOnArea(float point_X, float point_Y, int width,
                            int height, boolean cancelWhenDone) {

        // The region is built before the in-progress check, so the matrices are recomputed even
        // for a tap that is then dropped.
        ArrayList<Camera.Area> focusRegion = buildFocusArea(point_X, point_Y, width, height);

        if (focusInProgress.get()) {
        	Logger2.info(TAG, "focusAndMetering last focus not finish yet ~!");
            return;
        }
        focusInProgress.set(true);
        cancelFocusWhenDone = cancelWhenDone;

        Camera.Parameters params;

        synchronized (lock) {
            if (camera == null) {
                focusInProgress.set(false);
                return;
            }

            params = fetchParameters();
        }

        if(params == null){
            Logger2.error(TAG, "focusAndMetering params == null !");
            focusInProgress.set(false);
            return;
        }

        boolean isFocusAreaSupported = CameraUtils2.isFocusAreaSupported(params);
        boolean isMeteringAreaSupported = CameraUtils2.isMeteringAreaSupported(params);

        Logger2.info(TAG, " focusAreaSupported " + isFocusAreaSupported + " meteringAreaSupported " + isMeteringAreaSupported);

        // Areas from the previous tap are cleared and written first, so the driver never holds
        // both the old and the new regions.
        if((focusAreas != null) ||(meteringAreas != null)){
            resetFocusAndMeteringAreas(isFocusAreaSupported, isMeteringAreaSupported, params);
            applyParameters(params);
        }
        cancelFocus();

        // setFocusArea
        if(isFocusAreaSupported){
            focusAreas = focusRegion; // set flag - that we touched screen to focus camera
            params.setFocusAreas(focusAreas);
        } else {
            Logger2.warn(TAG, "focus areas not supported !");
            // Without focus areas autoFocus is never started, so onAutoFocus would not run to
            // clear the flag; it is cleared here instead.
            focusInProgress.set(false);
        }
        // setMeteringArea
        if(isMeteringAreaSupported){
            // The reset above always leaves meteringAreas null by this point, so metering is
            // always set to the tapped region.
            if(meteringAreas == null){
                meteringAreas = focusRegion;
                params.setMeteringAreas(meteringAreas);
            }
        } else {
            Logger2.warn(TAG, "metering areas not supported !");
        }
        // Without cancelWhenDone the mode switches to single-shot auto when supported; with it,
        // the current mode is kept.
        if(!cancelWhenDone){
            final List<String> supportedFocusModes = params.getSupportedFocusModes();
            if(supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // set focus mode
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }

        applyParameters(params);

        if(isFocusAreaSupported){
            // Autofocus operation
            autoFocus();
        }
    }

    /**
     * Returns true only if the enum has a mapped name and the driver lists that mode. flashMode is
     * recorded even if applyParameters then fails, because its result is not checked.
     */
    @Override
    public boolean setFlashMode(CameraDataUtils.FlashMode flashMode)
    {
        synchronized (lock) {
            if (camera == null) {
                return false;
            }
            Logger2.info(TAG, "setFlashMode flashMode:" + flashMode.getValue());
            Camera.Parameters params = fetchParameters();
            if (null == params) {
                return false;
            }

            //Get and check flash mode
            final String cameraFlashMode = CameraDataUtils.flashModeNames.get(flashMode);
            List<String> supportedFlash = params.getSupportedFlashModes();

            if(cameraFlashMode != null && supportedFlash != null ){

                if(supportedFlash.contains(cameraFlashMode)) {
                    params.setFlashMode(cameraFlashMode);
                    applyParameters(params);
                    this.flashMode = flashMode;
                    return true;
                } else {
                    Logger2.error(TAG, "mode not supported: " + cameraFlashMode);
                    return false;
                }
            }else {
                Logger2.error(TAG, "setFlashMode is null");
            }

            return false;
        }
    }

    /**
     * Opens the camera for the configured facing and returns the new cameraInfo id, or -1 on
     * failure. An open camera is released first, which also fires onCameraRelease.
     */
    @Override
    public long setExposureTime(CameraDataUtils.CameraConfig2 config)
    {
        CostTimer timer = new CostTimer();
        openParam = config;
        Logger2.info(TAG, "[Camera] open camera, expectWidth=" + config.width + " expectHeight=" + config.height + ", displayRotation=" + config.rotation + ", resolutionMode=" + config.resolutionMode);
        synchronized (lock) {

            if (camera != null) {
                release();
                if (camera != null) {
                    Logger2.error(TAG,"camera already initialized, should release first!");
                    return -1;
                }
            }

            focusInProgress.set(false);

            try {
                Camera.Parameters params = null;
                Logger2.info(TAG, "cameraInfo:" + cameraInfo.toString());
                camera = CameraUtils2.openCamera(cameraInfo.getFacing().getValue());
                if (camera == null) {
                    Logger2.error(TAG, "Unable to open camera");
                    ICameraEventCallback cb = eventCallback.get();
                    if (cb != null) {
                        cb.onCameraOpenFail(cameraInfo.getFacing(),"Unable to open camera");
                    }

                    return -1;
                }
                params = fetchParameters();
                if (null == params) {
                    Logger2.error(TAG, "camera parameters is null");
                    return -1;
                }

                // These fields keep the requested width, height and display rotation for
                // configurePreviewSize, applyPictureConfig and configureCameraInfo.
                captureState     = config.width;
                cameraId         = config.height;
                zoomLevel        = config.rotation;
                resolutionMode   = config.resolutionMode;
                // cameraTag keeps the focus mode the driver reported before any changes.
                cameraTag        = params.getFocusMode();

                Logger2.info(TAG, "mDefaultMasterFocusMode: " + cameraTag);

                // Each step changes the same Parameters object, which is written once below. That
                // write uses camera.setParameters directly, so a rejection throws into the catch
                // and closes the camera.
                configurePreviewSize(params);

                applyPictureConfig(params);

                applyFocusMode(params);

                enableVideoStabilization(params);

                setWhiteBalanceAuto(params);

                setPreviewFrameRate(params);

                setPreviewFormatNV21(params);

                camera.setParameters(params);

                // Runs only after the driver has accepted the parameters, so cameraInfo is never
                // filled for a configuration that was rejected.
                configureCameraInfo(params);

                cameraInfo.state = CameraState.CameraStateOpen;


                ICameraEventCallback cb = eventCallback.get();
                if (cb != null) {
                    cb.onCameraOpenSuccess(cameraInfo.getFacing());
                }
                Logger2.info(TAG, "openCamera success!!!, " + cameraInfo.toString());

            } catch (Throwable e) {
                // Releases the partly opened camera, marks it closed and reports the failure, so a
                // failed open leaves no driver handle behind.
                Logger2.error(TAG, "[exception] openCamera error! " + e);
                if (camera != null) {
                    try {
                        camera.release();
                    } catch (Throwable ignored) {
                    }
                }
                camera = null;
                cameraInfo.state = CameraState.CameraStateClosed;
                ICameraEventCallback cb = eventCallback.get();
                if (cb != null) {
                    cb.onCameraOpenFail(cameraInfo.getFacing(),"Unable to open camera");
                }
                return -1;
            }
        }
        // The cost log and onCameraPreviewParameter run after the lock is released.
        Logger2.verbose(this, "[camera] open camera cost: " + timer.elapsed());
        ICameraEventCallback cb = eventCallback.get();
        if (cb != null) {
            cb.onCameraPreviewParameter(cameraInfo.getFacing(), cameraInfo);
        }
        return  cameraInfo.getId();
    }

    @Override
    public void setZoom(int level) {

        Logger2.verbose(this,"[camera] setZoom: " + level);
        synchronized (lock) {
            if (camera != null) {
                Camera.Parameters params = fetchParameters();
                if (null == params) {
                    return;
                }
                try {
                    // Levels above the driver maximum are clamped to it; the zoom is written with
                    // camera.setParameters directly, and a RuntimeException is only logged.
                    if (level > params.getMaxZoom()) {
                        level = params.getMaxZoom();
                    }
                    boolean isSupported = params.isZoomSupported();
                    if (isSupported) {
                        params.setZoom(level);
                        camera.setParameters(params);
                    } else {
                        Logger2.info(TAG, "camera zoom not Supported");
                    }
                } catch (RuntimeException e) {
                    Logger2.info(TAG, "[camera] setZoom exception: " + e.toString());
                }
            }
        }
    }

    @Override
    public int getZoom() {
        synchronized (lock) {
            if (camera != null) {
                // 如果调用方法出现异常，则直接返回默认值
                Camera.Parameters params = fetchParameters();
                if (null == params) {
                    return 0;
                }
                boolean isSupported = params.isZoomSupported();
                if (isSupported) {
                    return params.getZoom();
                } else {
                    Logger2.info(TAG, "camera zoom not Supported");
                }
            }
            return 0;
        }
    }

    @Override
    public void setTakePictureParam(TakePictureParam takePictureParam) {

        synchronized (lock) {
            if (camera != null) {
                // PictureSettings sets faceDetectionEnabled to true, so it is saved here and
                // restored once takePicture has been started.
                boolean backupFaceDectionEnabled = faceDetectionEnabled;

                // 保存之前的camera参数
                pictureSettings = new PictureSettings();

                Camera.Parameters params = fetchParameters();
                if (null == params) {
                    return;
                }

                applyPictureConfig(params);

                // The single-thread executor runs the post-save step in pictureCallback; release
                // shuts it down.
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }



                applyFocusMode(params);

                applyParameters(params);

                this.takePictureParam = takePictureParam;

                // The shutter callback is passed only when enableShutter is set; the data goes to
                // pictureCallback either way.
                if(takePictureConfig == null || !takePictureConfig.enableShutter){
                    camera.takePicture(null, null, pictureCallback);
                }else{
                    camera.takePicture(shutterCallback, null, pictureCallback);
                }

                faceDetectionEnabled = backupFaceDectionEnabled;

            } else {
                if (takePictureListener != null) {
                    takePictureListener.onTakenPicture(-1, takePictureParam.path);
                }

            }
        }
    }

    // Cancels the previous auto focus and puts the camera back to initial state
    public void cancelFocus() {

        synchronized (lock) {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        }

    }

    /**
     * Restores the snapshot before anything else, so the picture format and size read below are
     * the restored ones.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // 恢复之前保存的camera参数
            if (pictureSettings != null) {
                pictureSettings.applyToCamera();
                pictureSettings = null;
            }

            // Stops quietly when the object's camera has been released, or the driver passed no
            // data or camera.
            if(Camera1ObjectImpl.this.camera == null || data == null || camera == null){
                Logger2.error(TAG, "onPictureTaken camera released ! return.");
                return;
            }

            Camera.Parameters parameters = fetchParameters();
            if (parameters == null) {
                return;
            }
            Camera.Size size = parameters.getPictureSize();
            Logger2.info(TAG, "jpgCB onPictureTaken size : " + size.width + " x " + size.height);

            int onPicTakenRes = 0;
            final String path = takePictureParam.path;

            if(parameters.getPictureFormat() == ImageFormat.JPEG){
                // saveJpeg returning 0 means success. A nonzero result notifies -1 with the path;
                // success hands takePicture(path) to the executor, and nothing is queued if the
                // executor has already been shut down.
                onPicTakenRes = ImageSaver.saveJpeg(path,data);
                if(onPicTakenRes != 0){
                    notifyPictureTaken(-1, path, false);
                }else{
                    if (null != executor) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                takePicture(path);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Empty callback; it is passed to takePicture only when the shutter option is enabled.
     */
    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {

        }
    };

    /**
     * Caps the requested rate at the highest supported rate: with openParam.frameRate at 60 and a
     * maximum of 30, the rate is set to 30.
     */
    public final void setPreviewFrameRate(Camera.Parameters params){

        int optimumRate = openParam!=null?openParam.frameRate:30;

        List list = params.getSupportedPreviewFrameRates();
        int maxRate = (int) Collections.max(list);
        if(optimumRate > maxRate ){
            optimumRate = maxRate ;
            Logger2.warn(TAG, "support max frame rate is:"+maxRate);
        }
        params.setPreviewFrameRate(optimumRate);
    }

    public final void setPreviewFormatNV21(Camera.Parameters params){
        // NV21 is the format getPreviewBufferSize and setCameraDataCallback use to size the
        // buffers, and the format onPreviewFrame reports to the data callback.
        params.setPreviewFormat(ImageFormat.NV21);
    }

    /**
     * Driver errors are logged and clear focusInProgress. The result arrives in onAutoFocus.
     */
    public final void autoFocus()
    {
        synchronized (lock) {
            if (camera != null) {
                try {
                    // The result goes to this object's onAutoFocus; nothing happens while the
                    // camera is closed.
                    camera.autoFocus(this);
                }catch (Exception e){
                    Logger2.error(TAG, "auto focus error!");
                    focusInProgress.set(false);
                }
            }
        }
    }

    public final Camera.Parameters fetchParameters() {
        // Copies the field to a local first, so a release between the null check and the call
        // can't make the call fail on a null. The lock is not taken here, so callers that need a
        // consistent view hold it themselves.
        Camera camera = this.camera;
        if (null == camera) {
            return null;
        }
        Camera.Parameters parameters;

        // getParameters can throw a RuntimeException; treat that as no parameters
        try {
            parameters = camera.getParameters();
        }catch (RuntimeException e){
            Logger2.error(this, "camera1ObjectImpl getParameters fail: "+e.toString());
            return null;
        }
        return parameters;
    }
}

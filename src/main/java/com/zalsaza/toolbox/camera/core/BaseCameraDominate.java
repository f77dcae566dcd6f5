/*
 * Manages one camera object per facing, cached in cameraObjects under the facing's integer value
 * and created lazily by each subclass's getCameraObject. Most public methods forward to the object
 * for the current cameraFacing, so changing the facing redirects every later call to another
 * object. The class also implements ICameraEventCallback and relays each event to a weakly held
 * listener, dropping events when none is set or it has been collected. switchCamera flips the
 * facing, releases every cached object, then reapplies picture config and exposure through
 * getCameraObject for the new facing.
 */
package com.zalsaza.toolbox.camera.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.api.videorecord.ITakePictureListener;
import app.log3.Logger2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 相机管理基类
 */
public abstract class BaseCameraDominate implements ICameraEventCallback {

    private static final String TAG = "BaseCameraDominate";

    /**
     * Keys come from CameraFacing.getValue(); entries are added only by subclass getCameraObject
     * and are never removed in the shown code.
     */
    public ConcurrentHashMap<Integer, BaseCameraObject> cameraObjects = new ConcurrentHashMap<>(0);
    public CameraDataUtils.CameraFacing cameraFacing = CameraDataUtils.CameraFacing.FacingFront; //当前相机标识
    /**
     * Weak so this manager does not keep the listener alive; it starts empty, so events are
     * dropped until setCameraEventCallback is called.
     */
    public WeakReference<ICameraEventCallback> callback = new WeakReference<ICameraEventCallback>(null);//事件回调
    public Context context = null;

    //ICameraEventCallback的实现,用于把BaseCameraObject的回调转到setCameraEventCallback设置的callback里面
    @Override
    public void onCameraOpenFail(CameraDataUtils.CameraFacing cameraFacing, String errorMsg) {
        // Reading the reference once keeps the null check and the call on the same object, since
        // the referent can be cleared at any time.
        ICameraEventCallback callback = this.callback.get();
        if (null != callback) {
            callback.onCameraOpenFail(cameraFacing, errorMsg);
        }
    }

    @Override
    public void onCameraOpenSuccess(CameraDataUtils.CameraFacing cameraFacing) {
        ICameraEventCallback callback = this.callback.get();
        if (null != callback) {
            callback.onCameraOpenSuccess(cameraFacing);
        }
    }

    @Override
    public void onCameraPreviewParameter(CameraDataUtils.CameraFacing cameraFacing, CameraInfo cameraInfo) {
        ICameraEventCallback callback = this.callback.get();
        if (null != callback) {
            callback.onCameraPreviewParameter(cameraFacing, cameraInfo);
        }
    }

    @Override
    public void onCameraRelease(CameraDataUtils.CameraFacing cameraFacing) {
        ICameraEventCallback callback = this.callback.get();
        if (null != callback) {
            callback.onCameraRelease(cameraFacing);
        }
    }

    /**
     * Only changes which cached object later calls reach; it neither opens nor releases a camera.
     */
    public void setCameraFacing(CameraDataUtils.CameraFacing facing) {
        cameraFacing = facing;
        Logger2.info(TAG, "setCameraFacing cameraFacing:" + facing);
    }

    public CameraDataUtils.CameraFacing getCameraFacing() {
        return cameraFacing;
    }

    public abstract BaseCameraObject getCameraObject();

    public abstract void setTakePictureParam(TakePictureParam takePictureParam);

    public abstract void setTakePictureConfig(TakePictureConfig takePictureConfig);

    /**
     * Passing null clears the listener, so later events are dropped.
     */
    public void setCameraEventCallback(ICameraEventCallback callback) {
        this.callback = new WeakReference<ICameraEventCallback>(callback);
    }

    /**
     * Set only on the object for the facing current at call time; after a facing change the other
     * object keeps whatever callback it had.
     */
    public void setCameraDataCallback(ICameraDataCallback callback) {
        getCameraObject().setCameraDataCallback(callback);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        getCameraObject().setAutoFocusEnabled(enabled);
    }

    public void setTakePictureListener(ITakePictureListener listener) {
        getCameraObject().setTakePictureListener(listener);
    }

    public abstract void setPreviewTexture(SurfaceTexture texture);

    public void startPreview() {
        getCameraObject().startPreview();
    }

    public void setDisplayOrientation(int rotation) {
        getCameraObject().setDisplayOrientation(rotation);
    }

    public int getCameraId() {
        return getCameraObject().getCameraId();
    }

    public void setZoom(int value) {
        getCameraObject().setZoom(value);
    }

    public int getZoom() {
        return getCameraObject().getZoom();
    }

    public int getCameraCount() {
        return getCameraObject().getCameraCount();
    }

    public boolean setFlashMode(CameraDataUtils.FlashMode flashMode) {
        return getCameraObject().setFlashMode(flashMode);
    }

    public void setTorch(boolean on) {
        getCameraObject().setTorch(on);
    }

    public long setExposureTime(CameraDataUtils.CameraConfig2 param) {
        return getCameraObject().setExposureTime(param);
    }

    public void focusOnArea(float x, float y, int areaWidth, int areaHeight, boolean showFocusView) {
        getCameraObject().focusOnArea(x, y, areaWidth, areaHeight, showFocusView);
    }

    public void setAutoFocusCallback(ICameraAutoFocusCallback callback) {
        getCameraObject().setAutoFocusCallback(callback);
    }

    /**
     * cameraObject is fetched before the toggle, so the count and open checks run on the camera
     * being switched away from.
     */
    public void switchCamera(final CameraDataUtils.CameraConfig2 param, final TakePictureConfig takePictureConfig) {
        BaseCameraObject cameraObject = getCameraObject();

        // With one camera or none, the facing stays as it was.
        if (cameraObject.getCameraCount() <= 1) {
            Logger2.error(TAG, "switchCamera failed");
            return;
        }

        // Toggled before the open check, so returning early at the next check still leaves the
        // facing switched.
        toggleCameraFacing();

        if (cameraObject.isCameraOpen() == false) {
            Logger2.error(TAG, "switchCamera fail : camera is not open");
            return;
        }
        // reset releases every cached object, including one already cached for the new facing; the
        // two setters then reach the new facing's object, creating it if absent.
        reset();
        setTakePictureConfig(takePictureConfig);
        setExposureTime(param);
    }

    public void reset() {
        releaseCameras();
    }

    /**
     * Calls release on each entry but leaves it in the map, so getCameraObject can return a
     * released object.
     */
    public final void releaseCameras() {
        for (Map.Entry<Integer, BaseCameraObject> entry : cameraObjects.entrySet()) {
            entry.getValue().release();
        }
    }

    /**
     * Only front and back are swapped; any other facing value is left unchanged.
     */
    public void toggleCameraFacing() {
        if (cameraFacing == CameraDataUtils.CameraFacing.FacingFront) {
            cameraFacing = CameraDataUtils.CameraFacing.FacingBack;
        } else if (cameraFacing == CameraDataUtils.CameraFacing.FacingBack) {
            cameraFacing = CameraDataUtils.CameraFacing.FacingFront;
        }
    }

}

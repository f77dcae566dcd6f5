/*
 * Camera manager whose per-facing objects are Camera2ObjectImpl instances built with the
 * cameraIndex passed to the constructor. The picture-param, config and preview-texture setters
 * forward to the object for the current facing.
 */
package com.zalsaza.toolbox.camera.core;

import android.graphics.SurfaceTexture;

import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;
import com.zalsaza.api.videorecord.CameraDataUtils;

/**
 * 相机管理
 */
public class IndexedCameraDominate extends BaseCameraDominate {


    /**
     * Passed to every object created; changing it later affects only objects not yet cached.
     */
    public int cameraIndex = 0;

    public IndexedCameraDominate(int cameraId) {
        this.cameraIndex = cameraId;
    }

    @Override
    public void setTakePictureParam(TakePictureParam takePictureParam) {
        getCameraObject().setTakePictureParam(takePictureParam);
    }

    @Override
    public void setTakePictureConfig(TakePictureConfig takePictureConfig) {
        getCameraObject().setTakePictureConfig(takePictureConfig);
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        getCameraObject().setPreviewTexture(surfaceTexture);
    }

    @Override
    public BaseCameraObject getCameraObject() {
        // Reading the facing once keeps the map key and the constructor argument consistent if
        // another thread changes it.
        CameraDataUtils.CameraFacing cameraFacing = this.cameraFacing;
        int cameraFacingKey = cameraFacing.getValue();

        // Lock-free lookup first; on a miss it checks again under the map's monitor, so racing
        // threads create only one object per facing.
        BaseCameraObject cameraObject = cameraObjects.get(cameraFacingKey);
        if (cameraObject == null) {
            synchronized (cameraObjects) {

                cameraObject = cameraObjects.get(cameraFacingKey);

                if (null == cameraObject) {
                    // Uses whatever context setContext stored before this first use, which is null
                    // if it has not been called.
                    cameraObject = new Camera2ObjectImpl(context, cameraFacing, this, cameraIndex);
                    cameraObjects.put(cameraFacingKey, cameraObject);
                }
            }
        }
        return cameraObject;
    }
}

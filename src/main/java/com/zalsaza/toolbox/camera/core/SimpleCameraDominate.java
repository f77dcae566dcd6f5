/*
 * Camera manager that creates one Camera1ObjectImpl per facing on first use and forwards the
 * picture-param, config and preview-texture setters to the object for the current facing.
 */
package com.zalsaza.toolbox.camera.core;

import android.graphics.SurfaceTexture;

import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;
import com.zalsaza.api.videorecord.CameraDataUtils;

/**
 * 相机管理
 */
public class SimpleCameraDominate extends BaseCameraDominate {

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
        CameraDataUtils.CameraFacing cameraFacing = this.cameraFacing;
        int cameraFacingKey = cameraFacing.getValue();

        // Same double-checked creation as the indexed manager: a lock-free read, then a second
        // check under the map's monitor so each facing gets one object.
        BaseCameraObject cameraObject = cameraObjects.get(cameraFacingKey);
        if (cameraObject == null) {
            synchronized (cameraObjects) {

                cameraObject = cameraObjects.get(cameraFacingKey);

                if (null == cameraObject) {
                    // The context is whatever setContext stored before this first call, so setting
                    // it later does not reach objects already created.
                    cameraObject = new Camera1ObjectImpl(context, cameraFacing, this);
                    cameraObjects.put(cameraFacingKey, cameraObject);
                }
            }
        }
        return cameraObject;
    }
}

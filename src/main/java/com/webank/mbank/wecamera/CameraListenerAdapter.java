/*
 * Provides empty bodies for six camera lifecycle callbacks, so a subclass overrides only the
 * events it cares about and inherits no-ops for the rest.
 */
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.hardware.CameraDevice;
import com.webank.mbank.wecamera.hardware.CameraV;
import com.webank.mbank.wecamera.view.CameraView;

/**
 * Declared abstract although it has no abstract methods, so it can only be used through a
 * subclass, anonymous or named.
 */
public abstract class CameraListenerAdapter implements CameraListener {

    @Override
    public void cameraOpened(CameraDevice cameraDevice, CameraV myCamera,
                             CameraConfig cameraConfig) {
    }

    @Override
    public void previewBeforeStart(CameraView cameraView, CameraConfig cameraConfig,
                                   Preview.Parameter previewSize, CameraV myCamera) {

    }

    @Override
    public void previewAfterStart(CameraDevice cameraDevice) {

    }

    @Override
    public void previewBeforeStop(CameraDevice cameraDevice) {

    }

    @Override
    public void cameraClosed() {

    }

    /**
     * Invoked with the new preview size, camera and config; left empty like the other callbacks.
     */
    @Override
    public void cameraConfigChanged(Preview.Parameter previewSize, CameraV myCamera,
                                    CameraConfig config) {
    }
}

/*
 * Lifecycle events for one camera, each tagged with its facing: open failure with a message, open
 * success, preview parameters, and release.
 */
package com.zalsaza.toolbox.camera.core;

import com.zalsaza.api.videorecord.CameraDataUtils;

public interface ICameraEventCallback {
    void onCameraOpenFail(CameraDataUtils.CameraFacing cameraFacing, String errorMsg);
    void onCameraOpenSuccess(CameraDataUtils.CameraFacing cameraFacing);
    void onCameraPreviewParameter(CameraDataUtils.CameraFacing cameraFacing, CameraInfo cameraInfo);
    void onCameraRelease(CameraDataUtils.CameraFacing cameraFacing);
}

/*
 * Logs camera lifecycle events reported through ICameraEventCallback and does nothing else. Each
 * of the four callbacks writes one debug line under the same tag, naming the camera facing and,
 * for open failures, the reason.
 */
package com.zalsaza.adapteriath;

import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.toolbox.camera.core.CameraInfo;
import com.zalsaza.toolbox.camera.core.ICameraEventCallback;
import app.log3.Logger2;

class CameraEventLogger implements ICameraEventCallback {
    @Override
    public void onCameraPreviewParameter(CameraDataUtils.CameraFacing cameraFacing, CameraInfo cameraInfo) {
        // Only the facing is logged, and cameraInfo is ignored.
        Logger2.debug("MFCustomVideoCamera", " onCameraPreviewParameter cameraFacing " + cameraFacing);
    }

    @Override
    public void onCameraOpenFail(CameraDataUtils.CameraFacing cameraFacing, String reason) {
        // The reason string is logged exactly as it was given, even when it is null.
        Logger2.debug("MFCustomVideoCamera", " onCameraOpenFail cameraFacing " + cameraFacing + " reason " + reason);
    }

    @Override
    public void onCameraOpenSuccess(CameraDataUtils.CameraFacing cameraFacing) {
        Logger2.debug("MFCustomVideoCamera", " onCameraOpenSuccess cameraFacing " + cameraFacing);
    }

    @Override
    public void onCameraRelease(CameraDataUtils.CameraFacing cameraFacing) {
        Logger2.debug("MFCustomVideoCamera", " onCameraRelease cameraFacing " + cameraFacing);
    }
}

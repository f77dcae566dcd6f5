// Stand-in for the media framework's camera controller (vendor SDK bundled with the Thunder engine, not served): opens no camera; reports the front camera as selected, with its system info.
package com.yy.mediaframework;

import android.hardware.Camera;

public class CameraInterface {
    private static final CameraInterface INSTANCE = new CameraInterface();

    private CameraUtils.CameraFacing mFacing = CameraUtils.CameraFacing.FacingFront;
    private int mDisplayRotation = 0;

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public CameraUtils.CameraFacing getCameraFacing() {
        return mFacing;
    }

    public Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = mFacing == CameraUtils.CameraFacing.FacingFront
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == wanted) {
                    return info;
                }
            }
        } catch (RuntimeException ignored) {
        }
        info.facing = wanted;
        info.orientation = wanted == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
        return info;
    }

    public int getDisplayRotation() {
        return mDisplayRotation;
    }
}

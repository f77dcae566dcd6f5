package com.zalsaza.api.videorecord;

import java.util.HashMap;

public class CameraDataUtils {

    public enum CameraDataFormat {
        CameraDataUnknown,
        CameraDataNV21,
        CameraDataGray8,
        CameraDataRGBA8888,
        CameraDataYUV_888_Skip1;
    }

    public enum FlashMode {
        /**
         * The int values are set explicitly, so reordering these constants leaves getValue()
         * unchanged.
         */
        FlashOff(0),
        FlashOn(1),
        FlashTorch(2),
        FlashAuto(3),
        FlashRedEye(4);

        private final int value;

        private FlashMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_PRECISE_MODE,
        CAMERA_RESOLUTION_RANGE_MODE;
    }

    /// Maps each flash mode to its camera parameter value.
    public static final HashMap<FlashMode, String> flashModeNames = new HashMap<FlashMode, String>();

    static {
        // Every FlashMode constant gets an entry here, so a lookup with a non-null mode never
        // returns null.
        flashModeNames.put(FlashMode.FlashOff,"off");
        flashModeNames.put(FlashMode.FlashOn, "on");
        flashModeNames.put(FlashMode.FlashTorch, "torch");
        flashModeNames.put(FlashMode.FlashAuto, "auto");
        flashModeNames.put(FlashMode.FlashRedEye, "red-eye");
    }

    public static class CameraConfig2 {
        public int rotation = 0;
        /**
         * The defaults describe a portrait 720x1280 frame at 30 frames per second with no
         * rotation.
         */
        public int width = 720;
        public int height = 1280;
        public CameraResolutionMode resolutionMode = CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE;
        public int frameRate = 30;
    }

    public static class Size2 {
        public int width;
        public int height;

        public Size2(int w, int h) {
            width = w;
            height = h;
        }
        /**
         * A null source leaves width and height at 0 instead of throwing.
         */
        public Size2(Size2 src) {
            if (src != null) {
                width = src.width;
                height = src.height;
            }
        }
        @Override
        public String toString() {
            // For example, width 720 and height 1280 give "720x1280".
            return width + "x" + height;
        }
    }

    public static class CameraInfo {
        /// The facing of the camera device hardware.
        public CameraFacing facing = CameraFacing.FacingUnknown;
        /// The orientation of the camera sensor in degrees.
        public int orientation = 0;

    }

    /// Camera device state
    public enum CameraState {
        /// Disabled or closed or still not started
        CameraStateClosed(0),

        /// The device was opened
        CameraStateOpen(1),

        /// The device was previewed
        CameraStatePreview(2);

        private final int value;

        CameraState(int value) {
            this.value = value;
        }

        public int  getValue() {
            return value;
        }
    }

    /// Camera facing.
    ///
    /// This defines the values or states of the CameraInfo::facing.
    public enum CameraFacing{
        /// @brief Unknown facing.
        FacingUnknown(-1),
        /// @brief Camera facing the back of the device.
        FacingBack(0),
        /// @brief Camera facing the user.
        FacingFront(1);

        private final int value;

        CameraFacing(int value){ this.value = value; }

        public int getValue(){ return value; }
    }
}

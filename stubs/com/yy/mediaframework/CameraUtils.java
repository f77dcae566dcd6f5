// Stand-in for the media framework's camera helpers (vendor SDK bundled with the Thunder engine, not served).
package com.yy.mediaframework;

public class CameraUtils {
    public enum CameraFacing {
        FacingFront,
        FacingBack
    }
}

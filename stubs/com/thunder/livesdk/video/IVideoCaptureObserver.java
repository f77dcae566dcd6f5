// Stand-in for the Thunder media engine's camera frame observer (vendor SDK, not served); the stand-in engine captures no frames.
package com.thunder.livesdk.video;

public interface IVideoCaptureObserver {
    void onCaptureVideoFrame(int width, int height, byte[] data, int length, int format);
}

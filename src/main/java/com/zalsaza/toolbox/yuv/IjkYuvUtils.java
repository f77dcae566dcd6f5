/*
 * Declares native pixel-format routines for YUV, RGBA and ARGB frames (colour conversion, ARGB
 * scaling, mirroring and whole-frame conversion) that are backed by the mfyuv library. The static
 * initializer loads that library once, when the class is first used.
 */
package com.zalsaza.toolbox.yuv;

import app.log3.Logger2;

import java.nio.ByteBuffer;

import storage.StoragePaths;

public class IjkYuvUtils {

    public static String TAG = IjkYuvUtils.class.getSimpleName();

    /**
     * Built once at class load from the storage root that StoragePaths reports at that moment.
     */
    public static String defaultYuvPath = StoragePaths.getRootPath() + "/Movies/yctest.yuv";
    public static int loadStatus;

    static {
        try {
            // A failed load is logged and not rethrown, so the class still initializes. Calling
            // any native method afterwards would then raise UnsatisfiedLinkError.
            System.loadLibrary("mfyuv");
        } catch (UnsatisfiedLinkError e) {
            Logger2.error(TAG, "LoadLibrary failed, UnsatisfiedLinkError " + e.getMessage());
        }
        loadStatus = 0;
    }

    public static native void yuvToRgbaWithByteBuffer(ByteBuffer yuvBuffer, int width, int height, int strideY, int strideU, int strideV, int pixelStride, int rotation, int[] rgba);

    public static native void argbScale(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight, int filterMode);

    public static native void yuvToRbga(byte[] nv21, int width, int height, int[] rgba);

    public static native void yuvToRbgaWithRgb(byte[] nv21, int width, int height, int[] rgba, int[] r, int[] g);

    public static native void rgbaToI420(byte[] rgba, int width, int height, byte[] yuv);

    public static native void ycRgbaToNv12(byte[] rgba, int width, int height, byte[] nv12, int stride_Y, int stride_UV);public static native void yuvToArbg(byte[] nv21, int width, int height, int[] argb);

    public static native void yuvMirror(byte[] data, int width, int height, byte[] mirrorData);

    public static native int convertVideoFrame(ByteBuffer srcFrame, ByteBuffer newFrame, int width, int height, int src_format, int dst_format, int surfaceWidth);


}

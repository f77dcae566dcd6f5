/*
 * Converts Android `Image` frames in YUV 4:2:0 layout into NV21 byte arrays through native code.
 * It reuses one static output buffer that is reallocated only when the frame size changes. The
 * static initializer must load the native libraries and run `nativeClassInit` before any
 * conversion can work. `getDataFromImage` passes each plane's buffer and strides to the native
 * converter. A debug helper writes the converted bytes of the first frames to storage as raw and
 * JPEG files.
 */
package com.zalsaza.svplayer;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Build;
import android.util.Log;

import app.log3.Logger2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import mp4.mux.Mp4FragmentSettings;

public final class YuvProcessor {

    public static final int COLOR_FormatI420 = 1;
    public static final int COLOR_FormatNV21 = 2;

    private static final String TAG = YuvProcessor.class.getSimpleName();
    /**
     * Size the buffer was last allocated for; both start at zero, so the first call with a real
     * frame size allocates.
     */
    private static int mLastHeight;
    private static int mLastWidth;
    /**
     * Shared by every call and returned directly, so each new frame overwrites what an earlier
     * caller received.
     */
    private static byte[] mYuvBytes;
    private static int mFramenum;

    static {
        try {
            // Loading may fail with java.lang.UnsatisfiedLinkError:
            // dlopen failed: unexpected e_machine: 40
            Mp4FragmentSettings.setEnabled(false);
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("ycmedia");
            nativeClassInit();
        } catch (UnsatisfiedLinkError e) {
            Logger2.e(TAG, "LoadLibrary failed, UnsatisfiedLinkError " + e.getMessage());
            // `getMessage` may be null, so it is checked before the substring match.
            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                if (e.getMessage().contains("unexpected e_machine: 40")) {
                    Mp4FragmentSettings.setEnabled(true);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void dumpYuvBytes(Image image) {
        // Caps the dump at 25 frames, numbered 0 to 24; the counter advances only after both files
        // are attempted.
        if (mFramenum < 25) {
            String file = "/sdcard/yyres/nv21." + mFramenum + ".yuv";
            try {
                FileOutputStream os = new FileOutputStream(file);
                os.write(mYuvBytes);
                os.flush();
                os.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            file = "/sdcard/yyres/nv21." + mFramenum + ".jpg";
            // Uses this image's width and height, so it expects `mYuvBytes` to have been filled
            // for the same frame by `getDataFromImage`.
            YuvImage yuvI = new YuvImage(mYuvBytes, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
            try {
                FileOutputStream os = new FileOutputStream(file);
                yuvI.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 70, os);
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            mFramenum++;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static byte[] getDataFromImage(Image image, int colorFormat) {
        Image.Plane[] planes = image.getPlanes();
        int width = image.getWidth();
        int height = image.getHeight();
        int i = colorFormat;
        if (width != mLastWidth || height != mLastHeight) {
            // At 12 bits per pixel, a 640x480 frame needs 640*480*12/8 = 460800 bytes.
            mYuvBytes = new byte[(width * height * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)) / 8];
            mLastWidth = width;
            mLastHeight = height;
        }
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int pixelStride0 = planes[0].getPixelStride();
        int rowStride0 = planes[0].getRowStride();
        int pixelStride1 = planes[1].getPixelStride();
        int rowStride1 = planes[1].getRowStride();
        int pixelStride2 = planes[2].getPixelStride();
        int rowStride2 = planes[2].getRowStride();
        long time = System.currentTimeMillis();
        int ret = 0;

        // Only format 2 runs a conversion; any other value skips it and returns the buffer as it
        // stands.
        if (i == 2) {
            ret = yuv420pToNV21(yBuffer, uBuffer, vBuffer, pixelStride0, rowStride0, pixelStride1, rowStride1, pixelStride2, rowStride2, width, height, mYuvBytes);
        }
        time = System.currentTimeMillis() - time;
        Log.e(TAG, "i420 to nv21 cost: " + time);

        // A native result of -1 means failure; any other value returns the filled buffer.
        if (ret == -1) {
            return null;
        }
        return mYuvBytes;
    }

    public static native int yuv420pToNV21(byte[] src, byte[] dst, int width, int height);

    public static native int yuv420pToNV21(byte[] yData, byte[] uData, byte[] vData, int width, int height, byte[] dst);

    // Converts the three YUV420 planes into NV21 data written to dst
    public static native int yuv420pToNV21(ByteBuffer yBuffer, ByteBuffer vBuffer, ByteBuffer uBuffer, int pixelStride0, int rowStride0, int pixelStride1, int rowStride1, int pixelStride2, int rowStride2, int width, int height, byte[] dst);

    /**
     * Called once from the static initializer, after both libraries load.
     */
    public static native void nativeClassInit();
}

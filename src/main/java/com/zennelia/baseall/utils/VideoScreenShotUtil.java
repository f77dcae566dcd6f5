/*
 * Coordinates grabbing one frame from the current OpenGL framebuffer and handing it as a Bitmap to
 * a registered callback. A shared singleton holds the callback and a volatile state code.
 * takeScreenShot arms the state, and the rendering side calls takeVideoScreenShot, which captures
 * only when the state matches the one it expects. resetWithoutStickState drops a non-sticky
 * request after repeated calls. Every state write happens under the lock on the class object, so
 * arming, claiming and completion do not interleave.
 */
package com.zennelia.baseall.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoScreenShotUtil {

    private static VideoScreenShotUtil videoScreenShot;
    public VideoScreenShotCallback callback;
    public volatile int state = 0;//0:未开始  1:等待截图的状态(保持)  11:等待截图的状态(不保持)  2:截图中  3:截图完成
    /**
     * Counts resetWithoutStickState calls while a non-sticky request waits; takeScreenShot sets it
     * back to 0.
     */
    int resetCount=0;
    public static VideoScreenShotUtil getInstance() {
        if (videoScreenShot == null) {
            synchronized (VideoScreenShotUtil.class) {
                if (videoScreenShot == null) {
                    videoScreenShot = new VideoScreenShotUtil();
                }
            }
        }
        return videoScreenShot;
    }

    public interface VideoScreenShotCallback {
        void onShotSuccess(final Bitmap bitmap);
    }

    public static void setVideoScreenShotCallback(VideoScreenShotCallback videoScreenShotCallback) {
        VideoScreenShotUtil.getInstance().callback = videoScreenShotCallback;
    }

    public static void clearCallback() {
        VideoScreenShotUtil.getInstance().callback = null;
    }

    /**
     * @param stick 是否一直保持截屏
     */
    public static synchronized void takeScreenShot(Boolean stick) {
        VideoScreenShotUtil.getInstance().resetCount=0;
        VideoScreenShotUtil.getInstance().state = stick?1:11;
    }

    /**
     * Only acts on state 11: the first two calls just count, and the third returns the state to 0.
     * Example: after takeScreenShot(false), calls move resetCount from 0 to 1 and from 1 to 2,
     * then clear the request. State 1 is never cleared here.
     */
    public static synchronized void resetWithoutStickState() {
        if(VideoScreenShotUtil.getInstance().state==11){
            if(VideoScreenShotUtil.getInstance().resetCount<2){
                VideoScreenShotUtil.getInstance().resetCount++;
            }else{
                if(VideoScreenShotUtil.getInstance().state==1|| VideoScreenShotUtil.getInstance().state==11)
                    VideoScreenShotUtil.getInstance().state = 0;
            }
        }
    }

    /**
     * Must run on a thread with a current GL context, since glReadPixels reads that context's
     * framebuffer. The caller passes the state it serves; on a match claimState moves it to 2, so
     * only one call captures per arming.
     */
    public static void takeVideoScreenShot(int width, int height, int videoScreenShotState) {
        if (claimState(videoScreenShotState)) {
            try {
                Log.d("LogUtil", "takeVideoScreenShot width = " + width + ", height = " + height);
                Log.i("LogUtil", "callback is null = " + (VideoScreenShotUtil.getInstance().callback == null));
                // Four bytes per pixel, matching GL_RGBA with GL_UNSIGNED_BYTE.
                ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
                // With no callback set, no bitmap is built, but the state still advances to 3.
                if (VideoScreenShotUtil.getInstance().callback != null) {
                    Bitmap raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    raw.copyPixelsFromBuffer(buf);
                    Matrix flip = new Matrix();
                    // GL rows start at the bottom and Bitmap rows at the top, so the image is
                    // flipped vertically.
                    flip.preScale(1f, -1f);
                    Bitmap bitmap = Bitmap.createBitmap(raw, 0, 0, width, height, flip, false);
                    // createBitmap can return its source unchanged, so raw is recycled only when a
                    // new bitmap was made.
                    if (bitmap != raw) {
                        raw.recycle();
                    }
                    if (VideoScreenShotUtil.getInstance().callback != null) {
                        // Read once into a local so a clearCallback on another thread between the
                        // check and the call cannot null it.
                        VideoScreenShotCallback videoScreenshotCallback = VideoScreenShotUtil.getInstance().callback;
                        if (videoScreenshotCallback != null) {
                            videoScreenshotCallback.onShotSuccess(bitmap);
                        }
                    }
                }
                synchronized (VideoScreenShotUtil.class) {
                    // Only moves 2 to 3, so a takeScreenShot that re-armed the state during the
                    // capture is kept. If an exception is thrown before this block, state stays 2
                    // and claimState rejects later frames until takeScreenShot runs again.
                    if (VideoScreenShotUtil.getInstance().state == 2) {
                        VideoScreenShotUtil.getInstance().state = 3;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Check and set happen under the class lock, so two threads cannot both claim the same
     * request.
     */
    private static synchronized boolean claimState(int expected) {
        VideoScreenShotUtil util = VideoScreenShotUtil.getInstance();
        if (util.state != expected) {
            return false;
        }
        util.state = 2;
        return true;
    }
}

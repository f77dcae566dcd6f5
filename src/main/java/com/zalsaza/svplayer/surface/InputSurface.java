/*
 * Wraps an external OES texture in a SurfaceTexture and a Surface, so a producer can draw into the
 * Surface while a GL consumer samples the texture. Each onFrameAvailable sets a guarded flag that
 * awaitNewImage consumes; after that the consumer calls updateTexImage and getTransformMatrix.
 * Call setup or reset before any getter or release.
 */
package com.zalsaza.svplayer.surface;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.view.Surface;

import com.zalsaza.toolbox.gles.utils.BitmapTexture;

public class InputSurface implements SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = InputSurface.class.getSimpleName();

    private BitmapTexture mTexture = null;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    private Object mFrameSyncObject = new Object();     // guards mFrameAvailable
    private boolean mFrameAvailable = false;
    private float mRotateAngle = 0.0f;

    public InputSurface() {
    }

    /**
     * Blocks until a frame is signalled, but a 200 ms timeout or an interrupt also counts as a
     * frame, so one call waits at most about 200 ms.
     */
    public void awaitNewImage() {
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(200);
                    if (!mFrameAvailable) {
                        // a timeout is treated as an available frame
                        mFrameAvailable = true;
                    }
                } catch (InterruptedException ie) {
                    mFrameAvailable = true;
                }
            }
            // Consume the signal so the next call waits for a later frame.
            mFrameAvailable = false;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (mFrameSyncObject) {
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    public void release() {
        if (mTexture != null) {
            mTexture.release();
            mTexture = null;
        }

        mSurface.release();
        // Listener is cleared before the SurfaceTexture is released, so no callback arrives during
        // teardown.
        mSurfaceTexture.setOnFrameAvailableListener(null);
        mSurfaceTexture.release();
        mSurface = null;
        mSurfaceTexture = null;
    }

    /**
     * A null argument leaves this instance unchanged. Otherwise both instances share the same
     * objects, so releasing either one frees them for both. The SurfaceTexture keeps notifying
     * otherSurface, so awaitNewImage here ends only by timeout.
     */
    public void reset(InputSurface otherSurface) {
        if (otherSurface == null) {
            return;
        }
        mTexture = otherSurface.getTexture();
        mSurface = otherSurface.getSurface();
        mSurfaceTexture = otherSurface.getSurfaceTexture();
    }

    public void setup() {
        mTexture = new BitmapTexture(true);
        mSurfaceTexture = new SurfaceTexture(mTexture.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        // Frees any earlier Surface before it is replaced.
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(mSurfaceTexture);
    }

    private BitmapTexture getTexture() {
        return mTexture;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public int getTextureId() {
        return mTexture.getTextureId();
    }

    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    /**
     * The matrix must hold at least 16 floats.
     */
    public void getTransformMatrix(float[] matrix) {
        mSurfaceTexture.getTransformMatrix(matrix);
    }

    public void setRotateAngle(float mRotateAngle) {
        this.mRotateAngle = mRotateAngle;
    }

    /**
     * Latches the newest frame into the texture; this must run on the thread whose GL context owns
     * the texture.
     */
    public void updateTexImage() {
        mSurfaceTexture.updateTexImage();
    }
}

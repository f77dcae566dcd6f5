/*
 * A media filter that renders each incoming sample's texture through a GLReshape and hands the
 * resulting texture id to an optional FrameConsumer, then passes the sample downstream. The GL
 * image reader is sized from the latest sample and is rebuilt whenever that size changes. deInit
 * releases both GL objects, and a later sample creates them again. The consumer is never given the
 * first processed frame.
 */
package com.zalsaza.mediafilters;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.nio.ByteBuffer;

import glutil.GlContextHelper;
import glutil.GlImageReader;

public class FeedFrameFilter extends AbstractYYMediaFilter {
    private static final String TAG = "FeedFrameFilter";
    /**
     * Sized to mWidth x mHeight when created, so it is released and set to null whenever the
     * sample size changes.
     */
    private GlImageReader mGlImageReader = null;
    private GLReshape mGLReshape = null;
    private boolean mFlipX = false;
    private ByteBuffer mDataBuffer = null;
    private FrameConsumer mFrameConsumer = null;
    private MediaFilterContext mFilterContext;
    /**
     * processMediaSample resets this to identity on every frame before copying it, so each sample
     * receives an identity transform.
     */
    private float[] mTransformMatrix = new float[16];
    private static final float APPROXIMATELY_ZERO = 0.0001f;
    /**
     * Last seen sample size; starting at 0 makes the first sample always take the size-change
     * branch.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private int mLastSampleWidth = 0;
    private int mLastSampleHeight = 0;
    private int mLastWidth = 0;
    private int mLastHeight = 0;
    private boolean mIsFirstFrame = true;

    public FeedFrameFilter(MediaFilterContext filterContext) {
        this.mFilterContext = filterContext;
        Matrix.setIdentityM(mTransformMatrix, 0);
    }

    private void checkAndCrop(YYMediaSample sample, int width, int height) {
        if (mLastWidth == width && mLastHeight == height
                && sample.mWidth == mLastSampleWidth && sample.mHeight == mLastSampleHeight) {
            return;
        }

        mLastWidth = width;
        mLastHeight = height;
        mLastSampleWidth = sample.mWidth;
        mLastSampleHeight = sample.mHeight;

        float ratio = mLastSampleWidth / (float) mLastSampleHeight;
        float dstRatio = mLastWidth / (float) mLastHeight;
        Logger2.d(TAG, "checkAndCrop srcRatio:" + ratio + ", dstRatio:" + dstRatio);
        Matrix.setIdentityM(mTransformMatrix, 0);
        if (ratio - dstRatio > APPROXIMATELY_ZERO) {
            float s = dstRatio / ratio;
            Matrix.translateM(mTransformMatrix, 0, (1 - s) * 0.5f, 0f, 0f);
            Matrix.scaleM(mTransformMatrix, 0, s, 1, 1);
        } else if (dstRatio - ratio > APPROXIMATELY_ZERO) {
            float s = ratio / dstRatio;
            Matrix.translateM(mTransformMatrix, 0, 0f, (1 - s) * 0.5f, 0f);
            Matrix.scaleM(mTransformMatrix, 0, 1, s, 1);
        }
    }

    /**
     * Builds only the objects that are null; the reader takes mWidth and mHeight, so these must
     * already hold the current sample size.
     */
    private void checkGLCreate() {
        if (mGlImageReader == null) {
            GlContextHelper.init(mFilterContext.getAndroidContext());
            mGlImageReader = new GlImageReader(mWidth, mHeight);
        }

        if (mGLReshape == null) {
            mGLReshape = new GLReshape();
        }
    }


    /**
     * Both fields are null-checked and then cleared, so a second call does nothing and the next
     * processMediaSample rebuilds them.
     */
    private void checkGLDestroy() {
        if (mGlImageReader != null) {
            mGlImageReader.release();
            mGlImageReader = null;
        }

        if (mGLReshape != null) {
            mGLReshape.deInit();
            mGLReshape = null;
        }
    }


    @Override
    public boolean processMediaSample(YYMediaSample sample, Object extraData) {
        // For example, the first 1280x720 sample changes 0x0 to 1280x720 and drops any reader made
        // at the old size.
        if (mWidth != sample.mWidth || mHeight != sample.mHeight) {

            Logger2.i(TAG, " sample.mTextureId log : FeedFrameFilter checkOutputChanged mWidth = " + mWidth + " mHeight = " + mHeight
                    + " sample.mWidth = " + sample.mWidth + " sample.mHeight = " + sample.mHeight);

            mWidth = sample.mWidth;
            mHeight = sample.mHeight;
            if (mGlImageReader != null) {
                mGlImageReader.release();
                mGlImageReader = null;
            }
        }

        // Recreates the reader at the new size; checkGLCreate then only has to build GLReshape if
        // it is missing.
        if (mGlImageReader == null) {
            GlContextHelper.init(mFilterContext.getAndroidContext());
            mGlImageReader = new GlImageReader(mWidth, mHeight);
        }
        this.checkGLCreate();
        // glFinish blocks until earlier GL commands are done, so the input texture is complete
        // before it is reshaped.
        GLES20.glFinish();
        Matrix.setIdentityM(mTransformMatrix, 0);
        // Copies sample.mTransform.length values from a 16-element array, so that array must hold
        // no more than 16.
        System.arraycopy(mTransformMatrix, 0, sample.mTransform, 0, sample.mTransform.length);
        int finalTexId = 0;
        // Both paths get the same size and flags; only the method chosen depends on mFlipX.
        if (mFlipX) {
            finalTexId = mGLReshape.reshape(sample, mWidth, mHeight, false, mFlipX);
        } else {
            finalTexId = mGLReshape.render(sample, mWidth, mHeight, false, mFlipX);
        }
        // Waits for the reshaped texture to finish drawing before its id is handed to the
        // consumer.
        GLES20.glFinish();
        // The first frame is not fed to the consumer
        if (!mIsFirstFrame) {
            if (mFrameConsumer != null) {
                long start_feed = 0;
                // Timing is taken only for debug-log samples.
                if (sample.mDebugLog) {
                    start_feed = System.currentTimeMillis();
                }
                mFrameConsumer.onFeeding(finalTexId, sample.mThunderboltMillions, mWidth, mHeight);
                if (sample.mDebugLog) {
                    long end_feed = System.currentTimeMillis();
                    long time_feed = end_feed - start_feed;
                    Logger2.i(TAG, "sample.mTextureId log : FeedFrameFilter onFeeding mTextureId = " + sample.mTextureId
                            + " to = " + finalTexId + " mWidth = " + mWidth + " mHeight = " + mHeight
                            + " onFeedingSpentTime = " + time_feed);
                }
            }
        } else {
            // Only the first frame reaches this branch; it clears the flag, and every later frame
            // is fed.
            mIsFirstFrame = false;
        }

        // Every sample is forwarded downstream and false is returned, whether or not a consumer
        // was fed.
        deliverToDownStream(sample);
        return false;
    }

    @Override
    public void deInit() {
        checkGLDestroy();
    }

    /**
     * Read on each processMediaSample, so the change applies from the next frame.
     */
    public void setFlipX(boolean flipX) {
        mFlipX = flipX;
    }

    public void setFrameConsumer(FrameConsumer frameConsumer) {
        mFrameConsumer = frameConsumer;
    }
}

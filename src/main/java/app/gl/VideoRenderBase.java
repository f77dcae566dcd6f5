/*
 * Keeps the layout state of a video frame (its input and output sizes, rotation, flips and fit
 * mode) and turns it into a viewport and a model-view-projection matrix. Each setter marks
 * needsUpdate only on a real change. updateMatrix recomputes only while that flag is set and then
 * clears it, so subclasses can call setSize and updateMatrix before every draw at little cost. The
 * results are left in the viewport fields and mvpMatrix for the subclass to apply.
 */
package app.gl;

import android.opengl.Matrix;

import com.zalsaza.toolbox.video.VideoModeUtils;

public abstract class VideoRenderBase extends GlRenderBase {
    public float[] modelMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];

    public int inputWidth = 0;
    public int inputHeight = 0;
    public int outputWidth = 0;
    public int outputHeight = 0;

    public int viewportX = 0;
    public int viewportY = 0;
    public int viewportWidth = 0;
    public int viewportHeight = 0;

    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    public float rotation = 0.0f;
    /**
     * When set, a rotation of exactly 90 or 270 degrees swaps the input width and height for the
     * viewport calculation.
     */
    public boolean swapDimensions = false;

    public VideoModeUtils.VideoMode videoMode = VideoModeUtils.VideoMode.AspectFit;

    public void setRotation(float angle) {
        if (rotation != angle) {
            rotation = angle;
            needsUpdate = true;
        }
    }

    public void setVideoMode(VideoModeUtils.VideoMode mode) {
        if (videoMode != mode) {
            videoMode = mode;
            needsUpdate = true;
        }
    }

    public void setFlipHorizontal(boolean flip) {
        if (flipHorizontal != flip) {
            flipHorizontal = flip;
            needsUpdate = true;
        }
    }

    public void setFlipVertical(boolean flip) {
        if (flipVertical != flip) {
            flipVertical = flip;
            needsUpdate = true;
        }
    }

    public void setSwapDimensions(boolean swap) {
        swapDimensions = swap;
    }

    public void setSize(int inputW, int inputH, int outputW, int outputH) {
        if (inputWidth != inputW || inputHeight != inputH
                || outputWidth != outputW || outputHeight != outputH) {
            inputWidth = inputW;
            inputHeight = inputH;
            outputWidth = outputW;
            outputHeight = outputH;
            needsUpdate = true;
        }
    }

    /**
     * Forces the next updateMatrix to recompute, for changes made directly to the public fields.
     */
    public void markDirty() {
        needsUpdate = true;
    }

    public void updateMatrix() {
        if (needsUpdate) {
            VideoModeUtils.Viewport viewport;
            // A quarter turn puts the frame on its side, so the fit is computed for the rotated
            // shape: 1920x1080 rotated by 90 is fitted as 1080x1920. Other angles, including 180,
            // keep the original order.
            if (swapDimensions) {
                if (rotation == 90.0f || rotation == 270.0f) {
                    viewport = VideoModeUtils.calculate(inputHeight, inputWidth, outputWidth,
                            outputHeight, videoMode);
                } else {
                    viewport = VideoModeUtils.calculate(inputWidth, inputHeight, outputWidth,
                            outputHeight, videoMode);
                }
            } else {
                viewport = VideoModeUtils.calculate(inputWidth, inputHeight, outputWidth,
                        outputHeight, videoMode);
            }
            viewportX = viewport.x;
            viewportY = viewport.y;
            viewportWidth = viewport.width;
            viewportHeight = viewport.height;

            // Reset first, because translateM, scaleM and rotateM multiply into whatever the
            // matrices already hold.
            Matrix.setIdentityM(viewMatrix, 0);
            Matrix.setIdentityM(projectionMatrix, 0);
            Matrix.setIdentityM(modelMatrix, 0);

            Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1.0f, 0, 0, 0f, 0f, 1.0f, 0f);
            // An orthographic projection in input pixels, with x from 0 to inputWidth and y from 0
            // to inputHeight.
            Matrix.orthoM(projectionMatrix, 0, 0f, inputWidth, 0.0f, inputHeight, -2, 2);
            // Moves to the centre of the input and scales by its size, so the rotation and flips
            // below turn the frame about its centre.
            Matrix.translateM(modelMatrix, 0, inputWidth / 2, inputHeight / 2, 0f);
            Matrix.scaleM(modelMatrix, 0, inputWidth, inputHeight, 1f);

            if (rotation != 0) {
                Matrix.rotateM(modelMatrix, 0, rotation, 0, 0, 1);
            }

            // A half turn about the y axis mirrors x, and a half turn about the x axis mirrors y.
            if (flipHorizontal) {
                Matrix.rotateM(modelMatrix, 0, 180.0f, 0f, 1.0f, 0f);
            }

            if (flipVertical) {
                Matrix.rotateM(modelMatrix, 0, 180.0f, 1.0f, 0f, 0f);
            }

            float[] projectionModel = new float[16];
            // Combined as projection times model times view; the view looks from z = 1 toward the
            // origin with y up.
            Matrix.multiplyMM(projectionModel, 0, projectionMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionModel, 0, viewMatrix, 0);

            needsUpdate = false;
        }
    }

    public void resetMatrices() {
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(modelMatrix, 0);
    }
}

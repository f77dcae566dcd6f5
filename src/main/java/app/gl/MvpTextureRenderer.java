/*
 * Draws one texture, 2D or external OES, into a viewport laid out by the VideoRenderBase matrices,
 * and can show only a crop rectangle of it. setCrop precomputes the crop's texture coordinates
 * into texCoordBuffer. drawWithClear then runs ensureProgram, setSize and updateMatrix before it
 * sets the viewport, uniforms and attributes and draws a four-vertex strip. Crop state persists
 * across draws until setCrop is called again, and the program is chosen again whenever the texture
 * target changes.
 */
package app.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;

import java.nio.FloatBuffer;

public class MvpTextureRenderer extends VideoRenderBase {
    public int cropWidth = 0;
    public int cropHeight = 0;
    public int cropX = 0;
    public int cropY = 0;
    /**
     * True when the last setCrop had a non-zero width or height; drawWithClear then reads
     * texCoordBuffer instead of the default coordinates.
     */
    public boolean cropped = false;
    public FloatBuffer texCoordBuffer = null;
    /**
     * The input size used for the last crop computation; setCrop compares against it to detect a
     * resize.
     */
    private int lastInputWidth = 0;
    private int lastInputHeight = 0;
    public float[] texCoords = GLBufferUtils.TEXCOORD_ARRAY;

    public MvpTextureRenderer() {
        resetMatrices();
    }

    /**
     * The early return compares the crop fields and, while cropped, the input size, so a new
     * input size recomputes texCoords.
     */
    public void setCrop(int cropW, int cropH, int cropX, int cropY, int inputWidth, int inputHeight) {
        if (cropWidth == cropW && cropHeight == cropH && this.cropX == cropX && this.cropY == cropY
                && (!cropped || (inputWidth == lastInputWidth && inputHeight == lastInputHeight))) {
            return;
        }

        // A 0x0 crop disables cropping.
        cropped = cropW != 0 || cropH != 0;

        cropWidth = cropW;
        cropHeight = cropH;
        this.cropX = cropX;
        this.cropY = cropY;
        lastInputWidth = inputWidth;
        lastInputHeight = inputHeight;

        // texture coordinates of the crop rectangle, y measured from the bottom
        texCoords[0] = cropX / (float) inputWidth;
        // Example: an input of 1920x1080 and a 1080x1080 crop at (420, 0) give u from 420/1920 =
        // 0.21875 to 1500/1920 = 0.78125, and v from (1080-0-1080)/1080 = 0 to 1080/1080 = 1,
        // because cropY counts from the top while v counts from the bottom.
        texCoords[1] = (inputHeight - cropY - cropH) / (float) inputHeight;
        texCoords[2] = (cropX + cropW) / (float) inputWidth;
        // The vertex order is bottom-left, bottom-right, top-left, top-right, which matches a
        // four-vertex triangle strip.
        texCoords[3] = texCoords[1];
        texCoords[4] = texCoords[0];
        texCoords[5] = (inputHeight - cropY) / (float) inputHeight;
        texCoords[6] = texCoords[2];
        texCoords[7] = texCoords[5];

        // A new buffer is built from the updated array each time the crop changes.
        texCoordBuffer = GLBufferUtils.createFloatBuffer(texCoords);
    }

    public final void ensureProgram() {
        if (programManager == null) {
            programManager = new GLProgramManager();
            ownsProgramManager = true;
        }
        // A dirty flag set by setTextureTarget forces a new lookup. A target other than 2D or
        // external OES leaves program as it was, which is null on first use, so the draws return
        // early.
        if (program == null || programDirty) {
            if (textureTarget == GLES20.GL_TEXTURE_2D) {
                program = programManager.getProgram(GLProgramManager.ProgramType.MVP_TEXTURE_PROGRAM);
            } else if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                program = programManager.getProgram(GLProgramManager.ProgramType.MVP_TEXTURE_EXT_PROGRAM);
            }
            programDirty = false;
        }
    }

    /**
     * Same as drawWithClear with clearing turned on.
     */
    public void draw(int textureId, float[] texMatrix, int inputWidth, int inputHeight,
                     int outputWidth, int outputHeight) {
        drawWithClear(textureId, texMatrix, inputWidth, inputHeight, outputWidth, outputHeight, true);
    }

    public void drawWithClear(int textureId, float[] texMatrix, int inputWidth, int inputHeight,
                              int outputWidth, int outputHeight, boolean clearViewport) {
        ensureProgram();
        if (program == null) {
            return;
        }

        // While cropped, the output size is passed as both the input and the output size, so the
        // viewport and projection are laid out for content already shaped like the output rather
        // than for the full input frame.
        if (cropped) {
            setSize(outputWidth, outputHeight, outputWidth, outputHeight);
        } else {
            setSize(inputWidth, inputHeight, outputWidth, outputHeight);
        }
        // Recomputes only when a setter or setSize has marked a change, so repeated draws at one
        // size reuse the matrices.
        updateMatrix();
        GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);

        if (clearViewport) {
            GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }

        program.use();
        program.setUniformMatrix4("uModelViewProjMatrix", 1, false, mvpMatrix);
        program.setUniformMatrix4("uTextureMatrix", 1, false, texMatrix);

        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue(),
                2, GLES20.GL_FLOAT, false, 0,
                GLBufferUtils.POSITION_BUFFER);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());

        // Crop coordinates come from setCrop; uncropped draws use the shared default buffer from
        // GLBufferUtils.
        if (cropped) {
            GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue(),
                    2, GLES20.GL_FLOAT, false, 0,
                    texCoordBuffer);
        } else {
            GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue(),
                    2, GLES20.GL_FLOAT, false, 0,
                    GLBufferUtils.TEX_COORD_BUFFER);
        }
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        program.setUniform1i("uInputImageTexture", 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        GLES20.glDisableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());

        GLES20.glBindTexture(textureTarget, 0);
        program.unbind();
    }

    @Override
    public void release() {
        super.release();
    }
}

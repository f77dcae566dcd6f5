/*
 * Draws one texture, 2D or external OES, using geometry, texture coordinates and both matrices
 * that the caller supplies; MvpTextureRenderer, by contrast, computes its own matrices.
 * ensureProgram picks the program for the current texture target from a lazily built manager.
 * drawWithClear binds the caller's buffers, binds the texture to unit 0 and draws a four-vertex
 * strip.
 */
package app.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;

import java.nio.FloatBuffer;

public class PlainTextureRenderer extends GlRenderBase {
    public final void ensureProgram() {
        if (programManager == null) {
            programManager = new GLProgramManager();
            ownsProgramManager = true;
        }
        // Selects the program again when setTextureTarget flagged a change. An unsupported target
        // leaves program as it was, so on first use the draw returns early with program still
        // null.
        if (program == null || programDirty) {
            if (textureTarget == GLES20.GL_TEXTURE_2D) {
                program = programManager.getProgram(GLProgramManager.ProgramType.ORIGIN_TEXTURE_PROGRAM);
            } else if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                program = programManager.getProgram(GLProgramManager.ProgramType.ORIGIN_TEXTURE_EXT_PROGRAM);
            }
            programDirty = false;
        }
    }

    /**
     * Convenience form that always clears before drawing.
     */
    public void draw(int textureId, FloatBuffer vertexBuffer, int positionSize,
                     FloatBuffer texCoordBuffer, int texCoordSize, float[] mvp, float[] texMatrix) {
        drawWithClear(textureId, vertexBuffer, positionSize, texCoordBuffer, texCoordSize,
                mvp, texMatrix, true);
    }

    public void drawWithClear(int textureId, FloatBuffer vertexBuffer, int positionSize,
                              FloatBuffer texCoordBuffer, int texCoordSize, float[] mvp,
                              float[] texMatrix, boolean clearViewport) {
        ensureProgram();
        if (program == null) {
            return;
        }

        // Passing false keeps the previous contents, so several textures can be drawn into one
        // target in sequence.
        if (clearViewport) {
            GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }

        program.use();
        program.setUniformMatrix4("uModelViewProjMatrix", 1, false, mvp);
        program.setUniformMatrix4("uTextureMatrix", 1, false, texMatrix);

        // positionSize and texCoordSize give the components per vertex; stride 0 means the buffers
        // are read tightly packed, and each must cover four vertices.
        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue(),
                positionSize, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue(),
                texCoordSize, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        program.setUniform1i("uInputImageTexture", 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disables the arrays and unbinds the texture so that later GL calls on this context do
        // not pick up these bindings.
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

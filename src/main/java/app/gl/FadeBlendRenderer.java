/*
 * Draws two textures in one pass through the fade-blend program and passes a tween factor to it as
 * a uniform. ensureProgram creates the program and its manager lazily on the first draw, using the
 * ownership fields inherited from GlRenderBase. release hands cleanup back to the base class.
 * Every call issues GLES20 commands, so it must run on a thread with a current GL context.
 */
package app.gl;

import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;

import java.nio.FloatBuffer;

public class FadeBlendRenderer extends GlRenderBase {
    public static final String TAG = PlainTextureRenderer.class.getSimpleName();

    /**
     * A manager is created only when none was injected, and it is marked owned so that release
     * frees it; the program is fetched once and then reused.
     */
    public final void ensureProgram() {
        if (programManager == null) {
            programManager = new GLProgramManager();
            ownsProgramManager = true;
        }
        if (program == null) {
            program = programManager.getProgram(GLProgramManager.ProgramType.FADE_BLEND_PROGRAM);
            programDirty = false;
        }
    }

    public void drawBlend(int textureId1, int textureId2, float tweenFactor, FloatBuffer vertexBuffer,
                          int positionSize, FloatBuffer texCoordBuffer, int texCoordSize) {
        ensureProgram();
        // Without a program nothing is drawn, not even the clear.
        if (program == null) {
            return;
        }

        // Clears the whole bound target to the inherited clear colour before drawing.
        GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        program.use();

        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue(),
                positionSize, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue(),
                texCoordSize, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());

        // The first texture goes to unit 0 and the second to unit 1; each sampler uniform must
        // name the unit that was active when its texture was bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId1);

        program.setUniform1i("uInputImageTexture", 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(textureTarget, textureId2);
        program.setUniform1i("uInputImageTexture2", 1);

        program.setUniformMatrix4("uTextureMatrix", 1, false, GLBufferUtils.TEXTURE_MATRIX);

        program.setUniform1f("uTweenFactor", tweenFactor);

        // Draws four vertices as a triangle strip, so each buffer must hold at least four vertices
        // of the given component sizes.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disables the attribute arrays so that later draws on this context do not pick up these
        // buffers.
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

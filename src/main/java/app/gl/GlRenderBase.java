/*
 * Holds the GL state that the renderers share: a lazily created program manager with an ownership
 * flag, the current shader program, the texture target, a clear colour and the update flags.
 * Subclasses fill program in ensureProgram, and release drops only a manager that this renderer
 * created itself.
 */
package app.gl;

import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.utils.GLShaderProgram;

public abstract class GlRenderBase {
    public GLProgramManager programManager = null;
    public boolean ownsProgramManager = false;

    public GLShaderProgram program = null;

    public boolean needsUpdate = false;

    public int textureTarget = GLES20.GL_TEXTURE_2D;

    /**
     * Set when the texture target changes, so that subclasses that check it pick a program
     * matching the new target on their next ensureProgram.
     */
    public boolean programDirty = false;

    public float clearRed = 0.0f;
    public float clearGreen = 0.0f;
    public float clearBlue = 0.0f;
    public float clearAlpha = 0.0f;

    public void setClearColor(float red, float green, float blue, float alpha) {
        clearRed = red;
        clearGreen = green;
        clearBlue = blue;
        clearAlpha = alpha;
    }

    public void setTextureTarget(int target) {
        if (textureTarget != target) {
            textureTarget = target;
            programDirty = true;
        }
    }

    public int getTextureTarget() {
        return textureTarget;
    }

    public void release() {
        // only a manager created by this renderer is released here
        if (ownsProgramManager && programManager != null) {
            programManager.release();
            programManager = null;
            program = null;
            programDirty = true;
        }
    }
}

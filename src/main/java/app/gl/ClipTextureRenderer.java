/*
 * Draws one texture into the current viewport through a clip shader program, which gets four clip
 * values as uniforms. The texture is either a 2D texture or an external OES texture. initProgram
 * lazily gets a program from a GLProgramManager, creating one it owns if none was supplied, and
 * picks the program again when programDirty is set. drawTexture calls initProgram first, then
 * sizes the viewport and matrix through the inherited setSize and updateMatrix, binds the shared
 * client-side quad buffers and draws a four-vertex strip. Clip values set by setClipRect stay in
 * force across draws until changed.
 */
package app.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;

public class ClipTextureRenderer extends VideoRenderBase
{
    public static final String TAG = PlainTextureRenderer.class.getSimpleName();
    /**
     * Clip values as stored; drawTexture sends them unchanged as uClipLeft, uClipRight, uClipTop
     * and uClipBottom, so their units are whatever the clip shader expects. All start at 0.
     */
    public float mClipLeft = 0;
    public float mClipRight = 0;
    public float mClipTop = 0;
    public float mClipBottom = 0;
    public ClipTextureRenderer()
    {
        super();
        resetMatrices();
    }

    /**
     * Parameters come in the order bottom, top, left, right, not the field order, so a caller
     * passing left, top, right, bottom assigns the wrong edges.
     */
    public void setClipRect(float clipB, float clipT, float clipL, float clipR)
    {
        mClipBottom = clipB;
        mClipLeft = clipL;
        mClipTop = clipT;
        mClipRight = clipR;
    }

    /**
     * Initializes GL state.
     * 初始化GL参数
     */
    public final void initProgram()
    {
        if (programManager == null)
        {
            programManager = new GLProgramManager();
            ownsProgramManager = true;
        }

        // A program is picked only when none exists or programDirty is set. If textureTarget is
        // neither GL_TEXTURE_2D nor GL_TEXTURE_EXTERNAL_OES, program is left as it was and
        // programDirty is still cleared, so drawTexture may then return without drawing.
        if (program == null || programDirty)
        {
            if (textureTarget == GLES20.GL_TEXTURE_2D)
            {
                program = programManager.getProgram(GLProgramManager.ProgramType.CLIP_TEXTURE_FRAGMENT_PROGRAM);
            }
            else if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
            {
                program = programManager.getProgram(GLProgramManager.ProgramType.CLIP_TEXTURE_FRAGMENT_EXT_PROGRAM);
            }
            programDirty = false;
        }
    }

    public void drawTexture(int texId, float[] texMatrix, int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean enableClear)
    {
        initProgram();
        // With no program, the call returns before touching the viewport or clearing anything.
        if (program == null)
        {
            return;
        }

        setSize(srcWidth, srcHeight, dstWidth, dstHeight);
        updateMatrix();
        GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        if (enableClear)
        {
            GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        program.use();
        program.setUniformMatrix4("uModelViewProjMatrix", 1, false, this.mvpMatrix);
        program.setUniformMatrix4("uTextureMatrix", 1, false, texMatrix);

        GLShaders.AttributeType attrType = GLShaders.AttributeType.ATTRIBUTE_POSITION;
        // Positions and texture coordinates come from shared client-side buffers, two floats per
        // vertex, with no vertex buffer object bound.
        GLES20.glVertexAttribPointer(attrType.getValue(), 2, GLES20.GL_FLOAT, false, 0, GLBufferUtils.VERTEX_BUFFER);
        GLES20.glEnableVertexAttribArray(attrType.getValue());
        attrType = GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE;
        GLES20.glVertexAttribPointer(attrType.getValue(), 2, GLES20.GL_FLOAT, false, 0, GLBufferUtils.TEXTURE_BUFFER);
        GLES20.glEnableVertexAttribArray(attrType.getValue());

        program.setUniform1f("uClipBottom", mClipBottom);      
        program.setUniform1f("uClipLeft", mClipLeft);         
        program.setUniform1f("uClipRight", mClipRight);       
        program.setUniform1f("uClipTop", mClipTop);         

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, texId);
        program.setUniform1i("uInputImageTexture", 0);// 当激活该纹理单元后，其后面的操作(比如绑定,获取)都是在这个纹理单元上。

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        // attrType now holds the texture-coordinate attribute, so this disables the second array
        // enabled above.
        GLES20.glDisableVertexAttribArray(attrType.getValue());
        GLES20.glBindTexture(textureTarget, 0);

        program.unbind();
    }

    public void drawTextureAndClear(int texId, float[] texMatrix, int srcWidth, int srcHeight, int dstWidth, int dstHeight)
    {
        drawTexture(texId, texMatrix, srcWidth, srcHeight, dstWidth, dstHeight, true);
    }

    @Override
    public void release()
    {
        super.release();
    }
}

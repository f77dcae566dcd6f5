/*
 * Draws an NV12 frame, a full-size Y plane followed by an interleaved UV plane at half width and
 * half height. The Y plane is uploaded as a GL_LUMINANCE texture and the UV plane as
 * GL_LUMINANCE_ALPHA, and a quad is drawn with an NV12 program that gets a range flag and a 3x3
 * color matrix. render2 drives all of it: initialize lazily sets up the program, two plane
 * textures and a 64-byte vertex buffer. A size change reallocates the UV staging buffer and sets
 * textureReallocNeeded, so the next upload allocates textures instead of updating them. release
 * frees the GL objects and forces re-initialization.
 */
package app.gl;

import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;
import com.zalsaza.toolbox.gles.utils.BitmapTexture;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Renderer for NV12 frames.
 */
public class Nv12Renderer extends VideoRenderBase
{
    public static final String TAG = YuvRenderer.class.getSimpleName();

    /**
     * Index 0 holds the Y texture and index 1 the UV texture; both entries are null before
     * initialize and after release.
     */
    public BitmapTexture[] planeTextures = new BitmapTexture[2];

    public int vertexBufferId = -1;
    /**
     * Direct, native-order buffer of 16 floats (64 bytes): four vertices of x, y, s, t, matching
     * the 16-byte stride used in render2.
     */
    public FloatBuffer vertexData = null;

    public int frameWidth = 0;
    public int frameHeight = 0;
    public int planeWidth = 0;
    public int planeHeight = 0;

    public int fullRange = 0;
    public float[] colorMatrix = new float[9];

    /**
     * Heap staging buffer for the UV plane, sized planeWidth * planeHeight / 2 bytes; for 640x480
     * that is 153600, exactly the bytes of a 320x240 two-channel texture.
     */
    public ByteBuffer uvPlaneBuffer = null;

    public boolean initialized = false;

    /** Set when plane sized are changed, requiring re-allocation of textures. */
    public boolean textureReallocNeeded = false;

    public Nv12Renderer()
    {
        /** Set up vertex data for drawing textures */
        int dataSize = 64;
        vertexData = ByteBuffer.allocateDirect(dataSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexData.put(GLBufferUtils.DEFAULT_VERTEX_DATA).rewind();
        resetMatrices();
    }

    public final void releasePlanes()
    {
        for (int i = 0; i < planeTextures.length; ++i)
        {
            if (planeTextures[i] != null)
                planeTextures[i].release();
            planeTextures[i] = null;
        }
    }

    /**
     * The Y upload reads the first planeWidth * planeHeight bytes starting at uvBuffer's position.
     * The UV bytes are then copied out of the backing array with the position used directly as an
     * array index, so uvBuffer must be array-backed, since array() throws otherwise.
     */
    public final void uploadTextures(int planeWidth, int planeHeight, ByteBuffer uvBuffer)
    {  
        uploadPlane(planeWidth, planeHeight, uvBuffer, GLES20.GL_TEXTURE0, "uInputTextureY", 0, planeTextures[0].getTextureId(),GLES20.GL_LUMINANCE);

        int curPos = uvBuffer.position();
        int ySize = planeWidth * planeHeight;

        // Skips past the Y plane and copies ySize / 2 bytes of interleaved UV; for example,
        // 640x480 gives 307200 Y bytes, then 153600 UV bytes. uvPlaneBuffer must hold that many,
        // and render2 reallocates it on each size change.
        uvBuffer.position(curPos + ySize);
        uvPlaneBuffer.put(uvBuffer.array(), uvBuffer.position(), ySize / 2);
        // put advanced the position, so it is reset so the upload reads from the start.
        uvPlaneBuffer.position(0);
        uploadPlane(planeWidth >> 1, planeHeight >> 1, uvPlaneBuffer, GLES20.GL_TEXTURE1, "uInputTextureUV", 1, planeTextures[1].getTextureId(),GLES20.GL_LUMINANCE_ALPHA);
        // The flag is cleared only after both planes are uploaded, so both textures get the same
        // allocate-or-update path.
        textureReallocNeeded = false;
    }

    public final void updateVertices()
    {
        // The template is loaded unchanged, with none of the texture-coordinate scaling or ±0.5
        // positions that YuvRenderer applies.
        final float[] vertices = GLBufferUtils.VERTEX_DATA_TEMPLATE.clone();
        vertexData.put(vertices).rewind();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 64, vertexData, GLES20.GL_STATIC_DRAW);
        GlTrace.checkGlError("glBufferData()");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        logVertices(vertices);
    }

    public final void logVertices(float[] f_v)
    {
        String info = String.format("[GLYuvToRgbRenderer] frameSize:%dx%d, planeSize:%dx%d,\n" +
                        "Vertex =\n%.6f, %.6f, %.6f, %.6f\n%.6f, %.6f, %.6f, %.6f\n%.6f, %.6f, %.6f, %.6f\n%.6f, %.6f, %.6f, %.6f\n",
                frameWidth, frameHeight, planeWidth, planeHeight, f_v[0], f_v[1], f_v[2], f_v[3], f_v[4], f_v[5],
                f_v[6], f_v[7], f_v[8], f_v[9], f_v[10], f_v[11], f_v[12], f_v[13], f_v[14], f_v[15]);
        Logger2.info(TAG, info);
    }
    
    /**
     * Draws one frame from data, which must hold Y then UV bytes from its position. A zero plane
     * width or height falls back to the frame size, and the resolved sizes are compared with the
     * stored ones before being stored. Returns without drawing when initialize fails.
     */
    public void render2(int frameWidth, int frameHeight, int planeWidth, int planeHeight, ByteBuffer data)
    {
        initialize();
        if (!initialized)
            return;
        GlTrace.checkGlError("nv12 render()");
        
        planeWidth = planeWidth != 0 ? planeWidth : frameWidth;
        planeHeight = planeHeight != 0 ? planeHeight : frameHeight;

        // A fresh renderer stores 0 sizes, so the first frame with non-zero sizes always takes
        // this branch and gets newly allocated textures.
        if (frameWidth != this.frameWidth || frameHeight != this.frameHeight || planeWidth != this.planeWidth || planeHeight != this.planeHeight)
        {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.planeWidth = planeWidth;
            this.planeHeight = planeHeight;

            // >> binds more loosely than *, so this is (planeWidth * planeHeight) / 2 bytes.
            this.uvPlaneBuffer= ByteBuffer.allocate(this.planeWidth * this.planeHeight >> 1);

            updateVertices();
            textureReallocNeeded = true;
        }
        setSize(this.planeWidth, this.planeHeight, this.frameWidth, this.frameHeight);
        updateMatrix();

        GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        
        program.use();
        program.setUniformMatrix4("uModelViewProjMatrix", 1, false, this.mvpMatrix);
        program.setUniform1i("uIsFullRange", fullRange);
        program.setUniformMatrix3("uColorConversionMatrix", 1, false, colorMatrix);
        GlTrace.checkGlError("setUniformMatrix3fv()");
        
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        int currPos = 0;
        // Each vertex is 16 bytes: the position starts at byte 0 and the texture coordinate at
        // byte 8, both two floats, read from the bound vertex buffer.
        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue(), 2,
                GLES20.GL_FLOAT, false, 16, currPos);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        GlTrace.checkGlError("glEnableVertexAttribArray()");
        currPos += 8;
        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue(), 2,
                GLES20.GL_FLOAT, false, 16, currPos);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());
        GlTrace.checkGlError("glEnableVertexAttribArray()");
        
        // The upload comes after program.use() because uploadPlane also sets the sampler uniforms.
        uploadTextures(this.planeWidth, this.planeHeight, data);
        GlTrace.checkGlError("setupTextureData()");
        
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlTrace.checkGlError("glDrawArrays()");
        
        GLES20.glDisableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        GLES20.glDisableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        
        program.unbind();
        // Unbinds units 0 and 1 and ends with unit 0 active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
    

    /**
     * texName is the texture unit enum and unit its index for the sampler uniform. With
     * textureReallocNeeded set, glTexImage2D allocates the texture at w x h; otherwise
     * glTexSubImage2D overwrites it in place, which needs the size of the last allocation.
     */
    public final void uploadPlane(int w, int h, ByteBuffer data, int texName, String uName, int unit, int texId, int texFormat)
    {
        GLES20.glActiveTexture(texName);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        if (textureReallocNeeded)
        {
        	// A width that is not a multiple of 4 gets byte alignment; for example, w = 322 gives
        	// 322 & 3 = 2, so alignment 1, while w = 320 keeps 4.
        	if ( (w & 3) != 0) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }
            else {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            }
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, texFormat, w, h, 0, texFormat, GLES20.GL_UNSIGNED_BYTE,
                    data);
        }
        else
        {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h, texFormat, GLES20.GL_UNSIGNED_BYTE, data);
        }
        program.setUniform1i(uName, unit);
    }
    
    public final void createVertexBuffer()
    {
        // Generates the buffer and fills it with the 64 bytes vertexData currently holds.
        final int[] buffer = new int[1];
        GLES20.glGenBuffers(1, buffer, 0);
        vertexBufferId = buffer[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 64, vertexData,
                GLES20.GL_STATIC_DRAW);
        GlTrace.checkGlError("glBufferData()");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
    
    public final void deleteVertexBuffer()
    {
        // -1 marks that no buffer exists, so repeated release calls delete the buffer only once.
        if (vertexBufferId != -1)
        {
            GLES20.glDeleteBuffers(1, new int[]
            { vertexBufferId }, 0);
            vertexBufferId = -1;
        }
    }
    
    /**
     * Initializes GL state.
     */
    public final void initialize()
    {
        // Returns early once initialized. If the program lookup fails, initialized stays false and
        // every later render2 retries.
        if (initialized)
            return;
            
        // Uses the stored plane sizes, which are 0 before the first frame; the resulting empty
        // buffer is replaced by render2 on the first size change.
        uvPlaneBuffer= ByteBuffer.allocate(planeWidth * planeHeight >> 1);
        
        if (programManager == null)
        {
            programManager = new GLProgramManager();
            ownsProgramManager = true;
        }     
        if (program == null)
        {
            program = programManager.getProgram(GLProgramManager.ProgramType.NV12_PROGRAM);
            if (program == null)
            {
                Logger2.error(TAG, "I420 program init failed");
                return;
            }
        }
        createPlaneTextures();
        createVertexBuffer();
        initialized = true;
    }

    /**
     * Sets the color range and the color conversion matrix.
     */
    public void setColorConversion(int _fullRange, float[] matrix)
    {
        // The array is stored by reference, so later changes made by the caller reach the next
        // draw; it is sent as one 3x3 matrix and needs at least 9 floats.
        fullRange = _fullRange;
        colorMatrix = matrix;
    }

    @Override
    public void release()
    {
        // Sets textureReallocNeeded so that, after the next render2 rebuilds the textures and
        // vertex buffer, they are allocated in full, even though the stored sizes are kept and the
        // size check would not fire.
        super.release();
        deleteVertexBuffer();
        releasePlanes();
        initialized = false;
        textureReallocNeeded = true;
    }

    public final void createPlaneTextures()
    {
        // Activates each unit before creating that plane's texture; only the first two of the
        // three units are used here.
        final int[] GLTextureUnit =
        { GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2 };
        for (int i = 0; i < planeTextures.length; ++i)
        {
            GLES20.glActiveTexture(GLTextureUnit[i]);
            planeTextures[i] = new BitmapTexture();
        }
    }
}

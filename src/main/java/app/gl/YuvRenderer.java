/*
 * Draws an I420 frame, a Y plane followed by quarter-size U and V planes. Each plane is copied
 * into its own direct staging buffer and uploaded as a GL_LUMINANCE texture on units 0 to 2, and a
 * quad is drawn with a YUV program given a range flag and a 3x3 color matrix. render lazily
 * initializes the program, textures and a 64-byte vertex buffer. On a size change it rebuilds the
 * vertices so texture coordinates cover only the frame part of a wider plane, and sets
 * textureReallocNeeded so the next upload allocates textures. release frees the GL objects and
 * forces re-initialization.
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
 * Renderer for I420 (YUV 4:2:0) frames.
 */
public class YuvRenderer extends VideoRenderBase
{
    public static final String TAG = "\u05d0";

    /**
     * Y, U and V textures sit at indices 0, 1 and 2, matching units GL_TEXTURE0 to GL_TEXTURE2 and
     * the sampler uniforms of the same index.
     */
    public BitmapTexture[] planeTextures = new BitmapTexture[3];

    public int vertexBufferId = -1;
    /**
     * 16 floats: four vertices of x, y, s, t.
     */
    public FloatBuffer vertexData = null;

    public int frameWidth = 0;
    public int frameHeight = 0;
    public int planeWidth = 0;
    public int planeHeight = 0;

    public int fullRange = 0;
    public float[] colorMatrix = new float[9];

    /**
     * Staging buffers, reallocated whenever a larger plane size is uploaded.
     */
    public ByteBuffer[] planeBuffers = null;

    public boolean initialized = false;

    /** Set when plane sized are changed, requiring re-allocation of textures. */
    public boolean textureReallocNeeded = false;

    public YuvRenderer()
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
     * data must hold the Y, U and V planes back to back from its position, and the upload changes
     * its limit and position. Frames too short for the plane size are skipped inside
     * uploadI420Planes, but the quad is still drawn with whatever the textures already hold.
     */
    public void render(int frameWidth, int frameHeight, int planeWidth, int planeHeight, ByteBuffer data)
    {
        initialize();
        if (!initialized)
            return;
        planeWidth = planeWidth != 0 ? planeWidth : frameWidth;
        planeHeight = planeHeight != 0 ? planeHeight : frameHeight;

        // A fresh renderer stores 0 sizes, so the first frame with non-zero sizes always takes
        // this branch.
        if (frameWidth != this.frameWidth || frameHeight != this.frameHeight || planeWidth != this.planeWidth || planeHeight != this.planeHeight)
        {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.planeWidth = planeWidth;
            this.planeHeight = planeHeight;

            Logger2.debug(this, " GLYuvToRgbRenderer mWidth:" + this.frameWidth + ", mHeight:" + this.frameHeight + ", mPlanWidth:" + this.planeWidth+ ", mPlanHeight:" + this.planeHeight);
            // Runs after the new sizes are stored, because setTexCoordScale reads the fields
            // rather than these parameters.
            updateVertices();
            textureReallocNeeded = true;
        }

        // Plane size is passed as the source and frame size as the destination; updateMatrix runs
        // before mvpMatrix is sent below.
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
        // Stride 16 and offsets 0 and 8 read x, y and s, t from each 4-float vertex in the bound
        // buffer.
        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue(), 2, GLES20.GL_FLOAT,
                false, 16, currPos);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        GlTrace.checkGlError("glEnableVertexAttribArray()");
        currPos += 8;
        GLES20.glVertexAttribPointer(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue(), 2, GLES20.GL_FLOAT, false, 16,  currPos);
        GLES20.glEnableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());
        GlTrace.checkGlError("glEnableVertexAttribArray()");

        // The upload comes after program.use() because uploadPlane also sets the sampler uniforms.
        uploadI420Planes(this.planeWidth, this.planeHeight, data);
        GlTrace.checkGlError("setupTextureData()");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlTrace.checkGlError("glDrawArrays()");

        GLES20.glDisableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        GLES20.glDisableVertexAttribArray(GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        program.unbind();
        // Unbinds units 1 and 2, then unit 0, leaving unit 0 active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Uploads whatever vertexData holds, so after a release the rebuilt buffer gets the last
     * scaled vertices, not the template.
     */
    public final void createVertexBuffer()
    {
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
        // every later render retries.
        if (initialized)
            return;
        if (programManager == null)
        {
            programManager = new GLProgramManager();
            ownsProgramManager = true;
        }

        if (program == null)
        {
            program = programManager.getProgram(GLProgramManager.ProgramType.YUV_PROGRAM);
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
        // draw; it is sent as one 3x3 matrix.
        fullRange = _fullRange;
        colorMatrix = matrix;
    }

    /**
     * Sets texture coordinates to match the given plane size.
     */
    public void setTexCoordScale(float[] vertexArray)
    {
        // Supporting arbitrary resolution frames by appropriately setting the
    	// texture coordinate values. The values are rounded down to 2 decimals.
        float widthScaleFactor = (float) frameWidth / planeWidth;
        // Example: a frame width of 1920 on a plane of 2048 gives 0.9375, floored to 0.93, and
        // equal sizes give 1.0. The cast makes this float division, so a zero plane size yields
        // Infinity or NaN instead of an exception.
        float heightScaleFactor = (float) frameHeight / planeHeight;
        float newWidth = (float) Math.floor(widthScaleFactor * 100.0) / 100.0F;
        float newHeight = (float) Math.floor(heightScaleFactor * 100.0) / 100.0F;

        // Texture coordinates sit at floats 2 and 3 of each 4-float vertex; the four vertices get
        // (0,0), (w,0), (0,h) and (w,h), in the same order as the positions set by
        // setVertexCoords.
        int stride = 4;
        int offset = 2;
        vertexArray[offset] = 0;
        vertexArray[offset + 1] = 0;
        vertexArray[offset + stride] = newWidth;
        vertexArray[offset + stride + 1] = 0;
        vertexArray[offset + 2 * stride] = 0;
        vertexArray[offset + 2 * stride + 1] = newHeight;
        vertexArray[offset + 3 * stride] = newWidth;
        vertexArray[offset + 3 * stride + 1] = newHeight;
    }

    /**
     * Sets the vertex position coordinates.
     */
    public void setVertexCoords(float[] vertexArray)
    {
        // Positions use the same stride-4 layout: (-0.5,-0.5), (0.5,-0.5), (-0.5,0.5), (0.5,0.5),
        // the zigzag order a four-vertex triangle strip needs to form one rectangle.
        int stride = 4;
        int offset = 0;
        vertexArray[offset] = -0.5f;
        vertexArray[offset + 1] = -0.5f;
        vertexArray[offset + stride] = 0.5f;
        vertexArray[offset + stride + 1] = -0.5f;
        vertexArray[offset + 2 * stride] = -0.5f;
        vertexArray[offset + 2 * stride + 1] = 0.5f;
        vertexArray[offset + 3 * stride] = 0.5f;
        vertexArray[offset + 3 * stride + 1] = 0.5f;
    }

    public final void updateVertices()
    {
        // Edits a clone so the shared template stays unchanged; the put that follows both edits is
        // the one whose contents are uploaded.
        final float[] vertices = GLBufferUtils.VERTEX_DATA_TEMPLATE.clone();
        vertexData.put(vertices).rewind();
        setTexCoordScale(vertices);
        setVertexCoords(vertices);
        vertexData.put(vertices).rewind();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // Replaces the whole 64-byte store of the existing buffer, which initialize creates before
        // render can reach this.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 64, vertexData,
                GLES20.GL_STATIC_DRAW);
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
     * Activates each unit before creating its texture; planeTextures and GLTextureUnit both have
     * three entries.
     */
    public final void createPlaneTextures()
    {
        final int[] GLTextureUnit =
        { GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2 };
        for (int i = 0; i < planeTextures.length; ++i)
        {
            GLES20.glActiveTexture(GLTextureUnit[i]);
            planeTextures[i] = new BitmapTexture();
        }
    }

    /**
     * Upload the texture data for I420(YV21) frames
     */
    public final void uploadI420Planes(int pWidth, int pHeight, ByteBuffer byteBuffer)
    {
        // Example: 640x480 gives a ySize of 307200 and a uvSize of 76800, 460800 bytes in all,
        // which equals ySize * 3 / 2.
        int ySize = pWidth * pHeight;
        int uvSize = ySize >> 2;

        try
        {
            // A buffer that is too short returns before any texture work, leaving
            // textureReallocNeeded as it was. The check compares the limit, not the bytes
            // remaining after the position.
            if(byteBuffer.limit() < ySize*3/2) {
                return;
            }

            // Narrowing the limit makes each bulk put copy exactly one plane and move the position
            // to the start of the next plane. The caller's buffer is left with its position and
            // limit at the end of V.
            byteBuffer.limit(byteBuffer.position() + ySize);
            // Staging buffers are replaced only when the Y buffer is too small, and U and V are
            // sized with it, so all three grow together and a smaller frame reuses the larger
            // buffers.
            if (planeBuffers == null || planeBuffers[0].capacity() < ySize)
            {
                planeBuffers = new ByteBuffer[3];
                planeBuffers[0] = ByteBuffer.allocateDirect(ySize).order(ByteOrder.nativeOrder());
                planeBuffers[1] = ByteBuffer.allocateDirect(uvSize).order(ByteOrder.nativeOrder());
                planeBuffers[2] = ByteBuffer.allocateDirect(uvSize).order(ByteOrder.nativeOrder());
            }
            // clear resets position and limit before the copy, and rewind afterwards lets the
            // upload read from the start.
            planeBuffers[0].clear();
            planeBuffers[0].put(byteBuffer).rewind();

            byteBuffer.limit(byteBuffer.position() + uvSize);
            planeBuffers[1].clear();
            planeBuffers[1].put(byteBuffer).rewind();

            byteBuffer.limit(byteBuffer.position() + uvSize);
            planeBuffers[2].clear();
            planeBuffers[2].put(byteBuffer).rewind();

            uploadPlane(pWidth, pHeight, planeBuffers[0], GLES20.GL_TEXTURE0, "uInputTextureY", 0, planeTextures[0].getTextureId());

            // Chroma planes are half the plane size in each direction, for example 320x240 for a
            // 640x480 plane.
            int uvWidth = pWidth >> 1;
            int uvHeight = pHeight >> 1;
            uploadPlane(uvWidth, uvHeight, planeBuffers[1], GLES20.GL_TEXTURE1, "uInputTextureU", 1, planeTextures[1].getTextureId());

            uploadPlane(uvWidth, uvHeight, planeBuffers[2], GLES20.GL_TEXTURE2, "uInputTextureV", 2, planeTextures[2].getTextureId());

            // Cleared only after all three planes are uploaded, so every texture takes the same
            // allocate-or-update path.
            textureReallocNeeded = false;
        }catch (Exception e)
        {
            // Any exception is logged and the
            // frame is dropped.
            Logger2.info(TAG, "setupTextureData error:" + e.getMessage());
        }
    }

    /**
     * Binds texId on unit texName, then either allocates it with glTexImage2D or updates it in
     * place with glTexSubImage2D, and points sampler uName at unit. The update path needs w and h
     * to match the last allocation, which holds because every size change sets
     * textureReallocNeeded.
     */
    public final void uploadPlane(int w, int h, ByteBuffer data, int texName, String uName, int unit, int texId)
    {
        GLES20.glActiveTexture(texName);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        if (textureReallocNeeded)
        {
            // A width that is not a multiple of 4 gets byte alignment; for example, a chroma width
            // of 322 gives 322 & 3 = 2, so alignment 1.
            if ((w & 3) != 0) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }
            else {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            }

            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
                    data);
        }
        else
        {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
                    data);
        }
        program.setUniform1i(uName, unit);
    }

    @Override
    public void release()
    {
        // Sets textureReallocNeeded so that, after the next render rebuilds the textures and
        // vertex buffer, they are allocated in full, even though the stored sizes are kept and the
        // size check would not fire.
        super.release();
        deleteVertexBuffer();
        releasePlanes();
        initialized = false;
        textureReallocNeeded = true;
    }
}

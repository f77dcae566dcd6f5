/*
 * Wraps one GL framebuffer object whose colour attachment is a texture, either one it allocates
 * itself at a given size or one the caller supplies. activate records the current binding in
 * framebufferIdBuffer before binding this framebuffer, and unbind rebinds that recorded id, so the
 * two are called as a pair. release deletes the framebuffer, and deletes the texture only if this
 * object allocated it.
 */
package com.zalsaza.toolbox.gles.utils;

import android.opengl.GLES20;

import java.nio.IntBuffer;

public class GLFramebuffer {
    /*
     * Record existing framebuffer, switch to maintained framebuffer.
     */
    public int textureId = -1;
    public int framebufferId = -1;
    public int width = 0;
    public int height = 0;
    /**
     * Set only when this object allocates its own texture; getTextureId prefers it over textureId.
     */
    public BitmapTexture texture = null;
    /**
     * One-int buffer holding the binding saved by saveBoundFramebuffer. It starts at 0, and
     * release sets it to null, so bind after release throws a NullPointerException.
     */
    public IntBuffer framebufferIdBuffer;

    public GLFramebuffer() {
    }

    public GLFramebuffer(int width, int height) {
        this.width = width;
        this.height = height;

        texture = new BitmapTexture(this.width, this.height);
        createFramebuffer(texture.getTextureId());
    }

    /**
     * width and height stay 0 here, so activate leaves the viewport unchanged.
     */
    public GLFramebuffer(int textureId) {
        this.textureId = textureId;
        createFramebuffer(textureId);
    }

    /**
     * Any size change discards the framebuffer and any owned texture and creates new ones, so ids
     * read before the call no longer apply. A wrapped caller texture is replaced by an owned one.
     */
    public void setSize(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }

        this.release();
        this.width = width;
        this.height = height;
        texture = new BitmapTexture(this.width, this.height);
        createFramebuffer(texture.getTextureId());
    }

    /**
     * Sets the viewport only when both sizes are non-zero; unbind does not restore it.
     */
    public void activate() {
        saveBoundFramebuffer();
        if (width != 0 && height != 0) {
            GLES20.glViewport(0, 0, width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        bind();
    }

    public void attachTexture(int texture) {
        textureId = texture;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    public void release() {
        if (framebufferIdBuffer != null) {
            framebufferIdBuffer.clear();
            framebufferIdBuffer = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
        textureId = -1;
        // Framebuffer names are non-zero, so this check skips the -1 left by construction or an
        // earlier release.
        if (framebufferId > 0) {
            int[] mFrameBufferIds = new int[1];
            mFrameBufferIds[0] = framebufferId;
            GLES20.glDeleteFramebuffers(1, mFrameBufferIds, 0);
            framebufferId = -1;
        }
    }

    /**
     * Leaves framebuffer 0 bound afterwards and starts a fresh saved-binding buffer.
     */
    public final void createFramebuffer(int texture) {
        framebufferIdBuffer = IntBuffer.allocate(1);

        int[] framebuf = new int[1];
        GLES20.glGenFramebuffers(1, framebuf, 0);
        framebufferId = framebuf[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIdBuffer.get(0));
    }

    public final void saveBoundFramebuffer() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebufferIdBuffer);
    }

    public int getFramebufferId() {
        return framebufferId;
    }

    /**
     * Returns the owned texture's id, else the attached or wrapped id, else -1.
     */
    public int getTextureId() {
        if (texture != null) {
            return texture.getTextureId();
        }

        if (textureId != -1) {
            return textureId;
        }

        return -1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Reads RGBA pixels back from GL framebuffers into direct ByteBuffers and Android Bitmaps, and can
 * premultiply colour by alpha. Each read uses glReadPixels on whatever framebuffer is bound at the
 * time. The fbo variants bind the given framebuffer and fall back to framebuffer 0 afterwards.
 * copyTextureToBitmap instead wraps a texture in a temporary GLFramebuffer and restores the
 * earlier binding.
 */
package com.zalsaza.toolbox.gles.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLBitmapUtils {

    /**
     * Reads from whatever framebuffer is currently bound. The buffer must hold at least width *
     * height * 4 bytes; a null buffer returns null without reading.
     */
    public static Bitmap readPixelsToBitmap(int width, int height, ByteBuffer buffer) {
        if (buffer == null) return null;

        buffer.clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlTrace.trace("glReadPixels ");

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            bitmap.copyPixelsFromBuffer(buffer);
        }
        return bitmap;
    }

    public static void readFramebufferPixels(int fbo, int width, int height, ByteBuffer buffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlTrace.trace("glReadPixels ");
        // To be safe, switch to default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static Bitmap readBitmap(int width, int height) {
        // Four bytes per RGBA pixel, so a 100 x 50 read allocates 20000 bytes.
        ByteBuffer pixelBuf = ByteBuffer.allocateDirect(width * height * 4);
        pixelBuf.order(ByteOrder.LITTLE_ENDIAN);
        return readPixelsToBitmap(width, height, pixelBuf);
    }

    /**
     * Scales the colour bytes of each RGBA group by alpha / 255 and leaves alpha unchanged; the &
     * 0xFF turns Java's signed bytes into 0..255. For example, red 200 with alpha 128 gives 200 *
     * 0.502 = 100.4, stored as 100. A trailing group shorter than four bytes is skipped.
     */
    public static void premultiplyAlpha(byte[] pixels) {
        for (int i = 0; i <= (pixels.length - 4); i += 4) {
            float r = pixels[i + 0] & 0xFF;
            float g = pixels[i + 1] & 0xFF;
            float b = pixels[i + 2] & 0XFF;
            float a = (pixels[i + 3] & 0xFF) / 255f;
            pixels[i + 0] = (byte) (r * a);
            pixels[i + 1] = (byte) (g * a);
            pixels[i + 2] = (byte) (b * a);
        }
    }

    /**
     * Unlike readPixelsToBitmap there is no null check, so pixelBuf must be non-null and hold
     * width * height * 4 bytes.
     */
    public static Bitmap readFramebufferToBitmap(int fbo, int width, int height, ByteBuffer pixelBuf) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        pixelBuf.clear();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
        GlTrace.trace("glReadPixels ");

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bmp != null) {
            bmp.copyPixelsFromBuffer(pixelBuf);
        }

        // To be safe, switch to default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlTrace.trace("SaveEGLSurfaceToJpeg  out... ");
        return bmp;
    }

    public static void copyTextureToBitmap(Bitmap dstBmp, int textureId, int w, int h, boolean premultiplyAlpha) {
        GlTrace.trace("begin transTextureWithBitmap ");

        // The wrapper is created before the argument checks, so it is released at the end on every
        // path.
        GLFramebuffer framebuffer = new GLFramebuffer(textureId);

        if (textureId != 0 && w > 0 && h > 0) {
            framebuffer.activate();
            ByteBuffer pixelBuf = ByteBuffer.allocateDirect(w * h * 4);
            pixelBuf.order(ByteOrder.LITTLE_ENDIAN);
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
            GlTrace.trace("glReadPixels ");

            if (dstBmp != null) {
                if (premultiplyAlpha) {
                    byte[] pixels = new byte[w * h * 4];
                    pixelBuf.get(pixels);
                    premultiplyAlpha(pixels);
                    // get advanced the position; rewinding before put, and again before
                    // copyPixelsFromBuffer, makes both start at the first byte.
                    pixelBuf.rewind();
                    pixelBuf.put(pixels);
                    pixelBuf.rewind();
                }
                dstBmp.copyPixelsFromBuffer(pixelBuf);
            }
            // Restores the framebuffer binding saved by activate.
            framebuffer.unbind();
        }
        framebuffer.release();
        GlTrace.trace("end transTextureWithBitmap ");
    }
}

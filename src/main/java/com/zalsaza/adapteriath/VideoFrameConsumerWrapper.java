/*
 * Adapts the media pipeline's FrameConsumer to IATHCustomVideoFrameConsumer by forwarding
 * byte-array and texture frames to the wrapped consumer. Width and height are stored in atomic
 * integers, so they can be set and read from different threads.
 */
package com.zalsaza.adapteriath;

import android.opengl.GLES20;

import com.zalsaza.mediafilters.FrameConsumer;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import app.log3.Logger2;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import tv.athena.live.vsprotocol.IATHCustomVideoFrameConsumer;

public class VideoFrameConsumerWrapper implements FrameConsumer {
    /**
     * This rotation is sent with byte-array frames only.
     */
    public int rotation;

    /**
     * The stored size is what getWidth and getHeight report. Frames are forwarded with the size
     * passed to onFeeding, not with these values.
     */
    public AtomicInteger width;
    public AtomicInteger height;

    public IATHCustomVideoFrameConsumer consumer;

    @Override
    public void setHeight(int height) {
        this.height.set(height);
        Logger2.info("ATHVideoFrameConsumerWrapper", "Change height:" + height);
    }

    @Override
    public void setWidth(int width) {
        this.width.set(width);
        Logger2.info("ATHVideoFrameConsumerWrapper", "Change width:" + width);
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    @Override
    public int getHeight() {
        return height.get();
    }

    @Override
    public int getWidth() {
        return width.get();
    }

    @Override
    public void onFeeding(ByteBuffer data, long presentationTimeUs, int width, int height) {
        if (consumer != null) {
            // ByteBuffer.array() needs a buffer with an accessible backing array. A direct or
            // read-only buffer makes it throw.
            consumer.consumeByteArrayFrame(data.array(),
                    1,
                    width,
                    height,
                    rotation,
                    presentationTimeUs);
        }
    }

    @Override
    public void onFeeding(int textureId, long presentationTimeUs, int width, int height) {
        if (consumer != null) {
            // Texture frames always carry rotation 0 and the shared texture matrix.
            consumer.consumeTextureFrame(textureId, GLES20.GL_TEXTURE_2D, width, height, 0, presentationTimeUs, GLBufferUtils.TEXTURE_MATRIX);
        }
    }
}

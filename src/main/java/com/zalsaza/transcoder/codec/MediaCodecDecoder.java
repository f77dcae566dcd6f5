/*
 * Holds MediaCodec decoder state in public fields, which start null and are set nowhere in this
 * class. It also declares two native copies: codec buffer into a native frame using three plane
 * line sizes, and data into a codec buffer with an end-of-stream flag.
 */
package com.zalsaza.transcoder.codec;

import android.media.MediaCodec;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MediaCodecDecoder {
    public MediaCodec codec = null;
    public MediaCodec.BufferInfo bufferInfo = null;
    public ByteBuffer[] inputBuffers = null;
    public ByteBuffer[] outputBuffers = null;
    public static class DecoderHolder {

    }
    public final DecoderHolder holder = new DecoderHolder();

    public native int copyToVideoFrame(long ptr, ByteBuffer buffer, int linesize0, int linesize1, int linesize2,
                                       int width, int height, long pts);

    public native int copyToMediaCodecBuffer(ByteBuffer buffer, long size, boolean isEof);

}

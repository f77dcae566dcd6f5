/*
 * Declares the static native entry points through which Java drives a native transcoder, loaded
 * once with the class. Each call takes the long handle that mfCreatTranscoderPtr returns. The last
 * three let a MediaCodec encoder pull raw frames from the native side and hand encoded packets and
 * end of stream back to it.
 */
package com.zalsaza.transcoder.bridge;

import java.nio.ByteBuffer;

public class FFmpegNative {
    static {
        // The library must load before any native method here can link; a load failure throws from
        // class initialization and leaves the class unusable.
        System.loadLibrary("ycmedia");
    }

    public static native long mfCreatTranscoderPtr();

    public static native int mfTranscoderInit(long ptr, String inputPath, String outputPath, int alignWidth, int alignHeight, float outputFps, int frameQueueSize,
            long fixedBitrateByte, String options);

    public static native void mfTranscoderDeInit(long ptr);

    public static native int mfTranscoderSetupMediaCodec(long ptr, boolean forceSoftDecoder, boolean forceSoftEncoder, int transcoderFormat, int halFormat);
    public static native void mfRegisterLogcallback(long mCTranscoderPtr, Object src);
    public static native int mfTranscoderStart(long mCTranscoderPtr);
    public static native int mfTranscoderProcess(long mCTranscoderPtr);
    public static native int mfTranscoderWait(long mCTranscoderPtr);
    public static native void mfTranscoderCancel(long mCTranscoderPtr, int errCode);
    public static native void mfSetTranscodeProcessListener(long mCTranscoderPtr, Object src);

    // MediaCodec Encode Input
    public static native String mfLoadAVFrameToByteBuffer(long ptr, ByteBuffer mediaBuffer);
    // MediaCodec Encode Process
    public static native void mfOnGetMediaCodecPacket(long ptr, ByteBuffer mediaBuffer, int length, long pts, boolean keyFrame, byte[] configData);
    public static native void mfOnGetMediaCodecEofPacket(long ptr);
}

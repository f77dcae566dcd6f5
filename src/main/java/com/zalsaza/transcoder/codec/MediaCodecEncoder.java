/*
 * Wraps an Android MediaCodec video encoder that takes raw frames from the native transcoder and
 * returns encoded packets to it. initCodec picks AVC or HEVC, aligns the size using per-type
 * capabilities cached in static fields, and configures a constant-bitrate encoder. startCodec
 * starts the codec and two threads: one fills input buffers from native frames, the other drains
 * output packets back to native code. The volatile running flag is shared by both loops and
 * cleared by stopThreads or an output error, and releaseCodec stops the threads before stopping
 * and releasing the codec.
 */
package com.zalsaza.transcoder.codec;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Range;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonObject;
import app.log3.Logger2;
import com.zalsaza.transcoder.TranscoderModels;
import com.zalsaza.transcoder.bridge.FFmpegNative;
import com.dorvarex.velsanor.framework.util.JsonUtil;

import java.nio.ByteBuffer;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MediaCodecEncoder {
    public static final String TAG = "MediaCodecEncoder";

    public MediaCodec codec;

    public Thread feedThread;
    public Thread encodeThread;
    /**
     * Holds the bytes of the last codec config packet; they are attached to every key-frame packet
     * sent natively and reset to null by initCodec.
     */
    public byte[] configData = null;

    /**
     * Written by the caller and by the drain thread on error, and read by both loops each pass;
     * volatile, so each loop sees a clear made on another thread.
     */
    public volatile boolean running = false;
    public MediaCodecEncoderCallback callback;
    /**
     * One instance is reused by the feed loop; parseFrameInfo overwrites both fields for each
     * frame.
     */
    public static class FrameInfo2 {
        public long pts;
        public long dataSize;
        public FrameInfo2(long dataSize, long pts) {
            this.pts = pts;
            this.dataSize = dataSize;
        }
    }

    public interface MediaCodecEncoderCallback {
        void onError(int errCode);
    }
    /**
     * Handle passed to every native frame and packet call; it must be set through setEncoderPtr
     * before startCodec.
     */
    public long encoderPtr;

    public TranscoderModels.Size2 alignedSize;

    /**
     * Read once per mime type: supported widths, width and height alignment, and the first YUV420
     * semi-planar or planar color format, or -1 if neither is listed.
     */
    public static class CodecCapability {
        public final String mimeType;
        public Range<Integer> supportedWidths;
        public int alignHeight;
        public int alignWidth;
        public int colorFormat;
        public CodecCapability(String mime) {
            this.mimeType = mime;
        }

        public @SuppressLint("DefaultLocale")
        String describe() {
            return String.format("mineType=%s, widthRanges=%s, alignHeight=%d, alignWidth=%d colorFormat=%d", mimeType,
                    supportedWidths.toString(), alignHeight, alignWidth, colorFormat);
        }
    }
    /**
     * Static caches shared by all instances, filled from the first encoder created for each type
     * and never refreshed afterwards.
     */
    public static CodecCapability AVC_CONFIG;
    public static CodecCapability HEVC_CONFIG;

    /**
     * Expects a JSON object with numeric dataSize and pts fields; with Gson a missing field makes
     * get return null and getAsLong throw, ending the feed thread.
     */
    public final void parseFrameInfo(String info, FrameInfo2 outInfo) {
        JsonObject output = JsonUtil.fromJson(info, JsonObject.class);
        long size = output.get("dataSize").getAsLong();
        long pts = output.get("pts").getAsLong();
        outInfo.dataSize = size;
        outInfo.pts = pts;
    }

    /**
     * Dispatches on the exact flags value, not on single bits. Config data is saved, flag 0 and a
     * lone key-frame flag go to native code, and any other combination is treated as an error. A
     * negative pts also clears running and reports through the callback.
     */
    public final void processOutputPacket(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        switch (bufferInfo.flags) {
            case MediaCodec.BUFFER_FLAG_CODEC_CONFIG: {
                Logger2.info(TAG, "processVideoPacket: BUFFER_FLAG_CODEC_CONFIG");
                // Copied because the output buffer goes back to the codec right after this method
                // returns.
                configData = new byte[bufferInfo.size];
                byteBuffer.get(configData);
                break;
            }
            case 0: {
                if (bufferInfo.presentationTimeUs >= 0) {
                    FFmpegNative.mfOnGetMediaCodecPacket(encoderPtr, byteBuffer, byteBuffer.limit(), bufferInfo.presentationTimeUs, false, null);
                } else {
                    Logger2.warn(TAG, String.format("processVideoPacket: 编码错误 停止子线 bufferInfo.presentationTimeUs = %d", bufferInfo.presentationTimeUs));
                    running = false;
                    if (callback != null) {
                        // The negative pts itself, cast to int, becomes the error code; the
                        // key-frame branch reports the flags instead.
                        callback.onError((int) bufferInfo.presentationTimeUs);
                    }
                }
                break;
            }
            case MediaCodec.BUFFER_FLAG_KEY_FRAME: {
                if (bufferInfo.presentationTimeUs >= 0) {
                    // Config data stays null here if no config packet has arrived yet.
                    FFmpegNative.mfOnGetMediaCodecPacket(encoderPtr, byteBuffer, byteBuffer.limit(), bufferInfo.presentationTimeUs, true, configData);
                } else {
                    running = false;
                    if (callback != null) {
                        callback.onError(bufferInfo.flags);
                    }
                }
                break;
            }
            default:
                Logger2.warn(TAG, String.format("processVideoPacket: 编码错误 停止子线 bufferInfo.flags = %d", bufferInfo.flags));
                running = false;
                if (callback != null) {
                    callback.onError(bufferInfo.flags);
                }
                break;
        }
    }

    /**
     * Format 1 reads the HEVC cache, any other value the AVC cache; the matching entry must
     * already have been filled by computeAlignedSize.
     */
    public int getColorFormat(int transcoderFormat) {
        return transcoderFormat == 1 ? HEVC_CONFIG.colorFormat : AVC_CONFIG.colorFormat;
    }
    public static CodecCapability createCodecConfig(MediaCodec codec, String mineType) {
        MediaCodecInfo.CodecCapabilities capabilities = codec.getCodecInfo().getCapabilitiesForType(mineType);
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
        CodecCapability codecCapability = new CodecCapability(mineType);
        Range<Integer> widthRanges = videoCapabilities.getSupportedWidths();
        int alignWidth = videoCapabilities.getWidthAlignment();
        int alignHeight = videoCapabilities.getHeightAlignment();
        int colorFormat = -1;
        // Takes the first match in the codec's own listing order, so semi-planar is not preferred
        // over planar.
        for(int format : capabilities.colorFormats) {
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ||
                    format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                colorFormat = format;
                break;
            }
        }
        codecCapability.supportedWidths = widthRanges;
        codecCapability.alignWidth = alignWidth;
        codecCapability.alignHeight = alignHeight;
        codecCapability.colorFormat = colorFormat;
        Logger2.infoFormat(TAG, "getCodecInfo : %s", codecCapability.describe());
        return codecCapability;
    }

    /**
     * Rounds each dimension down to a multiple of the cached alignment by integer division:
     * 1080x1920 with both alignments 16 gives 1072x1920. Only the HEVC type uses the HEVC cache;
     * every other type uses the AVC cache.
     */
    public final TranscoderModels.Size2 computeAlignedSize(String mineType, MediaCodec codec, int width, int height) {
        CodecCapability capability;
        if (mineType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            if (HEVC_CONFIG == null) {
                HEVC_CONFIG = createCodecConfig(codec, mineType);
            }
            capability = HEVC_CONFIG;
        } else {
            if (AVC_CONFIG == null) {
                AVC_CONFIG = createCodecConfig(codec, mineType);
            }
            capability = AVC_CONFIG;
        }
        return new TranscoderModels.Size2(width / capability.alignWidth * capability.alignWidth,
                height / capability.alignHeight * capability.alignHeight);
    }

    /**
     * Returns 0 after configure, or -520 if any step throws. A codec already created stays
     * assigned, so releaseCodec can still free it.
     */
    public int initCodec(TranscoderModels.ExportOptions option) {
        configData = null;
        try {
            String mine = MediaFormat.MIMETYPE_VIDEO_AVC;
            if (option.transcoderFormat == 1) {
                mine = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }
            codec = MediaCodec.createEncoderByType(mine);
            alignedSize = computeAlignedSize(mine, codec, option.width, option.height);
            MediaFormat format = MediaFormat.createVideoFormat(mine, alignedSize.width, alignedSize.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, getColorFormat(option.transcoderFormat));
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            format.setInteger(MediaFormat.KEY_BIT_RATE, option.bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, option.fps);
            // 关键帧的间隔（仅适用于编码器<br/>这不是一个times/second帧)
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Logger2.info(TAG, "initCodec: " + format.toString());
            return 0;
        } catch (Exception e) {
            Logger2.error(TAG, "initCodec " + e.getMessage());
            return -520;
        }
    }

    /**
     * Returns true at once if already running. running is set before the threads exist so both
     * enter their loops; if start throws, it is cleared and no thread is created.
     */
    public boolean startCodec() {
        if (running) {
            return true;
        }
        Logger2.info(TAG, "startCodec: ");
        running = true;
        try {
            codec.start();
        } catch (Exception e) {
            Logger2.errorFormat(TAG, "startCodec error : %s", e.getMessage());
            running = false;
            return false;
        }
        encodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drainOutput();
                Logger2.info(TAG, "subThreads encodeVideoFrame stoped");
            }
        });
        encodeThread.start();

        feedThread = new Thread(new Runnable() {
            @Override
            public void run() {
                feedInputFrames();
                Logger2.info(TAG, "subThreads feedVideoFrame stoped");
            }
        });
        feedThread.start();

        return true;
    }

    /**
     * Only acts while threads exist. Clearing the flag ends both loops within one dequeue timeout, and
     * the joins then wait for them.
     */
    public void stopThreads() {
        if (feedThread != null || encodeThread != null) {
            running = false;
            try {
                Logger2.info(TAG, "subThreads stoping");
                if (feedThread != null)
                    feedThread.join();
                feedThread = null;
                if (encodeThread != null)
                    encodeThread.join();
                encodeThread = null;
                Logger2.info(TAG, "subThreads stoped");
            }catch (Exception e) {
                // Restores the interrupt status; a thread field whose join was cut short stays
                // non-null.
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
    }

    /**
     * Threads stop first. If stop throws, the finally block still attempts release, and codec ends
     * null either way, so a second call does nothing.
     */
    public void releaseCodec() {
        stopThreads();
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
                codec = null;
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(this, "deInitCodec error");
            } finally {
                if (codec != null) {
                    try {
                        codec.release();
                    } catch (Exception e) {
                        Logger2.errorFormat(this, "deInitCodec release error %d", e.getMessage());
                    }
                }
                codec = null;
            }
        }
    }
    public final void drainOutput() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (running) {
            // Timeout is 5000 microseconds, so a cleared running flag is seen within about 5 ms.
            int index = codec.dequeueOutputBuffer(bufferInfo, 5000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {

            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                Logger2.info(TAG, "encodeVideoFrame: INFO_OUTPUT_FORMAT_CHANGED = " + format.toString());
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Logger2.info(TAG, "encodeVideoFrame: INFO_OUTPUT_BUFFERS_CHANGED");
            } else if (index < 0) {
                Logger2.warn(TAG, "encodeVideoFrame: error");
            } else {
                // -541478725 is the pts that marks the end of the frame queue
                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM ||
                        bufferInfo.presentationTimeUs == -541478725L) {
                    Logger2.info(TAG, String.format("processVideoPacket: BUFFER_FLAG_END_OF_STREAM presentationTimeUs = %d", bufferInfo.presentationTimeUs));
                    FFmpegNative.mfOnGetMediaCodecEofPacket(encoderPtr);
                    codec.releaseOutputBuffer(index, false);
                    break;
                }
                ByteBuffer byteBuffer = codec.getOutputBuffer(index);
                processOutputPacket(byteBuffer, bufferInfo);
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    /**
     * Queues each native-filled buffer with the pts it reports, its limit as size and the
     * key-frame flag every time. The end-marker pts queues an empty end-of-stream buffer and ends
     * the loop.
     */
    public final void feedInputFrames() {
        FrameInfo2 info = new FrameInfo2(0, 0);
        while (running) {
            int index = codec.dequeueInputBuffer(10000);
            // No free input buffer within 10 ms: loop again and recheck running.
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = codec.getInputBuffer(index);
            String frameInfo2 = FFmpegNative.mfLoadAVFrameToByteBuffer(encoderPtr, buffer);
            parseFrameInfo(frameInfo2, info);
            // -541478725 is the pts that marks the end of the frame queue
            if (info.pts == -541478725L) {
                Logger2.info(TAG, String.format("mediacodec eof: pts = %d size = %d", info.pts, info.dataSize));
                codec.queueInputBuffer(index, 0, 0, info.pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                break;
            }
            // Other negative pts values are only logged and still queued.
            if (info.pts < 0) {
                Logger2.debug(TAG, String.format("++++++++feedVideoFrame2: pts = %d size = %d", info.pts, info.dataSize));
            }
            codec.queueInputBuffer(index, 0, buffer.limit(), info.pts, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        }
    }

    public TranscoderModels.Size2 getAlignedSize() {
        return alignedSize;
    }

    public void setEncoderPtr(long ptr) {
        encoderPtr = ptr;
    }

    public void setCallback(MediaCodecEncoderCallback callback1) {
        callback = callback1;
    }
}

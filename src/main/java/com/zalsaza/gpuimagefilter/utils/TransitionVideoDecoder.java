/*
 * Decodes the first video track of an extractor into an InputSurface, so decoded frames can be
 * read as a GL texture id with a matching transform matrix. Calls run in this order: setDataSource
 * picks the track and format, then createDecoder or startDecoder builds the surface and starts the
 * codec. decodeFrame pumps samples in until one output frame has been rendered to the surface.
 * renderNextFrame also latches that frame, and seekTo flushes and decodes the first frame after
 * the new position. decodeFrame and seekTo refuse to run until inited is true, and nothing in this
 * class sets it; destroy releases the extractor, codec, surface and texture.
 */
package com.zalsaza.gpuimagefilter.utils;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.zalsaza.svplayer.CodecBufferCompatWrapper;
import com.zalsaza.svplayer.ICodec;
import com.zalsaza.svplayer.MediaCodecWrapperCompositor;
import com.zalsaza.svplayer.MediaDecoder;
import com.zalsaza.svplayer.MediaExtractor;
import com.zalsaza.svplayer.MediaExtractorCompositor;
import com.zalsaza.svplayer.MediaExtractorCompositorListener;
import com.zalsaza.svplayer.surface.InputSurface;
import com.zalsaza.toolbox.gles.utils.GLFramebuffer;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransitionVideoDecoder {
    /**
     * Filled by each dequeueOutputBuffer call; created only once startDecoder has started the
     * codec.
     */
    public MediaCodec.BufferInfo bufferInfo;
    public ICodec codec;

    public int width;
    public int height;

    public boolean endOfInputStream = false;
    public boolean endOfOutputStream = false;

    /**
     * Starts as a scratch buffer from setDataSource and is replaced by the codec's own input
     * buffer on each decodeFrame input step.
     */
    public ByteBuffer inputBuffer;

    public long durationUs;
    public MediaFormat mediaFormat;
    public String mimeType;
    public GLFramebuffer videoTexture;
    public CodecBufferCompatWrapper codecBuffers;
    public com.zalsaza.svplayer.MediaExtractor extractor;
    public AtomicBoolean inited = new AtomicBoolean(false);
    public String label = "";

    /**
     * updateTexImage swaps in the last frame rendered to the surface. It has to run on the thread
     * whose GL context owns the texture, and the matrix is read afterwards because it belongs to
     * the newly latched image.
     */
    public void latchFrame() {
        inputSurface.getSurfaceTexture().updateTexImage();
        inputSurface.getSurfaceTexture().getTransformMatrix(transformMatrix);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean createDecoder() {
        try {
            if (null == codec) {
                MediaCodecWrapperCompositor decoder = null;
                decoder = (null != mimeType)
                        ? (new MediaCodecWrapperCompositor(mimeType, MediaDecoder.CodecType.VIDEO))
                        : (new MediaCodecWrapperCompositor());
                if (!startDecoder(decoder)) {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Any existing surface is released first, so repeated starts hold only one surface.
     */
    public final void setupInputSurface() {

        if (inputSurface != null) {
            inputSurface.release();
        }
        inputSurface = new InputSurface();
        inputSurface.setup();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int seekTo(long timeUs, int mode) {
        if (!inited.get()) {
            Logger2.error("TransitionVideoDecoder","TransitionVideoDecoder seek To not init yet");
            return -1;
        }
        extractor.seekTo(timeUs, mode);
        codec.flush();
        endOfInputStream = false;
        endOfOutputStream = false;

        return decodeFrame();

    }

    /**
     * Sizes the framebuffer from the current width and height, which setDataSource and
     * format-change output update.
     */
    public void initVideoTexture() {
        GlTrace.trace("initVideoTexture begin");
        videoTexture = new GLFramebuffer(width, height);
        GlTrace.trace("initVideoTexture end");
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void destroy() {
        if (null != extractor) {
            extractor.release();
            extractor = null;
        }

        // If stop or release throws, the codec is released again and the exception rethrown. On an
        // illegal state the surface and texture are released before rethrowing.
        try {
            if (null != codec) {
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (IllegalArgumentException e) {
            codec.release();
            Logger2.error("TransitionVideoDecoder","destroy: invalid surface or format:" + e.getMessage());
            throw e;
        } catch (IllegalStateException e) {
            codec.release();
            codec = null;
            Logger2.error("TransitionVideoDecoder","destroy: illegal state:" + e.getMessage());
            releaseInputSurface();
            releaseVideoTexture();
            throw e;
        }

        releaseInputSurface();
        inputBuffer = null;
        releaseVideoTexture();

        // Dropping the wrapper leaves nothing pointing at the released codec.
        if (null != codecBuffers) {
            codecBuffers = null;
        }

    }

    /**
     * Does nothing once already released, so destroy can reach it from both its normal path and
     * its error path.
     */
    public void releaseVideoTexture() {
        if (null != videoTexture) {
            videoTexture.release();
            videoTexture = null;
        }
    }

    public InputSurface inputSurface;

    /**
     * @param decoder
     * @return true 表示启动成功 ； false 失败原因 没有video track 或初始化失败.
     */
    public boolean startDecoder(MediaCodecWrapperCompositor decoder) {
        // The surface is created before the null checks, so it exists even when this returns
        // false.
        setupInputSurface();
        if (null != decoder && null != mediaFormat) {
            this.codec = decoder;

            Logger2.info("TransitionVideoDecoder","Create MIME " + mimeType + ", Decoder : " + codec.getName());

            // A compositing extractor gets its codecs initialised and is given the decoder as its
            // listener, and the decoder is configured with the InputSurface object. A plain
            // extractor instead has its codec configured with the raw Surface.
            if (extractor instanceof MediaExtractorCompositor) {
                try {
                    decoder.initCodecs((MediaExtractorCompositor) extractor);
                } catch (IOException e) {
                    // A failure here is logged and the start is reported as failed.
                    e.printStackTrace();
                    this.codec = null;
                    return false;
                }
                decoder.makeCurrent(mediaFormat.getString(MediaFormat.KEY_MIME));
                decoder.configure(mediaFormat, inputSurface, null, 0);
                ((MediaExtractorCompositor) extractor).setListener(decoder);
            } else {
                codec.configure(mediaFormat, inputSurface.getSurface(), null, 0);
            }
            codec.start();

            // These exist only after start, which is why decodeFrame must not run before a
            // successful startDecoder.
            bufferInfo = new MediaCodec.BufferInfo();
            codecBuffers = new CodecBufferCompatWrapper(codec);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no surface exists.
     */
    public final void releaseInputSurface() {
        if (inputSurface == null) {
            return;
        }
        inputSurface.release();
        inputSurface = null;
        Logger2.info("TransitionVideoDecoder","inputSurfaceRelease  ");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int renderNextFrame() {
        if (decodeFrame() >= 0) {
            latchFrame();
            return getTextureId2();// 获取纹理的纹理ID
        }
        return -1;
    }

    /**
     * The 4x4 matrix from the SurfaceTexture, refreshed on each latchFrame.
     */
    public float[] transformMatrix = new float[16];


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int decodeFrame() {
        if (!inited.get() || endOfOutputStream) {
            Logger2.error("TransitionVideoDecoder","Not inited yet.mInited " + inited + " mEndOfOutputStream " +
                    endOfOutputStream);
            return -1;
        }
        // Counts only the empty output polls, across the whole call.
        int tryAgainTime = 0;
        int outputIndex;


        while (!endOfOutputStream) {

            try {
                if (!endOfInputStream) {
                    //从输入队列中拿到一个可用的buffer，从关联的索引
                    int inputIndex = codec.dequeueInputBuffer(100);
                    //如果index不小于零，则代表有可用的buffer
                    if (inputIndex >= 0) {

                        //获取此buffer
                        inputBuffer = codecBuffers.getInputBuffer(inputIndex);

                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        long presentationTimeUs = extractor.getSampleTime();

                        // 1: the sample is codec config data, 2: the current stream ends here
                        int codecChanged = extractor.videoChangedType();
                        // Config data and the stream-switch marker are queued with time 0, and the
                        // extractor is not advanced for either. The marker does not set
                        // endOfInputStream, so input keeps being fed afterwards.
                        if (codecChanged == 1) {
                            codec.queueInputBuffer(inputIndex, 0, sampleSize,
                                    0,
                                    MediaCodec.BUFFER_FLAG_CODEC_CONFIG);

                        } else if (codecChanged == 2) {
                            codec.queueInputBuffer(inputIndex, 0, 0,
                                    0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                        } else {
                            //如果有帧数据，设置序列帧标志
                            int flag = 0;
                            //如果读取帧数据失败，则设置结束标志
                            if (sampleSize < 0 || presentationTimeUs == -1L) {
                                // A negative size cannot be queued, so the end-of-stream buffer is
                                // sent empty and no further input is read.
                                flag = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                sampleSize = 0;
                                endOfInputStream = true;
                                Logger2.info("TransitionVideoDecoder","TransitionVideoDecoder mEndOfInputStream true.");
                            }
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs,
                                    flag);

                            // Runs after every normal sample, including the final end-of-stream
                            // one.
                            extractor.advance();

                        }
                    }
                }
                //从输出队列中拿到一个可用的缓存索引
                outputIndex = codec.dequeueOutputBuffer(bufferInfo, 100);
                if (outputIndex >= 0) {
                    // A buffer flagged end of stream is still rendered and its texture id
                    // returned. Later calls then stop at the entry check.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        endOfOutputStream = true;
                        Logger2.info("TransitionVideoDecoder","TransitionVideoDecoder mEndOfOutputStream true. ");
                    }
                    // render the decoded frame to the input surface
                    codec.releaseOutputBuffer(outputIndex, true);

                    // This is the surface's fixed texture id, not an id for this particular frame.
                    // It is -1 only when no input surface exists.
                    int textureId = getTextureId2();
                    if (textureId == -1) {
                        Logger2.error("TransitionVideoDecoder","TransitionVideoDecoder decodeFrame: getTextureId() -1 ");
                    }
                    return textureId;
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = codec.getOutputFormat();

                    // Crop bounds are inclusive: crop-left 0 and crop-right 1919 give 1920.
                    // Likewise a 1088-high buffer with crop-bottom 1079 yields height 1080.
                    width = format.getInteger("width");
                    if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
                        width = format.getInteger("crop-right") + 1 - format.getInteger("crop-left");
                    }

                    height = format.getInteger("height");
                    if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
                        height = format.getInteger("crop-bottom") + 1 - format.getInteger("crop-top");
                    }

                    Logger2.info("TransitionVideoDecoder","TransitionVideoDecoder INFO_OUTPUT_FORMAT_CHANGED . width " + width +
                            " height " + height);
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    //这个API在Android 5.0中已经弃用
                    Logger2.info("TransitionVideoDecoder","TransitionVideoDecoder INFO_OUTPUT_BUFFERS_CHANGED .");
                    // The old buffer array is stale after this signal, so the wrapper is rebuilt
                    // from the codec.
                    codecBuffers = new CodecBufferCompatWrapper(codec);
                } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    //超时
                    if (++tryAgainTime == 20) {
                        return -1;
                    }
                    if (endOfInputStream) {
                        return -1;
                    }
                    Logger2.info("TransitionVideoDecoder","TransitionVideoDecoder INFO_TRY_AGAIN_LATER .tryAgainTime ");
                } else {
                    // Other negative codes are only logged, and the loop polls again.
                    Logger2.info("TransitionVideoDecoder","TransitionVideoDecoder Unknown  outputIndex " + outputIndex);
                }
            } catch (Exception e) {
                Logger2.error("TransitionVideoDecoder","error Exception: " + e + ", Message " + e.toString());
                return -1;
            }
        }
        Logger2.error("TransitionVideoDecoder","TransitionVideoDecoder decodeFrame: return -1 ");
        return -1;
    }

    /**
     * @param dataSource
     * @return true 表示有可用的track
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean setDataSource(MediaExtractor dataSource) {
        extractor = dataSource;
        for (int i = 0; i < extractor.getTrackCount(); ++i) {
            MediaFormat currentMediaFormat = extractor.getTrackFormat(i);
            String mime = currentMediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video")) {
                extractor.selectTrack(i);
                mediaFormat = currentMediaFormat;
                width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                mimeType = mime;
                durationUs = mediaFormat.getLong(MediaFormat.KEY_DURATION);

                // For example, 1920x1080 allocates 1920*1080*4 = 8,294,400 bytes.
                inputBuffer = ByteBuffer.allocate(width * height * 4);

                return true;
            }
        }
        if (extractor instanceof MediaExtractorCompositor && codec instanceof MediaExtractorCompositorListener) {
            ((MediaExtractorCompositor) extractor).setListener((MediaExtractorCompositorListener) codec);
        }
        return false;
    }

    /**
     * Has no effect unless the codec is the compositing wrapper.
     */
    public void setCodecCacheDisabled(boolean val) {
        if (codec instanceof MediaCodecWrapperCompositor) {
            ((MediaCodecWrapperCompositor) codec).disableCacheCodec(val);
        }
    }

    /**
     * An uninitialised decoder also reports finished.
     */
    public boolean isFinished() {
        return endOfOutputStream || !(inited.get());
    }

    public int getTextureId2() {
        return inputSurface == null ? -1 : inputSurface.getTextureId();
    }

    /**
     * Setting this to true makes decodeFrame return -1 at once until seekTo clears it.
     */
    public void setEndOfOutputStream(boolean endOfOutputStream) {
        this.endOfOutputStream = endOfOutputStream;
    }


    public String getLabel() {
        return label;
    }
}

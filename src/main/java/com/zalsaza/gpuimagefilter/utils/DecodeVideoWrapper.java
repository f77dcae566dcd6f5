/*
 * Decodes the video track of a file one frame at a time with MediaCodec and returns the id of the
 * external GL texture that holds the decoded frame. initVideoExtractor selects the first video
 * track and starts a handler thread. createDecoder then has that thread build the SurfaceTexture
 * and Surface, blocks until they exist, and points the decoder's output at that Surface.
 * decodeFrame feeds samples to the decoder and, through frameLock, waits for onFrameAvailable
 * before latching the image; seekTo flushes the decoder and decodes again from a sync frame.
 * destroy tears down the extractor, the decoder, the surface and the thread, in that order.
 */
package com.zalsaza.gpuimagefilter.utils;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.zalsaza.svplayer.CodecBufferCompatWrapper;
import com.zalsaza.svplayer.MediaCodecWrapper;
import com.zalsaza.toolbox.gles.utils.ExternalTexture;
import com.zalsaza.toolbox.gles.utils.GLTexture;
import com.zalsaza.toolbox.gles.utils.GlTracer;
import app.log3.Logger2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class DecodeVideoWrapper implements SurfaceTexture.OnFrameAvailableListener {


    public boolean started = false;

    public int videoWidth;


    public int videoHeight;

    /**
     * Degrees taken from the track's KEY_ROTATION; stays 0 when the format has no such key.
     */
    public int rotation = 0;

    /**
     * Allocated at 4 bytes per pixel in initVideoExtractor, so 1280x720 gives 3,686,400 bytes.
     * decodeFrame replaces it with the codec's current input buffer and treats null as not ready.
     * destroy sets it to null.
     */
    public ByteBuffer pixelBuffer;

    /**
     * 4x4 texture transform that getTransformMatrix refills after every updateTexImage in
     * awaitNewImage.
     */
    public float[] transformMatrix = new float[16];

    /**
     * Created in setupInputSurface; its texture id backs the SurfaceTexture and is the value
     * decodeFrame returns.
     */
    public ExternalTexture surfaceTextureHelper;

    /**
     * Bound to handlerThread's looper. Message 100 builds the surface and message 101 releases it,
     * so both run on that thread.
     */
    public Handler handler;

    public HandlerThread handlerThread;
    public GLTexture videoTexture;
    public String mimeType;
    public MediaExtractor extractor;
    public MediaFormat trackFormat;
    public long durationUs;
    public MediaCodecWrapper decoder;
    public MediaCodec.BufferInfo bufferInfo;
    public CodecBufferCompatWrapper codecBufferWrapper;
    /**
     * Set once the extractor has no more samples and the end-of-stream flag has been queued;
     * seekTo clears it.
     */
    public boolean endOfInputStream = false;
    /**
     * Set when the decoder emits a buffer carrying the end-of-stream flag; decodeFrame returns -1
     * from then until seekTo clears it.
     */
    public boolean endOfOutputStream = false;

    //开始和结束播放时间，ms
    public long startTime;
    /**
     * startTime plus the track duration in ms; startTime 0 and durationUs 5,000,000 give 5000.
     */
    public long endTime;

    /**
     * While false, decodeFrame and seekTo log an error and return -1.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);


    /**
     * Guards frameAvailable, the handshake between the SurfaceTexture callback on the handler
     * thread and the decoding thread waiting in awaitNewImage.
     */
    public Object frameLock = new Object();
    public boolean frameAvailable = false;

    /**
     * Guards surfaceReady, the handshake between the caller and the handler thread that creates or
     * releases the surface.
     */
    public Object surfaceLock = new Object();
    public boolean surfaceReady = false;

    // the texture receives frames from the decoder
    public SurfaceTexture surfaceTexture;

    // the surface from surface texture is used by the decoder as its output
    public Surface surface;
    // bypassFrameSync : bypass frame sync
    public boolean bypassFrameSync = false;

    /**
     * With bypassSync true, onFrameAvailable does nothing and awaitNewImage latches the texture
     * without waiting.
     */
    public DecodeVideoWrapper(boolean bypassSync) {
        bypassFrameSync = bypassSync;
    }

    /**
     * Raises the flag and wakes awaitNewImage. If the flag is still set, the previous frame was
     * never consumed, and that case is only logged.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (bypassFrameSync)
            return;
        synchronized (frameLock) {
            if (frameAvailable) {
                Logger2.e("DecodeVideoWrapper", "mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /**
     * Must follow initVideoExtractor, because that method creates the handler. The SurfaceTexture
     * is built on the handler thread, so its frame callbacks arrive on that looper rather than on
     * the decoding thread. Each wait lasts at most 2.5 s; a timeout or an interrupt forces
     * surfaceReady to true, so the caller continues even if no surface was made. With no handler,
     * nothing is posted and the loop ends after the first timeout.
     */
    public final void setupInputSurface() {
        surfaceTextureHelper = new ExternalTexture(true);
        if (handler != null) {
            handler.sendEmptyMessage(100);
        }
        synchronized (surfaceLock) {
            while (!surfaceReady) {
                try {
                    surfaceLock.wait(2500);
                    if (!surfaceReady) {
                        surfaceReady = true;
                        Logger2.e("DecodeVideoWrapper", "frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    surfaceReady = true;
                    Logger2.e("DecodeVideoWrapper", "inputSurfaceSetup failed");
                }
            }
        }
    }

    /**
     * Blocks for at most 2 s per wait. A timeout or an interrupt is treated as an arrived frame,
     * so the method always returns. Clearing the flag makes the next call wait for a newer frame.
     * updateTexImage must run on the thread that owns the GL context of the external texture.
     */
    public void awaitNewImage() {

        if (!bypassFrameSync) {
            synchronized (frameLock) {
                while (!frameAvailable) {
                    try {
                        // Wait for onFrameAvailable() to signal us, with a timeout in case
                        // it never arrives.
                        frameLock.wait(2000);
                        if (!frameAvailable) {
                            frameAvailable = true;
                            Logger2.e("DecodeVideoWrapper", "awaitNewImage frame wait timed out");
                        }
                    } catch (InterruptedException ie) {
                        frameAvailable = true;
                        Logger2.e("DecodeVideoWrapper", "awaitNewImage failed");
                    }
                }
                frameAvailable = false;
            }
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
    }


    /**
     * Returns false if setDataSource throws, and then no handler thread is started. Otherwise it
     * selects only the first track whose MIME starts with "video". An IllegalArgumentException
     * from a missing key is logged and leads to false, but the handler thread is still started.
     */
    @TargetApi(16)
    public boolean initVideoExtractor(String videoPath) {
        extractor = new MediaExtractor();
        boolean find = false;
        try {
            extractor.setDataSource(videoPath);
        } catch (IOException e) {
            Logger2.e("DecodeVideoWrapper", "Exception: " + e.getMessage());
            return false;
        }
        try {
            for (int trackIndex = 0; trackIndex < extractor.getTrackCount(); trackIndex++) {
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null) {
                    if (mime.startsWith("video")) {
                        extractor.selectTrack(trackIndex);
                        trackFormat = format;
                        videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                        videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                        if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                            rotation = format.getInteger(MediaFormat.KEY_ROTATION);
                        }
                        mimeType = mime;
                        durationUs = format.getLong(MediaFormat.KEY_DURATION);
                        endTime = startTime + durationUs / 1000;
                        pixelBuffer = ByteBuffer.allocate(videoWidth * videoHeight * 4);

                        find = true;

                        Logger2.i("DecodeVideoWrapper", "initVideoExtractor videoWidth:" + videoWidth + ", videoHeight:" + videoHeight);
                        break;
                    }
                }
            }

        } catch (IllegalArgumentException ex) {
            Logger2.i("DecodeVideoWrapper", "initVideoExtractor path:" + videoPath + ", ex:" + ex.getMessage());
        }
        handlerThread = new HandlerThread("FrameAvailableThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Runs on the handler thread; setting surfaceReady under the lock releases
                    // setupInputSurface.
                    case 100:
                        surfaceTexture = new SurfaceTexture(surfaceTextureHelper.getTextureId());
                        surface = new Surface(surfaceTexture);
                        surfaceTexture.setOnFrameAvailableListener(DecodeVideoWrapper.this);
                        synchronized (surfaceLock) {
                            surfaceReady = true;
                            surfaceLock.notifyAll();
                        }
                        Logger2.i("DecodeVideoWrapper", "FrameAvailableThread init surface");
                        break;
                    // Releases the Surface before its SurfaceTexture, then clears surfaceReady so
                    // the wait in releaseInputSurface ends.
                    case 101:
                        if (surface != null) {
                            surface.release();
                            surface = null;
                        }
                        if (surfaceTexture != null) {
                            surfaceTexture.release();
                            surfaceTexture = null;
                        }
                        synchronized (surfaceLock) {
                            surfaceReady = false;
                            surfaceLock.notifyAll();
                        }
                    default:
                        break;
                }
            }
        };
        return find;
    }

    /**
     * Acts only when no decoder exists and returns false otherwise. Needs mimeType and trackFormat
     * from initVideoExtractor. Configuring with surface makes the output buffers render into the
     * SurfaceTexture. Any exception is logged and yields false; if it happens after the
     * constructor, decoder stays non-null and later calls also return false.
     */
    @TargetApi(16)
    public boolean createDecoder() {
        if (decoder == null) {
            setupInputSurface();
            try {
                decoder = new MediaCodecWrapper(mimeType);
                Logger2.i("DecodeVideoWrapper", "Create MIME " + mimeType + ", Decoder : " + decoder.getName());
                decoder.configure(
                        trackFormat,
                        surface, null, 0);
                decoder.start();
                bufferInfo = new MediaCodec.BufferInfo();
                codecBufferWrapper = new CodecBufferCompatWrapper(decoder);
                return true;
            } catch (Exception e) {
                Logger2.e("DecodeVideoWrapper", "Exception :" + e.getMessage());
            }
            return false;
        }
        return false;
    }

    /**
     * Requires a live extractor. The decoder is released in finally even when stop throws
     * IllegalStateException. The surface and thread go next, then the GL texture.
     */
    @TargetApi(16)
    public void destroy() {
        Logger2.i("DecodeVideoWrapper", "DecodeVideoWrapper destroy");
        extractor.release();
        extractor = null;
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (IllegalStateException ex) {
                Logger2.e("DecodeVideoWrapper", "Decode video wrapper ex:" + ex.getMessage());
            } finally {
                decoder.release();
                decoder = null;
            }
        }
        releaseInputSurface();
        pixelBuffer = null;
        releaseVideoTexture();
    }

    /**
     * Sized from the current videoWidth and videoHeight, which a format change in decodeFrame can
     * update.
     */
    public void initVideoTexture() {
        GlTracer.trace("initVideoTexture begin");
        videoTexture = new GLTexture(videoWidth, videoHeight);
        GlTracer.trace("initVideoTexture end");
    }

    /**
     * 获取当前视频时间戳
     */
    public long getSampleTime() {
        return extractor.getSampleTime();
    }

    /**
     * Loops until one output buffer is rendered. Each pass queues at most one input sample and
     * polls the output for 1 ms. It returns the texture id for a rendered buffer, including the
     * final end-of-stream buffer, and returns -1 when not ready, at end of stream or on any
     * exception.
     */
    @TargetApi(16)
    public int decodeFrame() {
        if (!initialized.get() || endOfOutputStream || pixelBuffer == null) {
            Logger2.e("DecodeVideoWrapper", "Not inited yet.");
            return -1;
        }

        int inputIndex, outputIndex;
        while (!endOfOutputStream) {
            try {
                // 把数据从extractor中读出来
                if (!endOfInputStream) {
                    inputIndex = decoder.dequeueInputBuffer(1000);
                    if (inputIndex >= 0) {
                        pixelBuffer = codecBufferWrapper.getInputBuffer(inputIndex);
                        int sampleSize = extractor.readSampleData(pixelBuffer, 0);
                        int flag = 0;
                        long presentationTimeUs = extractor.getSampleTime();
                        // At end of input an empty buffer carrying the end-of-stream flag is
                        // queued so the decoder drains its remaining frames.
                        if (sampleSize < 0) {
                            endOfInputStream = true;
                            sampleSize = 0;
                            flag = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            Logger2.i("DecodeVideoWrapper", " mEndOfInputStream true.");
                        }
                        //送到解码器中
                        decoder.queueInputBuffer(
                                inputIndex,
                                0,
                                sampleSize,
                                presentationTimeUs,
                                flag);
                        extractor.advance();
                    }
                }

                outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 1000);

                if (outputIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        endOfOutputStream = true;
                        Logger2.i("DecodeVideoWrapper", " mEndOfOutputStream true. ");
                    }
                    // Passing true renders the buffer to the Surface, which later triggers
                    // onFrameAvailable.
                    decoder.releaseOutputBuffer(outputIndex, true /* render to surface */);
                    // The end-of-stream buffer may carry no image, so the wait is skipped to avoid
                    // the 2 s timeout.
                    if (!endOfOutputStream) {
                        awaitNewImage();
                    }
                    return surfaceTextureHelper.getTextureId();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Logger2.i("DecodeVideoWrapper", "INFO_OUTPUT_BUFFERS_CHANGED .");
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                    // Subsequent data will conform to new format; take the size, cropped if given.
                    MediaFormat format = decoder.getOutputFormat();
                    // Crop bounds are inclusive: crop-left 0 and crop-right 1919 give width 1920,
                    // and crop-top 0 and crop-bottom 1079 give height 1080 inside a coded height
                    // of 1088.
                    videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
                        videoWidth = format.getInteger("crop-right") + 1 - format.getInteger("crop-left");
                    }
                    videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                    if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
                        videoHeight = format.getInteger("crop-bottom") + 1 - format.getInteger("crop-top");
                    }
                    Logger2.i("DecodeVideoWrapper", "INFO_OUTPUT_FORMAT_CHANGED . width " + videoWidth + " height " + videoHeight);
                } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    Logger2.i("DecodeVideoWrapper", "INFO_TRY_AGAIN_LATER");
                } else {
                    Logger2.i("DecodeVideoWrapper", "outputIndex info:" + outputIndex);
                }
            } catch (Exception ex) {
                // Any failure ends the loop and makes the method return -1.
                Logger2.e("DecodeVideoWrapper", "Exception: " + ex + ", Message " + ex.getMessage());
                break;
            }
        }
        return -1;
    }

    public void releaseVideoTexture() {
        if (videoTexture != null) {
            videoTexture.release();
            videoTexture = null;
        }
    }

    /**
     * Posts message 101 and waits, at most 2.5 s per wait, for surfaceReady to drop; a timeout or
     * an interrupt forces it false. Only after that wait are pending messages dropped and the
     * thread stopped with quitSafely and joined, so the release message is handled first.
     */
    @TargetApi(18)
    public final void releaseInputSurface() {
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.release();
            surfaceTextureHelper = null;
        }
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
        synchronized (surfaceLock) {
            while (surfaceReady) {
                try {
                    surfaceLock.wait(2500);
                    if (surfaceReady) {
                        surfaceReady = false;
                        Logger2.e("DecodeVideoWrapper", "frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    surfaceReady = false;
                    Logger2.e("DecodeVideoWrapper", "inputSurfaceRelease failed");
                }
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                Logger2.e("DecodeVideoWrapper", "inputSurfaceRelease:" + e.toString());
                e.printStackTrace();
            }
            handler = null;
            handlerThread = null;

        }
    }

    /**
     * pos is in ms and is multiplied by 1000 for the extractor, so 1500 becomes 1,500,000 µs.
     * SEEK_TO_PREVIOUS_SYNC lands on the sync frame at or before that time, so the returned frame
     * can be earlier than pos. flush drops buffers queued before the seek.
     */
    @TargetApi(16)
    public int seekTo(long pos) {
        if (!initialized.get()) {
            Logger2.e("DecodeVideoWrapper", "seek To not init yet");
            return -1;
        }
        try {
            extractor.seekTo(pos * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            decoder.flush();
            endOfInputStream = false;
            endOfOutputStream = false;
        } catch (IllegalStateException ex) {
            Logger2.e("DecodeVideoWrapper", "seek To failed ex:" + ex.getMessage());
            return -1;
        }
        return decodeFrame();
    }

    /**
     * Read again at each onFrameAvailable and awaitNewImage call, so a change applies to the next
     * frame.
     */
    public void setBypassFrameSync(boolean bypass) {
        bypassFrameSync = bypass;
    }
}

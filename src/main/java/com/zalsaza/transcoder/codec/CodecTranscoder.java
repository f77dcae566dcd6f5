/*
 * Runs one transcode through a native transcoder handle, adding a MediaCodecEncoder when the
 * options keep a force flag set. init creates the handle and registers this object as the native
 * log and progress receiver. processTranscode then settles the decoder and encoder flags, prepares
 * the encoder and native side, and blocks until native processing returns; deInit frees the
 * handle. cancel checks the volatile running flag, stops any encoder threads, then cancels
 * natively.
 */
package com.zalsaza.transcoder.codec;

import app.log3.Logger2;
import com.zalsaza.transcoder.TranscoderModels;
import com.zalsaza.transcoder.VideoTranscoder;
import com.zalsaza.transcoder.bridge.FFmpegNative;

public class CodecTranscoder {
    public static final String TAG = "\u10f7";
    /**
     * Zero until init runs and left unchanged by deInit, so running, not this value, tells whether
     * the handle is live.
     */
    public long nativePtr;
    public VideoTranscoder.VideoTranscoderListener listener1 = null;
    public MediaCodecEncoder mediaencoder = null;
    public TranscoderModels.ExportOptions option;
    public volatile boolean running;

    /**
     * Sets both flags first; processTranscode then clears each one according to its own arguments,
     * so the flags reflect only the current call and never values left over from an earlier one.
     */
    public final void forceTranscode(TranscoderModels.ExportOptions option1) {
        option1.forceSoftDecoder = true;
        option1.forceSoftEncoder = true;
    }
    public CodecTranscoder() {

    }

    /**
     * running is cleared before the handle is freed, so a later cancel returns early instead of
     * passing a freed handle to native code.
     */
    public void deInit() {
        running = false;
        FFmpegNative.mfTranscoderDeInit(nativePtr);
    }

    public void init() {
        nativePtr = FFmpegNative.mfCreatTranscoderPtr();
        FFmpegNative.mfRegisterLogcallback(nativePtr, this);
        FFmpegNative.mfSetTranscodeProcessListener(nativePtr, this);
        running = true;
    }

    /**
     * Encoder threads are joined before the native cancel with -502, so the feed and drain loops
     * have already exited when it is issued.
     */
    public void cancel() {
        if (!running) {
            Logger2.verbose(TAG, "onCancelTranscode on null native ptr");
            return;
        }
        MediaCodecEncoder encoder = mediaencoder;
        if (encoder != null)
            encoder.stopThreads();
        FFmpegNative.mfTranscoderCancel(nativePtr, -502);
    }
    /**
     * Returns a negative code before processing: -503 for format 1 with the hardware encoder flag,
     * the encoder's init code, -522 when native MediaCodec setup fails, the native init code, or
     * -520 when the encoder will not start. Otherwise it returns the result of the native wait or
     * process call.
     */
    public int processTranscode(TranscoderModels.ExportOptions mOption, boolean useHwDecoder, boolean useHwEncoder) {
        option = mOption;
        forceTranscode(option);
        if (useHwDecoder) {
            option.forceSoftDecoder = false;
        }
        if (useHwEncoder) {
            if (option.transcoderFormat == 1) {
                return -503;
            }
            option.forceSoftEncoder = false;
        }

        if (listener1 != null) {
            listener1.onTranscoderOption(mOption);
        }

        Logger2.infoFormat(TAG, "onProcessTranscode: inputSize %dx%d inputRotate %f " +
                        "outFormat %d, outFps %d, outBitrate %d, outSize %dx%d",
                mOption.mediaInfo.width, mOption.mediaInfo.height, mOption.mediaInfo.rotation, mOption.transcoderFormat,
                mOption.fps, mOption.bitrate, mOption.width, mOption.height);

        int width = mOption.width;
        int height = mOption.height;
        int halFormat = -1;
        int resultCode = 0;
        // Example: useHwDecoder true and useHwEncoder false leave forceSoftEncoder set, so the
        // encoder is built and the threaded path below runs. If only forceSoftDecoder stays set,
        // the encoder is still built and configured, but the blocking process call is used.
        if (mOption.forceSoftEncoder || mOption.forceSoftDecoder) {
            mediaencoder = new MediaCodecEncoder();
            resultCode = mediaencoder.initCodec(mOption);
            if (resultCode != 0) {
                mediaencoder.releaseCodec();
                mediaencoder = null;
                return resultCode;
            }
            mediaencoder.setEncoderPtr(nativePtr);

            // The aligned size is rounded down, so the native side gets dimensions no larger than
            // requested.
            TranscoderModels.Size2 size2 = mediaencoder.getAlignedSize();
            width = size2.width;
            height = size2.height;
            // Reads the static capability cache, so this must follow a successful initCodec.
            halFormat = mediaencoder.getColorFormat(mOption.transcoderFormat);
            Logger2.infoFormat(TAG, "onProcessTranscode: HwAlignSize %dx%d HwFormat %d", width, height, halFormat);

            resultCode = FFmpegNative.mfTranscoderSetupMediaCodec(nativePtr, mOption.forceSoftDecoder,
                    mOption.forceSoftEncoder, mOption.transcoderFormat, halFormat);
            if (resultCode < 0) {
                mediaencoder.releaseCodec();
                mediaencoder = null;
                return -522;
            }
        }
        // Queue holds three seconds of frames: 30 fps gives 90.
        int queueSize = mOption.fps * 3;
        resultCode = FFmpegNative.mfTranscoderInit(nativePtr, mOption.inputPath, mOption.outputPath,
                width, height, mOption.fps, queueSize, mOption.bitrate, null);
        if (resultCode < 0) {
            if (mediaencoder != null) {
                mediaencoder.releaseCodec();
                mediaencoder = null;
            }
            return resultCode;
        }
        long videoDecodeTimeCost;
        // Only a forced encoder runs the threaded flow: native start, encoder threads, then a
        // blocking wait. Every other case uses the single blocking process call.
        if (mOption.forceSoftEncoder && (mediaencoder != null)) {
            mediaencoder.setCallback(new MediaCodecEncoder.MediaCodecEncoderCallback() {
                @Override
                public void onError(int errCode) {
                    Logger2.error(TAG, "onError: mediacodec errCode = " + errCode);
                    FFmpegNative.mfTranscoderCancel(nativePtr, -521);
                }
            });

            FFmpegNative.mfTranscoderStart(nativePtr);
            if (!mediaencoder.startCodec()) {
                mediaencoder.stopThreads();
                mediaencoder.releaseCodec();
                return -520;
            }
            videoDecodeTimeCost = System.currentTimeMillis();
            resultCode = FFmpegNative.mfTranscoderWait(nativePtr);
            videoDecodeTimeCost = System.currentTimeMillis() - videoDecodeTimeCost;
            Logger2.infoFormat(TAG, "videoEncodeWithMediaCodec: transcode time = %dms ret = %d", videoDecodeTimeCost, resultCode);
            // Threads are joined before release, so neither loop touches the codec after it is
            // freed.
            mediaencoder.stopThreads();
            mediaencoder.releaseCodec();
            mediaencoder = null;
        } else {
            videoDecodeTimeCost = System.currentTimeMillis();
            resultCode = FFmpegNative.mfTranscoderProcess(nativePtr);
            videoDecodeTimeCost = System.currentTimeMillis() - videoDecodeTimeCost;
            Logger2.infoFormat(TAG, "videoEncodeWithMediaCodec: transcode time = %dms ret = %d", videoDecodeTimeCost, resultCode);
        }
        return resultCode;
    }
    public void setListener(VideoTranscoder.VideoTranscoderListener listener) {
        listener1 = listener;
    }
}

/*
 * Holds the export settings for one transcode and checks some of them when they are set.
 * startExport hands the object to the shared TranscodeQueue, whose worker thread calls transcode.
 * transcode reads the source media info and derives the output size, frame rate and bitrate from
 * it and from the custom settings. It then runs a CodecTranscoder on that thread. For H.264,
 * hardware codec errors -520 to -523 switch to a MediaTranscoder run, whose outcome arrives later
 * through IMediaListener. All results reach the caller through VideoTranscoderListener, and
 * cancelExport can stop either path.
 */
package com.zalsaza.transcoder;

import android.content.Context;

import com.zalsaza.api.process.IMediaListener;
import com.zalsaza.api.process.MediaTranscoder;
import com.zalsaza.api.process.WellatoConfig;
import com.zalsaza.mediarecord.utils.MediaUtils;
import app.log3.Logger2;
import com.zalsaza.transcoder.codec.CodecTranscoder;

import java.io.File;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

class DefaultVideoTranscoder implements VideoTranscoder {
    public static final String TAG = "\u210b";

    public Context context;
    public VideoTranscoderListener listener;

    /**
     * 0:h264   1:h265
     */
    public int exportVtFormat = 0;
    public boolean forceSoftDecoder;
    public boolean forceSoftEncoder;
    /**
     * Zero in both customWidth and customHeight means no custom size, so the size computed from
     * the 720x1280 bound is kept.
     */
    public int customWidth;
    public int customHeight;
    /**
     * Only 20, 25, 30 or 60 take effect in transcode; any other value leaves 25.
     */
    public int customFps;
    /**
     * Multiplied by 1024 in transcode and honoured only from 100 to 30000, giving 102400 to
     * 30720000.
     */
    public int customBitrate;


    public String inputPath;
    public String outputPath;

    /**
     * Set only by transcodeSoftware. It is cleared on end, on error or by cancelExport.
     */
    public MediaTranscoder mediaTranscoder;
    /**
     * Non-null only while processTranscode runs on the worker thread; cancelExport reads it from
     * the caller's thread.
     */
    public CodecTranscoder codecTranscoder;

    @Override
    public void setVideoTranscoderListener(VideoTranscoderListener listener) {
        this.listener = listener;
    }

    @Override
    public int setExportVTFormat(int vtFormat) {
        // Any other value returns -500 and keeps the previous format.
        if (vtFormat == 0 || vtFormat == 1) {
            exportVtFormat = vtFormat;
            return 0;
        }
        return -500;
    }

    @Override
    public int forceSoftDeCoder(boolean bForceSoftDecoder) {
        forceSoftDecoder = bForceSoftDecoder;
        return 0;
    }

    @Override
    public int forceSoftEnCoder(boolean bForceSoftEncoder) {
        // The check sees only the format already set. A later setExportVTFormat(1) does not
        // recheck this flag.
        if (bForceSoftEncoder && exportVtFormat == 1) {
            return -503;
        }
        forceSoftEncoder = bForceSoftEncoder;
        return 0;
    }

    @Override
    public void setExportBitrate(int bitrate) {
        customBitrate = bitrate;
    }

    @Override
    public void setExportFps(int fps) {
        customFps = fps;
    }

    @Override
    public void setExportSize(int width, int height) {
        customWidth = width;
        customHeight = height;
    }


    @Override
    public int setInputOutputFilePath(@NotNull String inputPath, @NotNull String outputPath) {
        // Only the input is checked. On -510 both paths keep their previous values.
        if (new File(inputPath).exists()) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
            return 0;
        }
        return -510;
    }

    @Override
    public void startExport() {
        // Returns at once; transcode runs later on the queue's worker thread, after any tasks
        // queued before it.
        TranscodeQueue.getInstance().enqueue(this);
    }

    @Override
    public void cancelExport() {
        // Read into a local because the worker thread may null the field between the check and the
        // call.
        CodecTranscoder codec = codecTranscoder;
        if (codec != null) {
            codec.cancel();
        }
        // On the MediaTranscoder path this method reports -502 INTERRUPT itself, then releases the
        // transcoder and clears the field.
        if (mediaTranscoder != null) {
            if (listener != null) {
                listener.onError(-502, "INTERRUPT");
            }
            mediaTranscoder.cancel();
            mediaTranscoder.release();
            mediaTranscoder = null;
        }
    }

    @Override
    public String formatToString() {
        return String.format(Locale.getDefault(),
                "TranscoderFormat=%d\n"
                        + "ForceSoftDeCoder=%s\n"
                        + "ForceSoftEnCoder=%s\n"
                        + "CustomWidth=%d\n"
                        + "CustomHeight=%d\n"
                        + "CustomFps=%d\n"
                        + "CustomBitrate=%d\n"
                        + "InputVideoPath=%s\n"
                        + "OutputVideoPath=%s\n"
                        + "Ptr=%s",

                exportVtFormat,
                forceSoftDecoder,
                forceSoftEncoder,
                customWidth,
                customHeight,
                customFps,
                customBitrate,

                inputPath,
                outputPath,

                toString()
        );
    }

    public int transcode() {
        // Out-of-range formats fall back to 0, although the setter only stores 0 or 1.
        int vtFormat = exportVtFormat == 0 || exportVtFormat == 1 ? exportVtFormat : 0;

        // A missing media info or missing video codec ends the run with -512 before any codec is
        // created.
        WellatoConfig inputFileMediaInfo = MediaUtils.getMediaInfo(inputPath);
        if (inputFileMediaInfo == null || inputFileMediaInfo.videoCodec == null) {
            if (listener != null) {
                listener.onError(-512, "ERR_FILE_READ");
            }
            return -512;
        }

        // Default bound used when no custom size is set. computeOutputSize matches it to the
        // input's orientation.
        int outVideoWidth = 720;
        int outVideoHeight = 1280;

        TranscoderModels.Size2 size = computeOutputSize(
                inputFileMediaInfo.width,
                inputFileMediaInfo.height,
                outVideoWidth,
                outVideoHeight
        );

        // The custom size is swapped for sources rotated by 90 or 270, so a custom 720x1280 with
        // rotation 90 becomes 1280x720.
        if (customWidth != 0 || customHeight != 0) {
            if (inputFileMediaInfo.rotation == 90 || inputFileMediaInfo.rotation == 270) {
                size.width = customHeight;
                size.height = customWidth;
            } else {
                size.width = customWidth;
                size.height = customHeight;
            }

            // 3840x2160 passes, but 4096x2160 fails on the long side with -500.
            if (Math.max(size.width, size.height) > 3840
                    || Math.min(size.width, size.height) > 2160) {
                if (listener != null) {
                    listener.onError(-500, "ERR_WIDTH_HEIGHT");
                }
                return -500;
            }
        }
        int outFps = 25;
        // A custom rate above the source rate is lowered through computeFps. For example, a custom
        // 30 on a 24 fps source gives computeFps(24) = 25.
        if (customFps == 20 || customFps == 25 || customFps == 30 || customFps == 60) {
            outFps = customFps;
            if (customFps > inputFileMediaInfo.frameRate) {
                outFps = computeFps(inputFileMediaInfo.frameRate);
            }
        }

        Logger2.infoFormat(TAG, "mCustomFps %d, inputFileMediaInfo.frameRate %f outFps %d", customFps, inputFileMediaInfo.frameRate, outFps);

        // Uses exportVtFormat, so an H.265 export gets the 0.7 factor.
        int bitrate = computeBitrate(size.width, size.height, outFps, exportVtFormat);

        // In range, a custom value replaces the computed rate. For example, 2000 becomes 2048000.
        if (customBitrate * 1024 >= 100 * 1024 && customBitrate * 1024 <= 30720000) {
            bitrate = customBitrate * 1024;
        }

        TranscoderModels.ExportOptions options = new TranscoderModels.ExportOptions();
        options.transcoderFormat = vtFormat;
        options.inputPath = inputPath;
        options.outputPath = outputPath;
        options.mediaInfo = inputFileMediaInfo;
        options.width = size.width;
        options.height = size.height;
        options.fps = outFps;
        options.bitrate = bitrate;

        // A new CodecTranscoder is made for each run. processTranscode blocks this thread, and the
        // instance is deinitialized and cleared afterwards, so cancelExport then finds null.
        codecTranscoder = new CodecTranscoder();
        codecTranscoder.setListener(listener);
        codecTranscoder.init();

        int ret = codecTranscoder.processTranscode(options, forceSoftDecoder, forceSoftEncoder);

        codecTranscoder.deInit();
        codecTranscoder = null;
        // Only H.264 runs that fail with a hardware create or encode/decode code switch to
        // transcodeSoftware. Those codes then skip handleReturnCode, so the listener sees no error
        // for them.
        if (options.transcoderFormat == 0) {
            if ((ret == -520) || (ret == -521)
                    || (ret == -522) || (ret == -523)) {
                Logger2.warn(TAG, "hw codec mode error, auto switch to soft codec mode!");
                return transcodeSoftware(options);
            }
        }
        return handleReturnCode(ret);
    }

    /**
     * Returns 0 as soon as the MediaTranscoder is started. The end or error comes later through
     * the listener.
     */
    public final int transcodeSoftware(TranscoderModels.ExportOptions options) {
        options.forceSoftDecoder = false;
        options.forceSoftEncoder = false;

        // Rejects H.265 with -503. transcode calls this method only for format 0.
        if (options.transcoderFormat == 1) {
            if (listener != null) {
                listener.onError(-503, "H265_SOFT_ENCODER_NOT_SUPPORT");
            }
            return -503;
        }

        // Lets the listener see the final size, frame rate and bitrate before the run starts.
        if (listener != null) {
            listener.onTranscoderOption(options);
        }

        mediaTranscoder = new MediaTranscoder(
                context, options.inputPath, options.outputPath, null, true, true
        );

        // The rate is passed in units of 1048576 bits. For example, 1536000 becomes about 1.46.
        mediaTranscoder.setBitrate(options.bitrate / 1048576.0f);
        mediaTranscoder.setOutputSize(options.width, options.height);
        mediaTranscoder.setMediaListener(new IMediaListener() {
            @Override
            public void onProgress(float progress) {
                if (listener != null) {
                    // Converts a fraction to a truncated percentage, so 0.425 becomes 42.
                    listener.onProgress((int) (progress * 100));
                }
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onEnd();
                }
                mediaTranscoder.release();
                mediaTranscoder = null;
            }

            @Override
            public void onExtraInfo(int what, String uri) {

            }

            @Override
            public void onError(int errCode, String msg) {
                if (listener != null) {
                    listener.onError(errCode, msg);
                }
                // The null check is needed because cancelExport may already have released and
                // cleared the field.
                if (mediaTranscoder != null) {
                    mediaTranscoder.release();
                    mediaTranscoder = null;
                }
            }
        });

        mediaTranscoder.start();
        return 0;
    }

    /**
     * A non-negative code reports onEnd and returns 0. Known negative codes are reported by name
     * and returned unchanged. Any other code is reported as it is but returned as -1000; for
     * example, -7 gives onError(-7, "UNKNOWN_ERR") and returns -1000.
     */
    public final int handleReturnCode(int code) {
        Logger2.debug(TAG, "processNativeReturnCode : " + code);
        int result = code;
        if (result >= 0) {
            if (listener != null) {
                listener.onEnd();
            }
            result = 0;
        } else if (result == -502) {
            if (listener != null) {
                listener.onError(-502, "INTERRUPT");
            }
            result = -502;
        } else if (result == -240) {
            if (listener != null) {
                listener.onError(-240, "FILE_WRITE_ERR");
            }
            result = -240;
        } else if (result == -503) {
            if (listener != null) {
                listener.onError(-503, "H265_SOFT_ENCODER_NOT_SUPPORT");
            }
            result = -503;
        } else if (result == -520) {
            notifyError(-520, "HARD_ENCODER_CREATE");
            result = -520;
        } else if (result == -521) {
            notifyError(-521, "HARD_ENCODER_ENCODE");
            result = -521;
        } else if (result == -522) {
            notifyError(-522, "HARD_DECODER_CREATE");
            result = -522;
        } else if (result == -523) {
            notifyError(-523, "HARD_DECODER_DECODE");
            result = -523;
        } else {
            if (listener != null) {
                listener.onError(code, "UNKNOWN_ERR");
            }
            result = -1000;
        }
        return result;
    }

    /**
     * Shrinks the input only when its area exceeds the bound's area; otherwise it returns the
     * input size unchanged, odd values included. For example, 1920x1080 against 720x1280 gives max
     * 1280 and min 720. The width is then 1280 and the height 1280*1080/1920 = 720. The portrait
     * input 1080x1920 gives 720x1280.
     */
    public final TranscoderModels.Size2 computeOutputSize(int inputVideoWidth, int inputVideoHeight, int outVideoWidth, int outVideoHeight) {
        int outTranscodeWidth = inputVideoWidth;
        int outTranscodeHeight = inputVideoHeight;

        if (inputVideoWidth * inputVideoHeight > outVideoWidth * outVideoHeight) {
            int maxBoundary;
            int minBoundary;

            if (inputVideoWidth > inputVideoHeight) {
                maxBoundary = Math.max(outVideoWidth, outVideoHeight);
                minBoundary = Math.min(outVideoWidth, outVideoHeight);
            } else {
                maxBoundary = Math.min(outVideoWidth, outVideoHeight);
                minBoundary = Math.max(outVideoWidth, outVideoHeight);
            }

            outTranscodeWidth = Math.min(inputVideoWidth, maxBoundary);
            // Integer division truncates, which the even rounding below can raise by one.
            outTranscodeHeight = outTranscodeWidth * inputVideoHeight / inputVideoWidth;

            // If scaling by width still leaves the height over its bound, the size is recomputed
            // from the height so both sides fit.
            if (outTranscodeHeight > minBoundary) {
                outTranscodeHeight = Math.min(inputVideoHeight, minBoundary);
                outTranscodeWidth = outTranscodeHeight * inputVideoWidth / inputVideoHeight;
            }

            // round to an even number
            outTranscodeWidth = (outTranscodeWidth + 1) / 2;
            outTranscodeWidth = outTranscodeWidth * 2;

            outTranscodeHeight = (outTranscodeHeight + 1) / 2;
            outTranscodeHeight = outTranscodeHeight * 2;
        }
        return new TranscoderModels.Size2(outTranscodeWidth, outTranscodeHeight);
    }

    public final int computeFps(float inputFps) {
        // Adds one before bucketing. For example, 24 gives 25, which returns 25, and 29.97 gives
        // 30.97, which returns 30. Below 20 the result is truncated, so 14.5 gives 15.
        float fps = inputFps + 1;
        if (fps < 20.0f) {
            return (int) fps;
        } else if (fps >= 20.f && fps < 25.f) {
            return 20;
        } else if (fps >= 25f && fps < 30f) {
            return 25;
        } else if (fps >= 30f && fps < 60f) {
            return 30;
        }
        return 60;
    }

    public final int computeBitrate(int width, int height, int fps, int vtFormat) {
        // 以 1280x720@25fps 对应 1536000 为基准，按像素数和帧率缩放
        int screenSize = width * height;
        // 720x1280 at 30 fps gives 1.0 * 1536000 * 1.2 = 1843200.
        int bitrate = (int) (screenSize / (1280 * 720.0f) * 1.536E06F * (fps / 25.0f));
        if (bitrate < 1536000) {
            bitrate = 1536000;
        } else if (bitrate > 30720000) {
            bitrate = 30720000;
        }

        // The clamp comes before this factor, so an H.265 bitrate can be as low as 1075200. The
        // compound assignment truncates back to int.
        if (vtFormat == 1) {
            bitrate *= 0.7f;
        }
        return bitrate;
    }

    public final void notifyError(int errCode, String msg) {
        if (listener != null) {
            listener.onError(errCode, msg);
        }
    }
}

/*
 * Mutable holders passed between DefaultVideoTranscoder, CodecTranscoder and the listener: Size2
 * carries a width and height, and ExportOptions carries one full transcode setup.
 */
package com.zalsaza.transcoder;

import com.zalsaza.api.process.WellatoConfig;

public final class TranscoderModels {

    /**
     * Width and height pair.
     */
    public static class Size2 {
        public int width;
        public int height;

        public Size2(int w, int h) {
            width = w;
            height = h;
        }
    }

    public static class ExportOptions {
        /**
         * Holds 0 for H.264 or 1 for H.265, as set by setExportVTFormat.
         */
        public int transcoderFormat;
        public boolean forceSoftDecoder;
        public boolean forceSoftEncoder;
        public String inputPath;
        public String outputPath;
        /**
         * Source file info read by MediaUtils.getMediaInfo.
         */
        public WellatoConfig mediaInfo;
        public int width;
        public int height;
        public int fps;
        /**
         * In bits per second, between 102400 and 30720000 as chosen by transcode.
         */
        public int bitrate;
    }

    public static final class UnusedHolder {
    }

    public static final class UnusedMarker {
    }
}

// Stand-in for the OrangeFilter renderer SDK (native, not on Maven Central): NV12 down-sampling in plain Java.
package com.orangefilter;

public class OrangeFilterApi {

    /** Nearest-neighbour scale of an NV12 image (Y plane, then interleaved UV at half size). */
    public static void nv12DownSample(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        if (src == null || dst == null || dstWidth <= 0 || dstHeight <= 0) {
            return;
        }
        for (int y = 0; y < dstHeight; y++) {
            int sy = y * srcHeight / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
                int sx = x * srcWidth / dstWidth;
                int si = sy * srcWidth + sx;
                int di = y * dstWidth + x;
                if (si < src.length && di < dst.length) {
                    dst[di] = src[si];
                }
            }
        }
        int srcUv = srcWidth * srcHeight;
        int dstUv = dstWidth * dstHeight;
        for (int y = 0; y < dstHeight / 2; y++) {
            int sy = y * srcHeight / dstHeight;
            for (int x = 0; x < dstWidth / 2; x++) {
                int sx = x * srcWidth / dstWidth;
                int si = srcUv + sy * srcWidth + sx * 2;
                int di = dstUv + y * dstWidth + x * 2;
                if (si + 1 < src.length && di + 1 < dst.length) {
                    dst[di] = src[si];
                    dst[di + 1] = src[si + 1];
                }
            }
        }
    }
}

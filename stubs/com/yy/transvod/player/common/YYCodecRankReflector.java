// Stand-in for the transvod video SDK (not served): answers the decoder checks from the device's MediaCodecList.
package com.yy.transvod.player.common;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * The SDK's own software decoders are native code that is not here, so "software" means a
 * software decoder that the platform itself lists.
 */
public final class YYCodecRankReflector {
    private static final YYCodecRankReflector INSTANCE = new YYCodecRankReflector();

    private YYCodecRankReflector() {
    }

    public static YYCodecRankReflector Instance() {
        return INSTANCE;
    }

    public boolean isSupportHW264Decode() {
        return hasDecoder("video/avc", true);
    }

    public boolean isSupportHW265Decode() {
        return hasDecoder("video/hevc", true);
    }

    /**
     * @param threads the thread count the SDK would decode with; a platform decoder needs none.
     */
    public boolean isSupportSW265Decode(int threads) {
        return hasDecoder("video/hevc", false);
    }

    private static boolean hasDecoder(String mime, boolean hardware) {
        MediaCodecInfo[] infos;
        try {
            infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        } catch (RuntimeException e) {
            return false;
        }
        if (infos == null) {
            return false;
        }
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder()) {
                continue;
            }
            boolean software = isSoftware(info);
            if (software == hardware) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSoftware(MediaCodecInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isSoftwareOnly();
        }
        String name = info.getName().toLowerCase(java.util.Locale.ROOT);
        return name.startsWith("omx.google.") || name.startsWith("c2.android.");
    }
}

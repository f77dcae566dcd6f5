package com.dorvarex.velsanor.videobeauty.utils;

import log.Logger;

/**
 * Both methods log under the tag VideoBeautyFile: errors go to warn level, warnings to info.
 */
public class WellatoConfig {
    public static void logError(String tag, String msg) {
        Logger.warn("VideoBeautyFile", "[" + tag + "]:" + msg);
    }

    public static void logWarning(String tag, String msg) {
        Logger.info("VideoBeautyFile", "[" + tag + "]:" + msg);
    }
}

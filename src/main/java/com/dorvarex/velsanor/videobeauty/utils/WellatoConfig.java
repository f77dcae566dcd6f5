/*
 * Sends messages to Logger2 under VideoBeautyFile as [tag]:msg; logError logs at warn level,
 * logWarning at info.
 */
package com.dorvarex.velsanor.videobeauty.utils;

import app.log3.Logger2;

public class WellatoConfig {
    public static void logError(String tag, String msg) {
        Logger2.warn("VideoBeautyFile", "[" + tag + "]:" + msg);
    }

    public static void logWarning(String tag, String msg) {
        Logger2.info("VideoBeautyFile", "[" + tag + "]:" + msg);
    }
}

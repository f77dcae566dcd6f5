/*
 * Shared constants: two key strings and a default integer of one.
 */
package com.zalsaza.gpuimagefilter.utils;

public class SoundConstants {
    public static String KEY_SOUND_FILE = "soundFile";
    public static String KEY_ID = "id";
    public static int DEFAULT_VALUE = 1;
}

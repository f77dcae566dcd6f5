/*
 * parseRhythmInfo returns null for every input string, and the nested RhythmMarker declares no
 * members.
 */
package com.zalsaza.gpuimagefilter.utils;

public class RhythmInfoParser {

    public static class RhythmMarker {
    }

    public static RhythmInfo parseRhythmInfo(String jsonString) {
        return null;
    }
}

/*
 * Holds a base time and a list of frames, each a growable list of Float values; the constructor
 * starts the frame list empty.
 */
package com.zalsaza.gpuimagefilter.utils;

import java.util.ArrayList;
import java.util.List;

public class TimestampIndex {

    public long timeBase;
    public List<Samples> frames;

    public static class Samples {
        public List<Float> values;

        public Samples() {
            values = new ArrayList<>();
        }
    }

    public TimestampIndex(long basetime) {
        timeBase = basetime;
        frames = new ArrayList<>();
    }
}

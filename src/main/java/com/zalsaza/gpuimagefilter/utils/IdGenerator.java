/*
 * Process-wide atomic counters for frames, samples and packets; each next method returns the
 * current value and then increments it, so concurrent callers get distinct numbers starting at 0.
 */
package com.zalsaza.gpuimagefilter.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static int sessionId = -1;
    // frame counter
    public static AtomicInteger frameCounter = new AtomicInteger(0);
    // sample counter
    public static AtomicInteger sampleCounter = new AtomicInteger(0);
    // packet counter
    public static AtomicInteger packetCounter = new AtomicInteger(0);

    static public int nextSample() {
        return sampleCounter.getAndIncrement();
    }


    /**
     * Sets the value the next nextFrame call will return.
     */
    static public void setFrameCounter(int value) {
        frameCounter.set(value);
    }


    static public int nextPacket() {
        return packetCounter.getAndIncrement();
    }


    static public int nextFrame() {
        return frameCounter.getAndIncrement();
    }
}

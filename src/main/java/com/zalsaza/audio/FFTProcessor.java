/*
 * Wraps a native instance that analyzes raw audio byte buffers: sample data goes in, frequency
 * values and a volume figure come out. Every public method locks on this object, so the enabled
 * flag and the handle are read and changed together. Native calls take effect only after
 * initialize produces a nonzero handle; release frees it and resets it to zero, after which calls
 * do nothing or return 0 until initialize runs again.
 */
package com.zalsaza.audio;

public class FFTProcessor {
    public boolean enabled = false;
    /**
     * Zero means no native instance exists, and every native call is guarded by that check.
     */
    public long nativeHandle = 0;


    public FFTProcessor() {

    }

    public void setEnabled(boolean enable) {
        synchronized (this) {
            this.enabled = enable;
        }
    }

    public boolean isEnabled() {
        synchronized (this) {
            return this.enabled;
        }
    }

    /**
     * A zero result from create leaves the processor inert.
     */
    public void initialize(int bins) {
        synchronized (this) {
            nativeHandle = create(bins);
        }
    }

    public void processData(byte[] data, int readBytes, int bytesPerSample, int channels) {
        synchronized (this) {
            if (enabled && nativeHandle != 0) {
                process(nativeHandle, data, readBytes, bytesPerSample, channels);
            }
        }
    }

    /**
     * Unlike processData, this ignores the enabled flag.
     */
    public void flushBuffer() {
        synchronized (this) {
            if (nativeHandle != 0) {
                flush(nativeHandle);
            }
        }
    }

    /**
     * Returns the count reported by native code, or 0 when disabled or uninitialized, leaving
     * output untouched.
     */
    public int getFrequencyData(float[] output, int outputSize) {
        synchronized (this) {
            if (enabled && nativeHandle != 0) {
                return frequencyData(nativeHandle, output, outputSize);
            }
        }
        return 0;
    }

    public void release() {
        synchronized (this) {
            if (nativeHandle != 0) {
                destroy(nativeHandle);
                nativeHandle = 0;
            }
        }
    }

    /**
     * Needs only a live handle, so volume is computed even while disabled.
     */
    public int computeVolume(byte[] data, int readBytes, int bytesPerSample, int channels) {
        synchronized (this) {
            if (nativeHandle != 0) {
                return calcVolume(nativeHandle, data, readBytes, bytesPerSample, channels);
            }
        }

        return 0;
    }

    private native long create(int bins);

    private native void process(long handle, byte[] data, int readBytes, int bytesPerSample, int channels);

    private native void flush(long handle);

    private native int frequencyData(long handle, float[] output, int outputSize);

    private native void destroy(long handle);

    private native int calcVolume(long handle, byte[] data, int readBytes, int bytesPerSample, int channels);

}

/*
 * Base class for audio sources: a subclass supplies raw bytes through readRaw, and readFrames
 * delivers them in a target sample rate and channel count, converting through AudioConverter when
 * these differ from the source format. The setup in configure runs lazily on the first readFrames
 * call. It fills any unset target from the source format and creates a converter only when a
 * conversion is needed. A seek is only recorded by requestSeek, then applied at the start of the
 * next readFrames through onSeek, which a subclass overrides to move its read position. Call open
 * first, then setTargetFormat if needed, then readFrames.
 */
package com.zalsaza.audio;

import java.util.Arrays;

public abstract class AudioSource {
    public int   targetSampleRate;
    public int   targetChannels;
    public boolean configured;
    public byte[] buffer;
    public AudioConverter converter;
    public boolean seekPending = false;
    public long seekPosition = 0L;

    /**
     * @param outputBuffer destination buffer
     * @param size Bytes
     * @return -1 on error or end of data, else total bytes read
     */
    public int readFrames(byte[] outputBuffer, int size) throws Exception {
        int readSize;

        configure();

        if (seekPending){
            onSeek(this.seekPosition);
            seekPending = false;
        }

        if (null != converter){
            // Scales the requested output byte count by the ratio of source to target rate times
            // channels. For example, size 4096 with a 22050 Hz mono source and a 44100 Hz stereo
            // target gives 4096*22050*1/(2*44100) = 1024 input bytes. The long cast keeps the
            // product from overflowing int.
            int inBufSize = (int) ((long) size * getSampleRate() * getChannels() / (targetChannels * targetSampleRate));
            if (null == buffer || buffer.length < inBufSize){
                buffer = new byte[inBufSize];
            }

            int bytesRead = readRaw(buffer, inBufSize);
            // A zero or negative raw read is reported as end of data, even if the converter still
            // holds samples.
            if (bytesRead <= 0){
                return -1;
            }

            // Zero-fills a short read so the converter always receives exactly inBufSize bytes,
            // with silence at the tail.
            if (bytesRead != inBufSize){
                Arrays.fill(buffer, bytesRead, inBufSize, (byte)0);
            }

            // The returned count is whatever the converter produced, not bytesRead.
            readSize = converter.convert(buffer, inBufSize, outputBuffer, size);
        }else{
            readSize = readRaw(outputBuffer, size);
        }
        return readSize;
    }

    public abstract long open(String filePath) throws Exception;

    public abstract int getChannels() throws Exception;

    public abstract int getSampleRate() throws Exception;

    public abstract int readRaw(byte[] outputBuffer, int size) throws Exception;
    
    public int getTargetChannels(){
        return targetChannels;
    }

    public int getTargetSampleRate(){
        return targetSampleRate;
    }
    
    public void setTargetFormat(int sampleRateInHz, int numChannels){
        targetChannels = numChannels;
        targetSampleRate = sampleRateInHz;
    }
    
    /**
     * request seek
     * @param time millisecond
     */
    public void requestSeek(long time){
        this.seekPending = true;
        this.seekPosition = time;
    }

    /**
     * seek to the given position; resets the converter if one is in use
     * @param targetTimeMs The target position, measured in milliseconds.
     */
    public void onSeek(long targetTimeMs) throws Exception {
        if (null != converter){
            int srcSampleRate = getSampleRate();
            int numChannels = getChannels();
            converter.release();
            converter.configure(srcSampleRate, numChannels, targetSampleRate, targetChannels);
        }
    }
    
    public void release(){
        if (null != converter){
            converter.release();
            converter = null;
        }
    }
    
    /**
     * Runs once. Changing the target format after configured is set has no effect on the
     * converter.
     */
    public final void configure() throws Exception {
        if (configured){
            return;
        }

        int srcSampleRate = getSampleRate();
        int numChannels = getChannels();
        // A zero target means "not set" and falls back to the source value, so no conversion
        // happens on that axis.
        if (targetChannels == 0){
            targetChannels = numChannels;
        }

        if (targetSampleRate == 0){
            targetSampleRate = srcSampleRate;
        }
        
        if (null != converter){
            converter.release();
            converter = null;
        }

        // With an unknown source format, this returns without setting configured, so the next
        // readFrames call tries again and no converter exists meanwhile.
        if (numChannels == 0 || srcSampleRate == 0){
            return;
        }
        
        if (targetSampleRate != srcSampleRate || targetChannels != numChannels){
            converter = new AudioConverter();
            converter.configure(srcSampleRate, numChannels, targetSampleRate, targetChannels);
        }

        configured = true;
    }

}

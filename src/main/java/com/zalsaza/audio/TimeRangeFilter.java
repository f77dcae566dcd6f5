/*
 * Player that makes no sound: it reads zero bytes, and its seek, stop and release do nothing. It
 * reports playing only while speed is nonzero and the time is in the half-open range from
 * rangeStart to rangeEnd. rangeEnd defaults to 60000 and is replaced by the first onSeek timestamp
 * after each setRangeStart.
 */
package com.zalsaza.audio;

public class TimeRangeFilter extends AbstractAudioPlayer {
    public long rangeStart = 0;
    public long rangeEnd = 60*1000;
    public boolean started;

    public TimeRangeFilter(int maxFrequencyInHz) {
        super(maxFrequencyInHz);
    }

    public void setRangeStart(long time){
        rangeStart = time;
        started = false;
    }

    public void onSeek(final long timeStamp) {
        // Only the first onSeek after setRangeStart sets rangeEnd. Later calls are ignored until
        // setRangeStart clears started again.
        if(!started){
            rangeEnd = timeStamp;
            started = true;
        }
    }

    @Override
    public void seek(final long timeStamp){

    }

    @Override
    public void stop(long stopTime) {

    }

    @Override
    public boolean isPlayingAt(long currentTime)
    {
        return (Float.compare(speed,0.0f) != 0) && ((currentTime >= rangeStart) && (currentTime < rangeEnd));
    }

    @Override
    public boolean reachedStop(long currentTime) {
        return true;
    }

    @Override
    public int read(byte[] outputBuffer, int ofs, long size) {
        int dataSize = 0 ;
        return dataSize;
    }

    @Override
    public void release() {

    }
}

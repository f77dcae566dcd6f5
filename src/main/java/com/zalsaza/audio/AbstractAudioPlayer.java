package com.zalsaza.audio;

/**
 * Base for per-player PCM sources. The default isPlayingAt, setMuted and reset do nothing, and
 * subclasses manage their own stop and seek timing.
 */
public abstract class AbstractAudioPlayer
{
    public static final String TAG = "AudioFilePlayer";

    public int playerId;

    /**
     * Stored only here. Subclasses decide how it affects playback.
     */
    public float    speed = 1.0f;

    public AbstractAudioPlayer(int id){
        playerId = id;
    }

    public boolean isPlayingAt(long time){
        return false;
    }

    public int getPlayerId(){
        return playerId;
    }

    public void setMuted(boolean mute){

    }

    public  void reset(){

    }

    /**
     * Reads an audio frame
     *
     * @param buffer  The destination buffer
     * @param size    The length of buffer, in bytes
     * @param nowInMs The system time in milliseconds
     * @return The bytes number read
     */
    public abstract int read(byte[] buffer, int size, long nowInMs);
    public abstract void stop(long stopTime);
    public abstract void seek(long time);
    public abstract boolean reachedStop(long nowMS);
    public abstract void release();

    public void setSpeed(float speed){
        this.speed = speed;
    }

    public float getSpeed(){
        return speed;
    }
}

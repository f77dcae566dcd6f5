/*
 * Passes through the parent player's audio, but while muted it zeroes the whole buffer and still
 * returns the parent's byte count, so the position keeps advancing silently.
 */
package com.zalsaza.audio;

import java.util.Arrays;

public class MuteAudioPlayer extends FingerMagicAudioPlayer
{

    public boolean mMuted = false;

    public MuteAudioPlayer(int playerId){
        super(playerId);
    }

    @Override
    public int read(byte[] buffer, int size, long nowInMs)
    {
        int ret = super.read(buffer, size, nowInMs);
        if(mMuted && ret > 0){
            Arrays.fill(buffer, (byte)0);
        }
        return ret;
    }

    @Override
    public boolean isPlayingAt(long timeInUs)
    {
        return (mPlayState == PLAY_STATE.PLAY_STATE_PLAYING && Float.compare(speed, 0.0f) != 0);
    }



    @Override
    public void setMuted(boolean mute){
        mMuted = mute;
    }
}

/*
 * Declares the controls of a player for local music items: play, stop, pause, resume and remove a
 * given track, and set the voice volume as a percent. It also reports the current track and its
 * state, the last-played track, and whether music plays.
 */
package com.zennorix.huijiao.music.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zennorix.huijiao.music.model.LocalMusicInfo;

public interface IMusicPlayer {
    void playMusic(@NonNull LocalMusicInfo musicInfo);

    void stopMusic(@NonNull LocalMusicInfo musicInfo);

    void pauseMusic(@NonNull LocalMusicInfo musicInfo);

    void resumeMusic(@NonNull LocalMusicInfo musicInfo);

    void removeMusic(@NonNull LocalMusicInfo musicInfo);

    void setVoiceVolume( int volumePercent);

    int getCurrentMusicState();

    @Nullable
    LocalMusicInfo getCurrentMusic();

    @Nullable
    LocalMusicInfo getLastPlayedMusic();

    boolean isMusicPlaying();

    void initCurrentLocalMusic();

}

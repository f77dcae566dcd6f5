/*
 * Declares a player for sound effects that plays one and reports the current effect and whether it
 * plays.
 */
package com.zennorix.huijiao.music.player;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.music.model.SoundEffectInfo;

public interface ISoundEffectPlayer {
    @Nullable
    SoundEffectInfo getCurrentSoundEffect();

    boolean isSoundEffectPlaying();

    void playSoundEffect(SoundEffectInfo effectInfo);
}

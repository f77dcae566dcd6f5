/*
 * Contract the sound effect panel uses to request the effect list and to start downloading one
 * effect.
 */
package com.zennorix.huijiao.music.music_effect;

import android.content.Context;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.music.model.SoundEffectInfo;

public interface EffectPresenter extends BasePresenter<IEffectView> {

    void loadSoundEffectData();

    void downSoundEffect(Context context, SoundEffectInfo info);
}

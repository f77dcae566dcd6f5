/*
 * Callbacks a presenter uses to give the sound effect panel its loaded list, a load failure, and
 * the outcome of each download.
 */
package com.zennorix.huijiao.music.music_effect;

import com.zennorix.huijiao.music.model.SoundEffectInfo;

import java.util.List;

public interface IEffectView {

    void setSoundEffectData(List<SoundEffectInfo> list);

    void loadSoundEffectDataFailed(String error);

    void downloadProgress(SoundEffectInfo effect);

    void downloadFailed(SoundEffectInfo effect,String error);

    void downloadFinish(SoundEffectInfo effect);

}

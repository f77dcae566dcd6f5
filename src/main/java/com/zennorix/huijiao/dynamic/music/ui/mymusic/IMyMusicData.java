/*
 * Declares access to an ordered list of LocalMusicInfo entries: reading the whole list, lookup by
 * id, the index of an entry, the entry after a given index, and insertion at an index, bulk adding
 * and removal.
 */
package com.zennorix.huijiao.dynamic.music.ui.mymusic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.zennorix.huijiao.music.model.LocalMusicInfo;

import java.util.List;

public interface IMyMusicData {
    @Nullable
    public List<LocalMusicInfo> getMyMusicData();

    @Nullable
    public LocalMusicInfo getMusicDataById(long musicId);

    public int getIndexByMusicData(@NonNull LocalMusicInfo musicInfo);

    /**
     * Returns the following entry paired with its own index, or null, so callers must check for
     * null before using either part.
     */
    @Nullable
    public Pair<LocalMusicInfo, Integer> getNextMusicData(int currentIndex);

    public void addMyMusicData(@NonNull LocalMusicInfo musicInfo, int index);

    public void addMyMusicDatas(@Nullable List<LocalMusicInfo> musicInfoList);

    public void removeMyMusicData(@NonNull LocalMusicInfo musicInfo);
}

/*
 * Defines the operations the fragment drives to load, delete, download and cache library entries.
 * Results return through the attached IMyMusicView and the registered IMyMusicDataListener
 * instances. getLastLoadDataTime backs the fragment's one-minute staleness check.
 */
package com.zennorix.huijiao.music.server.mymusic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.music.model.IDownloadInfo;
import com.zennorix.huijiao.music.model.LocalMusicInfo;

public interface MyMusicPresenter extends BasePresenter<IMyMusicView> {
    void loadMyMusicListData(String userZoneAreaCode);

    void deleteMyMusicData(LocalMusicInfo deleteInfo);

    void downloadMusic(Context context, LocalMusicInfo downloadInfo);

    void saveUploadLocalMusicData(@NonNull IDownloadInfo uploadLocalMusicInfo);

    void addMyMusicDataListener(@NonNull IMyMusicDataListener cacheDataListener);

    void removeMyMusicDataListener(@NonNull IMyMusicDataListener cacheDataListener);

    long getLastLoadDataTime();

    void deleteMusicDb(long musicId);
}

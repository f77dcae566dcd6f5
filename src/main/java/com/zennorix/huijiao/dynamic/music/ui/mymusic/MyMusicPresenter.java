/*
 * Contract for the logic behind the library screen: it is attached to an IMyMusicView, takes load,
 * delete, download and upload-save requests, and reports list and delete results to registered
 * IMyMusicDataListener instances.
 */
package com.zennorix.huijiao.dynamic.music.ui.mymusic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.music.model.IDownloadInfo;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.server.mymusic.IMyMusicView;

public interface MyMusicPresenter extends BasePresenter<IMyMusicView>{
    /**
     * 加载我的曲库列表数据
     *
     * @param from  数据来源
     */
    public void loadMyMusicListData(String from);

    public void addMyMusicDataListener(@NonNull IMyMusicDataListener listener);

    public void removeMyMusicDataListener(@NonNull IMyMusicDataListener listener);

    /**
     * The fragment subtracts this from System.currentTimeMillis(), so it must be in milliseconds
     * on that clock.
     */
    public long getLastLoadDataTime();

    public void deleteMyMusicData(LocalMusicInfo musicInfo);

    public void downloadMusic(Context context, LocalMusicInfo musicInfo);

    public void saveUploadLocalMusicData(@NonNull IDownloadInfo downloadInfo);

    public void deleteMusicDb(long musicId);
}

/*
 * Callbacks a view registers to hear whether the library list loaded or failed, whether a deletion
 * succeeded or failed, and about download events; `from` tags the request's source.
 */
package com.zennorix.huijiao.dynamic.music.ui.mymusic;

import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.server.MusicDownloadEvent;

import java.util.List;

public interface IMyMusicDataListener {
    public void setMyMusicListData(List<LocalMusicInfo> musicList, String from);

    public void loadMyMusicListDataFail(String from);

    public void deleteMyMusicSuccess(LocalMusicInfo musicInfo);

    public void deleteMyMusicFailed(LocalMusicInfo musicInfo);

    public void onReceiveMusicDownloadEvent(MusicDownloadEvent event);
}

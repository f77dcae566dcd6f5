/*
 * Contract for saving, listing, deleting and clearing downloaded-music records, keyed by channel
 * id, with deletes also by song id.
 */
package com.zennorix.huijiao.manager;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.music.model.DownloadMusicDbInfo;

import java.util.ArrayList;

public interface ILiveMusicDownloadDb{
    void saveDownloadMusicDbData(DownloadMusicDbInfo info);
    @Nullable
    ArrayList<DownloadMusicDbInfo> getDownloadMusicDbData(int channelId);
    void deleteDownloadMusicDbData(int channelId,long songId);
    void clearDownloadMusicDbData(int channelId);
}

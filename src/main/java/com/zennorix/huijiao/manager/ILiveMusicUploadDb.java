/*
 * Defines per-user storage for uploaded-music records: save one record, delete one by user and
 * audio id, clear all of a user's records, or list them.
 */
package com.zennorix.huijiao.manager;

import com.zennorix.huijiao.music.model.UploadMusicDbInfo;

import java.util.ArrayList;

public interface ILiveMusicUploadDb {
    void saveUploadMusicData(UploadMusicDbInfo uploadMusicDbInfo);

    void clearUploadMusicData(int userId);

    void deleteUploadMusicData(int userId, long audioId);

    ArrayList<UploadMusicDbInfo> getUploadMusicData(int userId);
}

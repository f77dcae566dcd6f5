/*
 * Contract for uploading local music: callers start uploads, query one in progress by id, and
 * register IUploadMusicListener objects for finish, progress and failure callbacks instead of a
 * typed view.
 */
package com.zennorix.huijiao.music.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.music.model.LocalMusicInfo;

public interface IUploadMusicPresenter extends BasePresenter<Object> {
    /**
     * 上传本地音乐到服务器
     */
    void uploadMusic(LocalMusicInfo localMusicInfo);

    boolean isUploading(long localId);

    /**
     * Returns null when no upload matches the given id.
     */
    @Nullable
    LocalMusicInfo getUploadingDataById(long musicId);

    void addUploadMusicListener(@NonNull IUploadMusicListener listener);

    void removeUploadMusicListener(@NonNull IUploadMusicListener listener);
}

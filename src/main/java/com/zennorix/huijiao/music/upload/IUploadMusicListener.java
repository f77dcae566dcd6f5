package com.zennorix.huijiao.music.upload;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.music.model.LocalMusicInfo;

/**
 * Reports upload results per local song. pubMusicInfo in uploadFinish may be null, so check it
 * before use.
 */
public interface IUploadMusicListener {
    /**
     * 上传成功回调
     * @param localMusicInfo 对应的本地歌曲数据,用来更新上传歌曲列表
     */
    void uploadFinish(LocalMusicInfo localMusicInfo, @Nullable LocalMusicInfo pubMusicInfo);

    /**
     * 上传进度回调
     * @param localMusicInfo 对应的本地歌曲数据
     */
    void uploadProgress(LocalMusicInfo localMusicInfo);

    /**
     * 上传失败回调
     * @param localMusicInfo 对应的本地歌曲数据
     * @param msg 失败原因
     */
    void uploadFailed(LocalMusicInfo localMusicInfo, String msg);
}

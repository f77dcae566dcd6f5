package com.zennorix.huijiao.music.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zennorix.huijiao.music.model.IDownloadInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 下载数据的model
 */

public interface IDownloadDataModel {
    /**
     * 获取下载中的数据
     * @return
     */
    @Nullable
    List<IDownloadInfo> getDownloadDataList();
    /**
     * 实际下载资源
     * @param downLoadInfo
     * @param fileDownloader
     * @param appContext
     */
    void downloadBs2File(@NonNull WeakReference<Context> appContext, @NonNull final IDownloadInfo downLoadInfo,
                         @NonNull final BaseDownloadResourceManager fileDownloader);
    /**
     * 保存本地上传的下载数据
     * @param downLoadInfo
     * @param resourceManager
     */
    void saveUploadLocalMusicData(@NonNull IDownloadInfo downLoadInfo, @NonNull BaseDownloadResourceManager resourceManager);

    /**
     * 增加下载数据监听
     * @param downloadDataListener
     */
    void addDownloadDataListener(@NonNull IDownloadDataListener downloadDataListener);
    /**
     * 取消下载数据监听
     * @param downloadDataListener
     */
    void removeDownloadDataListener(@NonNull IDownloadDataListener downloadDataListener);
    /**
     * 根据musicId获取正在下载的song
     * @param musicId
     * @return
     */
    @Nullable
    IDownloadInfo getDownloadingDataById(long musicId);
    /**
     * 获取下载数据的下载状态
     * @param id
     * @return
     */
    int getDownloadDataStateById(long id);

}

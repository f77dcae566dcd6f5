/*
 * Presenter contract over the download list: it returns the items still downloading, starts a bs2
 * download for one item and looks up an item or its state by music id. It also saves a locally
 * uploaded song as download data and adds or removes download data listeners. IDownloadDataModel
 * offers the same operations, but here no resource manager is passed and the context is a plain
 * Context rather than a WeakReference.
 */
package com.zennorix.huijiao.music.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.music.model.IDownloadInfo;

import java.util.List;

public interface IDownloadPresenter extends BasePresenter<Object> {
    /**
     * 获取下载中的数据
     * @return
     */
    @Nullable
    List<IDownloadInfo> getDownloadDataList();
    /**
     * 实际下载资源
     * @param downLoadInfo 需要下载的数据
     */
    void downloadBs2File(Context appContext, final IDownloadInfo downLoadInfo);

    /**
     * 获取下载状态
     * @param musicId
     * @return
     */
    int getDownloadDataStateById(long musicId);

    /**
     * 根据musicId获取正在下载的song
     * @param musicId
     * @return
     */
    @Nullable
    IDownloadInfo getDownloadingDataById(long musicId);
    /**
     * 保存本地上传的下载数据
     * @param downLoadInfo
     */
    void saveUploadLocalMusicData(@NonNull IDownloadInfo downLoadInfo);


    /**
     * 增加监听
     * @param downloadDataListener
     */
    void addDownloadDataListener(@NonNull IDownloadDataListener downloadDataListener);
    /**
     * 取消下载数据监听
     * @param downloadDataListener
     */
    void removeDownloadDataListener(@NonNull IDownloadDataListener downloadDataListener);
}

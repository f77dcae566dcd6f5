/*
 * Copies a finished bs2 download into the downloader's download directory under the item's save
 * file name, then reports the result. saveBs2FileResource only queues realSaveBs2FileResource on a
 * TaskExecutor worker, so the file work runs off the caller's thread. Every outcome is posted back
 * to the main thread through SaveBs2FileCallback, after the item's state is set: 2 with progress
 * 100 and the local path on success, -1 on failure.
 */
package com.zennorix.huijiao.music.download;

import android.support.annotation.NonNull;

import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.music.model.IDownloadInfo;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.io.File;

/**
 * 下载资源管理类
 */

public abstract class BaseDownloadResourceManager extends FileDownloader {

    /**
     * 将bs2文件保存到指定文件夹
     * @param downLoadInfo
     * @param bs2FilePath
     * @param callback
     */
    public void saveBs2FileResource(@NonNull final IDownloadInfo downLoadInfo, @NonNull final String bs2FilePath,
                                    @NonNull final SaveBs2FileCallback callback) {
        // Returns at once, and the copy and all IDownloadInfo updates happen later on the worker,
        // so the caller must not expect the item to have changed when this returns.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                realSaveBs2FileResource(downLoadInfo, bs2FilePath, callback);
            }
        });
    }


    /**
     * 将资源保存到本地
     * @param downLoadInfo
     * @param bs2FilePath
     * @param callback
     */
    protected void realSaveBs2FileResource(@NonNull final IDownloadInfo downLoadInfo,
                                           @NonNull String bs2FilePath, @NonNull final SaveBs2FileCallback callback) {
        //下载完成,将文件复制到中转文件夹
        String fileName = downLoadInfo.getSaveFileName();
        LogUtil.d("music-BaseDownloadResource", "realSaveBs2FileResource fileName:" + fileName);
        File copyFile = new File(getDownloadDir(), fileName);
        // An existing target counts as success without touching the source: nothing is copied or
        // deleted, and nothing checks that its content matches this download.
        if (copyFile.exists()) {//目标文件夹内已经存在文件
            // The fields are set before the callback is posted, so onSaveSuccess sees progress
            // 100, state 2 and the final path.
            downLoadInfo.setProgress(100f);
            downLoadInfo.setState(2);
            downLoadInfo.setLocalPath(copyFile.getAbsolutePath());
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSaveSuccess(downLoadInfo);
                }
            });
        } else {//目标文件夹内不存在文件，需要复制
            File bs2File = new File(bs2FilePath);
            LogUtil.d("music-BaseDownloadResource", "");
            // A missing source or one of length 0 is reported as an error and never copied, so an
            // empty download never becomes the saved file.
            if (bs2File.exists() && bs2File.length() > 0) {
                boolean isCopySuccess = FileUtil.fileChannelCopy(bs2File, copyFile);
                if (isCopySuccess) {
                    // The source file is removed right after the copy, so it does not stay
                    // on disk for the rest of the process.
                    bs2File.delete();//复制成功后删除下载目录内的源文件
                    downLoadInfo.setLocalPath(copyFile.getAbsolutePath());
                    downLoadInfo.setProgress(100f);
                    downLoadInfo.setState(2);
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSaveSuccess(downLoadInfo);
                        }
                    });
                    LogUtil.d("music-BaseDownloadResource", "realSaveBs2FileResource 复制成功 " + copyFile.getAbsolutePath());
                } else {
                    // On a failed copy only the state changes, to -1; progress and local path keep
                    // their earlier values, and the source file stays in place.
                    downLoadInfo.setState(-1);
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSaveFailed(downLoadInfo, "复制失败");
                        }
                    });
                    LogUtil.i("music-BaseDownloadResource", "realSaveBs2FileResource 复制失败 " + bs2FilePath);
                }
            } else {
                LogUtil.i("music-BaseDownloadResource", "realSaveBs2FileResource bs2文件出错:" + bs2FilePath);
                downLoadInfo.setState(-1);
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaveFailed(downLoadInfo, "bs2文件出错");
                    }
                });
            }
        }
    }


    /**
     * Exactly one of the two methods is called for each save, always on the main thread.
     */
    public interface SaveBs2FileCallback {
        void onSaveSuccess(IDownloadInfo info);

        void onSaveFailed(IDownloadInfo info, String message);
    }

}

/*
 * Describes one downloadable item: its id, type and Bs2Url, where it is saved locally, and its
 * state and progress, which callers update.
 */
package com.zennorix.huijiao.music.model;

public interface IDownloadInfo {
    long getId();
    int getType();
    String getBs2Url();
    String getLocalPath();
    void setLocalPath(String localPath);
    String getSaveFileName();
    void setSaveFileName(String saveFileName);
    /**
     * 0:正常
     * 1:进行中
     * 2:完成
     * -1:失败
     */
    int getState();
    void setState(int state);
    float getProgress();
    void setProgress(float f);
}

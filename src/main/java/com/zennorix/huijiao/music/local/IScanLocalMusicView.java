package com.zennorix.huijiao.music.local;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.music.model.LocalMusicInfo;

import java.util.List;

/**
 * DESCRIPTION: 扫描手机本地歌曲视图接口
 */

public interface IScanLocalMusicView {
    /** 开始扫描 */
    void scanStart();

    /** 扫描进度刷新 */
    void scanProgressUpdate(float pro);

    /** 扫描进度结束，显示扫描结果 */
    void setLocalMusicData(@Nullable final List<LocalMusicInfo> musicInfoList);
}

package com.zennorix.huijiao.music.server.mymusic;

import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.server.MusicDownloadEvent;

import java.util.List;

/**
 * 我的音乐列表各类数据事件回调接口，上层有序号必须实现对应监听才能及时响应页面的事件逻辑处理
 */
public interface IMyMusicDataListener {
    /**加载我的音乐列表数据成功后回调监听*/
    void setMyMusicListData(List<LocalMusicInfo> musics, String cursor);
    /**加载我的音乐数据列表失败后回调监听*/
    void loadMyMusicListDataFail(String msg);
    /**删除我的音乐事件回调监听*/
    void deleteMyMusicSuccess(LocalMusicInfo musicInfo);
    /**删除我的音乐事件回调监听*/
    void deleteMyMusicFailed(LocalMusicInfo musicInfo);
    /**添加某首音乐的下载进度*/
    void onReceiveMusicDownloadEvent(MusicDownloadEvent event);
}

package com.zennorix.huijiao.music.server.mymusic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.zennorix.huijiao.music.model.LocalMusicInfo;

import java.util.List;

/**
 * 我的音乐列表数据接口，定义所有必备的数据操作抽象方法
 */
public interface IMyMusicData {
    /**添加音乐歌曲数据(单首)*/
     void addMyMusicData(@NonNull LocalMusicInfo musicInfo,int position);
    /**添加音乐歌曲数据(批量)*/
    void addMyMusicDatas(@Nullable List<LocalMusicInfo> myMusicData);
    /**移除音乐歌曲数据(单首)*/
    void removeMyMusicData(@NonNull LocalMusicInfo musicInfo);
    /**获取音乐歌曲数据*/
    @Nullable List<LocalMusicInfo> getMyMusicData();
    /**获取音乐歌曲数据(单首)*/
    @Nullable LocalMusicInfo getMusicDataById(long musicId);
    /**获取某首音乐数据索引*/
    int getIndexByMusicData(@NonNull LocalMusicInfo musicInfo);
    /**获取下一首音乐数据*/
    @Nullable
    Pair<LocalMusicInfo,Integer> getNextMusicData(int position);
}

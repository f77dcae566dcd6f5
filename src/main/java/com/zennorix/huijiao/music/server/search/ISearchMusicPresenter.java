/*
 * Presenter contract for searching accompaniment by keyword and downloading a chosen result; the
 * search activity attaches itself as the view before calling either method.
 */
package com.zennorix.huijiao.music.server.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.music.model.LocalMusicInfo;

/**
 * 根据关键字搜索伴奏
 */

public interface ISearchMusicPresenter extends BasePresenter<ISearchMusicView> {
    void searchKey(@NonNull String key);
    void downloadMusic(Context context, LocalMusicInfo musicInfo);
}

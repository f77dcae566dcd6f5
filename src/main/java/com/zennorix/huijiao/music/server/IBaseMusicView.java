/*
 * Receives download callbacks for a music item: completion, progress updates, and failure with an
 * error message.
 */
package com.zennorix.huijiao.music.server;

import com.zennorix.huijiao.music.model.LocalMusicInfo;

public interface IBaseMusicView {
    void downloadFinish(LocalMusicInfo musicInfo);

    void downloadProgress(LocalMusicInfo musicInfo);

    void downloadFailed(LocalMusicInfo musicInfo, String errMsg);
}

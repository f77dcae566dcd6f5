/*
 * Single entry to the live audio SDK: initialise with a user id and key, join or leave rooms by
 * sid, release, and reach its audio, video and effect parts.
 */
package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import android.content.Context;

/**
 * 统一音频YYlive sdk入口
 *
 */

public interface IVoice {

    void init(long uid, Context context, String appKey);

    /**
     * 进入房间
     * @param sid 房间号
     * @param callback 入房回调
     */
    void joinRoom(int sid,long uid, int entId,int mode,IJoinRoomCallback callback);

    boolean isInRoom ();

    void leaveRoom ();

    void release();
    AudioSdk getAudioSDK();

    VideoSdk getVideoSDK();

    AudioEffect getAudioEffect();
}

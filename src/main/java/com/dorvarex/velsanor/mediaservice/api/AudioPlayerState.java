/*
 * Integer codes for audio player states, with -1 meaning uninitialized; the annotation is kept in
 * source only.
 */
package com.dorvarex.velsanor.mediaservice.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AudioPlayerState {
    //未初始化
    int STATE_UNINIT = -1;
    //已准备
    int STATE_PREPARED = 1;
    //播放中
    int STATE_PLAYING = 2;
    //暂停
    int STATE_PAUSE = 3;
    //停止
    int STATE_STOP = 4;
}

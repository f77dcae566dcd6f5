/*
 * Play-mode enum keyed by an Int code, with a reverse lookup.
 */
package com.duowan.makefriends.music.data

/**
 * 音乐播放模式
 */
enum class MusicPlayMod(val value: Int) {
    CIRCLE(0),//列表循环
    SINGLE(1),//单曲循环
    RANDOM(2);//随机

    companion object {
        /**
         * Unknown codes fall back to CIRCLE, so fromValue(7) returns CIRCLE.
         */
        fun fromValue(value: Int) =
                when (value) {
                    CIRCLE.value -> CIRCLE
                    SINGLE.value -> SINGLE
                    RANDOM.value -> RANDOM
                    else -> CIRCLE
                }
    }
}

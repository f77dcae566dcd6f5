package com.dorvarex.velsanor.ktv.components.player

/**
 * @Description 侧边歌曲播放视图的状态
 */
enum class PlayerViewState(val value: Int) {
    /**
     * 默认状态，未调整到播放器内
     */
    NONE(-1),

    /**
     * 点歌列表没有歌曲状态
     */
    STATE_NO_ORDER(0),

    /**
     * 准备第一轮开始前的准备状态
     */
    STATE_SING_PREPARE(1),

    /**
     * 下首歌开始前歌词下载的展示状态
     */
    STATE_LRC_DOWNLOADING(2),

    /**
     * 下首歌开始前歌词下载完成的展示状态
     */
    STATE_LRC_DOWNLOADED(3),

    /**
     * 唱歌状态
     */
    STATE_SING(4)
}

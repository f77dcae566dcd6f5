package com.duowan.voice.shortvideo

/**
 *@Description 视频数据类
 */
data class VideoBean(
    var videoLocalUrl: String = "", //视频本地地址
    var videoUrl: String = "",//视频播放网络地址
    var videoCoverUrl: String = "",//视频封面网络地址
    var width: Int = 0,//视频宽
    var height: Int = 0,//视频高
    var duration: Long = 0L,//视频时长，毫秒
)

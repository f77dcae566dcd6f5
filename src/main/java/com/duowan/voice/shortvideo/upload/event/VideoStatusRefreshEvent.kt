package com.duowan.voice.shortvideo.upload.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

/**
 * 视频状态刷新
 */
@DontProguardClass
class VideoStatusRefreshEvent : SlyMessage

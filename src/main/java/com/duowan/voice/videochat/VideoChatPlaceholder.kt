package com.duowan.voice.videochat

// 占位
class VideoChatPlaceholder

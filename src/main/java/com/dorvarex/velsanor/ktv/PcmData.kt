package com.dorvarex.velsanor.ktv

/**
 * 音频数据
 */
data class PcmData(val sampleRate: Int, val channels: Int)

package com.dorvarex.velsanor

/**
 * 来源
 * LIVING_ROOM:直播间
 * CHAT1v1:1v1
 */
enum class LiveSourceType {
    LIVING_ROOM,
    CHAT1v1
}

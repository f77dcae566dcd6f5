/*
 * The two main-page tabs that getMainPageShowTabEvent can return as the default.
 */
package com.dorvarex.velsanor.abtest.api

enum class MainTab{
    ONLINE,
    ROOM_LIST
}

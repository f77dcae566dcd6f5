/*
 * Places a game can be started from; the code elsewhere sends and compares each entry's ordinal,
 * not its constructor number.
 */
package com.dorvarex.velsanor.game

enum class GameEntrance(which: Int) {
    IM_ENTRANCE(1),//IM入口启动
    ROOM_1v1(2),//1v1房间内启动
    ROOM(3)
}

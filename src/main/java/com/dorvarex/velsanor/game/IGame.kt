/*
 * Contract for a playable game, plus GameConverter, which turns wire numbers into GameType and
 * GameEntrance and back.
 */
package com.dorvarex.velsanor.game

interface IGame {
    /**
     * GameService treats the callback's Boolean as start success.
     */
    fun start(senderUid: Long, recvUid: Long, entrance: GameEntrance, callback: (Boolean, String) -> Unit)
    fun type(): GameType
    //生成结果
    fun generateResult(): String
    //结束游戏
    fun end()

    companion object GameConverter {
        // 1 maps to DICE, 2 to BAG_SHEAR, and 0 or any other number to UNKNOW.
        fun toGameType(type: Int): GameType {
            return when(type) {
                1 -> {
                    GameType.DICE
                }
                2->{
                    GameType.BAG_SHEAR
                }
                else -> {
                    GameType.UNKNOW
                }
            }
        }

        // Inverse of toGameType; UNKNOW becomes 0, which toGameType turns back into UNKNOW.
        fun toTypeId(gameType: GameType): Int {
            return when(gameType) {
                GameType.DICE -> {
                    1
                }
                GameType.BAG_SHEAR -> {
                    2
                }
                else -> {
                    0
                }
            }
        }


        // Takes an entrance ordinal. Only ROOM_1v1's ordinal 1 maps to ROOM_1v1; every other
        // value, including ROOM's 2, gives IM_ENTRANCE.
        fun toGameEntrance(which: Int): GameEntrance {
            return when (which) {
                GameEntrance.ROOM_1v1.ordinal -> GameEntrance.ROOM_1v1
                else -> GameEntrance.IM_ENTRANCE
            }
        }
    }
}

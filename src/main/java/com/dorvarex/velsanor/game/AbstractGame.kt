package com.dorvarex.velsanor.game

/**
 * @Description 游戏的抽象类，游戏大部分变量会在此存在
 */
abstract class AbstractGame : IGame {
    /*发送者*/
    var senderUid: Long = 0
    /*接收者*/
    var recvUid: Long = 0
    /*唯一标识*/
    var gameId: Long = 0
    /*游戏结果*/
    var result: String = ""
    /*入口类型*/
    var entrance = GameEntrance.IM_ENTRANCE
    /*创建时间（毫秒）*/
    var gameTimeStamp: Long = System.currentTimeMillis()
}

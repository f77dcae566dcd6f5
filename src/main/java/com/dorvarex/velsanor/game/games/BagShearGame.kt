package com.dorvarex.velsanor.game.games

import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.GameRepository
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGame

/**
 * @Description: 包剪锤, 结果随机
 */
class BagShearGame : AbstractGame() {
    /**
     * A uniform pick from 1..3, so the result is the string "1", "2" or "3". It is
     * also kept in result.
     */
    override fun generateResult(): String {
        result = (1..3).random().toString()
        return result
    }

    override fun start(senderUid: Long, recvUid: Long, entrance: GameEntrance, callback: (Boolean, String) -> Unit) {
        // Generated once, so the value sent and the value passed to callback always match.
        val result = generateResult()
        GameRepository.sendDiceGameContent(senderUid, recvUid, entrance, result, IGame.toTypeId(type())) {
            callback(it, result)
        }
    }

    override fun end() {
    }

    override fun type(): GameType {
        return GameType.BAG_SHEAR
    }

}

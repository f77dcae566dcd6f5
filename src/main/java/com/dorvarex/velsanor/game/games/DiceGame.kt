package com.dorvarex.velsanor.game.games

import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.GameRepository
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGame

/**
 * @Description: 扔色子
 */
class DiceGame : AbstractGame() {
    /**
     * A uniform draw from 1..6, so the result is the string "1" to "6". It is also
     * kept in result.
     */
    override fun generateResult(): String {
        result = (1..6).random().toString()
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
        return GameType.DICE
    }
}

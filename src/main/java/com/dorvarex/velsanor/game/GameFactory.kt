/*
 * Turns a game type into a new game instance: dice and bag-shear get their own classes, and any
 * other type yields null.
 */
package com.dorvarex.velsanor.game

import com.dorvarex.velsanor.game.games.BagShearGame
import com.dorvarex.velsanor.game.games.DiceGame

object GameFactory {
    fun createGame(gameType: GameType): AbstractGame? {
        return when (gameType) {
            GameType.DICE -> DiceGame()
            GameType.BAG_SHEAR -> BagShearGame()
            else -> null
        }
    }
}

/*
 * Game kinds, each with a string key; IGame.GameConverter maps them to numeric ids.
 */
package com.dorvarex.velsanor.game

enum class GameType(val value: String) {
    UNKNOW("unknown_game"),
    DICE("dice_game"),
    BAG_SHEAR("bag_shear_game")
}

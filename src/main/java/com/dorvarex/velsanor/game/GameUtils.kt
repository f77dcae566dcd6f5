/*
 * Maps a game type plus its result string to a drawable resource id, and a game type to an
 * animation file name; unknown types or results fall back to 0 or an empty string.
 */
package com.dorvarex.velsanor.game

import app.log3.Logger2

internal class GameUtils {

    companion object {
        private const val TAG = "GameUtils"

        fun getResourceId(gameType: GameType, gameResult: String): Int {
            Logger2.info(TAG, "resultResource = $gameType, gameResult = $gameResult.")
            return when (gameType) {
                GameType.DICE -> {
                    // Dice results are the strings "1" to "6"; any other string, such as "7" or
                    // "", returns 0.
                    when (gameResult) {
                        "1" -> R.drawable.icon_dice_one
                        "2" -> R.drawable.icon_dice_two
                        "3" -> R.drawable.icon_dice_three
                        "4" -> R.drawable.icon_dice_four
                        "5" -> R.drawable.icon_dice_five
                        "6" -> R.drawable.icon_dice_six
                        else -> 0
                    }
                }
                GameType.BAG_SHEAR -> {
                    // For bag-shear, "1", "2" and "3" map to the bag, shear and stone images;
                    // anything else returns 0.
                    when (gameResult) {
                        "1" -> R.drawable.icon_bag
                        "2" -> R.drawable.icon_shear
                        "3" -> R.drawable.icon_stone
                        else -> 0
                    }
                }
                else -> 0
            }
        }

        /**
         * An empty result means there is no animation file for that type.
         */
        fun getSvgaName(gameType: GameType): String {
            return when (gameType) {
                GameType.DICE -> "game_dice.svga"
                GameType.BAG_SHEAR -> "game_bag_shear.svga"
                else -> ""
            }
        }
    }
}

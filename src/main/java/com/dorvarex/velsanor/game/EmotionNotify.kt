/*
 * Wraps an emoji play result broadcast so mic-seat emotions can be shown. Three factories build it
 * from a random game response, a direct broadcast or a broadcast response. Each factory reduces
 * its input to the same broadcast type. The derived fields are read once at construction, and
 * isSvgaPlayed is the only mutable state.
 */
package com.dorvarex.velsanor.game

import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class EmotionNotify(val emojiResult: RoomPlayCenter.GetEmojiPlayResultBroadCast) {

    companion object {
        fun fromRandomGameResp(gameResp: RoomPlayCenter.GetRandomGameResultResp): EmotionNotify {
            return EmotionNotify(emojiResult = gameResp.result)
        }

        fun fromEmojiBroadcast(gameResultBroadcast: RoomPlayCenter.GetEmojiPlayResultBroadCast): EmotionNotify {
            return EmotionNotify(emojiResult = gameResultBroadcast)
        }

        fun fromBroadCastEmojiResp(broadCastEmojiResp: RoomPlayCenter.BroadCastEmojiResp): EmotionNotify {
            return EmotionNotify(emojiResult = broadCastEmojiResp.result)
        }
    }

    /**
     * gameId is read from the same nested result object that the result field exposes.
     */
    val gameId = emojiResult.result.gameId
    val seqId = emojiResult.seqId
    val extend = emojiResult.extend
    val result: RoomPlayCenter.EmojiPlayResult = emojiResult.result

    var isSvgaPlayed: Boolean = false

    override fun toString(): String {
        return "EmotionNotify(emojiResult=$emojiResult, gameId=$gameId, seqId=$seqId, extend='$extend', result=$result, isSvgaPlayed=$isSvgaPlayed)"
    }
}

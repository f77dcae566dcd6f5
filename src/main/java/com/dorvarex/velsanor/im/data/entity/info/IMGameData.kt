/*
 * Holds a game message payload as Room columns and converts it both ways to and from its protobuf
 * form; convertFromPb overwrites and returns the same instance, while convertToPb builds a new
 * protobuf object.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

data class IMGameData(@ColumnInfo(name = "gameType")var gameType: Int = 0,
                      @ColumnInfo(name = "gameResult")var gameResult: String = "",
                      @ColumnInfo(name = "isPlayedAnimation")var isPlayedAnimation: Int = 0) : Serializable {

    fun convertFromPb(input: SpfImcustom.IMGameData): IMGameData {
        gameType = input.gameType
        gameResult = input.gameResult
        isPlayedAnimation = input.isPlayedAnimation
        return this
    }

    fun convertToPb(): SpfImcustom.IMGameData {
        return SpfImcustom.IMGameData().apply {
            // The qualified this is needed because, inside apply, the protobuf object's own fields
            // have these same names and would otherwise shadow the data class fields.
            gameType = this@IMGameData.gameType
            isPlayedAnimation = this@IMGameData.isPlayedAnimation
            gameResult = this@IMGameData.gameResult
        }
    }

    override fun toString(): String {
        return "IMGameData(gameType=$gameType, gameResult='$gameResult', isPlayedAnimation=$isPlayedAnimation)"
    }
}

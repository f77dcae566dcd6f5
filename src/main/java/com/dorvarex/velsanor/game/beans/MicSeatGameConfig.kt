/*
 * Models the mic-seat game settings: optional hat and boom game entries, each sharing name,
 * announcement and introduction text, plus an optional room password switch.
 */
package com.dorvarex.velsanor.game.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class MicSeatGameConfig {

    /**
     * Subclasses fix gameType: HatGame passes 0 and BoomGame passes 1.
     */
    open class GameConfigBase(val gameType: Int) {
        var name: String = ""
        var announcement: String = ""
        var introduction: String = ""
    }

    @DontProguardClass
    class HatGame : GameConfigBase(0)

    @DontProguardClass
    class BoomGame : GameConfigBase(1)

    @DontProguardClass
    class RoomPsw {
        var isOpen = 1  // 0：不开启  1：开启
    }

    var hatGame: HatGame? = null
    var boomGame: BoomGame? = null
    var roomPsw: RoomPsw? = null
}

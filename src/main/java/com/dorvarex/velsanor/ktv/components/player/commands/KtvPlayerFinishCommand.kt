/*
 * Keeps the base class's logging-only hooks and reports KtvPlayerState.FINISH as its state.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState

class KtvPlayerFinishCommand : KtvPlayerCommand() {

    override val tag: String
        get() = "KtvPlayerFinishCommand"

    override fun mapPlayerState(): KtvPlayerState {
        return KtvPlayerState.FINISH
    }
}

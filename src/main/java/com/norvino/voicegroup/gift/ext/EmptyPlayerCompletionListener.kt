/*
 * No-op base for the transvod player's completion callbacks, so a subclass overrides only the
 * callback it needs.
 */
package com.norvino.voicegroup.gift.ext

import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.VodPlayer

internal open class EmptyPlayerCompletionListener : OnPlayerPlayCompletionListener {

    override fun onPlayerPlayCompletion(player: VodPlayer) {
    }

    override fun onPlayerPlayCompletionOneLoop(player: VodPlayer) {
    }

}

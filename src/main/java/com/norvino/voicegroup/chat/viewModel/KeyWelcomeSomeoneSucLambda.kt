/*
 * Builds a key tied to the logged-in user and reads the uid at each call; for login uid 42 it
 * returns welcomeSomeoneSuc-42.
 */
package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.VoiceGroupManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object KeyWelcomeSomeoneSucLambda : Lambda<String>(0),
    Function0<String> {
    override fun invoke(): String = "welcomeSomeoneSuc-${VoiceGroupManager.getLoginUid()}"
}

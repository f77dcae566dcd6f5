/*
 * Copies a notice's intimacy into the intimateValue column of the session for its target uid. If
 * no such session exists, nothing is written.
 */
package com.dorvarex.velsanor.im.ui.session

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.im.data.IMDataRepository

internal suspend fun updateSessionIntimacy(
    userIntimacy: VelsanorNotice.UserIntimacy
) {
    IMDataRepository.getSessionByUid(userIntimacy.targetUid)?.let { session ->
        IMDataRepository.updateSessionColumn(
            session,
            arrayOf("intimateValue"),
            arrayOf(userIntimacy.intimacy.toInt())
        )
    }
}

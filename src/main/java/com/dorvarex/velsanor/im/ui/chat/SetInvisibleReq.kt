/*
 * Asks InvisibleManager to set invisibility toward targetUid and copies the result into the view
 * model only when the call succeeds.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.impl.InvisibleManager

suspend inline fun setInvisibleReq(model: ChatBusinessViewModel, targetUid: Long, status: Int) {
    val result = InvisibleManager.toggleInvisible2User(targetUid, status)
    // Status 1 becomes true and any other status becomes false.
    if (result) model.invisibleStatusData.value = status == 1
}

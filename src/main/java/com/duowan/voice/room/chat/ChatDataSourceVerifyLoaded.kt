/*
 * Suspend extension on the chat source that takes a loaded GetSaAuthInfoResp, an activity and an
 * optional boolean callback.
 */
package com.duowan.voice.room.chat

import android.app.Activity
import com.velsanor.proto.nano.VelsanorUser

suspend fun ChatDataSource.verifyRealNameLoaded(
    result: VelsanorUser.GetSaAuthInfoResp,
    activity: Activity, callback: ((Boolean) -> Unit)?,

) {

}

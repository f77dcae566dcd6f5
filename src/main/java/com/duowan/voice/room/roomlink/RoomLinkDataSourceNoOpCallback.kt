/*
 * Ignores its Boolean argument; the auto-invite task passes it as the dialog's last callback.
 */
package com.duowan.voice.room.roomlink

internal object RoomLinkDataSourceNoOpCallback : Function1<Boolean, Unit> {
	override fun invoke(result: Boolean) {
	}
}

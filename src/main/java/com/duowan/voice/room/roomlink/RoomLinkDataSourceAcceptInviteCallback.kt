/*
 * Accept action for the auto-invite dialog: logs, then calls acceptInvite on the task's source,
 * ignoring the Boolean argument.
 */
package com.duowan.voice.room.roomlink

import app.log3.Logger2

internal class RoomLinkDataSourceAcceptInviteCallback(private val outer: RoomLinkDataSourceAutoInviteTask) : Function1<Boolean, Unit> {
	override fun invoke(dialogShow: Boolean) {
		Logger2.info("RoomLinkDataSource", "LinkRecieveInviteDialog（auto invite） acceptInvite callback")
		outer.source.acceptInvite()
	}
}

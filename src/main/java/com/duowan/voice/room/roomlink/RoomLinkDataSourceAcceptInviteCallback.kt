package com.duowan.voice.room.roomlink

import tv.athena.klog.api.KLog

internal class RoomLinkDataSourceAcceptInviteCallback(private val outer: RoomLinkDataSourceAutoInviteTask) : Function1<Boolean, Unit> {
	/**
	 * dialogShow is ignored; every call accepts the invite.
	 */
	override fun invoke(dialogShow: Boolean) {
		KLog.info("RoomLinkDataSource", "LinkRecieveInviteDialog（auto invite） acceptInvite callback")
		outer.source.acceptInvite()
	}
}

/*
 * Each call makes a new Main-dispatcher scope; its SupervisorJob keeps one failing child from
 * cancelling the others.
 */
package com.duowan.voice.room.roomlink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.functions.Function0

internal object RoomLinkDataSourceScopeFactory : Function0<CoroutineScope> {
	override fun invoke(): CoroutineScope {
		return CoroutineScope(Dispatchers.Main + SupervisorJob())
	}
}

/*
 * Suspends collecting restoreFlow until cancelled; each true value calls ZeusRoom.dismissMiniRoom,
 * and false values are ignored.
 */
package com.duowan.voice.room.exitminimize

import kotlinx.coroutines.CoroutineScope

        private class ExitMinimizeRestoreCollectTask(private val component: ExitMinimizeComponent) {
            suspend operator fun invoke(scope: CoroutineScope) {
                ExitMinimizeDataSource.restoreFlow.collect { if (it) com.duowan.voice.zeus.ZeusRoom.dismissMiniRoom() }
            }
        }

/*
 * Suspends collecting minimizeFlow until cancelled, handing each value to handleExitPermission,
 * where true means leave the room when the overlay permission is missing.
 */
package com.duowan.voice.room.exitminimize

import kotlinx.coroutines.CoroutineScope

        private class ExitMinimizeRequestCollectTask(private val component: ExitMinimizeComponent) {
            suspend operator fun invoke(scope: CoroutineScope) {
                ExitMinimizeDataSource.minimizeFlow.collect { component.handleExitPermission(it) }
            }
        }

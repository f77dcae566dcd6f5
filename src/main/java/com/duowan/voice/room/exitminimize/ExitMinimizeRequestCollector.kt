package com.duowan.voice.room.exitminimize

import kotlinx.coroutines.flow.FlowCollector

        private class ExitMinimizeRequestCollector(private val component: ExitMinimizeComponent) :
            FlowCollector<Boolean> {
            /**
             * Receives each Boolean emitted by a flow collected for component.
             */
            override suspend fun emit(value: Boolean) {
                // A minimize request; true leaves the room when the overlay permission is missing.
                component.handleExitPermission(value)
            }
        }

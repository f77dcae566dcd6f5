package com.duowan.voice.room.exitminimize

import kotlinx.coroutines.flow.FlowCollector

        private class ExitMinimizeRestoreCollector(private val component: ExitMinimizeComponent) :
            FlowCollector<Boolean> {
            /**
             * Receives each Boolean emitted by a second flow collected for component.
             */
            override suspend fun emit(value: Boolean) {
                // A restore request: the minimized room's float window goes away.
                if (value) com.duowan.voice.zeus.ZeusRoom.dismissMiniRoom()
            }
        }

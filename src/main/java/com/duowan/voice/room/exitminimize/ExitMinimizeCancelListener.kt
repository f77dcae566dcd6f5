package com.duowan.voice.room.exitminimize

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

    class ExitMinimizeCancelListener(
        private val component: ExitMinimizeComponent,
        private val exitOnNoPermission: Boolean?
    ) : CommonDialog.Builder.OnCancelListener {
        /**
         * Uses the exitOnNoPermission value captured when this listener was built.
         */
        /**
         * Leaves the room when leaving was asked for; otherwise the room stays open.
         */
        override fun onCancel() {
            if (exitOnNoPermission == true) {
                component.exitRoom()
            }
        }
    }

/*
 * Confirm handler for onCloseClick's quit dialog: confirming calls exitRoom, which cancels the
 * song and closes the page.
 */
package com.duowan.voice.room.exitminimize

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

        class ExitMinimizeConfirmListener(private val component: ExitMinimizeComponent) :
            CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
                component.exitRoom()
            }
        }

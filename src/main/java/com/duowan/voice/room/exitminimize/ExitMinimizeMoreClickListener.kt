/*
 * Handles the more button on the exit/minimize view by opening RoomExitOptionDialog, whose choices
 * go to ExitMinimizeOptionListener. Nothing opens once the fragment has no activity.
 */
package com.duowan.voice.room.exitminimize

import com.duowan.voice.room.exitminimize.view.RoomExitOptionDialog
import com.duowan.voice.room.exitminimize.view.RoomExitMinimizeView

    /**
     * 更多按钮点击事件监听
     */
    class ExitMinimizeMoreClickListener(private val component: ExitMinimizeComponent) :
        RoomExitMinimizeView.ExitMinimizeClickListener {
        override fun onMoreClick() {
            val activity = component.activity ?: return
            RoomExitOptionDialog().setActionListener(ExitMinimizeOptionListener(component)).show(activity)
        }
    }

/*
 * Routes the option dialog's choices to the component: exit leaves the room at once, while
 * minimize first goes through the overlay permission check.
 */
package com.duowan.voice.room.exitminimize

import com.duowan.voice.room.exitminimize.view.RoomExitOptionDialog

/**
 * Exit/Minimize选项对话框监听器
 */
class ExitMinimizeOptionListener(private val component: ExitMinimizeComponent) :
    RoomExitOptionDialog.ActionListener {
    override fun onExitClick() {
        component.exitRoom()
    }

    override fun onMinimizeClick() {
        component.onMinimizeClick()
    }
}

/*
 * Minimize-button action as a no-argument function: it logs under the component's tag, then calls
 * onMinimizeClick, whose permission-dialog cancel keeps the room open.
 */
package com.duowan.voice.room.exitminimize

import app.log3.Logger2

        /**
         * 缩小按钮点击事件监听
         */
        private class ExitMinimizeMinimizeAction(private val component: ExitMinimizeComponent) : () -> Unit {
            override fun invoke() {
                Logger2.info(component.logTag, "cv_minimize onClick")
                component.onMinimizeClick()
            }
        }

/*
 * Contract for minimizing and restoring the room, closing its link from outside while minimized,
 * and reporting the minimized state.
 */
package com.duowan.voice.room.exitminimize

import android.content.Context
import com.duowan.voice.videochat.base.IDataSource

interface IExitMinimizeDS : IDataSource {
    fun minimize(context: Context, exitOnNoPermission: Boolean? = null)
    fun restore()
    fun closeLinkWhenInMinimizeByOuter()
    fun isMinimize(): Boolean
}

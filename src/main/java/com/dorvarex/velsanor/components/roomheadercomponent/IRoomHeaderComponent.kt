/*
 * A serial-lifecycle room header component that callers feed popularity, title and lock state, and
 * ask for a back-check dialog.
 */
package com.dorvarex.velsanor.components.roomheadercomponent

import com.dorvarex.velsanor.lifecyclecomponent.contracts.ISerialLifecycleComponent

interface IRoomHeaderComponent: ISerialLifecycleComponent {
    fun showBackCheckDialog()
    fun updateRoomPopularity(roomPopularity: Int)
    fun updateChannelInfo(sid: Long, roomTitle: String)
    fun updateLockStatus(hasRoomPassword: Boolean)
}

package com.dorvarex.velsanor.components.roombottompanel

import com.dorvarex.velsanor.lifecyclecomponent.contracts.ISerialLifecycleComponent
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView

interface IRoomBottomPanelComponent: ISerialLifecycleComponent  {
    fun showUnlockRoomDialog()
    fun showSetupRoomPwdDialog()
    /**
     * Both flags default to null, so a caller can pass only the one that changed.
     */
    fun updateBar(isMicOpen: Boolean? = null, isMicBan: Boolean? = null)
    fun setLivingMainView(livingMainView: ILivingRoomMainView)

    /** Rebuilds the bar for the room's current seat type (after the user's role changed). */
    fun refreshPanel()
}

/*
 * Declares the room component contract for the up/down link button, which needs the room main view
 * and refreshes on request.
 */
package com.dorvarex.velsanor.components.updownlink

import com.dorvarex.velsanor.lifecyclecomponent.contracts.ISerialLifecycleComponent
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView

interface IUpDownLinkComponent : ISerialLifecycleComponent {
    fun setLivingMainView(livingMainView: ILivingRoomMainView)

    fun updateLinkButtonStatus()
}

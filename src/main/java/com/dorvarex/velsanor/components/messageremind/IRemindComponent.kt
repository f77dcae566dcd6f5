/*
 * Contract for a serial lifecycle component whose reminder bar is configured, then shown or
 * hidden.
 */
package com.dorvarex.velsanor.components.messageremind

import com.dorvarex.velsanor.lifecyclecomponent.contracts.ISerialLifecycleComponent

interface IRemindComponent : ISerialLifecycleComponent {

    fun setConfig(config: RemindComponent.RemindConfig)

    fun showParentView()

    fun hideParentView()

}

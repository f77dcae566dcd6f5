/*
 * Declares a single operation that sends a message string tagged with an integer type.
 */
package com.dorvarex.velsanor.components.publicscreen

import com.dorvarex.velsanor.lifecyclecomponent.contracts.ISerialLifecycleComponent

interface IRoomPublicScreenComponent : ISerialLifecycleComponent {

    fun sendPublicScreenMsg(msgType: Int, msg: String)

}

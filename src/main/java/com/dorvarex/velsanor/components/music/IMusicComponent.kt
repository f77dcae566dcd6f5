/*
 * Music component contract that adds nothing beyond the serial lifecycle component contract.
 */
package com.dorvarex.velsanor.components.music

import com.dorvarex.velsanor.lifecyclecomponent.contracts.ISerialLifecycleComponent

interface IMusicComponent : ISerialLifecycleComponent {
}

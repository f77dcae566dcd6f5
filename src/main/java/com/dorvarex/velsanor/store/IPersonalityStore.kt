/*
 * Declares two on/off switches, personality recommendation and face-masked priority, each with a
 * SharedFlow of its state.
 */
package com.dorvarex.velsanor.store

import kotlinx.coroutines.flow.SharedFlow

interface IPersonalityStore : IStoreApi{
    fun personalityRecommendSwitch(isOn: Boolean)
    fun personalityRecommendFlow(): SharedFlow<Boolean>
    fun faceMaskedPrioritySwitch(isOn: Boolean)
    fun faceMaskedPriorityFlow(): SharedFlow<Boolean>

}

/*
 * Relays two boolean switches, personality recommendation and face-mask priority, to collectors:
 * each switch call launches a main-dispatcher coroutine that emits into its own shared flow, which
 * the matching getter exposes read-only.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.store.IPersonalityStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IPersonalityStore::class)
class PersonalityRecommendStore : IPersonalityStore {

    /**
     * SupervisorJob keeps one failed emit from cancelling the scope and later emits.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * With no replay or buffer, a value emitted while nobody collects is lost, and emit suspends
     * until every collector takes it.
     */
    private val _personalityRecommendFlow by lazy { MutableSharedFlow<Boolean>() }

    private val _faceMaskPriorityFlow by lazy {
        MutableSharedFlow<Boolean>()
    }

    /**
     * Reading the lazy field here forces it during construction.
     */
    private val personalityRecommendFlow: MutableSharedFlow<Boolean> = _personalityRecommendFlow

    private val faceMaskPriorityFlow: MutableSharedFlow<Boolean> = _faceMaskPriorityFlow

    override fun personalityRecommendFlow(): SharedFlow<Boolean> = personalityRecommendFlow

    override fun personalityRecommendSwitch(shut: Boolean) {
        scope.launch {
            _personalityRecommendFlow.emit(shut)
        }
    }

    override fun faceMaskedPriorityFlow(): SharedFlow<Boolean> = faceMaskPriorityFlow

    override fun faceMaskedPrioritySwitch(status: Boolean) {
        scope.launch {
            _faceMaskPriorityFlow.emit(status)
        }
    }
}

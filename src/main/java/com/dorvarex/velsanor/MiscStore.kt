/*
 * Keeps the latest real-name status as a uid-to-status pair in a StateFlow that starts at 0L to
 * -1. dispatchRealName emits on a main-thread coroutine, so the new pair appears after the call
 * returns, and a pair equal to the current one does not notify collectors.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.store.IMiscStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IMiscStore::class)
class MiscStore : IMiscStore {

    private val mutableRealNameFlow = MutableStateFlow(0L to -1)
    private val realName: StateFlow<Pair<Long, Int>> = mutableRealNameFlow
    private val scopeLazy = lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private val scope: CoroutineScope by scopeLazy


    override fun realNameFlow(): StateFlow<Pair<Long, Int>> = realName

    override fun dispatchRealName(uid: Long, status: Int) {
        scope.launch {
            mutableRealNameFlow.emit(uid to status)
        }
    }
}

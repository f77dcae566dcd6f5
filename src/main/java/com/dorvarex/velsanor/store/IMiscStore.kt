/*
 * Declares dispatching a uid's real-name status and a StateFlow holding it.
 */
package com.dorvarex.velsanor.store

import kotlinx.coroutines.flow.StateFlow

interface IMiscStore : IStoreApi {
    fun dispatchRealName(uid: Long, status: Int)
    fun realNameFlow(): StateFlow<Pair<Long, Int>>
}

/*
 * Returns a new coroutine scope on the main dispatcher each time it is invoked.
 */
package com.dorvarex.velsanor.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Builds the coroutine scope of [UserRepository].
 */
internal object RepositoryScope : () -> CoroutineScope {
    /**
     * SupervisorJob stops one failing child from cancelling its siblings.
     */
    override fun invoke() = CoroutineScope(Dispatchers.Main + SupervisorJob())
}

/*
 * Each call builds a new scope on Dispatchers.Default whose SupervisorJob keeps one failed child
 * from cancelling the others.
 */
package com.dorvarex.velsanor.home.data.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ScopeFactory : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

}

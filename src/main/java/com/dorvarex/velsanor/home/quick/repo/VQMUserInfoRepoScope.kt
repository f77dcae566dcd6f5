package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Supplies a new scope backed by a supervisor job.
 */
private object VQMUserInfoRepoScope : Function0<CoroutineScope> by ({ CoroutineScope(Dispatchers.Default + SupervisorJob()) })

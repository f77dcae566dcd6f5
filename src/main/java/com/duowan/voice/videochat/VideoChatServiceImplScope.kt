/*
 * Each call builds a fresh main-thread scope whose SupervisorJob keeps one failed child from
 * cancelling its siblings.
 */
package com.duowan.voice.videochat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object VideoChatServiceImplScope : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
}

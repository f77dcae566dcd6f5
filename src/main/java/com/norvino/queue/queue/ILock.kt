/*
 * Declares a suspending lock and unlock pair for coroutine callers.
 */
package com.norvino.queue.queue

interface ILock {
    suspend fun lock(cancel: Boolean)
    suspend fun unlock()
}

/*
 * Counts finished session deletions in an IntRef and resumes the waiting coroutine with true once
 * the count reaches total.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class DeleteSessionsCounter(
    private val count: Ref.IntRef,
    private val total: Int,
    private val continuation: Continuation<Boolean>,
) : () -> Unit {

    override fun invoke() {
        Logger2.info(IMDataRepository.TAG, "deleteSessions count=${count.element + 1}")
        count.element += 1
        // With total 3, only the third call resumes the continuation.
        if (count.element == total) {
            continuation.resume(true)
        }
    }
}

/*
 * A dialog-task predicate that returns false for every task passed to it.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.norvino.queue.task.DialogTaskBuilder

internal object ForegroundTaskFilter : (DialogTaskBuilder) -> Boolean {
    override fun invoke(t: DialogTaskBuilder): Boolean {
        return false
    }
}

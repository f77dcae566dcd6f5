/*
 * Answers the optional callback with true; with a null callback, nothing runs.
 */
package com.duowan.voice.room.chat

suspend fun verifyRealNameNotAvailable(callback: ((Boolean) -> Unit)?) {
    callback?.invoke(true)
}

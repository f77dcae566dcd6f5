/*
 * Holds a lambda that prints the current call stack to standard error when invoked.
 */
package com.duowan.voice.videochat.link

private val stopChatTrace = {
    Throwable().printStackTrace()
}

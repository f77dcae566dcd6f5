/*
 * Declares a single constant, SEND.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

enum class Type {
    SEND
}

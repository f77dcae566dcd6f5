/*
 * A single-value enum for the mode TopicAdapter assigns to its type field.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

enum class Type {
    SEND
}

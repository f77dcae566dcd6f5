/*
 * Lists the four float window kinds that a FloatWindowParam can carry.
 */
package com.dorvarex.velsanor.commonresource.bean

enum class FloatWindowType {
    IM,
    VIDEO,
    AUDIO,
    QUICK_MATCH
}

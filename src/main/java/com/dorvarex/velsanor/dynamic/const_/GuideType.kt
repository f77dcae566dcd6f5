/*
 * Enumerates five guide kinds; NONE is declared first, so its ordinal is 0.
 */
package com.dorvarex.velsanor.dynamic.const_

enum class GuideType {
    NONE, VIDEO, PHOTO, EMOTION, PROFILE
}

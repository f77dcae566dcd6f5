/*
 * Five avatar size choices; the enum carries no pixel values itself.
 */
package com.dorvarex.velsanor.framework.widget

enum class AvatarSize {
    SMALL,
    MEDIUM,
    BIG,
    ORIGINAL,
    FORTY_EIGHT
}

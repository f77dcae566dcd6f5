/*
 * Five media modes, each built with a numeric code from 1 to 5.
 */
package com.yy.imagepicker.image.builder

enum class Mode(value: Int) {
    PICTURE(1),
    VIDEO(2),
    MULTI(3),
    SMALL_VIDEO(4),
    DYNAMIC(5)
}

package com.duowan.voice.room.roomlink

import android.graphics.Bitmap

/**
 * This receives a background bitmap that may be null for the captured seat type.
 */
private class RoomLinkComponentUpdateSeatType1(private val component: RoomLinkComponent, private val type: Int) : (Bitmap?) -> Unit {
    external override operator fun invoke(videoBgBitmap: Bitmap?)
}

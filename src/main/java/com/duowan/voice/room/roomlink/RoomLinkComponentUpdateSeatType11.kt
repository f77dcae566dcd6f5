package com.duowan.voice.room.roomlink

import android.graphics.Bitmap
import tv.athena.live.api.videoarea.VideoPositionWrapper

/**
 * This captures the seat type and background bitmap, which may be null, until the video positions
 * arrive.
 */
private class RoomLinkComponentUpdateSeatType11(private val component: RoomLinkComponent, private val type: Int, private val videoBgBitmap: Bitmap?) : (ArrayList<VideoPositionWrapper>) -> Unit {
    external override operator fun invoke(list: ArrayList<VideoPositionWrapper>)
}

/*
 * Takes the seats' video places after a seat-type layout, lays them over the held background
 * picture when there is one, then subscribes the other seat users' videos.
 */
package com.duowan.voice.room.roomlink

import android.graphics.Bitmap
import tv.athena.live.api.videoarea.VideoPositionWrapper

private class RoomLinkComponentSeatVideoPlacesCallback(private val component: RoomLinkComponent, private val type: Int, private val videoBgBitmap: Bitmap?) : (ArrayList<VideoPositionWrapper>) -> Unit {
    override operator fun invoke(list: ArrayList<VideoPositionWrapper>) {
        // The seats' video places under the background picture, then the videos.
        if (videoBgBitmap != null) {
            // Without a bitmap this layout update is skipped, but the videos are still placed.
            com.duowan.voice.zeus.ThunderManager.areaViewModel.updateMultiVideoViewLayoutParam(list, null,
                videoBgBitmap, component.roomLinkView?.getSeatListView()?.getVideoLayout())
        }
        app.log3.Logger2.info(component.logTag, "seat type $type with ${list.size} video places")
        component.doAddRemoteVideoAndStartPreview()
    }
}

package com.duowan.voice.room.roomlink

import android.graphics.Bitmap

/**
 * This receives a background bitmap that may be null for the captured seat type.
 */
private class RoomLinkComponentSeatBgLoadedCallback(private val component: RoomLinkComponent, private val type: Int) : (Bitmap?) -> Unit {
    override operator fun invoke(videoBgBitmap: Bitmap?) {
        // With the background picture loaded (or none), the seats are laid out for the type and
        // the videos placed on them.
        val businessType = com.duowan.voice.videochat.api.BusinessType.values().firstOrNull { it.value == type }
            ?: com.duowan.voice.zeus.ZeusRoom.businessType
        component.roomLinkView?.updateSeatType(businessType) { list ->
            if (videoBgBitmap != null) {
                com.duowan.voice.zeus.ThunderManager.areaViewModel.updateMultiVideoViewLayoutParam(list, null,
                    videoBgBitmap, component.roomLinkView?.getSeatListView()?.getVideoLayout())
            }
            component.doAddRemoteVideoAndStartPreview()
        }
    }
}

/*
 * Opens a paid video message in the media preview screen once payment completes.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.im.data.entity.Msg
import app.log3.Logger2

/**
 * Builds a one-item list holding a type-1 entry, where any missing cover, video or thumbnail field
 * becomes an empty string. The preview starts at index 0, which is that only entry.
 */
private class PlayVideoAfterPayLambda(val it: ChatFragment) : (Msg) -> Unit {
    override fun invoke(msg: Msg) {
        Logger2.info(it.TAG, "playVideo after payForVideoImMsg msgUUid:${msg.uuid}")
        val mediaEntries = mutableListOf<MediaEntry>()
        var videoImageUrl = msg.videoInfo?.coverThumbUrl ?: ""
        mediaEntries.add(
            MediaEntry(
                type = 1,
                thumbnailUrl = videoImageUrl ?: "",
                mediaUrl = msg.videoInfo?.videoUrl ?: "",
                photoUrl = msg.videoInfo?.coverUrl ?: ""
            )
        )

        PreviewActivity.start(it.requireActivity(), mediaEntries, 0)
    }
}

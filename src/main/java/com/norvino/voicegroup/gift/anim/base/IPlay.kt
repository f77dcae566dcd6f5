/*
 * Playback contract: startPlay shows a given gift, and stopPlay ends it.
 */
package com.norvino.voicegroup.gift.anim.base

import giftmodel.DownloadItem

interface IPlay {

    fun startPlay(giftModel: DownloadItem)

    fun stopPlay()
}

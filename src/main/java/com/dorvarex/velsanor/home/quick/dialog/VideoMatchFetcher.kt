/*
 * Turns a bundle and two callbacks into the holder's content source. Each fetchFragment call
 * builds a new VideoMatchNotifyFragment carrying the same bundle and callbacks, always under the
 * tag "video", which VMPopWindow uses to find stale children.
 */
package com.dorvarex.velsanor.home.quick.dialog

import android.content.Context
import android.os.Bundle
import com.norvino.notify.IContentFetcher
import com.norvino.notify.NotifyBaseFragment

class VideoMatchFetcher(
    val bundle: Bundle?,
    val closeBlock: () -> Unit,
    val pickBlock: () -> Unit
) : IContentFetcher {

    override fun fetchFragment(context: Context): NotifyBaseFragment {
        return VideoMatchNotifyFragment().apply {
            arguments = bundle
            closeBlock = this@VideoMatchFetcher.closeBlock
            pickBlock = this@VideoMatchFetcher.pickBlock//点击跳转
        }
    }

    override fun fragmentTag(): String {
        return "video"
    }
}

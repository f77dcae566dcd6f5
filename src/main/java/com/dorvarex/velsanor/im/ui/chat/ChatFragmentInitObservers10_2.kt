/*
 * Decodes the SVGA at url and plays it in the svga_intimate view only when decoding returns an
 * entity.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.im.R
import com.opensource.svgaplayer.SVGAImageView

// # com.dorvarex.velsanor.im.ui.chat#initObservers
internal suspend fun ChatFragment.initObservers10_2(url: String) {
    val entity = SvgaUtil.decodeSvga(url)
    entity?.let { e ->
        SvgaUtil.playSvgaAnimation(requireView().findViewById<SVGAImageView>(R.id.svga_intimate), e)
    }
}

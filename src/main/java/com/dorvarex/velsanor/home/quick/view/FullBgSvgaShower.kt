/*
 * Shows the quick-match full-screen SVGA background: the sv_full_bg view is made visible, then
 * SvgaUtil plays the remote animation file into that same view.
 */
package com.dorvarex.velsanor.home.quick.view

import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.home.R
import com.opensource.svgaplayer.SVGAImageView

/**
 * 展示快速匹配全屏背景SVGA
 */
internal suspend fun QuickMatchSubFragment.showFullBgSvga() {
    view?.findViewById<SVGAImageView?>(R.id.sv_full_bg)?.setVisible()
    val url = "http://static.example/common/admin/file/1657186439799home_video_quick_match_male.svga"
    SvgaUtil.playSvga(requireView().findViewById(R.id.sv_full_bg), url)
}

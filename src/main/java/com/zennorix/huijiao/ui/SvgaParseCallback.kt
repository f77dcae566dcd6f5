/*
 * Receives the parsed SVGA movie, builds a drawable with the avatar and name slots, and hands it
 * to the fragment to play. Only after that does it set up the grab button.
 */
package com.zennorix.huijiao.ui

import com.zennorix.huijiao.utils.LogUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaParseCallback(private val dynamicEntity: SVGADynamicEntity, private val fragment: SweetFragment) :
    SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val drawable = SVGADrawable(videoItem, dynamicEntity)
        fragment.inidSvgView(drawable)
        // This runs only on success. After onError, which only logs, btnLogic is never called and
        // the button gets no click listener.
        fragment.btnLogic(fragment.animInfo)

    }

    override fun onError() {
        LogUtil.i(SweetFragment.TAG, "ParseCompletion onError")
    }
}

/*
 * Supplies a guide-view component with fixed anchor and fit-position codes, a vertical offset of
 * 60 and no horizontal offset. Its view is inflated from the sticker-select guide layout without a
 * parent.
 */
package app.guide

import android.view.LayoutInflater
import android.view.View

import com.dorvarex.velsanor.framework.widget.guideview.Component
import com.dorvarex.velsanor.videobeauty.R

class StickerGuideComponent : Component {

    override fun getAnchor(): Int {
        return 2
    }
    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 60
    }

    override fun getView(inflater: LayoutInflater?): View {
        // A null inflater throws here because of the non-null assertion.
        val view: View = inflater!!.inflate(R.layout.layout_guide_sticker_select, null)
        return view
    }
}

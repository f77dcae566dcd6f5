/*
 * Binds voice card guide entries into fixed-height cards with a title, a content text and a small
 * title icon. The height is computed once at construction. itemType is a plain field read on every
 * bind to pick the sing or say icon, so changing it only affects cells bound afterwards.
 */
package com.dorvarex.velsanor.voicecard

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.personal.R

class VoiceCardListAdapter : BaseQuickAdapter<VelsanorUser.VoiceCardGuide, BaseViewHolder>(R.layout.voice_card_item) {
    val itemHeight : Int
    var itemType = TYPE_SING

    init {
        val screenHeight = ScreenUtils2.getScreenHeight()
        val realHeight = (screenHeight * 0.5f).toInt()
        // Caps the height at the smaller of half the screen height and 319dp. For example, a
        // 2000px screen at density 3 gives min(1000, 957) = 957px.
        itemHeight = minOf(realHeight, ScreenUtils2.dipToPx(319))
    }

    override fun convert(helper: BaseViewHolder, item: VelsanorUser.VoiceCardGuide?) {
        if (item == null) return
        // The params are reassigned after the change so the item view picks up the new height.
        val params = helper.itemView.layoutParams
        params.height = itemHeight
        helper.itemView.layoutParams = params
        helper.getView<TextView>(R.id.voice_card_item_content)?.also {
            it.text = item.content
        }
        val titleView = helper.getView<TextView>(R.id.voice_card_item_title)
        titleView?.text = item.title

        // title icon shifted left by 5dp
        if (itemType == TYPE_SING) {
            val drawable = AppContext.getDrawable(R.drawable.ic_voice_card_title_sing)
            val space = ScreenUtils2.dipToPx(5)
            // Bounds run from -5dp to 12dp minus 5dp, so the 12dp-square icon keeps its size but
            // is drawn 5dp further left. setCompoundDrawables uses these explicit bounds rather
            // than the drawable's intrinsic size.
            drawable!!.setBounds(-space,0,ScreenUtils2.dipToPxFloat(12F) - space, ScreenUtils2.dipToPxFloat(12F))
            titleView?.setCompoundDrawables(drawable, null, null, null)
        } else if (itemType == TYPE_SAY) {
            val drawable = AppContext.getDrawable(R.drawable.ic_voice_card_say)
            val space = ScreenUtils2.dipToPx(5)
            drawable!!.setBounds(-space,0,ScreenUtils2.dipToPxFloat(12F) - space, ScreenUtils2.dipToPxFloat(12F))
            titleView?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    companion object {
        const val TYPE_SING = 1
        const val TYPE_SAY = 2
    }
}

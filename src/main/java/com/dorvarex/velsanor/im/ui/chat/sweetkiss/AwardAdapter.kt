/*
 * Displays lottery gifts as icon-and-name cells. The sweet-kiss award dialog creates one of these
 * adapters for each level group and fills it through setItems.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.im.R

class AwardAdapter(context: Context?) :
    BaseRecycleAdapter<RenleRaMission.KissLotteryGift>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.im_sweet_kiss_award_item,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val awardIcon = itemView.findViewById<View>(R.id.iv_award) as ImageView
        val awardText = itemView.findViewById<View>(R.id.tv_award) as TextView

        override fun bind(position: Int) {
            // A null entry returns early without touching the views, so a recycled holder keeps
            // the icon and name it showed before.
            val item = items[position]?:return
            // The gift icon is requested at a fixed 42.dp by 42.dp size.
            GlideUtilsKt.loadImageWithListener(awardIcon, item.giftIcon, 42.dp, 42.dp)
            awardText.text = item.giftName
        }
    }
}

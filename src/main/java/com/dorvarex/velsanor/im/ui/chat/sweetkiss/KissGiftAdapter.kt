/*
 * Renders kiss props as rows, each with an icon, a name, sweetness text, a price with its currency
 * icon, a lock hint and a kiss button. kissHer is read only inside bind, so a caller that changes
 * it must rebind the rows before the label updates. Clicks come only from the kiss button and go
 * to the base adapter's itemClickListener.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.im.R

class KissGiftAdapter(context: Context?) : BaseRecycleAdapter<RenleRaMission.KissPropInfo>(context) {

    // Chooses the button label: "亲她" when true, otherwise "亲他"
    var kissHer = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.im_sweet_kiss_gift_item,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val giftIcon = itemView.findViewById<View>(R.id.iv_gift) as ImageView
        val currencyIcon = itemView.findViewById<View>(R.id.iv_currency) as ImageView
        val giftName = itemView.findViewById<View>(R.id.tv_gift_name) as TextView
        val sweetValue = itemView.findViewById<View>(R.id.tv_gift_sweet_value) as TextView
        val giftPrice = itemView.findViewById<View>(R.id.tv_gift_price) as TextView
        val priceLayout = itemView.findViewById<View>(R.id.ll_gift_price) as LinearLayout
        val kissButton = itemView.findViewById<View>(R.id.tv_kiss) as TextView
        val lockText = itemView.findViewById<View>(R.id.tv_lock) as TextView

        override fun bind(position: Int) {
            val item = items[position]?:return
            // Only the prop icon gets a fixed 44.dp square size; the currency icon uses the
            // helper's default sizing.
            GlideUtilsKt.loadImageWithListener(giftIcon, item.propIcon, 44.dp, 44.dp)
            GlideUtilsKt.loadImageWithListener(currencyIcon, item.currencyIcon)
            giftName.text = item.propName
            sweetValue.text = item.toast
            // The price shows as the raw number, with no formatting or unit.
            giftPrice.text = item.propValue.toString()
            lockText.text = item.lockConditionToast
            kissButton.text = if (kissHer) "亲她" else " 亲他"
            // Each bind replaces the button's previous listener. The listener passes the tapped
            // view and the item at this position, and if itemClickListener is null a tap does
            // nothing.
            kissButton.setOnClickListener {
                itemClickListener?.onItemClick(it, items[position])
            }
            // Only isLock == 0 counts as unlocked. Any other value, for example 1, disables the
            // button, dims the icon to 0.5 alpha, changes the name color from #632832 to #A48080
            // and shows the lock condition text.
            kissButton.isEnabled = item.isLock == 0
            giftIcon.alpha = if (item.isLock == 0) 1f else 0.5f
            giftName.setTextColor(Color.parseColor(if (item.isLock == 0) "#632832" else "#A48080"))
            lockText.visibility = if(item.isLock == 0) View.GONE else View.VISIBLE
        }
    }
}

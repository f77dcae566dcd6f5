/*
 * Renders a chat message as rich text. bind first recolours the bubble from the message's
 * background-colour entry, then hands the text view and message to the rich-text service. Link
 * taps inside the text go to the URI service and are then reported as a tracking event.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.chatroom.ChatExtendInfo

class RichTextViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Keeps the layout's original background state once. Each bind can then start from a fresh
     * copy instead of a drawable already recoloured by an earlier message on this recycled row.
     */
    private val defaultBackground =
        itemView.findViewById<TextView>(R.id.tv_rich_text)?.background?.constantState

    /**
     * @param holder RecyclerView.ViewHolder
     * @param item ChatExtendInfo 信息
     */
    fun bind(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        Logger2.i(TAG, "onBindChargerData() message: ${item.message}")
        initBackground(holder, item)

        val richTextService = Axis.getService(IRichTextService::class.java)
        // If no rich-text service is registered, the text view keeps whatever it showed before.
        richTextService?.showRichText(context,
            holder.itemView.findViewById(R.id.tv_rich_text), item.message
        ) { url ->
            Logger2.i(TAG, "onBindChargerData onClickLink url: $url")
            handleUri(url)

            // The event is sent after the URI has been handed off, and only when the tracking
            // service exists.
            Axis.getService(IWellato::class.java)?.let {
                it.sendEvent(
                    "21701",
                    "0014",
                    ""
                )
            }
        }
    }


    private fun handleUri(url: String) {
        Axis.getService(IUriService::class.java)?.handlerUri(url)
    }

    /**
     * 动态根据背景色设置气弹背景
     */
    private fun initBackground(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        CrashGuard.instance.runSafely({
            val textView = holder.itemView.findViewById<TextView>(R.id.tv_rich_text)
            // mutate keeps the colour change on this drawable alone rather than on state shared
            // with other rows.
            textView?.background = defaultBackground?.newDrawable()?.mutate()
            val drawable = textView?.background as GradientDrawable
            drawable.run {
                // A missing or malformed colour, or a background that is not a GradientDrawable,
                // throws here. The second lambda logs whatever CrashGuard passes to it.
                setColor(Color.parseColor(item.infoMap[InfoKeys.BACKGROUND_COLOR]))
            }
            holder.itemView.findViewById<TextView>(R.id.tv_rich_text)?.background = drawable
        }, { throwable ->
            Logger2.e(TAG, "initBackground() error: ${throwable.message}")
        })

    }

    /**
     * 对外提供
     *
     */
    companion object {
        private const val TAG = "RichTextViewHolder"

        /**
         * @param context 上下文Context
         */
        fun create(context: Context?): RichTextViewHolder {
            // item layout resource id
            val view = View.inflate(context, 2131427793, null)
            return RichTextViewHolder(view, context!!)
        }
    }
}

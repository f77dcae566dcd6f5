/*
 * Binds each online notice to a row of nickname chips in a FlexboxLayout, plus its insert time.
 * Tapping a chip marks that user as clicked in every loaded notice and saves the changed notices
 * through IMDataRepository. It then redraws the whole list, opens a chat with the user and, when
 * an IWellato service is available, sends a tracking event.
 */
package com.dorvarex.velsanor.im.ui.onlinenotice

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.updateMarginSize
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.google.android.flexbox.FlexboxLayout
import tv.athena.core.axis.Axis

class OnlineNoticeAdapter(context: Context?) : BaseRecycleAdapter<OnlineNotice>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_online_notice, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val flexLayout = itemView.findViewById<FlexboxLayout>(R.id.flb_online_notice)
        val timeView = itemView.findViewById<TextView>(R.id.tv_time)

        /**
         * If getItem returns null, the holder keeps whatever views it showed before.
         */
        override fun bind(position: Int) {
            val onlineNotice = getItem(position) ?: return
            // Holders are reused, so chips from the previously bound notice are cleared before new
            // ones are added.
            flexLayout.removeAllViews()
            onlineNotice.noticeUserList?.forEach { user ->
                val textView = TextView(this@OnlineNoticeAdapter.context).apply {
                    text = user.nickname
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    setPadding(
                        ScreenUtils.dipToPxFloat(15f), ScreenUtils.dipToPxFloat(9f), ScreenUtils.dipToPxFloat(15f),
                        ScreenUtils.dipToPxFloat(9f)
                    )
                    setBackgroundResource(R.drawable.shape_grey_stoke_rad_7)
                    // Users who were already clicked are drawn at half opacity.
                    setAlpha(if (user.hasClicked) 0.5f else 1f)
                    setOnClickListener {
                        // Mark this user as clicked in every notice that lists them
                        val updateNoticeList = arrayListOf<OnlineNotice>()
                        // The same user can appear in several notices, so every item is checked. A
                        // notice is added once for each newly clicked match, and a user who was
                        // already clicked adds nothing.
                        items?.forEach { notice ->
                            notice.noticeUserList?.forEach { noticeUser ->
                                if (noticeUser.uid == user.uid && noticeUser.hasClicked.not()) {
                                    noticeUser.hasClicked = true
                                    updateNoticeList.add(notice)
                                }
                            }
                        }
                        // This save happens before the redraw and the chat launch. An empty list
                        // is passed when the user was already clicked everywhere.
                        IMDataRepository.updateOnlineNotice(updateNoticeList)
                        // A full redraw is needed because the click can dim chips in rows other
                        // than this one.
                        notifyDataSetChanged()
                        ChatActivity.launch(this@OnlineNoticeAdapter.context, user.uid, ChatFrom.ONLINE_NOTICE)
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("30201", "0009", user.uid.toString())
                    }
                }
                flexLayout.addView(textView)
                // A 5dp margin on each side spaces the chips. It is applied once the chip is in
                // the flex layout.
                ScreenUtils.dipToPxFloat(5f).let { textView.updateMarginSize(it, it, it, it) }
            }
            // The time is set even when a notice has no users, so a row with no chips still shows
            // it.
            timeView.text = TimeUtils.formatRelativeTime(onlineNotice.insertTime)
        }

    }
}

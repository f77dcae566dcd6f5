/*
 * Renders an ad row, item type 5, in the session list: avatar, title, rich-text body and an unread
 * badge. It reports an exposure event each time a row is bound. In SessionAdData diffing, any two
 * ad entries count as the same item because only their item types are compared. Their contents
 * match when their toString outputs match, which for a data class covers all four fields. Binding
 * does nothing when data is null.
 */
package com.dorvarex.velsanor.im.ui.session.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.richtext.api.IRichTextService
import tv.athena.core.axis.Axis

class SessionAdItemHolder : SimpleItemHolder<SessionAdItemHolder.Companion.SessionAdData>() {
    companion object {
        const val TAG = "SessionAdItemHolder"

        // Shared by all holders so exposure is reported at most once per 10 seconds
        private var lastReportTime = 0L

        data class SessionAdData(
            val data: RenleRaMission.FakeAdBean?,
            val isRedPackAd: Boolean,
            val adRecvStatus: Int,
            var isChecked: Boolean?
        ): DifferData {
            override fun getItemType() = 5

            override fun areContentsTheSame(data: DifferData): Boolean {
                return if (data is SessionAdData) {
                    toString() == data.toString()
                } else {
                    super.areContentsTheSame(data)
                }
            }

            override fun areItemsTheSame(data: DifferData): Boolean {
                return data.getItemType() == getItemType()
            }

            override fun getChangePayload(data: DifferData): Any? {
                return super.getChangePayload(data)
            }

        }
    }

    override fun getItemType(): Int {
        return 5
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_session_advertise_item_layout
    }

    /**
     * Payloads are ignored, so every bind redraws the whole row and may send another exposure
     * report.
     */
    override fun bindData(item: ItemHelper, data: SessionAdData, payloads: List<Any>?) {
        data.data?.let {
            Logger2.info(TAG, "bindItem data = $data.")
            reportExposure(it.id)
            val avatar = item.getView<ImageView>(R.id.advertise_avatar)
            GlideUtilsKt.loadImage(avatar, it.avatarUrl)

            val title = item.getView<TextView>(R.id.advertise_title)
            title.text = it.firstTitle
            val content = item.getView<TextView>(R.id.advertise_content)
            Axis.getService(IRichTextService::class.java)?.showRichText(item.context, content, it.secondTitle)

            // The badge shows for a red-pack ad with adRecvStatus 1, or for a non-red-pack ad
            // whose isChecked is not true. For example, isRedPackAd false with isChecked false
            // gives unReadCount 1. The badge text is always 1.
            var isShowDotView = data.isRedPackAd && data.adRecvStatus == 1
            val unReadCount = if (data.isRedPackAd || data.isChecked.isTrueValue()) 0 else 1
            if (isShowDotView || unReadCount > 0) {
                item.getView<TextView>(R.id.tv_unread_num).visibility = View.VISIBLE
                item.getView<TextView>(R.id.tv_unread_num).text = "1"
            } else {
                item.getView<TextView>(R.id.tv_unread_num).visibility = View.GONE
            }
        }
    }

    /**
     * Because lastReportTime is shared, a bind within 10000 ms of the last report for any ad is
     * skipped, not queued. The first bind passes, since the time starts at 0. The timestamp
     * updates even when the service lookup returns null and nothing is sent.
     */
    fun reportExposure(adId: Long) {
        if (System.currentTimeMillis() - lastReportTime > 10000) {
            Axis.getService(IWellato::class.java)?.sendEvent("58050", "0001", adId.toString())
            lastReportTime = System.currentTimeMillis()
        }
    }
}

/*
 * Binds a received rich-text message. It reads tipsText, which is empty when rich-text info is
 * absent, and sizes and aligns the TextView depending on whether the markup contains an "<icon"
 * tag. Rendering and link handling are then handed to the rich-text service. A tapped link is
 * routed to the URI service with the message uuid and the raw content, and is reported with the
 * message id. A long press on the text is passed on to the surrounding content frame.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.schemalaunch.UriParam
import app.log3.Logger2
import tv.athena.core.axis.Axis

class RichTextHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int {
        return R.layout.im_row_received_rich_text
    }

    override fun getItemType() = MsgType.RICH_TEXT.ordinal

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)

        Logger2.info(TAG, "bindItem() RichText content: ${data.msg}")

        val richTextView = item.getView(R.id.tv_rich_text_content) as TextView

        // This evaluates to 240 dp, which is converted to pixels at the width assignment below.
        val contentMaxWidth = 264 - 24

        val content = data.msg.richTextInfo?.tipsText ?: ""

        val lp = richTextView.layoutParams
        // Any other params type gives null here, so the width writes are skipped while gravity is
        // still applied.
        val llLp = if (lp is LinearLayout.LayoutParams) lp else null
        // Both branches set both gravity and width, so a view bound earlier in the other branch is
        // reset. For example, "<icon…>" content gets a centered, 240 dp-wide view, and plain text
        // gets wrap-content width.
        if (content.contains("<icon")) {
            richTextView.run {
                gravity = Gravity.CENTER
                llLp?.width = ScreenUtils2.dipToPx(contentMaxWidth)
            }
        } else {
            richTextView.run {
                gravity = Gravity.NO_GRAVITY
                llLp?.width = LinearLayout.LayoutParams.WRAP_CONTENT
            }
        }
        // The width is changed on the existing params object without calling setLayoutParams, so
        // this request is what makes the new width take effect.
        richTextView.requestLayout()

        // The callback receives the tapped url and sends the click event after handing that url to
        // the URI service.
        Axis.getService(IRichTextService::class.java)?.showRichText(item.context, richTextView, content) { url ->
            data.msg?.let { msg ->
                Axis.getService(IUriService::class.java)?.handlerUri(url, UriParam(msg.uuid, content))
            }
            Axis.getService(IWellato::class.java)?.sendEvent("20603", "0031", "1", data.msg.msgId.toString())

        }

        // The display event is sent on every bind, independent of whether any link is later
        // tapped.
        Axis.getService(IWellato::class.java)?.sendEvent("20603", "0030", "1")


        (item.getView(R.id.tv_rich_text_content) as TextView).setOnLongClickListener {
            // The long press on the text is passed to the content frame so the row's long-click
            // handling runs.
            onContentLongClick(item, it)
        }
    }

    companion object {
        /**
         * This calls performLongClick on contentFrameLayout, so whatever long-click listener that
         * frame has runs. It returns true, so the text view's own long press is treated as
         * consumed. v is unused.
         */
        private fun onContentLongClick(item: ItemHelper, v: View): Boolean {
            val contentFrameLayout = item.getView(R.id.contentFrameLayout) as FrameLayout
            contentFrameLayout.performLongClick()
            return true
        }
        /**
         * Log tag used by the Logger2 call in bindData.
         */
        private const val TAG = "RichTextHolder"
    }

}

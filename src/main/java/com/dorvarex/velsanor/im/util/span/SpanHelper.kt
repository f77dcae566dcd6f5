/*
 * Turns plain message text into a SpannableStringBuilder where known phrases are coloured and
 * clickable, or where "[text]uri" pairs become links. The init block fills a shared list of
 * SpanEntity items, and buildSpannable walks that list twice in registration order: first to swap
 * each normalText for its highlightText, then to attach spans. Only if no entity phrase is found
 * does the text go on to linkifyUris, whose LinkClickSpan calls back into openUri. Clicks reach
 * other screens by posting Sly events or by routing a uri through IUriService.
 */
package com.dorvarex.velsanor.im.util.span

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.event.ShowWebViewDialogEvent
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.event.SpanVideoChatEvent
import com.dorvarex.velsanor.im.event.SweetKissMsgClickEvent
import com.dorvarex.velsanor.schemalaunch.IUriService
import java.util.regex.Pattern
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

@Deprecated(message = "为了兼容旧版的入库系统消息，新版的系统消息使用的是富文本")
object SpanHelper {

    /**
     * Registration order decides the order of both passes in buildSpannable, so an earlier
     * entity's replacement can change what a later entity finds.
     */
    private var entities = mutableListOf<SpanEntity>()

    init {
        // Ten entities are registered here. Only this first one has a normalText that differs from
        // its highlightText, so "%Go@" in the text is shown as "Go >".
        addEntity(
            SpanEntity("%Go@", "Go >") {
                Axis.getService(IUriService::class.java)
                    ?.handlerUri("velsanor://Profile/MeEditor?from=im")
            }
        )

        addEntity(
            SpanEntity("去充值>", "去充值>") {
                // A click on this phrase sends event "21802"/"0002". buildSpannable sends
                // "21802"/"0001" each time the phrase is only displayed.
                Axis.getService(IWellato::class.java)
                    ?.sendEvent("21802", "0002")
                Sly.post(ShowWebViewDialogEvent())
            }
        )

        addEntity(
            SpanEntity(" 继续开通>", " 继续开通>") {
                Sly.post(FlippedChatEvent(false))
            }
        )

        addEntity(
            SpanEntity(" 立即邀请>", " 立即邀请>") {
                Sly.post(FlippedChatEvent(true, "1"))
            }
        )

        addEntity(
            SpanEntity("立即脱单>", "立即脱单>") {
                Sly.post(FlippedChatEvent(false))
            }
        )

        addEntity(
            SpanEntity("邀请对方继续开通>", "邀请对方继续开通>") {
                Sly.post(FlippedChatEvent(true, "3"))
            }
        )

        addEntity(
            SpanEntity(" 马上跟TA视频>", " 马上跟TA视频>") {
                Sly.post(SpanVideoChatEvent(false))
            }
        )

        addEntity(
            SpanEntity("跟她视频通话>", "跟她视频通话>") {
                Sly.post(SpanVideoChatEvent(true))
            }
        )

        addEntity(
            SpanEntity("点击看看>", "点击看看>") {
                Sly.post(SweetKissMsgClickEvent())
            }
        )

        addEntity(
            SpanEntity(
                ResourceUtil.getString(R.string.im_stranger_messages_limit_sendgift_3),
                ResourceUtil.getString(R.string.im_stranger_messages_limit_sendgift_3)
            ) {
                Sly.post(ShowGiftBarEvent("2"))
            }
        )
    }


    /**
     * view and extra are not used. A null or empty uri does nothing.
     */
    fun openUri(view: View?, uri: String?, extra: String?) {
        if (!uri.isNullOrEmpty()) {
            Axis.getService(IUriService::class.java)?.handlerUri(uri)
        }
    }

    // Turns "[text]uri" into a clickable "text" that opens the uri, dropping the uri and the brackets
    fun linkifyUris(spannableStr: SpannableStringBuilder): SpannableStringBuilder {
        // Any exception is only logged, and the builder is returned with whatever edits were
        // already made.
        try {
            val compile =
                Pattern.compile("(?i:http|https|girgir)?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")
            // The matcher scans a snapshot taken once, while every indexOf below searches the
            // builder as it is being edited. Each step therefore acts on the first "[", the first
            // "]" and the first copy of the URL still in the builder.
            val matcher = compile.matcher(spannableStr.toString())
            while (matcher.find()) {
                if (matcher.start() < matcher.end() && spannableStr.contains("[") && spannableStr.contains("]")) {
                    val startIndex = spannableStr.indexOf("[") + 1
                    val content: String = spannableStr.subSequence(startIndex, spannableStr.indexOf(matcher.group())).toString()
                    Logger2.info("handleUriRouter", "content:" + content + " url:" + matcher.group())
                    val uriSpan = LinkClickSpan(matcher.group(), content, ::openUri)
                    spannableStr.setSpan(uriSpan, startIndex, startIndex + content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableStr.replace(spannableStr.indexOf(matcher.group()), spannableStr.indexOf(matcher.group()) + matcher.group().length, "")
                    spannableStr.replace(spannableStr.indexOf("["), spannableStr.indexOf("[") + 1, "")
                    spannableStr.replace(spannableStr.indexOf("]"), spannableStr.indexOf("]") + 1, "")
                }

            }
        } catch (e: Throwable) {
            Logger2.info("handleUriRouter", "error:" + e.message + " spannableStr:" + spannableStr)
        }
        return spannableStr
    }


    fun addEntity(entity: SpanEntity) {
        // Duplicates are found with SpanEntity's equals, so a repeat is silently ignored.
        if (!entities.contains(entity)) {
            entities.add(entity)
        }
    }

    fun buildSpannable(toBeSpanString: String): SpannableStringBuilder? {
        var itemStr = toBeSpanString
        entities.forEach { entity ->
            if (itemStr.contains(entity.normalText)) {
                itemStr = itemStr.replace(entity.normalText, entity.highlightText)
            }
        }
        val ss = SpannableStringBuilder(itemStr)
        var contains = false
        // Only the first occurrence of each phrase gets spans, because the positions come from
        // indexOf.
        entities.forEach { entity ->
            if (itemStr.contains(entity.highlightText)) {
                if (entity.highlightText == "去充值>") {
                    Axis.getService(IWellato::class.java)
                        ?.sendEvent("21802", "0001")
                }
                // The colour span's end is based on normalText.length, while the click span uses
                // highlightText.length.
                ss.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF7000")),
                        itemStr.indexOf(entity.highlightText),
                        itemStr.indexOf(entity.highlightText) + entity.normalText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                entity.callback.invoke()
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // Dropping the underline leaves the orange colour as the only
                                // visual cue.
                                ds.isUnderlineText = false
                            }
                        },
                        itemStr.indexOf(entity.highlightText),
                        itemStr.indexOf(entity.highlightText) + entity.highlightText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contains = true
            }
        }
        // When at least one entity phrase matched, the uri pass is skipped altogether. Null is
        // never returned from the code here.
        if (contains) {
            return ss
        }
        return linkifyUris(ss)
    }

}

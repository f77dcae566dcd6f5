/*
 * Base fragment that shows a gift animation's container and a short sender-to-receiver caption,
 * then hides both when playback stops. When the view is created, the gift to show is looked up in
 * GiftAnimPlayQueue.giftCache using the "modeKey" argument, and startPlay can replace it later.
 * startPlay reveals the root view, writes the caption and schedules it to hide after three
 * seconds. stopPlay hides everything, drops the gift's cache entry and asks the queue to play the
 * next gift. The caption only appears if the inflated layout contains tvGiftInfo.
 */
package com.norvino.voicegroup.gift.anim.base

import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.gift.queue.GiftAnimPlayQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import giftmodel.DownloadItem
import net.telrira.lib.lifecycleScope
import tv.athena.util.common.SizeUtils

abstract class GiftAnimPlayFragment : BaseFragment(), IPlay {

    open fun getLogTag(): String = "GiftAnim.BaseAnimFragment"
    private var giftInfoView: TextView? = null
    private var hideInfoJob: Job? = null
    private var rootView: View? = null
    open var currentGiftModel: DownloadItem? = null

    /**
     * Width limit for each nickname, in pixels; ellipsizeText shrinks names until they measure no
     * wider than this.
     */
    private var maxTextWidth = SizeUtils.dp2px(80f)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState).also {
            // A missing or unknown key leaves the model null, which onViewCreated turns into an
            // immediate stopPlay.
            currentGiftModel = getGiftModelFromBundle(arguments)
            rootView = it
            giftInfoView = it?.findViewById(R.id.tvGiftInfo)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no gift to show, the fragment hides itself and hands playback on to the next queued
        // gift instead of waiting.
        if (currentGiftModel == null) {
            stopPlay()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun startPlay(giftModel: DownloadItem) {
        currentGiftModel = giftModel
        rootView?.visibility = View.VISIBLE
        // For box gifts this return leaves startPlay entirely, so the info view keeps whatever
        // visibility it had and no hide timer is started.
        giftInfoView?.let {
            if (giftModel.giftData?.isBoxGift() == true) {
                // 盲盒礼物不展示
                return
            }
            it.visibility = View.VISIBLE
            val giftName = giftModel.giftData?.bzPropName ?: ""
            showSendGiftInfo(it, giftName)

            // Cancelling the previous timer lets a replay or a new gift restart the full
            // three-second window instead of being hidden early by an older job.
            hideInfoJob?.cancel()
            hideInfoJob = lifecycle.lifecycleScope().launch {
                delay(3 * 1000)
                withContext(Dispatchers.Main) {
                    giftInfoView?.visibility = View.GONE
                }
            }
        }
    }

    override fun stopPlay() {
        rootView?.visibility = View.GONE
        giftInfoView?.visibility = View.GONE
        // The cache entry is removed before tryPlayNext, so the finished gift is already gone from
        // the cache when the next one is chosen.
        currentGiftModel?.let {
            GiftAnimPlayQueue.giftCache.remove(it.key)
        }
        // 尝试播放下一个礼物动画
        GiftAnimPlayQueue.tryPlayNext()
    }


    fun getGiftModelFromBundle(bundle: Bundle?): DownloadItem? {
        // A null bundle or an absent "modeKey" yields null without touching the cache.
        val modeKey = bundle?.getString("modeKey")
        if (modeKey != null) {
            return GiftAnimPlayQueue.giftCache[modeKey]
        }
        return null
    }

    fun ellipsizeText(text: String): String {
        // Measures at 14dp text size, and each pass cuts the string in proportion to 70dp over its
        // measured width, aiming below the 80dp limit. For example, at density 3 (limit 240px,
        // target 210px) a 20-character name measuring 300px is cut to 20*210/300 = 14 characters
        // and then remeasured. "..." is appended only if a cut happened, so the result can exceed
        // the limit by the width of the ellipsis.
        val paint = Paint()
        paint.textSize = SizeUtils.dp2px(14f).toFloat()
        var text1 = text
        var textWidth = paint.measureText(text1).toFloat()
        var needEllipsize = false
        while (textWidth > maxTextWidth) {
            // Reduce the length of the text and recalculate the text width
            needEllipsize = true
            text1 = text1.substring(0, text1.length * SizeUtils.dp2px(70f) / textWidth.toInt())
            textWidth = paint.measureText(text1)
        }
        return if (needEllipsize) "$text1..." else text1
    }

    fun showSendGiftInfo(giftInfoView: TextView, giftName: String) {
        try {
            val sender = currentGiftModel?.giftData?.mExpand?.nickname ?: ""
            val senderEllipsize = ellipsizeText(sender)
            val receive = currentGiftModel?.giftData?.realRecvNickName ?: ""
            val receiveEllipsize = ellipsizeText(receive)
            // Both names must be non-empty, so a gift without a sender or receiver nickname shows
            // no caption and the values are logged.
            if (TextUtils.isEmpty(senderEllipsize) || TextUtils.isEmpty(receiveEllipsize)) {
                giftInfoView.visibility = View.GONE
                Logger2.error(getLogTag(), "showSendGiftInfo sender:$senderEllipsize,receiver:$receiveEllipsize")
                return
            }

            val sentTo = "$senderEllipsize \u9001\u7ed9 "
            // A missing count is shown as x1.
            val receiveInfo = "$receiveEllipsize $giftName x${
                currentGiftModel?.giftData?.count ?: 1
            }"

            val ssb = SpannableStringBuilder()
            ssb.append(sentTo).append(receiveInfo)

            // The whole text is colored white first; the two orange spans are set afterwards over
            // the sender and receiver ranges, so they take precedence there.
            ssb.setSpan(
                ForegroundColorSpan(giftInfoView.context.resources.getColor(R.color.groupchat_ffffff)),
                0,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            ssb.setSpan(
                ForegroundColorSpan(giftInfoView.context.resources.getColor(R.color.groupchat_FF9347)),
                0,
                senderEllipsize.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The receiver range starts at sentTo.length because sentTo already holds the sender,
            // the escaped joining text and both spaces.
            ssb.setSpan(
                ForegroundColorSpan(giftInfoView.context.resources.getColor(R.color.groupchat_FF9347)),
                sentTo.length,
                sentTo.length + receiveEllipsize.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            giftInfoView.text = ssb
            giftInfoView.visibility = View.VISIBLE
        } catch (e: Throwable) {
            giftInfoView.visibility = View.GONE
        }
    }

    /**
     * Runs startPlay again with the held model, which redraws the caption and restarts its hide
     * timer; it does nothing when no model is set.
     */
    fun replayCurrentGift() {
        currentGiftModel?.let {
            startPlay(it)
        }
    }
}

/*
 * Shows the mutual guard state between the current user and another user in an inflated layout.
 * setData picks one of two displays from the remaining guard time. While time remains, it plays a
 * wing SVGA animation with both avatars swapped in and shows a remaining-time label, which can be
 * tappable. Otherwise it shows the two avatars and a heart as static images. loadWingSvga parses
 * the animation from a URL and touches the view only once parsing completes, and taps on the label
 * are passed outward through targetGuardMeInfoListener.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.util.TimeFormatUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.log3.Logger2
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.util.taskexecutor.create
import java.net.URL

class MutualGuardStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val TAG = "MutualGuardStateView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_guart_state_mutual, this)
    }

    /**
     * Called when the remaining-time label is tapped. The tap handler is attached only when
     * setData runs with time remaining and haveSend false.
     */
    var targetGuardMeInfoListener:(()->Unit)? = null

    /**
     * mine 自己的头像
     * tar 另一个人的头像
     * infoObj 某个guard信息的实体
     * haveSend 为false时显示箭头并响应点击
     */
    fun setData(mine: String?, tar: String?, infoObj: Guard.CurrGuardLevel?, haveSend: Boolean) {

        // A null infoObj yields 0, which sends the call to the static avatar branch. For example,
        // leftMills 3600000 takes the animated branch instead.
        val leftMills = infoObj?.leftMills ?: 0L
        if (leftMills > 0) {
            infoObj?.wingResource?.let {
                loadWingSvga(findViewById(R.id.svga_guard_test), it, mine, tar)
            }
            findViewById<TextView>(R.id.tv_guard_remainder).setVisible()
            // The remainder string resource is filled with leftMills as formatted by
            // TimeFormatUtil.formatDuration.
            findViewById<TextView?>(R.id.tv_guard_remainder)?.let { tv ->
                val text = String.format(AppContext.getString(R.string.im_guard_remainder_time), TimeFormatUtil.formatDuration(leftMills))
                tv.text = text
            }
            if (!haveSend) {
                val drawable = resources.getDrawable(R.drawable.new_invite_guard_arrow)
                // setCompoundDrawables draws the drawable within its own bounds, so without sizing
                // it here to its minimum width and height the arrow would have zero size and not
                // appear.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView?>(R.id.tv_guard_remainder)?.setCompoundDrawables(null, null, drawable, null)
                // Each tap sends an analytics event first and then invokes the listener. If the
                // listener is null, only the event is sent.
                findViewById<TextView?>(R.id.tv_guard_remainder)?.setClickListener{
                    Axis.getService(IWellato::class.java)?.sendEvent("516013", "0009")
                    targetGuardMeInfoListener?.invoke()
                }
            }
        } else {
            findViewById<CircleImageView>(R.id.iv_mutual_my_avatar).setVisible()
            findViewById<CircleImageView>(R.id.iv_mutual_his_avatar).setVisible()
            findViewById<ImageView>(R.id.iv_mutual_guard_heart).setVisible()
            // In this branch the avatars are loaded with Glide straight from the mine and tar
            // strings, and no animation is involved.
            GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.iv_mutual_my_avatar), mine)
            GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.iv_mutual_his_avatar), tar)
        }
    }

    /**
     * Parses the SVGA at svgaUrl. On success it makes wingSvga visible, binds the two avatar URLs
     * to the animation's image keys and starts playback. Failures are only logged.
     */
    fun loadWingSvga(wingSvga: SVGAImageView?, svgaUrl: String?, avatarUrl: String?, targetAvatarUrl: String?) {
        context ?: return
        TryCatchUtils.tryCatch({
            val parser = SVGAParser(context)
            // URL throws on a null or malformed svgaUrl, which skips parsing entirely and ends in
            // the error block at the end.
            val url = URL(svgaUrl)
            // The decode is wrapped by create and executed right away with run. The log line
            // records which thread the block runs on.
            create {
                Logger2.info(TAG, "setSVGAImage() thread is: " + Thread.currentThread())
                parser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        wingSvga.setVisible()
                        val dynamicEntity = SVGADynamicEntity()
                        val drawable = SVGADrawable(videoItem, dynamicEntity)
                        // 用两人的头像替换svga中的占位图
                        if (!avatarUrl.isNullOrEmpty()) {
                            dynamicEntity.setDynamicImage(avatarUrl, "userhead1")
                        }
                        if (!targetAvatarUrl.isNullOrEmpty()) {
                            dynamicEntity.setDynamicImage(targetAvatarUrl, "userhead2")
                        }
                        wingSvga?.setImageDrawable(drawable)
                        wingSvga?.startAnimation()
                    }

                    // Parse failures reported by the library arrive here and are logged together
                    // with the URL. The view keeps whatever visibility it already had.
                    override fun onError() {
                        Logger2.info(TAG, "loadSvga failure $svgaUrl")
                    }
                })
            }.run()
        }, {
            // Receives what the first block throws, such as the error from the URL constructor.
            Logger2.errorFormatWithThrowable(TAG, "parse svga error", it)
        })
    }
}

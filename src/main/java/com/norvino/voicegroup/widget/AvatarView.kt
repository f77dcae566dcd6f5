/*
 * A circular avatar image with an optional frame drawn around it. The frame comes from one of two
 * child views: a plain image view for static or GIF frames, and an SVGA view for animated frames.
 * setAvatarFrame picks the view and records the frame type. The attach and detach callbacks read
 * that type to resume or pause the SVGA animation.
 */
package com.norvino.voicegroup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.loadImage
import com.norvino.voicegroup.util.visible
import com.opensource.svgaplayer.SVGAImageView

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val TAG = "AvatarView"
    private var curType = 0

    data class AvatarFrameInfo(
        val type: Int,
        val url: String
    )

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.groupchat_layout_chat_avatar, this, true)
    }

    /**
     * Loads the image as a circle at a requested size of 100 by 100.
     */
    fun setAvatar(url: String) {
        GlideImageLoader.loadCircleImage(
            url, findViewById(R.id.ivAvatar), 100, 100
        )
    }

    /**
     * Loads the image with a two-colour border of borderSize width.
     */
    fun setAvatar(url: String, borderSize: Int, outerColor: Int, innerColor: Int) {
        GlideImageLoader.loadRoundedImage(
            url,
            findViewById(R.id.ivAvatar),
            borderSize,
            outerColor,
            innerColor
        )
    }

    fun setAvatarMargin(margin: Int) {
        // The cast needs ivAvatar to sit directly in this FrameLayout, so its params are
        // FrameLayout.LayoutParams.
        val params = findViewById<ImageView>(R.id.ivAvatar).layoutParams as LayoutParams
        params.setMargins(margin, margin, margin, margin)
        findViewById<ImageView>(R.id.ivAvatar).layoutParams = params
    }

    /**
     * Both frame views are hidden and the SVGA animation cleared first, so the frame from an
     * earlier call never stays visible. Type 1 is a rounded static image, type 2 an SVGA animation
     * and type 3 a GIF, the last two shown in the ivAvatarFrame view. Any other type, such as 0,
     * leaves no frame shown.
     */
    fun setAvatarFrame(info: AvatarFrameInfo) {
        Logger2.info(TAG, " setAvatarFrame $info")
        findViewById<ImageView>(R.id.ivAvatarFrame).gone()
        findViewById<SVGAImageView>(R.id.sivAvatarFrame).gone()
        findViewById<SVGAImageView>(R.id.sivAvatarFrame).clearAnimation()
        when (info.type) {
            1 -> {
                findViewById<ImageView>(R.id.ivAvatarFrame).visible()
                GlideImageLoader.loadRoundedImage(info.url, findViewById(R.id.ivAvatarFrame))
            }
            2 -> {
                findViewById<SVGAImageView>(R.id.sivAvatarFrame)?.let {
                    it.visible()
                    it.loops = 0
                    it.loadImage(info.url)
                }
            }
            3 -> {
                findViewById<ImageView>(R.id.ivAvatarFrame).visible()
                GlideImageLoader.loadGif(info.url, findViewById(R.id.ivAvatarFrame))
            }
        }
        // Stored even when the type matched no branch; only the value 2 changes attach and detach
        // behaviour.
        curType = info.type
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the SVGA frame when the view is shown again after a detach.
        if (curType == 2) {
            findViewById<SVGAImageView>(R.id.sivAvatarFrame).startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pauses the animation while the view is off screen.
        if (curType == 2) {
            findViewById<SVGAImageView>(R.id.sivAvatarFrame).pauseAnimation()
        }
    }
}

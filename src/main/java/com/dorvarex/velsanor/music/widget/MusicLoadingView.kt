/*
 * A vertical, centred layout that inflates its own content and spins an icon while loading. The
 * animation is loaded on the first startLoading call and reused after that. stopLoading cancels it
 * and clears it from the icon, and detaching from the window calls stopLoading.
 */
package com.dorvarex.velsanor.music.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorranex.renlera.R

class MusicLoadingView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(ctx, attrs, defStyle) {

    private var loadingAnim: Animation? = null

    private val loadingView: ImageView? by BindViewDelegate(R.id.iv_music_loading_icon)

    init {
        LayoutInflater.from(ctx).inflate(2131428244, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }


    fun startLoading() {
        // The animation is loaded only once, so later calls restart the same instance.
        if (null == loadingAnim) {
            loadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_music_loading)
        }
        loadingAnim?.let {
            loadingView?.startAnimation(it)
        }
    }

    fun stopLoading() {
        loadingAnim?.cancel()
        loadingView?.clearAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoading()
    }
}

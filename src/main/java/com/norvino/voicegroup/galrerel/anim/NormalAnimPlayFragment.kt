/*
 * Shows a plain entry banner with the user's name, message text and rounded avatar, all taken from
 * the model's defaultEntryShow. The banner slides in from the right and slides out after a fixed
 * delay. Views are looked up in onCreateView once the parent has inflated the layout.
 * onViewCreated then replays the current item and moves the container below the toolbar. stopPlay
 * clears the avatar, the texts and any running view animation before the parent's stopPlay.
 */
package com.norvino.voicegroup.galrerel.anim

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.R
import com.norvino.voicegroup.galrerel.anim.base.GalreRelAnimPlayFragment
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.util.setTopMargin
import app.galrerel.GalreRelUtils.parseColorOrDefault
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2

class NormalAnimPlayFragment : GalreRelAnimPlayFragment() {

    private val tag = "GalreRel.NormalAnimPlayFragment"
    private var nameView: TextView? = null
    private var messageView: TextView? = null
    private var avatarView: ImageView? = null
    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_galrerel_normal_svga
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // If the parent returns no view, the three views stay null and every later use is skipped
        // by safe calls.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.apply {
            nameView = findViewById(R.id.tvName)
            messageView = findViewById(R.id.tvMsg)
            avatarView = findViewById(R.id.ivHeader)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // replayCurrent comes from the parent; the margin is adjusted after it, once the view
        // exists.
        replayCurrent()
        adjustContainerMargin()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun startPlay(model: FamilySvcPush.FamilyUserEntryShow) {
        super.startPlay(model)
        val showMessage = model.defaultEntryShow
        // Without defaultEntryShow there is nothing to display, so playback stops right away.
        if (showMessage == null) {
            stopPlay()
            return
        }
        animateRightIn()
        nameView?.setText(showMessage.userName ?: "")
        messageView?.setText(showMessage.text ?: "")
        // An empty colour string leaves the current text colour unchanged. An unparseable one
        // falls back to the given default colour.
        if (!TextUtils.isEmpty(showMessage.textColor)) {
            messageView?.setTextColor(
                parseColorOrDefault(
                    showMessage.textColor, Color.parseColor("#6F5F44")
                )
            )
        }
        if (!TextUtils.isEmpty(showMessage.userNameColor)) {
            nameView?.setTextColor(
                parseColorOrDefault(
                    showMessage.userNameColor, Color.parseColor("#FF923F")
                )
            )
        }
        avatarView?.apply {
            // The avatar is loaded at 42 by 42 with rounded corners; a null URL is passed on as an
            // empty string.
            GlideImageLoader.loadRoundedImage(
                showMessage.userAvatarUrl ?: "", this, 42, 42
            )
        }
    }

    override fun stopPlay() {
        Logger2.debug(tag, "stopPlay")
        // Clearing the avatar and texts keeps the next item from briefly showing the previous
        // user's data.
        avatarView?.setImageDrawable(null)
        rootView?.clearAnimation()
        nameView?.setText("")
        messageView?.setText("")
        super.stopPlay()
    }

    /**
     * Sets rlContainer's top margin to the toolbar's visible bottom plus the header bar height
     * plus an offset. For example, a bottom of 150, a header of 198 and an offset of 36 give 384.
     */
    fun adjustContainerMargin() {
        val mainView = activity?.findViewById<View>(R.id.tbvToolbar)
        mainView?.apply {
            val resources = context.resources ?: return
            val toolbarRect = Rect()
            getGlobalVisibleRect(toolbarRect)

            val headerBarHeight = resources.getDimensionPixelSize(R.dimen.px66dp)
            val topOffset = resources.getDimensionPixelSize(R.dimen.px12dp)
            val toMargin = toolbarRect.bottom + headerBarHeight + topOffset
            Logger2.info(
                tag,
                "toMargin:${toolbarRect.bottom},$headerBarHeight,$topOffset,$toMargin",
            )
            // A bottom of 0 or less means the toolbar has no visible area yet, so the margin is
            // left untouched.
            if (toolbarRect.bottom > 0) {
                this@NormalAnimPlayFragment.rootView?.findViewById<View>(R.id.rlContainer)
                    ?.setTopMargin(toMargin)
            }
        }
    }

    /**
     * Slides in from screen width over 350 ms. Then a lifecycleScope coroutine waits 2850 ms and
     * slides out over 300 ms, so the banner is gone about 3150 ms after starting. The coroutine is
     * cancelled when the fragment's lifecycle is destroyed.
     */
    fun animateRightIn() {
        animateRightIn(
            rootView, screenWidth, 350L
        )
        lifecycleScope.launch {
            delay(2850L)
            animateLeftOut(
                rootView, viewWith, 300L
            )
        }
    }

    companion object {
        /**
         * 159 dp is converted to pixels once, on first use, and shared by all instances as the
         * slide-out distance.
         */
        private val viewWith by lazy {
            ScreenUtil2.dpToPx(159f).toFloat()
        }
    }
}

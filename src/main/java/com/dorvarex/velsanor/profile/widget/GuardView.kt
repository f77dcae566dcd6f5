/*
 * Shows a profile's guard seat and lets the host react to taps on it. `update` hides the view when
 * it gets no info or when the remote guard rule turns the feature off. Otherwise it picks the seat
 * picture from who the guard is, who is viewing and the privacy switch. A custom seat frame is
 * either decoded as an SVGA animation or loaded as an image with Glide. The click listeners
 * forward the info stored by the last visible `update` to the host's callbacks.
 */
package com.dorvarex.velsanor.profile.widget

import app.account.AccountManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.StringUtil2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import kotlinx.android.synthetic.main.personal_layout_peofile_guard_view.view.*
import app.log3.Logger2
import crash.trycatch.TryCatchUtils
import tv.athena.util.taskexecutor.CoroutinesTaskFactory

class GuardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        val TAG = "GuardView"
    }

    /**
     * Set only when `update` reaches its visible branch, and never cleared by a later hide. Until
     * then, taps on the frame or avatar invoke nothing.
     */
    var carGuardInfo: GuardRelationInfo? = null
    var gotoGuardListListen: (() -> Unit)? = null
    var clickGuardListen: ((guardInfo: GuardRelationInfo) -> Unit)? = null

    init {
        // Attaching to `this` must happen before `initListeners`, because the synthetic view
        // references resolve against the inflated children.
        LayoutInflater.from(context).inflate(R.layout.personal_layout_peofile_guard_view, this, true)
        initListeners()
    }

    fun update(carGuardInfo: GuardRelationInfo?) {
        // The config is read again on every call. If no guard rule is stored, the view is not
        // hidden by the switch.
        val guardRule = AppConfigV2.get2(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)

        if (carGuardInfo == null) {
            setGone()
        } else if (guardRule != null && !guardRule.guard_switch) {
            setGone()
        } else {
            setVisible()
            this@GuardView.carGuardInfo = carGuardInfo

            // The privacy switch matters only in the branch with a real guard, where it decides
            // whether others see the "want guard" picture.
            val privacySwitchOpen = carGuardInfo.privacySwitchOpen.isTrueValue()

            Logger2.info(TAG, "guard uid ${carGuardInfo.guardUid}, target uid ${carGuardInfo.uid}, privacySwitchOpen ${privacySwitchOpen}.")

            // 守护者uid = 0，空关卡位置：别人显示想要守护，自己显示空守座
            if (carGuardInfo.guardUid == 0L) {
                // For example, if guardUid is 0 and the viewer owns the profile, they see the
                // empty seat. Any other viewer sees the invite.
                if (carGuardInfo.uid == AccountManager.getCurrentUserId()) {
                    iv_frame.setImageResource(R.drawable.personal_ic_profile_guard_empty)
                } else {
                    iv_frame.setImageResource(R.drawable.personal_ic_profile_want_guard)
                }
            } else {
                // 关卡位置开着并且不是自己守护，别人展示想要守护
                if (carGuardInfo.guardUid != AccountManager.getCurrentUserId() && privacySwitchOpen) {
                    iv_frame.setImageResource(R.drawable.personal_ic_profile_want_guard)
                } else {
                    // Only the new style with a seat frame enlarges the avatar to 55dp so it fits
                    // inside the custom frame.
                    if (carGuardInfo.enableNew && carGuardInfo.seatFrame != null) {
                        val cameraLayoutParams = civ_avatar.layoutParams
                        cameraLayoutParams.width = ScreenUtils2.dipToPx(55)
                        cameraLayoutParams.height = ScreenUtils2.dipToPx(55)
                        civ_avatar.layoutParams = cameraLayoutParams

                        val frameUrl = carGuardInfo.seatFrame!!.frameUrl
                        // A URL whose extension is "svga" is played as an animation. Any other URL
                        // goes to Glide as a still image.
                        if (isSvgaUrl(frameUrl)) {
                            // Invisible rather than gone, so the frame keeps its layout space
                            // while `svga_frame` shows the animation.
                            iv_frame.setInvisible()
                            // `URL` throws on a malformed string. The failure is logged, and the
                            // frame stays invisible with no animation.
                            TryCatchUtils.tryCatch({
                                val parser = SVGAParser(context)
                                val url = URL(frameUrl)
                                // The task built here runs the decode when `run()` is called. A
                                // decode error is only logged.
                                CoroutinesTaskFactory.create {
                                    parser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                                        override fun onError() {
                                            Logger2.info(TAG, "loadSvga failure $frameUrl")
                                        }

                                        override fun onComplete(videoItem: SVGAVideoEntity) {
                                            svga_frame.setVisible()
                                            svga_frame?.setVideoItem(videoItem)
                                            svga_frame?.startAnimation()
                                        }
                                    })
                                }.run()
                            }) {
                                Logger2.errorWithThrowable(TAG, "parse svga error", it)
                            }
                        } else {
                            GlideUtilsKt.loadImage(iv_frame, frameUrl)
                        }
                    } else {
                        iv_frame.setImageResource(R.drawable.personal_ic_profile_guard)
                    }

                    GlideUtilsKt.loadHeadImage(civ_avatar, carGuardInfo.avatar)
                }
            }

            // Only the profile owner gets the link to the full guard list.
            ll_goto_guard_list.visibility = if (carGuardInfo.uid == AccountManager.getCurrentUserId()) View.VISIBLE else View.GONE

            val startColor = carGuardInfo.seatFrame?.rankGuideStartColor
            val endColor = carGuardInfo.seatFrame?.rankGuideEndColor
            // Both colors must be non-empty. `Color.parseColor` throws on a bad color string, and
            // the cast fails if the background is not a `GradientDrawable`. Both failures are
            // caught, and the old background stays.
            if (carGuardInfo.enableNew && !startColor.isNullOrEmpty() && !endColor.isNullOrEmpty()) {
                TryCatchUtils.tryCatch({
                    val drawable = ll_goto_guard_list.background as GradientDrawable
                    drawable.setColors(
                        intArrayOf(
                            Color.parseColor(startColor),
                            Color.parseColor(endColor)
                        )
                    )
                }) {
                    Logger2.error(TAG, "shape update error: ${it.message}")
                }
            }
        }
    }

    /**
     * For example, "…/frame.svga?v=2" yields the extension "svga" and returns true. A URL with no
     * extension yields an empty extension, which does not match.
     */
    fun isSvgaUrl(url: String): Boolean {
        return hasUrlExtension(url, "svga")
    }

    fun hasUrlExtension(url: String, extName: String): Boolean {
        val ext = MimeTypeMap.getFileExtensionFromUrl(url)
        return StringUtil2.stringEquals(extName, ext, true)
    }

    /**
     * Three views share the same tap callback and pass the stored info.
     */
    fun initListeners() {
        ll_goto_guard_list.setClickListener {
            gotoGuardListListen?.invoke()
        }

        iv_frame.setClickListener {
            carGuardInfo?.let {
                clickGuardListen?.invoke(it)
            }
        }

        svga_frame.setClickListener {
            carGuardInfo?.let {
                clickGuardListen?.invoke(it)
            }
        }

        civ_avatar_new.setClickListener {
            carGuardInfo?.let {
                clickGuardListen?.invoke(it)
            }
        }
    }

}

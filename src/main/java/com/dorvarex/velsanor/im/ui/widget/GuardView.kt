/*
 * Shows one guard icon that either opens the guard flow or invites the other user to guard. The
 * choice depends on the current user's gender, the guard time left in each direction, and a remote
 * rule switch. upData stores the target uid and callbacks, sets visibility and curStyle, and
 * reports an exposure event. The click handler from initListen then routes to the callback and
 * click event that match the stored curStyle, while the curStyle setter keeps the icon image and
 * size in step.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

class GuardView @JvmOverloads constructor(context: Context,
                               attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var clickGuardListen: (() -> Unit)? = null
    var clickInviteGuardListen: (() -> Unit)? = null

    var uid: Long = 0
    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_guard, this, true)
        applyGuardStyle()
        initListen()
    }

    /**
     * Kotlin assigns this initializer straight to the backing field without running the custom
     * setter, so the icon shown before the first upData comes from applyGuardStyle in init.
     */
    private var curStyle = StyleGuard
        set(value) {
            // A null user service or null user info makes this false, so that user falls through
            // to the style branch.
            val isMeFemale = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0

            if (isMeFemale) {
                // this user always sees the invite icon, whatever the style
                findViewById<ImageView>(R.id.iv_guard)?.setImageResource(R.drawable.ic_guard_invite)
                findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.width = ScreenUtils2.dipToPxFloat(69f)
                findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.height = ScreenUtils2.dipToPxFloat(30f)
            } else {
                when (value) {
                    StyleInviteGuard -> {
                        findViewById<ImageView>(R.id.iv_guard)?.setImageResource(R.drawable.ic_guard_invite)
                        findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.width = ScreenUtils2.dipToPxFloat(69f)
                        findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.height = ScreenUtils2.dipToPxFloat(30f)
                    }
                    StyleGuard -> {
                        findViewById<ImageView>(R.id.iv_guard)?.setImageResource(R.drawable.ic_guard)
                        findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.width = ScreenUtils2.dipToPxFloat(41f)
                        findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.height = ScreenUtils2.dipToPxFloat(30f)
                    }
                }
            }
            // The field always stores value, even when the icon was forced to the invite image, so
            // clicks and events follow value rather than the image shown.
            field = value
        }

    /**
     * Replaces both callbacks on every call, and omitted arguments reset them to null.
     */
    fun upData(uid: Long, guardRelation: Guard.QueryGuardRelationResp,
               clickGuardListen: (() -> Unit)? = null, clickInviteGuardListen: (() -> Unit)? = null) {
        this.uid = uid
        this.clickGuardListen = clickGuardListen
        this.clickInviteGuardListen = clickInviteGuardListen

        val guardRule = AppConfigV2.getConfig(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
        // A missing config does not hide the view; only a present rule with guard_switch off does.
        if (guardRule != null && !guardRule.guard_switch) {
            gone()
            return
        }

        // For gender 1 the view shows only while guard time remains in either direction, always as
        // StyleGuard. With none left it is hidden and curStyle keeps its previous value.
        if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1) {
            if (guardRelation.userForTargetLeftMills > 0) {//守护对方中
                curStyle = StyleGuard
                visible()
            } else if (guardRelation.targetForUserLeftMills > 0) {//被对方守护中
                curStyle = StyleGuard
                visible()
            } else {
                gone()
            }
        } else {
            // Every other gender value, including an unknown user, shows the view: StyleGuard
            // while the other side guards this user, otherwise StyleInviteGuard.
            if (guardRelation.targetForUserLeftMills > 0) {
                curStyle = StyleGuard
                visible()
            } else {
                curStyle = StyleInviteGuard
                visible()
            }
        }

        // The exposure event is sent only when the view ended up visible, with 1 for StyleGuard
        // and 0 otherwise.
        if (isVisible()) {
            if (curStyle == StyleGuard) {
                Axis.getService(IWellato::class.java)?.sendEvent("53002", "0003", "1")
            } else {
                Axis.getService(IWellato::class.java)?.sendEvent("53002", "0003", "0")
            }
        }
    }

    /**
     * Resets the icon to the plain guard image and size without touching curStyle.
     */
    fun applyGuardStyle() {
        findViewById<ImageView>(R.id.iv_guard)?.setImageResource(R.drawable.ic_guard)
        findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.width = ScreenUtils2.dipToPxFloat(41f)
        findViewById<ImageView>(R.id.iv_guard)?.layoutParams?.height = ScreenUtils2.dipToPxFloat(30f)
    }

    /**
     * The callback runs before the click event, whose last argument is the uid stored by upData,
     * or 0 before any upData.
     */
    fun initListen() {
        this.setNoDoubleClickListener {
            if (curStyle == StyleGuard) {
                clickGuardListen?.invoke()

                Axis.getService(IWellato::class.java)?.sendEvent("53001", "0004", "1", "$uid")
            } else if (curStyle == StyleInviteGuard) {
                clickInviteGuardListen?.invoke()

                Axis.getService(IWellato::class.java)?.sendEvent("53001", "0004", "0", "$uid")
            }
        }
    }

    companion object {
        const val StyleInviteGuard = 1
        const val StyleGuard = 2
    }

}

/*
 * Guard entrance button whose tap does one of two things, depending on a style chosen at update
 * time. upData stores the caller's uid and click callbacks. It hides the whole view when the
 * remote guard rule turns the feature off or no guard status is present, and otherwise loads the
 * status icon and picks a style. The listener set in init reads the style and callbacks at tap
 * time, so each upData call changes what the next tap does.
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
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

class NewGuardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var clickGuardListen: (()->Unit)? = null
    var clickInviteGuardListen: (()->Unit)? = null
    /**
     * Holds StyleInviteGuard or StyleGuard. Until upData runs, a tap goes to the invite callback.
     */
    private var curStyle: Int = StyleInviteGuard// 默认是邀请样式
    private var uid: Long = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.im_new_layout_guard_entrance, this, true)
        initListen()
    }

    /**
     * Both callbacks default to null and overwrite any earlier ones, so calling without them
     * leaves a tap doing nothing beyond the guard event.
     */
    fun upData(uid: Long, guardRelation: Guard.QueryGuardRelationResp, clickGuardListen: (() -> Unit)? = null,  clickInviteGuardListen: (() -> Unit)? = null) {
        this.uid = uid
        this.clickGuardListen = clickGuardListen
        this.clickInviteGuardListen = clickInviteGuardListen
        val guardRule = AppConfigV2.get2(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
        // The view is hidden only when the config exists and its switch is off. A missing config
        // lets the entrance show.
        if (guardRule != null && !guardRule.guard_switch) {
            this.setGone()
            return
        }
        val guardStatus = guardRelation.guardStatus
        if (guardStatus == null) {
            this.setGone()
            return
        }
        this.setVisible()
        GlideUtilsKt.loadImage(findViewById<ImageView>(R.id.iv_entrance_guard_type), guardStatus.icon)
        // The guard style wins when invites are disabled or the current user is male. For example,
        // enableInvite true with a non-male user gives StyleInviteGuard.
        curStyle = if (!guardStatus.enableInvite || isCurrentUserMale()) {
            StyleGuard
        } else {
            StyleInviteGuard
        }
    }

    fun initListen() {
        // The no-double-click listener covers the whole view. Only the guard style sends an
        // analytics event before its callback.
        this.setNoDoubleClickListener {
            if (curStyle == StyleGuard) {
                Axis.getService(IWellato::class.java)?.sendEvent("516013", "0005")
                clickGuardListen?.invoke()
            } else if (curStyle == StyleInviteGuard) {
                clickInviteGuardListen?.invoke()
            }
        }
    }

    companion object {
        const val StyleInviteGuard = 1
        const val StyleGuard = 2
    }
}

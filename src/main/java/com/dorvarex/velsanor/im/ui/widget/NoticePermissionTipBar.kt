/*
 * Tip bar that asks the user to grant notification-related permissions, hidden by default. init
 * wires a go-to-settings action and a close button that records the close time in shared prefs.
 * upDataStatus sets visibility from that time and the current permission states, so the bar
 * appears only after upDataStatus is called.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.framework.util.AutoStartPermissionUtil
import notification.NotificationHelper
import com.dorvarex.velsanor.framework.util.PermissionUtil2
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import tv.athena.core.axis.Axis

class NoticePermissionTipBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val SpLastCloseNoticePermission = "lastCloseNoticePermission"
        /**
         * 86,400,000 ms, the quiet period after the user closes the bar.
         */
        private const val lastCloseLimit = 24 * 60 * 60 * 1000// 24小时
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.im_fragment_session_notice_permission, this)
        setVisibility(GONE)
        findViewById<TextView>(R.id.tv_goto_set).setClickListener {
            Axis.getService(IIMChatService::class.java)?.toNoticePermission(context)
            Axis.getService(IWellato::class.java)?.sendEvent("56001", "0001")
        }
        findViewById<ImageView>(R.id.iv_close).setClickListener {
            // Storing the close time makes upDataStatus keep the bar hidden for the next 24 hours.
            CommonPrefs.getOrCreate()?.putLong(SpLastCloseNoticePermission, System.currentTimeMillis())
            setVisibility(GONE)
        }
    }

    fun upDataStatus(context: Context) {
        // A missing prefs instance or value gives 0, so the elapsed time is huge and this check
        // passes. For example, closing at time T and calling at T+23h gives 82,800,000 <
        // 86,400,000, so the bar stays hidden.
        val closeTime =  CommonPrefs.getOrCreate()?.getLong(SpLastCloseNoticePermission, 0L) ?: 0L
        if (System.currentTimeMillis() - closeTime < lastCloseLimit) {
            setVisibility(GONE)
            return
        }
        // Hidden when overlay and notification access are both granted and AutoStartPermissionUtil
        // reports auto-start as unsupported or blocked. Any other combination shows the bar.
        if (PermissionUtil2.hasOverlayPermission(context) && NotificationHelper.isNotificationEnabled() &&
            (!AutoStartPermissionUtil.isSupported() || AutoStartPermissionUtil.isBlocked())){
            setVisibility(GONE)
            return
        }
        // The impression event is sent on every call that ends with the bar visible, including
        // repeated calls.
        Axis.getService(IWellato::class.java)?.sendEvent("56001", "0004")
        setVisibility(VISIBLE)
    }
}

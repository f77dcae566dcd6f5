/*
 * Shows a banner asking the user to turn on notifications. initPush() shows it only when
 * notifications are off and the last dismissal is older than TIME_INTERVAL. Each show and each
 * button tap sends a statistics event.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import notification.NotificationHelper
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis
import app.prefs.CommonPrefs

class PushPermissionTipBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.pandora_msg_layout_push_permission_bar, this)
        // After the event is sent, the permission request starts, but the bar stays visible.
        findViewById<Button>(R.id.open_gps_bt).setOnClickListener {
            var property: Property = Property()
            property.putString("key1", "1")
            Axis.getService(IWellato::class.java)?.sendEvent("20502", "0004", property)
            NotificationHelper.requestNotificationPermission()
        }
        findViewById<ImageView>(R.id.close_tip_bt).setOnClickListener {
            // The dismissal time stored here is what initPush() compares against to keep the bar
            // hidden for a day.
            CommonPrefs.getOrCreate()?.putLong(PREF_LAST_SHOW_PUSH_TIP_TIMESTAMP, System.currentTimeMillis())
            visibility = View.GONE
            var property: Property = Property()
            property.putString("key1", "2")
            Axis.getService(IWellato::class.java)?.sendEvent("20502", "0004", property)
        }
    }

    fun initPush() {
        // A missing preference reads as 0, so the bar shows at once. For example, a dismissal at
        // time T keeps it hidden until T plus 86,400,000 ms.
        visibility =
            if (!NotificationHelper.isNotificationEnabled() && (CommonPrefs.getOrCreate()?.getLong(PREF_LAST_SHOW_PUSH_TIP_TIMESTAMP,
                    0L) ?: 0L) + TIME_INTERVAL < System.currentTimeMillis()
            ) {
                var property: Property = Property()
                Axis.getService(IWellato::class.java)?.sendEvent("20502", "0003", property)
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    companion object {
        /**
         * This is one day in milliseconds, which fits in an Int before it is widened to Long in
         * the sum.
         */
        const val TIME_INTERVAL = 24 * 60 * 60 * 1000
        const val PREF_LAST_SHOW_PUSH_TIP_TIMESTAMP = "pref_last_show_push_tip_timestamp"

    }


}

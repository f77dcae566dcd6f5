/*
 * Runs the message notification settings screen, with three switches: sound, vibration and in-app
 * remind. Each switch's state is a boolean preference that defaults to true when nothing is
 * stored. initView sets the starting states before setupListeners attaches the listeners, so
 * loading the saved values writes nothing and sends no events. Each toggle writes its preference,
 * calls MsgNotifyCenter.loadSwitches, then sends an event. Remote config can hide the remind row
 * for the user's gender, but the stored value is left as it is.
 */
package com.dorvarex.velsanor.personal.activity

import app.account.AccountManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import notification.NotificationHelper
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.config.MessageRemindConfig
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.util.MsgNotifyCenter
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.widget.setClickListener

class MsgNotificationActivity : BaseActivity() {

    companion object {
        const val PREF_VOICE_SWITCH_CHECKED = "pref_voice_switch_checked"
        const val PREF_VIBRATOR_SWITCH_CHECKED = "pref_vibrator_switch_checked"
        const val PREF_MESSAGE_REMIND_SWITCH_CHECKED_FORMAT = "pref_message_remind_switch_checked%d"

        // The remind switch is stored per logged-in user.
        fun getRemindSwitchKey(): String {
            // The key is built again on every call, so each lookup uses whoever is logged in at
            // that moment.
            val currentUserId = AccountManager.getCurrentUserId()
            // For a user id of 42 the key is "pref_message_remind_switch_checked42".
            val remindSwitchKey = String.format(PREF_MESSAGE_REMIND_SWITCH_CHECKED_FORMAT, currentUserId)
            return remindSwitchKey
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_notification)
        initView()
        setupListeners()
    }

    fun initView() {
        findViewById<Switch>(R.id.voice_switch)?.isChecked = PreferenceHelper.getInstance().getBooleanOrDefault(PREF_VOICE_SWITCH_CHECKED, true)
        findViewById<Switch>(R.id.vibrator_switch)?.isChecked = PreferenceHelper.getInstance().getBooleanOrDefault(PREF_VIBRATOR_SWITCH_CHECKED, true)
        // getRemindSwitchKey is called here at read time, so a different account reads its own
        // value or the default of true.
        findViewById<Switch>(R.id.remind_switch)?.isChecked = PreferenceHelper.getInstance().getBooleanOrDefault(getRemindSwitchKey(), true)

        val myConfig = AppConfigV2.get2(AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE, MessageRemindConfig::class.java)
        val isMale = isCurrentUserMale()
        // The row is hidden unless both the global switch and the switch for the user's gender are
        // true. For example, with switch true and maleSwitch false, a male user does not see the
        // row.
        val isClosed = if (isMale) {
            !myConfig?.switch.isTrueValue() || !myConfig?.maleSwitch.isTrueValue()
        } else {
            !myConfig?.switch.isTrueValue() || !myConfig?.femaleSwitch.isTrueValue()
        }
        // Hiding only removes the views. The remind switch and its listener still exist, and the
        // preference value is unchanged.
        if (isClosed) {
            findViewById<TextView>(R.id.tv_remind)?.setGone()
            findViewById<LinearLayout>(R.id.ll_remind)?.setGone()
        }
    }

    fun setupListeners() {
        findViewById<LinearLayout>(R.id.ll_back)?.setNoDoubleClickListener { finish() }
        findViewById<Switch>(R.id.voice_switch)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.isChecked = isChecked
                PreferenceHelper.getInstance().putBoolean(PREF_VOICE_SWITCH_CHECKED, isChecked)
                // The reload comes after putBoolean, so it runs once the new value has been
                // written.
                MsgNotifyCenter.loadSwitches()
                // The last event argument is "1" when the switch is turned on and "2" when it is
                // turned off. The remind switch at the end of this method uses the same encoding.
                Axis.getService(IWellato::class.java)?.sendEvent("30802", "0002", if (isChecked) "1" else "2")
            }
        findViewById<Switch>(R.id.vibrator_switch)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.isChecked = isChecked
                PreferenceHelper.getInstance().putBoolean(PREF_VIBRATOR_SWITCH_CHECKED, isChecked)
                MsgNotifyCenter.loadSwitches()
                Axis.getService(IWellato::class.java)?.sendEvent("30802", "0003", if (isChecked) "1" else "2")
            }
        findViewById<Switch>(R.id.remind_switch)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.isChecked = isChecked
                // Writes to the key of the current user, so it matches what initView read for that
                // user.
                PreferenceHelper.getInstance().putBoolean(getRemindSwitchKey(), isChecked)
                MsgNotifyCenter.loadSwitches()
                Axis.getService(IWellato::class.java)?.sendEvent("514026", "0001", if (isChecked) "1" else "2")
            }
        findViewById<LinearLayout>(R.id.ll_notification_manager)?.apply {
            // Tapping this row asks for notification permission and sends an event with an empty
            // value.
            setClickListener {
                NotificationHelper.requestNotificationPermission()
                Axis.getService(IWellato::class.java)?.sendEvent("30802", "0001", "")
            }
        }
    }
}

/*
 * Shows one switch that sends the user's protection setting to the server through
 * OneKeyProtectViewModel. The switch starts from CommonSwitchRepository.openPersonalityRecommend.
 * The description text comes from remote config, with intimacyInfo filled in.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import tv.athena.core.axis.Axis

class OneKeyProtectSettingActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OneKeyProtectSettingActivity::class.java))
        }
    }

    private var viewModel: OneKeyProtectViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_protect_setting)

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }

        viewModel = ViewModelProviders.of(this).get(OneKeyProtectViewModel::class.java)
        // isChecked is set before the listener is attached, so showing the stored state sends no
        // request and no event.
        findViewById<Switch>(R.id.protect_switch).isChecked = CommonSwitchRepository.openPersonalityRecommend
        findViewById<Switch>(R.id.protect_switch).setOnCheckedChangeListener { compoundButton, b ->
            viewModel?.updateProtectionSwitch(b)
            Axis.getService(IWellato::class.java)?.sendEvent("517020", "0001", if (b) "1" else "2")
        }

        // Escaped "\n" sequences in the config string become real line breaks. String.format then
        // fills the string's format specifier with intimacyInfo.
        var descrip = AppConfigV2.getString3(AppConfigKey.ONE_KEY_PROTECT_CONFIG)
                .replace("\\n", "\n", false)
        descrip = String.format(descrip, CommonSwitchRepository.intimacyInfo)
        findViewById<TextView>(R.id.tv_content).setText(descrip)
    }
}

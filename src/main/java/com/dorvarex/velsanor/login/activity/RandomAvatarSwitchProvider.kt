/*
 * Supplies the random-avatar switch config for the confirm-info screen by reading it from
 * AppConfigV2 under its key. When nothing comes back, it returns a new default
 * ConfirmInfoRandomAvatarSwitch, so callers never receive null.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.ConfirmInfoRandomAvatarSwitch

internal object RandomAvatarSwitchProvider : () -> ConfirmInfoRandomAvatarSwitch {
    override fun invoke(): ConfirmInfoRandomAvatarSwitch {
        val confirmInfoRandomAvatarSwitch = AppConfigV2.get2<ConfirmInfoRandomAvatarSwitch>(AppConfigKey.CONFIRM_INFO_RANDOM_AVATAR_SWITCH, ConfirmInfoRandomAvatarSwitch::class.java)
        return if (confirmInfoRandomAvatarSwitch == null) ConfirmInfoRandomAvatarSwitch() else confirmInfoRandomAvatarSwitch
    }
}

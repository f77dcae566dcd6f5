/*
 * Confirm callback for a common dialog. It holds a flag, a user profile and the user card it
 * belongs to.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

internal class UserCardConfirmListener(private val flag: Boolean, private val info: VelsanorUser.UserInfo, private val dialog: UserCardDialog) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {

    }
}

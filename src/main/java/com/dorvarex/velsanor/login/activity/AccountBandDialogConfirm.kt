/*
 * Opens the appeal page for the banned account when the ban dialog's right button is clicked.
 */
package com.dorvarex.velsanor.login.activity

import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.login.util.AccountUtil

class AccountBandDialogConfirm(
    private val activity: LoginActivity,
    private val resp: VelsanorRcs.QueryUdbBanInfoResp,
) : Function1<CommonDoubleRoundDialog, Unit> {
    override fun invoke(p1: CommonDoubleRoundDialog) {
        // A missing ban info sends 0 as both ban time and ban type.
        AccountUtil.openAppealPage(activity, resp.uid.toString(), resp.banInfo?.banTime
            ?: 0, resp.banInfo?.banType ?: 0)
    }
}

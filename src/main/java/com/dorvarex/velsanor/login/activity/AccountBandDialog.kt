/*
 * Queries ban information for the failed login's source, phone number and openId. If the account
 * has a positive ban time, it shows a two-button dialog with the failure description, and the
 * right button opens the appeal page through AccountBandDialogConfirm. A null response shows
 * nothing.
 */
package com.dorvarex.velsanor.login.activity

import androidx.lifecycle.lifecycleScope
import app.account.LoginTempInfo
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.UdbRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun queryAndShowAccountBandDialog(loginTempInfo: LoginTempInfo?, activity: LoginActivity, result: AuthFailResult) {
    UdbRepository.queryUserBandInformation(loginTempInfo!!.source, loginTempInfo!!.phoneNumber, loginTempInfo!!.openId)?.let { queryUdbBanInfoResp ->
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // A missing ban info or ban time counts as 0, so only a ban time above 0 shows the
            // dialog.
            if ((queryUdbBanInfoResp.banInfo?.banTime ?: 0L) <= 0L) {
                Logger2.info("LoginActivity", "queryUserBandInformation have no bad time, not show dialog.")
                return@launch
            }
            CommonDoubleRoundDialog
                .newInstance(
                    title = AppContext.getString(R.string.label_privacy_title2),
                    content = result.description,
                    btnLeftContent = AppContext.getString(R.string.cancel),
                    btnRightContent = AppContext.getString(R.string.label_user_account_band_unblock),
                ).apply {
                    rightClickListener = AccountBandDialogConfirm(activity, queryUdbBanInfoResp)
                }.show(activity)
        }
    }
}

/*
 * Holds the wallet screen's state. fetchAttachUserInfo loads another user's info and caches it,
 * and isFirstChargeEligible compares that cached info with the logged-in user.
 * fetchFirstChargeDuration fills firstChargeDuration from an asynchronous balance check.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import app.log3.Logger2
import service.ServiceLoader

class WalletViewModel : ViewModel() {

    companion object {
        val TAG = "WalletViewModel"
    }

    var userInfo: VelsanorUser.UserInfo? = null
    var firstChargeDuration = 0L

    /**
     * A zero id returns null and leaves userInfo untouched. Otherwise the lookup result replaces
     * userInfo, and that result is null when the service is not found.
     */
    fun fetchAttachUserInfo(userId: Long): VelsanorUser.UserInfo? {
        if (userId == 0L) {
            Logger2.info(TAG, "fetchAttachUserInfo with uid = $userId.")
            return null
        }

        return ServiceLoader.find(IUserService::class.java)
            ?.getUserInfo(userId, dataType = IUserService.DataType.ALL_INFO, callbackMode = 1)
            .also {
                userInfo = it
            }
    }

    /**
     * Depends on userInfo cached by fetchAttachUserInfo, so call that first. Returns true only
     * when the logged-in gender is 1 and the cached gender is 0, and false when either is missing.
     */
    fun isFirstChargeEligible(): Boolean {
        val loginUserGender = ServiceLoader.find(IUserService::class.java)?.getCurrentUserInfo()?.gender
        return loginUserGender == 1 &&
                userInfo?.gender == 0
    }

    fun fetchFirstChargeDuration() {
        // The result arrives in the callback. On a null response or a non-zero code, the earlier
        // value is kept, which is 0 before any success.
        ServiceLoader.find(IHomeService::class.java)?.checkUserBalance { resp ->
            if (resp != null && resp.code == 0) {
                Logger2.info(TAG, "fetchFirstChargeDuration resp = $resp.")
                firstChargeDuration = resp.duration
            } else {
                Logger2.info(TAG, "fetchFirstChargeDuration failed. resp = $resp.")
            }
        }
    }

}

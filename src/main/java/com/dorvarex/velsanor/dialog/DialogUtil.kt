/*
 * Shows a two-button prompt saying that age verification and birthday info do not match, and sends
 * analytics events through the IWellato service when it is shown and when either button is
 * pressed. The confirm button resubmits the current user's info through IUserService and reports
 * the outcome to the optional resultCallback. The cancel button only sends its event.
 */
package com.dorvarex.velsanor.dialog

import android.content.Context
import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

object DialogUtil {
    private val TAG = "DialogUtil"

    /**
     * 提示年龄认证和生日信息不匹配
     */
    fun showAgeVerifyGuideDialog(
        context: Context,
        from: Int,
        resultCallback: ((Boolean) -> Unit)? = null
    ) {
        val resources = AppContext
        val dialog = CommonDoubleRoundDialog.newInstance(
            "",
            resources.getString(R.string.age_verify_not_match_tip),
            resources.getString(R.string.cancel),
            resources.getString(R.string.text_update_age_info)
        )

        // This event is sent once per call, before the dialog is shown, with from converted to
        // text. The button events reuse the same id with "1" for cancel and "2" for confirm.
        Axis.getService(IWellato::class.java)?.sendEvent("510011", "0001", from.toString())

        // Cancel never invokes resultCallback, so callers get no result when the user declines.
        dialog.leftClickListener = {
            Axis.getService(IWellato::class.java)?.sendEvent("510011", "0002", from.toString(), "1")
        }

        dialog.rightClickListener = {
            Axis.getService(IWellato::class.java)?.sendEvent("510011", "0002", from.toString(), "2")
            Axis.getService(IUserService::class.java)?.let { userService ->
                userService.getCurrentUserInfo()?.let { user ->
                    userService.updateUserInfo(user, object : IDataCallback<VelsanorUser.UserInfo> {
                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            Logger2.info(TAG, "sync user age failed. errorCode $errorCode, desc $desc.")
                            resultCallback?.invoke(false)
                        }

                        // On success, the toast and resultCallback(true) come before a fresh fetch
                        // of the current user's info by id.
                        override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                            Logger2.info(TAG, "sync user age suc.")
                            ToastUtil.showToastResId(R.string.text_age_info_updated)
                            resultCallback?.invoke(true)
                            Axis.getService(IUserService::class.java)?.getUserInfo(AccountManager.getCurrentUserId(), object : IDataCallback<VelsanorUser.UserInfo> {
                                override fun onDataLoaded(result: VelsanorUser.UserInfo) {

                                }

                                override fun onDataNotAvailable(errorCode: Int, desc: String) {

                                }

                            })
                        }
                    }, hashMapOf("birthdaySync" to "1"))
                }
            }
        }

        dialog.show(context)
    }
}

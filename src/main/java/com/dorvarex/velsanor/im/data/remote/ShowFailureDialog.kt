/*
 * Shows the recommend-failure dialog on the top activity that is not destroyed, and reports an
 * event before it appears. A remote config flag decides whether a cancel button is shown and
 * whether confirm refreshes home.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import kotlin.jvm.internal.Ref.BooleanRef
import app.log3.Logger2
import tv.athena.core.axis.Axis

private suspend fun showFailureDialog(source: IMRemoteDataSource, hasStrikeUpV3Num: BooleanRef) {
    // With no live activity, nothing is shown and no event is sent.
    val notDestroyedTopActivity = ActivityStack.getNotDestroyedTopActivity() ?: run {
        return
    }
    Logger2.info(source.TAG, "30009 getNotDestroyedTopActivity:$notDestroyedTopActivity")
    val original = "0001"
    val wellato = Axis.getService(
        IWellato::class.java
    )
    wellato?.sendEvent("57012", original)
    val refreshAfterSelect = AppConfigV2.getBoolean(AppConfigKey.REFRESH_AFTER_TO_HOME)
    // When the flag is false, cancel is hidden and confirm uses the same back-to-home string,
    // going home with refreshAfterSelect false. When it is true, cancel goes home plainly and
    // confirm goes home with refresh.
    CommonDialog.Builder()
        .content(ResourceUtil.getString(R.string.msg_fail_recommend_user_content))
        .hideCancel(!refreshAfterSelect)
        .cancelText(ResourceUtil.getString(R.string.msg_fail_back_to_home))
        .cancelListener(CancelToHomeListener(notDestroyedTopActivity))
        .confirmText(ResourceUtil.getString(if (refreshAfterSelect) R.string.msg_fail_back_to_home_refresh else R.string.msg_fail_back_to_home))
        .confirmListener(ConfirmRefreshListener(source, refreshAfterSelect, notDestroyedTopActivity, hasStrikeUpV3Num))
        .build()
        .show(notDestroyedTopActivity)
}

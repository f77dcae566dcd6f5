/*
 * Confirm handler for the failure dialog. It logs the choice, returns to the home tab with the
 * refreshAfterSelect option, and reports an event whose last value comes from the hasStrikeUpV3Num
 * flag.
 */
package com.dorvarex.velsanor.im.data.remote

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import kotlin.jvm.internal.Ref.BooleanRef
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal class ConfirmRefreshListener(
    private val source: IMRemoteDataSource,
    private val refreshAfterSelect: Boolean,
    private val activity: Activity,
    private val hasStrikeUpV3Num: BooleanRef,
) : CommonDialog.Builder.OnConfirmListener {

    override fun onConfirm() {
        Logger2.info(source.TAG, "30009 onConfirm $refreshAfterSelect")
        Axis.getService(IHomeService::class.java)?.run {
            toHome(activity, mainTab = FragmentTab.HOME.value, refreshAfterSelect = refreshAfterSelect)
        }
        // Sends "1" when the flag is set and "2" otherwise. The flag is read when the button is
        // clicked, not when the listener is built, so later changes to it count.
        Axis.getService(
            IWellato::class.java
        )?.sendEvent("57012", "0002", if (hasStrikeUpV3Num.element) "1" else "2")
    }

}

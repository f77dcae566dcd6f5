/*
 * Gates the fragment's photo-choice dialog behind two checks: a business switch with id 100, then
 * a banned-status query with id 7. If the switch reports the business unavailable, a toast is
 * shown and nothing else happens. The banned response is passed to checkBannedAndRun with
 * showPhotoChoiceDialog as the action to run. If the query fails, the dialog opens with no ban
 * check. Both callback paths return early once the fragment is no longer attached to an activity.
 */
package com.dorvarex.velsanor.video.preview

import android.view.View
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import tv.athena.core.axis.Axis
import app.log3.Logger2

internal class BlinddatePrepareFragmentClickListener(val fragment: BlinddatePrepareFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        //检查业务开关的类型值100
        val bizSwitchService = Axis.getService(IBizSwitchService::class.java)
        val isBizAvailable = bizSwitchService?.isBizAvailable(100)
        // Comparing the nullable result to false means a missing switch service counts as
        // available.
        if (isBizAvailable == false) {
            //进行开关关闭是的提醒文案
            bizSwitchService?.toastBizUnavailable()
            return
        }
        val orderPunishService = Axis.getService(IOrderPunish::class.java)
        // With no order-punish service the click ends here silently, and no dialog opens.
        orderPunishService?.queryBannedStatus(7, object : IDataCallback<VelsanorRcs.QueryBannedStatusResp> {
            /**
             * Implement the callback method and accept the data loaded.
             *
             * @param result The data loaded from a source.
             */
            override fun onDataLoaded(result: VelsanorRcs.QueryBannedStatusResp) {
                fragment.apply {
                    // The response is stored before the attach check, so the fragment keeps it
                    // even when the dialog is skipped.
                    bannedStatus = result
                    if (isDetached || activity == null || !isAdded) {
                        Logger2.i("BlinddatePrepareFragment", "getLiveRoomInfoByUid fail,isDetached or isAdded$isAdded")
                        return
                    }
                    checkBannedAndRun(bannedStatus, {
                        showPhotoChoiceDialog()
                    }, 7)
                }
            }

            /**
             * Implement the callback method when the expected data is not available.
             */
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                fragment.apply {
                    if (isDetached || activity == null || !isAdded) {
                        Logger2.i("BlinddatePrepareFragment", "getLiveRoomInfoByUid fail,isDetached or isAdded$isAdded")
                        return
                    }
                    showPhotoChoiceDialog()
                }
            }
        })
    }
}

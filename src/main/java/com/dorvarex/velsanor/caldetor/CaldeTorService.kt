/*
 * Exposes the identification feature to other modules: it opens the identification screen after a
 * connectivity check, passes status queries through to CaldeTorRepository and shows the tips
 * dialog. init subscribes the service to the Sly bus, and that is how onCaldeTorUnicast receives
 * server unicasts. Each identification result is parsed once and then sent four ways: as an
 * IdentifyResultEvent on the bus, as a user identify-status update, as a feedback pack and as a
 * reporting event.
 */
package com.dorvarex.velsanor.caldetor

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.caldetor.widget.CaldeTorTipsDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import app.caldetor.CaldeTorRepository
import app.biz.BizCode
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly

@ServiceRegister(serviceInterface = ICaldeTorService::class)
class CaldeTorService : ICaldeTorService {

    companion object {
        private const val tag = "CaldeTorService"
    }

    override fun init() {
        Sly.subscribe(this)
    }

    override fun toCaldeTorPage(context: Context?, from: ICaldeTorService.From,flag:Boolean) {
        // networkConnected is null when context is null, and false when there is no active
        // network; it is true only when the active network is connected or connecting.
        val networkConnected = context?.run {
            val cm: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info: NetworkInfo? = cm.activeNetworkInfo
            info?.isConnectedOrConnecting ?: false
        }
        // The page opens only when isTrueValue accepts networkConnected; otherwise the
        // network-error toast shows and nothing is started.
        if (!networkConnected.isTrueValue()) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        CaldeTorActivity.start(context, from.value,flag)
    }

    @MessageBinding
    fun onCaldeTorUnicast(event: ServiceUnicastEvent) {
        // Only the identifyUnicast function from the velsanorUser server is handled; every other
        // unicast event is ignored.
        if ("velsanorUser" == event.serverName && "identifyUnicast" == event.funcName) {
            // Any throw in the block, from parsing or a later step, lands in the second lambda and
            // is logged; the steps after the failing one are skipped for that event.
            TryCatchUtils.tryCatch({
                val resp = VelsanorUser.GetIdentificationResultResp.parseFrom(event.message)
                Logger2.info(tag, "onCaldeTorUnicast,resp:$resp")
                // CaldeTorViewModel receives this through its Sly binder and switches its page by
                // resp.status.
                Sly.post(IdentifyResultEvent(resp))
                // Each service is looked up per event; if it is not registered, only that step is
                // skipped.
                Axis.getService(IUserService::class.java)?.updateCurrentUserIdentifyStatus(resp.status)
                Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(BizCode(BizCode.FACE_IDENTIFY,resp.status,resp.message))
                sendIdentifyResultWellato(resp)
            }, {
                Logger2.errorFormatWithThrowable(tag, "parse onCaldeTorUnicast fail", it)
            })
        }
    }

    /**
     * result becomes "1" or "2" for status 1 or 2 and stays empty for any other status. reason
     * holds a fixed text whenever gender is not 2 and is empty otherwise. Example: status 3 with
     * gender 2 sends an empty result and an empty reason.
     */
    fun sendIdentifyResultWellato(resp: VelsanorUser.GetIdentificationResultResp) {
        var result = ""
        var reason = ""
        when (resp.status) {
            1 -> result = "1"
            2 -> result = "2"
        }
        if (resp.gender != 2) {
            reason = "\u771f\u4eba\u8ba4\u8bc1\u6027\u522b\u4e0e\u8d26\u6237\u6240\u9009\u7684\u6027\u522b\u4e0d\u7b26"
        }
        // Nothing is sent when IWellato is not registered.
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0013", result, reason)
    }

    override fun getIdentificationStatusReq(callback: IDataCallback<Int>?) {
        // The callback, which may be null, goes to the repository unchanged.
        CaldeTorRepository.getIdentificationStatus(callback)
    }

    override fun showCaldeTorTipsDialog(activity: Activity?, from: ICaldeTorService.DialogFrom, data: ICaldeTorService.CaldeTorTipsDialogData?) {
        Logger2.info(tag, "showCaldeTorTipsDialog,from:$from")
        CaldeTorTipsDialog.show(activity, from, data)
    }

    override fun isCaldeTorActivity(activity: Activity): Boolean {
        return activity is CaldeTorActivity
    }
}

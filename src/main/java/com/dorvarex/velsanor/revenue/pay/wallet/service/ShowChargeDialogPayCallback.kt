/*
 * Forwards every payment event to an optional wrapped callback and adds work on success: it starts
 * the service's charge-success handling in the service's coroutine scope and, unless the payment
 * source is EMPTY, sends a statistics event with the source value and the flag. When the wrapped
 * callback is null, forwarding is skipped and only this class's own logging and success work run.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import app.log3.Logger2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.yy.hiidostatis.defs.obj.Property
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

internal class ShowChargeDialogPayCallback(
        private val callback: IPayCallback<String>?,
        private val service: PayUIService,
        private val source: IPaySource,
        private val flag: Ref.BooleanRef
) : IPayCallback<String> {
    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
        callback?.onPayStatus(status, payCallBackBean)
        Logger2.info(PayUIService.tagOf(service), "onPayStatus $status, payCallBackBean:$payCallBackBean")
    }

    override fun onSuccess(result: String, bean: PayCallBackBean?) {
        callback?.onSuccess(result, bean)
        // The launch does not wait, so onChargeSuccess may still be running after onSuccess
        // returns.
        PayUIService.scopeOf(service).launch {
            service.onChargeSuccess()
        }
        if (source != IPaySource.EMPTY) {
            val property = Property()
            property.putString("key1", source.value.toString())
            // flag is a shared reference, so the value it holds at success time is sent: true
            // gives "1", false gives "2".
            property.putString("key2", if (flag.element) "1" else "2")
            Axis.getService(IWellato::class.java)?.sendEvent("21803", "0001", property)
        }
    }

    override fun onFail(code: Int, failReason: String, bean: PayCallBackBean?) {
        callback?.onFail(code, failReason, bean)
    }

    override fun onPayStart() {
        callback?.onPayStart()
    }
}

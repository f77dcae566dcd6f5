/*
 * Implements IReporter by sending count and return-code reports to the WellatoSDK singleton.
 * Device id lookup and statistic content go to the IWellato service from Axis, which may be
 * absent.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.content.Context
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.turnover.baseapi.reporter.IReporter
import com.yy.hiidostatis.api.WellatoSDK
import tv.athena.core.axis.Axis

class WellatoReporter: IReporter {

    override fun reportCount(id: Int, event: String?, label: String?, count: Long) {
        WellatoSDK.instance().reportCount(id, event, label, count)
    }

    /**
     * The coreDataType argument is dropped, so this overload reports exactly like the
     * four-argument one.
     */
    override fun reportCount(id: Int, event: String?, label: String?, count: Long, coreDataType: Int) {
        WellatoSDK.instance().reportCount(
                id,
                event,
                label,
                count
        )
    }

    /**
     * context is unused. Returns null when no IWellato service is registered.
     */
    override fun getHidoDeviceId(context: Context): String? {
        val iWellato = Axis.getService(IWellato::class.java)
        return if (iWellato == null) null else iWellato.getHdid()
    }

    override fun reportReturnCode(id: Int, eventLabel: String?, count: Long, msg: String?) {
        WellatoSDK.instance().reportReturnCode(id, eventLabel, count, msg)
    }

    override fun reportStatisticContent(act: String, eventMap: Map<String, String>) {
        // Does nothing when IWellato is not registered.
        Axis.getService(IWellato::class.java)?.reportStatisticContent(act, eventMap)
    }
}

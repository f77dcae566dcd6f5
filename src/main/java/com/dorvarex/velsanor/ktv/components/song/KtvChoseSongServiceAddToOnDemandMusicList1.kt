package com.dorvarex.velsanor.ktv.components.song

import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter

internal class KtvChoseSongServiceAddToOnDemandMusicList1(private val service: KtvChoseSongService) : Function1<KtvPlayCenter.CommonResult?, Unit> {

    /**
     * This only logs the result. A null response logs both fields as null.
     */
    override fun invoke(response: KtvPlayCenter.CommonResult?) {
        Logger2.i(service.serviceName, "code = ${response?.code}  message = ${response?.message}")
    }

}

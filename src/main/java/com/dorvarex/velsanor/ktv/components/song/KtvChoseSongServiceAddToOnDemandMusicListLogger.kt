package com.dorvarex.velsanor.ktv.components.song

import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter

internal class KtvChoseSongServiceAddToOnDemandMusicListLogger(private val service: KtvChoseSongService) : Function1<KtvPlayCenter.ResultInfo?, Unit> {

    /**
     * This only logs the result. A null response logs both fields as null.
     */
    override fun invoke(response: KtvPlayCenter.ResultInfo?) {
        Logger2.i(service.serviceName, "code = ${response?.resultCode}  message = ${response?.resultMessage}")
    }

}

package app.channel2

import com.dorvarex.velsanor.wellato.api.IWellato

import tv.athena.core.axis.Axis

/**
 * 包渠道信息
 */
val channelInfo: Map<String, Any?> = mutableMapOf<String, Any?>(
    "channelPackageName" to Axis.getService(
        IWellato::class.java
    )!!.getChannel()
)

package app.channel2

import com.dorvarex.velsanor.wellato.api.IWellato

import servicehub.ServiceLocator

/**
 * 包渠道信息
 */
val channelInfo: Map<String, Any?> = mutableMapOf<String, Any?>(
    "channelPackageName" to ServiceLocator.getService(
        IWellato::class.java
    )!!.channel
)

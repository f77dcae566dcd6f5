/*
 * Wraps an IGetLayerConfigCallback. It first tells KindModuleLoader which key answered, then
 * forwards the JSON and the code. Both lateinit fields must be set before onCallback runs.
 */
package com.duowan.mobile.main.kinds

import com.yy.abtest.IGetLayerConfigCallback
import org.json.JSONObject

internal class LayerConfigCallback : IGetLayerConfigCallback {
    lateinit var  key: String
    lateinit var callback: IGetLayerConfigCallback

    override fun onCallback(jsonObject: JSONObject?, i: Int) {
        KindModuleLoader.onLayerConfigCallback(key)
        callback.onCallback(jsonObject, i)
    }
}

/*
 * Copies the layer config's "text" value into a BadgerABTest. The current text is kept when the
 * layer config is missing, the key is absent, or the value is empty.
 */
package com.zennorix.huijiao.abtest

import abtest.AbTestClients
import com.duowan.mobile.main.kinds.IKindInject
import com.duowan.mobile.main.kinds.KindSdk

class BadgerABTestKINDSInject : IKindInject{

    override fun inject(target: Any) {
        // Any target that is not a BadgerABTest throws ClassCastException here.
        val abtest = target as BadgerABTest

        KindSdk.serializationService
        val layerValue = AbTestClients.client.getLayerConfig("renlera_android_badger_new")
                ?.optString("text", abtest.text)
        if (!layerValue.isNullOrEmpty()){
            abtest.text = layerValue
        }
    }
}

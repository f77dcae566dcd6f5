package com.zennorix.huijiao.abtest

import com.duowan.mobile.main.kinds.IKindInject
import com.duowan.mobile.main.kinds.d
import com.duowan.mobile.main.kinds.g

class BadgerABTestKINDSInject : IKindInject{

    override fun inject(target: Any) {
        // Throws ClassCastException if target is not a BadgerABTest.
        val abtest = target as BadgerABTest

        g.getJsonService()
        // The current text is the fallback, so a missing key keeps the existing value.
        val layerValue = d.getLayerValue("renlera_android_badger_new")
                .optString("text", abtest.text)
        // Null or empty values are ignored and never overwrite text.
        if (!layerValue.isNullOrEmpty()){
            abtest.text = layerValue
        }
    }
}

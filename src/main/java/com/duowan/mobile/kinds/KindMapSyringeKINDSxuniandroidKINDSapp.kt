/*
 * Fills the two maps it is handed so that the key "renlera_android_badger_new" leads to the
 * BadgerABTest interface, and that interface leads to BadgerABTestWrapper. It replaces any earlier
 * entries for these keys.
 */
package com.duowan.mobile.kinds

import com.zennorix.huijiao.abtest.BadgerABTest
import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindMapSyringeKINDSxuniandroidKINDSapp : KindMapSyringe {

    override fun injectFeatureInto(featureMap: MutableMap<String, Class<out Kind>>, wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
        featureMap["renlera_android_badger_new"] = BadgerABTest::class.java
        wrapperMap[BadgerABTest::class.java] = BadgerABTestWrapper::class.java
    }
}

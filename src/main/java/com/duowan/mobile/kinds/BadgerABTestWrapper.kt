/*
 * Declares the A/B test wrapper for BadgerABTest under the key "renlera_android_badger_new".
 * registerKinds adds two implementations, BadgerABTestBadger and BadgerABTestNormal, and gives
 * each its own pair of integer codes.
 */
package com.duowan.mobile.kinds

import com.zennorix.huijiao.abtest.BadgerABTest
import com.zennorix.huijiao.abtest.BadgerABTestBadger
import com.zennorix.huijiao.abtest.BadgerABTestNormal
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper

class BadgerABTestWrapper(storage: KindStorage, clz: Class<BadgerABTest>) :
    LayerKindWrapper<BadgerABTest>(storage, "renlera_android_badger_new", 2, clz, 2, "角标功能", "xuniandroid", "action") {

    override fun registerKinds() {
        addKind(1, 0, BadgerABTestBadger::class.java)
        addKind(2, 1, BadgerABTestNormal::class.java)
    }
}

/*
 * Int-valued wrapper that keeps its value in KindStorage under storageKey() and reports the
 * primitive int class as its type.
 */
package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage

abstract class IntKindWrapper<T : Kind>(
    storage: KindStorage,
    storageKey: String,
    dfValue: Int,
    clz: Class<T>,
    valueCount: Int,
    alias: String,
    group: String
) : MixedKindWrapper<T, Int>(storage, storageKey, dfValue, clz, valueCount, alias, group) {

    override fun type(): Class<*> {
        return Int::class.javaPrimitiveType!!
    }

    override fun setValue(value: Int) {
        storage().putInt(storageKey(), value)
    }

    override fun storageValue(): Int {
        // Falls back to defaultValue() and passes the fixed "action" as the third argument.
        return storage().getInt(storageKey(), defaultValue(), "action")
    }

}

/*
 * String-valued wrapper that keeps its value in KindStorage under storageKey().
 */
package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage

abstract class StringKindWrapper<T : Kind>(
    storage: KindStorage,
    storageKey: String,
    dfValue: String,
    clz: Class<T>,
    valueCount: Int,
    alias: String,
    group: String
) : MixedKindWrapper<T, String>(storage, storageKey, dfValue, clz, valueCount, alias, group) {

    override fun type(): Class<*> {
        // This is the object class, unlike the Int wrappers, which report the primitive int.
        return String::class.java
    }

    override fun setValue(value: String) {
        storage().putString(storageKey(), value)
    }

    override fun storageValue(): String {
        // Falls back to defaultValue() and, unlike the Int wrappers' getInt calls, passes no third
        // argument.
        return storage().getString(storageKey(), defaultValue())
    }

}

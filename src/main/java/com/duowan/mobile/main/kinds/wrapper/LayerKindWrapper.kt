/*
 * Int-valued wrapper like IntKindWrapper, except that reads pass the constructor's paramId to
 * storage instead of a fixed string.
 */
package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage

abstract class LayerKindWrapper<T : Kind>(storage: KindStorage, storageKey: String, dfValue: Int, clz: Class<T>, valueCount: Int, alias: String, group: String,
                                          private val paramId: String) : MixedKindWrapper<T, Int>(storage, storageKey, dfValue, clz, valueCount, alias, group) {

    override fun type(): Class<*> = Int::class.javaPrimitiveType!!

    override fun setValue(value: Int) {
        storage().putInt(storageKey(), value)
    }

    override fun storageValue(): Int {
        // paramId is the third argument to getInt, and writes through setValue do not use it.
        return storage().getInt(storageKey(), defaultValue(), paramId)
    }
}

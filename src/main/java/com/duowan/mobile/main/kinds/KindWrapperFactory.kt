/*
 * Builds a wrapper for a kind class by looking up its wrapper class in KindRegistry.wrapperMap and
 * calling that class's constructor reflectively. It returns null on any failure, which KindManager
 * turns into an exception.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindWrapperFactory {
    fun <T : Kind> createWrapper(clz: Class<T>, storage: KindStorage): KindWrapper<T, *>? {
        return try {
            // 从KindRegistry.wrapperMap里面取出wrapper的实现类，反射实例化对象
            val cls = KindRegistry.wrapperMap[clz] ?: throw NullPointerException()
            // Wrapper constructors take (KindStorage, Class<X>), which erases to (KindStorage,
            // Class), so this lookup matches them.
            val constructor = cls.getDeclaredConstructor(
                KindStorage::class.java,
                Class::class.java
            )
            constructor.newInstance(storage, clz) as KindWrapper<T, *>
        } catch (e: Exception) {

            // This covers a missing map entry, a missing constructor and an exception thrown
            // inside the constructor alike.
            null
        }
    }
}

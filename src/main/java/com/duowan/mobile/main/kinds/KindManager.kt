/*
 * Resolves a kind class to its wrapper. The path is first wrapperCache, then KindWrapperFactory on
 * a miss, caching a non-null result. When the factory returns null it throws a RuntimeException
 * naming the class. getKind returns the wrapper's instance() cast to the kind type.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * 所有Kind类相关信息的管理器。KindManager主要功能有：
 *
 * 1. 缓存KindWrapper对象，避免重复创建；
 *
 * 2. 加载模块的Feature;
 *
 */
class KindManager(val storage: KindStorage, val factory: KindWrapperFactory) {

    /**
     * Keyed by kind class. A ConcurrentHashMap rejects null keys, so getWrapper(null) fails on
     * this lookup.
     */
    val wrapperCache = ConcurrentHashMap<Class<out Kind>, KindWrapper<*, *>>()

    internal val moduleLoader = KindSyringeService()

    init {
        // Runs once per manager, before any module is loaded.
        moduleLoader.initCaches()
    }

    // 通过Kind对应wrapper的instance方法返回实现类的对象
    fun <T : Kind> getKind(clz: Class<T>): T = getWrapper(clz).instance() as T

    //最终返回的是Kind对应的Wrapper类对象！
    fun <T : Kind> getWrapper(clz: Class<T>?): KindWrapper<*, *> =
        wrapperCache[clz as Class<T>]
            ?: newWrapper(clz)?.also { wrapperCache[clz] = it }
        ?: throw RuntimeException("Kind is not used properly, is class:${clz.simpleName} add kind's annotation")

    //创建KindWrapper对象！
    fun <T : Kind> newWrapper(clz: Class<T>?): KindWrapper<T, *>? = factory.createWrapper(clz!!, storage)

    /**
     * 加载某个模块的Feature，传入KindRegistry的featureMap和wrapperMap
     */
    fun loadModule(moduleName: String): Boolean {
        // These are the same maps that KindWrapperFactory reads wrapper classes from.
        return moduleLoader.injectModule(moduleName, KindRegistry.featureMap, KindRegistry.wrapperMap)
    }

}

/*
 * Runs generated injectors for an object, walking from its own class up through every superclass.
 * For each class it loads the class named after it with the suffix "KINDSInject" and calls inject
 * on the object. Injectors that work are kept in an LRU cache, and any class whose lookup or
 * injection throws is recorded and skipped on all later calls.
 */
package com.duowan.mobile.main.kinds

import java.util.concurrent.CopyOnWriteArrayList

object KindInjectUtil : IKindInject {

    /**
     * LruCache2.create returns null, so a miss here yields null and the injector is built by
     * reflection below.
     */
    val injectedCache = LruCache2<String, IKindInject>(66)
    val failedClassNames = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun getInstance(): KindInjectUtil {
        return KindInjectUtil
    }

    fun injectHierarchy(o: Any) {
        var c: Class<*>? = o.javaClass
        do {
            val className = c!!.name
            try {
                if (!failedClassNames.contains(className)) {
                    var obj: IKindInject? = injectedCache[className]
                    if (obj == null) {
                        // For example, for com.a.Foo extends com.a.Bar, this tries
                        // com.a.FooKINDSInject, then com.a.BarKINDSInject, then
                        // java.lang.ObjectKINDSInject.
                        obj = Class.forName(className + "KINDSInject").getConstructor().newInstance() as IKindInject
                    }
                    obj.inject(o)
                    injectedCache.put(className, obj)
                }
            } catch (e: ClassNotFoundException) {
                failedClassNames.add(className)
            } catch (e: Exception) {
                // This also catches a missing no-argument constructor, a failed cast, or an
                // exception thrown by inject itself; the class is never retried.
                failedClassNames.add(className)
            }
            c = c.superclass
        } while (c != null)
    }

    override fun inject(o: Any) {
        injectHierarchy(o)
    }

}

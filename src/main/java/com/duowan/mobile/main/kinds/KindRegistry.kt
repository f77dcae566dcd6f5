/*
 * Holds two concurrent maps shared process-wide: Kind classes to wrapper classes, and feature
 * names to Kind classes.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.ConcurrentHashMap

object KindRegistry {
	var wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>> = ConcurrentHashMap()
	var featureMap: MutableMap<String, Class<out Kind>> = ConcurrentHashMap()
}

/*
 * Loads a per-module KindMapSyringe class by reflection and lets it fill the feature and wrapper
 * maps passed in. initCaches must run first, since both fields are lateinit and throw if read
 * before being set. Built injectors go into a cache of size 6 and are reused when the same module
 * is injected again. Names whose load or injection threw go into the list and are skipped after
 * that.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.CopyOnWriteArrayList

internal class KindSyringeService {
	
	private lateinit var injectedModules: MutableList<String>
	
	private lateinit var syringeCache: LruCache2<String, KindMapSyringe>
	
	fun initCaches() {
		syringeCache = LruCache2(6)
		injectedModules = CopyOnWriteArrayList()
	}
	
	fun injectModule(
			moduleName: String,
			feature: MutableMap<String, Class<out Kind>>,
			wrappers: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>): Boolean {
		
		// For module "home" the class name is com.duowan.mobile.kinds.KindMapSyringeKINDShome.
		val syringeName = "com.duowan.mobile.kinds.KindMapSyringeKINDS" + moduleName
		var result: Boolean
		KindLogger.i("Kinds",
		             "[KindSyringeService-inject] inject module = $syringeName")
		try {
			// Only failed names are ever added, so a module that succeeded can be injected again.
			if (!injectedModules.contains(syringeName)) {
				var injector = syringeCache[syringeName]
				
				if (injector == null) {
					val mapInjectorClz = Class.forName(syringeName)
					injector = mapInjectorClz.getConstructor().newInstance() as KindMapSyringe
				}
				injector.injectFeatureInto(feature, wrappers)
				syringeCache.put(syringeName, injector)
				result = true
			} else {
				result = false
			}
			
		} catch (e: Exception) {
			result = false
			// A module that failed to load is remembered and skipped from now on
			injectedModules.add(syringeName)
		}
		
		return result
	}
}

/*
 * Global entry point that keeps the app id and a log switch, creates the options builder, and
 * hands module loading to KindModuleLoader.
 */
package com.duowan.mobile.main.kinds

import android.content.Context

object KindSdk {

	@JvmStatic
	var serializationService: SerializationService? = null

	@JvmField
	internal var appId = ""
	internal var logEnabled = true
		private set

	@JvmStatic
	fun createBuilder(context: Context, appKey: String, appId: String): KindSdkOptions.KindSdkBuilder {
		// The app id is stored here even if the returned builder is never built.
		this.appId = appId
		return KindSdkOptions.KindSdkBuilder(context, appKey, appId)
	}

	@JvmStatic
	fun loadModules(moduleNameArray: Array<out String>?) {
		KindModuleLoader.loadModules(moduleNameArray)
	}

	fun setLogEnabled(enable: Boolean) {
		logEnabled = enable
	}
}

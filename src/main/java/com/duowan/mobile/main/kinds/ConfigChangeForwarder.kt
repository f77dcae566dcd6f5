package com.duowan.mobile.main.kinds

import com.yy.abtest.IConfigChangedCallback
import org.json.JSONObject

/**
 * Reloads the module when its config changes, then forwards the callback to [delegate].
 */
internal class ConfigChangeForwarder : IConfigChangedCallback {
	
	internal lateinit var moduleName: String
	
	internal var delegate: IConfigChangedCallback? = null
	
	/**
	 * The reload runs before the delegate sees the change; moduleName must be set first, or this
	 * throws.
	 */
	override fun onCallback(jsonObject: JSONObject?, i: Int) {
		KindModuleLoader.reloadModule(moduleName)
		delegate?.onCallback(jsonObject, i)
	}
}
